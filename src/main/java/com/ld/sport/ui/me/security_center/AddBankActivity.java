/*
 * Collects a bank choice, a holder name and a card number, sends them with the currency type to
 * saveMemberBank, and closes once the server accepts. The choice list is filled either straight
 * from the launch extra or after queryMemberIfBind returns, and the picker dialog reads it at tap
 * time. getTitleRes and getChoices are hooks that AddWallerActivity overrides to reuse the whole
 * flow for wallets.
 */
package com.ld.sport.ui.me.security_center;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.BankCardInfoBean;
import com.ld.sport.http.bean.BindBankCardRequestBean;
import com.ld.sport.http.bean.UnBindBankCardBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a bank card: the bank is picked from the company's list, then holder and card number are
 * entered. The list comes from the "BankCardInfo" extra, or else is queried for the extra
 * "currencyType" (default Constant.CURRENCY_TYPE).
 */
public class AddBankActivity extends BaseCustomerServiceActivity {
    /**
     * Shared between setChoices, which refills it, and chooseBank, which reads it. It stays empty
     * until choices arrive.
     */
    private final List<UnBindBankCardBean> banks = new ArrayList<>();
    /**
     * Null until a choice is made in the dialog, and save refuses to send while it is null.
     */
    private UnBindBankCardBean bank;
    private String currencyType;
    private TextView tv_bank;
    private EditText et_holder;
    private EditText et_account;

    @Override
    public int getLayoutId() {
        return R.layout.layout_add_bank_activity;
    }

    /** The title of this screen. */
    protected int getTitleRes() {
        return R.string.add_bank;
    }

    /** The company accounts the member can bind to. */
    protected List<UnBindBankCardBean> getChoices(BankCardInfoBean info) {
        return info.getCompanyBankAccountList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(LanguageManager.INSTANCE.getString(getTitleRes()));
        tv_bank = findViewById(R.id.tv_bank);
        et_holder = findViewById(R.id.et_holder);
        et_account = findViewById(R.id.et_account);
        // The currency type is kept for the request sent in save, not only for the query.
        currencyType = getIntent().getStringExtra("currencyType");
        if (currencyType == null) {
            currencyType = Constant.CURRENCY_TYPE;
        }
        // A passed BankCardInfo skips the network query entirely, so the choices are exactly what
        // the caller supplied.
        BankCardInfoBean info = getIntent().getParcelableExtra("BankCardInfo");
        if (info != null) {
            setChoices(info);
        } else {
            TicketControllerLoader.getInstance().queryMemberIfBind(currencyType)
                    .subscribe(new ErrorHandleSubscriber<BaseResponse<BankCardInfoBean>>(RxErrorHandler.newInstance(this)) {
                        @Override
                        public void onNext(BaseResponse<BankCardInfoBean> response) {
                            setChoices(response.data);
                        }
                    });
        }
        tv_bank.setOnClickListener(v -> chooseBank());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> save());
    }

    private void setChoices(BankCardInfoBean info) {
        // Clearing first means a repeated call replaces the list instead of appending to it. A
        // null list from getChoices leaves it empty.
        banks.clear();
        if (getChoices(info) != null) {
            banks.addAll(getChoices(info));
        }
    }

    private void chooseBank() {
        // Names are built each time the picker opens, so a tap before the query returns shows an
        // empty dialog.
        String[] names = new String[banks.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = banks.get(i).getBankName();
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            // which is an index into the same banks list the names came from, so the two line up
            // unless the list is refilled while the dialog is open.
            bank = banks.get(which);
            tv_bank.setText(bank.getBankName());
        }).show();
    }

    private void save() {
        String holder = et_holder.getText().toString().trim();
        String account = et_account.getText().toString().trim();
        if (bank == null || TextUtils.isEmpty(holder) || TextUtils.isEmpty(account)) {
            ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.me_fill_in_all));
            return;
        }
        BindBankCardRequestBean bean = new BindBankCardRequestBean();
        // Only the chosen entry's base bank id is sent to identify the bank, not its name.
        bean.setBankId(bank.getBaseBankId());
        bean.setBankAccountHolder(holder);
        bean.setBankAccount(account);
        bean.setCurrencyType(currencyType);
        TicketControllerLoader.getInstance().saveMemberBank(bean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // The toast shows the server's own message.
                        ToastUtils.s(AddBankActivity.this, response.message);
                        finish();
                    }
                });
    }
}
