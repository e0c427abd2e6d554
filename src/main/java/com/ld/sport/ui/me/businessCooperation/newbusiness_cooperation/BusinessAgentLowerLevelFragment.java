/*
 * Shows a paged list of lower-level members with an optional account search, pull-to-refresh and
 * load-more, and opens a member detail screen on tap. currentPage is shared state: onRefresh and
 * the query button reset it to 1, onLoadMore advances it, and doRequest reads it together with the
 * trimmed search text to build each request. A refresh reply replaces memberInfoList and a
 * load-more reply appends to it. onComplete or onError then closes whichever refresh or load-more
 * animation that call started. The first fetch waits for the first onResume.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.BusinessAgentLowerMember;
import com.ld.sport.http.bean.BusinessAgentLowerMemberWrapperBean;
import com.ld.sport.http.bean.BusinessAgentRequestBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.me.businessCooperation.BusinessUserDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BusinessAgentLowerLevelFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener, TextWatcher {
    private Context mContext;
    private TextView tv_time;
    private EditText et_search_for_member;
    private TextView tv_query;
    private RecyclerView recyclerView;
    /**
     * One-based page number sent to the server. A failed load-more moves it back, so the same page
     * is requested again next time.
     */
    private int currentPage = 1;
    /**
     * Page size, sent as a string; each request asks for 20 members.
     */
    private String pageCount = "20";
    private BusinessAgentRequestBean businessAgentRequestBean;
    private List<BusinessAgentLowerMember> memberInfoList = new ArrayList<>();
    private BusinessAgentLowerLevelListAdapter businessAgentLowerLevelListAdapter;
    private int position;
    private TicketControllerLoader ticketControllerLoader;
    private SmartRefreshLayout refreshLayout;
    private ImageView empty_data_view;
    private boolean isFirstLoad = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        ticketControllerLoader = TicketControllerLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_business_agent_lower_level_fragment, container,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad){
            isFirstLoad = false;
            doRequest(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard for whichever view has focus when the fragment pauses. Both checks
        // guard against there being no activity or no focused view.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            hideSoftKeyBoard(getActivity().getCurrentFocus().getWindowToken());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        position = arguments.getInt("position");

        // The label runs from the first day of the current month to today. The "yyyy-MM" text plus
        // "-01" gives the month's first day, and the "yyyy-MM-dd" text gives today; both come from
        // the device clock and the default time zone.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM");
        String currentDate = sdf2.format(date);
        String format = sdf.format(date);

        tv_time = view.findViewById(com.kcaacdd.gcvc.R.id.tv_time);
        et_search_for_member = view.findViewById(R.id.et_search_for_member);
        tv_query = view.findViewById(R.id.tv_query);
        recyclerView = view.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
        empty_data_view = view.findViewById(com.kcaacdd.gcvc.R.id.empty_data_view);
        refreshLayout = view.findViewById(com.kcaacdd.gcvc.R.id.refreshLayout);

        tv_time.setText(LanguageManager.INSTANCE.getString(R.string.data_time) + currentDate + "-01" + LanguageManager.INSTANCE.getString(R.string.to) + format);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));

        businessAgentLowerLevelListAdapter = new BusinessAgentLowerLevelListAdapter(R.layout.layout_business_agent_lower_member_item,memberInfoList);
        recyclerView.setAdapter(businessAgentLowerLevelListAdapter);
        // 刷新视图
        refreshLayout.setFooterHeight(40);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        // Load-more is not offered while the list is shorter than the screen, and it fires on its
        // own when the user scrolls to the end.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        tv_query.setOnClickListener(this);
        et_search_for_member.addTextChangedListener(this);

        businessAgentLowerLevelListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Looks the row up in memberInfoList, which is the adapter's data, and passes only
                // its account to the detail screen.
                BusinessAgentLowerMember businessAgentLowerMember = memberInfoList.get(position);
                startActivity(new Intent(mContext, BusinessUserDetailActivity.class).putExtra("account", businessAgentLowerMember.getAccount()));
            }
        });
    }
    /**
     * The text-change callbacks are empty, so typing alone fetches nothing; the search text is
     * read only when doRequest runs.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        doRequest(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances before the request is made, so it asks for the next page. For example, with
        // page 2 loaded it asks for page 3, and onError sets it back to 2 if that fails.
        currentPage += 1;
        doRequest(false);
    }

    private void doRequest(boolean isRefresh) {
        // A new request object is built each time, so an account set by an earlier search is not
        // carried over once the field is cleared.
        businessAgentRequestBean = new BusinessAgentRequestBean();
        // Blank or whitespace-only input sends no account, so the request is unfiltered.
        if (!TextUtils.isEmpty(et_search_for_member.getText().toString().trim())) {
            businessAgentRequestBean.setAccount(et_search_for_member.getText().toString().trim());
        }
        businessAgentRequestBean.setPage(String.valueOf(currentPage));
        businessAgentRequestBean.setPageCount(pageCount);
        // isRefresh is captured by the callbacks and decides both how the reply is merged and
        // which animation is finished.
        ticketControllerLoader.queryCooperateSub(businessAgentRequestBean).subscribe(new ErrorHandleSubscriber<BusinessAgentLowerMemberWrapperBean>(RxErrorHandler.newInstance(mContext)) {
            @Override
            public void onComplete() {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (isRefresh){
                    refreshLayout.finishRefresh();
                } else {
                    currentPage -= 1;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onNext(BusinessAgentLowerMemberWrapperBean businessAgentLowerMemberWrapperBean) {

                if (isRefresh) {
                    // A refresh with rows replaces the list and turns load-more back on. An empty
                    // refresh turns load-more off and shows the empty image, leaving the earlier
                    // rows in memberInfoList behind the hidden RecyclerView.
                    if (!businessAgentLowerMemberWrapperBean.getList().isEmpty()) {
                        refreshLayout.setEnableLoadMore(true);
                        recyclerView.setVisibility(View.VISIBLE);
                        empty_data_view.setVisibility(View.GONE);
                        memberInfoList.clear();
                        memberInfoList.addAll(businessAgentLowerMemberWrapperBean.getList());
                        businessAgentLowerLevelListAdapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        empty_data_view.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // A load-more with rows appends them to the end. An empty page marks the
                    // footer as having no more data instead of finishing normally.
                    if (!businessAgentLowerMemberWrapperBean.getList().isEmpty()) {
                        memberInfoList.addAll(businessAgentLowerMemberWrapperBean.getList());
                        businessAgentLowerLevelListAdapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_query:
                hideSoftKeyboard();
                // A new search always starts from page 1 and replaces the list, because
                // doRequest(true) clears memberInfoList when rows come back.
                currentPage = 1;
                doRequest(true);
                break;
        }
    }

    /**
     * 隐藏软键盘-根据 Window Token
     */
    private void hideSoftKeyBoard(IBinder windowToken) {
        // Takes any window token, so onPause can close the keyboard for whatever view is focused;
        // a null token is skipped.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    private void hideSoftKeyboard() {
        // Uses the search field's own token, so the query button closes the keyboard that was
        // opened for that field.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(et_search_for_member.getWindowToken(), 0);
        }
    }
}
