/*
 * Shows a paged list of records from one of two loader endpoints, chosen by the boolean
 * "isChangeLine" intent extra, filtered by a date range, a status code and an account search term.
 * Two header labels open one shared dropdown panel, which holds either four date chips plus start
 * and end pickers, or four status chips. Each choice writes the shared startTime, endTime and
 * status fields, resets currentPage to 1 and calls getRecordList. That method reads every filter
 * field at call time. Pull-to-refresh reloads page 1, and load-more appends the next page.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.kcaacdd.gcvc.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.MemberChangeLineRequestBean;
import com.ld.sport.http.bean.RecordBean;
import com.ld.sport.http.bean.RecordWrapperBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageManager;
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

/**
 * 描述：换线记录
 *
 */
public class LineRecordActivity extends BaseCustomerServiceActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, CustomLinearlayout.OnLayoutDismissListener {

    /**
     * tv_date and tv_all are the two dropdown headers. Their arrow icons are swapped through
     * setDrawable, and their text changes to the label of the chosen chip.
     */
    private TextView tv_all, tv_date, tv_last_month;
    private SmartRefreshLayout refreshLayout;
    private Drawable drawableDown, drawableUp;
    private FrameLayout framelayout;
    private CustomLinearlayout custom_linearlayout;
    private EditText et_search_for_member;
    private ImageView search_iv;
    private RecyclerView recyclerView;
    private TextView tv_today, tv_yesterday, tv_current_month;
    /**
     * textViews always holds the two headers, for arrow updates. textViews2 holds the four chips
     * now visible in the panel. onClick rebuilds it with either the date chips or the status
     * chips, so setSelectBackground only repaints the set on screen.
     */
    private List<TextView> textViews = new ArrayList<>();
    private List<TextView> textViews2 = new ArrayList<>();
    private TextView tv_start_time, tv_end_time;
    /**
     * Range sent with each request, as "yyyy-MM-dd" strings. Both stay empty until init calls
     * setCurrentMonth.
     */
    private String startTime = "", endTime = "";
    /**
     * A custom range triggers a fetch only once both flags are true. Every preset date chip clears
     * both, so a new custom range again needs a start and an end.
     */
    private boolean isChooseStartTime, isChooseEndTime;
    private RecordItemAdapter recordItemAdapter;
    private List<RecordBean> recordBeanList = new ArrayList<>();
    private LinearLayout linearlayout5;
    private TextView tv_all2, tv_applying, tv_success, tv_refuse;
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    /**
     * Zero-padded months with 31 days. getDay compares them as strings, so its month argument must
     * be two digits, as getLastMonth returns.
     */
    private String[] bigMonth = {"01", "03", "05", "07", "08", "10", "12"};
    /**
     * Every date here is formatted with this pattern, so split("-") on a formatted date gives
     * year, month and day at indices 0, 1 and 2.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Sent as is_handle. An empty string is set by the "all" chip, and the other status chips set
     * "0", "1" or "2".
     */
    private String status = "";
    /**
     * 1-based page index, sent as a string. onRefresh and every filter change reset it to 1,
     * onLoadMore raises it, and a failed load-more lowers it again.
     */
    private int currentPage = 1;
    /**
     * Fixed page size of 10, sent as a string.
     */
    private String pageCount = "10";
    private String title;
    /**
     * Read from the intent in initView. It picks the endpoint in getRecordList and the column
     * titles, and it is passed to the adapter.
     */
    private boolean isChangeLine;
    private TextView tv_text1, tv_text2, tv_text3, tv_text4;//列表标题，随isChangeLine不同而变化


