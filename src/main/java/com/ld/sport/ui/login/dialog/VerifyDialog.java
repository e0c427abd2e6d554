/*
 * Verifies a user in a bottom-anchored dialog, either by phone number plus SMS code or by funds
 * password, chosen by the flag given to setContentViewIdAndType before the dialog is shown.
 * onCreate inflates the given layout, binds only the views of the chosen mode, loads the area-code
 * list and attaches listeners. In phone mode, asking for a code first opens an image captcha in
 * VerifyImgDialog; its success callback stores the captcha value and sends the SMS request with
 * it, then a main-thread Handler runs a 60-second countdown on the button. Confirm checks the
 * inputs, sends the matching check request, and on a non-null response hands it to
 * OnVerificationPassListener and dismisses.
 */
package com.ld.sport.ui.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.http.Beans;
import com.ld.sport.http.LoginBean;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.AreaBean;
import com.ld.sport.http.bean.ValidTradePwRequestBean;
import com.ld.sport.http.bean.ValidatePhoneRequestBean;
import com.ld.sport.http.core.ApiException;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.login.AreaCodeAdapter;
import com.ld.sport.ui.login.FindPasswordActivity;
import com.ld.sport.ui.login.LoginResponse;
import com.ld.sport.ui.utils.MD5Utils;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils;
import com.luck.picture.lib.tools.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Serves as the click handler for every bound view and as the captcha dialog's listener, so
 * VerifyImgDialog reports back through onVerifySuccess and onRefresh.
 */
public class VerifyDialog extends Dialog implements View.OnClickListener, VerifyImgDialog.OnVerifySuccessListener {

    /**
     * Tags countdown messages so the handler can tell them apart and removeMessages can cancel
     * just these.
     */
    private static final int COUNT_DOWN = 9988;
    private ImageView delete_img;
    /**
     * tv_area_code and tv_get_verify_code are bound only in phone mode, tv_verify_fund_pw_tips and
     * forget_pw only in password mode; views of the other mode stay null.
     */
    private TextView tv_area_code, tv_get_verify_code, tv_verify_fund_pw_tips, forget_pw;
    /**
     * et_input_phone_number and et_input_verify_code exist only in phone mode, et_input_capital_pw
     * only in password mode.
     */
    private EditText et_input_phone_number, et_input_verify_code, et_input_capital_pw;
    private ImageView iv_clear;

    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    private Disposable validateImgSubscribe;
    private VerifyImgDialog verifyImgDialog;

    /**
     * Layout resource read by onCreate, so it must be set before the dialog is first shown.
     */
    private int contentViewId;
    /**
     * True selects the phone and SMS flow, false the funds-password flow; it decides which views
     * initView looks up.
     */
    private boolean isValidPhone;
    /**
     * Account sent with both check requests and passed on to the captcha dialog.
     */
    private String account;
    /**
     * Captcha uuid from queryImageCap, sent as the uuid of the SMS request and cleared after each
     * send attempt, success or error.
     */
    private String random;
    /**
     * Value reported by the captcha dialog through onVerifySuccess; cleared together with random,
     * so every SMS request needs a fresh captcha.
     */
    private String percent_x;
    private PopupWindow popupWindow;
    /**
     * Position in areaCodes of the selected area code; starts at 0, moves to the default code once
     * the list loads, and changes on each popup pick.
     */
    private int index;
    /**
     * Seconds left before a new code may be requested; reset to 60 when it reaches zero.
     */
    private int countDown = 60;
    private boolean pwdIsVisible = true;
    private boolean pwdIsVisible_2 = true;
    /**
     * Replaced by the server list in initData; both request builders read the selected entry from
     * it.
     */
    private List<Beans.CountryCurrencyLanguageBean> areaCodes = new ArrayList<>();
    private TextView tv_confirm;
    private OnVerificationPassListener onVerificationPassListener;
    /**
     * Each COUNT_DOWN message decrements the counter and posts the next one a second later. The
     * first arrives one second after a code is sent, turning 60 into 59 and showing "59s"; after
     * 59 more ticks the counter hits 0, is reset to 60 and the button becomes clickable again.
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
                    // Drops any countdown message still queued, so no stray tick restarts the
                    // display after the reset.
                    handler.removeMessages(COUNT_DOWN);
                } else {
                    tv_get_verify_code.setText(countDown + "s");
                    handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                }
            }

        }
    };
    private LoginResponse loginResponse;

    public VerifyDialog(Context context) {
        super(context);
    }

    public VerifyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Call before show(), since onCreate reads both values; the layout must contain the views of
     * the chosen mode.
     */
    public void setContentViewIdAndType(int id, boolean isValidPhone) {
        this.contentViewId = id;
        this.isValidPhone = isValidPhone;
    }

