/*
 * Runs the phone-code step of the login flow. It reads an account, an optional tips text and an
 * already-sent flag from the Intent. It requests a phone code for that account only after a
 * captcha in OneVerifyImgDialog is passed, then forwards the typed code and the account to
 * SetNewPasswordActivity. A Handler on the main looper counts the get-code button down from 60 and
 * keeps it unclickable until the count reaches zero. An EventBus Bundle whose isModifySuccess is
 * "true" closes the screen, and onDestroy stops the ticks, cancels both requests and unregisters.
 */
package com.ld.sport.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.verificationcodedemo.model.Input;
import com.example.verificationcodedemo.model.WordCaptchaGetIt;
import com.ld.sport.R;
import com.ld.sport.http.LoginBean;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.core.ApiException;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.login.dialog.OneVerifyImgDialog;
import com.luck.picture.lib.tools.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.Objects;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验证手机号码
 */
public class VerifyPhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher, OneVerifyImgDialog.OnVerifySuccessListener {
    /**
     * Shared loader, taken at construction, serving both the captcha fetch and the code send.
     */
    private TicketControllerLoader controllerLoader;
    private ImageView back;
    private TextView tv_tips, tv_get_verify_code, tv_next_step;
    private EditText et_verify_code;
    /**
     * True when a code was already sent before this screen opened, so the countdown starts at once
     * and the button starts unclickable.
     */
    private boolean isGetVerifySuccess;
    /**
     * percent_x comes from the captcha dialog and random from startVerify; getVerifyCode clears
     * both to "" after every send, whether it succeeds or fails.
     */
    private String tipsContent, account, percent_x, random;
    /**
     * Seconds left on the button; it goes back to 60 on reaching zero, so the next send counts
     * down fully again.
     */
    private int countDown = 60;
    /**
     * Message what-code for the countdown ticks, so removeMessages drops only these.
     */
    private final static int COUNT_DOWN = 9998;
    /**
     * Created by the first captcha fetch and reused on refresh; null until then.
     */
    private OneVerifyImgDialog verifyImgDialog;
    /**
     * Both disposables are kept so a repeated captcha fetch, or onDestroy, can cancel a request
     * still in flight.
     */
    private Disposable validateImgSubscribe;
    private Disposable sendCodeSubscribe;

