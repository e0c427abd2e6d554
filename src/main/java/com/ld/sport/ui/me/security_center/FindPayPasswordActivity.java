/*
 * Runs a two-step reset. One button asks the server to send a code for the stored account, and the
 * confirm button checks the inputs, then sends the code with the new password. The phone shown and
 * the account used both come from AppSPUtils, so they reflect what the app last stored. The screen
 * closes only after the reset succeeds.
 */
package com.ld.sport.ui.me.security_center;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sport.R;
import com.ld.sport.http.LoginBean;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.MD5Utils;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.Objects;

/**
 * Resets the fund password with a code sent to the bound phone (sendPhoneCode, then
 * resetTradePassword).
 */
public class FindPayPasswordActivity extends BaseCustomerServiceActivity {
    private EditText et_code;
    private EditText et_new_pw;
    private EditText et_new_pw2;

    @Override
    public int getLayoutId() {
        return R.layout.layout_find_pay_password_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(LanguageManager.INSTANCE.getString(R.string.me_find_pay_password));
        ((TextView) findViewById(R.id.tv_phone)).setText(AppSPUtils.getInstance().getString("phone"));
        et_code = findViewById(R.id.et_code);
        et_new_pw = findViewById(R.id.et_new_pw);
        et_new_pw2 = findViewById(R.id.et_new_pw2);
        findViewById(R.id.tv_get_verify_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> reset());
    }

    private void sendCode() {
        LoginBean bean = new LoginBean();
        // The request carries only the stored account. The phone number shown on screen is not
        // sent.
        bean.setAccount(AppSPUtils.getInstance().getString("user_account"));
        TicketControllerLoader.getInstance().sendPhoneCode(bean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // On success the server's message is shown. Sending can be repeated, since
                        // nothing here disables the button.
                        ToastUtils.s(FindPayPasswordActivity.this, response.message);
                    }
                });
    }

    private void reset() {
        String code = et_code.getText().toString().trim();
        String pw = et_new_pw.getText().toString().trim();
        String pw2 = et_new_pw2.getText().toString().trim();
        // The checks run in order and stop at the first failure: code, then new password, then
        // match.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_phone_code));
        } else if (TextUtils.isEmpty(pw)) {
            ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.input_new_trade_password));
        } else if (!Objects.equals(pw, pw2)) {
            ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.pw_not_match_tips));
        } else {
            // Both fields pass through MD5Utils.getMD5 before sending, and since they matched, the
            // two digests are equal.
            TicketControllerLoader.getInstance().resetTradePassword("", MD5Utils.getMD5(pw), MD5Utils.getMD5(pw2), code)
                    .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(this)) {
                        @Override
                        public void onNext(BaseResponse response) {
                            ToastUtils.s(FindPayPasswordActivity.this, response.message);
                            finish();
                        }
                    });
        }
    }
}
