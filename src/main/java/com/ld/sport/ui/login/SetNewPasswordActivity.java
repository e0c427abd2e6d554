/*
 * Final step of a password reset. It reads the verification code and account from the launching
 * Intent, takes the new password twice and validates it. resetPw then sends it MD5-hashed together
 * with the code. On a 200 response it posts a Bundle with isModifySuccess set to "true" on
 * EventBus, which FindPasswordActivity's onEvent uses to close itself, and then finishes.
 */
package com.ld.sport.ui.login;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import org.greenrobot.eventbus.EventBus;

public class SetNewPasswordActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private EditText et_new_pw, et_confirm_pw;
    private TextView tv_confirm;
    private TicketControllerLoader controllerLoader = TicketControllerLoader.getInstance();
    /**
     * Both come from Intent extras read in initView and are sent unchanged in the reset request.
     */
    private String verifyCode, account;
    /**
     * Trimmed new password from the last confirm click; hashed only in reSetPw.
     */
    private String new_pw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_set_new_password_activity);

        initView();
        initListener();
    }

    private void initView() {
        verifyCode = getIntent().getStringExtra("VerifyCode");
        account = getIntent().getStringExtra("account");

        back = findViewById(com.kcaacdd.gcvc.R.id.back);
        et_new_pw = findViewById(com.kcaacdd.gcvc.R.id.et_new_pw);
        et_confirm_pw = findViewById(R.id.et_confirm_pw);
        tv_confirm = findViewById(com.kcaacdd.gcvc.R.id.tv_confirm);

        // 设置一个过滤器，阻止用户输入汉字
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If any inserted character lies in the CJK Unified Ideographs block, the whole
                // inserted chunk is dropped by returning empty; e.g. pasting "ab中" inserts
                // nothing. Returning null keeps the input unchanged, and characters from other
                // blocks pass.
                for (int i = start; i < end; i++) {
                    if (Character.UnicodeBlock.of(source.charAt(i)) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                        return "";
                    }
                }
                return null;
            }
        };
        // One filter instance serves both fields; setFilters replaces any filters the layout
        // defined.
        et_new_pw.setFilters(new InputFilter[]{filter});
        et_confirm_pw.setFilters(new InputFilter[]{filter});
    }

    private void initListener() {
        back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.kcaacdd.gcvc.R.id.back) {
            finish();
        } else if (id == com.kcaacdd.gcvc.R.id.tv_confirm) {
            new_pw = et_new_pw.getText().toString().trim();
            String confirm_pw = et_confirm_pw.getText().toString().trim();

            if (TextUtils.isEmpty(new_pw)) {
                ToastUtils.s(SetNewPasswordActivity.this, LanguageManager.INSTANCE.getString(R.string.please_input_pw_2));
                return;
            }

            // Requires at least one ASCII letter and one digit (the two lookaheads) and 6 to 20
            // characters, all from the bracketed class. E.g. "abc123" passes, "123456" fails for
            // lack of a letter, and a 21-character string fails.
            String passwordPattern = "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^\u20ac\u00a3\u00a5\u20b9\u00a2\u20bd\u20a9\u0e3f\u20ba\u20b5\u20b4\u20aa\u20a4\u20a3\u20a2\u20a1\u20a0\u20a6\u20a7\u20b8\u20b1\u20ae\u20af\u20b0\u20b7\u20b8\u20a3\u20a7\u20b9\u20a8\u20ba\u20a1\u20a4\u20ab\u20a9\u20ae\u20a3\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$";
            // The regex already bounds the length; the length test only rejects short input before
            // matching.
            if (new_pw.length() < 6 || !new_pw.matches(passwordPattern)) {
                ToastUtils.s(SetNewPasswordActivity.this, LanguageManager.INSTANCE.getString(R.string.new_password_tips_toast));
                return;
            }

            if (TextUtils.isEmpty(confirm_pw)) {
                ToastUtils.s(SetNewPasswordActivity.this, LanguageManager.INSTANCE.getString(R.string.please_input_pw_again));
                return;
            }

            // The confirmation is checked on its own, so a badly formed confirmation gets the
            // format toast rather than the mismatch toast.
            if (confirm_pw.length() < 6 || !confirm_pw.matches(passwordPattern)) {
                ToastUtils.s(SetNewPasswordActivity.this, LanguageManager.INSTANCE.getString(R.string.new_password_tips_toast));
                return;
            }

            // Reached only when both values pass the format check; compares the trimmed strings
            // exactly.
            if (!Objects.equals(new_pw, confirm_pw)) {
                ToastUtils.s(SetNewPasswordActivity.this, LanguageManager.INSTANCE.getString(R.string.pw_not_match_tips));
                return;
            }

            reSetPw();
        }
    }

    private void reSetPw() {
        LoginBean loginBean = new LoginBean();
        loginBean.setAccount(account);
        // The server receives the MD5 of the trimmed password together with the code from the
        // Intent.
        loginBean.setPassword(MD5Utils.getMD5(new_pw));
        loginBean.setPhoneCode(verifyCode);

        controllerLoader.resetPw(loginBean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(this)) {
                @Override
                public void onNext(BaseResponse baseResponse) {
                    // The server message is shown for every response that reaches onNext.
                    ToastUtils.s(SetNewPasswordActivity.this, baseResponse.message);

                    // Only code 200 counts as success; any other code leaves the user on this
                    // screen to try again.
                    if (baseResponse.code == 200) {
                        Bundle bundle = new Bundle();
                        bundle.putString("isModifySuccess", "true");
                        // Posted before finishing so FindPasswordActivity, registered on EventBus,
                        // closes as well.
                        EventBus.getDefault().post(bundle);

                        SetNewPasswordActivity.this.finish();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
    }
}
