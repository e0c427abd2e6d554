/*
 * Checks a funds password for the account passed in the launching Intent and, on success,
 * completes the login. The typed password is trimmed and MD5-hashed before validTradePw sends it.
 * The returned LoginResponse goes to startLogin, which saves the user info. It then either forces
 * a password change or stores or clears remembered credentials and starts MainActivity after
 * finishing all activities. The Intent extras account, password and tempIsSavePw feed these steps.
 */
package com.ld.sport.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.ValidTradePwRequestBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.app.MyApplication;
import com.ld.sport.ui.base.BaseActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.main.MainActivity;
import com.ld.sport.ui.main.maindialogs.ModifyPasswordFragmentDialog;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.MD5Utils;
import com.luck.picture.lib.tools.ToastUtils;

public class FundsPasswordVerifyActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private ImageView back;
    private EditText et_user_name;
    private TextView tv_next_step;
    /**
     * Read from the launching Intent in initView; getStringExtra gives null when the extra is
     * absent.
     */
    private String account;
    private TicketControllerLoader controllerLoader = TicketControllerLoader.getInstance();
    /**
     * Trimmed input from the last next-step click.
     */
    private String fundsPw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_funds_password_verify_activity);

        initView();
        initListener();
    }

    private void initView() {
        account = getIntent().getStringExtra("account");

        back = findViewById(com.kcaacdd.gcvc.R.id.back);
        et_user_name = findViewById(R.id.et_user_name);
        tv_next_step = findViewById(R.id.tv_next_step);
    }

    private void initListener() {
        back.setOnClickListener(this);
        et_user_name.addTextChangedListener(this);
        tv_next_step.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.kcaacdd.gcvc.R.id.back) {
            finish();
        } else if (id == R.id.tv_next_step) {
            fundsPw = et_user_name.getText().toString().trim();

            if (TextUtils.isEmpty(fundsPw)) {
                ToastUtils.s(FundsPasswordVerifyActivity.this, LanguageManager.INSTANCE.getString(R.string.input_funds_password));
                return;
            }

            validTradePw();
        }
    }

    private void validTradePw() {
        ValidTradePwRequestBean bean = new ValidTradePwRequestBean();
        // The request carries the MD5 hash of the trimmed input, not the typed text.
        bean.setTradePw(MD5Utils.getMD5(fundsPw));
        bean.setAccount(account);

        controllerLoader.validTradePw(bean)
                .subscribe(new ErrorHandleSubscriber<LoginResponse>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onError(Throwable t) {
                        // All failures are left to the shared error handler, and the screen stays
                        // open.
                        super.onError(t);
                    }

                    @Override
                    public void onNext(LoginResponse loginResponse) {
                        // false keeps the forced-password-change branch in startLogin reachable.
                        startLogin(loginResponse, false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void startLogin(LoginResponse loginResponse, boolean isM) {
        // Saved first for both branches, so the stored token exists when the change-password
        // branch moves it aside.
        AppSPUtils.getInstance().saveUserInfo(loginResponse);

        Intent intent = new Intent(FundsPasswordVerifyActivity.this, MainActivity.class);
        AppSPUtils.getInstance().put("shareRedPackage", loginResponse.getShareRedPackage());

        intent.putExtra("shareRedPackage", loginResponse.getShareRedPackage());
        intent.putExtra("isUpdatePw", loginResponse.getIsUpdatePW());

        // The flags matter only if the else branch below starts this Intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // When the server demands a password update (isM is false in the only call here), the
        // saved token moves into Constants.temporarilyToken and is blanked in storage. The change
        // dialog then opens without leaving this screen.
        if (loginResponse.getIsUpdatePW() && !isM) {
            Constants.temporarilyToken = AppSPUtils.getInstance().getString("token");
            AppSPUtils.getInstance().put("token", "");

            ModifyPasswordFragmentDialog dialog = new ModifyPasswordFragmentDialog();
            dialog.show(getSupportFragmentManager(), "");
        } else {
            // Otherwise the remembered credentials are updated, the temporary token is cleared,
            // every activity is finished and MainActivity is started.
            saveOrClearLoginParams(account, getIntent().getStringExtra("password"));
            Constants.temporarilyToken = "";
            ((MyApplication) MyApplication.Companion.getContext()).finishAllActivity();
            startActivity(intent);
        }
    }

    private void saveOrClearLoginParams(String account, String password) {
        // With tempIsSavePw false or absent, the flag and both stored credentials are written as
        // false and empty; with true, the given account and password are kept. The password is the
        // login password from the Intent extra, not the funds password.
        boolean isSavePw = getIntent().getBooleanExtra("tempIsSavePw", false);
        AppSPUtils.getInstance().commitput("isSavePw", isSavePw);

        AppSPUtils.getInstance().commitput("account", isSavePw ? account : "");
        AppSPUtils.getInstance().commitput("password", isSavePw ? password : "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the button background follows the field; the button stays clickable when empty, and
        // onClick rejects that case with a toast.
        if (!TextUtils.isEmpty(s)) {
            tv_next_step.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg);
        } else {
            tv_next_step.setBackgroundResource(R.drawable.corner_opacity_d6d6d6_bg);
        }
    }
}
