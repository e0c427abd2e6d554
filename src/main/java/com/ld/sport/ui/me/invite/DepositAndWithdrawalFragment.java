/*
 * Fragment that shows one trade type's deposit or withdrawal records as a paged list, with a time
 * filter that the host sets through setType. Every load goes through queryDepositDraw, which
 * builds a request from tradeType, the currency constant, timeType, startTime and currentPage,
 * then either replaces the rows (refresh) or appends to them (load-more). Pull-to-refresh, a tap
 * on the empty view, a coin change on the EventBus and setType all restart from page 1. Load-more
 * moves currentPage up and steps it back on error. Load-more is switched off whenever a response
 * leaves the list empty.
 */
package com.ld.sport.ui.me.invite;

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
import com.ld.sport.http.bean.DepositAndWithdrawalResponseBean;
import com.ld.sport.http.bean.DepositAndWithdrawalResponseWrapperBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.widget.EmptyView;
import com.luck.picture.lib.tools.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DepositAndWithdrawalFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {


    public DepositAndWithdrawalFragment() {
    }

    /**
     * tradeType is sent unchanged as the request's trade type. It is kept in the arguments too, so a
     * fragment the system rebuilds with the constructor above gets it back.
     */
    public DepositAndWithdrawalFragment(String tradeType) {
        this.tradeType = tradeType;
        Bundle arguments = new Bundle();
        arguments.putString("tradeType", tradeType);
        setArguments(arguments);
    }

    /**
     * Both the page and the page size are sent as they are stored: the page through String.valueOf
     * and the size as the string "10".
     */
    private int currentPage = 1;
    private String pageCount = "10";

    /**
     * Initial filter values that go into every request. setType replaces timeType, and nothing
     * here changes startTime.
     */
    private String timeType = "1";
    private String startTime = "1";
    private String tradeType;

    private TicketControllerLoader controllerLoader = TicketControllerLoader.getInstance();
    /**
     * The adapter receives this list object in onViewCreated. Load-more appends to it and notifies
     * the adapter, and every empty check on the result reads it.
     */
    private List<DepositAndWithdrawalResponseBean> depositAndWithdrawalResponseBeanList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    //存取款列表项（适配器）
    private DepositWithdrawalListAdapter depositWithdrawalListAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_deposit_withdrawals_fragment, container, false);
    }

    /**
     * Set back to true by setType while the fragment is not resumed, so the next onResume loads
     * page 1 with the new filter.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        // Data loads on the first resume, and on the first after a setType made while not
        // resumed. Other resumes keep the list as it is.
        if (isFirstLoad) {
            isFirstLoad = false;
            queryDepositDraw(true);
        }


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Restores tradeType from the arguments. requireArguments throws if the fragment was
        // created without arguments, so it must be built through the tradeType constructor.
        tradeType = requireArguments().getString("tradeType");
        // Registered here and unregistered in onDestroy. The selectCoin subscriber therefore fires
        // only after refreshLayout has been assigned below.
        EventBus.getDefault().register(this);
        refreshLayout = view.findViewById(com.kcaacdd.gcvc.R.id.refreshLayout);
        recyclerView = view.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);

        //刷新时，改变触发距离
        refreshLayout.setFooterHeight(40);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableAutoLoadMore(true);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp gap under every row and no other spacing.
                outRect.set(0, 0, 0, SizeUtils.dp2px(getContext(), 10));
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        //存取款列表项（适配器）
        depositWithdrawalListAdapter = new DepositWithdrawalListAdapter(R.layout.layout_deposit_withdrawals_item, getContext());
        recyclerView.setAdapter(depositWithdrawalListAdapter);
        // The adapter is bound to the field list, so later changes made to that list appear after
        // notifyDataSetChanged.
        depositWithdrawalListAdapter.setNewInstance(depositAndWithdrawalResponseBeanList);
        initListener();
    }


    private void initListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    //请求存取款信息
    private void queryDepositDraw(boolean isRefrish) {
        DepositAndWithdrawalRequestBean depositAndWithdrawalRequestBean = new DepositAndWithdrawalRequestBean();
        depositAndWithdrawalRequestBean.setTradeType(tradeType);
        depositAndWithdrawalRequestBean.setCurrencyType(Constant.CURRENCY_TYPE);
        depositAndWithdrawalRequestBean.setTimeType(timeType);
        depositAndWithdrawalRequestBean.setStartTime(startTime);
        depositAndWithdrawalRequestBean.setPage(String.valueOf(currentPage));
        depositAndWithdrawalRequestBean.setPageCount(pageCount);
        controllerLoader.queryDepositDraw(depositAndWithdrawalRequestBean).subscribe(new ErrorHandleSubscriber<DepositAndWithdrawalResponseWrapperBean>(RxErrorHandler.newInstance(getContext()), false) {
            @Override
            public void onComplete() {
                if (isRefrish) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable t) {
                // Base error handling runs first. The indicator and page bookkeeping below then
                // match what onLoadMore and onRefresh set up.
                super.onError(t);
                if (isRefrish) {
                    refreshLayout.finishRefresh();
                } else {
                    // Undoes the increment from onLoadMore, so a retry asks for the same page.
                    currentPage--;
                    refreshLayout.finishLoadMore();
                }
                if (depositAndWithdrawalResponseBeanList.isEmpty()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                // The response can arrive after the fragment is detached. Without a context, the
                // empty view and toast would have nothing to build from, so both are skipped.
                if (getContext() != null) {
                    depositWithdrawalListAdapter.setEmptyView(getEmptyView());
                    ToastUtils.s(getContext(), t.getMessage());
                }

            }

            @Override
            public void onNext(DepositAndWithdrawalResponseWrapperBean depositAndWithdrawalResponseWrapperBean) {
                // A missing response or list keeps the current rows. Load-more is turned off only
                // if nothing is shown yet.
                if (depositAndWithdrawalResponseWrapperBean == null || depositAndWithdrawalResponseWrapperBean.getList() == null) {
                    if (depositAndWithdrawalResponseBeanList.isEmpty()) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    if (isRefrish) {
                        // On refresh the field list is cleared and the new page is handed to the
                        // adapter through setList.
                        depositAndWithdrawalResponseBeanList.clear();
                        depositWithdrawalListAdapter.setList(depositAndWithdrawalResponseWrapperBean.getList());
                    } else {
                        // An empty page on load-more marks the end of the data. currentPage keeps
                        // its increased value, so the footer shows "no more data" rather than
                        // retrying.
                        if (depositAndWithdrawalResponseWrapperBean.getList().isEmpty()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            depositAndWithdrawalResponseBeanList.addAll(depositAndWithdrawalResponseWrapperBean.getList());
                            depositWithdrawalListAdapter.notifyDataSetChanged();
                        }
                    }
                    // After any non-null page, load-more is enabled only while rows exist. This
                    // stops the footer from firing on an empty screen.
                    if (depositAndWithdrawalResponseBeanList.isEmpty()) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }

                depositWithdrawalListAdapter.setEmptyView(getEmptyView());
            }
        });
    }

    //切换时间类型
    public void setType(String timeType) {
        this.timeType = timeType;
        // While not resumed, timeType is stored and the next resume loads page 1 with it.
        currentPage = 1;
        if (isResumed()) {
            queryDepositDraw(true);
        } else {
            isFirstLoad = true;
        }
    }

    //刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts paging from 1. A later load-more then asks for page 2.
        currentPage = 1;
        queryDepositDraw(true);
    }

    //加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Moves to the next page before the request. onError steps it back if the request fails.
        currentPage++;
        queryDepositDraw(false);
    }

    private View getEmptyView() {
        EmptyView emptyView = new EmptyView(getContext());
        // Tapping the empty placeholder reloads from page 1.
        emptyView.setOnClickListener(v -> onRefresh(refreshLayout));
        return emptyView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated, so the fragment stops receiving coin
        // events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCoin(CoinBean coinBean) {
        // Any CoinBean posted on the bus reloads this list from page 1. The chosen coin itself is
        // not read here.
        onRefresh(refreshLayout);
    }
}
