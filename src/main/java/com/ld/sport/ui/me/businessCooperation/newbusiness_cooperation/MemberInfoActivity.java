/*
 * Shows a paged list of member records for the type given in the intent, with a title and three
 * header labels also taken from the intent. onCreate reads the extras, builds the views, hooks
 * pull-to-refresh and load-more, then requests page 1. A refresh resets page to 1 and replaces the
 * rows, while load-more increments page and appends. memberInfoBeans is the list the adapter was
 * built with, and it is updated in place before each notifyDataSetChanged.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kcaacdd.gcvc.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.BusinessAgentRequestBean;
import com.ld.sport.http.bean.MemberInfosBean;
import com.ld.sport.http.bean.MemberInfosWrapperBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.utils.SizeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @FileName :  com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.MemberInfoActivity
 */
public class MemberInfoActivity extends BaseCustomerServiceActivity
        implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Next page to request: 1 after a refresh, and increased before each load-more request.
     */
    private int page = 1;
    /**
     * Page size sent with every request, as a string, so 20 rows per page.
     */
    private String pageCount = 20 + "";
    private BusinessAgentRealtimeListAdapter businessAgentRealtimeListAdapter;
    /**
     * Record type from the intent, sent with every request and handed to the adapter.
     */
    private String type = "";
    private List<MemberInfosBean> memberInfoBeans = new ArrayList<>();
    private TextView tv_text1;
    private TextView tv_text2;
    private TextView tv_text3;
    private ImageView empty_data_view;
    private String title;
    /**
     * Header labels from the headInfo extra; initView reads indices 0 to 2, so the array needs at
     * least three entries.
     */
    private String[] headInfos;
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initView reads headInfos and type, and initListener
        // needs the refreshLayout that initView finds.
        initData();
        initView();
        initListener();
        doRequest(type, true);
    }

    @Override
    public void onClick(View v) {
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tv_text1 = (TextView) findViewById(com.ld.sport.R.id.tv_text1);
        tv_text2 = (TextView) findViewById(com.ld.sport.R.id.tv_text2);
        tv_text3 = (TextView) findViewById(com.ld.sport.R.id.tv_text3);
        tv_text1.setText(headInfos[0]);
        tv_text2.setText(headInfos[1]);
        tv_text3.setText(headInfos[2]);
        empty_data_view = findViewById(R.id.empty_data_view);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(
                    @NonNull Rect outRect,
                    @NonNull View view,
                    @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 2dp gap under every row.
                outRect.set(0, 0, 0, SizeUtils.dp2px(MemberInfoActivity.this, 2f));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        businessAgentRealtimeListAdapter =
                new BusinessAgentRealtimeListAdapter(
                        com.ld.sport.R.layout.layout_business_agent_realtime_broadcast_inner_item, memberInfoBeans, type);
        recyclerView.setAdapter(businessAgentRealtimeListAdapter);
    }

    private void initData() {
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        setTitleText(title);
        headInfos = getIntent().getStringArrayExtra("headInfo");
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public int getLayoutId() {
        return com.ld.sport.R.layout.layout_new_member_activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        doRequest(type, true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: after page 1 returns 20 rows, pulling up requests page 2, and if that returns 5
        // rows the list shows 25.
        page++;
        doRequest(type, false);
    }

    private void doRequest(String type, boolean isRefresh) {
        BusinessAgentRequestBean requestBusinessBean = new BusinessAgentRequestBean();
        requestBusinessBean.setPage(String.valueOf(page));
        requestBusinessBean.setPageCount(pageCount);
        requestBusinessBean.setType(type);
        ticketControllerLoader.queryCooperateRealTime(requestBusinessBean)
                .subscribe(
                        new ErrorHandleSubscriber<MemberInfosWrapperBean>(RxErrorHandler.newInstance(this)) {
                            @Override
                            public void onComplete() {
                                // Stops whichever indicator started this request, refresh or
                                // load-more.
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                                // Any failure, during refresh or load-more, hides the list, shows
                                // the empty image and turns load-more off until a refresh returns
                                // rows.
                                empty_data_view.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                refreshLayout.setEnableLoadMore(false);
                            }

                            @Override
                            public void onNext(MemberInfosWrapperBean memberInfoBeans2) {
                                if (isRefresh) {
                                    // A non-empty first page replaces the old rows and turns
                                    // load-more back on; an empty one shows the empty image and
                                    // disables load-more, leaving the old rows hidden but not
                                    // removed.
                                    if (!memberInfoBeans2.getList().isEmpty()) {
                                        refreshLayout.setEnableLoadMore(true);
                                        empty_data_view.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        memberInfoBeans.clear();
                                        memberInfoBeans.addAll(memberInfoBeans2.getList());
                                        businessAgentRealtimeListAdapter.notifyDataSetChanged();
                                    } else {
                                        refreshLayout.setEnableLoadMore(false);
                                        empty_data_view.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (!memberInfoBeans2.getList().isEmpty()) {
                                        memberInfoBeans.addAll(memberInfoBeans2.getList());
                                        businessAgentRealtimeListAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty later page marks the end, so the footer shows
                                        // no more data, and page keeps its incremented value.
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }
                            }
                        });
    }
}
