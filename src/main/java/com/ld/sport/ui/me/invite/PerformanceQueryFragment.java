/*
 * Lists per-game performance for today or yesterday, with totals of team, direct and agent amounts
 * below the list. The field today holds "1" for today or "2" for yesterday. The first onResume,
 * the two day buttons and every CoinBean event all call doRequest with that value. onNext refills
 * the list shared with the adapter and sums the three amounts in BigDecimal. Tapping a row's agent
 * or direct icon opens PerformanceActivity with the current day, a type of "2" or "1", and the
 * row's game type.
 */
package com.ld.sport.ui.me.invite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.PerformanceQueryBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseFragment;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PerformanceQueryFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private PerformanceQueryListAdapter performanceQueryListAdapter;
    private TextView tv_today;
    private TextView tv_yesterday;
    /**
     * Guards onResume so the first request for today runs once, not on every return to the
     * fragment.
     */
    private boolean isFirstLoad = true;
    /**
     * Given to the adapter through setNewInstance and later refilled in place, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<PerformanceQueryBean> performanceQueryBeanList = new ArrayList<>();
    private TicketControllerLoader controllerLoader = TicketControllerLoader.getInstance();
    private TextView tv_total_commission;
    private TextView tv_self_support_commission;
    private TextView tv_agency_commission;
    private TextView no_data_img;
    private LinearLayout title_ll;
    private LinearLayout bottom_layout;
    private String  today = "1"; // 1 今天 2 昨天，为了下次请求时使用
    /**
     * Kept from onAttach for the layout manager and for the request's error handler.
     */
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_performance_query_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        tv_today = view.findViewById(com.kcaacdd.gcvc.R.id.tv_today);
        tv_yesterday = view.findViewById(com.kcaacdd.gcvc.R.id.tv_yesterday);
        recyclerView = view.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
        tv_total_commission = view.findViewById(R.id.tv_total_commission);
        no_data_img = view.findViewById(R.id.no_data_img);
        tv_self_support_commission = view.findViewById(R.id.tv_self_support_commission);
        tv_agency_commission = view.findViewById(R.id.tv_agency_commission);
        title_ll = view.findViewById(R.id.title_ll);
        bottom_layout = view.findViewById(R.id.bottom_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        performanceQueryListAdapter = new PerformanceQueryListAdapter(R.layout.layout_performance_query_list_item);
        performanceQueryListAdapter.setNewInstance(performanceQueryBeanList);
        recyclerView.setAdapter(performanceQueryListAdapter);

        //点击事件
        performanceQueryListAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            PerformanceQueryBean bean = performanceQueryListAdapter.getData().get(position);

            String mType = "";
            int id = view1.getId();
            if (id == R.id.iv_agent_performance) {
                //代理
                mType = "2";
            } else if (id == R.id.iv_direct_performance) {
                //直属
                mType = "1";
            }

            // Passes today, so the detail screen opens for the day last selected here.
            PerformanceActivity.Companion.startPerformanceActivity(requireActivity(), today, mType, bean.getGameType());
        });

        initListener();
        // title_ll takes alpha prefix "#66" and bottom_layout takes "#11": "#336699" becomes
        // "#66336699" (102 of 255, about 40%) and "#11336699" (about 7%). Both casts assume
        // GradientDrawable backgrounds.
        Drawable mDrawable121 = title_ll.getBackground();
        ((GradientDrawable) mDrawable121).setColor(Color.parseColor(Constants.overallColor.replace("#","#66")));
        title_ll.setBackground(mDrawable121);
        Drawable mDrawable6 = bottom_layout.getBackground();
        ((GradientDrawable) mDrawable6).setColor(Color.parseColor(Constants.overallColor.replace("#","#11")));
        bottom_layout.setBackground(mDrawable6);
    }

    private void initListener() {
        tv_today.setOnClickListener(this);
        tv_yesterday.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.kcaacdd.gcvc.R.id.tv_today) {
            // Highlights the tapped button and stores the day so later CoinBean refreshes and row
            // clicks use it, then requests that day.
            setSelect(com.kcaacdd.gcvc.R.id.tv_today);
            today = "1";
            doRequest(today);
        } else if (id == com.kcaacdd.gcvc.R.id.tv_yesterday) {
            setSelect(com.kcaacdd.gcvc.R.id.tv_yesterday);
            today = "2";
            doRequest(today);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // setSelect is not called on this path, so the buttons keep their initial styling for the
        // first load.
        if (isFirstLoad) {
            isFirstLoad = false;
            today = "1";
            doRequest(today);
        }
    }

    /**
     * The chosen button gets white text and corner_opacity_ca222f_bg, the other gets color_ababab
     * text and bg_corners_f1f1f1. An id other than the two buttons changes nothing.
     */
    private void setSelect(int id) {
        if (id == com.kcaacdd.gcvc.R.id.tv_today) {
            tv_today.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            tv_today.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg);
            tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_ababab, null));
            tv_yesterday.setBackgroundResource(R.drawable.bg_corners_f1f1f1);
        } else if (id == com.kcaacdd.gcvc.R.id.tv_yesterday) {
            tv_today.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_ababab, null));
            tv_today.setBackgroundResource(R.drawable.bg_corners_f1f1f1);
            tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            tv_yesterday.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg);
        }
    }

    private void doRequest(String type) {
        // On error the empty view replaces the list before the base handling runs, and the three
        // totals keep their previous text.
        controllerLoader.performanceQuery(type).subscribe(new ErrorHandleSubscriber<List<PerformanceQueryBean>>(RxErrorHandler.newInstance(this.mContext)) {
            @Override
            public void onError(Throwable t) {
                no_data_img.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                super.onError(t);
            }

            @Override
            public void onNext(List<PerformanceQueryBean> performanceQueryBeans) {
                // The totals start at zero, so a null or empty list shows zero in all three
                // fields. A null list also leaves the adapter's previous rows and visibility as
                // they were.
                BigDecimal totalCommission = BigDecimal.ZERO;
                BigDecimal selfSupportCommission = BigDecimal.ZERO;
                BigDecimal agencyCommission = BigDecimal.ZERO;
                if (performanceQueryBeans != null) {
                    // Clearing and refilling the shared list keeps the adapter pointing at the
                    // same data instead of a new list.
                    performanceQueryBeanList.clear();
                    performanceQueryBeanList.addAll(performanceQueryBeans);
                    if (!performanceQueryBeanList.isEmpty()) {
                        for (int i = 0; i < performanceQueryBeans.size(); i++) {
                            // Sums in BigDecimal, so each amount must parse as a decimal number.
                            // For example, rows with teamAmount "10.5" and "4.25" give 14.75.
                            totalCommission = totalCommission.add(new BigDecimal(performanceQueryBeans.get(i).getTeamAmount()));
                            // Direct and agent amounts are summed the same way. A null amount
                            // makes the BigDecimal constructor throw, which ends onNext after the
                            // list is refilled but before notifyDataSetChanged.
                            selfSupportCommission = selfSupportCommission.add(new BigDecimal(performanceQueryBeans.get(i).getChildAmount()));
                            agencyCommission = agencyCommission.add(new BigDecimal(performanceQueryBeans.get(i).getAgentAmount()));
                        }
                        performanceQueryListAdapter.notifyDataSetChanged();
                        no_data_img.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        no_data_img.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                // DecimalFormat formats the BigDecimal totals directly, with no double rounding on
                // the way; the number of decimal places comes from Constants.getToFixed.
                DecimalFormat decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed());
                tv_total_commission.setText(decimalFormat.format(totalCommission));
                tv_self_support_commission.setText(decimalFormat.format(selfSupportCommission));
                tv_agency_commission.setText(decimalFormat.format(agencyCommission));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any CoinBean reruns the request for the day chosen last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCoin(CoinBean coinBean) {
        doRequest(today);
    }
}
