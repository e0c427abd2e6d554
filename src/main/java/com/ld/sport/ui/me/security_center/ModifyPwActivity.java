/*
 * Runs one screen in three modes chosen by intent extras: changing the login password, changing
 * the trade password, or setting a trade password together with the user's real name. initView
 * reads the extras, relabels the three fields and shows or hides controls, and initListener wires
 * eye toggles, focus highlighting and text watchers. Every edit re-runs per-field checks that show
 * or hide tip labels, and the activity's own watcher enables the confirm button only when all
 * three fields pass. Confirm re-validates in order, then sends MD5-hashed values through the
 * shared TicketControllerLoader and closes the screen when a response arrives.
 */
package com.ld.sport.ui.me.security_center;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.ModifyPwRequestBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.LoginEventMessage;
import com.ld.sport.http.eventbus.ModifyPasswordEventMessage;
import com.ld.sport.ui.app.MyApplication;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.language.skin.MySkinCompatTextView;
import com.ld.sport.ui.main.MainActivity;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.MD5Utils;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click listener for back and confirm, and its own TextWatcher on all
 * three fields; that watcher drives only the confirm button's enabled state.
 */
public class ModifyPwActivity extends BaseCustomerServiceActivity implements View.OnClickListener, TextWatcher {

  // 标题
  private TextView textView_title;

  // 旧密码
  private EditText et_old_pw;

  // 新密码
  private EditText et_new_pw;

  // 确认密码
  private EditText et_new_pw2;

  // 确认按钮
  private TextView tv_confirm;

  // 返回
  private View back;

  /**
   * Tip labels for the new-password, confirm and first fields, shown while their check fails and
   * hidden with INVISIBLE so the layout keeps their space.
   */
  private TextView tv_input_tips;
  private TextView tv_input_confirm_tips;
  private TextView tv_input_name_tips;

  /**
   * Containers whose backgrounds mark each field: highlighted while focused, reset to the neutral
   * stroke once the field passes its check.
   */
  private FrameLayout fl_1;
  private FrameLayout fl_2;
  private FrameLayout fl_3;

  // 忘记密码
  private TextView tv_forget_pw;

  /**
   * Floating-hint wrappers whose hints initView replaces per mode.
   */
  private TextInputLayout tl_input_layout_1;
  private TextInputLayout tl_input_layout_2;
  private TextInputLayout tl_input_layout_3;

  // true 设置或修改密码界面， false 修改提现密码界面
  private boolean isModifyLoginPw;
  /**
   * Set from the intent; in initView it takes precedence over isModifyLoginPw, while onClick tests
   * isModifyLoginPw first.
   */
  private boolean isModifyTradePassword = false;
  /**
   * Set from the intent and read only when updateTradePassword receives a response, to route into
   * the main screen.
   */
  private boolean isSetTradePassword = false;
  /**
   * Shared instance fetched in the constructor, so it exists before onCreate runs.
   */
  private TicketControllerLoader ticketControllerLoader;

  /**
   * Eye icons for the three fields; the first is hidden in set-trade-password mode because that
   * field holds a name.
   */
  private ImageView iv_show_or_hide_pw;
  private ImageView iv_show_or_hide_pw1;
  private ImageView iv_show_or_hide_pw2;

  /**
   * Visibility state per field, all false at start, so the first tap reveals the text.
   */
  private boolean _pwdIsVisible1;
  private boolean _pwdIsVisible2;
  private boolean _pwdIsVisible3;

  /**
   * Trimmed field values captured on confirm; old_pw holds the old password, or the real name in
   * set-trade-password mode, and updatePw and updateTradePassword read them only after onClick
   * fills them.
   */
  private String old_pw, new_pw, new_pw2;

  public ModifyPwActivity() {
    ticketControllerLoader = TicketControllerLoader.getInstance();
  }

