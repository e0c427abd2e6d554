/*
 * Wraps the "app_sp" preferences file in one lazily created instance, and every read and write
 * goes through it, with "" and false as defaults. Login state is nothing more than a non-empty
 * "token": saveUserInfo(LoginResponse) writes it, isLogin reads it, and clearUserInfo removes it
 * together with the profile keys. put writes in the background with apply, while commitput,
 * clearUserInfo and clear block until the file is written.
 */
package com.ld.sport.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.ld.sport.R;
import com.ld.sport.http.bean.UserInfoDetailsBean;
import com.ld.sport.ui.app.MyApplication;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.login.LoginActivity;
import com.ld.sport.ui.login.LoginResponse;
import com.ld.sport.ui.widget.TipsFragmentDialog;

/**
 * The app's own saved settings and the logged-in user ("token", "user_account", ...).
 */
public class AppSPUtils {
    /**
     * clearUserInfo removes exactly these keys, so a key written by saveUserInfo but missing here
     * would survive logout.
     */
    private static final String[] USER_KEYS = {"token", "user_account", "user_avatar", "true_name",
            "phone", "inviteCode", "isAutoBask"};
    private static AppSPUtils instance;
    private final SharedPreferences sp;

    private AppSPUtils(Context context) {
        sp = context.getSharedPreferences("app_sp", Context.MODE_PRIVATE);
    }

    /**
     * Created on first use from MyApplication's context, so it does not hold on to any screen.
     */
    public static AppSPUtils getInstance() {
        if (instance == null) {
            instance = new AppSPUtils(MyApplication.Companion.getContext());
        }
        return instance;
    }

    /**
     * A missing key reads as "", which lets isLogin call isEmpty without a null check.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** Writes at once, for values read again before the next screen starts. */
    public void commitput(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public void commitput(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    /** Logged in: the login's token is kept. */
    public void saveUserInfo(LoginResponse loginResponse) {
        commitput("token", loginResponse.getToken());
    }

    public void saveUserInfo(UserInfoDetailsBean user) {
        // String.valueOf turns a null avatar into the text "null" instead of leaving the key out.
        sp.edit().putString("user_account", user.getAccount())
                .putString("user_avatar", String.valueOf(user.getAvatar()))
                .putString("true_name", user.getTrueName())
                .putString("phone", user.getPhone())
                .putString("inviteCode", user.getInviteCode())
                .putString("isAutoBask", user.getIsAutoBask())
                .apply();
    }

    public boolean isLogin() {
        // Only the token decides this; the profile keys need not be present.
        return !getString("token").isEmpty();
    }

    /**
     * Logged out, a dialog offers to log in (LoginActivity) and false is returned.
     */
    public boolean isLoginAndShowDialog(Context context) {
        if (isLogin()) {
            return true;
        }
        // Confirming opens LoginActivity; the callback returns null as the result its Kotlin
        // function type expects.
        TipsFragmentDialog dialog = new TipsFragmentDialog(LanguageManager.INSTANCE.getString(R.string.please_login_first),
                "", LanguageManager.INSTANCE.getString(R.string.cancle), LanguageManager.INSTANCE.getString(R.string.login),
                () -> {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return null;
                });
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "");
        return false;
    }

    /** Logged out: the user's keys are removed, the settings stay. */
    public void clearUserInfo() {
        SharedPreferences.Editor editor = sp.edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        // commit rather than apply, so the logout is written to disk before this method returns.
        editor.commit();
    }

    public void clear() {
        // Unlike clearUserInfo, this removes every key, the settings included.
        sp.edit().clear().commit();
    }
}
