/*
 * Lists the logged-in user's messages, always querying category "3", and lets each row be opened,
 * marked read or deleted. Fetching happens only while AppSPUtils reports a login: on the first
 * onResume, on a pull-down, on an empty-view tap, or when a MessageUpdataMessage arrives. Opening
 * a row marks it read locally, reports this to the server and, on success, posts
 * MessageUpdataMessage. Every registered subscriber, this fragment included, then reloads. The
 * read and delete buttons change the row only after the server call succeeds.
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
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.MessageUpdataMessage;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.webview.MessageWebViewActivity;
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

public class MeInboxFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {

    private Context mContext;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Created in onViewCreated; the click handlers and request callbacks all reach the list
     * through it.
     */
    MeInboxListAdapter inboxListAdapter;
    private int position = 0;
    private String type;
    private boolean isFirstLoad = true;//表示只在第一次加载数据,以后每次自己有消息会主动更新的。

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_inbox_fragment, container,false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageUpdataMessage event){
        // Also fires for the events this fragment posts after a row is opened, so opening a
        // message reloads this list from the server.
        onRefresh(null);
    }

    /**
     * Takes the item at the clicked index before the request. onNext then removes that object
     * rather than an index, so rows that move while the call is pending do not lead to a different
     * row being removed.
     */
    private void doreqest(int position){
        InboxBean inboxBean = inboxListAdapter.getData().get(position);
        TicketControllerLoader.getInstance().deleteMessage(inboxBean.getId()).subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(getContext())) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(BaseResponse unused) {
                // Removes the row only after the server confirms the delete; on failure the row
                // stays.
                inboxListAdapter.remove(inboxBean);
            }

            @Override
            public void onComplete() {

            }
        });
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
        // Paging is off; the whole list comes from one request, and onLoadMore does nothing.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 5dp above and below each row, so neighbouring rows are 10dp apart.
                outRect.set(0, SizeUtils.dp2px(mContext,5),0, SizeUtils.dp2px(mContext,5));
            }
        });
        inboxListAdapter = new MeInboxListAdapter(R.layout.item_me_inbox);
        // The empty view is set once here and reused for every later load.
        inboxListAdapter.setEmptyView(getEmptyView());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(inboxListAdapter);
        // Starts with an empty list so the empty view shows until the first fetch returns or when
        // the user is not logged in.
        inboxListAdapter.setNewInstance(new ArrayList<>());
        // Receives only clicks on the three views registered in the MeInboxListAdapter
        // constructor, told apart by view id.
        inboxListAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            switch (view1.getId()) {
                case R.id.rootView:
                    InboxBean inboxBean = inboxListAdapter.getItem(position);
                    // Sets the read flag before the server call, so the row shows as read even if
                    // that call fails.
                    inboxBean.setIsRead("1");
                    TicketControllerLoader.getInstance().updateMessage(inboxBean.getId()).subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(getActivity())) {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            // Broadcasts the change so every subscriber, this fragment included,
                            // refreshes from the server.
                            EventBus.getDefault().post(new MessageUpdataMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                        // Errors from the read update are dropped here and not passed to the
                        // handler.
                        @Override
                        public void onError(Throwable e) {

                        }
                    });

                    MessageWebViewActivity.startMessageWebViewActivity(getActivity(),
                            inboxBean.getTitle(),inboxBean.getId(),
                            inboxBean.getContent(), inboxBean.getBrief());
                    // Redraws at once so the unread marker disappears without waiting for the
                    // server.
                    inboxListAdapter.notifyDataSetChanged();
                    break;
                case R.id.tv_read:
                    // Unlike a row tap, this path changes the local flag only inside onNext, after
                    // the server accepts the update.
                    TicketControllerLoader.getInstance().updateMessage(inboxListAdapter.getData().get(position).getId()).subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(getActivity())) {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            inboxListAdapter.getData().get(position).setIsRead("1");
                            inboxListAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                    break;
                case R.id.tv_delete:
                   doreqest(position);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onResume() {
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            hideSoftKeyboard(getActivity().getCurrentFocus().getWindowToken());
        }
        super.onResume();
        // Fetches only once, and only when logged in; if the user is logged out at the first
        // resume, the flag stays true and the fetch is tried again on the next resume.
        if (AppSPUtils.getInstance().isLogin() && isFirstLoad){
            isFirstLoad = false;
            doRequest("3",true);
        }
    }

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
        doRequest("3",false);
    }

    private void doRequest(String type,boolean isFirst){
        // When logged out, stops the spinner and returns without a request, leaving the list as it
        // was.
        if (!AppSPUtils.getInstance().isLogin()){
            refreshLayout.finishRefresh();
            return;
        }
        TicketControllerLoader.getInstance().queryMessageInfoList(type).subscribe(new ErrorHandleSubscriber<List<InboxBean>>(RxErrorHandler.newInstance(mContext)) {
            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable throwable) {
                // No empty view is set here, because the one from onViewCreated is reused. No
                // toast once the user has left the screen.
                refreshLayout.finishRefresh();
                // Same guard as InboxFragment: the toast is skipped once the fragment has no
                // activity.
                if (getActivity() != null) ToastUtils.s(requireActivity(), throwable.getMessage());
                super.onError(throwable);
            }

            @Override
            public void onNext(List<InboxBean> list) {
                // A null result becomes an empty list, so the empty view from onViewCreated
                // appears.
                if (list != null) {
                    inboxListAdapter.setNewInstance(list);
                }else{
                    inboxListAdapter.setNewInstance(new ArrayList<>());
                }
            }
        });
    }

    private View getEmptyView() {
        EmptyView emptyView = new EmptyView(requireActivity());
        emptyView.setOnClickListener(v -> onRefresh(refreshLayout));
        return emptyView;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }
}
