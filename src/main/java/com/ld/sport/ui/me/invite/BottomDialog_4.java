/*
 * Full-width dialog pinned to the bottom of the screen that lists game types and reports the one
 * tapped. The caller fills the list and title through setTypeList before the dialog is first
 * shown. onCreate then sizes the window, and initView binds the title and hands the same list
 * object to a GameListAdapter. A tap posts a Bundle with the item's game type and name on the
 * default EventBus and closes the dialog. The close image and the cancel text only dismiss it.
 */
package com.ld.sport.ui.me.invite;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.http.bean.GameTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BottomDialog_4 extends Dialog {
    private RecyclerView recyclerView;
    //游戏类型列表 列表项（适配器）
    private GameListAdapter currencyTypeAndLanguageTypeListAdapter;
    /**
     * The adapter is given this same list object in initView. Entries added here through
     * setTypeList before onCreate are what the dialog shows.
     */
    private List<GameTypeBean> gameTypeBeanList = new ArrayList<>();
    private ImageView delete_img;
    private String title;
    private TextView tv_title;

    public BottomDialog_4(@NonNull Context context) {
        super(context);
    }

    public BottomDialog_4(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bottom_dialog_4);
        //设置窗口属性
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //设置窗口的宽为充满全屏
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高为包裹内容
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置窗口在底部
        params.gravity = Gravity.BOTTOM;
        //将属性设置给窗体
        getWindow().setAttributes(params);
        //设置窗体点击外围消失
        setCanceledOnTouchOutside(true);
        // This runs after setContentView, because the views it looks up exist only once the layout
        // is inflated.
        initView();
    }

    private void initView() {
        delete_img = findViewById(com.kcaacdd.gcvc.R.id.delete_img);
        recyclerView = findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
        tv_title = findViewById(com.kcaacdd.gcvc.R.id.tv_title);
        findViewById(com.kcaacdd.gcvc.R.id.tv_cancle).setOnClickListener(v -> dismiss());
        // The title is read only here, at creation. A title passed to setTypeList after the dialog
        // is first shown does not change the text on screen.
        tv_title.setText(title);
        delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });



        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        //游戏类型列表项（适配器）
        currencyTypeAndLanguageTypeListAdapter = new GameListAdapter(R.layout.layout_currency_and_language_type_list_item);
        currencyTypeAndLanguageTypeListAdapter.setNewInstance(gameTypeBeanList);
        recyclerView.setAdapter(currencyTypeAndLanguageTypeListAdapter);

        currencyTypeAndLanguageTypeListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The item comes from the adapter's own data at the tapped position, so it matches
                // the row the user sees.
                GameTypeBean gameTypeBean = (GameTypeBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("GameType", gameTypeBean.getGameType());
                bundle.putString("GameName", gameTypeBean.getName());
                // Listeners get a plain Bundle keyed "GameType" and "GameName". Any subscriber
                // that takes a Bundle on the default bus receives it.
                EventBus.getDefault().post(bundle);
                dismiss();
            }
        });
    }

    /**
     * Adds to the existing entries rather than replacing them. Calling it twice with the same list
     * shows each game type twice.
     */
    public void setTypeList(List<GameTypeBean> typeList, String title) {
        this.title = title;

        gameTypeBeanList.addAll(typeList);
    }

}
