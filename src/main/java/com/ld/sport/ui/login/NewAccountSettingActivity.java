/*
 * Reads the phone, area code and isSend from the intent, shows the number, and hides the code row
 * when isSend is false. confirm checks the inputs in order, then sends resetPw. The
 * PhoneCodeSender built on the code button sends codes for the same area code and phone, and it is
 * cancelled in onDestroy.
 */
package com.ld.sport.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sport.R;
import com.ld.sport.http.LoginBean;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.MD5Utils;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.Objects;

/**
 * First password of a new phone account (login answered 515): extras "phone", "areaCode" and
 * "isSend" (whether SMS codes reach that area; only then is a code asked for). The password is
 * set with resetPw(phone = areaCode + phone, areaCode, MD5 password, SMS code); on success the
 * screen closes and the user logs in with it.
 */
public class NewAccountSettingActivity extends BaseActivity {
    private final TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    private String phone, areaCode;
    private boolean isSend;
    private EditText et_code, et_new_pw, et_confirm_pw;
    private PhoneCodeSender phoneCodeSender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_new_account_setting_activity);
        phone = getIntent().getStringExtra("phone");
        areaCode = getIntent().getStringExtra("areaCode");
        // isSend defaults to false. Without the extra, no code is asked for and an empty code is
        // sent.
        isSend = getIntent().getBooleanExtra("isSend", false);
        ((TextView) findViewById(R.id.tv_phone)).setText("+" + areaCode + " " + phone);
        findViewById(R.id.ll_code).setVisibility(isSend ? View.VISIBLE : View.GONE);
        et_code = findViewById(R.id.et_code);
        et_new_pw = findViewById(R.id.et_new_pw);
        et_confirm_pw = findViewById(R.id.et_confirm_pw);
        TextView tv_get_verify_code = findViewById(R.id.tv_get_verify_code);
        phoneCodeSender = new PhoneCodeSender(this, tv_get_verify_code);
        tv_get_verify_code.setOnClickListener(v -> phoneCodeSender.send(areaCode, phone));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
    }

    /**
     * The checks stop at the first failure and show a toast: the code (only when isSend), then an
     * empty password, then a mismatch with the confirmation. Both passwords are trimmed, so
     * leading or trailing spaces never count.
     */
    private void confirm() {
        String code = et_code.getText().toString().trim();
        String password = et_new_pw.getText().toString().trim();
        if (isSend && TextUtils.isEmpty(code)) {
            ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_verify_code));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_pw_2));
            return;
        }
        if (!Objects.equals(password, et_confirm_pw.getText().toString().trim())) {
            ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.pw_not_match_tips));
            return;
        }
        LoginBean loginBean = new LoginBean();
        // The phone field carries the area code in front: code "44" with number "7000" sends
        // "447000". areaCode is also sent on its own.
        loginBean.setPhone(areaCode + phone);
        loginBean.setAreaCode(areaCode);
        // Only the MD5 hash of the trimmed password goes into the request.
        loginBean.setPassword(MD5Utils.getMD5(password));
        loginBean.setPhoneCode(code);
        ticketControllerLoader.resetPw(loginBean).subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(this)) {
            @Override
            public void onNext(BaseResponse response) {
                // On success the server's message is shown and the screen closes. Errors go to the
                // RxErrorHandler, and the screen stays open for another try.
                ToastUtils.s(NewAccountSettingActivity.this, response.message);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        phoneCodeSender.cancel();
    }
}
