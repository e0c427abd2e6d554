/*
 * Shows a paged team report list that can be filtered by period, by agent type and by an optional
 * agent ID typed into the search box. Every filter change and every pull-down calls doRequest with
 * isRefresh true, which resets to page 1 and replaces the list or shows the empty image. Load-more
 * increments page and appends the results. The handlers share the mutable fields page, type,
 * agentType, agentIdContent and loadedAgentId. The adapter is bound once to
 * teamReportFormResponseBeans, so results must be written into that same list instance.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.AgentTypeBean;
import com.ld.sport.http.bean.TeamReportFormRequestBean;
import com.ld.sport.http.bean.TeamReportFormResponseBean;
import com.ld.sport.http.bean.TeamReportFormResponseWrapperBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.SizeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TeamReportFormFragment extends Fragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, TextWatcher {
    private ImageView iv_search;
    private EditText et_search_for_member;
    private TextView tv_current_month;
    private TextView tv_last_month;
    private TeamReportFormListAdapter teamReportFormListAdapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ImageView empty_data_view;
    /**
     * Labels and codes are parallel arrays paired by index in onViewCreated, so they must have
     * equal length: the loop bound is agentTypeArray.length, and a longer label array would index
     * past agentTypeCodeArray. The labels are resolved through LanguageManager when the fragment
     * instance is constructed.
     */
    private String[] agentTypeArray = new String[]{LanguageManager.INSTANCE.getString(R.string.member), LanguageManager.INSTANCE.getString(R.string.agency)};
    private String[] agentTypeCodeArray = new String[]{"1", "2"};
    private TextView tv_agent;
    private List<AgentTypeBean> agentTypeBeanList = new ArrayList<>();
    private Drawable drawableDownPic;
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    private List<TeamReportFormResponseBean> teamReportFormResponseBeans = new ArrayList<>();
    /**
     * One-based page number: set to 1 by every refresh, incremented before each load-more, and
     * decremented again if that load-more fails.
     */
    private int page = 1;
    private PopupWindow popupWindow;
    /**
     * Period code sent with every request: the current-month tab sets "1" and the last-month tab
     * sets "2".
     */
    private String type = "1";
    /**
     * The default "2" matches the code paired with the agency label in agentTypeCodeArray;
     * choosing a row in the popup replaces it.
     */
    private String agentType = "2";
    /**
     * Trimmed search-box text, rewritten on every keystroke; it stays null until the first edit,
     * and every reader treats null like empty through TextUtils.isEmpty.
     */
    private String agentIdContent;
    /**
     * Agent ID sent with the last refresh or search, reused by load-more so pages share one filter.
     */
    private String loadedAgentId;
    private Drawable bgDrawable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_team_report_form_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // agentTypeBeanList is a field that outlives the view, so it is cleared before refilling;
        // otherwise recreating the view would duplicate the popup rows.
        if (!agentTypeBeanList.isEmpty()) {
            agentTypeBeanList.clear();
        }
        for (int i = 0; i < agentTypeArray.length; i++) {
            AgentTypeBean agentTypeBean = new AgentTypeBean();
            agentTypeBean.setNaem(agentTypeArray[i]);
            agentTypeBean.setType(agentTypeCodeArray[i]);
            agentTypeBeanList.add(agentTypeBean);
        }
        drawableDownPic = ResourcesCompat.getDrawable(getResources(), R.drawable.down_pic, null);
        // setCompoundDrawables draws using the drawable's own bounds, so without this 9dp square
        // the arrow would have zero size.
        drawableDownPic.setBounds(0, 0, SizeUtils.dp2px(getActivity(), 9), SizeUtils.dp2px(getActivity(), 9));
        // Background for whichever month tab is selected; the other tab's background is cleared to
        // null.
        bgDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_choose_user_portrait_bg, null);
        iv_search = view.findViewById(com.kcaacdd.gcvc.R.id.iv_search);
        et_search_for_member = view.findViewById(R.id.et_search_for_member);
        tv_current_month = view.findViewById(com.kcaacdd.gcvc.R.id.tv_current_month);
        tv_last_month = view.findViewById(com.kcaacdd.gcvc.R.id.tv_last_month);
        recyclerView = view.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
        refreshLayout = view.findViewById(com.kcaacdd.gcvc.R.id.refreshLayout);
        empty_data_view = view.findViewById(com.kcaacdd.gcvc.R.id.empty_data_view);
        tv_agent = view.findViewById(R.id.tv_agent);
        refreshLayout.setFooterHeight(40f);
        refreshLayout.setNestedScrollingEnabled(true);//是否启用嵌套滚动
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);//数据完全加载时
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//当内容不满时,不显示上拉加载更多
        refreshLayout.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        tv_agent.setCompoundDrawables(null, null, drawableDownPic, null);
        tv_agent.setCompoundDrawablePadding(SizeUtils.dp2px(getActivity(), 10));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL);
        Drawable dividerDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.inset_recyclerview_divider, null);
        dividerItemDecoration.setDrawable(dividerDrawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter shares the teamReportFormResponseBeans instance, which is why doRequest
        // clears and adds into it in place and then calls notifyDataSetChanged instead of
        // assigning a new list.
        teamReportFormListAdapter = new TeamReportFormListAdapter(R.layout.layout_team_report_form_list_adapter, teamReportFormResponseBeans);
        recyclerView.setAdapter(teamReportFormListAdapter);
        tv_agent.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        tv_current_month.setOnClickListener(this);
        tv_last_month.setOnClickListener(this);
        et_search_for_member.addTextChangedListener(this);
        // First load uses the field defaults: page 1, type "1", agentType "2", and no agent ID
        // set.
        initData();
    }

    private void initData() {
        TeamReportFormRequestBean teamReportFormRequestBean = new TeamReportFormRequestBean();
        page = 1;
        teamReportFormRequestBean.setPage(page);
        teamReportFormRequestBean.setType(type);
        teamReportFormRequestBean.setAgentType(agentType);
        doRequest(teamReportFormRequestBean, true);
    }

    @Override
    public void onPause() {
        // Hides the keyboard opened by the search box when the fragment pauses, while the
        // activity's focused window token is still available.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            hideSoftKeyboard(getActivity().getCurrentFocus().getWindowToken());
        }
        super.onPause();
    }

    /**
     * isRefresh chooses between replacing and appending the data, and between finishRefresh and
     * finishLoadMore. Only refreshes record the agent ID, so later load-more calls reuse the
     * filter that produced the first page.
     */
    private void doRequest(TeamReportFormRequestBean teamReportFormRequestBean, boolean isRefresh) {
        if (isRefresh) loadedAgentId = teamReportFormRequestBean.getAgentID();
        ticketControllerLoader.queryTeamReport(teamReportFormRequestBean)
                .subscribe(new ErrorHandleSubscriber<TeamReportFormResponseWrapperBean>(RxErrorHandler.newInstance(getContext()), false) {
                    @Override
                    public void onComplete() {
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if(getActivity()!=null) {
                            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // A failed refresh leaves page at 1. A failed load-more undoes its
                        // increment: if page 2 is shown and load-more moves page to 3 and fails,
                        // page returns to 2, so the next pull asks for page 3 again.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            page--;
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(TeamReportFormResponseWrapperBean teamReportFormResponseWrapperBean) {
                        if (isRefresh) {
                            // A non-empty first page replaces the list and enables load-more. An
                            // empty one disables load-more and swaps the list view for the empty
                            // image.
                            if (!teamReportFormResponseWrapperBean.getList().isEmpty()) {
                                refreshLayout.setEnableLoadMore(true);
                                recyclerView.setVisibility(View.VISIBLE);
                                empty_data_view.setVisibility(View.GONE);
                                teamReportFormResponseBeans.clear();
                                teamReportFormResponseBeans.addAll(teamReportFormResponseWrapperBean.getList());
                                teamReportFormListAdapter.notifyDataSetChanged();
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                                empty_data_view.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty later page marks the end of data; the footer then stays in
                            // no-more-data until a filter handler calls setNoMoreData(false).
                            if (!teamReportFormResponseWrapperBean.getList().isEmpty()) {
                                teamReportFormResponseBeans.addAll(teamReportFormResponseWrapperBean.getList());
                                teamReportFormListAdapter.notifyDataSetChanged();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.kcaacdd.gcvc.R.id.iv_search:
                // Search sends a request only when the trimmed ID is non-empty; with an empty box
                // this tap does nothing.
                if (!TextUtils.isEmpty(agentIdContent)) {
                    TeamReportFormRequestBean teamReportFormRequestBean = new TeamReportFormRequestBean();
                    page = 1;
                    teamReportFormRequestBean.setPage(page);
                    teamReportFormRequestBean.setType(type);
                    teamReportFormRequestBean.setAgentType(agentType);
                    teamReportFormRequestBean.setAgentID(agentIdContent);
                    // setNoMoreData(false) clears an earlier end-of-data state so the new result
                    // set can page again.
                    refreshLayout.autoRefresh();
                    refreshLayout.setNoMoreData(false);
                    doRequest(teamReportFormRequestBean, true);
                }
                break;
            case R.id.tv_agent:
                // The popup and its adapter are built on the first tap only and reused afterwards;
                // the row click updates agentType and the label, then refreshes with the other
                // filters unchanged.
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(getActivity());
                    View popupwindowView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_agent_type_popupwindow, null);
                    popupWindow.setContentView(popupwindowView);
                    popupWindow.setWidth(SizeUtils.dp2px(getActivity(), 60));
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The transparent background together with setOutsideTouchable lets a touch
                    // outside the popup dismiss it.
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    AgentTypeAdapter agentTypeAdapter = new AgentTypeAdapter(R.layout.layout_area_code_item, agentTypeBeanList);
                    agentTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                            List<?> data = baseQuickAdapter.getData();
                            // The code comes from the tapped bean; for example, tapping row 0 sets
                            // agentType to "1" and shows the member label.
                            agentType = ((AgentTypeBean) data.get(i)).getType();
                            tv_agent.setText(((AgentTypeBean) data.get(i)).getNaem());
                            popupWindow.dismiss();
                            refreshLayout.autoRefresh();
                            refreshLayout.setNoMoreData(false);
                            page = 1;
                            TeamReportFormRequestBean teamReportFormRequestBean = new TeamReportFormRequestBean();
                            teamReportFormRequestBean.setAgentID(TextUtils.isEmpty(agentIdContent) ? "" : agentIdContent);
                            teamReportFormRequestBean.setPage(page);
                            teamReportFormRequestBean.setType(type);
                            teamReportFormRequestBean.setAgentType(agentType);
                            doRequest(teamReportFormRequestBean, true);
                        }
                    });
                    RecyclerView areaCodeRecyclerView = popupwindowView.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
                    areaCodeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                    areaCodeRecyclerView.setAdapter(agentTypeAdapter);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                }
                // The x offset centres the 60dp popup under the label. For example, with a 200px
                // label and a density of 2, 60dp is 120px, giving (200 - 120) / 2 = 40px to the
                // right.
                popupWindow.showAsDropDown(tv_agent, (tv_agent.getWidth() - SizeUtils.dp2px(getActivity(), 60)) / 2, 0);
                break;
            // Both tab texts are reset to their localised labels; the selected tab gets bgDrawable
            // and white text, and the other tab is cleared to black text.
            case com.kcaacdd.gcvc.R.id.tv_current_month:
                tv_current_month.setText(LanguageManager.INSTANCE.getString(R.string.current_month));
                tv_last_month.setText(LanguageManager.INSTANCE.getString(R.string.last_month));
                tv_last_month.setBackground(null);
                tv_last_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
                tv_current_month.setBackground(bgDrawable);
                tv_current_month.setTextColor(Color.WHITE);
                page = 1;
                type = "1";
                refreshLayout.autoRefresh();
                refreshLayout.setNoMoreData(false);
                TeamReportFormRequestBean teamReportFormRequestBean = new TeamReportFormRequestBean();
                // The typed ID is sent even if search was never tapped; an empty box becomes "".
                teamReportFormRequestBean.setAgentID(!TextUtils.isEmpty(agentIdContent) ? agentIdContent : "");
                teamReportFormRequestBean.setPage(page);
                teamReportFormRequestBean.setType(type);
                teamReportFormRequestBean.setAgentType(agentType);
                doRequest(teamReportFormRequestBean, true);
                break;
            case com.kcaacdd.gcvc.R.id.tv_last_month:
                tv_current_month.setText(LanguageManager.INSTANCE.getString(R.string.current_month));
                tv_last_month.setText(LanguageManager.INSTANCE.getString(R.string.last_month));
                tv_current_month.setBackground(null);
                tv_current_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
                tv_last_month.setBackground(bgDrawable);
                tv_last_month.setTextColor(Color.WHITE);
                page = 1;
                // Same as the current-month branch but with period code "2" and the highlight
                // moved to this tab.
                type = "2";
                refreshLayout.autoRefresh();
                refreshLayout.setNoMoreData(false);
                TeamReportFormRequestBean teamReportFormRequestBean2 = new TeamReportFormRequestBean();
                teamReportFormRequestBean2.setAgentID(!TextUtils.isEmpty(agentIdContent) ? agentIdContent : "");
                teamReportFormRequestBean2.setPage(page);
                teamReportFormRequestBean2.setType(type);
                teamReportFormRequestBean2.setAgentType(agentType);
                doRequest(teamReportFormRequestBean2, true);
                break;
            default:
        }
    }

    private void hideSoftKeyboard(IBinder iBinder) {
        // getActivity() is used without a null check here; the only caller, onPause, checks it
        // first.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && iBinder != null) {
            imm.hideSoftInputFromWindow(iBinder, 0);
        }
    }

    /**
     * A pull-down restarts at page 1 with the current period, agent type and typed ID.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        TeamReportFormRequestBean teamReportFormRequestBean = new TeamReportFormRequestBean();
        teamReportFormRequestBean.setAgentID(TextUtils.isEmpty(agentIdContent) ? "" : agentIdContent);
        teamReportFormRequestBean.setPage(page);
        teamReportFormRequestBean.setType(type);
        teamReportFormRequestBean.setAgentType(agentType);
        doRequest(teamReportFormRequestBean, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page moves forward before the request; onError moves it back if the call fails.
        page++;
        TeamReportFormRequestBean teamReportFormRequestBean = new TeamReportFormRequestBean();
        // loadedAgentId is used instead of the current box text, so appended pages match the rows
        // already shown even if the user edited the box without searching.
        teamReportFormRequestBean.setAgentID(TextUtils.isEmpty(loadedAgentId) ? "" : loadedAgentId);
        teamReportFormRequestBean.setPage(page);
        teamReportFormRequestBean.setType(type);
        teamReportFormRequestBean.setAgentType(agentType);
        doRequest(teamReportFormRequestBean, false);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // The text is only stored here; nothing is requested until search, a tab, the agent popup
        // or a pull-down fires.
        agentIdContent = charSequence.toString().trim();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
