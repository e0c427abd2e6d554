/*
 * Previews two member lists side by side: new registrations (type "1") and depositing members
 * (type "2"). Each section has its own backing list, an adapter built with the matching type, a
 * recycler view, and a no-data image and text. The first onResume requests one page of four
 * records for each type. Responses are appended to the backing list and toggle between the list
 * and the no-data views, and recoverData on every resume re-notifies filled lists or shows the
 * no-data state. Tapping a section row or its arrow opens MemberInfoActivity with that section's
 * type, title and column headings.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.BusinessAgentRequestBean;
import com.ld.sport.http.bean.MemberInfosBean;
import com.ld.sport.http.bean.MemberInfosWrapperBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;

import java.util.ArrayList;
import java.util.List;

public class BusinessAgentRealTimeBroadCastFragment extends Fragment implements View.OnClickListener {
    private Context mContext;

    private RecyclerView recyclerView,recyclerView2;
    private int position;
    private TicketControllerLoader ticketControllerLoader;
    private ImageView iv_right_arrow, iv_no_data,iv_right_arrow2,iv_no_data2;
    private TextView tv_no_data,tv_no_data2;
    private RelativeLayout rl_layout,rl_layout2;
    /**
     * Each adapter is given one of the lists below in onViewCreated. doRequest fills that list and
     * then calls notifyDataSetChanged to redraw the rows.
     */
    private BusinessAgentRealtimeListAdapter businessAgentRealtimeListAdapter ,businessAgentRealtimeListAdapter2;
    /**
     * Rows for the registration section, filled only by doRequest("1"); memberInfoBeans2 plays the
     * same role for type "2".
     */
    private List<MemberInfosBean> memberInfoBeans1 = new ArrayList<>();
    private List<MemberInfosBean> memberInfoBeans2 = new ArrayList<>();

    /**
     * Limits the two requests to the first onResume, so coming back to the screen reuses the rows
     * already loaded.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        ticketControllerLoader = TicketControllerLoader.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_business_agent_realtime_broadcast, container, false);
        return inflate;
    }

    /**
     * Both the section row layout and its arrow are wired to onClick, so either one opens the same
     * detail screen.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        position = getArguments().getInt("position");
        iv_right_arrow = view.findViewById(R.id.iv_right_arrow);
        iv_no_data = view.findViewById(R.id.iv_no_data);
        tv_no_data = view.findViewById(com.kcaacdd.gcvc.R.id.tv_no_data);
        recyclerView = view.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
        rl_layout = view.findViewById(R.id.rl_layout);
        rl_layout2 = view.findViewById(R.id.rl_layout2);

        iv_right_arrow2 = view.findViewById(R.id.iv_right_arrow2);
        iv_no_data2 = view.findViewById(R.id.iv_no_data2);
        tv_no_data2 = view.findViewById(R.id.tv_no_data2);
        recyclerView2 = view.findViewById(com.kcaacdd.gcvc.R.id.recyclerView2);

        iv_right_arrow.setOnClickListener(this);
        iv_right_arrow2.setOnClickListener(this);
        rl_layout.setOnClickListener(this);
        rl_layout2.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView2.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        // The third argument picks the row format and must match the request type feeding that
        // list. Type "1" rows show website and creation time, and type "2" rows show formatted
        // amount and deposit date.
        businessAgentRealtimeListAdapter = new BusinessAgentRealtimeListAdapter(R.layout.layout_business_agent_realtime_broadcast_inner_item, memberInfoBeans1,"1");
        businessAgentRealtimeListAdapter2 = new BusinessAgentRealtimeListAdapter(R.layout.layout_business_agent_realtime_broadcast_inner_item, memberInfoBeans2,"2");
        recyclerView.setAdapter(businessAgentRealtimeListAdapter);
        recyclerView2.setAdapter(businessAgentRealtimeListAdapter2);

    }

    /**
     * Both requests are asynchronous, so on the first resume the recoverData call right after them
     * finds empty lists and shows the no-data views until onNext replaces them.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;
            doRequest("1");
            doRequest("2");
        }
        recoverData();
    }

    /**
     * A filled list only gets its adapter re-notified, because onNext made the list visible when
     * the rows arrived. An empty list shows the no-data image and text and hides the recycler
     * view.
     */
    private void recoverData() {

        if (!memberInfoBeans1.isEmpty()) {
             businessAgentRealtimeListAdapter.notifyDataSetChanged();
        } else {
            iv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        if (!memberInfoBeans2.isEmpty()) {
            businessAgentRealtimeListAdapter2.notifyDataSetChanged();
        } else {
            iv_no_data2.setVisibility(View.VISIBLE);
            tv_no_data2.setVisibility(View.VISIBLE);
            recyclerView2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Created for every click but only started in the two matched cases; the extras carry the
        // section type, the title and three column headings.
        Intent intent = new Intent(mContext, MemberInfoActivity.class);
        switch (view.getId()) {
            case R.id.rl_layout:
            case R.id.iv_right_arrow:
                // Headings follow the type "1" row layout: member id, domain remarks, registration
                // time.
                String[] headInfo0 = new String[3];
                headInfo0[0] = LanguageManager.INSTANCE.getString(R.string.member_id);
                headInfo0[1] = LanguageManager.INSTANCE.getString(R.string.registered_domain_name_remarks);
                headInfo0[2] = LanguageManager.INSTANCE.getString(R.string.register_time_2);
                intent.putExtra("type", "1");
                intent.putExtra("title", LanguageManager.INSTANCE.getString(R.string.new_member_registration));
                intent.putExtra("headInfo", headInfo0);
                startActivity(intent);
                break;
            case R.id.rl_layout2:
            case R.id.iv_right_arrow2:
                // Headings for type "2": member id, charge amount, charge time, matching the
                // second adapter's columns.
                String[] headInfo2 = new String[3];
                headInfo2[0] = LanguageManager.INSTANCE.getString(R.string.member_id);
                headInfo2[1] = LanguageManager.INSTANCE.getString(R.string.charge_amount);
                headInfo2[2] = LanguageManager.INSTANCE.getString(R.string.charge_time);
                intent.putExtra("type", "2");
                intent.putExtra("title", LanguageManager.INSTANCE.getString(R.string.charge_member));
                intent.putExtra("headInfo", headInfo2);
                startActivity(intent);
                break;
            default:

                break;
        }
    }

    private void doRequest(String type) {
        BusinessAgentRequestBean businessAgentRequestBean = new BusinessAgentRequestBean();
        // Asks for page 1 with four records, a short preview per section.
        businessAgentRequestBean.setPage("1");
        businessAgentRequestBean.setPageCount("4");
        businessAgentRequestBean.setType(type);
        ticketControllerLoader.queryCooperateRealTime(businessAgentRequestBean)
                .subscribe(new ErrorHandleSubscriber<MemberInfosWrapperBean>(RxErrorHandler.newInstance(mContext)) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(MemberInfosWrapperBean memberInfosWrapperBean) {
                        // getList must not be null here. With items, the section's no-data views
                        // are hidden, the list is shown and the items are appended; an empty page
                        // shows the no-data state instead.
                        if (!memberInfosWrapperBean.getList().isEmpty()) {

                            // Any type other than "1" is routed to the second section.
                            if(type.equals("1")) {
                                iv_no_data.setVisibility(View.GONE);
                                tv_no_data.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                memberInfoBeans1.addAll(memberInfosWrapperBean.getList());
                                businessAgentRealtimeListAdapter.notifyDataSetChanged();
                            }else {
                                iv_no_data2.setVisibility(View.GONE);
                                tv_no_data2.setVisibility(View.GONE);
                                recyclerView2.setVisibility(View.VISIBLE);
                                memberInfoBeans2.addAll(memberInfosWrapperBean.getList());
                                businessAgentRealtimeListAdapter2.notifyDataSetChanged();
                            }
                        } else {
                            if(type.equals("1")) {
                                iv_no_data.setVisibility(View.VISIBLE);
                                tv_no_data.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }else {
                                iv_no_data2.setVisibility(View.VISIBLE);
                                tv_no_data2.setVisibility(View.VISIBLE);
                                recyclerView2.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
