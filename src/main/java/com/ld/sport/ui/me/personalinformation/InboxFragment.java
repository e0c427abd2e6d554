/*
 * Shows a pull-to-refresh list of inbox notices for one category, taken from the types array at
 * index position. onAttach stores the context. onViewCreated registers with EventBus, sets up the
 * refresh layout with load-more off, and builds the adapter. The first onResume triggers the first
 * fetch. After that, a pull-down, a MessageUpdataMessage event or a tap on the empty view re-runs
 * doRequest2, whose result replaces the adapter's data. Tapping a row marks it read locally and
 * opens the message in MessageWebViewActivity.
 */
package com.ld.sport.ui.me.personalinformation;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.InboxBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.MessageUpdataMessage;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.webview.MessageWebViewActivity;
import com.ld.sport.ui.widget.EmptyView;
import com.luck.picture.lib.tools.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InboxFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Set in onAttach and used for inflation, dp conversion, the input method service and the
     * error handler, so none of these may run before the fragment is attached.
     */
    private Context mContext;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private InboxListAdapter inboxListAdapter;
    /**
     * Index into types, so it must be 0 to 2; for example 1 queries "1", while 3 would throw
     * ArrayIndexOutOfBoundsException in onResume or onRefresh.
     */
    private int position = 0;
    private String type;
    /**
     * Makes only the first onResume fetch; later reloads come from pull-down, the empty view or
     * the update event.
     */
    private boolean isFirstLoad = true;
    /**
     * Category strings passed to queryMemberNoticeList and picked by position.
     */
    private String []types = {"5","1","3"};

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attach because the fragment adds the returned view to the container
        // itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_inbox_fragment, container,false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, which covers a fragment destroyed before onViewCreated
        // ever ran.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }
    /**
     * Runs on the main thread because onRefresh ends up touching the refresh layout and adapter;
     * null is fine since onRefresh ignores its argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageUpdataMessage event){
        onRefresh(null);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        refreshLayout = view.findViewById(com.kcaacdd.gcvc.R.id.refreshLayout);
        recyclerView = view.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);

        refreshLayout.setFooterHeight(40);
        refreshLayout.setNestedScrollingEnabled(true);

        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        // The whole list comes from one request, so paging is off and onLoadMore does nothing.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 5dp above and below each row, so neighbouring rows are 10dp apart.
                outRect.set(0, SizeUtils.dp2px(mContext,5),0, SizeUtils.dp2px(mContext,5));
            }
        });
        inboxListAdapter = new InboxListAdapter(R.layout.layout_inbox_list_item_my);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(inboxListAdapter);
        inboxListAdapter.setOnItemClickListener((adapter, view1, position) -> {
            InboxBean inboxBean = inboxListAdapter.getItem(position);
            // Marks the item read only in memory; notifyDataSetChanged redraws the row so convert
            // hides the unread marker.
            inboxBean.setIsRead("1");
            MessageWebViewActivity.startMessageWebViewActivity(getActivity(),
                    inboxBean.getTitle(),inboxBean.getId(),
                    inboxBean.getContent(), inboxBean.getBrief());
            inboxListAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onResume() {
        // Hides any open soft keyboard from the focused view when the fragment comes back.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            hideSoftKeyboard(getActivity().getCurrentFocus().getWindowToken());
        }
        super.onResume();
        if (isFirstLoad){
            isFirstLoad = false;
            // Uses the category chosen through setPosition, so setPosition must be called before
            // the first resume to take effect on the initial load.
            doRequest2(types[position],true);
        }
    }

    /**
     * Read again on every onRefresh, so a later change also changes what the next refresh fetches.
     */
    public void setPosition(int position) {
        this.position = position;

    }

    private void hideSoftKeyboard(IBinder binder) {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && binder != null) {
            inputMethodManager.hideSoftInputFromWindow(binder, 0);
        }
    }


    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The argument is not used, which lets onEvent call this with null.
        doRequest2(types[position],false);
    }

    private void doRequest2(String type,boolean isFirst){
        // onNext replaces the list, and either onComplete or onError stops the refresh spinner.
        TicketControllerLoader.getInstance().queryMemberNoticeList(type).subscribe(new ErrorHandleSubscriber<List<InboxBean>>(RxErrorHandler.newInstance(mContext)) {
            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable throwable) {
                refreshLayout.finishRefresh();
                // After a failure the list shows a tappable empty view that retries the request;
                // neither it nor the toast once the user has left the screen.
                if (getActivity() != null) {
                    inboxListAdapter.setEmptyView(getEmptyView());
                    ToastUtils.s(requireActivity(), throwable.getMessage());
                }
                // Passes the error on to the handler given to ErrorHandleSubscriber.
                super.onError(throwable);
            }

            @Override
            public void onNext(List<InboxBean> list) {
                // A null list leaves the rows already shown in place.
                if (list != null) {
                    inboxListAdapter.setNewInstance(list);
                    // A new EmptyView is attached after each load; the adapter shows it only when
                    // the new list is empty.
                    inboxListAdapter.setEmptyView(getEmptyView());
                }
            }
        });
    }


    private View getEmptyView() {
        // requireActivity throws IllegalStateException if the fragment is detached, which is why
        // onError checks getActivity first.
        EmptyView emptyView = new EmptyView(requireActivity());
        // Tapping the empty view re-runs the same fetch as a pull-down.
        emptyView.setOnClickListener(v -> onRefresh(refreshLayout));
        return emptyView;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }
}
