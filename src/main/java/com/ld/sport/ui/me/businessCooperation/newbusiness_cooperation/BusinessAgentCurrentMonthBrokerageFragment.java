/*
 * Shows the agent's commission ratio and nine pairs of current-month and last-month amounts taken
 * from a brokerage response. The response is requested on the first onResume and again whenever a
 * CoinBean event arrives on EventBus. Each non-null result is cached in _agentCommissionBean and
 * drawn by recoverData, which also redraws the cache on every resume. onViewCreated registers with
 * EventBus and looks up the text views that recoverData fills; onDestroy unregisters.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.AgentCommissionBean;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class BusinessAgentCurrentMonthBrokerageFragment extends Fragment implements OnRefreshListener {
    private Context mContext;
    private TicketControllerLoader ticketControllerLoader;
    private int position;
    private TextView tv_commission_rate;
    private TextView tv_current_month_income;
    private TextView tv_last_month_income;
    private TextView tv_current_month_income2;
    private TextView tv_last_month_income2;
    private TextView tv_current_month_income3;
    private TextView tv_last_month_income3;
    private TextView tv_current_month_income4;
    private TextView tv_last_month_income4;
    private TextView tv_current_month_income5;
    private TextView tv_last_month_income5;
    private TextView tv_current_month_income6;
    private TextView tv_last_month_income6;
    private TextView tv_current_month_income7;
    private TextView tv_last_month_income7;
    private TextView tv_current_month_income9;
    private TextView tv_last_month_income9;
    private TextView tv_current_month_income11;
    private TextView tv_last_month_income11;
    /**
     * Guards the one automatic request: only the first onResume fetches, and later resumes just
     * redraw the cache.
     */
    private boolean isFirstLoad = true;
    /**
     * Last non-null brokerage response; it stays null until the first one arrives, and recoverData
     * draws nothing while it is null.
     */
    private AgentCommissionBean _agentCommissionBean;

    /**
     * Keeps the attaching Context for the error handler built in doRequest and takes the shared
     * loader, both before any request can run.
     */
    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
        mContext = context;
        ticketControllerLoader = TicketControllerLoader.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the views are looked up later in
        // onViewCreated.
        return inflater.inflate(R.layout.layout_business_agent_current_month_brokerage, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;
            doRequest();
        }
        recoverData();
    }

    private void recoverData() {
        if (_agentCommissionBean != null) {
            // The ratio is scaled and truncated, not rounded: 0.125 becomes "12%". It is scaled in
            // decimal, so a float such as 0.53 (just below it in binary) stays "53%".
            SpannableString spannableString = new SpannableString(LanguageManager.INSTANCE.getString(R.string.commission_ratio)+"："+ new BigDecimal(String.valueOf(_agentCommissionBean.getRatio())).movePointRight(2).intValue() + "%");
            // The color span starts one past the label, skipping the full-width colon, so only the
            // number and the percent sign are colored. With a 5-character label, "Ratio：12%" is
            // colored from index 6 to 9.
            spannableString.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.color_ca222f, null)), LanguageManager.INSTANCE.getString(R.string.commission_ratio).length()+1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_commission_rate.setText(spannableString);
            // One formatter, obtained from Constants using Constants.getToFixed(), formats all
            // eighteen amounts, so they all share one display pattern.
            DecimalFormat decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed());
            // Every amount string must parse as a double: null throws NullPointerException and
            // non-numeric text throws NumberFormatException.
            tv_current_month_income.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getMonthRealAmount())));
            tv_last_month_income.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getLastMonthRealAmount())));
            tv_current_month_income2.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getNetProfit())));
            tv_last_month_income2.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getLastNetProfit())));
            tv_current_month_income3.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getMonthPreferential())));
            tv_last_month_income3.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getLastMonthPreferential())));
            tv_current_month_income4.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getMemberAmount())));
            tv_last_month_income4.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getLastMemberAmount())));
            tv_current_month_income5.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getAgentAmount())));
            tv_last_month_income5.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getLastAgentAmount())));
            // Rows 6 and 7 come from getAmount2/getLastAmount2 and getAmount3/getLastAmount3, and
            // this fragment fills no income8 or income10 views, so the pairs jump from 7 to 9 to
            // 11.
            tv_current_month_income6.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getAmount2())));
            tv_last_month_income6.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getLastAmount2())));
            tv_current_month_income7.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getAmount3())));
            tv_last_month_income7.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getLastAmount3())));
            tv_current_month_income9.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getPlateAmount())));
            tv_last_month_income9.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getLastPlateAmount())));
            tv_current_month_income11.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getInfiniteAmount())));
            tv_last_month_income11.setText(decimalFormat.format(Double.parseDouble(_agentCommissionBean.getLastInfiniteAmount())));
        }
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Registration happens here and is undone in onDestroy, so selectCoin can receive events
        // from the time the view exists.
        EventBus.getDefault().register(this);
        LanguageManager.INSTANCE.replaceViewLanguage((ViewGroup) view.findViewById(com.kcaacdd.gcvc.R.id.ll_1));
        // getArguments() must return a Bundle here or this line throws; a Bundle without the
        // "position" key yields 0.
        position = getArguments().getInt("position");
        // These lookups must succeed before recoverData runs, since it calls setText on every one
        // of these fields.
        tv_commission_rate = view.findViewById(R.id.tv_commission_rate);
        tv_current_month_income = view.findViewById(R.id.tv_current_month_income);
        tv_last_month_income = view.findViewById(R.id.tv_last_month_income);
        tv_current_month_income2 = view.findViewById(R.id.tv_current_month_income2);
        tv_last_month_income2 = view.findViewById(R.id.tv_last_month_income2);
        tv_current_month_income3 = view.findViewById(R.id.tv_current_month_income3);
        tv_last_month_income3 = view.findViewById(R.id.tv_last_month_income3);
        tv_current_month_income4 = view.findViewById(R.id.tv_current_month_income4);
        tv_last_month_income4 = view.findViewById(R.id.tv_last_month_income4);
        tv_current_month_income5 = view.findViewById(R.id.tv_current_month_income5);
        tv_last_month_income5 = view.findViewById(R.id.tv_last_month_income5);
        tv_current_month_income6 = view.findViewById(R.id.tv_current_month_income6);
        tv_last_month_income6 = view.findViewById(R.id.tv_last_month_income6);
        tv_current_month_income7 = view.findViewById(R.id.tv_current_month_income7);
        tv_last_month_income7 = view.findViewById(R.id.tv_last_month_income7);
        tv_current_month_income9 = view.findViewById(R.id.tv_current_month_income9);
        tv_last_month_income9 = view.findViewById(R.id.tv_last_month_income9);
        tv_current_month_income11 = view.findViewById(R.id.tv_current_month_income11);
        tv_last_month_income11 = view.findViewById(R.id.tv_last_month_income11);
    }

    /**
     * Each call subscribes a new request without cancelling earlier ones, and each non-null
     * response replaces the cache and redraws at once.
     */
    private void doRequest() {
        //网络请求
        ticketControllerLoader.queryCooperateBrokerage().subscribe(new ErrorHandleSubscriber<AgentCommissionBean>(RxErrorHandler.newInstance(mContext)) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(AgentCommissionBean bean) {
                // A null response keeps the previously cached values on screen.
                if (bean != null) {
                    _agentCommissionBean = bean;
                    recoverData();

                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Unregistering here pairs with the registration in onViewCreated and stops selectCoin from
     * starting requests after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. The CoinBean itself is not read: any posted CoinBean just
     * triggers a fresh request for the current figures.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCoin(CoinBean coinBean) {
        doRequest();
    }

    @Override

    public void onRefresh(RefreshLayout refreshLayout) {

    }
}
