/*
 * Shows a league's matches in a dialog that sits across the top of the screen. onCreate inflates
 * the layout, binds its views and gives the list a vertical layout. It then widens the window to
 * full width, sizes it to its content, pins it to the top-left corner with a transparent frame,
 * and lets a back press or an outside tap dismiss it.
 */
package com.ld.sport.ui.sportresult;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;

/**
 * 联赛比赛列表弹窗
 */
public class LeagueMatchesListDialog extends Dialog {

    /**
     * 返回键
     */
    private ImageView back_img;
    /**
     * 标题
     */
    private TextView tv_title;
    private ImageView expand_more_img;
    private ImageView settle_img;
    private RecyclerView data_list;
    /**
     * 空页面
     */
    private ImageView no_data_img;


    public LeagueMatchesListDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * themeResId lets the caller supply the dialog style.
     */
    public LeagueMatchesListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_league_matches_list_dialog);
        initView();
        Window window = this.getWindow();
        // 0 is fully transparent, so only the layout's own background is drawn.
        window.getDecorView().setBackgroundColor(0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Top gravity with a y of 0 places the dialog flush against the top edge.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.y = 0;
        getWindow().setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Runs right after setContentView, or every findViewById here would return null.
     */
    private void initView() {
        back_img = findViewById(R.id.back_img);
        tv_title = findViewById(com.kcaacdd.gcvc.R.id.tv_title);
        expand_more_img = findViewById(R.id.expand_more_img);
        settle_img = findViewById(R.id.settle_img);
        data_list = findViewById(R.id.data_list);
        no_data_img = findViewById(R.id.no_data_img);

        // Vertical and not reversed, so the first item is at the top.
        data_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }
}
