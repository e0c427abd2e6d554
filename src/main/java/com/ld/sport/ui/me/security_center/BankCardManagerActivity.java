/*
 * Shows the member's bound bank cards or bound USDT addresses and ends the list with an "add" row.
 * The "isBankManage" intent extra picks which of the two lists is shown. initView reads the intent
 * extras, builds the RecyclerView and its adapter, and then calls queryMemberIfBank. That method
 * fetches every bound account, tags each one with an adapter view type and replaces the adapter's
 * data. onRestart repeats the fetch, so coming back from an add or unbind screen shows the current
 * list.
 */
package com.ld.sport.ui.me.security_center;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.kcaacdd.gcvc.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.BankCardInfoBean;
import com.ld.sport.http.bean.BoundBankCardBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.utils.SizeUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 银行卡与钱包、DC管理
 */
public class BankCardManagerActivity extends BaseCustomerServiceActivity {

    private RecyclerView recyclerView;
    private BankCardManagerListAdapter bankCardManagerListAdapter;
    private TicketControllerLoader controllerLoader = TicketControllerLoader.getInstance();
    private String title;
    /**
     * Read from the intent and false when the extra is absent, so by default the USDT address list
     * is shown.
     */
    private boolean isBankManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return com.ld.sport.R.layout.layout_bank_card_manager_activity;
    }

    private void initView() {
        // These extras must be read before the adapter is built, because the adapter's mode string
        // is derived from isBankManage.
        title = getIntent().getStringExtra("title");
        isBankManage = getIntent().getBooleanExtra("isBankManage", false);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets a 10dp gap below it, including the trailing add row.
                outRect.set(0, 0, 0, SizeUtils.dp2px(BankCardManagerActivity.this, 10));
            }
        });

        // Mode "1" (bank cards: unbind wording, AddBankActivity) or "2" (USDT addresses: delete
        // wording, BindDCLinkActivity), following isBankManage.
        bankCardManagerListAdapter = new BankCardManagerListAdapter(isBankManage ? "1" : "2");
        recyclerView.setAdapter(bankCardManagerListAdapter);
        bankCardManagerListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

            }
        });
        // The first load is triggered here during onCreate; later reloads come from onRestart.
        queryMemberIfBank();
    }


    /**
     * Asks for "all" bound accounts in one response, and onNext keeps only the list that matches
     * the current mode.
     */
    private void queryMemberIfBank() {
        TicketControllerLoader.getInstance().queryMemberIfBind("all").subscribe(new ErrorHandleSubscriber<BaseResponse<BankCardInfoBean>>(RxErrorHandler.newInstance(this)) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(@NotNull BaseResponse<BankCardInfoBean> baseResponse) {
                // The response's data is dereferenced directly, so this relies on the server
                // returning a non-null data object and non-null lists.
                List<BoundBankCardBean> boundBankCardBeanList = isBankManage ? baseResponse.data.getMemberBankAccountList() : baseResponse.data.getMemberUsdtAccountList();
                // Each server item is tagged with view type 111111, which the adapter maps to the
                // card row layout.
                for (int i = 0; i < boundBankCardBeanList.size(); i++) {
                    boundBankCardBeanList.get(i).setType(111111);
                }
                // A blank bean with type 222222 is appended as the add-button row. It is always
                // last, so an empty account list still shows the add row, and two cards give three
                // rows.
                BoundBankCardBean boundBankCardBean=new BoundBankCardBean();
                boundBankCardBean.setType(222222);
                boundBankCardBeanList.add(boundBankCardBean);
                // Replaces the adapter data with this list instance, including the appended add
                // row, so each reload rebuilds the rows from scratch.
                bankCardManagerListAdapter.setNewInstance(boundBankCardBeanList);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return so that cards added or unbound on other screens appear without
        // recreating the activity.
        queryMemberIfBank();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
    }


}
