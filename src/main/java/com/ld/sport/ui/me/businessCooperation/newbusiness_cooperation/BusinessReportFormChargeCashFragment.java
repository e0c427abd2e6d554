/*
 * Shows deposit and withdrawal report rows from queryDepositDrawReport, drawn by
 * BusinessReportFormChargeCashAdapter, with four tab TextViews that choose the type string for the
 * request. onViewCreated binds the views, wires the tabs and loads with type "1". Each tab click
 * stores its type, highlights itself, resets the other three and calls getData. The subscriber
 * replaces the list and installs a BusinessEmptyView whose click calls getData again. type is the
 * state shared between the handlers and getData, so each handler assigns it before fetching.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.ReportFormChargeCashBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.widget.BusinessEmptyView;

import java.util.List;

/**
 * 业务充提报表
 */
public class BusinessReportFormChargeCashFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * A field of the fragment, so it outlives a destroyed and re-created view and keeps its rows.
     */
    private BusinessReportFormChargeCashAdapter adapter = new BusinessReportFormChargeCashAdapter();
    private TextView tv_day,tv_yesterday,tv_month,tv_last_month;
    /**
     * Starts at "1", the value the tv_day handler sets, and is read each time getData builds a
     * request.
     */
    private String type="1";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds it to container.
        return inflater.inflate(R.layout.layout_business_report_form_charge_cash, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ids come from com.kcaacdd.gcvc.R and the layout from com.ld.sport.R. Any id missing
        // from the inflated layout gives null, and the calls below would then throw.
        recyclerView = view.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
        tv_day = view.findViewById(com.kcaacdd.gcvc.R.id.tv_day);
        tv_yesterday = view.findViewById(com.kcaacdd.gcvc.R.id.tv_yesterday);
        tv_month = view.findViewById(com.kcaacdd.gcvc.R.id.tv_month);
        tv_last_month = view.findViewById(com.kcaacdd.gcvc.R.id.tv_last_month);
        recyclerView.setAdapter(adapter);
        // In each handler: assign type, give this tab the selected drawable and white text, and
        // give the others no background and black text. Then fetch.
        tv_day.setOnClickListener(v -> {
            type="1";
            tv_day.setBackground(getResources().getDrawable(R.drawable.btn_choose_user_portrait_bg));
            tv_day.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            tv_yesterday.setBackground(null);
            tv_month.setBackground(null);
            tv_last_month.setBackground(null);
            tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_last_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            getData();
        });
        tv_yesterday.setOnClickListener(v -> {
            type="2";
            tv_day.setBackground(null);
            tv_day.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_yesterday.setBackground(getResources().getDrawable(R.drawable.btn_choose_user_portrait_bg));
            tv_month.setBackground(null);
            tv_last_month.setBackground(null);
            tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            tv_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_last_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            getData();
        });
        // The resets here come in a different order from the other handlers, but the tabs end up
        // in the same state: only tv_month is highlighted.
        tv_month.setOnClickListener(v -> {
            type="3";
            tv_day.setBackground(null);
            tv_day.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_yesterday.setBackground(null);
            tv_last_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_last_month.setBackground(null);

            tv_month.setBackground(getResources().getDrawable(R.drawable.btn_choose_user_portrait_bg));
            tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            getData();
        });
        tv_last_month.setOnClickListener(v -> {
            type="4";
            tv_day.setBackground(null);
            tv_day.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_yesterday.setBackground(null);
            tv_month.setBackground(null);
            tv_last_month.setBackground(getResources().getDrawable(R.drawable.btn_choose_user_portrait_bg));
            tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_last_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            // Called last, so the request uses the type set at the top of this handler.
            getData();
        });
        // The adapter's constructor registers tv_charge_all and tv_cash_all as child-click views.
        // Taps on them arrive here along with the row position.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            }
        });
        // The first load runs as soon as the view exists, using the current type.
        getData();
    }

    /**
     * A new request on every call, and none is cancelled. requireActivity here and in getEmptyView
     * needs the fragment attached: an error answered after it has left builds no retry view (a
     * throw from onNext is caught in RxUtil.handleResult).
     */
    private void getData() {
        // type is captured when the call starts. Overlapping requests from quick tab changes each
        // call onNext, and the last one to arrive sets the list.
        TicketControllerLoader.getInstance().queryDepositDrawReport(type).subscribe(new ErrorHandleSubscriber<List<ReportFormChargeCashBean>>(RxErrorHandler.newInstance(requireActivity())) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Runs after the base handler. The empty view is added only while an activity is
                // attached, because getEmptyView needs one.
                if (getActivity() != null) adapter.setEmptyView(getEmptyView());
            }

            @Override
            public void onNext(@NonNull List<ReportFormChargeCashBean> list) {
                // Replaces all rows. The empty view installed next appears only when the list is
                // empty.
                adapter.setNewInstance(list);
                adapter.setEmptyView(getEmptyView());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns a fresh view on every call. Tapping it re-runs getData with the current type, so it
     * serves as a retry.
     */
    private View getEmptyView() {
        BusinessEmptyView view = new BusinessEmptyView(requireActivity());
        view.setOnClickListener(v -> getData());
        return view;
    }
}
