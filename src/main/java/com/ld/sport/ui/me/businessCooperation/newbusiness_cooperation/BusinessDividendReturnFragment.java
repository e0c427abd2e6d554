/*
 * Shows report rows returned by queryRebateReport in a RecyclerView, with four tab TextViews that
 * choose the type string sent with the request. onViewCreated binds the views, wires the tabs and
 * makes the first request. Each tab click stores its own type, restyles all four tabs and calls
 * getData. getData's subscriber replaces the adapter's list and installs a BusinessEmptyView whose
 * click calls getData again, so the empty view also acts as a retry button. The type field is the
 * only state the tab handlers share with getData, and it must be set before getData runs.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.BusinessDividendReturnBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.widget.BusinessEmptyView;

import java.util.List;

/**
 * 业务返佣
 *
 */
public class BusinessDividendReturnFragment extends Fragment {

    /**
     * Created with the fragment instance, not the view, so a re-created view reattaches the same
     * adapter together with its last list.
     */
    private BusinessDividendReturnAdapter adapter = new BusinessDividendReturnAdapter();
    /**
     * Read by getData when each request starts. It starts at "1", the value the tv_day handler
     * sets, so the first load matches that tab.
     */
    private String type = "1";
    private RecyclerView recyclerView;
    private TextView tv_day, tv_last_month, tv_yesterday, tv_month;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_business_dividend_return, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view ids come from com.kcaacdd.gcvc.R while the layout comes from com.ld.sport.R.
        // findViewById returns null for an id that is not in the inflated layout, and the
        // setAdapter and setOnClickListener calls below would then throw.
        recyclerView = view.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
        tv_day = view.findViewById(com.kcaacdd.gcvc.R.id.tv_day);
        tv_last_month = view.findViewById(com.kcaacdd.gcvc.R.id.tv_last_month);
        tv_yesterday = view.findViewById(com.kcaacdd.gcvc.R.id.tv_yesterday);
        tv_month = view.findViewById(com.kcaacdd.gcvc.R.id.tv_month);
        recyclerView.setAdapter(adapter);
        // Every tab handler follows the same steps: set type, give itself the selected background
        // and white text, clear the background and set black text on the other three, then fetch.
        // A new tab has to be added to all four handlers.
        tv_day.setOnClickListener(v -> {
            type = "1";
            tv_day.setBackground(getResources().getDrawable(R.drawable.btn_choose_user_portrait_bg));
            tv_day.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            tv_yesterday.setBackground(null);
            tv_month.setBackground(null);
            tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_last_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_last_month.setBackground(null);
            // This runs after type is assigned, so the new request carries the newly chosen value.
            getData();
        });
        tv_yesterday.setOnClickListener(v -> {
            type = "2";
            tv_day.setBackground(null);
            tv_day.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_yesterday.setBackground(getResources().getDrawable(R.drawable.btn_choose_user_portrait_bg));
            tv_month.setBackground(null);
            tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            tv_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_last_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_last_month.setBackground(null);

            getData();
        });
        tv_month.setOnClickListener(v -> {
            type = "3";
            tv_day.setBackground(null);
            tv_day.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_yesterday.setBackground(null);
            tv_month.setBackground(getResources().getDrawable(R.drawable.btn_choose_user_portrait_bg));
            tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            tv_last_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_last_month.setBackground(null);
            getData();
        });
        tv_last_month.setOnClickListener(v -> {
            type = "4";
            tv_day.setBackground(null);
            tv_day.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_yesterday.setBackground(null);
            tv_month.setBackground(null);
            tv_last_month.setBackground(getResources().getDrawable(R.drawable.btn_choose_user_portrait_bg));
            tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            tv_last_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            getData();
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The field is qualified because the listener's adapter parameter hides it.
                // position indexes the adapter's current data list.
                BusinessDividendReturnBean contentBean = BusinessDividendReturnFragment.this.adapter.getData().get(position);
                if (contentBean.getStateDate().contains("总计")) {

                }
            }
        });
        // The initial load uses whatever type holds at this point.
        getData();
    }

    /**
     * Each call starts a separate request for the current type and keeps no handle to it. The
     * error handler and getEmptyView both call requireActivity, so the fragment must be attached
     * when this runs; an error answered after it has left builds no retry view (a throw from
     * onNext is caught in RxUtil.handleResult).
     */
    private void getData() {
        // type is read once, when the call is made. A later tab click starts a second request, and
        // whichever response reaches onNext last sets the list.
        TicketControllerLoader.getInstance().queryRebateReport(type).subscribe(new ErrorHandleSubscriber<List<BusinessDividendReturnBean>>(RxErrorHandler.newInstance(requireActivity())) {
            @Override
            public void onError(Throwable t) {
                // The base handler deals with the error first. The retry view is installed only
                // while an activity is attached.
                super.onError(t);
                if (getActivity() != null) adapter.setEmptyView(getEmptyView());
            }

            @Override
            public void onNext(@NonNull List<BusinessDividendReturnBean> list) {
                // setNewInstance replaces the whole list. The empty view set next is shown only
                // while that list is empty.
                adapter.setNewInstance(list);
                adapter.setEmptyView(getEmptyView());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds a new view on every call. Tapping it re-runs getData with the current type.
     */
    private View getEmptyView() {
        BusinessEmptyView view = new BusinessEmptyView(requireActivity());
        view.setOnClickListener(v -> getData());
        return view;
    }
}
