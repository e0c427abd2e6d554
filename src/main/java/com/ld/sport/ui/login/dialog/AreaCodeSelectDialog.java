/*
 * Shows a full-width dialog at the bottom of the screen with a vertical list of country entries.
 * Tapping a row posts a Bundle holding only that row's "position" on the default EventBus and
 * closes the dialog; the close icon just dismisses. Because only the index travels, a subscriber
 * has to look it up in its own copy of the same list, in the same order.
 */
package com.ld.sport.ui.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.http.Beans;
import com.ld.sport.http.bean.AreaBean;
import com.ld.sport.ui.login.AreaCodeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaCodeSelectDialog extends Dialog {
    private ImageView delete_img;
    private RecyclerView recyclerView;
    /**
     * The rows shown by the adapter; the three-argument constructor replaces it, and the
     * one-argument constructor leaves it empty.
     */
    private List<Beans.CountryCurrencyLanguageBean> areaCodes = new ArrayList<>();
    private String[] area_codes = {"+86 中国", "+886 中国台湾", "+852 中国香港", "+853 中国澳门", "+1 加拿大", "+65 新加坡", "+44 英国", "+63 菲律宾", "+84 越南", "+66 泰国", "+60 马来西亚",};
    private List<AreaBean> areaBeans = new ArrayList<>();

    public AreaCodeSelectDialog(Context context) {
        super(context);
    }

    public AreaCodeSelectDialog(Context context, int themeResId, List<Beans.CountryCurrencyLanguageBean> areaCodes) {
        super(context, themeResId);
        this.areaCodes = areaCodes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_area_code_select_dialog);
        // Window parameters are applied after the content view: match-parent width, wrapped
        // height, gravity at the bottom.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        initData();
        initView();
        initListener();
    }

    /**
     * Wraps each fixed area_codes string in an AreaBean, keeping array order, and adds it to
     * areaBeans.
     */
    private void initData() {
        for (int i = 0; i < area_codes.length; i++) {
            AreaBean areaBean = new AreaBean();
            areaBean.setAreaCode(area_codes[i]);
            areaBeans.add(areaBean);
        }
    }

    private void initView() {
        delete_img = findViewById(com.ld.sport.R.id.delete_img);
        recyclerView = findViewById(com.ld.sport.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter receives the areaCodes list passed to the constructor.
        AreaCodeAdapter adapter = new AreaCodeAdapter(R.layout.layout_area_code_item, areaCodes);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                adapter.getData();
                Bundle bundle = new Bundle();
                // Any Bundle subscriber receives this event, not only the caller that opened the
                // dialog.
                bundle.putInt("position", position);
                EventBus.getDefault().post(bundle);
                dismiss();
            }
        });
    }

    private void initListener() {
        delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