    public VerifyPhoneActivity() {
        controllerLoader = TicketControllerLoader.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_verify_phone_activity);
        // Stays registered for the screen's whole life to receive Bundle events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initView();
        initListener();
    }

    private void initView() {
        isGetVerifySuccess = getIntent().getBooleanExtra("IsGetVerifySuccess", false);
        tipsContent = getIntent().getStringExtra("TipsContent");
        account = getIntent().getStringExtra("account");
        back = findViewById(com.ld.sport.R.id.back);
        tv_tips = findViewById(com.ld.sport.R.id.tv_tips);
        et_verify_code = findViewById(R.id.et_verify_code);
        tv_get_verify_code = findViewById(com.ld.sport.R.id.tv_get_verify_code);
        tv_next_step = findViewById(R.id.tv_next_step);

        // When a code was already sent, the button shows "60" now, and the first tick one second
        // later shows "59s".
        if (isGetVerifySuccess) {
            handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
            tv_get_verify_code.setText(String.valueOf(countDown));
            tv_tips.setText(tipsContent);
        } else {
            tv_tips.setVisibility(View.GONE);
            tv_get_verify_code.setText(LanguageManager.INSTANCE.getString(R.string.get_again));
        }
    }

    private void initListener() {
        back.setOnClickListener(this);
        tv_get_verify_code.setOnClickListener(this);
        tv_next_step.setOnClickListener(this);
        et_verify_code.addTextChangedListener(this);
        if (isGetVerifySuccess) {
            // Only the countdown handler makes the button clickable again, once the count reaches
            // zero.
            tv_get_verify_code.setClickable(false);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.ld.sport.R.id.back) {
            finish();
        } else if (id == com.ld.sport.R.id.tv_get_verify_code) {
            // false means a new dialog is built for the fetched captcha.
            startVerify(false);
        } else if (id == R.id.tv_next_step) {
            String verifyCode = et_verify_code.getText().toString();
            // Only an empty field is stopped with a toast; any other text, spaces included, is
            // passed on unchecked.
            if (Objects.equals(verifyCode, "")) {
                ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_verify_code));
                return;
            }
            // This screen stays open under the next one and closes only through onEvent.
            Intent intent = new Intent(this, SetNewPasswordActivity.class);
            intent.putExtra("VerifyCode", verifyCode);
            intent.putExtra("account", account);
            startActivity(intent);
        }
    }

    /**
     * Disposing the previous fetch first means only the newest captcha response reaches the
     * dialog.
     */
    private void startVerify(boolean isRefresh) {
        if (validateImgSubscribe != null) validateImgSubscribe.dispose();
        // A fresh 7-digit id per captcha, sent as the uuid with sendPhoneCode.
        random = String.valueOf(1000000 + new Random().nextInt(9000000));
        controllerLoader.queryImageCap2()
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Input<WordCaptchaGetIt>>>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        validateImgSubscribe = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error code 511 a new captcha fetch starts with a new dialog; the
                        // toast is shown for every error, 511 included.
                        if (e instanceof ApiException && ((ApiException) e).getCode() == 511) {
                            startVerify(false);
                        }
                        Toast.makeText(VerifyPhoneActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseResponse<Input<WordCaptchaGetIt>> stringBaseResponse) {
                        // A response without capData is ignored and shows nothing.
                        if (stringBaseResponse.capData != null) {
                            // The response's type is copied onto the captcha input before the
                            // dialog receives it.
                            stringBaseResponse.capData.setType(stringBaseResponse.type);
                            Input<WordCaptchaGetIt> input = stringBaseResponse.capData;
                            // The true branch is reached only from onRefresh and relies on
                            // verifyImgDialog from an earlier false call.
                            if (!isRefresh) {
                                verifyImgDialog = new OneVerifyImgDialog(VerifyPhoneActivity.this, R.style.BottomPourDialogStyle);
                                verifyImgDialog.setOnVerifySuccessListener(VerifyPhoneActivity.this);
                                verifyImgDialog.setImage(input);
                            } else {
                                verifyImgDialog.setImage(input);
                                verifyImgDialog.changeImg();
                            }
                            verifyImgDialog.setPhoneAndAccount(account, false);
                            // Checking isShowing keeps a refresh from showing the dialog a second
                            // time.
                            if (!verifyImgDialog.isShowing())
                                verifyImgDialog.show();
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the background changes; the button stays clickable, and onClick handles an empty
        // field.
        if (!TextUtils.isEmpty(s)) {
            tv_next_step.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg);
        } else {
            tv_next_step.setBackgroundResource(R.drawable.corner_opacity_d6d6d6_bg);
        }
    }

    /**
     * Called only from onVerifySuccess, so percent_x holds the value the dialog just reported and
     * random the uuid of the same captcha.
     */
    private void getVerifyCode() {
        LoginBean loginBean = new LoginBean();
        loginBean.setAccount(account);
        loginBean.setX(percent_x);
        loginBean.setUuid(random);
        controllerLoader
                .sendPhoneCode(loginBean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(VerifyPhoneActivity.this)) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        sendCodeSubscribe = d;
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The captcha dialog is closed on success and on error alike.
                        if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                            verifyImgDialog.dismiss();
                        }
                        percent_x = "";
                        random = "";
                        // The countdown starts only after a successful send, and the button stays
                        // blocked until the handler reaches zero.
                        handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                        tv_get_verify_code.setClickable(false);
                        ToastUtils.s(VerifyPhoneActivity.this, baseResponse.remark);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber handles the error first; code 511 then opens a new
                        // captcha.
                        super.onError(e);
                        if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                            verifyImgDialog.dismiss();
                        }
                        if (e instanceof ApiException && ((ApiException) e).getCode() == 511) {
                            startVerify(false);
                        }
                        percent_x = "";
                        random = "";
                    }
                });
    }

    /**
     * Each tick lowers the count and reschedules itself one second later. From 60, ticks show 59s
     * down to 1s, and the 60th tick restores the "get again" text and re-enables the button.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNT_DOWN) {
                countDown--;
                if (countDown == 0) {
                    countDown = 60;
                    tv_get_verify_code.setText(LanguageManager.INSTANCE.getString(R.string.get_again));
                    tv_get_verify_code.setClickable(true);
                    // Also clears any extra tick still queued, so a restart begins from a single
                    // chain.
                    handler.removeMessages(COUNT_DOWN);
                } else {
                    tv_get_verify_code.setText(countDown + "s");
                    handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        // Every posted Bundle arrives here; those without this key, such as the "position" Bundle
        // from AreaCodeSelectDialog, are ignored.
        String judgeValue = bundle.getString("isModifySuccess");
        if (TextUtils.isEmpty(judgeValue)) {
            return;
        }
        if (Objects.equals(judgeValue, "true")) {
            finish();
        }
    }


    @Override
    public void onVerifySuccess(String percentX) {
        // The dialog's success callback stores the x value, then sends the code with it.
        this.percent_x = percentX;
        getVerifyCode();
    }

    @Override
    public void onRefresh() {
        // The dialog asks for a new image; the existing dialog is kept and its image swapped.
        startVerify(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the handler cannot touch views after destroy.
        handler.removeMessages(COUNT_DOWN);
        if (validateImgSubscribe != null) validateImgSubscribe.dispose();
        if (sendCodeSubscribe != null) sendCodeSubscribe.dispose();
        if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
            verifyImgDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }
}
