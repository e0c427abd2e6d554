/*
 * Lets the user pick a protocol and enter an address, sends both with the currency type to
 * saveMemberUsdt, and closes on success. The pick arrives as an EventBus event rather than a
 * return value, so the activity stays subscribed to the default bus from onCreate until onDestroy.
 */
package com.ld.sport.ui.me.security_center;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.UnBindBankCardBean;
import com.ld.sport.http.bean.UsdtRequestBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.luck.picture.lib.tools.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds a virtual-coin (USDT) address: the protocol is picked in ChooseProtocolDialog, which posts
 * it back as a Bundle, then the address is entered. Extra "currencyType", default
 * Constant.CURRENCY_TYPE.
 */
public class BindDCLinkActivity extends BaseCustomerServiceActivity {
    /**
     * Null until an event carries a protocol, and save refuses to send without one.
     */
    private UnBindBankCardBean protocol;
    private String currencyType;
    private TextView tv_protocol;
    private EditText et_address;

    @Override
    public int getLayoutId() {
        return R.layout.layout_bind_dc_link_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration has to be in place before the dialog posts its choice. It also depends on
        // the @Subscribe method below, since EventBus rejects a class that has none.
        EventBus.getDefault().register(this);
        setTitleText(LanguageManager.INSTANCE.getString(R.string.add_link_address));
        currencyType = getIntent().getStringExtra("currencyType");
        if (currencyType == null) {
            currencyType = Constant.CURRENCY_TYPE;
        }
        tv_protocol = findViewById(R.id.tv_protocol);
        et_address = findViewById(R.id.et_address);
        tv_protocol.setOnClickListener(v -> {
            ChooseProtocolDialog dialog = new ChooseProtocolDialog(this, R.style.BottomPourDialogStyle);
            // The dialog is given the same currency type that save later sends.
            dialog.setCurrencyType(currencyType);
            dialog.show();
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> save());
    }

    /**
     * MAIN delivery lets the handler update tv_protocol directly, whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        // Any Bundle posted to the default bus lands here. One without a "VirtualCoinsBean"
        // parcelable is ignored and the current choice is kept.
        UnBindBankCardBean bean = bundle.getParcelable("VirtualCoinsBean");
        if (bean != null) {
            protocol = bean;
            tv_protocol.setText(bean.getBankName());
        }
    }

    private void save() {
        String address = et_address.getText().toString().trim();
        if (protocol == null || TextUtils.isEmpty(address)) {
            ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.me_fill_in_all));
            return;
        }
        UsdtRequestBean bean = new UsdtRequestBean();
        // The protocol's base bank id is what identifies it in the request.
        bean.setBaseBankId(protocol.getBaseBankId());
        bean.setAddress(address);
        bean.setCurrencyType(currencyType);
        TicketControllerLoader.getInstance().saveMemberUsdt(bean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onNext(BaseResponse response) {
                        ToastUtils.s(BindDCLinkActivity.this, response.message);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity and keeps the bus from
        // holding a reference to it.
        EventBus.getDefault().unregister(this);
    }
}
