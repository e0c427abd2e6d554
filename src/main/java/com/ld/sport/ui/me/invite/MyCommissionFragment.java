/*
 * Shows the user's agent summary: account, invite code, head counts, valid betting amounts and
 * commission figures. onViewCreated binds the views, tints several panels with the overall color,
 * wires clicks, then calls doRequest. doRequest fetches a MyAgentBean through queryAgentPop and
 * hands a non-null result to updateAgentInfo. Each CoinBean posted on EventBus reruns the same
 * request, so the figures are refetched. The copy icon puts the invite code on the clipboard, and
 * tv_get opens CollectionRecordActivity.
 */
package com.ld.sport.ui.me.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.MyAgentBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseFragment;
import com.ld.sport.ui.language.LanguageManager;
import com.luck.picture.lib.tools.ToastUtils;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCommissionFragment extends BaseFragment implements View.OnClickListener {
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    private TextView tv_my_id;
    private ImageView iv_copy;
    private TextView tv_number_of_direct_reports;
    private TextView tv_today_add_count;
    private TextView tv_today_group_add_count;
    private TextView tv_total_count;
    private TextView tv_invite_code;
    private TextView tv_betting_1;
    private TextView tv_betting_2;
    private TextView tv_betting_3;
    private TextView tv_commission;
    private TextView tv_today_commission;
    private TextView tv_total_commission;
    private TextView tv_get;
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private LinearLayout ll4;
    private LinearLayout ll5;
    private LinearLayout ll6;
    private LinearLayout ll7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_my_commission_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the first request, so any CoinBean posted from now on triggers a
        // refresh; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        tv_my_id = view.findViewById(R.id.tv_my_id);
        iv_copy = view.findViewById(R.id.iv_copy);
        tv_number_of_direct_reports = view.findViewById(R.id.tv_number_of_direct_reports);
        tv_today_add_count = view.findViewById(R.id.tv_today_add_count);
        tv_today_group_add_count = view.findViewById(R.id.tv_today_group_add_count);
        tv_total_count = view.findViewById(R.id.tv_total_count);
        tv_invite_code = view.findViewById(R.id.tv_invite_code);
        tv_betting_1 = view.findViewById(R.id.tv_betting_1);
        tv_betting_2 = view.findViewById(R.id.tv_betting_2);
        tv_betting_3 = view.findViewById(R.id.tv_betting_3);
        tv_commission = view.findViewById(R.id.tv_commission);
        tv_today_commission = view.findViewById(R.id.tv_today_commission);
        tv_total_commission = view.findViewById(R.id.tv_total_commission);
        tv_get = view.findViewById(R.id.tv_get);
        ll1 = view.findViewById(com.kcaacdd.gcvc.R.id.ll1);
        ll2 = view.findViewById(com.kcaacdd.gcvc.R.id.ll2);
        ll3 = view.findViewById(com.kcaacdd.gcvc.R.id.ll3);
        ll4 = view.findViewById(com.kcaacdd.gcvc.R.id.ll4);
        ll5 = view.findViewById(R.id.ll5);
        ll6 = view.findViewById(R.id.ll6);
        ll7 = view.findViewById(R.id.ll7);
        // The "#" in overallColor is replaced by "#11", which turns a six-digit #RRGGBB string
        // into an ARGB value with a low alpha: "#336699" becomes "#11336699", about 7% opacity (17
        // of 255). The cast assumes ll1, ll5 and ll7 have GradientDrawable backgrounds.
        Drawable mDrawable121 = ll1.getBackground();
        ((GradientDrawable) mDrawable121).setColor(Color.parseColor(Constants.overallColor.replace("#","#11")));
        ll1.setBackground(mDrawable121);
        Drawable mDrawable3 = ll5.getBackground();
        ((GradientDrawable) mDrawable3).setColor(Color.parseColor(Constants.overallColor.replace("#","#11")));
        ll5.setBackground(mDrawable3);
        Drawable mDrawable6 = ll7.getBackground();
        ((GradientDrawable) mDrawable6).setColor(Color.parseColor(Constants.overallColor.replace("#","#11")));
        ll7.setBackground(mDrawable6);
        // ll2 and ll3 get the same tinted color as a flat background, without reusing their
        // drawable.
        ll2.setBackgroundColor(Color.parseColor(Constants.overallColor.replace("#","#11")));
        ll3.setBackgroundColor(Color.parseColor(Constants.overallColor.replace("#","#11")));
        initListener();

        doRequest();
    }

    private void initListener() {
        iv_copy.setOnClickListener(this);
        tv_get.setOnClickListener(this);
    }

    private void doRequest() {

        // Only onNext touches the views. On error the base subscriber's handling runs and every
        // field keeps its previous text.
        ticketControllerLoader.queryAgentPop()
                .subscribe(new ErrorHandleSubscriber<MyAgentBean>(RxErrorHandler.newInstance(LanguageManager.mContext)) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(MyAgentBean s) {
                        // A null bean leaves every view unchanged.
                        if (s != null) {
                            updateAgentInfo(s);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updateAgentInfo(MyAgentBean info) {
        tv_my_id.setText(info.getAccount());
        tv_number_of_direct_reports.setText(info.getOwnNum());
        tv_today_add_count.setText(info.getToOwnNum());
        tv_today_group_add_count.setText(info.getToTeamNum());
        tv_total_count.setText(info.getTeamNum());
        tv_invite_code.setText(info.getInviteCode());
        // Each amount is a string passed to Double.parseDouble. A null value throws
        // NullPointerException and a non-numeric one throws NumberFormatException, so the fields
        // after it are not set. The number of decimal places comes from Constants.getToFixed.
        DecimalFormat decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed());
        tv_betting_1.setText(decimalFormat.format(Double.parseDouble(info.getValidAmountChild())));
        tv_betting_2.setText(decimalFormat.format(Double.parseDouble(info.getValidAmountTeam())));
        tv_betting_3.setText(decimalFormat.format(Double.parseDouble(info.getValidAmountAgent())));
        tv_commission.setText(decimalFormat.format(Double.parseDouble(info.getYeBrokerage())));
        tv_today_commission.setText(decimalFormat.format(Double.parseDouble(info.getBrokerageOwn())));
        tv_total_commission.setText(decimalFormat.format(Double.parseDouble(info.getBrokerageAll())));
    }

    // 去除多余的0
    private String removeZero(String strValue) {
        // Strips trailing zeros one per recursive call, then a dangling point: "12.500" becomes
        // "12.5" and "3.00" becomes "3". A string with no point, such as "100", is returned as is,
        // so integer zeros survive.
        if (!strValue.contains(".")) {
            return strValue;
        }
        char lastChar = strValue.charAt(strValue.length() - 1);
        if (lastChar == '0') {
            return removeZero(strValue.substring(0, strValue.length() - 1));
        } else if (lastChar == '.') {
            return strValue.substring(0, strValue.length() - 1);
        } else {
            return strValue;
        }
    }

    @Override
    public void onClick(View v) {
        // The copy icon copies the invite code exactly as displayed, trimmed; tv_get opens the
        // collection record screen.
        int id = v.getId();
        if (id == R.id.iv_copy) {
            copyData(getActivity(), tv_invite_code.getText().toString().trim());
        } else if (id == R.id.tv_get) {
            startActivity(new Intent(getActivity(), CollectionRecordActivity.class));
        }
    }

    /**
     * Returns quietly when there is no clipboard service. Otherwise it stores the text as a
     * plain-text clip labelled "text" and shows a localized toast.
     */
    private static void copyData(Context context, String copyStr) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb == null) {
            return;
        }
        cmb.setPrimaryClip(ClipData.newPlainText("text", copyStr));
        ToastUtils.s(context, LanguageManager.INSTANCE.getString(R.string.copy_success));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any posted CoinBean, whatever it holds, reruns doRequest on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCoin(CoinBean coinBean) {
        doRequest();
    }
}
