/*
 * Shows three paged lists of players and members, one per tab, and loads them from the server. A
 * tab tap, the first onResume, pull-to-refresh, a search or a CoinBean event each lead to
 * doRequest. doRequest builds a request from the shared position, currentPage, pageCount and
 * account fields and sends it to one of three loader queries, chosen by tab. Each query's
 * subscriber writes into the same myPlayerBeanList: a first page replaces its rows and a load-more
 * appends to them. The subscriber also switches between the list and the empty view and closes the
 * refresh header or footer, while lastRequest keeps only the newest request's rows on screen.
 */
package com.ld.sport.ui.me.invite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.MyPlayerBean;
import com.ld.sport.http.bean.MyPlayerRequestBean;
import com.ld.sport.http.bean.MyPlayerWrapperBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseFragment;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils;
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

/**
 * Acts as its own pull-to-refresh, load-more and click listener, so every user action goes through
 * the methods below.
 */
public class QueryFriendsFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    private Context mContext;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * One-based page number sent with each request. It is set back to 1 on a tab switch, refresh
     * or search, raised before a load-more and lowered again if that load-more fails.
     */
    private int currentPage = 1;
    /**
     * Rows asked for per page, sent unchanged in every request.
     */
    private final int pageCount = 10;
    /**
     * Lets onResume pick the first tab only once, so coming back to this fragment keeps the tab
     * and rows already shown.
     */
    private boolean isFirstLoad = true;
    private TextView tv_my_player, tv_agency_manager, tv_lower_level_query, no_data_img;
    private EditText et_input_user_id;
    private TextView tv_player_count;//我的玩家
    private TextView tv_today_add;//今日新增
    private TextView tv_member_id;
    private TextView check_ach;
    private ImageView tv_reset, iv_search;//重置
    private LinearLayout ll1, ll2, ll_2, ll3;
    /**
     * Filter sent as the child account in every request: null until the first search, then the
     * trimmed search text, and an empty string after a reset.
     */
    private String account;
    /**
     * Selected tab: 0 for tv_my_player, 1 for tv_agency_manager and 2 for tv_lower_level_query;
     * doRequest sends any other value to the third query.
     */
    private int position;
    /**
     * The last request sent. An answer to an earlier one (another tab, search or page) comes too
     * late and is dropped, so it can't mix its rows into the list shown.
     */
    private MyPlayerRequestBean lastRequest;
    private PlayerQueryListAdapter playerQueryListAdapter;
    /**
     * Backing list shared with playerQueryListAdapter. It is only cleared and refilled in place,
     * so the adapter always sees the current rows once notified.
     */
    private List<MyPlayerBean> myPlayerBeanList = new ArrayList<>();
    private TicketControllerLoader controllerLoader = TicketControllerLoader.getInstance();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_query_friends_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first tab is selected here rather than in onViewCreated, so the first request is
        // sent once the fragment is resumed.
        if (isFirstLoad) {
            isFirstLoad = false;
            setSelect(R.id.tv_my_player);
            check_ach.setText(LanguageManager.INSTANCE.getString(R.string.self_operated_performance));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered so that selectCoin receives CoinBean events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        tv_my_player = (TextView) view.findViewById(R.id.tv_my_player);
        tv_agency_manager = view.findViewById(R.id.tv_agency_manager);
        tv_lower_level_query = view.findViewById(R.id.tv_lower_level_query);
        et_input_user_id = view.findViewById(R.id.et_input_user_id);
        ll_2 = view.findViewById(R.id.ll_2);
        tv_member_id = view.findViewById(R.id.tv_member_id);
        check_ach = view.findViewById(R.id.check_ach);
        tv_reset = view.findViewById(R.id.tv_reset);
        iv_search = view.findViewById(com.kcaacdd.gcvc.R.id.iv_search);

        tv_player_count = view.findViewById(R.id.tv_player_count);
        tv_today_add = view.findViewById(R.id.tv_today_add);
        refreshLayout = view.findViewById(com.kcaacdd.gcvc.R.id.refreshLayout);
        recyclerView = view.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
        no_data_img = view.findViewById(R.id.no_data_img);
        ll1 = view.findViewById(com.kcaacdd.gcvc.R.id.ll1);
        ll2 = view.findViewById(com.kcaacdd.gcvc.R.id.ll2);
        ll3 = view.findViewById(com.kcaacdd.gcvc.R.id.ll3);

        // Footer setup: auto load-more fires when the list is scrolled to its end, but not when
        // the rows don't fill the screen, so a short first page doesn't pull page 2 at once.
        refreshLayout.setFooterHeight(40);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // The adapter gets the same list object that the request callbacks change, so
        // notifyDataSetChanged alone brings the rows up to date.
        playerQueryListAdapter = new PlayerQueryListAdapter(R.layout.layout_player_query_list_item, myPlayerBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(playerQueryListAdapter);

        TextWatcherCleanIconVisibilityUtils.Companion.textWatcherCleanIconVisibility(et_input_user_id, tv_reset);
        initListener();

        // ll1's background must be a GradientDrawable, or this cast throws ClassCastException.
        GradientDrawable drawable = (GradientDrawable) ll1.getBackground();
        // Turns a "#RRGGBB" theme color into "#11RRGGBB", the same color with alpha 0x11 (17 of
        // 255). Both gradient ends get that color, so the fill is flat. A theme color that already
        // has an alpha byte would give ten hex digits, and parseColor would throw.
        drawable.setColors(new int[]{Color.parseColor(Constants.overallColor.replace("#", "#11")), Color.parseColor(Constants.overallColor.replace("#", "#11"))});
        ll1.setBackground(drawable);
        // Same theme color with alpha 0x33 (51 of 255), a little stronger than the 0x11 tint used
        // on ll1 and ll3.
        ll2.setBackgroundColor(Color.parseColor(Constants.overallColor.replace("#", "#33")));
        GradientDrawable drawable2 = (GradientDrawable) ll3.getBackground();
        drawable2.setColor(Color.parseColor(Constants.overallColor.replace("#", "#11")));
        ll3.setBackground(drawable2);
    }

    private void initListener() {
        tv_my_player.setOnClickListener(this);
        tv_agency_manager.setOnClickListener(this);
        tv_lower_level_query.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        tv_reset.setOnClickListener(this);

    }

    /**
     * Highlights the chosen tab (white text on the accent background), greys out the other two and
     * sets the labels for that tab. It then resets to page 1 and loads it. An id that matches no
     * tab changes nothing and sends no request.
     */
    private void setSelect(int resId) {
        if (resId == R.id.tv_my_player) {
            // Only the first tab shows ll_2, the block whose player counters are filled in by
            // doRequestForChildAmount.
            ll_2.setVisibility(View.VISIBLE);
            tv_agency_manager.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_ababab, null));
            tv_agency_manager.setBackgroundResource(R.drawable.bg_corners_f1f1f1);
            tv_member_id.setText(LanguageManager.INSTANCE.getString(R.string.account));

            tv_my_player.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            tv_my_player.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg);

            tv_lower_level_query.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_ababab, null));
            tv_lower_level_query.setBackgroundResource(R.drawable.bg_corners_f1f1f1);

            position = 0;
            currentPage = 1;
            check_ach.setText(LanguageManager.INSTANCE.getString(R.string.self_operated_performance));
            doRequest(false);
        } else if (resId == R.id.tv_agency_manager) {
            ll_2.setVisibility(View.GONE);
            tv_agency_manager.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            tv_agency_manager.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg);
            tv_my_player.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_ababab, null));
            tv_my_player.setBackgroundResource(R.drawable.bg_corners_f1f1f1);
            tv_member_id.setText(LanguageManager.INSTANCE.getString(R.string.member_id));
            tv_lower_level_query.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_ababab, null));
            tv_lower_level_query.setBackgroundResource(R.drawable.bg_corners_f1f1f1);
            position = 1;
            currentPage = 1;
            check_ach.setText(LanguageManager.INSTANCE.getString(R.string.direct_performance));
            doRequest(false);
        } else if (resId == R.id.tv_lower_level_query) {
            ll_2.setVisibility(View.GONE);
            tv_agency_manager.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_ababab, null));
            tv_agency_manager.setBackgroundResource(R.drawable.bg_corners_f1f1f1);
            tv_my_player.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_ababab, null));
            tv_my_player.setBackgroundResource(R.drawable.bg_corners_f1f1f1);
            tv_member_id.setText(LanguageManager.INSTANCE.getString(R.string.member_id));
            tv_lower_level_query.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            tv_lower_level_query.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg);
            position = 2;
            currentPage = 1;
            check_ach.setText(LanguageManager.INSTANCE.getString(R.string.team_number));
            doRequest(false);
        }
    }

    /**
     * All three tabs build the same request from currentPage, pageCount and account; only the
     * query called differs. isLoadMore tells the callbacks whether to append a page or replace the
     * list.
     */
    public void doRequest(final boolean isLoadMore) {
        MyPlayerRequestBean requestBean = new MyPlayerRequestBean();
        // Stored before sending, so any answer to an older request fails the identity check in
        // onNext and is dropped.
        lastRequest = requestBean;
        if (position == 0) {
            requestBean.setPageCount(pageCount);
            requestBean.setPage(currentPage);
            requestBean.setChildAccount(account);
            doRequestForChildAmount(requestBean, isLoadMore);
        } else if (position == 1) {
            requestBean.setPageCount(pageCount);
            requestBean.setPage(currentPage);
            requestBean.setChildAccount(account);
            doRequestForTeamAmount(requestBean, isLoadMore);

        } else {
            requestBean.setPageCount(pageCount);
            requestBean.setPage(currentPage);
            requestBean.setChildAccount(account);
            doRequestForMyChild(requestBean, isLoadMore);
        }
    }


    private void doRequestForChildAmount(MyPlayerRequestBean requestBean, final boolean isLoadMore) {
        controllerLoader.queryMyChildAmount(requestBean).subscribe(new ErrorHandleSubscriber<MyPlayerWrapperBean>(RxErrorHandler.newInstance(mContext)) {

                    @Override
                    public void onComplete() {
                        // A refresh or first load stops the refresh header, a load-more the
                        // footer.
                        if (!isLoadMore) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed first page hides the list and shows the empty view. A failed
                        // load-more keeps the rows already shown.
                        if (!isLoadMore) {
                            refreshLayout.finishRefresh();
                            recyclerView.setVisibility(View.GONE);
                            no_data_img.setVisibility(View.VISIBLE);
                        } else {
                            // Undoes the increment from onLoadMore so the next load-more asks for
                            // the same page again. For example, if page 3 fails, currentPage goes
                            // back from 3 to 2, and the next load-more raises it to 3 again.
                            currentPage--;
                            refreshLayout.finishLoadMore();
                        }
                        super.onError(t);
                    }

                    @Override
                    public void onNext(MyPlayerWrapperBean bean) {
                        // A null response, or one to an earlier request, is ignored and leaves
                        // list and views unchanged.
                        if (bean != null && requestBean == lastRequest) {
                            if (isLoadMore) {
                                // An empty page marks the end: the footer shows that there is no
                                // more data and the list is left as it is. getList() is read
                                // without a null check here and below.
                                if (bean.getList().isEmpty()) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    myPlayerBeanList.addAll(bean.getList());
                                    playerQueryListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // A first page replaces the whole list, so rows from another tab,
                                // search or earlier refresh are removed.
                                myPlayerBeanList.clear();
                                myPlayerBeanList.addAll(bean.getList());
                                if (myPlayerBeanList.isEmpty()) {
                                    recyclerView.setVisibility(View.GONE);
                                    no_data_img.setVisibility(View.VISIBLE);
                                } else {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    no_data_img.setVisibility(View.GONE);
                                    // Only this query fills the player count and today's-new
                                    // counters; the other two tabs leave them unchanged. They are
                                    // also left unchanged when the page comes back empty.
                                    tv_player_count.setText(bean.getTeamAll());
                                    tv_today_add.setText(bean.getTeamTo());
                                    playerQueryListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                });
    }

    /**
     * Query for tab 1. Paging, error handling and stale-answer checks work as in
     * doRequestForChildAmount, but the counter views are not touched.
     */
    private void doRequestForTeamAmount(MyPlayerRequestBean requestBean, final boolean isLoadMore) {
        controllerLoader.queryMyChildTeamAmount(requestBean).subscribe(new ErrorHandleSubscriber<MyPlayerWrapperBean>(RxErrorHandler.newInstance(mContext)) {

                    @Override
                    public void onComplete() {
                        if (!isLoadMore) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!isLoadMore) {
                            refreshLayout.finishRefresh();
                            recyclerView.setVisibility(View.GONE);
                            no_data_img.setVisibility(View.VISIBLE);
                        } else {
                            currentPage--;
                            refreshLayout.finishLoadMore();
                        }
                        super.onError(t);
                    }

                    @Override
                    public void onNext(MyPlayerWrapperBean bean) {
                        if (bean != null && requestBean == lastRequest) {
                            if (isLoadMore) {
                                if (bean.getList().isEmpty()) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    myPlayerBeanList.addAll(bean.getList());
                                    playerQueryListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                myPlayerBeanList.clear();
                                myPlayerBeanList.addAll(bean.getList());
                                if (myPlayerBeanList.isEmpty()) {
                                    recyclerView.setVisibility(View.GONE);
                                    no_data_img.setVisibility(View.VISIBLE);
                                } else {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    no_data_img.setVisibility(View.GONE);
                                    playerQueryListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                });
    }


    /**
     * Query for tab 2 and for any other position value. It handles the response in the same way as
     * doRequestForTeamAmount.
     */
    private void doRequestForMyChild(MyPlayerRequestBean requestBean, final boolean isLoadMore) {
        controllerLoader.queryMyChild(requestBean).subscribe(new ErrorHandleSubscriber<MyPlayerWrapperBean>(RxErrorHandler.newInstance(mContext)) {

                    @Override
                    public void onComplete() {
                        if (!isLoadMore) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!isLoadMore) {
                            refreshLayout.finishRefresh();
                            recyclerView.setVisibility(View.GONE);
                            no_data_img.setVisibility(View.VISIBLE);
                        } else {
                            currentPage--;
                            refreshLayout.finishLoadMore();
                        }
                        super.onError(t);
                    }

                    @Override
                    public void onNext(MyPlayerWrapperBean bean) {
                        if (bean != null && requestBean == lastRequest) {
                            if (isLoadMore) {
                                if (bean.getList().isEmpty()) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    myPlayerBeanList.addAll(bean.getList());
                                    playerQueryListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                myPlayerBeanList.clear();
                                myPlayerBeanList.addAll(bean.getList());
                                if (myPlayerBeanList.isEmpty()) {
                                    recyclerView.setVisibility(View.GONE);
                                    no_data_img.setVisibility(View.VISIBLE);
                                } else {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    no_data_img.setVisibility(View.GONE);
                                    playerQueryListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                });
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 of the current tab with the current account filter and
        // replaces the list.
        currentPage = 1;
        doRequest(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request, so page n+1 is asked for. The failure path in each query
        // lowers it again.
        currentPage++;
        doRequest(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_player:
                setSelect(R.id.tv_my_player);
                break;
            case R.id.tv_agency_manager:
                setSelect(R.id.tv_agency_manager);
                break;
            case R.id.tv_lower_level_query:
                setSelect(R.id.tv_lower_level_query);
                break;
            case com.kcaacdd.gcvc.R.id.iv_search:
                // Trimming means input made only of spaces counts as empty and shows the toast
                // instead of sending a request.
                account = et_input_user_id.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.s(requireActivity(), LanguageManager.INSTANCE.getString(R.string.input_low_level_member_id));
                } else {
                    // A new search starts again from page 1 of the current tab, and the answer
                    // replaces the list.
                    currentPage = 1;
                    doRequest(false);
                    hideSoftKeyboard();
                }
                break;
            case R.id.tv_reset:
                // Clears the filter and the input field without sending a request. The rows shown
                // stay until the next tab switch, refresh or search, and those requests no longer
                // filter by account.
                account = "";
                et_input_user_id.setText("");
                hideSoftKeyboard();

                break;

        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the activity's currently focused view; if no view has focus,
        // the keyboard is left as it is.
        if (imm != null && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCoin(CoinBean coinBean) {
        onRefresh(refreshLayout);
    }
}
