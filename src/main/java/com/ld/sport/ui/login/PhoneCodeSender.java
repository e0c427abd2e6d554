/*
 * Drives one SMS code request for a screen that owns a phone field and a "get code" button. send
 * stores the number and fetches a captcha with queryImageCap2. The captcha dialog calls back
 * onVerifySuccess with its answer, which goes out with sendPhoneCode; a success starts the
 * countdown on the button. areaCode, phone and random are read by the later callbacks, so send has
 * to run before any of them. The owning screen calls cancel when it is destroyed.
 */
package com.ld.sport.ui.login;

import android.app.Activity;
import android.widget.TextView;

import com.example.verificationcodedemo.model.Input;
import com.example.verificationcodedemo.model.WordCaptchaGetIt;
import com.ld.sport.R;
import com.ld.sport.http.LoginBean;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.core.ApiException;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.login.dialog.OneVerifyImgDialog;
import com.ld.sport.ui.utils.MyCountDownTimer;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.Random;

/**
 * The SMS step of NewAccountSettingActivity and RegisterBindPhoneActivity, as the other login
 * screens do it: a captcha (with a fresh 7-digit uuid), then sendPhoneCode to areaCode + phone,
 * then 60 s during which the button shows the countdown and is disabled.
 */
class PhoneCodeSender implements OneVerifyImgDialog.OnVerifySuccessListener {
    private final TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    private final Activity activity;
    private final TextView tv_get_verify_code;
    /**
     * Built by a first or non-refresh captcha fetch and reused by refreshes; a non-refresh fetch
     * replaces it with a new dialog.
     */
    private OneVerifyImgDialog verifyImgDialog;
    /**
     * Null until the first accepted SMS request, which is when startTimer creates it.
     */
    private MyCountDownTimer timer;
    /**
     * random is regenerated on each captcha fetch, refreshes included, and goes out as the uuid of
     * the SMS request that follows.
     */
    private String areaCode, phone, random;

    PhoneCodeSender(Activity activity, TextView tv_get_verify_code) {
        this.activity = activity;
        this.tv_get_verify_code = tv_get_verify_code;
    }

    /**
     * Overwrites the number that the later callbacks read, so the captcha and SMS requests use the
     * latest one given.
     */
    void send(String areaCode, String phone) {
        this.areaCode = areaCode;
        this.phone = phone;
        startVerify(false);
    }

    /**
     * Does nothing before a countdown has started.
     */
    void cancel() {
        if (timer != null) timer.cancel();
    }

    private void startVerify(boolean isRefresh) {
        // nextInt(9000000) gives 0 to 8999999, so the uuid is a 7-digit number from 1000000 to
        // 9999999; for example, 42 gives "1000042".
        random = String.valueOf(1000000 + new Random().nextInt(9000000));
        ticketControllerLoader.queryImageCap2().subscribe(new ErrorHandleSubscriber<BaseResponse<Input<WordCaptchaGetIt>>>(RxErrorHandler.newInstance(activity)) {
            @Override
            public void onNext(BaseResponse<Input<WordCaptchaGetIt>> response) {
                // A response without captcha data shows no dialog and changes nothing.
                if (response.capData == null) return;
                // The dialog sends the captcha type from capData when it checks the taps, so it is
                // copied over from the outer response.
                response.capData.setType(response.type);
                // A refresh reuses the open dialog and swaps the picture with changeImg, which
                // also clears the tapped points; otherwise a new dialog is built, and its onCreate
                // draws the picture.
                if (!isRefresh || verifyImgDialog == null) {
                    verifyImgDialog = new OneVerifyImgDialog(activity, R.style.BottomPourDialogStyle);
                    verifyImgDialog.setOnVerifySuccessListener(PhoneCodeSender.this);
                    verifyImgDialog.setImage(response.capData);
                } else {
                    verifyImgDialog.setImage(response.capData);
                    verifyImgDialog.changeImg();
                }
                // true makes the dialog send the number as phone rather than as account when it
                // checks the taps.
                verifyImgDialog.setPhoneAndAccount(areaCode + phone, true);
                if (!verifyImgDialog.isShowing()) verifyImgDialog.show();
            }
        });
    }

    @Override
    public void onVerifySuccess(String x) {
        // The phone goes out with the area code prefixed, and the area code also goes out alone;
        // for example, 86 and 13800000000 give 8613800000000.
        LoginBean loginBean = new LoginBean();
        loginBean.setPhone(areaCode + phone);
        loginBean.setAreaCode(areaCode);
        loginBean.setX(x);
        loginBean.setUuid(random);
        ticketControllerLoader.sendPhoneCode(loginBean).subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(activity)) {
            @Override
            public void onNext(BaseResponse response) {
                // The dialog stays open during the SMS request and is closed here and in onError.
                verifyImgDialog.dismiss();
                ToastUtils.s(activity, response.remark);
                startTimer();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                verifyImgDialog.dismiss();
                // Error code 511 starts a new captcha, with a new uuid, in a new dialog; other
                // errors only close the dialog after the shared handler has run.
                if (t instanceof ApiException && ((ApiException) t).getCode() == 511) startVerify(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        startVerify(true);
    }

    private void startTimer() {
        // The button stays disabled until onFinish, so it can't start another request during the
        // countdown.
        tv_get_verify_code.setEnabled(false);
        timer = new MyCountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The number shown is elapsed seconds, not remaining ones: with 45000 ms left,
                // 45000 / 1000 = 45, and 60 - 45 = 15 is formatted into reload_phone_code.
                tv_get_verify_code.setText(String.format(LanguageManager.INSTANCE.getString(R.string.reload_phone_code), 60 - millisUntilFinished / 1000));
            }

            @Override
            public void onFinish(long millisUntilFinished) {
                // Restores the original label and lets the user ask for another code.
                tv_get_verify_code.setText(LanguageManager.INSTANCE.getString(R.string.get_verify_code));
                tv_get_verify_code.setEnabled(true);
            }
        };
        timer.start();
    }
}
