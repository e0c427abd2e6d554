/*
 * Shows a paged, filterable list of members and lets the user narrow it by a date range, a VIP
 * level and a player status, plus a name search. The three filter headers share one dropdown
 * (custom_linearlayout containing level_listview). onClick swaps that list's adapter between the
 * level list and the options list, and the isShow* flags record which header currently owns it. A
 * filter choice writes startTime, endTime, level or status, resets currentPage to 1 and calls
 * getMemberList, which builds the request from those fields and the search text. Pull-to-refresh,
 * load-more, a tap on the empty view and a CoinBean event also end in getMemberList.
 */
package com.ld.sport.ui.me.businessCooperation;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.MemberRequestBean;
import com.ld.sport.http.bean.MemberWrapperBean;
import com.ld.sport.http.bean.OptionsBean;
import com.ld.sport.http.bean.UserVipBaen;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.LevelListItemAdapter;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ManagementCenterActivity;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.MemberManagerItemAdapter;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.MemberRecordActivity;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.OptionsAdapter;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.widget.CustomLinearlayout;
import com.ld.sport.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own click, refresh, load-more and dropdown-dismiss listener, so all of those
 * callbacks read and write the same filter and paging fields declared below.
 */
public class MemberManageFragment extends Fragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, CustomLinearlayout.OnLayoutDismissListener {
    private EditText et_search_for_member;
    private ImageView search_iv;
    private TextView tv_date, tv_all_level, tv_player_status;
    private ImageView empty_data_view;
    private SmartRefreshLayout refreshLayout;
    private CustomLinearlayout custom_linearlayout;
    private LinearLayout ll_layout4;
    private RecyclerView recyclerView, level_listview;
    private FrameLayout framelayout;
    private Drawable drawableDown;
    private Drawable drawableUp;
    /**
     * Holds the three filter headers in the order date, level, status. setDrawable walks this list
     * to give the open header the up arrow and every other header the down arrow.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * After any onClick branch at most one of these is true, and it marks the header whose
     * dropdown is open. Tapping that same header again closes the dropdown instead of reopening
     * it.
     */
    private boolean isShowDate, isShowLevel, isShowStatus;
    /**
     * Holds five date option labels, filled by the constructor. Index 0 is the no-date choice,
     * which clears both startTime and endTime in setTimeOrStatus.
     */
    private String[] dateArray = new String[5];
    /**
     * The localised labels are resolved once, when the fragment is constructed. setTimeOrStatus
     * matches the tapped option's text against them with equals, so the text of each OptionsBean
     * built from dateArray must be the same string.
     */
    private String select_date = LanguageManager.INSTANCE.getString(R.string.select_date), today = LanguageManager.INSTANCE.getString(R.string.today), yestoday = LanguageManager.INSTANCE.getString(R.string.yestoday), current_month = LanguageManager.INSTANCE.getString(R.string.current_month), last_month = LanguageManager.INSTANCE.getString(R.string.last_month);
    private TextView tv_start_time, tv_end_time;//起始时间
    /**
     * pvTime1 picks the start date and pvTime2 the end date. Both are built in init, and only
     * showTimePickDialog opens them.
     */
    private TimePickerView pvTime1, pvTime2;//时间选择器1,2
    private MemberManagerItemAdapter memberManagerItemAdapter;
    /**
     * Holds four status labels. Index 0 clears the status filter, and the other three map to the
     * request codes "0", "1" and "2" in setTimeOrStatus.
     */
    private String[] statusArray = new String[4];
    private String player_status = LanguageManager.INSTANCE.getString(R.string.player_status), normality = LanguageManager.INSTANCE.getString(R.string.normality), forbid_login = LanguageManager.INSTANCE.getString(R.string.forbid_login), black_list = LanguageManager.INSTANCE.getString(R.string.black_list);
    /**
     * Lists the months that have 31 days, as two-digit strings, so getDay can compare them
     * directly with the "MM" part of a formatted date.
     */
    private String[] bigMonth = {"01", "03", "05", "07", "08", "10", "12"};
    /**
     * Every date sent to the server uses this pattern. The date helpers split its output on "-"
     * and rely on index 0 being the year, 1 the two-digit month and 2 the two-digit day.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The start and end flags make a custom range query only after both pickers have been
     * confirmed. Picking any preset date option resets both flags to false.
     */
    private boolean isChooseStartTime, isChooseEndTime, isStatusSelected, isSwitchToStatus;
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    private List<OptionsBean> dateOptionsBeanList = new ArrayList<>(), statusOptionsBeanList = new ArrayList<>();
    /**
     * An empty string means no filter on that field. getMemberList sends these values unchanged.
     */
    private String startTime = "", endTime = "", level = "", status = "";
    /**
     * currentPage is a 1-based page index. It is reset to 1 by refreshes and by filter changes
     * that start a query, raised by onLoadMore, and lowered again if that load fails.
     */
    private int currentPage = 1;
    private String pageCount = "10";
    private OptionsAdapter optionsAdapter;
    private LevelListItemAdapter levelListItemAdapter;
    /**
     * Backs levelListItemAdapter by reference. getAllLevel fills it and puts a synthetic entry
     * with level -1 at index 0 to stand for all levels.
     */
    private List<UserVipBaen.VipLevelBean> vipLevelBeanList = new ArrayList<>();
    /**
     * Set by setViewPager. While it is null, row action 2 in the member list does nothing.
     */
    private ViewPager2 viewPager2;

