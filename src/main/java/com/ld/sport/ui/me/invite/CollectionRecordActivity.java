/*
 * Screen that shows a paged list of claim records fetched through
 * TicketControllerLoader.queryBrokerageList. onCreate loads the first page through onRefresh.
 * Pull-to-refresh restarts at page 1 and replaces the adapter's rows, while load-more asks for the
 * next page and appends. Both build a CommissionRequestBean with the page and page size, and
 * doRequest ends the matching refresh or load-more animation when the request completes or fails.
 * Picking a coin from the EventBus also reloads from page 1.
 */
package com.ld.sport.ui.me.invite;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.CommissionBean;
import com.ld.sport.http.bean.CommissionRequestBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCoinDrawerActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.widget.EmptyView;
import com.ld.sport.ui.widget.RightSelectCoinView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionRecordActivity extends BaseCoinDrawerActivity implements View.OnClickListener,OnRefreshListener, OnLoadMoreListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView tv_title;
    //分页-当前页
    private int currentPage = 1;
    //分页-每页条数
    private int pageCount = 10;
    private CollectionRecordListAdapter collectionRecordListAdapter;
    private boolean isFirstLoad = true;
    private TicketControllerLoader ticketControllerLoader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticketControllerLoader = TicketControllerLoader.getInstance();
        initView();
        initListener();
        // The first page is fetched through the same path as pull-to-refresh, so the first load
        // replaces the adapter's (empty) rows.
        onRefresh(refreshLayout);
    }

    private void initView() {
        RightSelectCoinView rightSelectCoinView = findViewById(com.kcaacdd.gcvc.R.id.rscv);
        rightSelectCoinView.setNotAll();
        refreshLayout = findViewById(com.kcaacdd.gcvc.R.id.refreshLayout);
        recyclerView = findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
        tv_title = findViewById(com.kcaacdd.gcvc.R.id.tv_title);
        tv_title.setText(LanguageManager.INSTANCE.getString(R.string.claim_records));
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        //刷新时，改变触发距离
        refreshLayout.setFooterHeight(40);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableAutoLoadMore(true);

        collectionRecordListAdapter = new CollectionRecordListAdapter(R.layout.layout_collection_record_list_item);
        recyclerView.setAdapter(collectionRecordListAdapter);
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    //刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 means a later load-more asks for page 2. For example, after pages 1 to 3
        // have loaded, a refresh followed by a load-more requests page 2 again.
        currentPage = 1;
        CommissionRequestBean commissionRequestBean = new CommissionRequestBean();
        commissionRequestBean.setPage(currentPage);
        commissionRequestBean.setPageCount(pageCount);
        doRequest(commissionRequestBean, true);
    }

    //加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page moves up before the request is sent. If that request fails, onError moves it
        // back, so the next load-more asks for the same page again.
        currentPage++;
        CommissionRequestBean commissionRequestBean = new CommissionRequestBean();
        commissionRequestBean.setPage(currentPage);
        commissionRequestBean.setPageCount(pageCount);
        // Only load-more sends empty start and end times. Refresh leaves both unset on its request
        // bean.
        commissionRequestBean.setEndTime("");
        commissionRequestBean.setStartTime("");
        doRequest(commissionRequestBean, false);
    }

    //请求网络
    private void doRequest(CommissionRequestBean commissionRequestBean, boolean isRefreshed) {
        if (isFirstLoad) {
            isFirstLoad = false;
        }
        ticketControllerLoader.queryBrokerageList(commissionRequestBean)
                .subscribe(new ErrorHandleSubscriber<List<CommissionBean>>(RxErrorHandler.newInstance(CollectionRecordActivity.this)) {
                    @Override
                    public void onComplete() {
                        // isRefreshed picks which indicator to stop. Stopping the wrong one would
                        // leave the pull-to-refresh header or the load-more footer spinning.
                        if (isRefreshed) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (isRefreshed) {
                            refreshLayout.finishRefresh();
                        } else {
                            // Undoes the increment from onLoadMore. For example, a failed request
                            // for page 3 sets currentPage back to 2.
                            currentPage--;
                            refreshLayout.finishLoadMore();
                        }
                        // The base error handling runs after the indicator is stopped, so the list
                        // stops spinning whatever the handler then shows.
                        super.onError(t);
                        collectionRecordListAdapter.setEmptyView(getEmptyView());
                    }

                    @Override
                    public void onNext(List<CommissionBean> list) {
                        // A null list leaves the current rows as they are. The empty view is still
                        // reattached below.
                        if (list != null) {
                            if (!isRefreshed) {
                                collectionRecordListAdapter.addData(list);
                            } else {
                                // A refresh replaces all rows with page 1. Load-more instead
                                // appends the page after the rows already shown.
                                collectionRecordListAdapter.setNewInstance(list);
                            }
                        }
                        // A new empty view is attached after every response. The adapter shows it
                        // only when it has no rows.
                        collectionRecordListAdapter.setEmptyView(getEmptyView());
                    }
                });

    }

    private View getEmptyView() {
        EmptyView emptyView = new EmptyView(this);
        // Tapping the empty placeholder retries from page 1.
        emptyView.setOnClickListener(v -> onRefresh(refreshLayout));
        return emptyView;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCoin(CoinBean coinBean) {
        super.selectCoin(coinBean);
        // After the base class applies the chosen coin, the list is reloaded from page 1 so that
        // it matches the coin.
        onRefresh(refreshLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_collection_record_activity;
    }

    @Override
    public void onClick(View v) {

    }
}
