/*
 * Lets a user either bind a phone number to the account or verify one to finish logging in, chosen
 * by the "isBindPhone" extra. Area codes load from the server at start, and the chosen entry's
 * position in that list supplies the prefix of every phone number sent. Getting an SMS code goes
 * through an image captcha: startVerify shows OneVerifyImgDialog, its success callback supplies a
 * value, and getVerifyCode sends that value with a random seven-digit id, then starts a 60-second
 * cooldown. Submitting either binds the phone and moves on or posts an event, or validates the
 * code and logs in through startLogin.
 */
package com.ld.sport.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.verificationcodedemo.model.Input;
import com.example.verificationcodedemo.model.WordCaptchaGetIt;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.Beans;
import com.ld.sport.http.LoginBean;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.PhoneInfoBean;
import com.ld.sport.http.bean.ValidatePhoneRequestBean;
import com.ld.sport.http.core.ApiException;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.LoginEventMessage;
import com.ld.sport.http.eventbus.OpenGameEventMessage;
import com.ld.sport.http.socket.Sport188WSClientServer;
import com.ld.sport.ui.app.MyApplication;
import com.ld.sport.ui.base.BaseActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.login.dialog.OneVerifyImgDialog;
import com.ld.sport.ui.login.dialog.SearchAreaCodeSelectDialog;
import com.ld.sport.ui.main.MainActivity;
import com.ld.sport.ui.main.maindialogs.ModifyPasswordFragmentDialog;
import com.ld.sport.ui.me.security_center.ModifyPwActivity;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.MyCountDownTimer;
import com.luck.picture.lib.tools.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles clicks on its own views and text changes in both inputs, and receives the captcha
 * dialog's success and refresh callbacks.
 */
