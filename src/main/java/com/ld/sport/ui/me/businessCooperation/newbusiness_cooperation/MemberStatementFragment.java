/*
 * Shows a paged report of member statements for a chosen date range and an optional member
 * account, fetched through TicketControllerLoader and shown as an expandable tree in a
 * RecyclerView. The range lives in startTime and endTime as yyyy-MM-dd strings. It defaults to
 * today and can be set by four preset buttons, or by two year-month-day pickers that only query
 * once both ends are confirmed. getAgentChildReport is the single request path: refresh, presets,
 * search, picker confirmations and an EventBus CoinBean event restart at page 1, while load-more
 * advances currentPage. Each response's rows are merged into statementResponseBeanList with the
 * summary rows kept last, and every row gets one child node holding its figures.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.app.Dialog;
import android.graphics.Color;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.ReportChildNode;
import com.ld.sport.http.bean.StatementRequestBean;
import com.ld.sport.http.bean.StatementResponseBean;
import com.ld.sport.http.bean.StatementResponseWrapperBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.widget.CustomLinearlayout;
import com.ld.sport.ui.widget.FixedLinearLayoutManager;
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
 * The fragment is its own click, panel-dismiss, refresh and load-more listener, so all those
 * callbacks share currentPage and the date fields below.
 */
public class MemberStatementFragment extends Fragment implements View.OnClickListener, CustomLinearlayout.OnLayoutDismissListener, OnRefreshListener, OnLoadMoreListener {
    private EditText et_search_for_member;
    private ImageView search_iv;
    private TextView tv_date;
    private RecyclerView recyclerView;
    private ReportListTreeAdapter reportListTreeAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds the rows of all loaded pages: it is cleared on a first page and extended on later
     * pages, with the latest sum rows kept after the page rows.
     */
    private List<StatementResponseBean> statementResponseBeanList = new ArrayList<>();
    /**
     * Number of summary rows at the tail of statementResponseBeanList from the latest response;
     * the next page removes exactly this many before appending, so summaries never end up in the
     * middle.
     */
    private int sumRowCount = 0;
    /**
     * One-based page sent with each request; load-more raises it before the call and a failed
     * load-more lowers it again.
     */
    private int currentPage = 1;
    /**
     * Page size sent as a string; onNext separately treats fewer than 10 returned rows as the last
     * page, so the two values must change together.
     */
    private String pageCount = "10";
    private FrameLayout framelayout;
    private ImageView empty_data_view;
    private CustomLinearlayout custom_linearlayout;
    private TextView tv_today, tv_yesterday, tv_current_month, tv_last_month, tv_start_time, tv_end_time;
    /**
     * Holds only the four preset buttons, which setSelectBackground highlights one at a time; the
     * start and end time labels are not in it.
     */
    private List<TextView> textViews = new ArrayList<>();
    private TimePickerView pvTime1;
    private TimePickerView pvTime2;
    private Drawable drawableDown;
    private Drawable drawableUp;
    /**
     * Two-digit numbers of the months with 31 days, matched as strings in getDay, so a month must
     * be zero-padded to be found here.
     */
    private String[] bigMonth = {"01", "03", "05", "07", "08", "10", "12"};
    /**
     * Request range bounds in yyyy-MM-dd; init sets both to today and they stay so until a preset
     * or picker changes them.
     */
    private String startTime;
    private String endTime;
    /**
     * Set when each picker is confirmed and cleared by every preset; a custom range is only
     * queried once both flags are true.
     */
    private boolean isChooseStartTime;
    private boolean isChooseEndTime;
    /**
     * Every date string in this class comes from this pattern, and the helpers below split its
     * output on '-' into year, month and day.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();


    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to the
     * container itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_member_statement_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; selectCoin receives events from here on.
        EventBus.getDefault().register(this);
        // init runs before the views are looked up; it only builds the pickers, whose callbacks
        // touch the labels later, when a date is confirmed.
        init();
        et_search_for_member = view.findViewById(R.id.et_search_for_member);
        search_iv = view.findViewById(R.id.search_iv);
        tv_date = view.findViewById(com.kcaacdd.gcvc.R.id.tv_date);
        recyclerView = view.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
        refreshLayout = view.findViewById(com.kcaacdd.gcvc.R.id.refreshLayout);
        framelayout = view.findViewById(R.id.framelayout);
        empty_data_view = view.findViewById(com.kcaacdd.gcvc.R.id.empty_data_view);
        custom_linearlayout = view.findViewById(com.kcaacdd.gcvc.R.id.custom_linearlayout);
        tv_today = view.findViewById(com.kcaacdd.gcvc.R.id.tv_today);
        tv_yesterday = view.findViewById(com.kcaacdd.gcvc.R.id.tv_yesterday);
        tv_current_month = view.findViewById(com.kcaacdd.gcvc.R.id.tv_current_month);
        tv_last_month = view.findViewById(com.kcaacdd.gcvc.R.id.tv_last_month);
        tv_start_time = view.findViewById(com.kcaacdd.gcvc.R.id.tv_start_time);
        tv_end_time = view.findViewById(com.kcaacdd.gcvc.R.id.tv_end_time);
        et_search_for_member.setHint(LanguageManager.INSTANCE.getString(R.string.member_account_input));
        textViews.add(tv_today);
        textViews.add(tv_yesterday);
        textViews.add(tv_current_month);
        textViews.add(tv_last_month);
        drawableDown = ResourcesCompat.getDrawable(getResources(), R.drawable.arrow_down_filling, null);
        drawableUp = ResourcesCompat.getDrawable(getResources(), R.drawable.arrow_up_filling1, null);
        // The arrow bounds depend on tv_date's height, which is only known after layout, hence the
        // posted runnable. For a height of 90 px the down arrow is 45 by 45 and the up arrow 30 by
        // 20.
        tv_date.post(new Runnable() {
            @Override
            public void run() {
                drawableDown.setBounds(0, 0, tv_date.getHeight() / 2, tv_date.getHeight() / 2);
                drawableUp.setBounds(0, 0, tv_date.getHeight() / 3, tv_date.getHeight() * 2 / 9);
                tv_date.setCompoundDrawables(null, null, drawableDown, null);
            }
        });
        // The initial screen matches init's default range: the title reads today and the today
        // button is highlighted.
        tv_date.setText(LanguageManager.INSTANCE.getString(R.string.today));
        setSelectBackground(tv_today);

        recyclerView.setLayoutManager(new FixedLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        reportListTreeAdapter = new ReportListTreeAdapter(getContext());
        recyclerView.setAdapter(reportListTreeAdapter);
        refreshLayout.setFooterHeight(40f);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true); // 内容不满一页时开启上拉加载功能
        //触发加载更多的时机
        refreshLayout.setEnableAutoLoadMore(true);
        // Both listeners are this fragment, so pull-to-refresh goes through onRefresh and
        // load-more through onLoadMore.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        custom_linearlayout.setOnLayoutDismissListener(this);
        tv_date.setOnClickListener(this);
        tv_today.setOnClickListener(this);
        tv_yesterday.setOnClickListener(this);
        tv_current_month.setOnClickListener(this);
        tv_last_month.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        search_iv.setOnClickListener(this);
        // The first request covers today, with whatever account text the field holds.
        getAgentChildReport(true);
    }

    @Override
    public void onClick(View v) {
        // Each preset resets the custom-range flags and picker labels, so a later custom range
        // needs both ends picked again; it then sets the range, highlight and title, and hides the
        // panel and reloads 300 ms later.
        switch (v.getId()) {
            case com.kcaacdd.gcvc.R.id.tv_date:
                // Toggles the date panel and swaps the arrow to match its new visibility.
                if (custom_linearlayout.isShown()) {
                    custom_linearlayout.setVisibility(View.GONE);
                    tv_date.setCompoundDrawables(null, null, drawableDown, null);
                } else {
                    custom_linearlayout.setVisibility(View.VISIBLE);
                    tv_date.setCompoundDrawables(null, null, drawableUp, null);
                }
                break;
            case com.kcaacdd.gcvc.R.id.tv_today:
                isChooseStartTime = false;
                isChooseEndTime = false;
                tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
                tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.end_time));
                // Today's range has equal ends, for example 2024-05-17 to 2024-05-17.
                startTime = endTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                currentPage = 1;
                setSelectBackground(tv_today);
                tv_date.setText(tv_today.getText().toString());
                // Hiding the panel and sending the request run together in one runnable, 300 ms
                // after the click, on the UI thread.
                custom_linearlayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custom_linearlayout.setVisibility(View.GONE);
                        getAgentChildReport(true);
                    }
                }, 300);
                break;
            case com.kcaacdd.gcvc.R.id.tv_yesterday:
                currentPage = 1;
                isChooseStartTime = false;
                isChooseEndTime = false;
                tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
                tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.end_time));
                setYesterday();
                setSelectBackground(tv_yesterday);
                tv_date.setText(tv_yesterday.getText().toString());
                custom_linearlayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custom_linearlayout.setVisibility(View.GONE);
                        getAgentChildReport(true);
                    }
                }, 300);
                break;
            case com.kcaacdd.gcvc.R.id.tv_current_month:
                currentPage = 1;
                isChooseStartTime = false;
                isChooseEndTime = false;
                tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
                tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.end_time));
                setCurrentMonth();
                setSelectBackground(tv_current_month);
                tv_date.setText(tv_current_month.getText().toString());
                custom_linearlayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custom_linearlayout.setVisibility(View.GONE);
                        getAgentChildReport(true);
                    }
                }, 300);
                break;
            case com.kcaacdd.gcvc.R.id.tv_last_month:
                currentPage = 1;
                isChooseStartTime = false;
                isChooseEndTime = false;
                tv_start_time.setText(LanguageManager.INSTANCE.getString(R.string.start_and_end_time));
                tv_end_time.setText(LanguageManager.INSTANCE.getString(R.string.end_time));
                // getYMD gives last month's year, month and last day; on 2024-01-15 it returns
                // 2023, 12 and 31, so the range becomes 2023-12-01 to 2023-12-31.
                String[] split = getYMD();
                startTime = split[0] + "-" + split[1] + "-" + "01";
                endTime = split[0] + "-" + split[1] + "-" + split[2];
                setSelectBackground(tv_last_month);
                tv_date.setText(tv_last_month.getText().toString());
                custom_linearlayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custom_linearlayout.setVisibility(View.GONE);
                        getAgentChildReport(true);
                    }
                }, 300);
                break;
            // Start and end each have their own picker; the request waits until both have been
            // confirmed.
            case com.kcaacdd.gcvc.R.id.tv_start_time:
                showTimePickDialog(true);
                break;
            case com.kcaacdd.gcvc.R.id.tv_end_time:
                showTimePickDialog(false);
                break;
            case R.id.search_iv:
                // Search restarts at page 1 with the account text as typed, keeping the current
                // date range.
                currentPage = 1;
                refreshLayout.autoRefresh();
                getAgentChildReport(true);
                break;
        }
    }

    /**
     * Sets today's range and builds the two pickers, whose confirm callbacks update the range and
     * labels; both use today as the latest selectable date.
     */
    private void init() {
        startTime = endTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));

        // endDate is today; setting the same year, month and day keeps it so, and it becomes the
        // upper limit of both pickers.
        Calendar endDate = Calendar.getInstance();
        int year = endDate.get(Calendar.YEAR);
        int month = endDate.get(Calendar.MONTH);
        int day = endDate.get(Calendar.DAY_OF_MONTH);
        endDate.set(year, month, day);
        // 时间选择器
        pvTime1 = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                startTime = simpleDateFormat.format(date);
                tv_start_time.setText(startTime);
                tv_date.setText(LanguageManager.INSTANCE.getString(R.string.select_date));
                isChooseStartTime = true;
                if (isChooseStartTime && isChooseEndTime) {
                    currentPage = 1;
                    getAgentChildReport(true);
                    setSelectBackground(null);
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true).addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消回调
                    }
                })
                .setRangDate(null, endDate)// 如果不在范围内，那么设置不可点击
                .setBgColor(ResourcesCompat.getColor(getResources(), R.color.white, null))
                .setTitleBgColor(ResourcesCompat.getColor(getResources(), R.color.color_d9d9d9, null))
                .setSubmitColor(ResourcesCompat.getColor(getResources(), R.color.color_10121e, null))
                .setDividerColor(ResourcesCompat.getColor(getResources(), R.color.black, null))
                .setTextColorCenter(ResourcesCompat.getColor(getResources(), R.color.black, null))
                .setTextColorOut(ResourcesCompat.getColor(getResources(), R.color.color_ffa8a8a8, null))
                .setCancelColor(Color.parseColor("#FD0000"))
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f).isAlphaGradient(true)
                .build();

        // The dialog is null-checked before it is restyled: full width at the bottom of the
        // screen, with the slide animation and a 30% dim behind it.
        Dialog mDialog = pvTime1.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime1.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow1 = mDialog.getWindow();
            if (dialogWindow1 != null) {
                dialogWindow1.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow1.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow1.setDimAmount(0.3f);
            }
        }
        // The end picker mirrors the start picker but writes endTime and tv_end_time; the two
        // dates are sent as picked.
        pvTime2 = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endTime = simpleDateFormat.format(date);
                tv_end_time.setText(endTime);
                tv_date.setText(LanguageManager.INSTANCE.getString(R.string.select_date));
                isChooseEndTime = true;
                if (isChooseStartTime && isChooseEndTime) {
                    currentPage = 1;
                    getAgentChildReport(true);
                    setSelectBackground(null);
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true).addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消回调
                    }
                })
                .setRangDate(null, endDate)// 如果不在范围内，那么设置不可点击
                .setBgColor(ResourcesCompat.getColor(getResources(), R.color.white, null))
                .setTitleBgColor(ResourcesCompat.getColor(getResources(), R.color.color_d9d9d9, null))
                .setSubmitColor(ResourcesCompat.getColor(getResources(), R.color.color_10121e, null))
                .setDividerColor(ResourcesCompat.getColor(getResources(), R.color.black, null))
                .setTextColorCenter(ResourcesCompat.getColor(getResources(), R.color.black, null))
                .setTextColorOut(ResourcesCompat.getColor(getResources(), R.color.color_ffa8a8a8, null))
                .setCancelColor(Color.parseColor("#FD0000"))
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f).isAlphaGradient(true)
                .build();

        Dialog mDialog1 = pvTime2.getDialog();
        if (mDialog1 != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime2.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog1.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Gives the matching preset the highlighted background and paints the other presets in the
     * plain colour; passing null, as the pickers do, resets all four.
     */
    private void setSelectBackground(TextView view) {
        for (int i = 0; i < textViews.size(); i++) {
            if (view == textViews.get(i)) {
                view.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.corner_fef6e5_bg, null));
            } else {
                textViews.get(i).setBackgroundColor(getContext().getResources().getColor(R.color.color_ffffff_1f1f1f));
            }
        }
    }

    private void showTimePickDialog(boolean useFirstDialog) {
        if (useFirstDialog) {
            pvTime1.show();
        } else {
            pvTime2.show();
        }
    }

    /**
     * Runs from the 1st of this month to today, so 2024-05-17 gives 2024-05-01 to 2024-05-17.
     */
    private void setCurrentMonth() {
        endTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        String[] split = endTime.split("-");
        startTime = split[0] + "-" + split[1] + "-" + "01";
    }

    /**
     * Sets both ends of the range to the day before today.
     */
    private void setYesterday() {
        String[] split = simpleDateFormat.format(new Date(System.currentTimeMillis())).split("-");
        int day;
        // A leading zero is dropped by keeping only the last digit, so "07" becomes 7 while "17"
        // is parsed whole.
        if (split[2].startsWith("0")) {
            day = Integer.parseInt(split[2].substring(split[2].length() - 1, split[2].length()));
        } else {
            day = Integer.parseInt(split[2]);
        }
        // On the first of a month the day falls back to the last day of the previous month,
        // crossing the year in January: 2024-01-01 gives 2023-12-31 and 2024-03-01 gives
        // 2024-02-29.
        if (day == 1) {
            String lastMonth = getLastMonth();
            String year;
            String month;
            if (Objects.equals(lastMonth, "12")) {
                String[] split1 = simpleDateFormat.format(new Date(System.currentTimeMillis())).split("-");
                int currentYear = Integer.parseInt(split1[0]);
                year = String.valueOf(currentYear - 1);
                month = "12";
            } else {
                year = split[0];
                month = lastMonth;
            }
            // Last days are 28 to 31, always two digits, so this branch needs no padding.
            day = Integer.parseInt(getDay(year, month));
            String val = String.valueOf(day);
            startTime = year + "-" + month + "-" + val;
            endTime = year + "-" + month + "-" + val;
        } else {
            // This day is zero-padded: on day 10 the day part becomes "09".
            String val = (day - 1) < 10 ? "0" + (day - 1) : String.valueOf(day - 1);
            startTime = split[0] + "-" + split[1] + "-" + val;
            endTime = split[0] + "-" + split[1] + "-" + val;
        }
    }

    /**
     * Returns the previous month as two digits, wrapping January to "12": "01" gives "12", "10"
     * gives "09" and "11" gives "10".
     */
    private String getLastMonth() {
        String[] split = simpleDateFormat.format(new Date(System.currentTimeMillis())).split("-");
        String month;
        int currentMonth;
        if (split[1].startsWith("0")) {
            String s = split[1].substring(split[1].length() - 1, split[1].length());
            currentMonth = Integer.parseInt(s);
        } else {
            currentMonth = Integer.parseInt(split[1]);
        }
        if (currentMonth == 1) {
            currentMonth = 12;
        } else {
            currentMonth = currentMonth - 1;
        }
        if (currentMonth < 10) {
            month = "0" + currentMonth;
        } else {
            month = String.valueOf(currentMonth);
        }
        return month;
    }

    /**
     * Returns the year, month and last day of the previous month; the year drops by one only when
     * that month is December.
     */
    private String[] getYMD() {
        String[] ymd = new String[3];
        String lastMonth = getLastMonth();
        String[] split = simpleDateFormat.format(new Date(System.currentTimeMillis())).split("-");
        String year;
        if (Objects.equals(lastMonth, "12")) {
            year = String.valueOf(Integer.parseInt(split[0]) - 1);
        } else {
            year = split[0];
        }
        String yr = getDay(year, lastMonth);
        ymd[0] = year;
        ymd[1] = lastMonth;
        ymd[2] = yr;
        return ymd;
    }

    /**
     * 判断是否为平年
     *
     * @param year 四位字符串年份
     * @return 平年返回 true，闰年返回 false
     */
    private boolean isPingYear(String year) {
        // Century years are leap only when divisible by 400 and other years when divisible by 4,
        // so "1900" and "2023" return true while "2000" and "2024" return false.
        if (year.endsWith("00")) {
            if (Integer.parseInt(year) % 400 == 0) {
                return false;
            } else {
                return true;
            }
        } else {
            if (Integer.parseInt(year) % 4 == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Returns the month's last day as a string. The month must be in two-digit form: any other
     * value that is neither in bigMonth nor "02" yields "30".
     */
    private String getDay(String year, String month) {
        for (int i = 0; i < bigMonth.length; i++) {
            if (Objects.equals(bigMonth[i], month)) {
                return "31";
            }
        }
        if (Objects.equals(month, "02")) {
            if (isPingYear(year)) {
                return "28";
            } else {
                return "29";
            }
        }
        return "30";
    }

    /**
     * first forces page 1. On page 1 the no-more-data state is cleared and load-more is
     * re-enabled, since an earlier empty result may have turned it off.
     */
    private void getAgentChildReport(boolean first) {
        if (first) {
            currentPage = 1;
        }
        if (currentPage == 1) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        }
        // The request carries the trimmed account text, the current range, the page and the page
        // size.
        StatementRequestBean statementRequestBean = new StatementRequestBean();
        statementRequestBean.setAccount(et_search_for_member.getText().toString().trim());
        statementRequestBean.setEndTime(endTime);
        statementRequestBean.setStartTime(startTime);
        statementRequestBean.setPage(String.valueOf(currentPage));
        statementRequestBean.setPageCount(pageCount);


        ticketControllerLoader.getChildAgentReport(statementRequestBean)
                .subscribe(new ErrorHandleSubscriber<StatementResponseWrapperBean>(RxErrorHandler.newInstance(getContext())) {
                    @Override
                    public void onComplete() {
                        // Stops whichever of the refresh or load-more animations is running once
                        // the stream ends.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a failed load-more steps the page back, so the next load-more asks
                        // for the same page again; first-page requests stay at page 1.
                        if (!first && currentPage > 1) {
                            currentPage = currentPage - 1;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onNext(StatementResponseWrapperBean statementResponseWrapperBean) {
                        List<StatementResponseBean> list = statementResponseWrapperBean.getList();
                        List<StatementResponseBean> sumList = statementResponseWrapperBean.getSumList();
                        // A missing list or sumList counts as no data: on page 1 the empty view is
                        // shown, on later pages the rows already shown stay.
                        if (list != null && sumList != null) {
                            // Fewer than 10 rows marks the last page; for example, 4 rows on page
                            // 2 stops further load-more.
                            if (list.size() < 10) {
                                refreshLayout.setNoMoreData(true);
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            empty_data_view.setVisibility(View.GONE);
                            // Page 1 replaces everything. For a later page, take 10 rows plus 1
                            // summary already held and a page 2 of 4 rows plus 1 summary: the old
                            // summary is removed (10), the new rows are added (14), then the new
                            // summary (15), and sumRowCount becomes 1.
                            if (currentPage == 1) {
                                statementResponseBeanList.clear();
                            } else {
                                statementResponseBeanList.subList(statementResponseBeanList.size() - sumRowCount, statementResponseBeanList.size()).clear();
                            }
                            statementResponseBeanList.addAll(statementResponseWrapperBean.getList());
                            statementResponseBeanList.addAll(statementResponseWrapperBean.getSumList());
                            sumRowCount = statementResponseWrapperBean.getSumList().size();
                            // An empty first page shows the empty view and disables load-more. A
                            // later page with no list rows returns before the adapter is updated,
                            // though its summary rows have already replaced the old ones in the
                            // list.
                            if (currentPage == 1 && statementResponseBeanList.size() == 0) {
                                refreshLayout.setEnableLoadMore(false);
                                empty_data_view.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                return;
                            } else {
                                if (currentPage != 1 && list.size() == 0) {
                                    return;
                                }
                            }
                            // Every row, summary rows included, is collapsed and given a fresh
                            // single child holding its eight figures, so rows loaded earlier lose
                            // any expanded state with each new page.
                            for (int i = 0; i < statementResponseBeanList.size(); i++) {
                                statementResponseBeanList.get(i).setExpanded(false);
                                ReportChildNode reportChildNode = new ReportChildNode();
                                reportChildNode.setCnt(statementResponseBeanList.get(i).getCnt());
                                reportChildNode.setCooperateAmount(statementResponseBeanList.get(i).getCooperateAmount());
                                reportChildNode.setDeposit(statementResponseBeanList.get(i).getDeposit());
                                reportChildNode.setDraw(statementResponseBeanList.get(i).getDraw());
                                reportChildNode.setPreferential(statementResponseBeanList.get(i).getPreferential());
                                reportChildNode.setInfiniteAmount(statementResponseBeanList.get(i).getInfiniteAmount());
                                reportChildNode.setTotalPay(statementResponseBeanList.get(i).getTotalPay());
                                reportChildNode.setValidAmount(statementResponseBeanList.get(i).getValidAmount());

                                List<BaseNode> childNode = new ArrayList<>();
                                childNode.add(reportChildNode);
                                statementResponseBeanList.get(i).setChildNode(childNode);

                            }
                            // The adapter receives the whole accumulated list, not just the new
                            // page.
                            reportListTreeAdapter.setList(statementResponseBeanList);
                        } else {
                            if (currentPage == 1) {
                                refreshLayout.setEnableLoadMore(false);
                                empty_data_view.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * 日期框关闭的回调
     */
    @Override
    public void onDismiss() {
        // Restores the down arrow when the panel closes this way, keeping the arrow in step with
        // the panel's visibility.
        tv_date.setCompoundDrawables(null, null, drawableDown, null);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // currentPage may be lowered here, but getAgentChildReport(true) then sets it to 1, so a
        // refresh always reloads the first page.
        if (currentPage <= 1) {
            currentPage = 1;
        } else {
            currentPage = currentPage - 1;
        }
        getAgentChildReport(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request; if the request fails, onError lowers it back.
        currentPage = currentPage + 1;
        getAgentChildReport(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onViewCreated so the bus stops delivering to this fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any CoinBean posted on the bus reloads page 1 on the main thread, keeping the current range
     * and account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCoin(CoinBean coinBean) {
        onRefresh(refreshLayout);
    }
}
