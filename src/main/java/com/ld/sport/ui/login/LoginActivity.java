/*
 * Drives the login screen, which swaps between an account-and-password form and a phone form whose
 * second field holds either a login password or an SMS code. onCreate themes the bars and logo,
 * initView wires the views and restores saved input, and initData loads the area-code list and the
 * sponsor flag. Logins and code requests can pass through an image captcha: startVerify fetches a
 * puzzle, the dialog reports the slider answer to onVerifySuccess, and that answer either sends an
 * SMS code or submits login depending on isGetVerifyCode. The fields random and percent_x carry
 * the captcha id and answer into the next request, and index picks the areaCodes entry used by
 * every phone request. On success startLogin stores the user data and the remember choice, then
 * opens a follow-up setup screen or MainActivity.
 */
package com.ld.sport.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.example.verificationcodedemo.model.Input;
import com.example.verificationcodedemo.model.WordCaptchaGetIt;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.config.ConstantsUrls;
import com.ld.sport.http.Beans;
import com.ld.sport.http.LoginBean;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.core.ApiException;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.ChangeLanguageEventMessage;
import com.ld.sport.http.eventbus.LoginEventMessage;
import com.ld.sport.ui.app.MyApplication;
import com.ld.sport.ui.base.BaseActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.login.dialog.OneVerifyImgDialog;
import com.ld.sport.ui.login.dialog.SearchAreaCodeSelectDialog;
import com.ld.sport.ui.login.dialog.VerifyDialog;
import com.ld.sport.ui.main.MainActivity;
import com.ld.sport.ui.main.maindialogs.ModifyPasswordFragmentDialog;
import com.ld.sport.ui.me.invite.CustomerServiceActivity;
import com.ld.sport.ui.me.invite.HotlineBean;
import com.ld.sport.ui.me.security_center.ModifyPwActivity;
import com.ld.sport.ui.me.sponsor.SponsorActivity;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.GetOSSUrl;
import com.ld.sport.ui.utils.ImageUrlUtils;
import com.ld.sport.ui.utils.MD5Utils;
import com.ld.sport.ui.utils.MyCountDownTimer;
import com.ld.sport.ui.utils.NoDoubleClickUtils;
import com.ld.sport.ui.utils.ShakeUtils;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils;
import com.ld.sport.ui.utils.WebUtils;
import com.ld.sport.ui.widget.NoNetWorkFragmentDialog;
import com.ld.sport.ui.widget.TipsFragmentDialog;
import com.luck.picture.lib.tools.SPUtils;
import com.luck.picture.lib.tools.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, OneVerifyImgDialog.OnVerifySuccessListener,
        VerifyDialog.OnVerificationPassListener, TextWatcher {
    /**
     * Shared loader for every network call on this screen; each call returns a stream that is
     * subscribed here with an ErrorHandleSubscriber.
     */
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    private EditText et_input_account, et_input_pw, et_phone_input, et_input_verify_code;
    private TextView btn_login, tv_forget_pw, tv_get_verify_code, tv_area_code, tv_remember_pw, tv_remember_login_pw,
            tv_remember_phone_verify_code, btn_register, tv_wander_around, tv_go_web, tv_contact_customer_service;
    private ImageView iv_clear_text, iv_clear1, iv_clear2, iv_clear3, iv_show_or_hide_pw, iv_show_or_hide_pw2,
            iv_clear, iv_remember_pw, iv_remember_login_pw, iv_remember_phone_verify_code,ld_vip_img,iv_loading_svg;
    private LinearLayout cl_parent_layout, fl_layout, ll_remember_login_pw, ll_sponsor,
            ll_remember_phone_verify_code;
    private FrameLayout ll_login;//登录按钮
    private ImageView sport_logo, lock_img;
    private View pwView;
    private TextInputLayout text_input_layout;
    /**
     * Sent as the login type in login(): "1" fills account and hashed password, "2" fills the
     * phone fields. Only the lock_img toggle changes it, together with isPwLogin.
     */
    private String type = "2";//1账密登录，2手机登录
    private String account, password;
    /**
     * isGetVerifyCode tells onVerifySuccess what a solved captcha is for: true sends an SMS code,
     * false submits the login. The get-code button sets it to true and the login button sets it to
     * false.
     */
    private boolean _pwdIsVisible, isClicked, isDrag, isGetVerifyCode = true, isClicked2;
    /**
     * Position inside cl_parent_layout of the swappable form; the lock_img toggle removes the
     * child at this index and inserts the other form there, so both forms take the same place.
     */
    private int indexOfChild;
    /**
     * Only consulted for phone logins; login() sends "1" instead whenever isPwLogin is true.
     */
    private String pwType = "2";//1登录密码登录，2验证码登录
    /**
     * True when the phone form's second field takes an SMS code, false when it takes a login
     * password. It selects the input type, the empty-field message, the request field filled in
     * login(), and which area codes the picker offers.
     */
    private boolean isVerifyLogin = false;//验证码登录
    /**
     * Working copy of the remember-password choice that the checkbox toggles. It reaches
     * preferences only through saveOrClearLoginParams after a successful login, so leaving the
     * screen keeps the stored choice unchanged.
     */
    private boolean tempIsSavePw;//是否保存密码

    /**
     * Replaced by the server list when queryCountryCurrencyLanguage returns; until then it is
     * empty, and every phone request reads areaCodes.get(index).
     */
    private List<Beans.CountryCurrencyLanguageBean> areaCodes = new ArrayList<>();
    /**
     * Position in the full areaCodes list, not in any filtered list shown by the picker; starts at
     * 0.
     */
    private int index;//选择的地区码
    private MyCountDownTimer timer;
    /**
     * Held so that a pending captcha fetch can be disposed before a new one starts and when the
     * activity is destroyed.
     */
    private Disposable validateImgSubscribe;//请求验证滑块超时
    /**
     * Captcha session id sent as uuid. startVerify sets a new 7-digit value, and the login button
     * clears it so a first attempt goes out without a captcha.
     */
    private String random;
    /**
     * Slider answer reported by OneVerifyImgDialog and sent as x with the next login or SMS
     * request.
     */
    private String percent_x;
    private OneVerifyImgDialog verifyImgDialog;
    /**
     * isPwLogin is true while the account-and-password form is shown; isSavePw is the remember
     * choice read from preferences at start.
     */
    private boolean isPwLogin, isSavePw;
    private boolean _pwdIsVisible2;
    /**
     * Guard that keeps showErrorDialog from stacking dialogs; it is cleared when the dialog's
     * retry callback runs.
     */
    private boolean isDialogShow = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_login);
        // Registered before any request starts so that Bundle, login and language events reach
        // this screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        sport_logo = findViewById(R.id.sport_logo);
        // Detects the light theme by checking whether the theme colour resolves to white, then
        // picks dark or light bar icons and the matching logo preference key.
        if (getResources().getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
            ImmersionBar.with(this).reset().fitsSystemWindows(true).statusBarDarkFont(true).navigationBarColor(R.color.color_ffffff_1f1f1f).navigationBarDarkIcon(true).keyboardEnable(true).statusBarColor(R.color.color_ffffff_1f1f1f).init();
            // Shows the cached logo URL at once, if there is one, and the fetch below replaces it
            // with the current URL.
            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("logginUrl"))){
                Glide.with(this).load(SPUtils.getInstance().getString("logginUrl")).into(sport_logo);
            }
            // The callback ignores its argument and loads Constants.logginUrl, then caches that
            // value under "logginUrl" for the next launch.
            ImageUrlUtils.Companion.getLogoUrl(this, new Function1<String, Unit>() {
                @Override
                public Unit invoke(String s) {
                    Glide.with(LoginActivity.this).load(Constants.logginUrl).into(sport_logo);
                    SPUtils.getInstance().put("logginUrl", Constants.logginUrl);
                    return null;
                }
            });
        } else {
            ImmersionBar.with(this).reset().fitsSystemWindows(true).statusBarDarkFont(false).navigationBarColor(R.color.color_ffffff_1f1f1f).navigationBarDarkIcon(false).keyboardEnable(true).statusBarColor(R.color.color_ffffff_1f1f1f).init();
            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("nightLoginUrl"))){
                Glide.with(this).load(SPUtils.getInstance().getString("nightLoginUrl")).into(sport_logo);
            }
            // Night-theme twin of the callback above, using Constants.nightLoginUrl and the
            // "nightLoginUrl" key.
            ImageUrlUtils.Companion.getLogoUrl(this, new Function1<String, Unit>() {
                @Override
                public Unit invoke(String s) {
                    Glide.with(LoginActivity.this).load(Constants.nightLoginUrl).into(sport_logo);
                    SPUtils.getInstance().put("nightLoginUrl", Constants.nightLoginUrl);
                    return null;
                }
            });
        }
        // initView must run before initData, because the network callbacks started in initData
        // write to views that initView looks up.
        initView();
        initData();
    }

    /**
     * Applies the cached sponsor flag at once and corrects it when the hotline response arrives.
     * It also starts the area-code request whose result later requests need.
     */
    private void initData() {
        //控制是否显示赞助页面
        ll_sponsor.setVisibility(Constants.isSponsor ? View.VISIBLE : View.GONE);
        //初始化网址
        WebUtils.Companion.initWebUrl();
        //获取国家及区号
        ticketControllerLoader.queryCountryCurrencyLanguage().subscribe(new ErrorHandleSubscriber<Beans.CountryCurrencyLanguageParentBean>(RxErrorHandler.newInstance(this)) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onNext(Beans.CountryCurrencyLanguageParentBean countryBean) {
                // Shows the server's default area code and points index at the first entry whose
                // area code matches it. If no entry matches, index keeps its earlier value (0 on
                // first load).
                String areaCode = countryBean.getDefaultAreaCode();
                tv_area_code.setText("+" + areaCode);
                areaCodes = countryBean.getList();
                for (int i = 0; i < countryBean.getList().size(); i++) {
                    if (Objects.equals(countryBean.getList().get(i).getAreaCode(), areaCode)) {
                        index = i;
                        break;
                    }
                }
                // Enables or disables code login for the entry index now points to.
                setPhoneCodeGone(false);
            }

            @Override
            public void onComplete() {

            }
        });
        //获取是否赞助
        ticketControllerLoader.queryHotline().subscribe(new ErrorHandleSubscriber<BaseResponse<HotlineBean>>(RxErrorHandler.newInstance(this)) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onNext(BaseResponse<HotlineBean> hotlineBeanBaseResponse) {
                // Only the response object is checked for null; the sponsor flag is "1" when
                // sponsoring, and the cached Constants value is updated for other screens too.
                if (hotlineBeanBaseResponse != null) {
                    //是否赞助，1是
                    Constants.isSponsor = Objects.equals(hotlineBeanBaseResponse.data.getIsSponsor(), "1");
                    ll_sponsor.setVisibility(Constants.isSponsor ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 根据区号设置 收不收到验证码
     */
    private void setPhoneCodeGone(boolean isClick) {
        // Enables the get-code button and shows the code-login option only when the selected
        // entry's isSend is "1"; otherwise both are turned off. Requires index to be a valid
        // position in areaCodes.
        if (areaCodes != null) {
            if (Objects.equals(areaCodes.get(index).isSend(), "1")) {
                tv_get_verify_code.setEnabled(true);
                ll_remember_phone_verify_code.setVisibility(View.VISIBLE);
            } else {
                tv_get_verify_code.setEnabled(false);
                ll_remember_phone_verify_code.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        //是否保存密码
        isSavePw = AppSPUtils.getInstance().getBoolean("isSavePw", true);
        // With no stored form choice, the account form is chosen when Constants.registerRoute is
        // "1"; otherwise the stored "1"/"2" value decides.
        if (TextUtils.isEmpty(AppSPUtils.getInstance().getString("isPwLogin"))) {
            isPwLogin = Objects.equals(Constants.registerRoute, "1");
        } else {
            isPwLogin = Objects.equals(AppSPUtils.getInstance().getString("isPwLogin"), "1");
        }
        tempIsSavePw = isSavePw;
        // The account form is inflated unattached, so its child views are found through pwView,
        // and it enters the layout only when the toggle inserts it at indexOfChild.
        pwView = LayoutInflater.from(this).inflate(R.layout.account_and_password_login_layout, null, false);
        //清除密码
        iv_clear3 = pwView.findViewById(R.id.iv_clear3);
        cl_parent_layout = (LinearLayout) findViewById(R.id.cl_parent_layout);
        ld_vip_img = (ImageView) findViewById(R.id.ld_vip_img);
        //手机号登录
        //默认区号
        tv_area_code = (TextView) findViewById(com.kcaacdd.gcvc.R.id.tv_area_code);
        //输入手机号
        et_phone_input = (EditText) findViewById(com.kcaacdd.gcvc.R.id.et_phont_input);
        //清除手机号
        iv_clear = (ImageView) findViewById(com.kcaacdd.gcvc.R.id.iv_clear);
        iv_clear1 = findViewById(R.id.iv_clear1);
        //获取验证码
        tv_get_verify_code = (TextView) findViewById(com.kcaacdd.gcvc.R.id.tv_get_verify_code);
        //手机号登录布局
        fl_layout = (LinearLayout) findViewById(R.id.fl_layout);
        //网址
        tv_go_web = (TextView) findViewById(R.id.tv_go_web);
        //切换登录密码登录
        ll_remember_login_pw = (LinearLayout) findViewById(R.id.ll_remember_login_pw);
        //登录密码登录选中图标
        iv_remember_login_pw = findViewById(R.id.iv_remember_login_pw);
        ll_remember_phone_verify_code = (LinearLayout) findViewById(R.id.ll_remember_phone_verify_code);
        iv_remember_phone_verify_code = findViewById(R.id.iv_remember_phone_verify_code);
        //去掉手机号选项，要去掉的是它的父控件，否则下面无法动态添加，存在父控件
        indexOfChild = cl_parent_layout.indexOfChild(fl_layout);
        //输入验证码或登录密码
        et_input_verify_code = (EditText) findViewById(com.kcaacdd.gcvc.R.id.et_input_verify_code);
        text_input_layout = findViewById(com.kcaacdd.gcvc.R.id.text_input_layout);
        //清除验证码
        iv_clear2 = (ImageView) findViewById(com.kcaacdd.gcvc.R.id.iv_clear2);
        tv_remember_login_pw = (TextView) findViewById(R.id.tv_remember_login_pw);
        tv_remember_phone_verify_code = findViewById(R.id.tv_remember_phone_verify_code);
        //显示或隐藏密码
        iv_show_or_hide_pw2 = (ImageView) findViewById(com.kcaacdd.gcvc.R.id.iv_show_or_hide_pw2);
        //登录
        btn_login = (TextView) findViewById(R.id.btn_login);
        ll_login = findViewById(com.kcaacdd.gcvc.R.id.ll_login);
        //注册
        btn_register = (TextView) findViewById(R.id.btn_register);
        lock_img = findViewById(R.id.lock_img);
        //免费试玩
        tv_wander_around = findViewById(R.id.tv_wander_around);
        tv_contact_customer_service = findViewById(R.id.tv_contact_customer_service);


        //赞助
        ll_sponsor = findViewById(com.kcaacdd.gcvc.R.id.ll_sponsor);
        //输入账号
        et_input_account = pwView.findViewById(R.id.et_input_account);
        //输入密码
        et_input_pw = (EditText) pwView.findViewById(R.id.et_input_pw);
        //显示或隐藏密码
        iv_show_or_hide_pw = pwView.findViewById(R.id.iv_show_or_hide_pw);
        iv_clear_text = (ImageView) pwView.findViewById(R.id.iv_clear_text);
        //是否保存密码
        tv_remember_pw = (TextView) pwView.findViewById(R.id.tv_remember_pw);
        tv_forget_pw = pwView.findViewById(R.id.tv_forget_pw);
        iv_remember_pw = pwView.findViewById(R.id.iv_remember_pw);
        iv_loading_svg = (ImageView) findViewById(com.kcaacdd.gcvc.R.id.iv_loading_svg);
        // Deferred until the views are laid out. If the account form should show, isPwLogin is set
        // to false first so that clicking lock_img flips it back to true and swaps pwView in. Then
        // ll_remember_login_pw is clicked so the phone form starts in login-password mode. onClick
        // exempts both ids from the fast-click guard, so these back-to-back clicks are not
        // dropped.
        tv_remember_login_pw.post(new Runnable() {
            @Override
            public void run() {
                iv_remember_pw.setImageResource(!tempIsSavePw ? R.drawable.ic_unselect : R.drawable.ic_selected);
                iv_remember_phone_verify_code.setImageResource(R.drawable.ic_selected);
                if (isPwLogin) {
                    isPwLogin = false;
                    lock_img.performClick();
                }
                ll_remember_login_pw.performClick();
            }
        });
        //根据是否保存密码，是否账密登录设置账号或账号密码
        if (isSavePw) {
            if (!isPwLogin) {
                String account = AppSPUtils.getInstance().getString("account");
                et_phone_input.setText(account);
            } else {
                String account = AppSPUtils.getInstance().getString("account");
                String pw = AppSPUtils.getInstance().getString("password");
                et_input_account.setText(account);
                et_input_pw.setText(pw);
            }
        }
        //免费试玩
        tv_wander_around.setOnClickListener(this);
        tv_get_verify_code.setOnClickListener(this);
        lock_img.setOnClickListener(this);
        tv_area_code.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        ll_login.setOnClickListener(this);
        tv_forget_pw.setOnClickListener(this);
        iv_clear1.setOnClickListener(this);
        iv_clear_text.setOnClickListener(this);
        iv_show_or_hide_pw.setOnClickListener(this);
        iv_show_or_hide_pw2.setOnClickListener(this);
        tv_remember_pw.setOnClickListener(this);
        iv_clear2.setOnClickListener(this);
        iv_clear3.setOnClickListener(this);
        tv_go_web.setOnClickListener(this);
        tv_contact_customer_service.setOnClickListener(this);
        ll_remember_phone_verify_code.setOnClickListener(this);
        ll_remember_login_pw.setOnClickListener(this);
        // Each pairing ties an input to its clear icon so the icon follows whether the field has
        // text.
        TextWatcherCleanIconVisibilityUtils.Companion.textWatcherCleanIconVisibility(et_phone_input, iv_clear1);
        TextWatcherCleanIconVisibilityUtils.Companion.textWatcherCleanIconVisibility(et_input_account, iv_clear_text);
        TextWatcherCleanIconVisibilityUtils.Companion.textWatcherCleanIconVisibility(et_input_verify_code, iv_clear2);
        TextWatcherCleanIconVisibilityUtils.Companion.textWatcherCleanIconVisibility(et_input_pw, iv_clear3);
        // The sponsor entry uses its own listener, so the fast-click guard in onClick does not
        // apply to it.
        ll_sponsor.setOnClickListener(v -> {
            ShakeUtils.Companion.shake(LoginActivity.this);
            Intent intent = new Intent(LoginActivity.this, SponsorActivity.class);
            startActivity(intent);
        });
        // All four inputs report to this activity's afterTextChanged, which re-evaluates the login
        // button through isLoginClick.
        et_phone_input.addTextChangedListener(this);
        et_input_verify_code.addTextChangedListener(this);
        et_input_account.addTextChangedListener(this);
        et_input_pw.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeated clicks, except on the two mode toggles, so that the programmatic
        // clicks made in initView's post both go through.
        if (NoDoubleClickUtils.Companion.isFastClick() && (v.getId() != R.id.ll_remember_login_pw && v.getId() != R.id.lock_img)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_wander_around:
                // Starts MainActivity only if the application says it is not open yet; the login
                // screen closes either way.
                if (!(((MyApplication) MyApplication.Companion.getContext()).isOpenMainActivity())) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.btn_register:   //注册
                Intent intent = new Intent(this, RegisterActivity.class);
                // Tells the register screen which form was active: "1" for account-and-password,
                // "2" for phone.
                intent.putExtra("isPhoneCodeRegister", isPwLogin ? "1" : "2");
                startActivity(intent);
                break;
            case com.kcaacdd.gcvc.R.id.tv_get_verify_code:   //获取验证码
                // While the countdown runs the button text shows a number instead of the get-code
                // label, so taps are ignored until onFinish restores the label.
                if (!Objects.equals(tv_get_verify_code.getText().toString(), LanguageManager.INSTANCE.getString(R.string.get_verify_code))) {
                    return;
                }
                if (TextUtils.isEmpty(et_phone_input.getText().toString())) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_phone_code));
                    return;
                }
                // Marks the coming captcha as a code request, so onVerifySuccess calls
                // getVerifyCode instead of login.
                isGetVerifyCode = true;
                startVerify(false);
                break;
            case com.kcaacdd.gcvc.R.id.ll_login:   //登录
                // Clears the captcha id, so the first attempt is sent without one; if the server
                // answers with code 511, onError starts a captcha and the retry carries a new id.
                random = "";
                if (isPwLogin) {
                    account = et_input_account.getText().toString();
                    password = et_input_pw.getText().toString();
                    if (TextUtils.isEmpty(account)) {
                        ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_account));
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_pw));
                        return;
                    }
                } else {
                    // Phone login reads areaCodes.get(index) when it builds the request, so
                    // nothing is sent before the area list has loaded.
                    if (areaCodes == null || areaCodes.isEmpty()) {
                        return;
                    }
                    account = et_phone_input.getText().toString();
                    if (TextUtils.isEmpty(et_phone_input.getText().toString())) {
                        ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_phone_code));
                        return;
                    }
                    if (TextUtils.isEmpty(et_input_verify_code.getText().toString())) {
                        // The empty-field message follows the current mode: verify code in code
                        // mode, login password otherwise.
                        if (isVerifyLogin) {
                            ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_verify_code));
                        } else {
                            ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_login_pw));
                        }
                        return;
                    }
                }
                // Routes a captcha solved during this attempt to login. The label is then hidden
                // and a GIF spinner shown; the error, captcha and success paths later restore the
                // label and clear the spinner.
                isGetVerifyCode = false;
                btn_login.setVisibility(View.GONE);
                Glide.with(this).asGif().load(R.drawable.loading_img).into(iv_loading_svg);
                login();
                break;
            case R.id.iv_clear1://清空手机号
                et_phone_input.setText("");
                break;
            case com.kcaacdd.gcvc.R.id.iv_clear2://清空验证码
                et_input_verify_code.setText("");
                break;
            case R.id.iv_clear3://清空密码
                et_input_pw.setText("");
                break;
            case R.id.iv_clear_text://清空账号
                et_input_account.setText("");
                break;
            case R.id.tv_contact_customer_service:  //联系客服
                startActivity(new Intent(this, CustomerServiceActivity.class));
                break;
            // Swaps the form at indexOfChild and updates type and the button label. Text already
            // typed in either form is kept, because the detached views stay in memory.
            case R.id.lock_img:     //登录切换
                if (isPwLogin) {
                    isPwLogin = false;
                    type = "2";
                    btn_login.setText(LanguageManager.INSTANCE.getString(R.string.login_by_phone_code));
                    lock_img.setImageResource(R.drawable.login_by_pw_and_ac);
                    //去掉账密登录
                    cl_parent_layout.removeViewAt(indexOfChild);
                    //显示手机号登录
                    cl_parent_layout.addView(fl_layout, indexOfChild);
                } else {
                    isPwLogin = true;
                    type = "1";
                    btn_login.setText(LanguageManager.INSTANCE.getString(R.string.login));
                    lock_img.setImageResource(R.drawable.login_by_phone_layer_list);
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the 25dp top
                    // margin spaces the account form below the views above it.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams.topMargin = SizeUtils.dp2px(this, 25);
                    pwView.setLayoutParams(layoutParams);
                    //去掉手机号登录，显示账密登录
                    cl_parent_layout.removeViewAt(indexOfChild);
                    cl_parent_layout.addView(pwView, indexOfChild);
                }
                // The new form may have different fields filled, so the login button style is
                // recomputed.
                isLoginClick();
                break;
            case com.kcaacdd.gcvc.R.id.tv_area_code:  //选择区号
                showAreaCodePopwindow();
                break;
            case R.id.tv_forget_pw:  //忘记密码
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
            case R.id.tv_go_web:    //网址
                WebUtils.Companion.startWeb(this);
                break;
            // Flips the account password between masked and visible, then moves the cursor back to
            // the end of the text after the transformation change.
            case R.id.iv_show_or_hide_pw://显示或隐藏密码
                if (_pwdIsVisible) {
                    //设置EditText的显示和隐藏
                    et_input_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    et_input_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                _pwdIsVisible = !_pwdIsVisible;
                et_input_pw.setSelection(et_input_pw.getText().length());
                iv_show_or_hide_pw.setImageResource(_pwdIsVisible ? R.drawable.pic_eyes_open : R.drawable.pic_eyes_hide);
                break;
            // Same flip for the phone form's second field; only reachable in login-password mode,
            // because code mode hides this icon.
            case com.kcaacdd.gcvc.R.id.iv_show_or_hide_pw2://显示或隐藏密码
                if (_pwdIsVisible2) {
                    //设置EditText的显示和隐藏
                    et_input_verify_code.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    et_input_verify_code.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                _pwdIsVisible2 = !_pwdIsVisible2;
                et_input_verify_code.setSelection(et_input_verify_code.getText().length());
                iv_show_or_hide_pw2.setImageResource(_pwdIsVisible2 ? R.drawable.pic_eyes_open : R.drawable.pic_eyes_hide);
                break;
            // Only the unsaved working copy changes here; preferences are written after a
            // successful login.
            case R.id.tv_remember_pw:   //是否保存密码,账号登录
                iv_remember_pw.setImageResource(tempIsSavePw ? R.drawable.ic_unselect : R.drawable.ic_selected);
                tempIsSavePw = !tempIsSavePw;
                break;
            // Puts the phone form's second field into login-password mode: it clears the field,
            // sets a text password input type, blocks CJK ideographs, keeps the earlier visibility
            // choice, shows the eye icon and hides the get-code button.
            case R.id.ll_remember_login_pw://切换账密登录
                isVerifyLogin = false;
                et_input_verify_code.setText("");
                et_input_verify_code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                et_input_verify_code.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {
                        // Rejects the whole inserted chunk if any character is a CJK unified
                        // ideograph; for example, pasting "ab中" inserts nothing. Returning null
                        // accepts the input unchanged.
                        for (int i = start; i < end; i++) {
                            if (Character.UnicodeBlock.of(source.charAt(i)) ==
                                    Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                                return "";
                            }
                        }
                        return null;
                    }
                }});//禁止输入中文
                //显示隐藏密码
                if (_pwdIsVisible2) {
                    //设置EditText的显示和隐藏
                    et_input_verify_code.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_input_verify_code.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                text_input_layout.setHint(LanguageManager.INSTANCE.getString(R.string.login_pw));
                iv_show_or_hide_pw2.setVisibility(View.VISIBLE);
                tv_get_verify_code.setVisibility(View.GONE);
                iv_remember_phone_verify_code.setImageResource(R.drawable.ic_unselect);
                iv_remember_login_pw.setImageResource(R.drawable.ic_selected);
                isLoginClick();
                break;
            // Puts the second field into code mode: digits only, always shown plainly, with the
            // eye icon hidden and the get-code button visible. _pwdIsVisible2 is left as it was
            // for the next switch back.
            case R.id.ll_remember_phone_verify_code://切换验证码登录
                isVerifyLogin = true;
                et_input_verify_code.setText("");
                et_input_verify_code.setInputType(InputType.TYPE_CLASS_NUMBER);
                et_input_verify_code.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                text_input_layout.setHint(LanguageManager.INSTANCE.getString(R.string.verify_code));
                iv_show_or_hide_pw2.setVisibility(View.GONE);
                tv_get_verify_code.setVisibility(View.VISIBLE);
                iv_remember_phone_verify_code.setImageResource(R.drawable.ic_selected);
                iv_remember_login_pw.setImageResource(R.drawable.ic_unselect);
                isLoginClick();
                break;
        }
    }

    /**
     * 显示地区区号弹窗
     */
    private void showAreaCodePopwindow() {
        // In code mode the picker lists only entries with isSend "1", so a country that cannot
        // receive SMS codes cannot be chosen there.
        if (areaCodes == null) {
            return;
        }
        List<Beans.CountryCurrencyLanguageBean> tempAreaCodes = new ArrayList<>();
        if (isVerifyLogin) {
            for (Beans.CountryCurrencyLanguageBean areaCode : areaCodes) {
                if (Objects.equals(areaCode.isSend(), "1")) {
                    tempAreaCodes.add(areaCode);
                }
            }
        } else {
            tempAreaCodes.addAll(areaCodes);
        }
        new SearchAreaCodeSelectDialog(this, R.style.BottomPourDialogStyle, tempAreaCodes, new Function1<Beans.CountryCurrencyLanguageBean, Unit>() {
            @Override
            public Unit invoke(Beans.CountryCurrencyLanguageBean countryCurrencyLanguageBeanSimpleBaseResponse) {
                // The dialog returns an entry from the possibly filtered list, so it is matched
                // back to the full areaCodes by countryId. For example, with full list [A (isSend
                // "0"), B (isSend "1")], code mode shows only B, and choosing it sets index to 1.
                for (int i = 0; i < areaCodes.size(); i++) {
                    if (Objects.equals(areaCodes.get(i).getCountryId(), countryCurrencyLanguageBeanSimpleBaseResponse.getCountryId())) {
                        index = i;
                        tv_area_code.setText("+" + areaCodes.get(index).getAreaCode());
                        setPhoneCodeGone(true);
                        break;
                    }
                }
                return null;
            }
        }).show();
    }

    /**
     * 普通登录
     */
    private void login() {
        // Builds the login request from the active form. Account login sends the account and the
        // MD5 of the password. Phone login joins area code and number, so "86" and "123456" give
        // phone "86123456", and it adds either the SMS code or the MD5 of the login password.
        LoginBean loginBean = new LoginBean();
        loginBean.setLoginType(type);
        if (Objects.equals(type, "1")) {
            loginBean.setAccount(et_input_account.getText().toString());
            loginBean.setPassword(MD5Utils.getMD5(et_input_pw.getText().toString()));
        } else {
            loginBean.setPhone(areaCodes.get(index).getAreaCode() + et_phone_input.getText().toString());
            loginBean.setAreaCode(areaCodes.get(index).getAreaCode());
            if (isVerifyLogin) {
                //1登录密码登录，2验证码登录
                pwType = "2";
                loginBean.setPhoneCode(et_input_verify_code.getText().toString());
            } else {
                pwType = "1";
                //密码登录
                loginBean.setPassword(MD5Utils.getMD5(et_input_verify_code.getText().toString()));
            }
        }
        // Captcha id and slider answer: both are empty or stale on an attempt made without a
        // captcha, and filled after onVerifySuccess.
        loginBean.setUuid(random);
        loginBean.setX(percent_x);
        // Account login always sends pwType "1"; phone login sends the value chosen above for the
        // current mode.
        loginBean.setPwType(isPwLogin ? "1" : pwType);
        ticketControllerLoader.Login(loginBean).subscribe(new ErrorHandleSubscriber<BaseResponse<LoginResponse>>(RxErrorHandler.newInstance(LoginActivity.this)) {
            @Override
            public void onError(Throwable t) {
                // Any captcha dialog still open is closed first, whatever the outcome.
                if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                    verifyImgDialog.dismiss();
                }
                // The spinner is reset at the end, except for code 511: there startVerify takes
                // over, and its own callbacks or the dialog's dismiss restore the login label.
                boolean isReset = true;
                if (t instanceof ApiException) {
                    int code = ((ApiException) t).getCode();
                    if (code == 511) {  //验证码
                        isReset = false;
                        // Codes 512 to 515 each open a follow-up screen or dialog and clear the
                        // captcha values, so the next attempt starts without a captcha.
                        startVerify(false);
                    } else if (code == 512) { //验证手机号
                        showVerificationPhoneDialog();
                        percent_x = "";
                        random = "";
                    } else if (code == 513) {//验证资金密码
                        showVerifyFundsPasswordDialog();
                        percent_x = "";
                        random = "";
                    } else if (code == 514) {//联系客服
                        showCustomerServiceDialog();
                        percent_x = "";
                        random = "";
                    } else if (code == 515) {//新账号首次设置密码
                        startNewAccountSetting();
                        percent_x = "";
                        random = "";
                    } else {
                        // Any other API error shows the server message and leaves random and
                        // percent_x unchanged.
                        ToastUtils.s(LoginActivity.this, t.getMessage());
                        isClicked = false;
                        isClicked2 = false;
                    }
                } else {
                    // Non-API failures such as network errors clear the captcha values and open
                    // the network error dialog.
                    percent_x = "";
                    random = "";
                    isClicked = false;
                    isClicked2 = false;
                    showErrorDialog();
                }
                if (isReset) {
                    btn_login.setVisibility(View.VISIBLE);
                    Glide.with(LoginActivity.this).clear(iv_loading_svg);
                }
            }

            @Override
            public void onNext(BaseResponse<LoginResponse> data) {
                if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                    verifyImgDialog.dismiss();
                }
                // Resets the flag to its default so a later captcha prompt sends a code unless the
                // login button clears it again.
                isGetVerifyCode = true;
                startLogin(data.data, false);
            }


            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 显示该手机号码已解绑 请联系在线客服弹窗
     */
    private void showCustomerServiceDialog() {
        // A single-button notice: both labels are the same, the left button is hidden, and the
        // callback returns without further action.
        TipsFragmentDialog mDialog = new TipsFragmentDialog(LanguageManager.INSTANCE.getString(R.string.unbind_phone_tips), "",
                LanguageManager.INSTANCE.getString(R.string.got_it), LanguageManager.INSTANCE.getString(R.string.got_it),
                () -> {
                    return null;
                });
        mDialog.setLeftViewVisibility(View.GONE);
        mDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 请求验证码
     *
     * @param isChange 切换
     */
    private void startVerify(boolean isChange) {
        // Cancels a captcha fetch still in flight, so an older response cannot open a second
        // dialog over the new one.
        if (validateImgSubscribe != null) { //请求验证码超时
            validateImgSubscribe.dispose();
        }
        // A new 7-digit session id for every fetch, including refreshes, so the slider answer is
        // paired with the latest image.
        random = getRandom(7);
        ticketControllerLoader.queryImageCap2().subscribe(new ErrorHandleSubscriber<BaseResponse<Input<WordCaptchaGetIt>>>(RxErrorHandler.newInstance(LoginActivity.this)) {
            @Override
            public void onComplete() {
                // On completion the login label comes back and the spinner is cleared, even while
                // the captcha dialog stays open.
                btn_login.setVisibility(View.VISIBLE);
                Glide.with(LoginActivity.this).clear(iv_loading_svg);
            }

            @Override
            public void onSubscribe(Disposable d) { //请求验证码超时 处理
                super.onSubscribe(d);
                // Kept so the next call or onDestroy can dispose this fetch.
                validateImgSubscribe = d;
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // On an API error only the click flags are reset; other failures open the network
                // error dialog. The login label is restored in both cases.
                if (t instanceof ApiException) {
                    ((ApiException) t).getCode();
                    isClicked = false;
                    isClicked2 = false;
                } else {
                    showErrorDialog();
                }
                btn_login.setVisibility(View.VISIBLE);
                Glide.with(LoginActivity.this).clear(iv_loading_svg);
            }

            @Override
            public void onNext(BaseResponse<Input<WordCaptchaGetIt>> inputBaseResponse) {
                // Without capData nothing is shown, and the label is restored by onComplete. The
                // response's type is copied into the captcha data before the dialog gets it.
                if (inputBaseResponse.capData != null) {
                    inputBaseResponse.capData.setType(inputBaseResponse.type);
                    Input<WordCaptchaGetIt> img = inputBaseResponse.capData;
                    // isChange false builds a new dialog bound to this activity; true reuses the
                    // existing dialog for an onRefresh, so verifyImgDialog must already exist in
                    // that case.
                    if (!isChange) {
                        verifyImgDialog = new OneVerifyImgDialog(LoginActivity.this, R.style.BottomPourDialogStyle);
                        verifyImgDialog.setOnVerifySuccessListener(LoginActivity.this);
                        verifyImgDialog.setImage(img);
                    } else {
                        verifyImgDialog.setImage(img);
                        verifyImgDialog.changeImg();
                    }
                    // Tells the dialog who is verifying: the typed account in account mode,
                    // otherwise area code plus trimmed phone number.
                    verifyImgDialog.setPhoneAndAccount(isPwLogin ? account : areaCodes.get(index).getAreaCode() + et_phone_input.getText().toString().trim(), true);
                    //再次开启
                    verifyImgDialog.setOnDismissListener(dialogInterface -> {
                        if (!isDrag) { //拖动滑块的隐藏
                            btn_login.setVisibility(View.VISIBLE);
                            Glide.with(LoginActivity.this).clear(iv_loading_svg);
                        } else {
                            isDrag = false;
                        }
                        isClicked = false;
                        isClicked2 = false;
                    });
                    // On a refresh the dialog is usually already open, so show() is called only
                    // when it is not.
                    if (!verifyImgDialog.isShowing()) {
                        verifyImgDialog.show();
                    }
                }
            }
        });
    }

    /**
     * 显示手机验证弹窗
     */
    private void showVerificationPhoneDialog() {
        // Opens the phone verification screen in verify mode for the account used in the last
        // attempt; in phone mode that is the number without its area code.
        Intent intent = new Intent(this, BindOrVerifyPhoneActivity.class);
        intent.putExtra("isBindPhone", false);
        intent.putExtra("account", account);
        startActivity(intent);
    }

    /**
     * Passes the last attempted account as the phone, the selected area code, and whether that
     * area can receive SMS codes, all read from areaCodes.get(index).
     */
    private void startNewAccountSetting() {
        Intent intent = new Intent(this, NewAccountSettingActivity.class);
        intent.putExtra("phone", account);
        intent.putExtra("areaCode", areaCodes.get(index).getAreaCode());
        intent.putExtra("isSend", Objects.equals(areaCodes.get(index).isSend(), "1"));
        startActivity(intent);
    }

    /**
     * 显示资金密码验证弹窗
     */
    private void showVerifyFundsPasswordDialog() {
        // Forwards the last account, the password field value and the unsaved remember choice to
        // the funds-password screen.
        Intent intent = new Intent(this, FundsPasswordVerifyActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("password", password);
        intent.putExtra("tempIsSavePw", tempIsSavePw);
        startActivity(intent);
    }

    /**
     * 生成指定位的随机数
     */
    private String getRandom(int len) {
        // Returns a decimal string of exactly len digits, and len must be 1 to 9 so that max fits
        // in an int. With len 7: min is 1,000,000, max is 10,000,000, and nextInt gives 0 to
        // 9,999,999; a draw of 42 is below min and becomes 1,000,042, while 5,300,000 stays as it
        // is.
        int min = (int) Math.pow(10, len - 1);
        int max = 10 * min;
        Random rand = new Random();
        int tmp = rand.nextInt(max);
        if (tmp < min) {
            tmp += min;
        }
        return String.valueOf(tmp);
    }

    /**
     * Stores the user data and the remember choice before routing. Both calls in this class pass
     * isBindPhone false, so the password-update branch depends only on getIsUpdatePW.
     */
    private void startLogin(LoginResponse loginResponse, boolean isBindPhone) {
        AppSPUtils.getInstance().saveUserInfo(loginResponse);
        //保存密码
        saveOrClearLoginParams(account, password);
        AppSPUtils.getInstance().put("shareRedPackage", loginResponse.getShareRedPackage());
        btn_login.setVisibility(View.VISIBLE);
        Glide.with(LoginActivity.this).clear(iv_loading_svg);
        // isAutoRe "3" or "4" shows a prompt whose confirm button opens either phone binding with
        // trade-password setup ("3") or trade-password setup ("4"); the login screen stays open
        // behind it.
        if (Objects.equals(loginResponse.getIsAutoRe(), "3") || Objects.equals(loginResponse.getIsAutoRe(), "4")) {
            new TipsFragmentDialog(LanguageManager.INSTANCE.getString(R.string.auto_register_tips), "",
                    LanguageManager.INSTANCE.getString(R.string.cancle),
                    LanguageManager.INSTANCE.getString(R.string.go_to_set),
                    () -> {
                        if (Objects.equals(loginResponse.getIsAutoRe(), "3")) { //绑定手机并设置资金密码
                            Intent intent = new Intent(this, BindOrVerifyPhoneActivity.class);
                            intent.putExtra("isForceBind", true);
                            intent.putExtra("isLoginOpen", true);
                            intent.putExtra("isSetTradePassword", true);
                            startActivity(intent);
                        } else if (Objects.equals(loginResponse.getIsAutoRe(), "4")) { //跳转资金密码设置
                            Intent intent = new Intent(this, ModifyPwActivity.class);
                            intent.putExtra("isModifyLoginPw", false);
                            intent.putExtra("isModifyTradePassword", false);
                            intent.putExtra("isSetTradePassword", true);
                            startActivity(intent);
                        }
                        return null;
                    }).show(getSupportFragmentManager(), "");
        } else if (loginResponse.getIsUpdatePW() && !isBindPhone) {
            // Moves the saved token into Constants.temporarilyToken and blanks the stored one
            // before the modify-password dialog opens.
            Constants.temporarilyToken = AppSPUtils.getInstance().getString("token");
            AppSPUtils.getInstance().put("token", "");
            new ModifyPasswordFragmentDialog().show(getSupportFragmentManager(), "");
        } else if (loginResponse.getIsBindPhone()) {
            Intent intent = new Intent(this, BindOrVerifyPhoneActivity.class);
            intent.putExtra("isForceBind", true);
            intent.putExtra("isLoginOpen", true);
            startActivity(intent);
        } else {
            // Normal path: opens MainActivity if it is not open yet, broadcasts the login so other
            // screens can react, and closes this screen.
            if (!(((MyApplication) MyApplication.Companion.getContext()).isOpenMainActivity())) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            EventBus.getDefault().post(new LoginEventMessage());
            finish();
        }
    }


    private void saveOrClearLoginParams(String account, String password) {
        // Writes the remember choice and the active form ("1" account, "2" phone), which initView
        // reads on the next launch. Account and password are stored only when remembering is on
        // and are blanked otherwise.
        AppSPUtils.getInstance().commitput("isSavePw", tempIsSavePw);
        AppSPUtils.getInstance().commitput("isPwLogin", isPwLogin ? "1" : "2");
        AppSPUtils.getInstance().commitput("account", !tempIsSavePw ? "" : account);
        AppSPUtils.getInstance().commitput("password", !tempIsSavePw ? "" : password);
    }

    /**
     * 滑块验证成功
     */
    @Override
    public void onVerifySuccess(String x) {
        // Keeps the slider answer for the next request. In phone mode with a code request pending
        // it sends the SMS code; in every other case it resubmits the login.
        this.percent_x = x;
        if (!isPwLogin && isGetVerifyCode) {
            getVerifyCode();
        } else {
            login();
        }
    }


    /**
     * 获取手机验证码
     */
    private void getVerifyCode() {
        // Sends the SMS code request with the trimmed full number, area code and the captcha
        // values just produced.
        LoginBean loginBean = new LoginBean();
        loginBean.setPhone(areaCodes.get(index).getAreaCode() + et_phone_input.getText().toString().trim());
        loginBean.setX(percent_x);
        loginBean.setUuid(random);
        loginBean.setAreaCode(areaCodes.get(index).getAreaCode());
        ticketControllerLoader.sendPhoneCode(loginBean).subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(LoginActivity.this)) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                    verifyImgDialog.dismiss();
                }
                // Code 511 starts a new captcha for the code request; other API errors get only
                // the base handler's treatment, and non-API failures open the network dialog.
                if (t instanceof ApiException) {
                    int code = ((ApiException) t).getCode();
                    if (code == 511) { //显示验证图片
                        isGetVerifyCode = true;
                        startVerify(false);
                    }
                } else {
                    showErrorDialog();
                }
                percent_x = "";
                random = "";
            }

            @Override
            public void onNext(BaseResponse response) {
                if (verifyImgDialog != null && verifyImgDialog.isShowing()) {
                    verifyImgDialog.dismiss();
                }
                // On success the captcha values are cleared, the server's remark is shown and the
                // 60-second countdown starts, which also blocks further code requests.
                percent_x = "";
                random = "";
                ToastUtils.s(LoginActivity.this, response.remark);
                startTimer();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onRefresh() {
        // Called by the captcha dialog for a new image; it reuses the open dialog instead of
        // building another.
        startVerify(true);
    }

    @Override
    public void onVerificationPass(LoginResponse data) {
        // Verification completed in VerifyDialog goes through the same post-login routing as a
        // direct login.
        startLogin(data, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        // Area selections are applied only while this screen is on top and the bundle's "AreaCode"
        // string is empty; "position" is used directly as an index into areaCodes.
        if (((MyApplication) MyApplication.Companion.getContext()).getInTopActivity() instanceof LoginActivity) {
            int position = bundle.getInt("position");
            if (TextUtils.isEmpty(bundle.getString("AreaCode"))) {
                index = position;
                tv_area_code.setText("+" + areaCodes.get(index).getAreaCode());
                setPhoneCodeGone(true);
            }
        }
        // AlreadyBindPhone is handled whether or not this screen is on top: it opens MainActivity
        // if needed, broadcasts the login and closes this screen.
        if (bundle.getBoolean("AlreadyBindPhone")) {
            if (!(((MyApplication) MyApplication.Companion.getContext()).isOpenMainActivity())) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            EventBus.getDefault().post(new LoginEventMessage());
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEventMessage loginEventMessage) {
        // Any completed login, including one broadcast from another screen, closes the login
        // screen.
        finish();
    }

    /**
     * 启动倒计时等待
     */
    private void startTimer() {
        // Runs 60 seconds in 1-second ticks. Each tick shows 60 minus the whole seconds left; with
        // 45,000 ms left the label shows 15.
        timer = new MyCountDownTimer(60 * 1000, 1000) {
            //参数依次为总时长,和计时的时间间隔
            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_verify_code.setText(String.format(LanguageManager.INSTANCE.getString(R.string.reload_phone_code),
                        60 - millisUntilFinished / 1000));
            }

            @Override
            public void onFinish(long millisUntilFinished) {
                // Restoring the get-code label is what lets the button accept taps again, because
                // the click handler compares against this text.
                tv_get_verify_code.setText(LanguageManager.INSTANCE.getString(R.string.get_verify_code));
            }
        };
        timer.start();

    }

    @Override
    protected void onDestroy() {
        // Releases the event subscription, the countdown and any pending captcha fetch, then sets
        // the application's login-open flag.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        if (validateImgSubscribe != null) {
            validateImgSubscribe.dispose();
        }
        ((MyApplication) MyApplication.Companion.getContext()).setIsOpenLogin(true);
    }

    /**
     * Also refreshes the account and password fields from the account form. In account mode both
     * fields must be non-empty; in phone mode the phone number and the second field must both be
     * non-empty. The result picks the button background.
     */
    private void isLoginClick() {
        boolean isEnabled = false;
        if (isPwLogin) {
            account = et_input_account.getText().toString();
            password = et_input_pw.getText().toString();
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) isEnabled = true;
        } else {
            if (!TextUtils.isEmpty(et_phone_input.getText().toString())
                    && !TextUtils.isEmpty(et_input_verify_code.getText().toString()))
                isEnabled = true;
        }
        if (isEnabled) {
            ll_login.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg);
            ll_login.setEnabled(true);
        } else {
            ll_login.setBackgroundResource(R.drawable.corner_bg_d6d6d6);
            ll_login.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared by all four inputs, so any edit recomputes the login button style.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        isLoginClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeLanguageEventMessage message) {
        // Recreates the activity so that every label read through LanguageManager is loaded again;
        // onCreate registers with EventBus again after onDestroy unregistered it.
        recreate();
    }

    private void showErrorDialog() {
        // Shows at most one network dialog at a time; the flag is cleared only when its retry
        // callback runs.
        if (isDialogShow) {
            return;
        }
        isDialogShow = true;
        NoNetWorkFragmentDialog noNetWorkFragmentDialog = new NoNetWorkFragmentDialog("10006", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                getBaseUrl();
                isDialogShow = false;
                return null;
            }
        });
        // Shown on the fragment manager of whichever activity is on top, so it appears even when
        // another screen covers this one; that activity must be a FragmentActivity.
        noNetWorkFragmentDialog.show(((FragmentActivity) ((MyApplication) MyApplication.Companion.getContext()).getInTopActivity()).getSupportFragmentManager(), "");
    }

    private void getBaseUrl() {
        // Fetches a new base address. Success shows a toast, and failure opens the error dialog
        // again, which can appear because the retry already cleared isDialogShow.
        GetOSSUrl getOSSUrl = new GetOSSUrl();
        getOSSUrl.setGetBaseUrlListener(new GetOSSUrl.GetBaseUrlListener() {
            @Override
            public void onSuccess() {
                ToastUtils.s(LoginActivity.this, LanguageManager.INSTANCE.getString(R.string.url_replace_success));
            }

            @Override
            public void onFail(String msg) {
                showErrorDialog();
            }
        });
        // The fetch starts only when ConstantsUrls.APPTYPE is not "3"; otherwise the retry does
        // nothing after closing the dialog.
        if (!Objects.equals(ConstantsUrls.APPTYPE, "3")) {
            getOSSUrl.start();
        }
    }
}
