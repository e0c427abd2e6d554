/*
 * Drives the sign-up screen, where a user registers either with a username or with a phone number
 * plus SMS code, and then logs the new account in. On create it fetches a prefilled invite code
 * and then asks whether an invite code and a real name are required. In parallel it fetches the
 * country/area-code list and the currency list, and it lays out the fields for the chosen mode.
 * Every server call that needs a captcha goes through startVerify, whose image dialog reports back
 * to onVerifySuccess; depending on isGetVerifyCode, that callback either sends an SMS code or
 * builds the registration request. A successful registration triggers login(), and startLogin then
 * stores the session and routes to the main screen, a password-change dialog or phone binding.
 * Currency, language and area-code choices arrive as EventBus bundles, so the activity registers
 * on the bus in onCreate and unregisters in onDestroy.
 */
package com.ld.sport.ui.login;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.example.verificationcodedemo.model.Input;
import com.example.verificationcodedemo.model.WordCaptchaGetIt;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.config.Constants;
import com.ld.sport.config.ConstantsUrls;
import com.ld.sport.http.Beans;
import com.ld.sport.http.LoginBean;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.CurrencyTypeBean;
import com.ld.sport.http.bean.IsphoneBean;
import com.ld.sport.http.core.ApiException;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.ChangeLanguageEventMessage;
import com.ld.sport.http.eventbus.GameRefreshEventMessage;
import com.ld.sport.http.eventbus.LoginEventMessage;
import com.ld.sport.ui.app.MyApplication;
import com.ld.sport.ui.base.BaseActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.language.LanguageUtil;
import com.ld.sport.ui.login.dialog.BottomDialog_3;
import com.ld.sport.ui.login.dialog.OneVerifyImgDialog;
import com.ld.sport.ui.login.dialog.SearchAreaCodeSelectDialog;
import com.ld.sport.ui.login.dialog.VerifyDialog;
import com.ld.sport.ui.main.MainActivity;
import com.ld.sport.ui.main.maindialogs.ModifyPasswordFragmentDialog;
import com.ld.sport.ui.me.invite.CustomerServiceActivity;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.GetOSSUrl;
import com.ld.sport.ui.utils.ImageUrlUtils;
import com.ld.sport.ui.utils.MD5Utils;
import com.ld.sport.ui.utils.MyCountDownTimer;
import com.ld.sport.ui.utils.NoDoubleClickUtils;
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils;
import com.ld.sport.ui.widget.CustomTextWatcher;
import com.ld.sport.ui.widget.NoNetWorkFragmentDialog;
import com.luck.picture.lib.tools.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every tappable view, as the captcha dialog's success and refresh
 * listener, as the VerifyDialog pass listener and as the TextWatcher that restyles the
 * create-account button.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, OneVerifyImgDialog.OnVerifySuccessListener, VerifyDialog.OnVerificationPassListener, TextWatcher {
    private EditText et_phont_input, et_input_verify_code, et_account, et_password, et_password_again, et_name, et_input_referral_code;
    private TextView tv_get_verify_code, tv_input_tips, tv_input_tips2, tv_input_tips3, tv_currency_type, tv_go_to_login, tv_wander_around, tv_area_code, tv_paste, tv_language_type, tv_privacy_policy, tv_customer_service;
    private ImageView iv_clear2, iv_clear1, iv_clear, iv_show_pw, iv_logo_1, iv_hide_pw, iv_currency_type, iv_language_type, iv_clear3, iv_privacy_policy, ld_vip_img, iv_loading_svg, sport_logo;
    /**
     * pwdIsVisible tracks et_password and _pwdIsVisible tracks et_password_again; each starts
     * masked and flips on every tap of its eye icon.
     */
    private boolean pwdIsVisible = false;
    private boolean _pwdIsVisible = false;
    /**
     * These are defaults only: initView replaces currencyType with Constant.CURRENCY_TYPE, and
     * languageType changes only when the country response finds Constant.LANGUAGE in languageTypes
     * or when the user picks a language.
     */
    private String currencyType = "CNY";
    private String languageType = "zh_CN";
    private LinearLayout ll_user_name, ll_user_phone, back, ll_layout1, ll_layout2, ll_layout4, ll_register;
    private FrameLayout ll_create_account, fl_layout1, fl_layout2, fl_layout3, fl_layout5;
    private TextView tv_create_account;
    private EditText[] textViews_1;
    private TextView[] textViews_2;
    private String account;
    private String password;
    private LoginResponse loginResponse;
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    private List<CurrencyTypeBean> currencyTypeBeanList = new ArrayList<>();
    private List<CurrencyTypeBean> lnaguageTypeBeanList = new ArrayList<>();
    /**
     * Parallel arrays: languages[i] is the label shown for the code languageTypes[i]. initView
     * overwrites both from LanguageUtil.languageMap, so these literals apply only until then.
     */
    private String[] languages = {"简体中文", "English", "ภาษาไทย", "Tiếng Việt", "Português brasileiro"};
    private String[] languageTypes = {"zh_CN", "en_US", "th_TH", "vi_VN", "pt_BR"};
    /**
     * Filled in initData with one entry per slot of textViews_1 and textViews_2, which gives three
     * entries, the last holding nulls. Both CustomTextWatcher instances receive it.
     */
    private List<ViewBean> viewBeanList = new ArrayList<>();
    /**
     * Holds fl_layout1 and fl_layout2 in that order, handed to CustomTextWatcher.setEditTextList
     * next to et_account and et_password.
     */
    private List<FrameLayout> frameLayouts = new ArrayList<>();
    /**
     * Holds the server-supplied code until onVerifySuccess overwrites it with the referral field's
     * text; queryIsNeedPhone sends whatever value it holds at call time.
     */
    private String inviteCode = "";
    /**
     * Handle to the latest captcha fetch. It is disposed before each new fetch and in onDestroy,
     * so an older response cannot rebuild the dialog.
     */
    private Disposable validateImgSubscribe;
    /**
     * Together with percent_x this forms the captcha pair: random is the uuid drawn in startVerify
     * and percent_x is the answer from onVerifySuccess. getVerifyCode clears both after its
     * request; register and login reuse them.
     */
    private String random = "";
    private String percent_x = ""; //验证x坐标
    /**
     * Decides what onVerifySuccess does with a solved captcha: true requests an SMS code, false
     * submits the registration.
     */
    private boolean isGetVerifyCode;
    private OneVerifyImgDialog verifyImgDialog;
    private MyCountDownTimer timer;
    /**
     * Both start from the launch extra. isUserNameRegister is then flipped by the mode switch,
     * while isPhoneCodeRegister keeps its launch value.
     */
    private boolean isPhoneCodeRegister, isUserNameRegister;
    /**
     * Must stay in step with isUserNameRegister: "1" goes with username mode and "2" with phone
     * mode, and both login() and onVerifySuccess branch on it.
     */
    private String registerType = "1";//注册类型 1 用户名注册 2 手机号注册
    /**
     * Remembered so that onRefresh fetches a replacement captcha for the same purpose.
     */
    private int type = 0; //验证方式 0图片 1短信
    /**
     * Position of the selected country in areaCodes. It keeps its old value, 0 on first load, when
     * the default area code matches no entry.
     */
    private int index;
    /**
     * Server flags from queryIsNeedPhone. When set, they make the referral code and the real name
     * mandatory both in submit validation and in the button-state check.
     */
    private boolean isInviteCode;
    private boolean isName;
    /**
     * Stays empty until the country response arrives. The phone paths return early while it is
     * empty because they index into it.
     */
    private List<Beans.CountryCurrencyLanguageBean> areaCodes = new ArrayList<>();
    /**
     * State of the terms checkbox, starting ticked; create account is refused while it is false.
     */
    private boolean isAgree = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_register);
        // Looked up before the theme branch because both logo callbacks load into it.
        sport_logo = findViewById(R.id.sport_logo);
        // Detects the light theme by comparing a resolved color resource with white. The light
        // theme gets dark status and navigation icons plus the day logo; otherwise it gets light
        // icons and Constants.nightLoginUrl.
        if (getResources().getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
            ImmersionBar.with(this)
                    .reset()
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true)
                    .navigationBarColor(R.color.color_ffffff_1f1f1f)
                    .navigationBarDarkIcon(true)
                    .keyboardEnable(true)
                    .statusBarColor(R.color.color_ffffff_1f1f1f)
                    .init();
            // 获取logo图片
            ImageUrlUtils.Companion.getLogoUrl(RegisterActivity.this, arg -> {
                // The callback ignores its argument and loads whatever Constants.logginUrl holds
                // when it runs.
                Glide.with(RegisterActivity.this).load(Constants.logginUrl).into(sport_logo);
                return null;
            });
        } else {
            ImmersionBar.with(this)
                    .reset()
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(false)
                    .navigationBarColor(R.color.color_ffffff_1f1f1f)
                    .navigationBarDarkIcon(false)
                    .keyboardEnable(true)
                    .statusBarColor(R.color.color_ffffff_1f1f1f)
                    .init();
            // 获取logo图片
            ImageUrlUtils.Companion.getLogoUrl(RegisterActivity.this, arg -> {
                Glide.with(RegisterActivity.this).load(Constants.nightLoginUrl).into(sport_logo);
                return null;
            });
        }
        // Paired with the unregister in onDestroy; both onEvent subscribers run on the main
        // thread.
        EventBus.getDefault().register(this);
        // The order matters: initData reads textViews_1 and languageTypes, which initView builds,
        // and initListener wires the views that initView looks up.
        initView();
        initData();
        initListener();
    }

    private void initView() {

        // 使用 keySet() 获取所有键的集合
        Set<String> keys = LanguageUtil.languageMap.keySet();
        // 将键的集合转换为数组
        languageTypes = keys.toArray(new String[0]);
        // 使用 values() 获取所有值的集合
        Collection<String> values = LanguageUtil.languageMap.values();
        // 将值的集合转换为数组
        languages = values.toArray(new String[0]);

        // An empty or missing "isPhoneCodeRegister" extra falls back to Constants.registerRoute.
        // Only the value "1" opens username mode; for example "2", or any other string, opens
        // phone mode.
        isPhoneCodeRegister = Objects.equals((TextUtils.isEmpty(getIntent().getStringExtra("isPhoneCodeRegister")) ?
                        Constants.registerRoute : getIntent().getStringExtra("isPhoneCodeRegister")),
                "1");
        // "1" means username mode and "2" means phone mode, matching the switch in onClick and the
        // extra written by startActivityWithEnterAnimation.
        registerType = isPhoneCodeRegister ? "1" : "2";
        isUserNameRegister = isPhoneCodeRegister;
        back = findViewById(com.kcaacdd.gcvc.R.id.back);
        ll_register = findViewById(R.id.ll_register);
        ll_user_name = findViewById(R.id.ll_user_name);
        ll_user_phone = findViewById(R.id.ll_user_phone);
        // The rounded white background marks the active tab: ll_user_name in username mode,
        // ll_user_phone in phone mode.
        if (isUserNameRegister) {
            ll_user_name.setBackgroundResource(R.drawable.bg_ffffff_13);
            ll_user_phone.setBackgroundResource(0);
        } else {
            ll_user_name.setBackgroundResource(0);
            ll_user_phone.setBackgroundResource(R.drawable.bg_ffffff_13);
        }
        ll_layout1 = findViewById(R.id.ll_layout1);
        ll_layout2 = findViewById(com.kcaacdd.gcvc.R.id.ll_layout2);
        ld_vip_img = findViewById(R.id.ld_vip_img);
        iv_loading_svg = findViewById(com.kcaacdd.gcvc.R.id.iv_loading_svg);
        tv_privacy_policy = findViewById(R.id.tv_privacy_policy);
        iv_privacy_policy = findViewById(com.kcaacdd.gcvc.R.id.iv_privacy_policy);
        ll_layout4 = findViewById(R.id.ll_layout4);
        et_input_referral_code = findViewById(R.id.et_input_referral_code);
        et_name = findViewById(com.kcaacdd.gcvc.R.id.et_name);
        iv_clear3 = findViewById(R.id.iv_clear3);
        tv_paste = findViewById(R.id.tv_paste);
        tv_area_code = findViewById(com.kcaacdd.gcvc.R.id.tv_area_code);
        et_phont_input = findViewById(com.kcaacdd.gcvc.R.id.et_phont_input);
        iv_clear1 = findViewById(R.id.iv_clear1);
        fl_layout1 = findViewById(com.kcaacdd.gcvc.R.id.fl_layout1);
        fl_layout2 = findViewById(com.kcaacdd.gcvc.R.id.fl_layout2);
        fl_layout3 = findViewById(com.kcaacdd.gcvc.R.id.fl_layout3);
        fl_layout5 = findViewById(R.id.fl_layout5);
        et_input_verify_code = findViewById(com.kcaacdd.gcvc.R.id.et_input_verify_code);
        iv_clear2 = findViewById(com.kcaacdd.gcvc.R.id.iv_clear2);
        text_input_layout2 = findViewById(R.id.text_input_layout2);
        text_input_layout3 = findViewById(R.id.text_input_layout3);
        tv_get_verify_code = findViewById(com.kcaacdd.gcvc.R.id.tv_get_verify_code);
        et_account = findViewById(com.kcaacdd.gcvc.R.id.et_account);
        iv_clear = findViewById(com.kcaacdd.gcvc.R.id.iv_clear);
        tv_input_tips = findViewById(com.kcaacdd.gcvc.R.id.tv_input_tips);
        tv_currency_type = findViewById(com.kcaacdd.gcvc.R.id.tv_currency_type);
        tv_language_type = findViewById(R.id.tv_language_type);
        et_password = findViewById(com.kcaacdd.gcvc.R.id.et_password);
        iv_show_pw = findViewById(com.kcaacdd.gcvc.R.id.iv_show_pw);
        // Only the account and password frames are tracked, in the same order as the EditText list
        // built in initListener.
        frameLayouts.add(fl_layout1);
        frameLayouts.add(fl_layout2);
        iv_logo_1 = findViewById(R.id.iv_logo_1);
        et_password_again = findViewById(com.kcaacdd.gcvc.R.id.et_password_again);
        iv_hide_pw = findViewById(R.id.iv_hide_pw);
        tv_input_tips2 = findViewById(com.kcaacdd.gcvc.R.id.tv_input_tips2);
        tv_input_tips3 = findViewById(com.kcaacdd.gcvc.R.id.tv_input_tips3);
        iv_currency_type = findViewById(R.id.iv_currency_type);
        iv_language_type = findViewById(R.id.iv_language_type);
        tv_create_account = findViewById(com.kcaacdd.gcvc.R.id.tv_create_account);
        ll_create_account = findViewById(com.kcaacdd.gcvc.R.id.ll_create_account);
        tv_go_to_login = findViewById(R.id.tv_go_to_login);
        tv_wander_around = findViewById(R.id.tv_wander_around);
        tv_customer_service = findViewById(com.kcaacdd.gcvc.R.id.tv_customer_service);
        // Three slots each, the last one null, so viewBeanList gets three entries aligned with
        // these indexes.
        textViews_1 = new EditText[]{et_account, et_password, null};
        textViews_2 = new TextView[]{tv_input_tips, tv_input_tips2, null};

        String text = LanguageManager.INSTANCE.getString(R.string.account_exists_go_login);

        // Colors the text after the "?" with Constants.overallColor. For example, "Have an
        // account?Log in" splits into two parts, so "Log in" (6 characters) is colored from length
        // minus 6 to the end. With no "?", or nothing after it, split returns one part and no span
        // is set.
        String[] split = text.split("\\?");
        // 设置从某个字符串之后的文字颜色
        SpannableString spannableString = new SpannableString(text);
        if (split.length > 1)
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(Constants.overallColor)), text.length() - split[1].length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_go_to_login.setText(spannableString);

        // Username mode hides ll_layout1 and ll_layout2, and phone mode hides fl_layout1.
        // setPhoneCodeGone can also hide ll_layout2 later, when the chosen country does not send
        // codes.
        if (isUserNameRegister) {
            ll_layout1.setVisibility(View.GONE);
            ll_layout2.setVisibility(View.GONE);
        } else {
            fl_layout1.setVisibility(View.GONE);
        }
        // Each field is paired with the clear icon that onClick uses to empty it.
        TextWatcherCleanIconVisibilityUtils.Companion.textWatcherCleanIconVisibility(et_phont_input, iv_clear1);
        TextWatcherCleanIconVisibilityUtils.Companion.textWatcherCleanIconVisibility(et_input_verify_code, iv_clear2);
        TextWatcherCleanIconVisibilityUtils.Companion.textWatcherCleanIconVisibility(et_account, iv_clear);
        TextWatcherCleanIconVisibilityUtils.Companion.textWatcherCleanIconVisibility(et_input_referral_code, iv_clear3);
        // Rejects the whole inserted chunk, by returning "", when any character in it falls in the
        // CJK Unified Ideographs block, and returning null accepts it unchanged. For example,
        // pasting "ab中" inserts nothing, while "ab1" goes in.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    Character.UnicodeBlock block = Character.UnicodeBlock.of(source.charAt(i));
                    if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                        return "";
                    }
                }
                return null;
            }
        };
        // 禁止输入中文
        et_account.setFilters(new InputFilter[]{filter});
        // setFilters replaces a field's whole filter array, so this filter is the only one left on
        // each of these three fields.
        et_password.setFilters(new InputFilter[]{filter});
        et_input_referral_code.setFilters(new InputFilter[]{filter});


        // The global currency setting takes over from the field's "CNY" default before the label
        // and icon are drawn.
        currencyType = Constant.CURRENCY_TYPE;
        tv_currency_type.setText(currencyType);
        // The icon URL is keyed by the upper-cased currency code; the placeholder shows until an
        // image loads.
        String iocUrl = Constants.coinIcon.get(currencyType.toUpperCase());
        Glide.with(RegisterActivity.this).load(iocUrl).placeholder(R.drawable.ledong_icon).into(iv_logo_1);
    }


    private void initData() {
        // The invite-code request must finish before queryIsNeedPhone because that request sends
        // inviteCode. Both onNext and onError continue to it, so the requirement check still runs
        // when the code lookup fails.
        ticketControllerLoader.queryInviteCode().subscribe(new ErrorHandleSubscriber<BaseResponse<String>>
                (RxErrorHandler.newInstance(this)) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                queryIsNeedPhone();
            }

            @Override
            public void onNext(BaseResponse<String> bean) {
                // Only a non-empty code is prefilled; otherwise inviteCode stays "".
                if (!TextUtils.isEmpty(bean.data)) {
                    inviteCode = bean.data;
                    et_input_referral_code.setText(inviteCode);
                }
                queryIsNeedPhone();
            }

            @Override
            public void onComplete() {

            }
        });
        // Runs alongside the invite-code chain; the phone paths stay inert until this response
        // fills areaCodes.
        ticketControllerLoader.queryCountryCurrencyLanguage().subscribe(new ErrorHandleSubscriber<Beans.CountryCurrencyLanguageParentBean>
                (RxErrorHandler.newInstance(this)) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onNext(Beans.CountryCurrencyLanguageParentBean bean) {
                String defaultAreaCode = bean.getDefaultAreaCode();
                // The default code is shown with a "+" prefix, so "44" displays as "+44".
                tv_area_code.setText("+" + defaultAreaCode);
                areaCodes = bean.getList();
                // Selects the first entry whose area code equals the default, stopping at the
                // first match.
                for (int i = 0; i < bean.getList().size(); i++) {
                    if (Objects.equals(bean.getList().get(i).getAreaCode(), defaultAreaCode)) {
                        index = i;
                        break;
                    }
                }
                // The loop has no break, so the last matching code wins. With no match, the label
                // keeps its layout text and languageType keeps its previous value.
                for (int i = 0; i < languageTypes.length; i++) {
                    if (Objects.equals(Constant.LANGUAGE, languageTypes[i])) {
                        languageType = languageTypes[i];
                        tv_language_type.setText(languages[i]);
                    }
                }
                // Needs the areaCodes and index set above to decide whether the SMS-code row
                // shows.
                setPhoneCodeGone();
            }

            @Override
            public void onComplete() {

            }
        });
        // Fire-and-forget: the currency dialog lists whatever has arrived by the time it is
        // opened.
        getCurrencyTypeList();

        // Pairs each input with its tip text by index; the third bean carries two nulls.
        for (int i = 0; i < textViews_1.length; i++) {
            ViewBean bean = new ViewBean();
            bean.setTextView1(textViews_1[i]);
            bean.setTextView2(textViews_2[i]);
            viewBeanList.add(bean);
        }
        // Uses the arrays that initView loaded from LanguageUtil.languageMap, so entry i shows
        // languages[i] and carries the code languageTypes[i].
        for (int i = 0; i < languages.length; i++) {
            CurrencyTypeBean bean1 = new CurrencyTypeBean();
            bean1.setName(languages[i]);
            bean1.setLanguageType(languageTypes[i]);
            lnaguageTypeBeanList.add(bean1);
        }

    }

    /**
     * Their hints switch between the required and the optional wording once queryIsNeedPhone
     * answers.
     */
    private TextInputLayout text_input_layout2, text_input_layout3;

    /**
     * Asks the server whether a referral code and a real name are required for the current
     * inviteCode. A null data payload leaves both flags false and the hints as laid out.
     */
    private void queryIsNeedPhone() {
        ticketControllerLoader.queryIsPhone(inviteCode).subscribe(new ErrorHandleSubscriber<BaseResponse<IsphoneBean>>
                (RxErrorHandler.newInstance(this)) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onNext(BaseResponse<IsphoneBean> bean) {
                if (bean.data != null) {
                    isInviteCode = bean.data.isInviteCode();
                    isName = bean.data.isName();
                    if (isInviteCode) {
                        text_input_layout2.setHint(LanguageManager.INSTANCE.getString(R.string.referral_code_require));
                    } else {
                        text_input_layout2.setHint(LanguageManager.INSTANCE.getString(R.string.referral_code_optional));
                    }
                    // A required name shows fl_layout5; an optional one hides it, so the optional
                    // hint is set on a hidden layout.
                    if (isName) {
                        fl_layout5.setVisibility(View.VISIBLE);
                        text_input_layout3.setHint(LanguageManager.INSTANCE.getString(R.string.name_require));
                    } else {
                        fl_layout5.setVisibility(View.GONE);
                        text_input_layout3.setHint(LanguageManager.INSTANCE.getString(R.string.name_optional));
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initListener() {
        back.setOnClickListener(this);
        ll_register.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        iv_show_pw.setOnClickListener(this);
        iv_hide_pw.setOnClickListener(this);
        iv_currency_type.setOnClickListener(this);
        iv_language_type.setOnClickListener(this);
        ll_create_account.setOnClickListener(this);
        tv_go_to_login.setOnClickListener(this);
        tv_wander_around.setOnClickListener(this);
        tv_customer_service.setOnClickListener(this);
        tv_area_code.setOnClickListener(this);
        iv_clear3.setOnClickListener(this);
        tv_paste.setOnClickListener(this);
        tv_get_verify_code.setOnClickListener(this);
        iv_clear2.setOnClickListener(this);
        iv_clear1.setOnClickListener(this);
        tv_privacy_policy.setOnClickListener(this);
        iv_privacy_policy.setOnClickListener(this);
        List<EditText> list = new ArrayList<>();
        list.add(et_account);
        list.add(et_password);

        // Registers the two fields and their frames in CustomTextWatcher's shared list, which
        // finish() clears again.
        CustomTextWatcher.setEditTextList(list, frameLayouts);
        // Account rule: 6 to 16 ASCII letters or digits, not all digits and not all letters. For
        // example, "abc123" passes, while "123456" and "abcdef" fail. The same pattern is checked
        // on submit and in afterTextChanged.
        et_account.addTextChangedListener(new CustomTextWatcher(et_account, viewBeanList, "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$"));
        // Password rule: at least one ASCII letter and one digit, 6 to 20 characters drawn from
        // letters, digits and the listed symbols. For example, "abc123" passes and "abcdef" fails.
        // The same literal appears in onClick and afterTextChanged, so all three copies must
        // change together.
        et_password.addTextChangedListener(new CustomTextWatcher(et_password, viewBeanList, "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^\u20ac\u00a3\u00a5\u20b9\u00a2\u20bd\u20a9\u0e3f\u20ba\u20b5\u20b4\u20aa\u20a4\u20a3\u20a2\u20a1\u20a0\u20a6\u20a7\u20b8\u20b1\u20ae\u20af\u20b0\u20b7\u20b8\u20a3\u20a7\u20b9\u20a8\u20ba\u20a1\u20a4\u20ab\u20a9\u20ae\u20a3\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$"));
        // The activity's own afterTextChanged listens to all six inputs, so the create button's
        // look follows every edit.
        et_phont_input.addTextChangedListener(this);

        et_input_verify_code.addTextChangedListener(this);
        et_account.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        et_input_referral_code.addTextChangedListener(this);
        et_name.addTextChangedListener(this);
    }

    /**
     * 给定一个整数数组 nums 和一个整数目标值 target，请你在该数组中找出 和为目标值 target  的那 两个 整数，并返回它们的数组下标。
     * <p>
     * 你可以假设每种输入只会对应一个答案。但是，数组中同一个元素在答案里不能重复出现。
     * <p>
     * 你可以按任意顺序返回答案。
     *
     * @param nums   数组
     * @param target 目标值
     * @return 结果
     */
    public int[] twoSum(int[] nums, int target) {
        HashMap<Integer, Integer> map = new HashMap<>();
        for (int i = 0; i < nums.length; i++) {
            if (map.containsKey(target - nums[i])) {
                return new int[]{map.get(target - nums[i]), i};
            }
            map.put(nums[i], i);
        }
        return new int[0];
    }


    @Override
    public void onClick(View v) {
        // NoDoubleClickUtils decides when taps come too fast; such a tap is dropped before any
        // branch runs.
        if (NoDoubleClickUtils.Companion.isFastClick()) return;
        switch (v.getId()) {
            case com.kcaacdd.gcvc.R.id.back:
                finish();
                break;
            case com.kcaacdd.gcvc.R.id.iv_clear:
                et_account.setText("");
                break;
            case R.id.iv_clear3:
                et_input_referral_code.setText("");
                break;
            case R.id.iv_clear1:
                et_phont_input.setText("");
                break;
            case com.kcaacdd.gcvc.R.id.iv_clear2:
                et_input_verify_code.setText("");
                break;
            // Switches mode. Leaving username mode sets isGetVerifyCode, shows ll_layout1 and
            // ll_layout2, and sets registerType to "2". setPhoneCodeGone runs while
            // isUserNameRegister is still true, so it can only hide ll_layout2, for a country
            // without SMS, and never re-shows it. Leaving phone mode hides the phone rows and sets
            // "1". The flag itself flips only after these steps.
            case R.id.ll_register:
                if (isUserNameRegister) {
                    isGetVerifyCode = true;
                    ll_layout1.setVisibility(View.VISIBLE);
                    ll_layout2.setVisibility(View.VISIBLE);
                    fl_layout1.setVisibility(View.GONE);
                    registerType = "2";
                    setPhoneCodeGone();
                } else {
                    isGetVerifyCode = false;
                    ll_layout1.setVisibility(View.GONE);
                    ll_layout2.setVisibility(View.GONE);
                    fl_layout1.setVisibility(View.VISIBLE);
                    registerType = "1";
                }
                isUserNameRegister = !isUserNameRegister;
                if (isUserNameRegister) {
                    ll_user_name.setBackgroundResource(R.drawable.bg_ffffff_13);
                    ll_user_phone.setBackgroundResource(0);
                } else {
                    ll_user_name.setBackgroundResource(0);
                    ll_user_phone.setBackgroundResource(R.drawable.bg_ffffff_13);
                }
                break;
            // Pastes only when the primary clip is plain text, taking its first item; empty text
            // leaves the referral field untouched.
            case R.id.tv_paste:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //获取剪贴板文本参数
                if (clipboardManager.getPrimaryClipDescription() != null
                        && clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                    CharSequence text = item.getText();
                    if (!TextUtils.isEmpty(text)) {
                        et_input_referral_code.setText(text);
                    }
                }
                break;
            case com.kcaacdd.gcvc.R.id.iv_privacy_policy:
                isAgree = !isAgree;
                iv_privacy_policy.setImageResource(isAgree ? R.drawable.ic_selected : R.drawable.ic_unselected);
                break;
            // Swaps between the masking and the no-masking transformation, then puts the cursor
            // back at the end of the text and updates the eye icon.
            case com.kcaacdd.gcvc.R.id.iv_show_pw: {
                if (pwdIsVisible) {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    //显示密码
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                pwdIsVisible = !pwdIsVisible;
                et_password.setSelection(et_password.getText().length());
                iv_show_pw.setImageResource(pwdIsVisible ? R.drawable.pic_eyes_open : R.drawable.pic_eyes_hide);
                break;
            }
            case R.id.iv_hide_pw: {
                if (_pwdIsVisible) {
                    et_password_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    //显示密码
                    et_password_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                _pwdIsVisible = !_pwdIsVisible;
                et_password_again.setSelection(et_password_again.getText().length());
                iv_hide_pw.setImageResource(_pwdIsVisible ? R.drawable.pic_eyes_open : R.drawable.pic_eyes_hide);
                break;
            }
            case R.id.iv_currency_type:
                showBottomDialog(currencyTypeBeanList, false);
                break;
            case R.id.iv_language_type:
                showBottomDialog(lnaguageTypeBeanList, true);
                break;
            // Runs local checks in order, showing a toast and stopping at the first failure. Phone
            // mode needs loaded area codes (otherwise it returns silently), a phone number, and a
            // code when the code row shows; username mode needs a valid username. The password,
            // password-versus-username, name, referral and terms checks follow.
            case com.kcaacdd.gcvc.R.id.ll_create_account:
                if (!isUserNameRegister) {
                    if (areaCodes == null || areaCodes.size() == 0) return;
                    account = et_phont_input.getText().toString().trim();
                    if (TextUtils.isEmpty(et_phont_input.getText().toString().trim())) {
                        ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_phone_code));
                        return;
                    }
                    if (ll_layout2.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_input_verify_code.getText().toString().trim())) {
                        ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_verify_code));
                        return;
                    }
                } else {
                    account = et_account.getText().toString().trim();
                    if (TextUtils.isEmpty(account)) {
                        ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_user_name));
                        return;
                    }
                    // For example, "ab12" is rejected for length, and "abcdefg" for having no
                    // digit.
                    if (account.length() < 6 || !account.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$")) {
                        ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.consists_of_6_to_16_letters_and_numbers));
                        return;
                    }
                }
                password = et_password.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_pw));
                    return;
                }
                if (password.length() < 6 || !password.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^\u20ac\u00a3\u00a5\u20b9\u00a2\u20bd\u20a9\u0e3f\u20ba\u20b5\u20b4\u20aa\u20a4\u20a3\u20a2\u20a1\u20a0\u20a6\u20a7\u20b8\u20b1\u20ae\u20af\u20b0\u20b7\u20b8\u20a3\u20a7\u20b9\u20a8\u20ba\u20a1\u20a4\u20ab\u20a9\u20ae\u20a3\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$")) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.new_password_tips_toast));
                    return;
                }
                // Only username mode blocks a password equal to the account; in phone mode account
                // holds the phone number and is not compared.
                if (Objects.equals(password, account) && isUserNameRegister) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.account_password_same_tips));
                    return;
                }
                if (TextUtils.isEmpty(et_name.getText().toString().trim()) && isName) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.input_name_tips));
                    return;
                }
                if (TextUtils.isEmpty(et_input_referral_code.getText().toString().trim()) && isInviteCode) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_referral_code));
                    return;
                }
                if (!isAgree) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.privacy_policy_term_tips));
                    return;
                }

                // Marks the next solved captcha as a registration rather than an SMS request,
                // hides the button label and plays the loading GIF. The captcha dialog's dismiss
                // listener or a request's error handler restores them.
                isGetVerifyCode = false;
                tv_create_account.setVisibility(View.GONE);
                Glide.with(RegisterActivity.this).asGif().load(R.drawable.loading_img)
                        .into(iv_loading_svg);
                startVerify(false, 0);
                break;
            case R.id.tv_go_to_login:
                boolean isOpen = false;
                // Scans the app's open activities by class name. If a LoginActivity exists,
                // finishing returns to it instead of stacking a new one.
                for (Activity activity : ((MyApplication) MyApplication.Companion.getContext()).getActivitys()) {
                    if (Objects.equals(activity.getClass().getName(), LoginActivity.class.getName())) {
                        isOpen = true;
                    }
                }
                if (isOpen) {
                    finish();
                } else {
                    startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                    finish();
                }
                break;
            case com.kcaacdd.gcvc.R.id.tv_area_code:
                showAreaCodePopwindow();
                break;
            // Leaves without an account. MainActivity is opened with NEW_TASK|CLEAR_TOP only when
            // it is not already open; then LoginEventMessage is broadcast and the screen closes.
            case R.id.tv_wander_around:
                if (!((MyApplication) MyApplication.Companion.getContext()).isOpenMainActivity()) {
                    Intent intent1 = new Intent(RegisterActivity.this, MainActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                }
                EventBus.getDefault().post(new LoginEventMessage());
                finish();
                break;
            case com.kcaacdd.gcvc.R.id.tv_customer_service:
                startActivity(new Intent(RegisterActivity.this, CustomerServiceActivity.class));
                break;
            // Needs a phone number and loaded area codes. It then marks the next solved captcha as
            // an SMS request and fetches a type 1 captcha.
            case com.kcaacdd.gcvc.R.id.tv_get_verify_code:
                if (TextUtils.isEmpty(et_phont_input.getText().toString())) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.please_input_phone_code));
                    return;
                }
                if (areaCodes == null || areaCodes.size() == 0) return;
                isGetVerifyCode = true;
                startVerify(false, 1);
                break;
            case R.id.tv_privacy_policy:
                // The dialog reports the new agreement state through this callback, which updates
                // isAgree and the checkbox icon.
                PrivacyPolicyFragmetnDialog privacyPolicyFragmetnDialog = new PrivacyPolicyFragmetnDialog(isAgree, arg -> {
                    isAgree = arg;
                    iv_privacy_policy.setImageResource(isAgree ? R.drawable.ic_selected : R.drawable.ic_unselected);
                    return null;
                });
                privacyPolicyFragmetnDialog.show(getSupportFragmentManager(), "");
                break;
        }
    }

    /**
     * Maps the picked entry back to areaCodes by country id, then updates index, the "+code" label
     * and the visibility of the SMS row.
     */
    private void showAreaCodePopwindow() {
        if (areaCodes == null)
            return;

        new SearchAreaCodeSelectDialog(this, R.style.BottomPourDialogStyle, areaCodes, data -> {
            for (int i = 0; i < areaCodes.size(); i++) {
                if (Objects.equals(areaCodes.get(i).getCountryId(), data.getCountryId())) {
                    index = i;
                    tv_area_code.setText("+" + areaCodes.get(index).getAreaCode());
                    setPhoneCodeGone();
                    break;
                }
            }
            return null;
        }).show();
    }

    /**
     * The dialog is only told whether it lists languages and which beans to show. No result is
     * read here; onEvent(Bundle) handles bundles carrying BottomDialog_3_ keys.
     */
    private void showBottomDialog(List<CurrencyTypeBean> beanList, boolean isLanugage) {
        BottomDialog_3 dialog = new BottomDialog_3(this, R.style.BottomPourDialogStyle);
        dialog.setIsSelectLanguage(isLanugage, beanList);
        dialog.show();
    }

    /**
     * Appends the server's currencies to the list behind the currency dialog; errors are left to
     * the base subscriber.
     */
    private void getCurrencyTypeList() {
        ticketControllerLoader.getCurrencyList().subscribe(new ErrorHandleSubscriber<List<CurrencyTypeBean>>
                (RxErrorHandler.newInstance(this)) {
            @Override
            public void onNext(List<CurrencyTypeBean> bean) {
                currencyTypeBeanList.addAll(bean);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Submits the registration; on success, login() signs in with the same credentials.
     */
    private void register(RegisterRequestBean registerRequestBean) {
        ticketControllerLoader.registerMember(registerRequestBean).subscribe(new ErrorHandleSubscriber<BaseResponse>
                (RxErrorHandler.newInstance(this)) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Code 511 fetches a fresh captcha for another attempt. Code 533 opens
                // RegisterBindPhoneActivity with the account and the MD5-hashed password from the
                // request. Any other API code just closes the captcha dialog, and non-API failures
                // open the network error dialog.
                if (t instanceof ApiException) {
                    ApiException apiException = ((ApiException) t);
                    if (apiException.getCode() == 511) {
                        if (verifyImgDialog.isShowing())
                            verifyImgDialog.dismiss();
                        startVerify(false, 0);
                    } else if (apiException.getCode() == 533) {
                        verifyImgDialog.dismiss();
                        Intent intent = new Intent(RegisterActivity.this, RegisterBindPhoneActivity.class);
                        intent.putExtra("account", registerRequestBean.getMemberAccount());
                        intent.putExtra("password", registerRequestBean.getPassword());
                        startActivity(intent);
                    } else {
                        verifyImgDialog.dismiss();
                    }

                } else {
                    showErrorDialog();
                }
                // Whatever the failure, the button label returns and the loading GIF stops.
                tv_create_account.setVisibility(View.VISIBLE);
                Glide.with(RegisterActivity.this).clear(iv_loading_svg);
            }

            @Override
            public void onNext(BaseResponse bean) {
                // A non-null response is enough to move on to login.
                if (bean != null) {
                    login();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Logs in with the just-registered credentials. registerType doubles as the login type, and
     * the account is the username or the bare phone number without area code. The password is
     * MD5-hashed, and uuid and x reuse the captcha pair solved for registration.
     */
    private void login() {
        LoginBean bean = new LoginBean();
        bean.setLoginType(registerType);
        if (Objects.equals(registerType, "1")) {
            bean.setAccount(et_account.getText().toString());
        } else {
            bean.setAccount(et_phont_input.getText().toString());
        }
        bean.setPassword(MD5Utils.getMD5(et_password.getText().toString().trim()));
        bean.setUuid(random);
        bean.setPwType("1");
        bean.setX(percent_x);
        ticketControllerLoader.Login(bean).subscribe(new ErrorHandleSubscriber<BaseResponse<LoginResponse>>
                (RxErrorHandler.newInstance(this)) {
            @Override
            public void onError(Throwable t) {
                // Whatever the outcome, the captcha dialog closes and isGetVerifyCode becomes
                // true.
                if (verifyImgDialog != null && verifyImgDialog.isShowing())
                    verifyImgDialog.dismiss();
                isGetVerifyCode = true;
                // Code 511 fetches a new type 0 captcha, 512 opens phone verification and 513
                // opens funds-password verification. Other API codes only restore the button, and
                // non-API failures open the network error dialog.
                if (t instanceof ApiException) {
                    ApiException apiException = ((ApiException) t);
                    if (apiException.getCode() == 511) {
                        startVerify(false, 0);
                    } else if (apiException.getCode() == 512) {
                        showVerificationPhoneDialog();
                    }else if (apiException.getCode() == 513){
                        showVerifyFundsPasswordDialog();
                    }

                } else {
                    showErrorDialog();
                }
                tv_create_account.setVisibility(View.VISIBLE);
                Glide.with(RegisterActivity.this).clear(iv_loading_svg);
            }

            @Override
            public void onNext(BaseResponse<LoginResponse> bean1) {
                if (verifyImgDialog != null && verifyImgDialog.isShowing())
                    verifyImgDialog.dismiss();
                isGetVerifyCode = true;
                loginResponse = bean1.data;
                startLogin(loginResponse, false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches a word captcha and shows it in OneVerifyImgDialog. With isRefresh the existing
     * dialog is reused and its image swapped; otherwise a new dialog is built. Type 0 serves
     * registration and type 1 an SMS request, and the type is kept for onRefresh.
     */
    private void startVerify(boolean isRefresh, int type) {
        // Cancels any fetch still in flight, so only the newest response can touch the dialog.
        if (validateImgSubscribe != null) validateImgSubscribe.dispose();
        this.type = type;
        // A fresh 7-digit id per captcha, sent as the uuid with sendPhoneCode, login and register.
        random = String.valueOf(1000000 + new Random().nextInt(9000000));

        ticketControllerLoader.queryImageCap2().subscribe(new ErrorHandleSubscriber<BaseResponse<Input<WordCaptchaGetIt>>>
                (RxErrorHandler.newInstance(this)) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                validateImgSubscribe = d;
            }

            @Override
            public void onError(Throwable t) {
                // A 511 reply retries at once with the same type, and other failures open the
                // network error dialog. Every failure also restores the button, stops the GIF and
                // toasts the error message.
                if (t instanceof ApiException) {
                    ApiException apiException = ((ApiException) t);
                    if (apiException.getCode() == 511) {
                        startVerify(false, type);
                    }
                } else {
                    showErrorDialog();
                }
                tv_create_account.setVisibility(View.VISIBLE);
                Glide.with(RegisterActivity.this).clear(iv_loading_svg);
                Toast.makeText(RegisterActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNext(BaseResponse<Input<WordCaptchaGetIt>> bean) {
                // A response without capData shows no dialog.
                if (bean.capData != null) {
                    // Copies the response's type into the captcha data before the dialog receives
                    // it.
                    bean.capData.setType(bean.type);
                    Input<WordCaptchaGetIt> Input = bean.capData;
                    if (!isRefresh) {
                        verifyImgDialog = new OneVerifyImgDialog(RegisterActivity.this, R.style.BottomPourDialogStyle);
                        verifyImgDialog.setImage(Input);
                        verifyImgDialog.setOnVerifySuccessListener(RegisterActivity.this);
                    } else {
                        // This refresh path uses the dialog built by an earlier non-refresh call;
                        // onRefresh only comes from that dialog.
                        verifyImgDialog.setImage(Input);
                        verifyImgDialog.changeImg();
                    }
                    // For SMS captchas the dialog receives the full number: the selected area code
                    // followed directly by the trimmed phone, with no separator.
                    if (type == 1 && !TextUtils.isEmpty(et_phont_input.getText().toString())) {
                        verifyImgDialog.setPhoneAndAccount(areaCodes.get(index).getAreaCode() + et_phont_input.getText().toString().trim(), true);
                    }
                    // However the dialog is dismissed, the button label comes back and the GIF
                    // stops.
                    verifyImgDialog.setOnDismissListener(dialog -> {
                        tv_create_account.setVisibility(View.VISIBLE);
                        Glide.with(RegisterActivity.this).clear(iv_loading_svg);
                    });
                    // The dialog is shown only when not already visible, so a refresh does not
                    // reopen it.
                    if (!verifyImgDialog.isShowing())
                        verifyImgDialog.show();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests an SMS code. It sends the full number (area code plus trimmed phone), the area code
     * on its own and the captcha pair.
     */
    private void getVerifyCode() {
        //请求短信验证
        LoginBean bean = new LoginBean();
        bean.setPhone(areaCodes.get(index).getAreaCode() + et_phont_input.getText().toString().trim());
        bean.setX(percent_x);
        bean.setUuid(random);
        bean.setAreaCode(areaCodes.get(index).getAreaCode());
        ticketControllerLoader.sendPhoneCode(bean).subscribe(new ErrorHandleSubscriber<BaseResponse>
                (RxErrorHandler.newInstance(this)) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (verifyImgDialog != null && verifyImgDialog.isShowing())
                    verifyImgDialog.dismiss();
                if (t instanceof ApiException) {
                    ApiException apiException = ((ApiException) t);
                    // Code 511 restarts the SMS captcha with type 1; other API codes only close
                    // the dialog.
                    if (apiException.getCode() == 511) {
                        startVerify(false, 1);
                    }
                } else {
                    showErrorDialog();
                }
                // Clears the captcha pair after either outcome, so the next server call needs a
                // new captcha.
                percent_x = "";
                random = "";
            }

            @Override
            public void onNext(BaseResponse bean) {
                if (verifyImgDialog != null && verifyImgDialog.isShowing())
                    verifyImgDialog.dismiss();
                percent_x = "";
                random = "";
                // Shows the server's remark text and starts the 60-second countdown on the code
                // button.
                ToastUtils.s(RegisterActivity.this, bean.remark);
                startTimer();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Persists the session and the remembered credentials before routing anywhere. Both callers
     * pass false for isPassWord.
     */
    private void startLogin(LoginResponse info, boolean isPassWord) {
        AppSPUtils.getInstance().saveUserInfo(info);
        // Saves the account and password captured when create account was tapped.
        saveLoginParams(account, password);
        AppSPUtils.getInstance().put("shareRedPackage", info.getShareRedPackage());
        tv_create_account.setVisibility(View.VISIBLE);
        Glide.with(RegisterActivity.this).clear(iv_loading_svg);
        // A server-forced password change moves the saved token into Constants.temporarilyToken,
        // blanks the stored one and opens ModifyPasswordFragmentDialog, leaving this screen open.
        if (info.getIsUpdatePW() && !isPassWord) {
            Constants.temporarilyToken=AppSPUtils.getInstance().getString("token");
            AppSPUtils.getInstance().put("token", "");
            new ModifyPasswordFragmentDialog().show(getSupportFragmentManager(), "");
        } else {
            // MainActivity is started only when it is not already open, so an existing one is not
            // duplicated.
            if (!((MyApplication) MyApplication.Companion.getContext()).isOpenMainActivity()) {
                Intent intent1 = new Intent(this, MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
            }
            // When getIsBindPhone is false, the flow ends here with a LoginEventMessage and the
            // screen closes. When it is true, BindOrVerifyPhoneActivity opens in forced,
            // login-launched mode on top of this screen.
            if (!info.getIsBindPhone()) {
                EventBus.getDefault().post(new LoginEventMessage());
                finish();
            } else {
                Intent intent = new Intent(RegisterActivity.this, BindOrVerifyPhoneActivity.class);
                intent.putExtra("isForceBind", true);
                intent.putExtra("isLoginOpen", true);
                startActivity(intent);
            }
        }
    }

    private void saveLoginParams(String username, String pwd) {
        //保存账号和密码
        AppSPUtils.getInstance().put("isSavePw", true);
        // "isPwLogin" records the mode at save time: "1" for username and "2" for phone.
        AppSPUtils.getInstance().commitput("isPwLogin", isUserNameRegister ? "1" : "2");
        AppSPUtils.getInstance().put("account", username);
        AppSPUtils.getInstance().put("password", pwd);
    }

    /**
     * 需要手机号验证
     */
    private void showVerificationPhoneDialog() {
        // Reached from login error 512; opens verification, not binding, for the current account.
        Intent intent = new Intent(RegisterActivity.this, BindOrVerifyPhoneActivity.class);
        intent.putExtra("isBindPhone", false);
        intent.putExtra("account", account);
        startActivity(intent);
    }
 /**
     * 资金密码校验
     */
    private void showVerifyFundsPasswordDialog() {
        // Reached from login error 513; forwards the account and the form's password with
        // tempIsSavePw set.
        Intent intent = new Intent(RegisterActivity.this, FundsPasswordVerifyActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("password", password);
        intent.putExtra("tempIsSavePw", true);
        startActivity(intent);
    }

    /**
     * Entry point once the user solves a captcha. It stores the answer, then either requests an
     * SMS code or builds and submits the registration.
     */
    @Override
    public void onVerifySuccess(String x) {
        percent_x = x;
        if (isGetVerifyCode) {
            getVerifyCode();
        } else {
            RegisterRequestBean registerRequestBean = new RegisterRequestBean();
            // Username mode sends only the account. Phone mode sends the phone without area code,
            // the SMS code and the selected country's area code as separate fields.
            if (Objects.equals(registerType, "1")) {
                registerRequestBean.setMemberAccount(et_account.getText().toString().trim());
            } else {
                registerRequestBean.setPhone(et_phont_input.getText().toString().trim());
                registerRequestBean.setPhoneCode(et_input_verify_code.getText().toString().trim());
                registerRequestBean.setAreaCode(areaCodes.get(index).getAreaCode());
            }
            // The password is sent MD5-hashed, as in login().
            registerRequestBean.setPassword(MD5Utils.getMD5(et_password.getText().toString().trim()));
            // The real name is sent only when it is non-empty.
            if (!TextUtils.isEmpty(et_name.getText().toString().trim())) {
                registerRequestBean.setTrueName(et_name.getText().toString().trim());
            }
            registerRequestBean.setWay("5");
            registerRequestBean.setRegisterCurrency(currencyType);
            registerRequestBean.setRegisterLanguage(languageType);
            registerRequestBean.setUuid(random);
            // The referral field's current text takes precedence over any code prefilled by the
            // server.
            inviteCode = et_input_referral_code.getText().toString();
            if (TextUtils.isEmpty(inviteCode)) {
                inviteCode = "";
            }
            registerRequestBean.setInviteCode(inviteCode);
            registerRequestBean.setRegisterType(registerType);
            register(registerRequestBean);
        }
    }

    /**
     * Called by the captcha dialog to swap in a new image for the same purpose, reusing the open
     * dialog.
     */
    @Override
    public void onRefresh() {
        startVerify(true, type);
    }

    /**
     * Completes a login that was verified through VerifyDialog.
     */
    @Override
    public void onVerificationPass(LoginResponse bean) {
        startLogin(bean, false);
    }

    /**
     * Handles bundles from the pickers. A bundle with a position and no "AreaCode" updates the
     * selected country. A non-empty type value then applies either a language, which restarts the
     * app, or a currency, which updates the global Constant.CURRENCY_TYPE and the icon and posts
     * GameRefreshEventMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        boolean isLanguage = bundle.getBoolean("BottomDialog_3_isLanguage");
        String TypeValue = bundle.getString("BottomDialog_3_TypeValue");
        String Language = bundle.getString("BottomDialog_3_Language");
        // -1 marks a bundle that carries no position.
        int position = bundle.getInt("position", -1);
        String areaCode = bundle.getString("AreaCode");
        if (TextUtils.isEmpty(areaCode) && position != -1) {
            index = position;
            // The position indexes areaCodes directly.
            tv_area_code.setText("+" + areaCodes.get(index).getAreaCode());
            setPhoneCodeGone();
        }
        // Bundles without a type value stop here, so "AlreadyBindPhone" is only read when a type
        // value is present.
        if (TextUtils.isEmpty(TypeValue)) return;
        if (isLanguage) {
            languageType = TypeValue;
            tv_language_type.setText(Language);
            LanguageUtil.restartApp(this, TypeValue, false);
        } else {
            currencyType = TypeValue;
            tv_currency_type.setText(currencyType);
            String iocUrl = Constants.coinIcon.get(currencyType.toUpperCase());
            Glide.with(RegisterActivity.this).load(iocUrl).placeholder(R.drawable.ledong_icon).into(iv_logo_1);
            Constant.CURRENCY_TYPE = currencyType;
            EventBus.getDefault().post(new GameRefreshEventMessage());
        }
        //已是绑定手机好, 发送通知关闭界面
        boolean isAlreadyBind = bundle.getBoolean("AlreadyBindPhone");
        // A bundle flagged as already bound finishes the flow: it broadcasts a login and closes
        // the screen.
        if (isAlreadyBind) {
            EventBus.getDefault().post(new LoginEventMessage());
            finish();
        }

    }

    /**
     * Relaunches this screen in its current mode with a slide animation and closes the old
     * instance, so a fresh instance is built for the new language.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeLanguageEventMessage message) {
       startActivityWithEnterAnimation();
        finishActivityWithExitAnimation();
    }


    /**
     * Shows the SMS-code row only when the selected country's isSend is "1" and phone mode is
     * active; any other isSend value hides it. In username mode with isSend "1", the row's
     * visibility is left as it is.
     */
    private void setPhoneCodeGone() {
        // Nothing happens before the country list loads.
        if (areaCodes == null || areaCodes.size() == 0) return;
        if (Objects.equals(areaCodes.get(index).isSend(), "1")) {
            if (!isUserNameRegister)
                ll_layout2.setVisibility(View.VISIBLE);
        } else {
            ll_layout2.setVisibility(View.GONE);
        }

    }

    /**
     * Starts a 60-second countdown that ticks each second. The label shows 60 minus the remaining
     * whole seconds; for example, 45,500 ms left gives 60 - 45 = 15. When the countdown ends, the
     * original text returns.
     */
    private void startTimer() {
        // Cancels a running countdown first, so two timers never write to the label.
        if (timer != null) timer.cancel();
        timer = new MyCountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_verify_code.setText(String.format(LanguageManager.INSTANCE.getString(R.string.reload_phone_code), (60 - (millisUntilFinished / 1000))));
            }

            @Override
            public void onFinish(long millisUntilFinished) {//60后回调
                tv_get_verify_code.setText(LanguageManager.INSTANCE.getString(R.string.get_verify_code));
            }
        };
        timer.start();
    }


    /**
     * Releases what would outlive the screen: the EventBus registration, the countdown and any
     * captcha fetch still in flight.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null) timer.cancel();
        if (validateImgSubscribe != null) validateImgSubscribe.dispose();

    }

    /**
     * Clears CustomTextWatcher's shared list, which initListener filled, on every finish path,
     * including the language relaunch.
     */
    @Override
    public void finish() {
        super.finish();
        CustomTextWatcher.clearEditTextList();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Recomputes the create button's look after any watched edit. In username mode the identity
     * check needs a valid username; in phone mode it needs a phone number plus either a code or a
     * hidden code row. The password must be valid, and any required referral code and name must be
     * filled. Passing both checks gives the red background, anything else gives grey; the button
     * stays enabled either way, and onClick repeats the checks.
     */
    @Override
    public void afterTextChanged(Editable s) {
        boolean isInputCodeOrName = isUserNameRegister ?
                !TextUtils.isEmpty(et_account.getText().toString().trim()) && et_account.getText().toString().trim().length() >= 6 && et_account.getText().toString().trim().matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$")
                : !TextUtils.isEmpty(et_phont_input.getText().toString().trim()) && (!TextUtils.isEmpty(et_input_verify_code.getText().toString().trim()) || ll_layout2.getVisibility() != View.VISIBLE);
        boolean isInputNameSuccess = true;
        if (!TextUtils.isEmpty(et_password.getText().toString().trim()) && et_password.getText().toString().trim().length() >= 6 && et_password.getText().toString().trim().matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^\u20ac\u00a3\u00a5\u20b9\u00a2\u20bd\u20a9\u0e3f\u20ba\u20b5\u20b4\u20aa\u20a4\u20a3\u20a2\u20a1\u20a0\u20a6\u20a7\u20b8\u20b1\u20ae\u20af\u20b0\u20b7\u20b8\u20a3\u20a7\u20b9\u20a8\u20ba\u20a1\u20a4\u20ab\u20a9\u20ae\u20a3\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$")
                && (!TextUtils.isEmpty(et_input_referral_code.getText().toString().trim()) || !isInviteCode) && (!TextUtils.isEmpty(et_name.getText().toString().trim()) || !isName)
        ) {
            isInputNameSuccess = true;
        } else {
            isInputNameSuccess = false;
        }
        if (isInputCodeOrName && isInputNameSuccess) {
            ll_create_account.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg);
            ll_create_account.setEnabled(true);
        } else {
            ll_create_account.setBackgroundResource(R.drawable.corner_bg_d6d6d6);
            ll_create_account.setEnabled(true);
        }
    }

    /**
     * initView reads back the extra written here, so "1" restores username mode and "2" restores
     * phone mode.
     */
    void startActivityWithEnterAnimation() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("isPhoneCodeRegister", isUserNameRegister ? "1" : "2");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left); // 动画效果：右侧滑入，左侧滑出
    }

    void finishActivityWithExitAnimation() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right); // 动画效果：左侧滑入，右侧滑出
    }

    /**
     * Prevents stacked network-error dialogs; only the dialog's retry callback resets it.
     */
    private boolean isDialogShow = false;

    /**
     * Shows the dialog on whichever activity is on top, which need not be this one. Retrying
     * re-fetches the base URL and clears the guard.
     */
    private void showErrorDialog() {
        if (isDialogShow) return;
        isDialogShow = true;
        NoNetWorkFragmentDialog dialog = new NoNetWorkFragmentDialog("10006",
                () -> {
                    getBaseUrl();
                    isDialogShow = false;
                    return null;
                });
        dialog.show(((FragmentActivity) (((MyApplication) MyApplication.Companion.getContext()).getInTopActivity())).getSupportFragmentManager(), "");
    }

    /**
     * Looks up a replacement base URL through GetOSSUrl. Success shows a toast and failure reopens
     * the error dialog.
     */
    private void getBaseUrl() {
        GetOSSUrl getOSSUrl = new GetOSSUrl();
        getOSSUrl.setGetBaseUrlListener(new GetOSSUrl.GetBaseUrlListener() {
            @Override
            public void onSuccess() {
                ToastUtils.s(RegisterActivity.this, LanguageManager.INSTANCE.getString(R.string.url_replace_success));
            }

            @Override
            public void onFail(String msg) {
                showErrorDialog();
            }
        });
        // When ConstantsUrls.APPTYPE is "3", the lookup is not started at all.
        if (!Objects.equals(ConstantsUrls.APPTYPE, "3")) {
            getOSSUrl.start();
        }
    }
}
