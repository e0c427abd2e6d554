/*
 * Bridge object whose annotated public methods page script in a web view can call. It keeps the
 * Context passed at construction and uses it to close the hosting screen or to open the main
 * screen. Two methods act through EventBus: hNewPushBet posts a bet-dialog event chosen by a
 * string key, and hGoHome posts a Bundle after starting MainActivity.
 */
package com.ld.sport.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ld.sport.http.eventbus.OpenGameEventMessage;
import com.ld.sport.http.eventbus.OpenIMGameEventMessage;
import com.ld.sport.ui.main.MainActivity;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class JavascriptInterface {

    private String TAG = JavascriptInterface.class.getSimpleName();
    private Context context;

    public JavascriptInterface(Context context) {
        this.context = context;
    }

    @android.webkit.JavascriptInterface
    public void goBack(){
        // The instanceof test also rules out null, and with a non-Activity context the call does
        // nothing.
        if (context!=null && context instanceof Activity){
            ((Activity) context).finish();
        }
    }

    @android.webkit.JavascriptInterface
    public void toast() {
    }


    @android.webkit.JavascriptInterface
    public void goToDetailsPage(String deeplink, String matchType,String teamPlayMenuId,int sportId){

    }

    @android.webkit.JavascriptInterface
    public void hGoRecharge(String n){
    }


    @android.webkit.JavascriptInterface
    public void hPushMemberInfo(){
    }

    @android.webkit.JavascriptInterface
    public void hPushWithdraw(){
    }

    @android.webkit.JavascriptInterface
    public void hPushBet(){
    }

    @android.webkit.JavascriptInterface
    public void hPushBindingBankCard(){
    }

    /**
     * 开启IM/FB赛事投注彈窗
     */
    @android.webkit.JavascriptInterface
    public void hNewPushBet(String betType){
        // Objects.equals accepts a null betType, so null or any other key matches neither branch
        // and nothing is posted.
        if (Objects.equals(betType,"t_im_bet")){
            OpenIMGameEventMessage messageEvent = new OpenIMGameEventMessage();
            EventBus.getDefault().post(messageEvent);
        }else if (Objects.equals(betType,"t_fb_bet")){
            OpenGameEventMessage messageEvent = new OpenGameEventMessage();
            messageEvent.setFB(true);
            messageEvent.setIsClose(true);
            EventBus.getDefault().post(messageEvent);
        }
    }

    /**
     * 回家接口
     */
    @android.webkit.JavascriptInterface
    public void hGoHome(){
        // Context must be non-null here because nothing checks it; the Bundle posted afterwards
        // carries the keys "close" and "goHome", each holding its own name.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        Bundle extras = new Bundle();
        extras.putString("close","close");
        extras.putString("goHome","goHome");
        EventBus.getDefault().post(extras);
    }




}
