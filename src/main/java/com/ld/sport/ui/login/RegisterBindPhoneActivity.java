/*
 * The screen is wired in onCreate. The country query fills the area list and sets the default
 * area. The picker writes the chosen area through setAreaCode. The code button hands the area and
 * the trimmed phone to a PhoneCodeSender, and confirm runs bind. areaCode is shared by the SMS
 * step and bind, and it stays the empty string until the query answers or the user picks an area.
 */
package com.ld.sport.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sport.R;
import com.ld.sport.http.Beans;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.RegisterBindPhonefoBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.login.dialog.SearchAreaCodeSelectDialog;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registration that the server wants bound to a phone (registerMember answered 533): extras
 * "account" and "password" (MD5). The user picks the area, enters the phone and its SMS code, and
 * registerBindPhone sends them with the account; on success the screen closes.
 */
public class RegisterBindPhoneActivity extends BaseActivity {
    private final TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    /**
     * Empty until the country query answers, so a picker opened before then lists nothing.
     */
    private List<Beans.CountryCurrencyLanguageBean> areaCodes = new ArrayList<>();
    /**
     * While this is empty, both the SMS request and bind send the phone with no area prefix.
     */
    private String areaCode = "";
    private TextView tv_area_code;
    private EditText et_input_phone, et_input_verify_code;
    private PhoneCodeSender phoneCodeSender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_bind_phone_activity);
        tv_area_code = findViewById(R.id.tv_area_code);
        et_input_phone = findViewById(R.id.et_input_phone);
        et_input_verify_code = findViewById(R.id.et_input_verify_code);
        TextView tv_get_verify_code = findViewById(R.id.tv_get_verify_code);
        phoneCodeSender = new PhoneCodeSender(this, tv_get_verify_code);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The list is read from the field at click time, so the picker sees whatever list the
        // query has set by then; the lambda returns null as Kotlin's Unit.
        tv_area_code.setOnClickListener(v -> new SearchAreaCodeSelectDialog(this, R.style.BottomPourDialogStyle, areaCodes, bean -> {
            setAreaCode(bean.getAreaCode());
            return null;
        }).show());
        tv_get_verify_code.setOnClickListener(v -> {
            // Only the phone is checked before the captcha starts; the area code may still be
            // empty.
            if (TextUtils.isEmpty(phone())) {
                ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_phone_code));
                return;
            }
            phoneCodeSender.send(areaCode, phone());
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> bind());
        ticketControllerLoader.queryCountryCurrencyLanguage().subscribe(new ErrorHandleSubscriber<Beans.CountryCurrencyLanguageParentBean>(RxErrorHandler.newInstance(this)) {
            @Override
            public void onNext(Beans.CountryCurrencyLanguageParentBean bean) {
                // Replaces the list rather than filling it, which is why the picker reads the
                // field again on each click.
                areaCodes = bean.getList();
                setAreaCode(bean.getDefaultAreaCode());
            }
        });
    }

    private String phone() {
        // Trimmed, so a number made only of spaces counts as empty in both checks.
        return et_input_phone.getText().toString().trim();
    }

    private void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        // Shown with a plus, for example 86 as +86, while areaCode keeps the bare digits for the
        // requests.
        tv_area_code.setText("+" + areaCode);
    }

    private void bind() {
        String code = et_input_verify_code.getText().toString().trim();
        if (TextUtils.isEmpty(phone())) {
            ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_phone_code));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_verify_code));
            return;
        }
        RegisterBindPhonefoBean bean = new RegisterBindPhonefoBean();
        // account and password are passed on unchanged from the intent extras; an extra that is
        // absent gives null.
        bean.setAccount(getIntent().getStringExtra("account"));
        bean.setPassword(getIntent().getStringExtra("password"));
        // Same format as the SMS request: area code followed by phone, for example 86 and
        // 13800000000 as 8613800000000.
        bean.setPhone(areaCode + phone());
        bean.setAreaCode(areaCode);
        bean.setPhoneCode(code);
        // Only success is handled here; a failure goes to the shared error handler and the screen
        // stays open.
        ticketControllerLoader.registerBindPhone(bean).subscribe(new ErrorHandleSubscriber<Object>(RxErrorHandler.newInstance(this)) {
            @Override
            public void onNext(Object data) {
                ToastUtils.s(RegisterBindPhoneActivity.this, LanguageManager.INSTANCE.getString(R.string.bind_phone_success_tips));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it no longer updates this screen's button.
        phoneCodeSender.cancel();
    }
}