    /**
     * initView must run before init, because init writes to tv_start_time, tv_end_time and other
     * views found there, and starts the first fetch.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initView();
        this.init();
    }

    private void initView() {
        // A missing "title" extra gives null here. A missing "isChangeLine" extra defaults to
        // false, which selects the level-change list and its column titles.
        this.title = getIntent().getStringExtra("title");
        setTitleText(title);
        isChangeLine = getIntent().getBooleanExtra("isChangeLine", false);
        tv_date = findViewById(R.id.tv_date);
        tv_all = findViewById(com.ld.sport.R.id.tv_all);
        refreshLayout = findViewById(R.id.refreshLayout);
        framelayout = findViewById(com.ld.sport.R.id.framelayout);
        custom_linearlayout = findViewById(R.id.custom_linearlayout);
        // This activity registers as the dismiss listener, so onDismiss can reset both arrows when
        // the panel closes on its own.
        custom_linearlayout.setOnLayoutDismissListener(this);
        et_search_for_member = findViewById(com.ld.sport.R.id.et_search_for_member);
        search_iv = findViewById(com.ld.sport.R.id.search_iv);
        recyclerView = findViewById(R.id.recyclerView);
        tv_today = findViewById(R.id.tv_today);
        tv_yesterday = findViewById(R.id.tv_yesterday);
        tv_current_month = findViewById(R.id.tv_current_month);
        tv_last_month = findViewById(R.id.tv_last_month);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        linearlayout5 = findViewById(com.ld.sport.R.id.linearlayout5);
        // The header starts on the current-month label, which matches the range and the
        // highlighted chip that init sets.
        et_search_for_member.setHint(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.member_account_input));
        tv_date.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.current_month));
        // textViews2 starts with the date chips. tv_current_month is among them, so init can
        // highlight it.
        textViews2.add(tv_today);
        textViews2.add(tv_yesterday);
        textViews2.add(tv_current_month);
        textViews2.add(tv_last_month);
        tv_text1 = findViewById(com.ld.sport.R.id.tv_text1);
        tv_text2 = findViewById(com.ld.sport.R.id.tv_text2);
        tv_text3 = findViewById(com.ld.sport.R.id.tv_text3);
        tv_text4 = findViewById(com.ld.sport.R.id.tv_text4);
        tv_all2 = findViewById(com.ld.sport.R.id.tv_all2);
        tv_applying = findViewById(com.ld.sport.R.id.tv_applying);
        tv_success = findViewById(com.ld.sport.R.id.tv_success);
        tv_refuse = findViewById(com.ld.sport.R.id.tv_refuse);
        // Column titles in change-line mode are submit time, user name and passing time. Otherwise
        // they are user name, apply time and adjusted level. The fourth column is status in both
        // modes.
        tv_text1.setText(isChangeLine ? LanguageManager.INSTANCE.getString(com.ld.sport.R.string.submit_time) : LanguageManager.INSTANCE.getString(com.ld.sport.R.string.user_name));
        tv_text2.setText(isChangeLine ? LanguageManager.INSTANCE.getString(com.ld.sport.R.string.user_name) : LanguageManager.INSTANCE.getString(com.ld.sport.R.string.apply_time));
        tv_text3.setText(isChangeLine ? LanguageManager.INSTANCE.getString(com.ld.sport.R.string.passing_time) : LanguageManager.INSTANCE.getString(com.ld.sport.R.string.adjusted_level));
        tv_text4.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.status));
        textViews.add(tv_date);
        textViews.add(tv_all);

        drawableDown = ResourcesCompat.getDrawable(getResources(), com.ld.sport.R.drawable.arrow_down_filling, null);
        drawableUp = ResourcesCompat.getDrawable(getResources(), com.ld.sport.R.drawable.arrow_up_filling1, null);
        // setCompoundDrawables uses the bounds set on each drawable, and those bounds need the
        // measured height of tv_date. The bounds and the first setDrawable(null) therefore run
        // after layout, inside one posted runnable. A 40 px tall header gives 20 x 20 px arrows.
        tv_date.post(() -> {
            drawableDown.setBounds(0, 0, tv_date.getHeight() / 2, tv_date.getHeight() / 2);
            drawableUp.setBounds(0, 0, tv_date.getHeight() / 2, tv_date.getHeight() / 2);
            setDrawable(null);
        });
        // The adapter is given recordBeanList at first. Later refreshes replace its data through
        // setNewInstance.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recordItemAdapter = new RecordItemAdapter(com.ld.sport.R.layout.layout_record_item, recordBeanList);
        recordItemAdapter.setIsChangeLine(isChangeLine);
        recyclerView.setAdapter(recordItemAdapter);
        refreshLayout.setFooterHeight(40);
        refreshLayout.setNestedScrollingEnabled(true);
        // Load-more fires automatically near the end of the list. It stays off when the rows do
        // not fill the screen, and it is switched on or off again after each refresh in
        // getRecordList.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // All thirteen clickable views share the one onClick, which switches on the view id.
        tv_date.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        search_iv.setOnClickListener(this);
        tv_today.setOnClickListener(this);
        tv_yesterday.setOnClickListener(this);
        tv_current_month.setOnClickListener(this);
        tv_last_month.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_all2.setOnClickListener(this);
        tv_applying.setOnClickListener(this);
        tv_success.setOnClickListener(this);
        tv_refuse.setOnClickListener(this);
    }

    //筛选框箭头：选中的向上，其余向下
    private void setDrawable(TextView tv) {
        // A null argument matches none of the headers, so both arrows point down. Passing a header
        // flips only that header's arrow up.
        for (int i = 0; i < textViews.size(); i++) {
            if (tv == textViews.get(i)) {
                tv.setCompoundDrawables(null, null, drawableUp, null);
            } else {
                textViews.get(i).setCompoundDrawables(null, null, drawableDown, null);
            }
        }
    }

    private TimePickerView pvTime1, pvTime2;

    /**
     * pvTime1 and pvTime2 are built in init, so this must not run before init has finished.
     */
    private void showTimePickDialog(boolean isStart) {
        if (isStart) {
            pvTime1.show();
        } else {
            pvTime2.show();
        }
    }

