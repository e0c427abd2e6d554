/*
 * Drives the first step of password recovery: the user enters an account name, solves a word-image
 * captcha shown in OneVerifyImgDialog, and the server is then asked whether that account has a
 * bound phone. The captcha load (startVerify) and the phone query (queryIsBindPhone) share
 * userName, random and percent_x. The query therefore only makes sense after a captcha has been
 * fetched and solved. Its results send the user to VerifyPhoneActivity, restart the captcha or
 * show a tip. The screen closes itself when an EventBus Bundle reports a successful password
 * change.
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
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.login.dialog.OneVerifyImgDialog;
import com.ld.sport.ui.utils.LodingUtils;
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils;
import com.ld.sport.ui.widget.TipsFragmentDialog;
import com.luck.picture.lib.tools.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.Objects;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindPasswordActivity extends BaseCustomerServiceActivity implements View.OnClickListener, OneVerifyImgDialog.OnVerifySuccessListener {
    private ImageView back;
    private EditText et_user_name;
    private TextView tv_next_step;
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    /**
     * Built by a non-refresh captcha load and reused by refreshes; each startVerify(false)
     * replaces it with a new dialog.
     */
    private OneVerifyImgDialog verifyImgDialog;
    /**
     * Subscription of the latest captcha request; disposed before a new request starts and in
     * onDestroy, so at most one request can still deliver.
     */
    private Disposable validateImgSubscribe;
    /**
     * userName is the trimmed account from the last next-step click; percent_x is the value the
     * dialog hands back on a solved captcha and is sent as X in the phone query.
     */
    private String userName, percent_x;
    /**
     * Seven-digit id regenerated on every captcha load and read only by queryIsBindPhone as the
     * uuid.
     */
    private String random;
    private ImageView iv_clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy so onEvent can receive the
        // password-changed Bundle while this screen exists.
        EventBus.getDefault().register(this);

        setTitleText(LanguageManager.INSTANCE.getString(R.string.find_pw2));
        initView();
        initListener();
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_find_pw_activity;
    }


    private void initView() {
        et_user_name = findViewById(R.id.et_user_name);
        tv_next_step = findViewById(R.id.tv_next_step);
        iv_clear = findViewById(com.kcaacdd.gcvc.R.id.iv_clear);
        TextWatcherCleanIconVisibilityUtils.Companion.textWatcherCleanIconVisibility(et_user_name, iv_clear);

        et_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check uses the untrimmed text, so spaces alone enable the button; onClick
                // trims that to empty and answers with a toast instead.
                String user_name = et_user_name.getText().toString();

                if (TextUtils.isEmpty(user_name)) {
                    tv_next_step.setEnabled(false);
                    tv_next_step.setBackgroundResource(R.drawable.corner_bg_d6d6d6);
                } else {
                    tv_next_step.setEnabled(true);
                    tv_next_step.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg);
                }
            }
        });
    }

    private void initListener() {
        tv_next_step.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.kcaacdd.gcvc.R.id.back) {
            finish();
        } else if (id == R.id.tv_next_step) {
            userName = et_user_name.getText().toString().trim();

            if (TextUtils.isEmpty(userName)) {
                ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_user_name));
                return;
            }

            // false builds a new dialog for this captcha instead of reusing an earlier one.
            startVerify(false);
        }
    }

    private void startVerify(boolean isRefresh) {
        // Cancels a still-pending captcha request so a late response cannot overwrite the dialog
        // fed by this one.
        if (validateImgSubscribe != null) {
            validateImgSubscribe.dispose();
        }
        // Replaced on every load, including refreshes and the retry after code 511.
        random = getRandom(7);
        ticketControllerLoader.queryImageCap2()
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Input<WordCaptchaGetIt>>>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept so the next startVerify or onDestroy can cancel this request.
                        validateImgSubscribe = d;
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the loading indicator is hidden and the raw error message is
                        // toasted; no dialog is opened.
                        LodingUtils.Companion.dissmiss();

                        if (t instanceof ApiException) {
                            ((ApiException) t).getCode();
                        }

                        Toast.makeText(FindPasswordActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseResponse<Input<WordCaptchaGetIt>> baseResponse) {
                        // A response without capData is ignored, leaving any existing dialog as it
                        // was.
                        if (baseResponse.capData != null) {
                            // Copies the response-level type onto the captcha data before the
                            // dialog receives it.
                            baseResponse.capData.setType(baseResponse.type);
                            Input<WordCaptchaGetIt> data = baseResponse.capData;

                            // A refresh relies on verifyImgDialog having been built by an earlier
                            // non-refresh load and swaps the image inside the open dialog.
                            if (isRefresh) {
                                verifyImgDialog.setImage(data);
                                verifyImgDialog.changeImg();
                            } else {
                                verifyImgDialog = new OneVerifyImgDialog(FindPasswordActivity.this, R.style.BottomPourDialogStyle);
                                verifyImgDialog.setOnVerifySuccessListener(FindPasswordActivity.this);
                                verifyImgDialog.setImage(data);
                            }

                            // Runs on both paths, so a refreshed dialog also receives the current
                            // account.
                            verifyImgDialog.setPhoneAndAccount(userName, false);

                            // Shows only when hidden, so a refresh keeps the already open dialog.
                            if (!verifyImgDialog.isShowing()) {
                                verifyImgDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        LodingUtils.Companion.dissmiss();
                    }
                });

    }

    /**
     * 查询是否绑定手机号
     */
    private void queryIsBindPhone() {
        // The request combines state set earlier: userName by onClick, random by startVerify and
        // percent_x by onVerifySuccess.
        LoginBean bean = new LoginBean();
        bean.setAccount(userName);
        bean.setUuid(random);
        bean.setX(percent_x);

        ticketControllerLoader.queryIsBindPhone(bean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onError(Throwable t) {
                        // The shared error handler reacts first, then the captcha dialog is closed
                        // before routing by code.
                        super.onError(t);
                        if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                            verifyImgDialog.dismiss();
                        }

                        if (t instanceof ApiException) {
                            ApiException apiException = (ApiException) t;
                            // 501 opens VerifyPhoneActivity with IsGetVerifySuccess false; 511
                            // restarts the captcha with a new dialog and uuid; 1000 shows a tip;
                            // any other code gets only the shared handling.
                            if (apiException.getCode() == 501) {
                                Intent intent = new Intent(FindPasswordActivity.this, VerifyPhoneActivity.class);
                                intent.putExtra("IsGetVerifySuccess", false);
                                intent.putExtra("account", userName);
                                startActivity(intent);
                            } else if (apiException.getCode() == 511) {
                                // 重新校验图形验证码
                                startVerify(false);
                            } else if (apiException.getCode() == 1000) {
                                // Both button labels use the same text and the left button is
                                // hidden next, leaving one acknowledgement button whose callback
                                // does nothing.
                                TipsFragmentDialog dialog = new TipsFragmentDialog(LanguageManager.INSTANCE.getString(R.string.unbind_phone_tips), "",
                                        LanguageManager.INSTANCE.getString(R.string.got_it), LanguageManager.INSTANCE.getString(R.string.got_it), () -> null);
                                dialog.setLeftViewVisibility(View.GONE);
                                dialog.show(getSupportFragmentManager(), "");
                            }
                        }

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                            verifyImgDialog.dismiss();
                        }

                        // data is cast to String here; a response carrying another type would make
                        // this cast throw.
                        String content = (String) baseResponse.data;

                        // Success path: IsGetVerifySuccess true plus the server text as
                        // TipsContent, then the server message as a toast.
                        Intent intent = new Intent(FindPasswordActivity.this, VerifyPhoneActivity.class);
                        intent.putExtra("IsGetVerifySuccess", true);
                        intent.putExtra("TipsContent", content);
                        intent.putExtra("account", userName);
                        startActivity(intent);
                        ToastUtils.s(FindPasswordActivity.this, baseResponse.message);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 生成指定位数的随机数字
     *
     * @param digits 要生成的数字位数
     * @return 生成的随机数字字符串
     */
    private String getRandom(int digits) {
        // For digits = 7: min = 1,000,000, nextInt draws from 0..9,999,999, and a draw such as 345
        // is lifted to 1,000,345, so the result always has exactly seven digits. digits must be
        // between 1 and 9: 0 gives min 0 and nextInt(0) throws, and 10 makes min * 10 overflow
        // int.
        int min = (int) Math.pow(10, digits - 1);
        Random random = new Random();
        int randomNumber = random.nextInt(min * 10);
        if (randomNumber < min) {
            randomNumber += min;
        }
        return String.valueOf(randomNumber);
    }

    /**
     * 图片验证成功
     */
    @Override
    public void onVerifySuccess(String x) {
        // Stored before querying because queryIsBindPhone reads percent_x.
        percent_x = x;

        queryIsBindPhone();
    }

    @Override
    public void onRefresh() {
        // Reloads the captcha into the existing dialog; this also replaces random.
        startVerify(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        // Only the exact string "true" closes this screen; a missing key or any other value is
        // ignored.
        String string = bundle.getString("isModifySuccess");
        if (!TextUtils.isEmpty(string) && Objects.equals(string, "true")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels an in-flight captcha request so its callbacks cannot build or show a dialog for
        // a destroyed activity.
        if (validateImgSubscribe != null) {
            validateImgSubscribe.dispose();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