public class BindOrVerifyPhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher, OneVerifyImgDialog.OnVerifySuccessListener {
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    /**
     * Defaults to true when the extra is absent; false switches the screen to the verify-and-login
     * mode.
     */
    private boolean isBindPhone;
    private ImageView back;
    private TextView tv_title;
    private TextView tv_area_code;
    private EditText et_input_phone;
    private ImageView iv_clear;
    private EditText et_input_verify_code;
    private TextView tv_get_verify_code;
    private TextView btn_login;
    private String title;//标题
    private String phoneCode;//手机号
    private String verifyCode;//验证码
    /**
     * Seven-digit id made fresh for each captcha round and sent as the uuid with the SMS request;
     * it is emptied once that request ends, whether it succeeds or fails.
     */
    private String random;
    private String account;
    /**
     * Value passed back by a solved captcha, sent with the SMS request and emptied afterwards.
     */
    private String percent_x;
    private PopupWindow popupWindow;
    private MyCountDownTimer timer;
    /**
     * When true, leaving this screen also logs the user out (see logout).
     */
    private boolean isForceBind;
    private boolean isLoginOpen;
    /**
     * After a successful bind, true opens the trade-password setup screen instead of posting the
     * bind event.
     */
    private boolean isSetTradePassword;
    /**
     * Position in areaCodes of the chosen area code; stays 0 until the list loads or the user
     * picks a country.
     */
    private int index;
    /**
     * Starts empty and is replaced by the server's list; submitting and requesting a code are
     * skipped while it is null or empty.
     */
    private List<Beans.CountryCurrencyLanguageBean> areaCodes = new ArrayList<>();
    /**
     * Handle of the newest captcha request; it is disposed before a new request starts and on
     * destroy.
     */
    private Disposable validateImgSubscribe;
    /**
     * Created on the first captcha load of a round and reused when the dialog asks for a refresh.
     */
    private OneVerifyImgDialog verifyImgDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bind_phone_activity);
        initData();
        initView();
        initListener();
    }

    private void initData() {
        ticketControllerLoader.queryCountryCurrencyLanguage()
                .subscribe(new ErrorHandleSubscriber<Beans.CountryCurrencyLanguageParentBean>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onNext(Beans.CountryCurrencyLanguageParentBean countryCurrencyLanguageParentBean) {
                        // The server's default code is shown at once with a plus sign, e.g. "44"
                        // becomes "+44".
                        String defaultAreaCode = countryCurrencyLanguageParentBean.getDefaultAreaCode();
                        tv_area_code.setText("+" + defaultAreaCode);
                        areaCodes = countryCurrencyLanguageParentBean.getList();
                        // Points index at the list entry whose code equals the default; with
                        // several matches the last one wins, and with none index keeps its value.
                        for (int i = 0; i < countryCurrencyLanguageParentBean.getList().size(); i++) {
                            if (Objects.equals(countryCurrencyLanguageParentBean.getList().get(i).getAreaCode(), defaultAreaCode)) {
                                index = i;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void initView() {
        // Mode flags come from the launching intent; all except isBindPhone default to false.
        isBindPhone = getIntent().getBooleanExtra("isBindPhone", true);
        isForceBind = getIntent().getBooleanExtra("isForceBind", false);
        isLoginOpen = getIntent().getBooleanExtra("isLoginOpen", false);
        isSetTradePassword = getIntent().getBooleanExtra("isSetTradePassword", false);
        account = getIntent().getStringExtra("account");
        back = findViewById(com.kcaacdd.gcvc.R.id.back);
        tv_title = findViewById(com.kcaacdd.gcvc.R.id.tv_title);
        tv_area_code = findViewById(com.kcaacdd.gcvc.R.id.tv_area_code);
        et_input_phone = findViewById(com.kcaacdd.gcvc.R.id.et_input_phone);
        iv_clear = findViewById(com.kcaacdd.gcvc.R.id.iv_clear);
        et_input_verify_code = findViewById(com.kcaacdd.gcvc.R.id.et_input_verify_code);
        tv_get_verify_code = findViewById(com.kcaacdd.gcvc.R.id.tv_get_verify_code);
        btn_login = findViewById(R.id.btn_login);
        // Verify mode hides the back arrow and retitles the screen and the button, since
        // submitting then leads on to login.
        if (!isBindPhone) {
            back.setVisibility(View.INVISIBLE);
            tv_title.setText(LanguageManager.INSTANCE.getString(R.string.phone_proving));
            btn_login.setText(LanguageManager.INSTANCE.getString(R.string.next_step));
        }
    }

    private void initListener() {
        back.setOnClickListener(this);
        if (!isBindPhone) {
            // Verify mode also stops the hidden back arrow from taking clicks.
            back.setClickable(false);
        }
        tv_area_code.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        tv_get_verify_code.setOnClickListener(this);
        // Both inputs share afterTextChanged, which recolors the submit button and toggles the
        // clear icon.
        et_input_phone.addTextChangedListener(this);
        et_input_verify_code.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The arrow calls logout first, which acts only under force-bind, then closes the
            // screen.
            case com.kcaacdd.gcvc.R.id.back:
                logout();
                finish();
                break;

            case com.kcaacdd.gcvc.R.id.tv_area_code:
                showAreaCodePopwindow();
                break;
            case R.id.btn_login:
                // Trimmed values are kept in fields because validatePhoneCode reads them.
                phoneCode = et_input_phone.getText().toString().trim();
                verifyCode = et_input_verify_code.getText().toString().trim();

                if (TextUtils.isEmpty(phoneCode)) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_phone_code));
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_verify_code));
                    return;
                }
                // Without area codes no prefix can be built, so the tap is ignored with no
                // message.
                if (areaCodes == null || areaCodes.isEmpty()) {
                    return;
                }

                hideSoftKeyboard();
                if (isBindPhone) {
                    doBindPhone();
                } else {
                    validatePhoneCode();
                }
                break;
            case com.kcaacdd.gcvc.R.id.iv_clear:
                et_input_phone.setText("");
                break;

            case com.kcaacdd.gcvc.R.id.tv_get_verify_code:
                // Starts the captcha step, which leads on to the SMS request; taps are ignored
                // until area codes load.
                if (areaCodes != null && !areaCodes.isEmpty()) {
                    startVerify(false);
                }
                break;
        }
    }

    /**
     * 绑定手机号
     */
    private void doBindPhone() {
        PhoneInfoBean phoneInfoBean = new PhoneInfoBean();
        // The number is the area code followed by the typed digits, with no plus: code "44" and
        // input "7000" give "447000". The fields are read again here without trimming.
        String phone = areaCodes.get(index).getAreaCode() + et_input_phone.getText().toString();
        String code = et_input_verify_code.getText().toString();
        phoneInfoBean.setPhone(phone);
        phoneInfoBean.setCode(code);
        phoneInfoBean.setAreaCode(areaCodes.get(index).getAreaCode());
        ticketControllerLoader.bindPhone(phoneInfoBean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(this), false) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        ToastUtils.s(BindOrVerifyPhoneActivity.this, LanguageManager.INSTANCE.getString(R.string.bind_phone_success_tips));
                        // With isSetTradePassword, go on to password setup in set-trade mode;
                        // otherwise notify listeners with an EventBus Bundle holding
                        // AlreadyBindPhone true. Both paths close this screen.
                        if (isSetTradePassword) {
                            Intent intent = new Intent(BindOrVerifyPhoneActivity.this, ModifyPwActivity.class);
                            intent.putExtra("isModifyLoginPw", false);
                            intent.putExtra("isModifyTradePassword", false);
                            intent.putExtra("isSetTradePassword", true);
                            startActivity(intent);
                            finish();

                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("AlreadyBindPhone", true);
                            EventBus.getDefault().post(bundle);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Besides the shared error handling, the raw error message is toasted.
                        ToastUtils.s(BindOrVerifyPhoneActivity.this, t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void validatePhoneCode() {
        ValidatePhoneRequestBean validatePhoneRequestBean = new ValidatePhoneRequestBean();
        // Same area-code prefix as binding, built from the trimmed phone saved in onClick.
        validatePhoneRequestBean.setPhone(areaCodes.get(index).getAreaCode() + phoneCode);
        validatePhoneRequestBean.setPhoneCode(verifyCode);
        ticketControllerLoader.validPhoneCode(validatePhoneRequestBean)
                .subscribe(new ErrorHandleSubscriber<LoginResponse>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onNext(LoginResponse loginResponse) {
                        // A valid code returns a login response; passing false keeps the check in
                        // startLogin that can force a password change.
                        startLogin(loginResponse, false);

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 登录
     */
    private void startLogin(LoginResponse user, boolean isForgottenPassword) {
        // The activity is finished only when going on to the main screen, so the password
        // dialog below is shown on a live activity.

        //保存用户Token和用户key
        AppSPUtils.getInstance().saveUserInfo(user);
        Intent intent = new Intent(this, MainActivity.class);
        AppSPUtils.getInstance().put("shareRedPackage", user.getShareRedPackage());
        intent.putExtra("shareRedPackage", user.getShareRedPackage());
        intent.putExtra("isUpdatePw", user.getIsUpdatePW());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // When the server requires a password update, the saved token is moved to
        // Constants.temporarilyToken and blanked in storage, and the password dialog opens over
        // this screen; the main screen is not opened on this path.
        if (user.getIsUpdatePW() && !isForgottenPassword) {
            Constants.temporarilyToken = AppSPUtils.getInstance().getString("token");
            AppSPUtils.getInstance().put("token", "");
            new ModifyPasswordFragmentDialog()
                    .show(getSupportFragmentManager(), "");
        } else {
            // Normal path: drop any held token, close this and every tracked activity, then open
            // the main screen in a new task with the extras set above.
            Constants.temporarilyToken = "";
            finish();
            ((MyApplication) MyApplication.Companion.getContext()).finishAllActivity();
            startActivity(intent);
        }
    }


    private void startVerify(boolean isRefresh) {
        // Disposing the previous request keeps a late response from driving the dialog after a
        // newer round has started.
        if (validateImgSubscribe != null) {
            validateImgSubscribe.dispose();
        }
        // New id for this captcha round; getVerifyCode sends it as the uuid.
        random = getRandom(7);
        ticketControllerLoader.queryImageCap2()
                .subscribe(new Observer<BaseResponse<Input<WordCaptchaGetIt>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so the next round or onDestroy can cancel this request.
                        validateImgSubscribe = d;
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Error code 511 starts a new captcha round with a new dialog; the message
                        // is toasted in every case.
                        if (t instanceof ApiException) {
                            if (((ApiException) t).getCode() == 511) {
                                startVerify(false);
                            }
                        }
                        Toast.makeText(BindOrVerifyPhoneActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<Input<WordCaptchaGetIt>> wordCaptchaGetItBaseResponse) {
                        // Responses without captcha data are ignored; otherwise the response type
                        // is copied onto the captcha data before the dialog receives it.
                        if (wordCaptchaGetItBaseResponse.capData != null) {
                            wordCaptchaGetItBaseResponse.capData.setType(wordCaptchaGetItBaseResponse.type);
                            Input<WordCaptchaGetIt> wordCaptchaGetItInput = wordCaptchaGetItBaseResponse.capData;
                            // A first load builds a dialog and registers this screen for its
                            // callbacks; a refresh reuses the existing dialog, swapping its image
                            // and calling changeImg.
                            if (!isRefresh) {
                                verifyImgDialog = new OneVerifyImgDialog(BindOrVerifyPhoneActivity.this, R.style.BottomPourDialogStyle);
                                verifyImgDialog.setOnVerifySuccessListener(BindOrVerifyPhoneActivity.this);
                                verifyImgDialog.setImage(wordCaptchaGetItInput);
                            } else {
                                verifyImgDialog.setImage(wordCaptchaGetItInput);
                                verifyImgDialog.changeImg();
                            }
                            // The dialog is given the full prefixed phone number on every load.
                            verifyImgDialog.setPhoneAndAccount(areaCodes.get(index).getAreaCode() + et_input_phone.getText().toString().trim(), true);
                            // Shows the dialog only if it is closed, so a refresh does not open it
                            // a second time.
                            if (!verifyImgDialog.isShowing()) {
                                verifyImgDialog.show();
                            }


                        }
                    }
                });
    }

    /**
     * 获取手机验证码
     */
    private void getVerifyCode() {
        LoginBean loginBean = new LoginBean();
        // The request carries the prefixed phone, the captcha value, the area code and the round
        // id.
        loginBean.setPhone(areaCodes.get(index).getAreaCode() + et_input_phone.getText().toString().trim());
        loginBean.setX(percent_x);

        loginBean.setAreaCode(areaCodes.get(index).getAreaCode());

        loginBean.setUuid(random);
        ticketControllerLoader.sendPhoneCode(loginBean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onNext(BaseResponse wordCaptchaGetItBaseResponse) {
                        // Success closes the captcha dialog, clears the one-use captcha values,
                        // toasts the server's remark and starts the cooldown.
                        if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                            verifyImgDialog.dismiss();
                        }
                        percent_x = "";
                        random = "";
                        ToastUtils.s(BindOrVerifyPhoneActivity.this, wordCaptchaGetItBaseResponse.remark);
                        startTimer();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Failure also closes the dialog; code 511 opens a fresh captcha round,
                        // and the captcha values are cleared either way.
                        if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                            verifyImgDialog.dismiss();
                        }
                        if (t instanceof ApiException) {
                            if (((ApiException) t).getCode() == 511) {
                                startVerify(false);
                            }
                        }
                        percent_x = "";
                        random = "";
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private String getRandom(int length) {
        // Gives a number with exactly length digits: for 7, pow is 1000000 and nextInt yields 0 to
        // 9999999; a draw below pow, such as 42, is raised to 1000042. Works for lengths 1 to 9,
        // since from 10 up pow * 10 exceeds the int range.
        int pow = (int) Math.pow(10, length - 1);
        int i = new Random().nextInt(pow * 10);
        if (i < pow) i = i + pow;
        return String.valueOf(i);
    }


    /**
     * 展示区号
     */
    private void showAreaCodePopwindow() {
        // Only null is refused; an empty list still opens the dialog.
        if (areaCodes == null) return;
        new SearchAreaCodeSelectDialog(this, R.style.BottomPourDialogStyle, areaCodes, new Function1<Beans.CountryCurrencyLanguageBean, Unit>() {
            @Override
            public Unit invoke(Beans.CountryCurrencyLanguageBean bean) {
                // Finds the picked country by id in the full list, moves index there, shows its
                // code with a plus sign and updates the get-code button.
                for (int i = 0; i < areaCodes.size(); i++) {
                    if (Objects.equals(areaCodes.get(i).getCountryId(), bean.getCountryId())) {
                        index = i;
                        tv_area_code.setText("+" + areaCodes.get(index).getAreaCode());
                        setPhoneCodeGone();
                        break;
                    }
                }
                return null;
            }
        }).show();
    }

    private void setPhoneCodeGone() {
        if (areaCodes != null) {
            // The get-code button is enabled only when the entry's isSend equals "1"; any other
            // value disables it and shows a notice.
            if (Objects.equals(areaCodes.get(index).isSend(), "1")) {
                tv_get_verify_code.setEnabled(true);
            } else {
                tv_get_verify_code.setEnabled(false);
                ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.code_tips));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button only changes background here; its click handler still checks both fields
        // itself.
        if (!TextUtils.isEmpty(et_input_phone.getText().toString()) && !TextUtils.isEmpty(et_input_verify_code.getText().toString())) {
            btn_login.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg);
        } else {
            btn_login.setBackgroundResource(R.drawable.corner_opacity_d6d6d6_bg);
        }
        // The clear icon appears only when the phone field holds more than spaces.
        if (!TextUtils.isEmpty(et_input_phone.getText().toString().trim())) {
            iv_clear.setVisibility(View.VISIBLE);
        } else {
            iv_clear.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 验证成功回调
     */
    @Override
    public void onVerifySuccess(String x) {
        // Called by the captcha dialog after the user solves it; the value is stored for the SMS
        // request sent next.
        percent_x = x;
        getVerifyCode();
    }

    @Override
    public void onRefresh() {
        // The dialog asks for a new image; true makes startVerify update the existing dialog
        // instead of building a new one.
        startVerify(true);
    }

    private void startTimer() {
        // Disabled during the countdown so a second code cannot be requested.
        tv_get_verify_code.setEnabled(false);
        // 60 s with 1 s ticks. The timer passes the time elapsed, so the label shows the seconds
        // left: 45 after 15 s.
        timer = new MyCountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_verify_code.setText(String.format(LanguageManager.INSTANCE.getString(R.string.reload_phone_code), 60 - (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish(long millisUntilFinished) {
                // When time runs out the label returns to its default text and the button works
                // again.
                tv_get_verify_code.setText(LanguageManager.INSTANCE.getString(R.string.get_verify_code));
                tv_get_verify_code.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and any pending captcha request so neither touches views after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        if (validateImgSubscribe != null) {
            validateImgSubscribe.dispose();
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Under force-bind, back also logs the user out before closing.
            if (isForceBind) {
                logout();
                finish();
                return true;
            }
            // Back closes the screen and is consumed; other keys keep their default handling.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Only a forced bind logs out; otherwise this does nothing. It clears stored user data,
        // sets two stored flags, resets Constants.locked, shuts down the socket client and posts
        // OpenGameEventMessage.
        if (isForceBind) {
            AppSPUtils.getInstance().clearUserInfo();
            AppSPUtils.getInstance().put("alreadyReceived", true);
            AppSPUtils.getInstance().put("ReveiveNextTime", false);
            Constants.locked = false;
            Sport188WSClientServer.Companion.getSIntance().destroy();
            EventBus.getDefault().post(new OpenGameEventMessage());
            // When this screen was not opened from login, it also posts LoginEventMessage and
            // opens LoginActivity.
            if (!isLoginOpen){

                EventBus.getDefault().post(new LoginEventMessage());
                startActivity(new Intent(BindOrVerifyPhoneActivity.this, LoginActivity.class));
            }
        }

    }
}