    private void setSelectBackground(TextView tv) {
        // Only the chips now in textViews2 are repainted. The chosen chip gets the rounded
        // highlight, and the others get a plain color. A null argument clears every highlight,
        // which the picker callbacks use once a custom range is applied.
        for (int i = 0; i < textViews2.size(); i++) {
            if (tv == textViews2.get(i)) {
                tv.setBackground(ResourcesCompat.getDrawable(getResources(), com.ld.sport.R.drawable.corner_fef6e5_bg, null));
            } else {
                textViews2.get(i).setBackground(new ColorDrawable(getResources().getColor(com.ld.sport.R.color.color_ffffff_1f1f1f)));
            }
        }
    }

    /**
     * If today is the 17th of month 05, endTime becomes year-05-17 and startTime becomes
     * year-05-01.
     */
    private void setCurrentMonth() {//本月1号到今天
        endTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        String[] split = endTime.split("-");
        startTime = split[0] + "-" + split[1] + "-01";
    }

    private void setYesterday() {
        String currentTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        String[] split = currentTime.split("-");
        int day;
        // A zero-padded day keeps only its last digit, so "07" becomes 7. Days from "10" upward
        // are parsed whole.
        if (split[2].startsWith("0")) {
            day = Integer.parseInt(split[2].substring(split[2].length() - 1, split[2].length()));
        } else {
            day = Integer.parseInt(split[2]);
        }
        // On day 1, yesterday is the last day of the previous month. When that month is "12", the
        // year is also taken from the current year minus one. So the first of month 01 gives the
        // previous year with 12-31.
        if (day == 1) {//直接就是上个月份的最后一天
            String lastMonth = getLastMonth();
            String year;
            if (Objects.equals(lastMonth, "12")) {//是上一年的12月份
                currentTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                String lastYear = currentTime.split("-")[0];
                year = String.valueOf(Integer.parseInt(lastYear) - 1);
            } else {
                year = split[0];
            }
            // getDay gives the length of that month, so the first of month 03 gives 02-28 or
            // 02-29, depending on isPingYear.
            String day2 = getDay(year, lastMonth);
            startTime = year + "-" + lastMonth + "-" + day2;
            endTime = year + "-" + lastMonth + "-" + day2;
        } else {//比如今天是29 昨天是28
            // The day is decremented and padded to two digits, so day 10 gives "09" and day 29
            // gives "28". Start and end are equal, which makes a one-day range.
            startTime = split[0] + "-" + split[1] + "-" + (day - 1 < 10 ? "0" : "") + (day - 1);
            endTime = split[0] + "-" + split[1] + "-" + (day - 1 < 10 ? "0" : "") + (day - 1);
        }
    }

