/*
 * Shows a paged list of per-account game figures fetched through TicketControllerLoader, filtered
 * by the "type" and "serviceType" extras of the launching Intent and, optionally, by an agent ID
 * typed into the search box. onCreate binds the views, wires the refresh, load-more, search-click
 * and text listeners, then asks for page 1 of 20 rows. Refresh and search replace the list and
 * load-more appends to it. All three go through getGameInfo, whose boolean picks which path its
 * callbacks take. The fields page and loadedAgentId carry state between requests so that load-more
 * pages match the last refresh.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kcaacdd.gcvc.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.GameInfoRequestBean;
import com.ld.sport.http.bean.GameInfoResponseBean;
import com.ld.sport.http.bean.GameInfoResponseWrapperBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 子账号详情
 */
public class GameInfoActivity extends BaseCustomerServiceActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, TextWatcher {

    /**
     * Value of the "type" Intent extra, sent unchanged with every request; serviceType below is
     * handled the same way.
     */
    private String type;
    private ImageView iv_search;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private EditText et_search_for_member;
    /**
     * Trimmed text of the search box, rewritten on every keystroke by onTextChanged. It is null
     * until the user first types, and both the search click and onRefresh treat null as empty.
     */
    private String agentIdContent;
    /**
     * Backing list shared with the adapter. The callbacks change it in place and then call
     * notifyDataSetChanged, so the adapter must keep holding this same instance.
     */
    private List<GameInfoResponseBean> gameInfoResponseBeanList = new ArrayList<>();
    private GameInfoListAdapter gameInfoListAdapter;
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    /**
     * Last page number requested; a failed load-more steps it back. Refresh resets it to 1 and load-more increments it before
     * sending, so the first load-more after the initial 20 rows asks for page 2 (rows 21 to 40).
     */
    private int page = 1;
    /**
     * Agent ID sent with the last refresh or search, reused by load-more so pages share one filter.
     */
    private String loadedAgentId = "";
    /**
     * Shown in place of the RecyclerView when a refresh returns no rows or fails.
     */
    private ImageView empty_data_view;
    private String serviceType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
        // The first load sends no agent ID and takes the refresh path, so its result fills the
        // list and decides whether load-more starts enabled.
        initData();
    }

    private void initView() {
        type = getIntent().getStringExtra("type");
        serviceType = getIntent().getStringExtra("serviceType");
        iv_search = findViewById(R.id.iv_search);
        et_search_for_member = findViewById(com.ld.sport.R.id.et_search_for_member);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        empty_data_view = findViewById(R.id.empty_data_view);

        refreshLayout.setFooterHeight(40);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);  //内容不满一页时不开启上拉加载功能
        refreshLayout.setEnableAutoLoadMore(true); //是否启用列表惯性滑动到底部时自动加载更多
        // The adapter is handed the same list that getGameInfo later clears and fills.
        gameInfoListAdapter = new GameInfoListAdapter(com.ld.sport.R.layout.layout_game_info_list_adapter, gameInfoResponseBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(gameInfoListAdapter);
    }

    private void initData() {
        GameInfoRequestBean gameInfoRequestBean = new GameInfoRequestBean();
        gameInfoRequestBean.setType(type);
        gameInfoRequestBean.setServiceType(serviceType);
        gameInfoRequestBean.setPage(1);
        gameInfoRequestBean.setPageCount(20);
        getGameInfo(gameInfoRequestBean, true);
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        iv_search.setOnClickListener(this);
        et_search_for_member.addTextChangedListener(this);
    }

    @Override
    public int getLayoutId() {
        return com.ld.sport.R.layout.layout_game_info_activity;
    }

    @Override
    public void onClick(View v) {
        // A search runs only when the box holds non-blank text. Clicking search with an empty box
        // does nothing, while a pull-to-refresh then loads without a filter.
        if (v.getId() == R.id.iv_search){
            if (TextUtils.isEmpty(agentIdContent)){
                return;
            }
            refreshLayout.autoRefresh();
            // Clears any no-more-data state left by an earlier load-more that got an empty page,
            // so paging works again for the new filter.
            refreshLayout.setNoMoreData(false);
            GameInfoRequestBean gameInfoRequestBean = new GameInfoRequestBean();
            // Remembered so that later load-more pages send this same agent ID.
            loadedAgentId = agentIdContent;
            gameInfoRequestBean.setAgentID(agentIdContent);
            gameInfoRequestBean.setType(type);
            gameInfoRequestBean.setServiceType(serviceType);
            gameInfoRequestBean.setPage(1);
            gameInfoRequestBean.setPageCount(20);
            getGameInfo(gameInfoRequestBean, true);
        }
    }



    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Paging restarts at 1. A blank or null box sends an empty string, so the agent ID field
        // is never left null on a refresh.
        page = 1;
        loadedAgentId = TextUtils.isEmpty(agentIdContent) ? "" : agentIdContent;
        GameInfoRequestBean gameInfoRequestBean = new GameInfoRequestBean();
        gameInfoRequestBean.setAgentID(TextUtils.isEmpty(agentIdContent) ? "" : agentIdContent);
        gameInfoRequestBean.setType(type);
        gameInfoRequestBean.setServiceType(serviceType);
        gameInfoRequestBean.setPage(1);
        gameInfoRequestBean.setPageCount(20);
        getGameInfo(gameInfoRequestBean, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before sending: from 1 it becomes 2. If that request fails, onError steps it
        // back to 1, so the next pull asks for page 2 again.
        page++;
        GameInfoRequestBean gameInfoRequestBean = new GameInfoRequestBean();
        // Uses the agent ID of the last refresh or search, not the current box text, so typing
        // without searching does not mix filters across pages.
        gameInfoRequestBean.setAgentID(loadedAgentId);
        gameInfoRequestBean.setType(type);
        gameInfoRequestBean.setServiceType(serviceType);
        gameInfoRequestBean.setPage(page);
        gameInfoRequestBean.setPageCount(20);
        getGameInfo(gameInfoRequestBean, false);
    }

    /**
     * When refreshOrLoadMore is true the response replaces the rows and the header animation is
     * finished. When it is false the response is appended and the footer animation is finished.
     */
    private void getGameInfo(GameInfoRequestBean gameInfoRequestBean, boolean refreshOrLoadMore) {
        ticketControllerLoader.queryCooperateSubGameInfo(gameInfoRequestBean)
                .subscribe(new ErrorHandleSubscriber<GameInfoResponseWrapperBean>(RxErrorHandler.newInstance(GameInfoActivity.this), false) {
                    @Override
                    public void onComplete() {
                        // Ends the header or footer animation once the stream completes. onError
                        // does the same on failure, because an Rx stream that errors does not also
                        // complete.
                        if (refreshOrLoadMore) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The shared error handler runs first, then the message is shown. A
                        // failed refresh hides the list and shows the empty view; a failed
                        // load-more keeps the rows already shown.
                        super.onError(t);
                        Toast.makeText(GameInfoActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        if (refreshOrLoadMore) {
                            refreshLayout.finishRefresh();
                            recyclerView.setVisibility(View.GONE);
                            empty_data_view.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(GameInfoResponseWrapperBean wrapperBean) {
                        // A refresh that returns a null or empty list disables load-more and shows
                        // the empty view. The previous rows stay in the backing list but are
                        // hidden.
                        if (refreshOrLoadMore) {
                            if (wrapperBean.getList() == null || wrapperBean.getList().isEmpty()) {
                                refreshLayout.setEnableLoadMore(false);
                                empty_data_view.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                                recyclerView.setVisibility(View.VISIBLE);
                                empty_data_view.setVisibility(View.GONE);
                                // clear followed by addAll replaces every row with the new first
                                // page.
                                gameInfoResponseBeanList.clear();
                                gameInfoResponseBeanList.addAll(wrapperBean.getList());
                                gameInfoListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page during load-more marks the end of the data, and the
                            // footer stops asking for more until that state is cleared.
                            if (wrapperBean.getList() == null || wrapperBean.getList().isEmpty()) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                gameInfoResponseBeanList.addAll(wrapperBean.getList());
                                gameInfoListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only stores the trimmed text; nothing is requested until search is clicked or a refresh
        // runs.
        agentIdContent = s.toString().trim();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
