/*
 * Keeps the app's current language key (Constant.LANGUAGE, such as "zh_CN") in step with Android
 * resources, saved preferences and several static lookup tables. The tables map each key to
 * another service code or to a display name. Either init or reInit must fill the tables before
 * resetLanguage or the getters run, because those read the tables and return null or fall back to
 * the default for keys they lack. resetLanguage picks the key at startup from the saved "LANGUAGE"
 * preference or the device country, and attachBaseContext applies a key to a context. restartApp
 * switches language at runtime, reloads translations over the network and then posts a
 * ChangeLanguageEventMessage. On API levels below N the locale is written through
 * updateAppLanguage, otherwise through updateResources.
 */
package com.ld.sport.ui.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.ChangeLanguageEventMessage;
import com.ld.sport.ui.app.MyApplication;
import com.ld.sport.ui.language.sportdate.CMNLanguageDateFormatter;
import com.ld.sport.ui.language.sportdate.ENGLanguageDateFormatter;
import com.ld.sport.ui.language.sportdate.ILanguageDateFormatter;
import com.ld.sport.ui.utils.LodingUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageUtil {
    private static final String TAG = "LanguageUtil";
    /**
     * A LinkedHashMap keeps insertion order, so callers that iterate it, such as the country match
     * in resetLanguage, visit keys in the order they were put.
     */
    public static LinkedHashMap<String, String> languageMap = new LinkedHashMap<>();
    public static HashMap<String, String> fbLanguageMap = new HashMap<>();
    public static HashMap<String, String> imLanguageMap = new HashMap<>();
    public static HashMap<String, String> imAnimLanguageMap = new HashMap<>();


    /**
     * Fills all four tables with the same seven keys; put overwrites, so calling this twice leaves
     * the same contents.
     */
    public static void init() {
        fbLanguageMap.put("zh_CN", "CMN");
        fbLanguageMap.put("zh_TW", "CMN");
        fbLanguageMap.put("en_US", "ENG");

        fbLanguageMap.put("vi_VN", "VIE");
        fbLanguageMap.put("th_TH", "THA");
        fbLanguageMap.put("pt_BR", "BRA");
        fbLanguageMap.put("en_PH", "ENG");

        // Several keys share one value here, so the table cannot be reversed to recover a key from
        // a code.
        imLanguageMap.put("zh_CN", "CHS");
        imLanguageMap.put("zh_TW", "CHS");
        imLanguageMap.put("en_US", "ENG");
        imLanguageMap.put("vi_VN", "VN");
        imLanguageMap.put("th_TH", "TH");
        imLanguageMap.put("pt_BR", "ENG");
        imLanguageMap.put("en_PH", "ENG");

        imAnimLanguageMap.put("zh_CN", "zh");
        imAnimLanguageMap.put("zh_TW", "zht");
        imAnimLanguageMap.put("en_US", "en");
        imAnimLanguageMap.put("vi_VN", "vi");
        imAnimLanguageMap.put("th_TH", "th");
        imAnimLanguageMap.put("pt_BR", "br");
        imAnimLanguageMap.put("en_PH", "en");

        languageMap.put("zh_CN", "简体中文");
        languageMap.put("zh_TW", "繁體中文");
        languageMap.put("en_US", "English");
        languageMap.put("vi_VN", "Tiếng Việt");
        languageMap.put("th_TH", "ภาษาไทย");
        languageMap.put("pt_BR", "Português");
        languageMap.put("en_PH", "Pilipino");
    }

    /**
     * 过滤语言列表
     *
     * @param sensitiveWords
     */
    public static void reInit(List<String> sensitiveWords) {
        // Only languageMap and fbLanguageMap are rebuilt; imLanguageMap and imAnimLanguageMap keep
        // whatever init put in them.
        languageMap.clear();
        fbLanguageMap.clear();
        // Names outside the seven cases are ignored and duplicates just overwrite, so an empty
        // list leaves both tables empty.
        for (String suggestName : sensitiveWords) {
            switch(suggestName) {
                case "zh_CN":
                    fbLanguageMap.put("zh_CN", "CMN");
                    languageMap.put("zh_CN", "简体中文");
                    break;
                case "zh_TW":
                    fbLanguageMap.put("zh_TW", "CMN");
                    languageMap.put("zh_TW", "繁體中文");
                    break;
                case "en_US":
                    fbLanguageMap.put("en_US", "ENG");
                    languageMap.put("en_US", "English");
                    break;
                case "vi_VN":
                    fbLanguageMap.put("vi_VN", "VIE");
                    languageMap.put("vi_VN", "Tiếng Việt");
                    break;
                case "th_TH":
                    fbLanguageMap.put("th_TH", "THA");
                    languageMap.put("th_TH", "ภาษาไทย");
                    break;
                case "pt_BR":
                    fbLanguageMap.put("pt_BR", "BRA");
                    languageMap.put("pt_BR", "Português");
                    break;
                case "en_PH":
                    fbLanguageMap.put("en_PH", "ENG");
                    languageMap.put("en_PH", "Pilipino");
                    break;
            }
        }
    }

    /**
     * Only "zh_CN" gets the CMN formatter; "zh_TW" and every other key fall to the ENG one, and
     * each call builds a new instance.
     */
    public static ILanguageDateFormatter getFormatter() {
        switch(Constant.LANGUAGE) {
            case "zh_CN":
                return new CMNLanguageDateFormatter();
            default:
                return new ENGLanguageDateFormatter();
        }
    }


    /**
     * Returns null when Constant.LANGUAGE is not a key, for example after reInit dropped it.
     */
    public static String getFbLanguageType() {
        return fbLanguageMap.get(Constant.LANGUAGE);
    }

    /**
     * 获取im语言类型
     *
     * @return
     */
    public static String getIMLanguageType() {
        return imLanguageMap.get(Constant.LANGUAGE);
    }

    /**
     * 获取im动画语言类型
     *
     * @return
     */
    public static String getIMAnimLanguageType() {
        return imAnimLanguageMap.get(Constant.LANGUAGE);
    }

    /**
     * 更新APP配置语言
     *
     * @param context
     * @param language
     */
    public static void updateAppLanguage(Context context, String language) {
        // A null or empty language leaves the configuration unchanged.
        if (TextUtils.isEmpty(language)) {
            return;
        }
        // 本地语言设置
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale newLocale = getLocaleByLanguage(language);
        // Setting the JVM default locale also affects any later formatting that uses the default
        // locale.
        Locale.setDefault(newLocale);
        // The pre-N path writes the locale field directly; updateResources uses setLocale and
        // setLocales instead.
        configuration.locale = newLocale;
        configuration.setLayoutDirection(newLocale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 重置系统语言
     *
     * @param context          需要重置的上下文
     * @param defaultLanguage 默认语言
     */
    public static void resetLanguage(Context context, String defaultLanguage) {
        // With no saved choice, the device locale's country is matched against the keys. A country
        // of "BR" picks "pt_BR" and "PH" picks "en_PH", whatever the device's language part is.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("LANGUAGE"))) {
            Configuration config = context.getResources().getConfiguration();
            Set<String> keys = languageMap.keySet();
            for (String key : keys) {
                // An empty country is skipped, because contains("") would match every key and
                // always pick the first one, "zh_CN" after init.
                if (!TextUtils.isEmpty(config.locale.getCountry()) && key.contains(config.locale.getCountry())) {
                    Constant.LANGUAGE = key;
                    // Only a matched key is saved, so when nothing matches the detection runs
                    // again on the next call.
                    SPUtils.getInstance().put("LANGUAGE", key);
                    break;
                }
            }
            // When no country matched, a previous Constant.LANGUAGE is kept if it is still a key;
            // otherwise the default is used and is not saved.
            if (!keys.contains(Constant.LANGUAGE)) {
                Constant.LANGUAGE = defaultLanguage;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                updateAppLanguage(context, Constant.LANGUAGE);
            } else {
                updateResources(context, Constant.LANGUAGE);
            }
        } else {
            String language = SPUtils.getInstance().getString("LANGUAGE");
            // The saved key is checked against fbLanguageMap, which init and reInit fill with the
            // same keys as languageMap.
            Set<String> keys = fbLanguageMap.keySet();
            Constant.LANGUAGE = keys.contains(language) ? language : defaultLanguage;
            // Writing the result back replaces a saved key that is no longer offered with the
            // default.
            SPUtils.getInstance().put("LANGUAGE", Constant.LANGUAGE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                updateAppLanguage(context, Constant.LANGUAGE);
            } else {
                updateResources(context, Constant.LANGUAGE);
            }

        }
        // This runs on both branches, so every reset stores "5" under Constant.LOGINFROM.
        SPUtils.getInstance().put(Constant.LOGINFROM, "5");
    }

    /**
     * Below N the given context is changed in place and returned. From N on, the caller must use
     * the returned configuration context as its base.
     */
    public static Context attachBaseContext(Context context, String language) {
        Log.d(TAG, "attachBaseContext: " + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LanguageUtil.updateAppLanguage(context, language);
            return context;
        } else {
            return LanguageUtil.updateResources(context, language);
        }
    }

    public static void resetLanguage(Context context) {
        // "en_US" is the fallback whenever no key can be resolved.
        String defaultLanguage = "en_US";
        resetLanguage(context, defaultLanguage);
    }

    public static Locale getLocaleByLanguage(String language) {
        // "pt_BR" becomes Locale("pt", "BR") and "en" becomes Locale("en", ""); parts after the
        // second underscore are ignored, and a null language throws NullPointerException at split.
        String[] contArray = language.split("_");
        Locale locale;
        if (contArray.length > 1) {
            locale = new Locale(contArray[0], contArray[1]);
        } else {
            locale = new Locale(contArray[0], "");
        }
        Log.d(TAG, "getLocaleByLanguage: " + locale.getDisplayName());
        return locale;
    }

    /**
     * 更新资源语言
     *
     * @param context
     * @param language
     * @return
     */
    public static Context updateResources(Context context, String language) {
        Locale locale = getLocaleByLanguage(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // setLocales with a single-entry list replaces the whole locale list, so no other user
        // locales stay as fallbacks.
        configuration.setLocale(locale);
        // apply locale
        configuration.setLocales(new LocaleList(locale));
        // Updating the existing Resources changes strings for the given context too, not only for
        // the context that is returned.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }

    public static void restartApp(final Context context, final String language) {
        // Passing true means Constants.isSelectCoin is set to true.
        restartApp(context, language,true);
    }

    /**
     * 切换语言并重新加载翻译
     *
     * @param context
     */
    public static void restartApp(final Context context, final String language, boolean reset) {
        // The static key is set first, so the getters already return codes for the new language
        // while the translation request is in flight.
        Constant.LANGUAGE = language;
        Constants.isSelectCoin = reset;
        // The third argument asks SPUtils to commit synchronously, so the choice is on disk before
        // the network call starts.
        SPUtils.getInstance().put("LANGUAGE", language, true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Both the application context and the given context are updated, so strings resolved
            // through either one follow the new locale.
            LanguageUtil.updateAppLanguage(MyApplication.Companion.getContext(), language);
            LanguageUtil.updateAppLanguage(context, language);
        } else {
            LanguageUtil.updateResources(MyApplication.Companion.getContext(), language);
            LanguageUtil.updateResources(context, language);
        }
        // The loading indicator is dismissed in onError and onComplete only; onNext leaves it
        // showing until completion.
        LodingUtils.Companion.showLoading(context);
        TicketControllerLoader.getInstance().queryLanguageTrans()
                .subscribe(new ErrorHandleSubscriber<BaseResponse<HashMap<String, String>>>(RxErrorHandler.newInstance(context),false) {

                    @Override
                    public void onError(Throwable t) {
                        // The inherited handling from ErrorHandleSubscriber runs before the
                        // indicator is dismissed.
                        super.onError(t);
                        LodingUtils.Companion.dissmiss();
                    }

                    @Override
                    public void onComplete() {
                        LodingUtils.Companion.dissmiss();
                    }

                    @Override
                    public void onNext(BaseResponse<HashMap<String, String>> baseResponse) {
                        JSONObject jsonObject = null;
                        try {
                            Gson gson = new Gson();
                            // The response map goes through Gson to a JSON string and then into an
                            // org.json JSONObject, the type initJsonObject takes. A JSONException
                            // in parsing skips every later step, so labels, URLs and the event
                            // stay unchanged.
                            String s = gson.toJson(baseResponse.data);
                            jsonObject = new JSONObject(s);
                            LanguageManager.INSTANCE.initJsonObject(jsonObject);
                            // These static refresh header and footer labels are set only after the
                            // new translations are loaded into LanguageManager, so headers and
                            // footers created afterwards use the translated text.
                            ClassicsFooter.REFRESH_FOOTER_PULLING = LanguageManager.INSTANCE.getString(R.string.srl_footer_pulling);
                            ClassicsFooter.REFRESH_FOOTER_RELEASE = LanguageManager.INSTANCE.getString(R.string.srl_footer_release);
                            ClassicsFooter.REFRESH_FOOTER_LOADING = LanguageManager.INSTANCE.getString(R.string.srl_footer_loading);
                            ClassicsFooter.REFRESH_FOOTER_FINISH = LanguageManager.INSTANCE.getString(R.string.srl_footer_finish);
                            ClassicsFooter.REFRESH_FOOTER_FAILED = LanguageManager.INSTANCE.getString(R.string.srl_footer_failed);
                            ClassicsFooter.REFRESH_FOOTER_NOTHING = LanguageManager.INSTANCE.getString(R.string.srl_footer_nothing);
                            ClassicsHeader.REFRESH_HEADER_PULLING = LanguageManager.INSTANCE.getString(R.string.srl_header_pulling);
                            ClassicsHeader.REFRESH_HEADER_REFRESHING = LanguageManager.INSTANCE.getString(R.string.srl_header_refreshing);
                            ClassicsHeader.REFRESH_HEADER_LOADING = LanguageManager.INSTANCE.getString(R.string.srl_header_loading);
                            ClassicsHeader.REFRESH_HEADER_RELEASE = LanguageManager.INSTANCE.getString(R.string.srl_header_release);
                            ClassicsHeader.REFRESH_HEADER_FINISH = LanguageManager.INSTANCE.getString(R.string.srl_header_finish);
                            ClassicsHeader.REFRESH_HEADER_FAILED = LanguageManager.INSTANCE.getString(R.string.srl_header_failed);
                            ClassicsHeader.REFRESH_HEADER_UPDATE = LanguageManager.INSTANCE.getString(R.string.srl_header_update);
                            // Five URL fields in Constants are emptied before the event is posted,
                            // so listeners already see them cleared.
                            Constants.logoUrl = "";
                            Constants.logginUrl = "";
                            Constants.nightLogoUrl = "";
                            Constants.threeLoadUrl = "";
                            Constants.nightLoginUrl = "";
                            // The event is posted last, after all the shared state above has been
                            // updated.
                            EventBus.getDefault().post(new ChangeLanguageEventMessage());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