    /**
     * Returns the previous month as a two-digit string. Month 01 gives "12", month 05 gives "04"
     * and month 11 gives "10".
     */
    private String getLastMonth() {//得到上个月是多少月份
        String currentTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        String[] split = currentTime.split("-");
        int month;
        if (split[1].startsWith("0")) {
            month = Integer.parseInt(split[1].substring(split[1].length() - 1, split[1].length()));
        } else {
            month = Integer.parseInt(split[1]);
        }
        String month2;
        if (month == 1) {//上个月是12月份
            month2 = "12";
        } else {
            int i = Integer.parseInt(split[1]) - 1;
            // Results below 10 are zero-padded, so the month lookups in getDay still match.
            if (i < 10) {
                month2 = "0" + i;
            } else {
                month2 = String.valueOf(Integer.parseInt(split[1]) - 1);
            }
        }
        return month2;
    }

    /**
     * Returns the year, the two-digit month and the day count of the previous month. The year is
     * one less when that month is "12". The last-month chip builds the range from day 01 to the
     * returned day count.
     */
    private String[] getYMD() {
        String[] ymd = new String[3];
        String lastMonth = getLastMonth();
        String year;
        String currentTime1 = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        String[] split1 = currentTime1.split("-");
        if (Objects.equals(lastMonth, "12")) {//是上一年的12月份
            String lastYear = split1[0];
            year = String.valueOf(Integer.parseInt(lastYear) - 1);
        } else {
            year = split1[0];
        }
        String day2 = getDay(year, lastMonth);
        ymd[0] = year;
        ymd[1] = lastMonth;
        ymd[2] = day2;
        return ymd;
    }

    /**
     * Returns true for a common year and false for a leap year. A year string ending in "00" is
     * leap only when its value is divisible by 400. Any other year is leap when divisible by 4, so
     * a year ending in 24 returns false.
     */
    private boolean isPingYear(String year) {//true平年 false闰年
        if (year.endsWith("00")) {
            return Integer.parseInt(year) % 400 != 0;
        } else {
            return Integer.parseInt(year) % 4 != 0;
        }
    }

    /**
     * Returns the day count as a string. Months in bigMonth give "31", and "02" gives "28" or "29"
     * from isPingYear. Anything else gives "30", including an unpadded month such as "2".
     */
    private String getDay(String year, String month) {//传入年月，获得这个月有多少天
        for (int i = 0; i < bigMonth.length; i++) {
            if (Objects.equals(bigMonth[i], month)) {
                return "31";
            }
        }
        if (Objects.equals(month, "02")) {//平年闰年都有多少天
            if (isPingYear(year)) {
                return "28";
            } else {
                return "29";
            }
        }
        return "30";
    }