  /**
   * The login title is set first as the default, which initView may replace; initView must run
   * before initListener, which uses the views it looks up.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleText(LanguageManager.INSTANCE.getString(R.string.modify_login_pw));
    initView();
    initListener();
  }

  @Override public int getLayoutId() {
    return R.layout.layout_modify_login_pw_activity;
  }

  /**
   * Reads the mode extras, binds every view, then adapts labels to the mode. Because listeners are
   * attached later in initListener, prefilling the name here fires no watcher and leaves the
   * confirm button as the layout defines it.
   */
  private void initView() {

    isModifyLoginPw = getIntent().getBooleanExtra("isModifyLoginPw", false);
    isModifyTradePassword = getIntent().getBooleanExtra("isModifyTradePassword", false);
    isSetTradePassword = getIntent().getBooleanExtra("isSetTradePassword", false);

    back = findViewById(com.kcaacdd.gcvc.R.id.back);
    tl_input_layout_1 = findViewById(R.id.tl_input_layout_1);
    tl_input_layout_2 = findViewById(R.id.tl_input_layout_2);
    tl_input_layout_3 = findViewById(R.id.tl_input_layout_3);
    iv_show_or_hide_pw = findViewById(R.id.iv_show_or_hide_pw);
    iv_show_or_hide_pw1 = findViewById(com.kcaacdd.gcvc.R.id.iv_show_or_hide_pw1);
    iv_show_or_hide_pw2 = findViewById(com.kcaacdd.gcvc.R.id.iv_show_or_hide_pw2);
    textView_title = findViewById(R.id.textView_title);
    et_old_pw = findViewById(R.id.et_old_pw);
    et_new_pw = findViewById(com.kcaacdd.gcvc.R.id.et_new_pw);
    et_new_pw2 = findViewById(com.kcaacdd.gcvc.R.id.et_new_pw2);
    tv_confirm = findViewById(com.kcaacdd.gcvc.R.id.tv_confirm);
    tv_input_tips = findViewById(com.kcaacdd.gcvc.R.id.tv_input_tips);
    tv_input_name_tips = findViewById(R.id.tv_input_name_tips);
    fl_1 = findViewById(R.id.fl_1);
    fl_2 = findViewById(com.kcaacdd.gcvc.R.id.fl_2);
    fl_3 = findViewById(com.kcaacdd.gcvc.R.id.fl_3);
    tv_forget_pw = findViewById(R.id.tv_forget_pw);
    tv_input_confirm_tips = findViewById(com.kcaacdd.gcvc.R.id.tv_input_confirm_tips);

    // Changing the trade password keeps all three fields as password fields and only relabels
    // them.
    if (isModifyTradePassword) {
      setTitleText(LanguageManager.INSTANCE.getString(R.string.modify_trade_password));
      tl_input_layout_1.setHint(LanguageManager.INSTANCE.getString(R.string.old_pw));
      tl_input_layout_2.setHint(
          LanguageManager.INSTANCE.getString(R.string.new_trade_password));
      tl_input_layout_3.setHint(
          LanguageManager.INSTANCE.getString(R.string.confirm_fund_pw));
      tv_input_name_tips.setText(
          LanguageManager.INSTANCE.getString(R.string.input_old_trade_password));
      tv_input_tips.setText(
          LanguageManager.INSTANCE.getString(R.string.new_password_tips_toast));
      tv_input_confirm_tips.setText(LanguageManager.INSTANCE.getString(R.string.trade_not_match));
      // 手机号存在时，显示忘记提现密码
      String phone = AppSPUtils.getInstance().getString("phone");
      // The forgot-password link appears only in this mode and only when a phone number is stored
      // in preferences.
      if (!TextUtils.isEmpty(phone)) {
        tv_forget_pw.setVisibility(View.VISIBLE);
      }
    } else {
      // Neither flag set means setting a trade password: the first field becomes a plain-text
      // real-name field. With isModifyLoginPw true no branch runs and the layout's labels stay.
      if (!isModifyLoginPw) {
        setTitleText(LanguageManager.INSTANCE.getString(R.string.set_fund_pw));
        // A stored real name is filled in and locked so it cannot be edited; with none stored the
        // field stays editable and empty.
        String trueName = AppSPUtils.getInstance().getString("true_name");
        if (!TextUtils.isEmpty(trueName)) {
          et_old_pw.setText(trueName);
          et_old_pw.setEnabled(false);
        }
        tv_input_name_tips.setText(LanguageManager.INSTANCE.getString(R.string.input_name_tips));
        tv_input_tips.setText(
            LanguageManager.INSTANCE.getString(R.string.new_password_tips_toast));
        tv_input_confirm_tips.setText(LanguageManager.INSTANCE.getString(R.string.trade_not_match));
        et_old_pw.setInputType(InputType.TYPE_CLASS_TEXT);
        et_old_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        iv_show_or_hide_pw.setVisibility(View.GONE);
        tl_input_layout_1.setHint(LanguageManager.INSTANCE.getString(R.string.real_name));
        tl_input_layout_2.setHint(LanguageManager.INSTANCE.getString(R.string.set_fund_pw));
        tl_input_layout_3.setHint(LanguageManager.INSTANCE.getString(R.string.confirm_fund_pw));
      }
    }

    // Rejects any insertion containing a character from the CJK Unified Ideographs block:
    // returning "" drops the whole inserted chunk, so pasting "ab中" adds nothing, while returning
    // null accepts the input unchanged.
    InputFilter inputFilter = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
          int dend) {
        for (int i = start; i < end; i++) {
          Character.UnicodeBlock unicodeBlock =
              Character.UnicodeBlock.of(source.charAt(i));
          if (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
            return "";
          }
        }
        return null;
      }
    };

    // Only the two new-password fields get this filter, and setFilters replaces whatever filter
    // array those fields had.
    et_new_pw.setFilters(new InputFilter[] { inputFilter });
    et_new_pw2.setFilters(new InputFilter[] { inputFilter });

    tv_forget_pw.setOnClickListener(v -> {
      startActivity(new Intent(this, FindPayPasswordActivity.class));
    });

    // The cast requires the layout to declare this view as MySkinCompatTextView, otherwise it
    // throws ClassCastException at startup.
    MySkinCompatTextView mySkinCompatTextView = (MySkinCompatTextView) tv_input_name_tips;
    mySkinCompatTextView.applySkin();
  }

  /**
   * Each field gets an eye toggle, a focus listener and two watchers: the activity itself for the
   * confirm button and an anonymous one for that field's own tip.
   */
  private void initListener() {

    back.setOnClickListener(this);
    tv_confirm.setOnClickListener(this);
    // Toggles between masked and plain text; the flag flips after the swap, so the icon shows the
    // new state, open when the text is visible.
    iv_show_or_hide_pw.setOnClickListener(v -> {
      if (_pwdIsVisible1) {
        et_old_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
      } else {
        et_old_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      }
      _pwdIsVisible1 = !_pwdIsVisible1;
      // Puts the cursor back at the end of the text after the transformation changes.
      et_old_pw.setSelection(et_old_pw.getText().length());
      iv_show_or_hide_pw.setImageResource(
          _pwdIsVisible1 ? R.drawable.pic_eyes_open : R.drawable.pic_eyes_hide);
    });
    iv_show_or_hide_pw1.setOnClickListener(v -> {
      if (_pwdIsVisible2) {
        et_new_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
      } else {
        et_new_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      }
      _pwdIsVisible2 = !_pwdIsVisible2;
      et_new_pw.setSelection(et_new_pw.getText().length());
      iv_show_or_hide_pw1.setImageResource(
          _pwdIsVisible2 ? R.drawable.pic_eyes_open : R.drawable.pic_eyes_hide);
    });
    iv_show_or_hide_pw2.setOnClickListener(v -> {
      if (_pwdIsVisible3) {
        et_new_pw2.setTransformationMethod(PasswordTransformationMethod.getInstance());
      } else {
        et_new_pw2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      }
      _pwdIsVisible3 = !_pwdIsVisible3;
      et_new_pw2.setSelection(et_new_pw2.getText().length());
      iv_show_or_hide_pw2.setImageResource(
          _pwdIsVisible3 ? R.drawable.pic_eyes_open : R.drawable.pic_eyes_hide);
    });

    // Gaining focus highlights the field's frame; losing it runs the field's check, which resets
    // the frame only when the input passes, so an invalid field keeps the highlight.
    et_old_pw.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        fl_1.setBackgroundResource(R.drawable.bg_cb222f_25_stork);
      } else {
        verifyInputContent1();
      }
    });
    et_new_pw.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        fl_2.setBackgroundResource(R.drawable.bg_cb222f_25_stork);
      } else {
        verifyInputContent2();
      }
    });
    et_new_pw2.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        fl_3.setBackgroundResource(R.drawable.bg_cb222f_25_stork);
      } else {
        verifyInputContent3();
      }
    });

    // Registration order means the confirm-button watcher runs before the tip watcher on every
    // change; neither reads state the other writes.
    et_old_pw.addTextChangedListener(this);
    et_old_pw.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        verifyInputContent1();
      }
    });
    et_new_pw.addTextChangedListener(this);
    et_new_pw.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        verifyInputContent2();
      }
    });
    et_new_pw2.addTextChangedListener(this);
    et_new_pw2.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        verifyInputContent3();
      }
    });
  }

  /**
   * Shows the first field's tip while it is empty after trimming, so "   " counts as empty; a
   * non-empty value hides the tip and clears the highlight.
   */
  public void verifyInputContent1() {
    String strOld = et_old_pw.getText().toString().trim();

    // 姓名
    if (TextUtils.isEmpty(strOld)) {
      tv_input_name_tips.setVisibility(View.VISIBLE);
    } else {
      tv_input_name_tips.setVisibility(View.INVISIBLE);
      fl_1.setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg);
    }
  }

  /**
   * Checks the new password and also re-checks the confirm field, since editing the new password
   * can make an existing confirmation match or stop matching.
   */
  public void verifyInputContent2() {
    String strNew = et_new_pw.getText().toString().trim();
    String strNew2 = et_new_pw2.getText().toString().trim();
    // 密码 6-20位，须含数字和字母
    if (strNew.length() >= 6 && strNew.matches(
        "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^€£¥₹¢₽₩฿₺₵₴₪₤₣₢₡₠₦₧₸₱₮₯₰₷₸₣₧₹₨₺₡₤₫₩₮₣\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$")) {
      // Passing needs at least one ASCII letter and one digit, only characters from the listed
      // set, and 6 to 20 characters: "abc123" passes, "abcdef" fails the digit lookahead, and a
      // 21-character value fails the length bound.
      tv_input_tips.setVisibility(View.INVISIBLE);
      fl_2.setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg);
    } else {
      tv_input_tips.setVisibility(View.VISIBLE);
    }

    if (Objects.equals(strNew, strNew2)) {
      tv_input_confirm_tips.setVisibility(View.INVISIBLE);
      fl_3.setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg);
    } else if (!TextUtils.isEmpty(strNew2)) {
      tv_input_confirm_tips.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Unlike verifyInputContent2, an empty confirmation against a non-empty new password shows the
   * tip, because here any difference counts.
   */
  public void verifyInputContent3() {
    String strNew = et_new_pw.getText().toString().trim();
    String strNew2 = et_new_pw2.getText().toString().trim();

    if (!Objects.equals(strNew, strNew2)) {
      tv_input_confirm_tips.setVisibility(View.VISIBLE);
    } else {
      tv_input_confirm_tips.setVisibility(View.INVISIBLE);
      fl_3.setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg);
    }
  }

  // 点击事件
  @Override public void onClick(View v) {
    // Back closes the screen; confirm validates the fields in a fixed order and stops at the first
    // failure with a toast.
    int id = v.getId();
    if (id == com.kcaacdd.gcvc.R.id.back) {
      finish();
    } else if (id == com.kcaacdd.gcvc.R.id.tv_confirm) {
      old_pw = et_old_pw.getText().toString().trim();
      new_pw = et_new_pw.getText().toString().trim();
      new_pw2 = et_new_pw2.getText().toString().trim();

      if (isModifyLoginPw) {
        // Login mode checks old password, new password, its format, confirmation, its format, then
        // the match, and only then sends with updatePw.
        if (TextUtils.isEmpty(old_pw)) {
          ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.input_old_login_password));
        } else if (TextUtils.isEmpty(new_pw)) {
          ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.input_new_login_password));
        } else if (new_pw.length() < 6 || !new_pw.matches(
            "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^€£¥₹¢₽₩฿₺₵₴₪₤₣₢₡₠₦₧₸₱₮₯₰₷₸₣₧₹₨₺₡₤₫₩₮₣\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$")) {
          ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.new_password_tips_toast));
        } else if (TextUtils.isEmpty(new_pw2)) {
          ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.confirm_login_password));
        } else if (new_pw2.length() < 6 || !new_pw2.matches(
            "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^€£¥₹¢₽₩฿₺₵₴₪₤₣₢₡₠₦₧₸₱₮₯₰₷₸₣₧₹₨₺₡₤₫₩₮₣\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$")) {
          ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.new_password_tips_toast));
        } else if (!Objects.equals(new_pw, new_pw2)) {
          ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.pw_not_match_tips));
        } else {
          updatePw();
        }
      } else {
        // The first field must be non-empty in both trade modes; only the toast text differs,
        // asking for the old trade password or the name.
        if (isModifyTradePassword) {
          if (TextUtils.isEmpty(old_pw)) {
            ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.input_old_trade_password));
            return;
          }
        } else {
          if (TextUtils.isEmpty(old_pw)) {
            ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.name));
            return;
          }
        }
        if (TextUtils.isEmpty(new_pw)) {
          ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.input_new_trade_password));
        } else if (new_pw.length() < 6 || !new_pw.matches(
            "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^€£¥₹¢₽₩฿₺₵₴₪₤₣₢₡₠₦₧₸₱₮₯₰₷₸₣₧₹₨₺₡₤₫₩₮₣\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$")) {
          ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.new_password_tips_toast));
        } else if (TextUtils.isEmpty(new_pw2)) {
          ToastUtils.s(this,
              LanguageManager.INSTANCE.getString(R.string.confirm_trade_password));
        } else if (new_pw2.length() < 6 || !new_pw2.matches(
            "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^€£¥₹¢₽₩฿₺₵₴₪₤₣₢₡₠₦₧₸₱₮₯₰₷₸₣₧₹₨₺₡₤₫₩₮₣\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$")) {
          ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.new_password_tips_toast));
        } else if (!Objects.equals(new_pw, new_pw2)) {
          ToastUtils.s(this, LanguageManager.INSTANCE.getString(R.string.pw_not_match_tips));
        } else {
          // Setting a trade password goes through updateTradePassword with the real name; changing
          // it reuses updatePw, which then sends type "2".
          if (!isModifyTradePassword) {
            updateTradePassword();
          } else {
            updatePw();
          }
        }
      }
    }
  }

  /**
   * Builds the request from MD5 hashes of the old and new passwords rather than the typed text.
   */
  private void updatePw() {
    ModifyPwRequestBean params = new ModifyPwRequestBean();
    params.setOldPassword(MD5Utils.getMD5(old_pw));
    params.setNewPassword(MD5Utils.getMD5(new_pw));
    // "1" marks a login-password change; reaching here otherwise means a trade-password change,
    // sent as "2".
    params.setType(isModifyLoginPw ? "1" : "2");

    // Errors are left to the ErrorHandleSubscriber built with this activity's RxErrorHandler;
    // onComplete does nothing.
    ticketControllerLoader.updatePw(params)
        .subscribe(
            new ErrorHandleSubscriber<BaseResponse>(
                RxErrorHandler.newInstance(ModifyPwActivity.this)) {
              @Override public void onComplete() {

              }

              // A response posts ModifyPasswordEventMessage only for login changes, shows the
              // server's message and closes the screen.
              @Override public void onNext(BaseResponse baseResponse) {
                if (isModifyLoginPw) {
                  EventBus.getDefault().post(new ModifyPasswordEventMessage());
                }
                ToastUtils.s(ModifyPwActivity.this, baseResponse.message);
                finish();
              }
            });
  }

  /**
   * Sends the real name as entered and the MD5 of the new trade password; no old password is part
   * of this request.
   */
  private void updateTradePassword() {
    ModifyPwRequestBean params = new ModifyPwRequestBean();
    params.setTrueName(old_pw);
    params.setTradePassword(MD5Utils.getMD5(new_pw));

    ticketControllerLoader.updateTradePassword(params)
        .subscribe(
            new ErrorHandleSubscriber<BaseResponse>(
                RxErrorHandler.newInstance(ModifyPwActivity.this)) {
              @Override public void onComplete() {

              }

              @Override public void onNext(BaseResponse baseResponse) {
                if (isModifyLoginPw) {
                  EventBus.getDefault().post(new ModifyPasswordEventMessage());
                }
                ToastUtils.s(ModifyPwActivity.this, baseResponse.message);
                // In the set flow the main screen is started, with NEW_TASK and CLEAR_TOP, when
                // the application reports it is not open, and LoginEventMessage is posted before
                // this screen closes.
                if (isSetTradePassword) {
                  MyApplication myApplication =
                      (MyApplication) MyApplication.Companion.getContext();
                  if (!myApplication.isOpenMainActivity()) {
                    Intent intent = new Intent(ModifyPwActivity.this, MainActivity.class);
                    intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                  }
                  EventBus.getDefault().post(new LoginEventMessage());
                }
                finish();
              }
            });
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  /**
   * Recomputes all three checks from the current text whenever any field changes, so the button
   * reflects the whole form. Example: first field "abc", new "abc123", confirm "abc123" enables
   * it; changing confirm to "abc12" greys it out and disables it.
   */
  @Override public void afterTextChanged(Editable s) {
    String strOld = et_old_pw.getText().toString().trim();
    String strNew = et_new_pw.getText().toString().trim();
    String strNew2 = et_new_pw2.getText().toString().trim();

    // 姓名
    boolean nameOk = !TextUtils.isEmpty(strOld);

    // 密码 6-20位，须含数字和字母
    boolean passwordOk = !TextUtils.isEmpty(strNew)
        && strNew.length() >= 6
        && strNew.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+{}\\[\\]:;<>,.?~\\\\/-`|\"'=^€£¥₹¢₽₩฿₺₵₴₪₤₣₢₡₠₦₧₸₱₮₯₰₷₸₣₧₹₨₺₡₤₫₩₮₣\\[\\]\\{\\}\\<\\>,.?~\\/\\!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\|\\\"\\'\\;:\\,<>\\/\\\\\\?`~]{6,20}$");

    // 确认密码
    boolean confirmPasswordOk = Objects.equals(strNew, strNew2);

    // The button is enabled only when all three checks hold; any single failure disables it and
    // switches it to the grey background.
    boolean allOk = nameOk && passwordOk && confirmPasswordOk;
    if (allOk) {
      tv_confirm.setBackgroundResource(R.drawable.bg_cb222f_25_slide);
      tv_confirm.setEnabled(true);
    } else {
      tv_confirm.setBackgroundResource(R.drawable.corner_bg_d6d6d6);
      tv_confirm.setEnabled(false);
    }
  }
}
