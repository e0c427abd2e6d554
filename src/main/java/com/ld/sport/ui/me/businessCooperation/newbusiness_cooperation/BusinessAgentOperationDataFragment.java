/*
 * Shows a table of subordinate-agent operating figures, each as a current and a previous value,
 * for either a day view (type "1": today and yesterday) or a month view (type "2": current and
 * last month). The first onResume sends a request for the current type. Each tap on the day or
 * month tab restyles the tabs, relabels the column headers and requests again. An accepted
 * response is stored in _agencyOperatingData and copied into the fourteen text views by
 * recoverData, which also runs on every resume so a rebuilt view shows the last result.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.AgencyOperatingData;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.RegexUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class BusinessAgentOperationDataFragment extends Fragment implements OnRefreshListener, View.OnClickListener {
    private Context mContext;


    private TextView tv_day, tv_month;
    private int position;
    private TicketControllerLoader ticketControllerLoader;
    /**
     * Also the key for discarding late responses: doRequest compares the value it sent with this
     * field when the result arrives.
     */
    private String type = "1";//1：今天 2：当月

    private TextView tv_current, tv_last;

    // 今日    昨日
    private TextView tv_register_today, tv_register_yesterday,//下级新注册
            tv_total_income_today, tv_total_income_yesterday,//下级游戏产生总收入
            tv_member_count_today, tv_member_count_yesterday,//下级游戏人数
            tv_valid_betting_today, tv_valid_betting_yesterday,//下级总有效投注
            tv_charge_member_count_today, tv_charge_member_count_yesterday,//下级总充值人数
            tv_total_deposit_today, tv_total_deposit_yesterday,//下级总充值金额
            tv_total_withdrawals_today, tv_total_withdrawals_yesterday;//下级总提现金额

    /**
     * Makes only the first onResume fetch; later resumes redraw the cached result without a new
     * request.
     */
    private boolean isFirstLoad = true;
    /**
     * Last response accepted by doRequest; null until then, in which case recoverData leaves the
     * views as laid out.
     */
    private AgencyOperatingData _agencyOperatingData;


    /**
     * Keeps the context for the request error handler and takes the loader singleton before any
     * lifecycle step that sends a request.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        ticketControllerLoader = TicketControllerLoader.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_business_agent_current_month_fragment, container, false);
        return inflate;
    }

    /**
     * The request is asynchronous, so the recoverData call just after it sees the old cache (null
     * on the first resume), and fresh values reach the screen later through onNext.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;
            doRequest();
        }
        recoverData();
    }

    /**
     * Each today view gets the current-period field and each yesterday view the matching Last
     * field, so in month mode the same views hold this month and last month. Counts are shown as
     * received, while amounts pass through RegexUtils.getFormatMoney. It depends on the views
     * found in onViewCreated, which the fragment lifecycle runs before onResume.
     */
    private void recoverData() {
        if(_agencyOperatingData != null) {
            tv_register_today.setText(_agencyOperatingData.getNewMemberCnt());
            tv_register_yesterday.setText(_agencyOperatingData.getLastNewMemberCnt());
            tv_total_income_today.setText( RegexUtils.getFormatMoney(_agencyOperatingData.getRealAmount()));
            tv_total_income_yesterday.setText(RegexUtils.getFormatMoney(_agencyOperatingData.getLastRealAmount()));
            tv_member_count_today.setText(_agencyOperatingData.getMemberOrderCnt());
            tv_member_count_yesterday.setText(_agencyOperatingData.getLastMemberOrderCnt());
            tv_valid_betting_today.setText(RegexUtils.getFormatMoney(_agencyOperatingData.getValidAmount()));
            tv_valid_betting_yesterday.setText(RegexUtils.getFormatMoney(_agencyOperatingData.getLastValidAmount()));
            tv_charge_member_count_today.setText(_agencyOperatingData.getDepositCnt());
            tv_charge_member_count_yesterday.setText(_agencyOperatingData.getLastDepositCnt());
            tv_total_deposit_today.setText(RegexUtils.getFormatMoney(_agencyOperatingData.getDepositAmount()));
            tv_total_deposit_yesterday.setText(RegexUtils.getFormatMoney(_agencyOperatingData.getLastDepositAmount()));
            tv_total_withdrawals_today.setText(RegexUtils.getFormatMoney(_agencyOperatingData.getDrawAmount()));
            tv_total_withdrawals_yesterday.setText(RegexUtils.getFormatMoney(_agencyOperatingData.getLastDrawAmount()));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Requires an arguments bundle; Bundle.getInt yields 0 if the "position" key is absent.
        position = getArguments().getInt("position");
        tv_day = view.findViewById(com.kcaacdd.gcvc.R.id.tv_day);
        tv_month = view.findViewById(com.kcaacdd.gcvc.R.id.tv_month);
        tv_current = view.findViewById(R.id.tv_current);
        tv_last = view.findViewById(R.id.tv_last);


        tv_register_today = view.findViewById(R.id.tv_register_today);
        tv_register_yesterday = view.findViewById(R.id.tv_register_yesterday);
        tv_total_income_today = view.findViewById(R.id.tv_total_income_today);
        tv_total_income_yesterday = view.findViewById(R.id.tv_total_income_yesterday);
        tv_member_count_today = view.findViewById(R.id.tv_member_count_today);
        tv_member_count_yesterday = view.findViewById(R.id.tv_member_count_yesterday);
        tv_valid_betting_today = view.findViewById(R.id.tv_valid_betting_today);
        tv_valid_betting_yesterday = view.findViewById(R.id.tv_valid_betting_yesterday);
        tv_charge_member_count_today = view.findViewById(R.id.tv_charge_member_count_today);
        tv_charge_member_count_yesterday = view.findViewById(R.id.tv_charge_member_count_yesterday);
        tv_total_deposit_today = view.findViewById(R.id.tv_total_deposit_today);
        tv_total_deposit_yesterday = view.findViewById(R.id.tv_total_deposit_yesterday);
        tv_total_withdrawals_today = view.findViewById(R.id.tv_total_withdrawals_today);
        tv_total_withdrawals_yesterday = view.findViewById(R.id.tv_total_withdrawals_yesterday);


        // Both tabs route to onClick, which changes type and requests again.
        tv_day.setOnClickListener(this);
        tv_month.setOnClickListener(this);

    }


    private void doRequest() {
        // Snapshot of the type sent. Suppose the user taps month while a day request is pending:
        // type becomes "2", the day response arrives with requestType "1", and onNext drops it
        // instead of showing today's figures under month headers.
        final String requestType = type;
        ticketControllerLoader.queryCooperateOperate(requestType)
                .subscribe(new ErrorHandleSubscriber<AgencyOperatingData>(RxErrorHandler.newInstance(mContext)) {
                    @Override
                    public void onError(Throwable e) {
                        // Only the base class handling runs; the cache and views keep their
                        // previous values.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(AgencyOperatingData agencyOperatingData) {
                        // A null body, or a response for a type that is no longer selected, keeps
                        // the previous cache.
                        if (agencyOperatingData != null && requestType.equals(type)) {
                            _agencyOperatingData = agencyOperatingData;
                            recoverData();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * The selected tab gets the drawable and white text, and the other loses its background and
     * turns black. The header texts switch between today/yesterday and current/last month.
     */
    @Override
    public void onClick(View view) {
        Drawable drawable = getResources().getDrawable(R.drawable.btn_choose_user_portrait_bg);

        switch (view.getId()) {
            case com.kcaacdd.gcvc.R.id.tv_day:
                type = "1";
                tv_current.setText(LanguageManager.INSTANCE.getString(R.string.today));
                tv_last.setText(LanguageManager.INSTANCE.getString(R.string.yestoday));


                tv_day.setBackground(drawable);
                tv_day.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                tv_month.setBackground(null);
                tv_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
                break;
            case com.kcaacdd.gcvc.R.id.tv_month:
                type = "2";
                tv_current.setText(LanguageManager.INSTANCE.getString(R.string.current_month));
                tv_last.setText(LanguageManager.INSTANCE.getString(R.string.last_month));

                tv_day.setBackground(null);
                tv_day.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
                tv_month.setBackground(drawable);
                tv_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                break;
        }
        // Runs after either branch, so tapping the tab already selected sends the same query
        // again.
        doRequest();
    }
}
