/*
 * Maps a request Throwable to a localized message and side effects, then shows a toast only if the
 * flag is still set and the message is non-empty. Network, timeout, HTTP and parse errors only
 * produce a message and clear the flag, so they never toast. ApiException codes drive actions:
 * clearing login and opening LoginActivity, opening AppTypeErrorActivity, flagging maintenance in
 * Constants, or dropping FB and IM tokens and posting EventBus events. ConnectException keeps the
 * caller's flag.
 */
package com.ld.sport.http.core;

import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.eventbus.FBSystemMaintaimMessageBus;
import com.ld.sport.http.eventbus.IMSystemMaintaimMessageBus;
import com.ld.sport.http.eventbus.ReLoginFBSportEventMessage;
import com.ld.sport.http.eventbus.ReLoginIMSportEventMessage;
import com.ld.sport.ui.app.MyApplication;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.login.LoginActivity;
import com.ld.sport.ui.maintain.AppTypeErrorActivity;
import com.ld.sport.ui.utils.AppSPUtils;
import com.luck.picture.lib.tools.ToastUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.HttpException;

public class ResponseErrorListenerImpl implements ResponseErrorListener{

    @Override
    public void handleResponseError(Context context, Throwable t, boolean showToast) {
        t.printStackTrace();
        // Stays empty for an unmatched Throwable type, so no toast follows.
        String msg = "";
        if (t instanceof UnknownHostException) {
            msg = LanguageManager.INSTANCE.getString(R.string.network_error);
            showToast = false;
        } else if (t instanceof SocketTimeoutException) {
            msg = LanguageManager.INSTANCE.getString(R.string.network_timeout);
            showToast = false;
        } else if (t instanceof HttpException) {
            msg = convertStatusCode((HttpException) t, context);
            showToast = false;
        } else if (t instanceof JsonParseException
                || t instanceof ParseException
                || t instanceof JSONException
                || t instanceof JsonIOException
                || (t instanceof IOException && !(t instanceof ConnectException))) {
            msg = LanguageManager.INSTANCE.getString(R.string.data_error);
            showToast = false;
        } else if (t instanceof ApiException) {
            ApiException apiException = (ApiException) t;
            msg = ( apiException).getApiExceptionMessage();
            // Code 666 logs the user out only while isOpenLogin is true. Clearing that flag first
            // means further 666 errors arriving in the same burst skip this block.
            if (((ApiException) t).getCode() == 666) {
                if (((MyApplication) MyApplication.Companion.getContext()).isOpenLogin()) {
                    ((MyApplication) MyApplication.Companion.getContext()).setIsOpenLogin(false);
                    AppSPUtils.getInstance().clearUserInfo();
                    msg = LanguageManager.INSTANCE.getString(R.string.relogin);
                    // If LoginActivity is already on top, the activity stack is left alone and
                    // only the message changes.
                    if (!(((MyApplication) MyApplication.Companion.getContext()).getInTopActivity() instanceof LoginActivity)) {
                        ((MyApplication) MyApplication.Companion.getContext()).finishAllActivity();
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            }

            // Code 1111 replaces the activity stack with AppTypeErrorActivity unless that screen
            // is already marked open, and it skips the switch below.
            if (apiException.getCode() == 1111) {
                if (!((MyApplication) MyApplication.Companion.getContext()).isOpenAppErrorActivity()) {
                    ((MyApplication) MyApplication.Companion.getContext()).finishAllActivity();
                    Intent intent = new Intent(context, AppTypeErrorActivity.class);
                    context.startActivity(intent);
                }
            } else {
                switch (( apiException).getCode()) {
                    case 8:
                        //FB平台不可用
                        Constants.isFBMaintain = true;
                        // Handled only when the text contains '['. The part after it, minus the
                        // final character, is split on '-' into start and end epoch milliseconds;
                        // for example 'x[1000-2000]' yields start 1000 and end 2000.
                        String message = ( apiException).getMessage(); //从进入到离开维护时间
                        if (message.contains("[")) {
                            message = message.substring(message.indexOf("[") + 1, message.length() - 1);
                            String[] time = message.split("-");
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Date date = new Date(Long.parseLong(time[1]));
                            Date date1 = new Date(Long.parseLong(time[0]));
                            // The event receives the start time before the end time, each
                            // formatted as yyyy-MM-dd HH:mm in the device's default time zone.
                            EventBus.getDefault().post(new FBSystemMaintaimMessageBus("", df.format(date1), df.format(date)));

                        }
                        break;

                    // Codes 7, 6, 5011, 5005, 5004 and 4 fall through to one block that clears the
                    // FB token, posts a relogin event and suppresses the toast.
                    case 7:
                    case 6:

                    case 5011:

                    case 5005:
                    case 5004:
                    case 4:
                        //需要重新登录,
                        Constants.fbToken = "";
                        EventBus.getDefault().post(new ReLoginFBSportEventMessage());
                        showToast = false;
                        break;
                    // Same effect as the group above, for three more codes.
                    case 14057:
                    case 14010://请重新登录
                    case 14009://请重新登录
                        Constants.fbToken = "";
                        EventBus.getDefault().post(new ReLoginFBSportEventMessage());
                        showToast = false;
                        break;

                    // Unlike the FB token cases, the IM branches and case 8 leave the toast flag
                    // as passed in.
                    case 700: //IM 平台维护
                        Constants.isIMMaintain = true;
                        IMSystemMaintaimMessageBus imSystemMaintaimMessageBus = new IMSystemMaintaimMessageBus();
                        imSystemMaintaimMessageBus.setIsUsdtDefend("1");
                        EventBus.getDefault().post(imSystemMaintaimMessageBus);
                        break;
                    // Clears all three IM session values before asking listeners to log in again.
                    case 102: //IM 需要重新登录
                        Constants.imToken = "";
                        Constants.imTimeStamp = "";
                        Constants.memberCode = "";
                        EventBus.getDefault().post(new ReLoginIMSportEventMessage());
                        break;
                    default:
                        break;
                }
            }

            // Code 2 never toasts; when result is set, RxUtil has already posted a maintenance
            // event for it.
            if (((ApiException) t).getCode() == 2) {
                showToast = false;
            }
        } else if (t instanceof ConnectException) {
            // Keeps the incoming showToast value, so this is the only non-API branch that can
            // still show its message.
            msg = LanguageManager.INSTANCE.getString(R.string.network_connections_error);
        }
        if (showToast && !TextUtils.isEmpty(msg)) {
            ToastUtils.s(context, msg);
        }
    }

    /**
     * 转换错误状态码
     */
    private String convertStatusCode(HttpException httpException, Context context) {
        String msg;
        // Known statuses get a localized message, and any other status falls back to the reason
        // phrase from the HTTP response.
        if (httpException.code() == 500) {
            msg = LanguageManager.INSTANCE.getString(R.string.server_error);
        } else if (httpException.code() == 404) {
            msg = LanguageManager.INSTANCE.getString(R.string.link_not_found);
        } else if (httpException.code() == 403) {
            msg = LanguageManager.INSTANCE.getString(R.string.service_request_rejected);
        } else if (httpException.code() == 401) {
            msg = LanguageManager.INSTANCE.getString(R.string.unauthorized);
        } else if (httpException.code() == 307) {
            msg = LanguageManager.INSTANCE.getString(R.string.request_redirections);
        } else {
            msg = httpException.message();
        }
        return msg;
    }
}
