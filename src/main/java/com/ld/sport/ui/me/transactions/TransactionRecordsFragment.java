/*
 * Shows one paged list of transaction records for a single trade type inside a pull-to-refresh
 * layout. A pull-down, a tap on the empty view or a CoinBean event on the bus resets to page 1 and
 * replaces the rows. Reaching the end of the list requests the next page and appends it. Every
 * request is built from the shared fields tradeType, timeType, currentPage and pageCount, so
 * setType and the page counters must be set before queryCashJoural runs. The fragment registers
 * with EventBus in onViewCreated and unregisters in onDestroy.
 */
package com.ld.sport.ui.me.transactions;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.DepositAndWithdrawalRequestBean;
import com.ld.sport.http.bean.FundDetailsBeans;
import com.ld.sport.http.bean.TransactionRecordBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransactionRecordsFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * One-based page index sent with each request: set back to 1 for a refresh, raised before a
     * load-more and lowered again if that load fails.
     */
    private int currentPage = 1;
    /**
     * Rows asked for per page, sent as text.
     */
    private String pageCount = "10";
    /**
     * Time-filter code sent with every request; the activity replaces it through setType with one
     * of "1" to "4".
     */
    private String timeType = "1";
    private String tradeType = "0";
    private boolean isFirstLoad = true;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Rows received so far across pages; whether it is empty decides whether load-more stays
     * enabled.
     */
    private List<TransactionRecordBean> fundDetailsBeansList = new ArrayList<>();
    private TicketControllerLoader controllerLoader;
    private TransactionListAdapter transactionListAdapter;

    /**
     * With this constructor every request sends an empty trade type, unless the arguments carry one:
     * a fragment the system rebuilds gets its type back from them.
     */
    public TransactionRecordsFragment() {
        controllerLoader = TicketControllerLoader.getInstance();
        transactionListAdapter = new TransactionListAdapter(R.layout.layout_transaction_record_item);
        tradeType = "";
    }

    /**
     * The type is sent unchanged with every request, and kept in the arguments. The activity passes
     * the tab position, "0" to "5".
     */
    public TransactionRecordsFragment(String type) {
        controllerLoader = TicketControllerLoader.getInstance();
        transactionListAdapter = new TransactionListAdapter(R.layout.layout_transaction_record_item);
        tradeType = type;
        Bundle arguments = new Bundle();
        arguments.putString("tradeType", type);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs before onViewCreated issues the first request, so that request already carries
        // the restored type.
        if (getArguments() != null) tradeType = getArguments().getString("tradeType");
        return inflater.inflate(R.layout.layout_transaction_records_fragment, container, false);
    }


    /** Set when the time filter changes while this tab is not resumed: its next resume reloads. */
    private boolean isTypeChanged;

    @Override
    public void onResume() {
        super.onResume();
        if (isTypeChanged) {
            // The flag is cleared before reloading so that later resumes do not request again.
            isTypeChanged = false;
            queryCashJoural(true);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Registering only after the view exists means selectCoin can only run once refreshLayout
        // is assigned, which its refresh needs.
        EventBus.getDefault().register(this);
        refreshLayout = view.findViewById(com.kcaacdd.gcvc.R.id.refreshLayout);
        recyclerView = view.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
        refreshLayout.setFooterHeight(40.0f);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        // Load-more stays off while the rows do not fill the screen, and fires on its own, through
        // onLoadMore, when the list nears its end.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableAutoLoadMore(true);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets 10 dp of space on the left, right and bottom and none on top,
                // converted to pixels for the screen density.
                outRect.set(SizeUtils.dp2px(getContext(), 10), 0, SizeUtils.dp2px(getContext(), 10), SizeUtils.dp2px(getContext(), 10));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(transactionListAdapter);
        // The adapter gets a list before the first response arrives.
        transactionListAdapter.setNewInstance(fundDetailsBeansList);
        initListener();
        // First load of page 1; if setType ran before the view existed, this already uses the new
        // time filter.
        queryCashJoural(true);
    }


    private void initListener() {
        refreshLayout.setOnRefreshListener(this);

        refreshLayout.setOnLoadMoreListener(this);

    }

    /**
     * Builds one request from the fields and sends it. isRefresh chooses between replacing the
     * rows and appending a page, and it also decides which refresh-layout animation is finished.
     */
    private void queryCashJoural(boolean isRefresh) {
        DepositAndWithdrawalRequestBean requestBean = new DepositAndWithdrawalRequestBean();
        requestBean.setTradeType(tradeType);
        requestBean.setTimeType(timeType);
        requestBean.setPage(String.valueOf(currentPage));
        requestBean.setCountPage(pageCount);
        requestBean.setCurrencyType(Constant.CURRENCY_TYPE);
        controllerLoader.queryCashJoural(requestBean)
                .subscribe(new ErrorHandleSubscriber<FundDetailsBeans>(RxErrorHandler.newInstance(getContext())) {
                    @Override
                    public void onComplete() {
                        // On success only the animation that started this request is stopped.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load-more gives back its page number, so the next attempt asks
                        // for the same page: page 3 fails, currentPage drops back to 2, and the
                        // next onLoadMore asks for 3 again.
                        if (!isRefresh) currentPage--;
                        // Both animations are stopped and load-more is switched on again, so the
                        // user can retry either way.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(true);
                        // getContext returns null once the fragment is detached, so the empty view
                        // is built only while it is attached.
                        if (getContext() != null){
                            transactionListAdapter.setEmptyView(getEmptyView());
                        }
                    }

                    @Override
                    public void onNext(FundDetailsBeans fundDetailsBeans) {
                        // When the body or its list is null, no rows change.
                        if (fundDetailsBeans != null && fundDetailsBeans.getDataList() != null) {
                            if (isRefresh) {
                                fundDetailsBeansList.clear();
                                fundDetailsBeansList.addAll(fundDetailsBeans.getDataList());
                                // A refresh hands the new page's list to the adapter as a whole,
                                // dropping earlier pages.
                                transactionListAdapter.setNewInstance(fundDetailsBeans.getDataList());
                            } else {
                                // An empty page during load-more marks the end: the footer shows
                                // no more data and nothing is appended.
                                if (fundDetailsBeans.getDataList().isEmpty()) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    fundDetailsBeansList.addAll(fundDetailsBeans.getDataList());
                                    transactionListAdapter.addData(fundDetailsBeans.getDataList());
                                    transactionListAdapter.notifyDataSetChanged();
                                }
                            }
                            // Load-more is switched off only while no rows are held, so an empty
                            // first page cannot start paging.
                            if (fundDetailsBeansList.isEmpty()) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            // When the response has no list, the rows already held stay, and
                            // load-more is switched off only if there are none.
                            if (fundDetailsBeansList.isEmpty()) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        if (getContext() != null){
                            // A new empty view is attached after each response.
                            transactionListAdapter.setEmptyView(getEmptyView());
                        }
                    }
                });
    }

    /**
     * Tapping this view runs the same path as a pull-down: the page is set back to 1 and page 1 is
     * reloaded.
     */
    private View getEmptyView() {
        EmptyView emptyView = new EmptyView(getContext());
        emptyView.setOnClickListener(v -> {
            onRefresh(refreshLayout);
        });
        return emptyView;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Setting this before the request makes it ask for page 1 and replace all rows.
        currentPage = 1;
        queryCashJoural(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request so that it asks for the next page; onError undoes it on
        // failure.
        currentPage++;
        queryCashJoural(false);
    }

    /**
     * Called by the activity when the time filter changes. Only a resumed fragment reloads at
     * once. One whose list is shown reloads on its next resume, and one not yet shown loads with
     * the new value when its view is created.
     */
    public void setType(String buzType) {
        this.timeType = buzType;
        // Setting the page back to 1 means the reload, whether now or on resume, starts from the
        // first page.
        currentPage = 1;
        if (isResumed())
            queryCashJoural(true);
        else
            isTypeChanged = getView() != null;
    }

    /**
     * Any CoinBean posted on the bus, whatever its content, reloads page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCoin(CoinBean fundDetailsBeans) {
        onRefresh(refreshLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the bus from calling selectCoin once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }


}