    private void init() {
        // The default filter is the current month with its chip highlighted, and status is "" for
        // all.
        setCurrentMonth();
        setSelectBackground(tv_current_month);
        // The current time is the latest date either picker allows, and no earliest date is set.
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, instance.get(Calendar.YEAR));
        Dialog mDialog;
        // Start picker. Confirming stores startTime, shows it on tv_start_time and relabels the
        // date header as a custom selection. It fetches page 1 only when an end date has also been
        // picked since the last preset chip.
        pvTime1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                startTime = simpleDateFormat.format(date);
                tv_start_time.setText(startTime);
                tv_date.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.select_date));
                isChooseStartTime = true;
                if (isChooseStartTime && isChooseEndTime) {
                    currentPage = 1;
                    getRecordList(true);
                    setSelectBackground(null);
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setRangDate(null, instance)
                .setBgColor(ResourcesCompat.getColor(getResources(), com.ld.sport.R.color.white, null))
                .setTitleBgColor(ResourcesCompat.getColor(getResources(), com.ld.sport.R.color.color_d9d9d9, null))
                .setSubmitColor(ResourcesCompat.getColor(getResources(), com.ld.sport.R.color.color_10121e, null))
                .setDividerColor(ResourcesCompat.getColor(getResources(), com.ld.sport.R.color.black, null))
                .setTextColorCenter(ResourcesCompat.getColor(getResources(), com.ld.sport.R.color.black, null))
                .setTextColorOut(ResourcesCompat.getColor(getResources(), com.ld.sport.R.color.color_ffa8a8a8, null))
                .setCancelColor(Color.parseColor("#FD0000"))
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        // When the dialog exists, its content is stretched to full width and pinned to the bottom.
        // Its window slides in from the bottom and dims the screen behind it to 0.3.
        mDialog = pvTime1.getDialog();
        if (null != mDialog) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime1.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.ld.sport.R.style.picker_view_slide_anim); // 窗口动画
                dialogWindow.setGravity(Gravity.BOTTOM); // 底部显示
                dialogWindow.setDimAmount(0.3f); // 设置背景透明度
            }
        }


        Dialog mDialog2;
        // End picker, the same as the start picker except that it writes endTime and tv_end_time.
        // Whichever of the two is confirmed second triggers the fetch.
        pvTime2 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                endTime = simpleDateFormat.format(date);
                tv_end_time.setText(endTime);
                tv_date.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.select_date));
                isChooseEndTime = true;
                if (isChooseStartTime && isChooseEndTime) {
                    currentPage = 1;
                    getRecordList(true);
                    setSelectBackground(null);
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setRangDate(null, instance)
                .setBgColor(ResourcesCompat.getColor(getResources(), com.ld.sport.R.color.white, null))
                .setTitleBgColor(ResourcesCompat.getColor(getResources(), com.ld.sport.R.color.color_d9d9d9, null))
                .setSubmitColor(ResourcesCompat.getColor(getResources(), com.ld.sport.R.color.color_10121e, null))
                .setDividerColor(ResourcesCompat.getColor(getResources(), com.ld.sport.R.color.black, null))
                .setTextColorCenter(ResourcesCompat.getColor(getResources(), com.ld.sport.R.color.black, null))
                .setTextColorOut(ResourcesCompat.getColor(getResources(), com.ld.sport.R.color.color_ffa8a8a8, null))
                .setCancelColor(Color.parseColor("#FD0000"))
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        mDialog2 = pvTime2.getDialog();
        if (null != mDialog2) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime2.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog2.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.ld.sport.R.style.picker_view_slide_anim); // 窗口动画
                dialogWindow.setGravity(Gravity.BOTTOM); // 底部显示
                dialogWindow.setDimAmount(0.3f); // 设置背景透明度
            }
        }
        // First load, with the current-month range, empty status and an empty account, as page 1
        // in refresh mode.
        getRecordList(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggle for the date panel. isShown is true only when tv_today and all its ancestors
            // are visible. If the date chips are open, the panel closes. If not, textViews2 is
            // refilled with the date chips, the custom-range row is shown, the status chips are
            // hidden, and only the tv_date arrow points up.
            case R.id.tv_date:
                if (tv_today.isShown()) {
                    setDrawable(null);
                    custom_linearlayout.setVisibility(View.GONE);
                } else {
                    textViews2.clear();
                    textViews2.add(tv_today);
                    textViews2.add(tv_yesterday);
                    textViews2.add(tv_current_month);
                    textViews2.add(tv_last_month);
                    tv_today.setVisibility(View.VISIBLE);
                    tv_yesterday.setVisibility(View.VISIBLE);
                    tv_current_month.setVisibility(View.VISIBLE);
                    tv_last_month.setVisibility(View.VISIBLE);
                    linearlayout5.setVisibility(View.VISIBLE);
                    tv_all2.setVisibility(View.GONE);
                    tv_applying.setVisibility(View.GONE);
                    tv_success.setVisibility(View.GONE);
                    tv_refuse.setVisibility(View.GONE);
                    custom_linearlayout.setVisibility(View.VISIBLE);
                    setDrawable((TextView) v);
                }
                break;
            // Toggle for the status panel, mirroring the date case. It tests tv_all2, swaps the
            // status chips into textViews2, and hides the date chips and the custom-range row.
            case com.ld.sport.R.id.tv_all:
                if (tv_all2.isShown()) {
                    setDrawable(null);
                    custom_linearlayout.setVisibility(View.GONE);
                } else {
                    textViews2.clear();
                    textViews2.add(tv_all2);
                    textViews2.add(tv_applying);
                    textViews2.add(tv_success);
                    textViews2.add(tv_refuse);
                    tv_today.setVisibility(View.GONE);
                    tv_yesterday.setVisibility(View.GONE);
                    tv_current_month.setVisibility(View.GONE);
                    tv_last_month.setVisibility(View.GONE);
                    linearlayout5.setVisibility(View.GONE);
                    tv_all2.setVisibility(View.VISIBLE);
                    tv_applying.setVisibility(View.VISIBLE);
                    tv_success.setVisibility(View.VISIBLE);
                    tv_refuse.setVisibility(View.VISIBLE);
                    custom_linearlayout.setVisibility(View.VISIBLE);
                    setDrawable((TextView) v);
                }
                break;
            // A search keeps the current date and status filters and reloads page 1, with the
            // trimmed account text read inside getRecordList.
            case com.ld.sport.R.id.search_iv:
                currentPage = 1;
                getRecordList(true);
                break;
            // Each preset date chip resets the page, clears both custom flags and picker labels,
            // sets the range, highlights itself and copies its label into tv_date. The panel hides
            // and the fetch runs together after 300 ms.
            case R.id.tv_today:
                currentPage = 1;
                isChooseStartTime = false;
                isChooseEndTime = false;
                tv_start_time.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.start_and_end_time));
                tv_end_time.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.end_time));
                // Today is used for both ends, making a one-day range.
                startTime = endTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                setSelectBackground(tv_today);
                tv_date.setText(tv_today.getText().toString());
                custom_linearlayout.postDelayed(() -> {
                    custom_linearlayout.setVisibility(View.GONE);
                    getRecordList(true);
                }, 300);
                break;
            case R.id.tv_yesterday:
                currentPage = 1;
                isChooseStartTime = false;
                isChooseEndTime = false;
                tv_start_time.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.start_and_end_time));
                tv_end_time.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.end_time));
                setYesterday();
                setSelectBackground(tv_yesterday);
                tv_date.setText(tv_yesterday.getText().toString());
                custom_linearlayout.postDelayed(() -> {
                    custom_linearlayout.setVisibility(View.GONE);
                    getRecordList(true);
                }, 300);
                break;
            case R.id.tv_current_month:
                currentPage = 1;
                isChooseStartTime = false;
                isChooseEndTime = false;
                tv_start_time.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.start_and_end_time));
                tv_end_time.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.end_time));
                setCurrentMonth();
                setSelectBackground(tv_current_month);
                tv_date.setText(tv_current_month.getText().toString());
                custom_linearlayout.postDelayed(() -> {
                    custom_linearlayout.setVisibility(View.GONE);
                    getRecordList(true);
                }, 300);
                break;
            case R.id.tv_last_month:
                currentPage = 1;
                isChooseStartTime = false;
                isChooseEndTime = false;
                tv_start_time.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.start_and_end_time));
                tv_end_time.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.end_time));
                // The last-month range runs from day 01 to the last day from getDay. For month 04
                // that gives year-04-01 to year-04-30.
                String[] ymd = getYMD();
                startTime = ymd[0] + "-" + ymd[1] + "-01";
                endTime = ymd[0] + "-" + ymd[1] + "-" + ymd[2];
                setSelectBackground(tv_last_month);
                tv_date.setText(tv_last_month.getText().toString());
                custom_linearlayout.postDelayed(() -> {
                    custom_linearlayout.setVisibility(View.GONE);
                    getRecordList(true);
                }, 300);
                break;
            // Each picker only stores its own end of the range. A fetch waits until both pickers
            // have been confirmed.
            case R.id.tv_start_time:
                showTimePickDialog(true);
                break;
            case R.id.tv_end_time:
                showTimePickDialog(false);
                break;
            // Status chips keep the date range. This one sends an empty status, and the next three
            // send "0", "1" and "2". Each copies its label into tv_all and fetches page 1 after
            // 300 ms, as the date chips do.
            case com.ld.sport.R.id.tv_all2:
                currentPage = 1;
                status = "";
                setSelectBackground(tv_all2);
                tv_all.setText(tv_all2.getText().toString());
                custom_linearlayout.postDelayed(() -> {
                    custom_linearlayout.setVisibility(View.GONE);
                    getRecordList(true);
                }, 300);
                break;
            case com.ld.sport.R.id.tv_applying:
                currentPage = 1;
                status = "0";
                setSelectBackground(tv_applying);
                tv_all.setText(tv_applying.getText().toString());
                custom_linearlayout.postDelayed(() -> {
                    custom_linearlayout.setVisibility(View.GONE);
                    getRecordList(true);
                }, 300);
                break;
            case com.ld.sport.R.id.tv_success:
                currentPage = 1;
                status = "1";
                setSelectBackground(tv_success);
                tv_all.setText(tv_success.getText().toString());
                custom_linearlayout.postDelayed(() -> {
                    custom_linearlayout.setVisibility(View.GONE);
                    getRecordList(true);
                }, 300);
                break;
            case com.ld.sport.R.id.tv_refuse:
                currentPage = 1;
                status = "2";
                setSelectBackground(tv_refuse);
                tv_all.setText(tv_refuse.getText().toString());
                custom_linearlayout.postDelayed(() -> {
                    custom_linearlayout.setVisibility(View.GONE);
                    getRecordList(true);
                }, 300);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request from the current page, the page size, the trimmed search text, the range
     * and the status. isRefresh chooses whether the result replaces the list or is appended, and
     * which refresh-layout indicator is finished.
     */
    private void getRecordList(boolean isRefresh) {
        MemberChangeLineRequestBean requestBean = new MemberChangeLineRequestBean();
        requestBean.setPage(String.valueOf(currentPage));
        requestBean.setPageCount(pageCount);
        requestBean.setAccount(et_search_for_member.getText().toString().trim());
        requestBean.setStartTime(startTime);
        requestBean.setEndTime(endTime);
        requestBean.setIs_handle(status);
        // Without change-line mode the request goes to changeLeveList, otherwise to
        // changeLineRecordsList. Both subscribers handle results identically.
        if (!isChangeLine) {
            ticketControllerLoader.changeLeveList(requestBean)
                    .subscribe(new ErrorHandleSubscriber<RecordWrapperBean>(RxErrorHandler.newInstance(this)) {
                        @Override
                        public void onComplete() {
                            // Stops the spinner that matches the kind of request started.
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // The base handler runs first, then the indicator stops. A failed
                            // load-more gives back the page that onLoadMore added. If page 3
                            // fails, currentPage returns to 2, and the next load-more asks for
                            // page 3 again.
                            super.onError(t);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                                currentPage--;
                            }
                        }

                        @Override
                        public void onNext(RecordWrapperBean recordWrapperBean) {
                            // On refresh, a non-empty page clears any earlier no-more-data state
                            // and re-enables load-more. An empty page disables load-more. The list
                            // is replaced in both cases.
                            if (isRefresh) {
                                if (!recordWrapperBean.getData().isEmpty()) {
                                    refreshLayout.resetNoMoreData();
                                    refreshLayout.setEnableLoadMore(true);
                                } else {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                                recordItemAdapter.setNewInstance(recordWrapperBean.getData());
                            } else {
                                // On load-more, a non-empty page is appended. An empty page marks
                                // the end so the footer stops asking.
                                if (!recordWrapperBean.getData().isEmpty()) {
                                    recordItemAdapter.addData(recordWrapperBean.getData());
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                            // A fresh empty view is attached after every response, whether the
                            // list is empty or not.
                            recordItemAdapter.setEmptyView(getEmptyView());
                        }
                    });
        } else {
            ticketControllerLoader.changeLineRecordsList(requestBean)
                    .subscribe(new ErrorHandleSubscriber<RecordWrapperBean>(RxErrorHandler.newInstance(this)) {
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
                                refreshLayout.finishLoadMore();
                                currentPage--;
                            }
                        }

                        @Override
                        public void onNext(RecordWrapperBean recordWrapperBean) {
                            if (isRefresh) {
                                if (!recordWrapperBean.getData().isEmpty()) {
                                    refreshLayout.resetNoMoreData();
                                    refreshLayout.setEnableLoadMore(true);
                                } else {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                                recordItemAdapter.setNewInstance(recordWrapperBean.getData());
                            } else {
                                if (!recordWrapperBean.getData().isEmpty()) {
                                    recordItemAdapter.addData(recordWrapperBean.getData());
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                            recordItemAdapter.setEmptyView(getEmptyView());
                        }
                    });
        }
    }

    /**
     * Tapping the empty view runs onRefresh, which reloads page 1 with the current filters.
     */
    private View getEmptyView() {
        EmptyView emptyView = new EmptyView(this);
        emptyView.setOnClickListener(v -> onRefresh(refreshLayout));
        return emptyView;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        getRecordList(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        currentPage++;
        getRecordList(false);
    }

    @Override
    public void onDismiss() {
        setDrawable(null);
    }

    @Override
    public int getLayoutId() {
        return com.ld.sport.R.layout.layout_line_record_activity;
    }
}
