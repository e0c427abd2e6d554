/*
 * Shows a vertical list of virtual-coin entries built locally from coinsArray, followed by one
 * add-button row, through VirtualCoinsItemAdapter. onCreate runs initData before initView, so the
 * list is already full when initView hands it to the adapter. No request is made; every entry
 * comes from the array in this class.
 */
package com.ld.sport.ui.me.security_center;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kcaacdd.gcvc.R;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 虚拟币管理界面
 */
public class VirtualCoinsManageActivity extends BaseCustomerServiceActivity {
    private RecyclerView recyclerView;
    private VirtualCoinsItemAdapter virtualCoinsItemAdapter;
    private String[] coinsArray = new String[]{
            "TRC20",
            "ERC20",
            "USD11",
            "CHG41",
    };
    private List<VirtualCoinInfoBean> virtualCoinInfoBeans=new ArrayList<>();


    @Override
    public int getLayoutId() {
        return com.ld.sport.R.layout.layout_virtual_coins_manage_activity;
    }

    @Override
    protected void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {
        // Loops one step past the array. With four names, indices 0 to 3 become type 444444 coin
        // rows that each get a name and the same masked number, and index 4 becomes the single
        // type 333333 add-button row with no name or number set.
        for (int i=0;i<coinsArray.length+1;i++){
            VirtualCoinInfoBean virtualCoinInfoBean=new VirtualCoinInfoBean();
            if (i<coinsArray.length){ //给虚拟币条目赋值
                virtualCoinInfoBean.setCoinName(coinsArray[i]);
                virtualCoinInfoBean.setCardNumber("**** **** **** 3856");
            }
            virtualCoinInfoBean.setType(i==coinsArray.length? 333333:444444);
            virtualCoinInfoBeans.add(virtualCoinInfoBean);
        }
    }

    private void initView() {
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only a bottom offset is set, 10dp converted to pixels, so every row, the add
                // button included, gets the same gap below it and none above.
                outRect.set(0,0,0, SizeUtils.dp2px(VirtualCoinsManageActivity.this,10f)); //每个条目底部留10dp间距
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL, false));
        virtualCoinsItemAdapter=new VirtualCoinsItemAdapter();
        // The adapter receives the list that initData has already filled.
        virtualCoinsItemAdapter.setNewInstance(virtualCoinInfoBeans);
        recyclerView.setAdapter(virtualCoinsItemAdapter);
    }
}