    /**
     * Field initialisers run before the constructor body, so the label strings are already
     * resolved when they are copied into the arrays here. For example, dateArray[3] receives the
     * current-month label.
     */
    public MemberManageFragment() {
        dateArray[0] = select_date;
        dateArray[1] = today;
        dateArray[2] = yestoday;
        dateArray[3] = current_month;
        dateArray[4] = last_month;
        statusArray[0] = player_status;
        statusArray[1] = normality;
        statusArray[2] = forbid_login;
        statusArray[3] = black_list;
    }

    /**
     * Only inflates the layout, with attachToRoot false because the fragment manager attaches the
     * view. All wiring happens in onViewCreated, once the views exist.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_member_manage_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy. The only subscriber method is selectCoin.
        EventBus.getDefault().register(this);
        // init fills the option lists and builds both pickers. Its picker callbacks touch
        // tv_start_time, tv_end_time and tv_date only when the user confirms a date, and by then
        // the lookups below have assigned them.
        init();
        et_search_for_member = view.findViewById(R.id.et_search_for_member);
        search_iv = view.findViewById(R.id.search_iv);
        tv_date = view.findViewById(com.kcaacdd.gcvc.R.id.tv_date);
        tv_all_level = view.findViewById(R.id.tv_all_level);
        tv_player_status = view.findViewById(R.id.tv_player_status);
        custom_linearlayout = view.findViewById(com.kcaacdd.gcvc.R.id.custom_linearlayout);
        refreshLayout = view.findViewById(com.kcaacdd.gcvc.R.id.refreshLayout);
        framelayout = view.findViewById(R.id.framelayout);
        empty_data_view = view.findViewById(com.kcaacdd.gcvc.R.id.empty_data_view);
        ll_layout4 = view.findViewById(R.id.ll_layout4);
        recyclerView = view.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
        tv_start_time = view.findViewById(com.kcaacdd.gcvc.R.id.tv_start_time);
        tv_end_time = view.findViewById(com.kcaacdd.gcvc.R.id.tv_end_time);
        level_listview = view.findViewById(R.id.level_listview);

        // The adapter wraps vipLevelBeanList itself, so the entries that getAllLevel adds to that
        // list are what this adapter shows.
        levelListItemAdapter = new LevelListItemAdapter(R.layout.layout_item_single_text, vipLevelBeanList);
        level_listview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));


        textViews.add(tv_date);
        textViews.add(tv_all_level);
        textViews.add(tv_player_status);
        drawableDown = ResourcesCompat.getDrawable(getResources(), R.drawable.arrow_down_filling, null);
        drawableUp = ResourcesCompat.getDrawable(getResources(), R.drawable.arrow_up_filling1, null);
        // The sizing is posted so that it runs after tv_date has been laid out and has a real
        // height. Each arrow is sized to half that height, for example 20 px for a 40 px header.
        // Bounds must be set because setCompoundDrawables draws a drawable within its own bounds.
        // setDrawable(null) then shows the down arrow on all three headers.
        tv_date.post(new Runnable() {
            @Override
            public void run() {
                drawableDown.setBounds(0, 0, tv_date.getHeight() / 2, tv_date.getHeight() / 2);
                drawableUp.setBounds(0, 0, tv_date.getHeight() / 2, tv_date.getHeight() / 2);
                setDrawable(null);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        memberManagerItemAdapter = new MemberManagerItemAdapter(R.layout.layout_member_manager_list_item);
        // The row action index selects the destination. Index 0 opens MemberRecordActivity with
        // type "1" and index 1 opens it with type "2". Index 2 hands the account to the host
        // activity and moves the pager to page 2. Index 3 opens BusinessUserDetailActivity for the
        // account.
        memberManagerItemAdapter.setOnClickToNewPageListener(new MemberManagerItemAdapter.OnClickToNewPageListener() {
            @Override
            public void onClick(int position, String account) {
                if (position == 0) {
                    Intent intent = new Intent(getContext(), MemberRecordActivity.class);
                    intent.putExtra("account", account);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(getContext(), MemberRecordActivity.class);
                    intent.putExtra("account", account);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                } else if (position == 2) {
                    if (viewPager2 != null) {
                        // The account is handed over only when the host is a
                        // ManagementCenterActivity, but the page still switches whenever a pager
                        // is set.
                        if (getActivity() instanceof ManagementCenterActivity) {
                            ((ManagementCenterActivity) getActivity()).setAccount(account);
                        }
                        viewPager2.setCurrentItem(2);
                    }

                } else if (position == 3) {
                    Intent intent = new Intent(getContext(), BusinessUserDetailActivity.class);
                    intent.putExtra("account", account);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(memberManagerItemAdapter);
        // A level tap marks the tapped entry selected and red and every other entry unselected. It
        // then writes level: empty for the -1 all-levels entry, otherwise the numeric level as
        // text, so a bean with getVipLevel 3 sends "3". After 300 ms the dropdown closes and page
        // 1 is reloaded.
        levelListItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                List<UserVipBaen.VipLevelBean> data = (List<UserVipBaen.VipLevelBean>) adapter.getData();
                UserVipBaen.VipLevelBean vipLevelBean = data.get(position);
                for (int i = 0; i < data.size(); i++) {
                    // Comparing by identity works because the tapped bean was taken from the same
                    // list this loop walks, so exactly one index matches and schedules the reload.
                    if (vipLevelBean == data.get(i)) {
                        currentPage = 1;
                        //点击了哪个选项
                        if (vipLevelBean.getVipLevel() == -1) {//全等级
                            tv_all_level.setText(LanguageManager.INSTANCE.getString(R.string.all_level));
                            level = "";
                        } else {
                            level = String.valueOf(vipLevelBean.getVipLevel());
                            tv_all_level.setText(vipLevelBean.getVipName());
                        }
                        tv_all_level.setTextColor(Color.parseColor(Constants.overallColor));
                        vipLevelBean.setColor(R.color.color_cb222f);
                        vipLevelBean.setSelected(true);
                        // The 300 ms delay keeps the new highlight visible before the dropdown is
                        // hidden and the query starts.
                        custom_linearlayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isShowLevel = false;
                                custom_linearlayout.setVisibility(View.GONE);
                                getMemberList(true);
                            }
                        }, 300);

                    } else {
                        data.get(i).setColor(R.color.color_333333_ffffff);
                        data.get(i).setSelected(false);
                    }
                }
                levelListItemAdapter.notifyDataSetChanged();
            }
        });
        optionsAdapter = new OptionsAdapter(R.layout.layout_options_item);
        // One listener serves both the date list and the status list, because onClick decides
        // which list the adapter holds and setTimeOrStatus routes by label text. For example,
        // tapping the "today" label sets both dates, while tapping a status label sets status.
        optionsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                List<OptionsBean> dddd = (List<OptionsBean>) adapter.getData();
                for (int i = 0; i < dddd.size(); i++) {
                    if (i == position) {
                        currentPage = 1;
                        dddd.get(i).setSelected(true);
                        dddd.get(i).setColor(R.color.color_cb222f);
                        setTimeOrStatus(dddd.get(i).getOption());
                    } else {
                        dddd.get(i).setColor(R.color.color_333333_ffffff);
                        dddd.get(i).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
                custom_linearlayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // All three flags are cleared because this listener cannot tell which
                        // header opened the shared dropdown.
                        isShowLevel = isShowDate = isShowStatus = false;
                        custom_linearlayout.setVisibility(View.GONE);
                        getMemberList(true);
                    }
                }, 300);
            }
        });


        // Load-more starts by itself when the list is scrolled to its end, but only once the
        // content fills the screen. After the last page the footer does not follow the content.
        refreshLayout.setFooterHeight(40);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        custom_linearlayout.setOnLayoutDismissListener(this);
        tv_date.setOnClickListener(this);
        tv_all_level.setOnClickListener(this);
        tv_player_status.setOnClickListener(this);
        search_iv.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        // The first page loads with every filter field still empty, and getAllLevel runs alongside
        // it to fill the level dropdown.
        getMemberList(true);

        getAllLevel();
    }

    /**
     * Maps an option label onto the filter fields. A date label sets startTime and endTime, clears
     * both custom-range flags and restores the picker placeholder texts. A status label sets
     * status. A label that matches none of them changes nothing.
     */
    private void setTimeOrStatus(String option) {
        if (select_date.equals(option)) {
            isChooseStartTime = false;
            isChooseEndTime = false;
            endTime = startTime = "";
            tv_date.setText(select_date);
            tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
            tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.end_time));
            tv_date.setTextColor(Color.parseColor(Constants.overallColor));

        } else if (today.equals(option)) {
            isChooseStartTime = false;
            isChooseEndTime = false;
            // Start and end are both today's formatted date, so the range covers a single day.
            endTime = startTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            tv_date.setText(today);
            tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
            tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.end_time));
            tv_date.setTextColor(Color.parseColor(Constants.overallColor));
        } else if (yestoday.equals(option)) {
            isChooseStartTime = false;
            isChooseEndTime = false;
            setYesterday();
            tv_date.setText(yestoday);
            tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
            tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.end_time));
            tv_date.setTextColor(Color.parseColor(Constants.overallColor));
        } else if (current_month.equals(option)) {
            isChooseStartTime = false;
            isChooseEndTime = false;
            setCurrentMonth();
            tv_date.setText(current_month);
            tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
            tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.end_time));
            tv_date.setTextColor(Color.parseColor(Constants.overallColor));
        } else if (last_month.equals(option)) {
            isChooseStartTime = false;
            isChooseEndTime = false;
            // getYMD gives last month's year, month and final day, so the range spans the whole
            // previous month. When the current month is 01, this is month 12 of the previous year,
            // from the 01st to the 31st.
            String[] ymd = getYMD();
            startTime = ymd[0] + "-" + ymd[1] + "-01";
            endTime = ymd[0] + "-" + ymd[1] + "-" + ymd[2];
            tv_date.setText(last_month);
            tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
            tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.end_time));
            tv_date.setTextColor(Color.parseColor(Constants.overallColor));
        } else if (player_status.equals(option)) {//玩家状态
            // An empty status sends no status filter. Normal, login-forbidden and blacklisted map
            // to "0", "1" and "2".
            status = "";
            tv_player_status.setText(player_status);
            tv_player_status.setTextColor(Color.parseColor(Constants.overallColor));
        } else if (normality.equals(option)) {
            status = "0";
            tv_player_status.setText(normality);
            tv_player_status.setTextColor(Color.parseColor(Constants.overallColor));
        } else if (forbid_login.equals(option)) {
            status = "1";
            tv_player_status.setText(forbid_login);
            tv_player_status.setTextColor(Color.parseColor(Constants.overallColor));
        } else if (black_list.equals(option)) {
            status = "2";
            tv_player_status.setText(black_list);
            tv_player_status.setTextColor(Color.parseColor(Constants.overallColor));
        }
    }

    /**
     * Each header tap toggles the shared dropdown. Tapping the header that owns it closes it.
     * Tapping any other header reconfigures the same list's adapter, height and background and
     * takes ownership.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A search reloads page 1 using the current text plus every filter already chosen.
            case R.id.search_iv://点击了搜索
                currentPage = 1;
                getMemberList(true);
                break;
            case R.id.tv_all_level:
                if (isShowLevel) {
                    isShowLevel = false;
                    isShowDate = false;
                    isShowStatus = false;
                    setDrawable(null);
                    custom_linearlayout.setVisibility(View.GONE);
                } else {
                    isShowDate = false;
                    isShowLevel = true;
                    isShowStatus = false;
                    custom_linearlayout.setVisibility(View.VISIBLE);

                    // The level list gets a fixed 220 dp height, while the date and status lists
                    // use WRAP_CONTENT. The height is reset on every opening because all three
                    // share one view.
                    ViewGroup.LayoutParams layoutParams = level_listview.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(getContext(), 220);
                    level_listview.setLayoutParams(layoutParams);
                    level_listview.setAdapter(levelListItemAdapter);
                    level_listview.setBackgroundResource(R.drawable.corner_left_right_bottom);
                    ll_layout4.setVisibility(View.GONE);
                    setDrawable(tv_all_level);
                }

                break;
            case com.kcaacdd.gcvc.R.id.tv_date:
                if (isShowDate) {
                    isShowLevel = false;
                    isShowDate = false;
                    isShowStatus = false;
                    setDrawable(null);
                    custom_linearlayout.setVisibility(View.GONE);
                } else {
                    isShowDate = true;
                    isShowLevel = false;
                    isShowStatus = false;
                    // The same option list object is swapped in each time, so the selection
                    // highlights set earlier are still there when the dropdown reopens. ll_layout4
                    // is visible only while the date dropdown is open.
                    optionsAdapter.setNewInstance(dateOptionsBeanList);
                    level_listview.setAdapter(optionsAdapter);
                    level_listview.setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.color_ffffff_1f1f1f)));
                    ViewGroup.LayoutParams layoutParams = level_listview.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    level_listview.setLayoutParams(layoutParams);
                    ll_layout4.setVisibility(View.VISIBLE);
                    custom_linearlayout.setVisibility(View.VISIBLE);
                    setDrawable(tv_date);


                }


                break;
            case R.id.tv_player_status:
                if (isShowStatus) {
                    isShowLevel = false;
                    isShowDate = false;
                    isShowStatus = false;
                    setDrawable(null);
                    custom_linearlayout.setVisibility(View.GONE);
                } else {
                    isShowDate = false;
                    isShowLevel = false;
                    isShowStatus = true;
                    optionsAdapter.setNewInstance(statusOptionsBeanList);
                    level_listview.setAdapter(optionsAdapter);
                    custom_linearlayout.setVisibility(View.VISIBLE);
                    level_listview.setBackgroundResource(R.drawable.corner_left_right_bottom);
                    ViewGroup.LayoutParams layoutParams = level_listview.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    level_listview.setLayoutParams(layoutParams);
                    ll_layout4.setVisibility(View.GONE);
                    setDrawable(tv_player_status);
                }


                break;
            // The start and end labels open their own pickers. A query waits until both have been
            // confirmed.
            case com.kcaacdd.gcvc.R.id.tv_start_time:
                showTimePickDialog(true);
                break;
            case com.kcaacdd.gcvc.R.id.tv_end_time:
                showTimePickDialog(false);
                break;
        }
    }

    /**
     * Passing null gives every header the down arrow, and passing one of the three headers gives
     * that header the up arrow. The drawables use the bounds set in the post from onViewCreated,
     * and until that post runs their bounds are empty.
     */
    private void setDrawable(TextView textView) {
        for (int i = 0; i < textViews.size(); i++) {
            if (textView == textViews.get(i)) {
                textView.setCompoundDrawables(null, null, drawableUp, null);
            } else {
                textViews.get(i).setCompoundDrawables(null, null, drawableDown, null);
            }
        }
    }

    /**
     * Both pickers already exist by this point, because init runs at the start of onViewCreated,
     * before any click listener is attached.
     */
    private void showTimePickDialog(boolean isStart) {
        if (isStart) {
            pvTime1.show();
        } else {
            pvTime2.show();
        }
    }

    /**
     * The range runs from the 01st of the current month through today. On the 17th of month 05
     * this gives year-05-01 to year-05-17. endTime simply rejoins the three parts of today's
     * formatted date.
     */
    private void setCurrentMonth() {
        String[] split = simpleDateFormat.format(new Date(System.currentTimeMillis())).split("-");
        endTime = split[0] + "-" + split[1] + "-" + split[2];
        startTime = split[0] + "-" + split[1] + "-" + "01";

    }

    /**
     * On day 1 the previous month's last day is used, and the year goes back one when that month
     * is 12. On any other day the same month is kept with the day minus one. Both ends get the
     * same date, so the range is that single day. For example, the 01st of month 03 gives month 02
     * with day 28 or 29, as getDay decides.
     */
    private void setYesterday() {
        String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        String[] split1 = format.split("-");
        // Turns the two-digit day into a number: "07" becomes 7 through its last character, and
        // "23" is parsed whole.
        int day = split1[2].startsWith("0") ? Integer.parseInt(split1[2].substring(split1[2].length() - 1, split1[2].length())) : Integer.parseInt(split1[2]);
        if (day == 1) {//到上个月最大天数了
            String lastMonth = getLastMonth();
            String year = split1[0];
            if (Objects.equals(lastMonth, "12")) {//这一年变成上一年
                // When last month is 12, today is in January, so the year part of the current date
                // minus one is the year of the target date.
                year = String.valueOf(Integer.parseInt(simpleDateFormat.format(new Date(System.currentTimeMillis())).split("-")[0]) - 1);
            }
            String day1 = getDay(year, lastMonth);
            startTime = year + "-" + lastMonth + "-" + day1;
            endTime = year + "-" + lastMonth + "-" + day1;
        } else {
            // The day is zero-padded: the 10th yields day "09".
            startTime = split1[0] + "-" + split1[1] + "-" + (day - 1 < 10 ? "0" : "") + (day - 1);
            endTime = split1[0] + "-" + split1[1] + "-" + (day - 1 < 10 ? "0" : "") + (day - 1);
        }

    }

    /**
     * Returns the previous month as a two-digit string, wrapping "01" to "12". For example, "10"
     * gives "09" and "11" gives "10". The two branches differ only in how they parse the month,
     * then both apply the same wrap.
     */
    private String getLastMonth() {
        int month;
        String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        String[] split = format.split("-");
        if (split[1].startsWith("0")) {
            month = Integer.parseInt(split[1].substring(split[1].length() - 1, split[1].length()));
            if (month == 1) {
                month = 12;
            } else {
                month = month - 1;
            }
        } else {
            month = Integer.parseInt(split[1]);
            if (month == 1) {//上个月是12
                month = 12;
            } else {
                month = month - 1;
            }
        }

        // Pads to two digits so the result matches both the formatted date pattern and the
        // bigMonth entries in getDay.
        return month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
    }

    /**
     * Returns {year, month, last day} for the previous month. The year is lowered by one only when
     * that month is 12. For example, in month 03 of a leap year it returns the same year, "02" and
     * "29".
     */
    private String[] getYMD() {
        String[] strings = new String[3];
        String lastMonth = getLastMonth();
        String year;
        String[] split = simpleDateFormat.format(new Date(System.currentTimeMillis())).split("-");
        if (Objects.equals(lastMonth, "12")) {
            year = String.valueOf(Integer.parseInt(split[0]) - 1);
        } else {
            year = split[0];
        }
        String day = getDay(year, lastMonth);
        strings[0] = year;
        strings[1] = lastMonth;
        strings[2] = day;
        return strings;
    }

    /**
     * 判断是否是平年
     */
    private boolean isPingYear(String year) {
        boolean bl;
        if (year.endsWith("00")) {
            bl = Integer.parseInt(year) % 400 != 0;
        } else {
            bl = Integer.parseInt(year) % 4 != 0;
        }
        return bl;
    }

    /**
     * 通过年月获取天数
     */
    private String getDay(String year, String month) {
        for (int i = 0; i < bigMonth.length; i++) {
            if (Objects.equals(bigMonth[i], month)) {//大月
                return "31";
            }
        }

        if (Objects.equals(month, "02")) {
            return isPingYear(year) ? "28" : "29";
        } else {
            return "30";//小月
        }

    }

    /**
     * A single loop builds five date options and four status options. The i < 4 guard keeps the
     * status index within statusArray's four entries while dateArray has five. Two pickers with
     * identical styling follow, differing only in which time field they fill.
     */
    private void init() {
        for (int i = 0; i < dateArray.length; i++) {
            OptionsBean optionsBean = new OptionsBean();
            optionsBean.setOption(dateArray[i]);
            if (i < 4) {
                OptionsBean optionsBean2 = new OptionsBean();
                optionsBean2.setOption(statusArray[i]);
                statusOptionsBeanList.add(optionsBean2);
            }

            dateOptionsBeanList.add(optionsBean);
        }

        Calendar instance = Calendar.getInstance();
        // Setting the year to its own value leaves the calendar at the current moment. It is then
        // passed as the picker's upper range limit, so no future date can be chosen.
        instance.set(Calendar.YEAR, instance.get(Calendar.YEAR));
        pvTime1 = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Records and shows the start date and puts the date header back to the no-date
                // label. The member list reloads only if the end date has also been confirmed, and
                // the reload clears the highlight on every preset option.
                startTime = simpleDateFormat.format(date);
                tv_start_time.setText(startTime);
                tv_date.setText(select_date);
                isChooseStartTime = true;
                if (isChooseStartTime && isChooseEndTime) {
                    currentPage = 1;
                    getMemberList(true);
                    for (int i = 0; i < dateOptionsBeanList.size(); i++) {
                        dateOptionsBeanList.get(i).setSelected(false);
                        dateOptionsBeanList.get(i).setColor(R.color.color_333333_ffffff);
                    }
                    optionsAdapter.notifyDataSetChanged();
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }

        }).setType(new boolean[]{true, true, true, false, false, false})

                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setRangDate(null, instance)//起始终止年月日设定
                .setBgColor(ResourcesCompat.getColor(getResources(), R.color.white, null))
                .setTitleBgColor(ResourcesCompat.getColor(getResources(), R.color.color_d9d9d9, null))
                .setSubmitColor(ResourcesCompat.getColor(getResources(), R.color.color_10121e, null))
                .setDividerColor(ResourcesCompat.getColor(getResources(), R.color.black, null))
                .setTextColorCenter(ResourcesCompat.getColor(getResources(), R.color.black, null))
                .setTextColorOut(ResourcesCompat.getColor(getResources(), R.color.color_ffa8a8a8, null))
                .setCancelColor(Color.parseColor("#FD0000"))
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // Moves the dialog to the bottom of the screen at full width, with a slide animation and
        // 0.3 dim. pvTime2 gets the same treatment below.
        Dialog mDialog = pvTime1.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime1.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim); //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM); //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }


        // Mirrors pvTime1 but fills endTime and tv_end_time, and it too queries only once both
        // ends have been chosen.
        pvTime2 = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endTime = simpleDateFormat.format(date);
                tv_end_time.setText(endTime);
                tv_date.setText(select_date);
                isChooseEndTime = true;
                if (isChooseStartTime && isChooseEndTime) {
                    currentPage = 1;
                    getMemberList(true);
                    for (int i = 0; i < dateOptionsBeanList.size(); i++) {
                        dateOptionsBeanList.get(i).setSelected(false);
                        dateOptionsBeanList.get(i).setColor(R.color.color_333333_ffffff);
                    }
                    optionsAdapter.notifyDataSetChanged();
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }

        }).setType(new boolean[]{true, true, true, false, false, false})

                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setRangDate(null, instance)//起始终止年月日设定
                .setBgColor(ResourcesCompat.getColor(getResources(), R.color.white, null))
                .setTitleBgColor(ResourcesCompat.getColor(getResources(), R.color.color_d9d9d9, null))
                .setSubmitColor(ResourcesCompat.getColor(getResources(), R.color.color_10121e, null))
                .setDividerColor(ResourcesCompat.getColor(getResources(), R.color.black, null))
                .setTextColorCenter(ResourcesCompat.getColor(getResources(), R.color.black, null))
                .setTextColorOut(ResourcesCompat.getColor(getResources(), R.color.color_ffa8a8a8, null))
                .setCancelColor(ResourcesCompat.getColor(getResources(), R.color.color_fd0000, null))
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        Dialog mDialog2 = pvTime2.getDialog();
        if (mDialog2 != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime2.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog2.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim); //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM); //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Builds a request from currentPage, the page size, the search text and the four filter
     * fields, then subscribes to it. isRefresh decides whether the result replaces or extends the
     * list and which refresh indicator is finished.
     */
    private void getMemberList(boolean isRefresh) {
        MemberRequestBean memberRequestBean = new MemberRequestBean();
        memberRequestBean.setPage(String.valueOf(currentPage));
        memberRequestBean.setPageCount(pageCount);
        // The search text is read at call time, so text typed without pressing search still
        // applies to the next refresh or load-more.
        memberRequestBean.setName(et_search_for_member.getText().toString().trim());
        memberRequestBean.setLevel_id(String.valueOf(level));
        memberRequestBean.setEndTime(endTime);
        memberRequestBean.setStatus(status);
        memberRequestBean.setStartTime(startTime);
        ticketControllerLoader.getMemberList(memberRequestBean)
                .subscribe(new ErrorHandleSubscriber<MemberWrapperBean>(RxErrorHandler.newInstance(getContext())) {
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
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            // A failed load-more undoes the increment made in onLoadMore, so the
                            // next attempt asks for the same page again.
                            currentPage--;
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(MemberWrapperBean memberWrapperBean) {
                        // On refresh, a non-empty page clears the no-more-data state and enables
                        // load-more, while an empty page disables load-more. On load-more, an
                        // empty page marks the end of the list.
                        if (isRefresh) {
                            if (!memberWrapperBean.getData().isEmpty()) {
                                refreshLayout.resetNoMoreData();
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                            memberManagerItemAdapter.setNewInstance(memberWrapperBean.getData());
                        } else {
                            if (!memberWrapperBean.getData().isEmpty()) {
                                memberManagerItemAdapter.addData(memberWrapperBean.getData());
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // The empty view is attached again after each successful response, and the
                        // adapter shows it when its data is empty.
                        memberManagerItemAdapter.setEmptyView(getEmptyView());
                    }
                });
    }

    private View getEmptyView() {
        EmptyView  emptyView = new EmptyView(requireActivity());
        // A tap on the empty view runs onRefresh, reloading page 1 with the current filters.
        emptyView.setOnClickListener(view -> this.onRefresh(refreshLayout));
        return emptyView;
    }

    /**
     * Fetches the VIP levels. A non-empty response is appended to vipLevelBeanList, every entry is
     * reset to the unselected colour, the -1 all-levels entry is put first, and the adapter is set
     * on the shared list.
     */
    private void getAllLevel() {
        ticketControllerLoader.queryVip()
                .subscribe(new ErrorHandleSubscriber<BaseResponse<UserVipBaen>>(RxErrorHandler.newInstance(getContext())) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(BaseResponse<UserVipBaen> userVipBaenBaseResponse) {
                        //全部会员等级
                        if (userVipBaenBaseResponse != null && userVipBaenBaseResponse.data != null && !userVipBaenBaseResponse.data.getList().isEmpty()) {
                            List<UserVipBaen.VipLevelBean> vipLevels = userVipBaenBaseResponse.data.getList();
                            if (vipLevelBeanList.isEmpty()) {
                                vipLevelBeanList.clear();
                            }
                            vipLevelBeanList.addAll(vipLevels);
                            for (int i = 0; i < vipLevelBeanList.size(); i++) {
                                vipLevelBeanList.get(i).setColor(R.color.color_333333_ffffff);
                            }
                            UserVipBaen.VipLevelBean vipLevelBean = new UserVipBaen.VipLevelBean();
                            vipLevelBean.setColor(R.color.color_333333_ffffff);
                            vipLevelBean.setVipLevel(-1);
                            // Index 0 with level -1 is the entry the level click listener treats
                            // as all levels, setting level to an empty string.
                            vipLevelBeanList.add(0, vipLevelBean);
                            level_listview.setAdapter(levelListItemAdapter);
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh and a tap on the empty view both restart at page 1 with the current
        // filters.
        currentPage = 1;
        getMemberList(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request is made, and getMemberList's onError lowers it
        // again if the request fails.
        currentPage++;
        getMemberList(false);
    }

    @Override
    public void onDismiss() {
        isShowLevel = false;
        isShowDate = false;
        isShowStatus = false;
        setDrawable(null);
    }

    /**
     * The host must call this before row action 2 can move the pager to page 2.
     */
    public void setViewPager(ViewPager2 viewPager2) {
        this.viewPager2 = viewPager2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onViewCreated, so no further CoinBean events reach this
        // fragment after this point.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any posted CoinBean reloads page 1 on the main thread, and the contents of the bean are not
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCoin(CoinBean bean) {
        onRefresh(refreshLayout);
    }
}
