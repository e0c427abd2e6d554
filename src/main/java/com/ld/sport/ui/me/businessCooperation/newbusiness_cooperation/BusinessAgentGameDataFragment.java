/*
 * Shows a per-game summary list for one of three periods, chosen by three tab views, and opens a
 * detail screen when a row is tapped. The selected period is kept in type as "1", "2" or "3".
 * onClick updates type and the tab styling, then doRequest fetches the list for that period. The
 * first fetch waits for the first onResume rather than running at view creation. Each fetch bumps
 * requestSeq, and only the reply to the newest fetch fills businessAgentLowerMemberList, which the
 * adapter shows, or swaps the list for the empty image.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.BusinessAgentGameDataBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;

import java.util.ArrayList;
import java.util.List;

public class BusinessAgentGameDataFragment extends Fragment implements View.OnClickListener{
    private Context mContext;
    private TextView tv_today,tv_yesterday,tv_current_month;
    private RecyclerView recyclerView;
    /**
     * Starts at "1" to match the today tab. onClick sets "1" for today, "2" for yesterday and "3"
     * for the current month, and the same string goes both to the request and to the detail
     * Intent.
     */
    private String type = "1";
    /**
     * Backing list handed to the adapter in onViewCreated. doRequest replaces its contents in
     * place, so the adapter keeps the same list instance.
     */
    private List<BusinessAgentGameDataBean> businessAgentLowerMemberList = new ArrayList<>();
    private int position;
    private TicketControllerLoader ticketControllerLoader;
    private BusinessAgentGameDataListAdapter businessAgentGameDataListAdapter;
    private ImageView empty_data_view;
    /**
     * Cleared on the first onResume so the initial fetch runs once; later resumes keep the data
     * already loaded.
     */
    private boolean isFirstLoad = true;
    /**
     * Counts sent requests, so only the response to the latest one changes the list.
     */
    private int requestSeq;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        ticketControllerLoader = TicketControllerLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_business_agent_game_data_fragment, container,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad){
            isFirstLoad = false;
            doRequest(type);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        position = arguments.getInt("position");
        tv_today = view.findViewById(com.kcaacdd.gcvc.R.id.tv_today);
        tv_yesterday = view.findViewById(com.kcaacdd.gcvc.R.id.tv_yesterday);
        tv_current_month = view.findViewById(com.kcaacdd.gcvc.R.id.tv_current_month);
        recyclerView = view.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
        empty_data_view = view.findViewById(com.kcaacdd.gcvc.R.id.empty_data_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));

        businessAgentGameDataListAdapter = new BusinessAgentGameDataListAdapter(R.layout.layout_business_agent_game_data_item,businessAgentLowerMemberList);
        recyclerView.setAdapter(businessAgentGameDataListAdapter);
        businessAgentGameDataListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the row from the adapter's data, which is the same list the fragment
                // fills, and passes its serviceType along with the currently selected period.
                BusinessAgentGameDataBean businessAgentGameDataBean = (BusinessAgentGameDataBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), GameInfoActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("serviceType",businessAgentGameDataBean.getServiceType());
                startActivity(intent);
            }
        });

        tv_today.setOnClickListener(this);
        tv_yesterday.setOnClickListener(this);
        tv_current_month.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One drawable is loaded per click and given only to the tapped tab. The other two tabs
        // get a null background and black text, so exactly one tab looks selected.
        Drawable drawable = this.getResources().getDrawable(R.drawable.btn_choose_user_portrait_bg);
        switch (v.getId()){
            case com.kcaacdd.gcvc.R.id.tv_today:
                type = "1";
                tv_today.setBackground(drawable);
                tv_today.setTextColor(ResourcesCompat.getColor(getResources(),R.color.white,null));
                tv_yesterday.setBackground(null);
                tv_current_month.setBackground(null);
                tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(),R.color.black,null));
                tv_current_month.setTextColor(ResourcesCompat.getColor(getResources(),R.color.black,null));
                break;
            case com.kcaacdd.gcvc.R.id.tv_yesterday:
                type = "2";
                tv_today.setBackground(null);
                tv_today.setTextColor(ResourcesCompat.getColor(getResources(),R.color.black,null));
                tv_yesterday.setBackground(drawable);
                tv_current_month.setBackground(null);
                tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(),R.color.white,null));
                tv_current_month.setTextColor(ResourcesCompat.getColor(getResources(),R.color.black,null));
                break;
            case com.kcaacdd.gcvc.R.id.tv_current_month:
                type = "3";
                tv_today.setBackground(null);
                tv_today.setTextColor(ResourcesCompat.getColor(getResources(),R.color.black,null));
                tv_yesterday.setBackground(null);
                tv_current_month.setBackground(drawable);
                tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(),R.color.black,null));
                tv_current_month.setTextColor(ResourcesCompat.getColor(getResources(),R.color.white,null));
                break;
        }
        // Runs after the switch on every click, so tapping the tab that is already selected
        // fetches the same period again.
        doRequest(type);
    }

    private void doRequest(String type) {
        // Captured per call. If today is tapped and then yesterday before the first reply arrives,
        // seq is 1 and requestSeq becomes 2, so the first reply is dropped in both onNext and
        // onError.
        final int seq = ++requestSeq;
        ticketControllerLoader.queryCooperateSubGame(type).subscribe(new ErrorHandleSubscriber<List<BusinessAgentGameDataBean>>(RxErrorHandler.newInstance(mContext)) {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                // super.onError runs before the staleness check, so the base subscriber's error
                // handling happens even for superseded requests; only the view change is skipped.
                super.onError(throwable);
                if (seq != requestSeq) {
                    return;
                }
                recyclerView.setVisibility(View.GONE);
                empty_data_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(List<BusinessAgentGameDataBean> businessAgentGameDataBeans) {
                if (seq != requestSeq) {
                    return;
                }
                // A null or empty reply leaves the old rows in the backing list but hides the
                // RecyclerView behind the empty image.
                if (businessAgentGameDataBeans != null && !businessAgentGameDataBeans.isEmpty()){
                    recyclerView.setVisibility(View.VISIBLE);
                    empty_data_view.setVisibility(View.GONE);
                    businessAgentLowerMemberList.clear();
                    businessAgentLowerMemberList.addAll(businessAgentGameDataBeans);
                    businessAgentGameDataListAdapter.notifyDataSetChanged();
                }else {
                    recyclerView.setVisibility(View.GONE);
                    empty_data_view.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