    public void setAccount(String account) {
        this.account = account;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentViewId);
        // Full width, content height and bottom gravity make the dialog sit as a sheet along the
        // bottom of the screen.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(true);
        // initView must come first, because initListener decides which listeners to attach by
        // which views are non-null, and the area-code callback writes to tv_area_code.
        initView();
        initData();
        initListener();
    }

    /**
     * Loads the area codes; onNext shows the default code with a leading plus, replaces areaCodes
     * and points index at the default. For codes [86, 852, 63] with default 852, index becomes 1.
     */
    private void initData() {
        ticketControllerLoader.queryCountryCurrencyLanguage().subscribe(new ErrorHandleSubscriber<Beans.CountryCurrencyLanguageParentBean>(RxErrorHandler.newInstance(getContext())) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Beans.CountryCurrencyLanguageParentBean countryCurrencyLanguageParentBean) {
                String defaultAreaCode = countryCurrencyLanguageParentBean.getDefaultAreaCode();
                tv_area_code.setText("+" + defaultAreaCode);
                areaCodes = countryCurrencyLanguageParentBean.getList();
                // The loop does not stop early, so with duplicate codes the last match wins; with
                // no match index keeps its earlier value.
                for (int i = 0; i < countryCurrencyLanguageParentBean.getList().size(); i++) {
                    if (Objects.equals(countryCurrencyLanguageParentBean.getList().get(i).getAreaCode(), defaultAreaCode)) {
                        index = i;
                    }
                }

            }
        });
    }

    private void initView() {
        delete_img = findViewById(com.kcaacdd.gcvc.R.id.delete_img);
        tv_confirm = findViewById(com.kcaacdd.gcvc.R.id.tv_confirm);
        if (isValidPhone) {
            tv_area_code = findViewById(com.kcaacdd.gcvc.R.id.tv_area_code);
            et_input_phone_number = findViewById(R.id.et_input_phone_number);
            iv_clear = findViewById(com.kcaacdd.gcvc.R.id.iv_clear);
            et_input_verify_code = findViewById(com.kcaacdd.gcvc.R.id.et_input_verify_code);
            tv_get_verify_code = findViewById(com.kcaacdd.gcvc.R.id.tv_get_verify_code);
            // Ties the clear icon's visibility to whether the phone field has text.
            TextWatcherCleanIconVisibilityUtils.Companion.textWatcherCleanIconVisibility(et_input_phone_number, iv_clear);
        } else {
            tv_verify_fund_pw_tips = findViewById(R.id.tv_verify_fund_pw_tips);
            forget_pw = findViewById(R.id.forget_pw);
            et_input_capital_pw = findViewById(R.id.et_input_capital_pw);
        }
    }

    /**
     * Attaches listeners only to views that were bound, so the null checks keep the two modes
     * apart.
     */
    private void initListener() {
        delete_img.setOnClickListener(this);
        if (tv_get_verify_code != null) {
            tv_get_verify_code.setOnClickListener(this);
            // Registered only in phone mode, where the countdown can run; removing queued ticks on
            // dismiss stops them from updating a closed dialog.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    handler.removeMessages(COUNT_DOWN);
                }
            });

        }
        if (iv_clear != null)
            iv_clear.setOnClickListener(this);
        if (tv_area_code != null)
            tv_area_code.setOnClickListener(this);
        if (forget_pw != null) {
            forget_pw.setOnClickListener(this);
        }
        tv_confirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.kcaacdd.gcvc.R.id.delete_img:
                dismiss();
                break;
            case com.kcaacdd.gcvc.R.id.tv_get_verify_code:
                // Asking for a code opens a new captcha first; the SMS request is sent only after
                // onVerifySuccess.
                startVerify(false);
                break;
            case com.kcaacdd.gcvc.R.id.tv_area_code:
                showAreaCodePopwindow();
                break;
            case com.kcaacdd.gcvc.R.id.tv_confirm:
                // Required fields are checked locally first; an empty one shows a toast and
                // returns without sending anything.
                if (isValidPhone) {
                    if (TextUtils.isEmpty(et_input_phone_number.getText().toString())) {
                        ToastUtils.s(getContext(), LanguageManager.INSTANCE.getString(R.string.please_input_phone_code));
                        return;
                    }
                    if (TextUtils.isEmpty(et_input_verify_code.getText().toString())) {
                        ToastUtils.s(getContext(), LanguageManager.INSTANCE.getString(R.string.please_input_verify_code));
                        return;
                    }
                    validPhoneNumber();
                } else {
                    if (TextUtils.isEmpty(et_input_capital_pw.getText().toString())) {
                        ToastUtils.s(getContext(), LanguageManager.INSTANCE.getString(R.string.input_funds_password));
                        return;
                    }
                    validTradePW();
                }
                break;
            case com.kcaacdd.gcvc.R.id.iv_clear:
                et_input_phone_number.setText("");
                break;
            case R.id.forget_pw:
                Intent intent = new Intent(getContext(), FindPasswordActivity.class);
                getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Returns quietly when the list is missing or index is outside it. The phone sent is the area
     * code joined to the trimmed input with no plus, so code "63" and input " 9171234567 " give
     * "639171234567".
     */
    private void getVerifyCode() {
        if (areaCodes == null || index >= areaCodes.size()) {
            return;
        }
        LoginBean loginBean = new LoginBean();
        loginBean.setPhone(areaCodes.get(index).getAreaCode() + et_input_phone_number.getText().toString().trim());
        loginBean.setX(percent_x);
        loginBean.setUuid(random);
        loginBean.setAreaCode(areaCodes.get(index).getAreaCode());
        ticketControllerLoader.sendPhoneCode(loginBean).subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(getContext())) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                    verifyImgDialog.dismiss();
                }
                // A 511 error opens a new captcha dialog, so the user can retry straight away.
                if (t instanceof ApiException && ((ApiException) t).getCode() == 511) {
                    startVerify(false);
                }
                percent_x = "";
                random = "";
            }


            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                    verifyImgDialog.dismiss();
                }
                percent_x = "";
                random = "";
                // Starts the countdown and disables the button until it ends; the toast shows the
                // server's remark.
                handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                tv_get_verify_code.setClickable(false);
                ToastUtils.s(getContext(), baseResponse.remark);
            }
        });

    }

    /**
     * Builds the popup once and reuses it; the adapter keeps the areaCodes list held at that
     * moment.
     */
    private void showAreaCodePopwindow() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_area_code_popupwindow, null);
            popupWindow.setContentView(view);
            popupWindow.setWidth(SizeUtils.dp2px(getContext(), 80));
            popupWindow.setHeight(SizeUtils.dp2px(getContext(), 200));
            // A transparent background together with outside-touchable lets a tap outside close
            // the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            AreaCodeAdapter areaCodeAdapter = new AreaCodeAdapter(R.layout.layout_area_code_item, areaCodes);
            areaCodeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                    // A pick updates both index and the shown code, so later requests use the
                    // chosen area code.
                    index = i;
                    List<?> data = baseQuickAdapter.getData();
                    tv_area_code.setText("+" + ((Beans.CountryCurrencyLanguageBean) data.get(i)).getAreaCode());
                    popupWindow.dismiss();

                }
            });
            RecyclerView recyclerView = view.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(areaCodeAdapter);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        popupWindow.showAsDropDown(tv_area_code);
    }

    /**
     * Sends the MD5 hash of the entered password along with the account.
     */
    private void validTradePW() {
        ValidTradePwRequestBean validTradePwRequestBean = new ValidTradePwRequestBean();
        validTradePwRequestBean.setTradePw(MD5Utils.getMD5(et_input_capital_pw.getText().toString()));
        validTradePwRequestBean.setAccount(account);
        ticketControllerLoader.validTradePw(validTradePwRequestBean).subscribe(new ErrorHandleSubscriber<LoginResponse>(RxErrorHandler.newInstance(getContext())) {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(LoginResponse loginResponse) {
                // The result is passed on and the dialog closed only when the response is non-null
                // and a listener is set; otherwise the dialog stays open.
                if (loginResponse != null) {
                    if (onVerificationPassListener != null) {
                        onVerificationPassListener.onVerificationPass(loginResponse);
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                }
            }
        });

    }

    /**
     * Builds the phone the same way as getVerifyCode, so the code is checked against the number it
     * was sent to.
     */
    private void validPhoneNumber() {
        if (areaCodes == null || index >= areaCodes.size()) {
            return;
        }
        ValidatePhoneRequestBean bean = new ValidatePhoneRequestBean();
        bean.setAccount(account);
        // Area code and trimmed input joined with no plus, as in getVerifyCode.
        bean.setPhone(areaCodes.get(index).getAreaCode() + et_input_phone_number.getText().toString().trim());
        // The verify code is sent untrimmed, exactly as typed.
        bean.setPhoneCode(et_input_verify_code.getText().toString());
        ticketControllerLoader.validPhoneCode(bean).subscribe(new ErrorHandleSubscriber<LoginResponse>(RxErrorHandler.newInstance(getContext())) {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(LoginResponse loginResponse) {
                if (loginResponse != null) {
                    if (onVerificationPassListener != null) {
                        onVerificationPassListener.onVerificationPass(loginResponse);
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * With isRefresh false a new VerifyImgDialog is created and wired to this dialog; with true
     * the existing one gets changeImg and a new image. The captcha uuid is stored in random for
     * the later SMS request.
     */
    private void startVerify(boolean isRefresh) {
        ticketControllerLoader.queryImageCap()
                .subscribe(new ErrorHandleSubscriber<BaseResponse<GetVerifyImgRequestBean>>(RxErrorHandler.newInstance(getContext())) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Code 511 starts a new captcha request; the error message is shown as a
                        // toast in every case.
                        if (t instanceof ApiException && ((ApiException) t).getCode() == 511) {
                            startVerify(false);
                        }
                        Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseResponse<GetVerifyImgRequestBean> loginBeanBaseResponse) {
                        // A response without data leaves the captcha dialog and random unchanged.
                        if (loginBeanBaseResponse.data != null) {
                            GetVerifyImgRequestBean data = loginBeanBaseResponse.data;
                            random = data.getUuid();
                            if (!isRefresh) {
                                verifyImgDialog = new VerifyImgDialog(getContext(), R.style.BottomPourDialogStyle);
                                verifyImgDialog.setOnVerifySuccessListener(VerifyDialog.this);
                            } else {
                                verifyImgDialog.changeImg();
                            }
                            verifyImgDialog.setImage(data);
                            verifyImgDialog.setPhoneAndAccount(account, false);
                            // A refresh keeps the same dialog open, so show is called only when it
                            // is not yet visible.
                            if (!verifyImgDialog.isShowing()) {
                                verifyImgDialog.show();
                            }
                        }
                    }


                });

    }


    public void setOnVerificationPassListener(OnVerificationPassListener onVerificationPassListener) {
        this.onVerificationPassListener = onVerificationPassListener;
    }

    /**
     * Receives the server response after a successful phone or password check; the dialog
     * dismisses itself right after the call.
     */
    public interface OnVerificationPassListener {
        void onVerificationPass(LoginResponse loginResponse);
    }
    @Override
    public void onVerifySuccess(String x) {
        percent_x = x;
        getVerifyCode();
    }

    @Override
    public void onRefresh() {
        startVerify(true);
    }
}
