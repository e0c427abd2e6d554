/*
 * Drives a results screen with four filter toggles above a list. The first two toggles show or
 * hide one shared chip strip and load it with either eight date chips or four ball-type chips.
 * Tapping a chip leaves only that chip checked and calls onChipPicked, while the third toggle
 * builds a league picker and hands it to onShowLeagues before showing it. Each toggle's open state
 * lives in its arrow's view tag, which rotateArrow flips, and one isAnimating flag blocks new
 * rotations while any arrow is turning.
 */
package com.ld.sport.ui.sportresult;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.ui.base.BaseActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.me.invite.CustomerServiceActivity;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.widget.CustomLinearlayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 赛果页面
 */
public class SportRaceResultActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener,
        OnLoadMoreListener {

    private ImageView iv_back;
    private ImageView iv_customer_service;
    private TextView tv_ld_sport;
    private TextView tv_188_sport;
    private TextView tv_bti_sport;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FrameLayout fl_layout1;
    private FrameLayout fl_layout2;
    private FrameLayout fl_layout3;
    private FrameLayout fl_layout4;

    private ImageView iv_arrow1;
    private ImageView iv_arrow2;
    private ImageView iv_arrow3;
    private ImageView iv_arrow4;

    /**
     * Wraps the chip strip, which the first two toggles show or hide.
     */
    private CustomLinearlayout container;
    private RecyclerView recyclerView2;

    private IndicatorAdapter indicatorAdapter;
    /**
     * Date chips: a checked "today" chip followed by seven MM-dd dates, from today back to six
     * days ago.
     */
    protected List<IndicatorBean> indicatorBeanList = new ArrayList<>();

    /**
     * Ball-type chips, one per entry of ballTypes, with the first one checked.
     */
    protected List<IndicatorBean> indicatorBeanList2 = new ArrayList<>();

    /**
     * Labels are looked up when the activity is constructed, in this order. The first one becomes
     * the default chip in the ball list.
     */
    private String[] ballTypes = {
            LanguageManager.INSTANCE.getString(R.string.football),
            LanguageManager.INSTANCE.getString(R.string.basketball),
            LanguageManager.INSTANCE.getString(R.string.tennis),
            LanguageManager.INSTANCE.getString(R.string.volleyball)};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sport_race_result_activity);
        // initView must run before initListener, which attaches listeners to the views initView
        // binds. initData only fills the chip lists.
        initView();
        initData();
        initListener();

    }

    private void initView() {
        container = findViewById(com.kcaacdd.gcvc.R.id.container);
        iv_back = findViewById(com.kcaacdd.gcvc.R.id.iv_back);
        iv_customer_service = findViewById(com.kcaacdd.gcvc.R.id.iv_customer_service);
        tv_ld_sport = findViewById(R.id.tv_ld_sport);
        tv_188_sport = findViewById(R.id.tv_188_sport);
        tv_bti_sport = findViewById(R.id.tv_bti_sport);
        recyclerView = findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
        recyclerView2 = findViewById(com.kcaacdd.gcvc.R.id.recyclerView2);
        refreshLayout = findViewById(com.kcaacdd.gcvc.R.id.refreshLayout);
        refreshLayout.setFooterHeight(40);
        refreshLayout.setNestedScrollingEnabled(true);
        // Load more fires by itself on reaching the end, but not while the content is shorter than
        // the screen. Once there is no more data, the footer does not follow the content.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableAutoLoadMore(true);
        fl_layout1 = findViewById(com.kcaacdd.gcvc.R.id.fl_layout1);
        fl_layout2 = findViewById(com.kcaacdd.gcvc.R.id.fl_layout2);
        fl_layout3 = findViewById(com.kcaacdd.gcvc.R.id.fl_layout3);
        fl_layout4 = findViewById(R.id.fl_layout4);
        iv_arrow1 = findViewById(R.id.iv_arrow1);
        iv_arrow2 = findViewById(R.id.iv_arrow2);
        iv_arrow3 = findViewById(R.id.iv_arrow3);
        iv_arrow4 = findViewById(R.id.iv_arrow4);
        // A false tag means collapsed. onClick unboxes these tags, so they must be set before any
        // click or the cast would fail on null.
        iv_arrow1.setTag(false);
        iv_arrow2.setTag(false);
        iv_arrow3.setTag(false);
        iv_arrow4.setTag(false);
        // The adapter starts empty; the strip gets its data only when toggle one or two is tapped.
        indicatorAdapter = new IndicatorAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Adds a 10dp gap to the right of every chip, the last one included.
                outRect.set(0, 0, SizeUtils.dp2px(SportRaceResultActivity.this, 10), 0);
            }
        });
        recyclerView2.setAdapter(indicatorAdapter);
        indicatorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Works on whatever list the adapter holds at that moment, so the date and ball
                // lists each keep their own selection. Tapping index 2 sets only item 2 checked
                // and clears all the others.
                List<?> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        ((IndicatorBean) data.get(i)).setChecked(true);
                    } else {
                        ((IndicatorBean) data.get(i)).setChecked(false);
                    }
                }
                // A full refresh is used because both the old and the new choice change.
                adapter.notifyDataSetChanged();
                // Called after the flags are set, so the hook sees the new selection.
                onChipPicked();
            }
        });

    }

    private void initData() {
        getPastSevenDay();
        getBallTypeData();
    }

    private void initListener() {
        fl_layout1.setOnClickListener(this);
        fl_layout2.setOnClickListener(this);
        fl_layout3.setOnClickListener(this);
        fl_layout4.setOnClickListener(this);
        tv_ld_sport.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_customer_service.setOnClickListener(this);
        tv_188_sport.setOnClickListener(this);
        tv_bti_sport.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * Example, if today is 03-15: the loop gives 03-15 down to 03-09 with their weekdays. The
     * "today" chip then goes in front, giving eight chips in all with only the first one checked.
     */
    private void getPastSevenDay() {
        for (int i = 0; i < 7; i++) {
            try {
                IndicatorBean bean = new IndicatorBean();
                bean.setType(556677);
                String date = getPastDate(i);
                String week = dateToWeek(date);
                bean.setDate(date);
                bean.setWeek(week);
                indicatorBeanList.add(bean);
            } catch (ParseException e) {
                // dateToWeek catches its own parse failures, so in the shown code no
                // ParseException reaches this catch.
                throw new RuntimeException(e);
            }
        }
        IndicatorBean bean = new IndicatorBean();
        bean.setChecked(true);
        bean.setType(556677);
        bean.setDate(LanguageManager.INSTANCE.getString(R.string.today));
        // The "today" chip has no weekday, so the adapter hides its second line.
        indicatorBeanList.add(0, bean);
    }

    private void getBallTypeData() {
        for (int i = 0; i < ballTypes.length; i++) {
            IndicatorBean bean = new IndicatorBean();
            if (i == 0) {
                bean.setChecked(true);
            }
            bean.setType(776655);
            bean.setBall(ballTypes[i]);
            indicatorBeanList2.add(bean);
        }
    }

    /**
     * 获取今天往前 past 天的日期
     *
     * @return 日期
     */
    @SuppressLint("SimpleDateFormat")
    public String getPastDate(int past) {
        // Calendar is lenient, so going back past the first day of the year rolls into the
        // previous year. For example, day 3 minus 5 gives day -2, which becomes 12-29 of last
        // year.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        // MM-dd drops the year, which is why dateToWeek has to work it out again.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        String yesterday = format.format(today);
        Log.e(null, yesterday);
        return yesterday;
    }

    @SuppressLint("SimpleDateFormat")
    public static String dateToWeek(String datetime) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        // Sunday comes first because Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for
        // Saturday, and the index below subtracts 1.
        String[] weekDays = {LanguageManager.INSTANCE.getString(R.string.sunday),
                LanguageManager.INSTANCE.getString(R.string.monday),
                LanguageManager.INSTANCE.getString(R.string.tuesday),
                LanguageManager.INSTANCE.getString(R.string.wednesday),
                LanguageManager.INSTANCE.getString(R.string.thursday),
                LanguageManager.INSTANCE.getString(R.string.friday),
                LanguageManager.INSTANCE.getString(R.string.saturday)};
        Calendar cal = Calendar.getInstance();  //获得一个日历
        int currentYear = cal.get(Calendar.YEAR);
        Date datet = null;
        try {
            datet = formatter.parse(datetime);
            cal.setTime(datet);
            // "MM-dd" 不含年份，取今年；若日期还未到则取去年
            cal.set(Calendar.YEAR, currentYear);
            // Parsed times fall at midnight, so today's date is not after now and keeps the
            // current year. On 01-02, "12-30" lands in the future and moves back to last year.
            if (cal.after(Calendar.getInstance())) {
                cal.add(Calendar.YEAR, -1);
            }
        } catch (ParseException e) {
            // A parse failure leaves cal at the current moment, so today's weekday is returned.
            e.printStackTrace();
        }
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; //指示一个星期中的某天。
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    @Override
    public void onClick(View v) {
        boolean tag;
        switch (v.getId()) {
            case com.kcaacdd.gcvc.R.id.iv_back:
                finish();
                break;
            case com.kcaacdd.gcvc.R.id.iv_customer_service:
                startActivity(new Intent(this, CustomerServiceActivity.class));
                break;
            case com.kcaacdd.gcvc.R.id.fl_layout1:
                // rotateArrow flips the tag, so reading it again after the call gives the new
                // state: a false tag turns true and the strip shows. If an animation is running,
                // rotateArrow returns early, the tag stays as it was, and the visibility does not
                // change.
                tag = (boolean) iv_arrow1.getTag();
                rotateArrow(iv_arrow1, tag);

                // The two toggles share the container but keep separate tags, so the strip follows
                // whichever toggle was tapped last.
                container.setVisibility((boolean) iv_arrow1.getTag() ? View.VISIBLE : View.GONE);
                // The data is replaced on every tap, including a tap that collapses the strip.
                indicatorAdapter.setNewInstance(indicatorBeanList);
                break;
            case com.kcaacdd.gcvc.R.id.fl_layout2:
                tag = (boolean) iv_arrow2.getTag();
                rotateArrow(iv_arrow2, tag);

                container.setVisibility((boolean) iv_arrow2.getTag() ? View.VISIBLE : View.GONE);
                indicatorAdapter.setNewInstance(indicatorBeanList2);
                break;
            case com.kcaacdd.gcvc.R.id.fl_layout3:
                tag = (boolean) iv_arrow3.getTag();
                rotateArrow(iv_arrow3, tag);

                // A new picker is built on each tap and handed to onShowLeagues before show, so a
                // subclass can fill it first.
                ChooseLeagueDialog dialog = new ChooseLeagueDialog(this, R.style.BottomPourDialogStyle);
                onShowLeagues(dialog);
                dialog.show();
                break;
            case R.id.fl_layout4:
                tag = (boolean) iv_arrow4.getTag();
                rotateArrow(iv_arrow4, tag);
                break;
        }
    }

    /**
     * A date or ball-type chip was tapped and is now the only one checked in its list.
     */
    protected void onChipPicked() {
    }

    /**
     * The league picker before it shows: a subclass hands it the leagues to offer.
     */
    protected void onShowLeagues(ChooseLeagueDialog dialog) {
    }

    /**
     * Shared by all four arrows: while one arrow turns for its 120 ms, taps on any toggle leave
     * every arrow and tag unchanged.
     */
    private boolean isAnimating = false;

    private void rotateArrow(View targetView, boolean isVisibility) {
        if (isAnimating)
            return;

        // isVisibility true means open, so the arrow turns from 180 back to 0 degrees; false turns
        // it from 0 to 180. Either way it pivots on its centre.
        RotateAnimation rotateAnimation = new RotateAnimation(isVisibility ? 180 : 0, isVisibility ? 0 : 180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true); // 动画结束后保持状态
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The tag is flipped at once rather than when the animation ends, so onClick can read the
        // new state right after this call returns.
        targetView.setTag(!isVisibility);
        rotateAnimation.setDuration(120);
        targetView.startAnimation(rotateAnimation);
        rotateAnimation.startNow();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Closes the refresh header straight away; nothing is reloaded.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Ends load more at once without adding items.
        refreshLayout.finishLoadMore();
    }
}
