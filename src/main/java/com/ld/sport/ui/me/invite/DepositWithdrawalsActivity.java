/*
 * Shows deposit and withdrawal history as three pages (all, deposits, withdrawals), each a
 * DepositAndWithdrawalFragment held in a ViewPager2 under a MagicIndicator tab strip. initView
 * must fill the fragment list before the pager adapter is set, because createFragment returns list
 * entries by position. A date-range popup opened from tv_time sends one filter code to every
 * fragment. A Bundle posted on EventBus sends a filter only to the page currently on screen.
 */
package com.ld.sport.ui.me.invite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.ui.base.BaseCoinDrawerActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.sport.matchresult.MatchResultSelectGameTypeWopupwindow;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.widget.MySimplePagerTitleView;
import com.ld.sport.ui.widget.RightSelectCoinView;
import com.ld.sport.ui.widget.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 存款取款记录
 */
public class DepositWithdrawalsActivity extends BaseCoinDrawerActivity implements View.OnClickListener {


    private MagicIndicator magic_indicator;
    private CommonNavigator mCommonNavigator;
    private TextView tv_time;
    private ViewPager2 view_pager;
    /**
     * The tab titles are resolved when the activity is constructed, so a language switch shows
     * only in a new instance. The array length, three, drives the pager item count, the navigator
     * count and the fragment loop.
     */
    private String[] types = {
            LanguageManager.INSTANCE.getString(R.string.all)
            , LanguageManager.INSTANCE.getString(R.string.charge)
            , LanguageManager.INSTANCE.getString(R.string.withdrawal)};
    /**
     * These are the date-range labels for the popup; each index matches the code at the same index
     * in type, so both arrays must keep the same length and order.
     */
    private String[] dateArray = {
            LanguageManager.INSTANCE.getString(R.string.today)
            , LanguageManager.INSTANCE.getString(R.string.yesterday)
            , LanguageManager.INSTANCE.getString(R.string.last_seven_days)
            , LanguageManager.INSTANCE.getString(R.string.nearly_thirty_days)
    };
    private String startTime = "1";
    private int currentPage = 1;
    private String pageCount = "10";
    private String timeType = "1";
    private List<DepositAndWithdrawalFragment> depositAndWithdrawalFragmentList = new ArrayList<>();
    private FrameLayout ll_top;
    private ArrayList<String> gameTypeBeanList = new ArrayList<>();
    /**
     * The popup row last chosen, passed back to the popup as its current selection; it starts at
     * 0, the today entry.
     */
    private int index = 0;

    /**
     * Filter codes sent to the fragments, by popup row: today "1", yesterday "2", last seven days
     * "3", nearly thirty days "4".
     */
    String[] type = {"1", "2", "3", "4"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        RightSelectCoinView rscv = findViewById(com.kcaacdd.gcvc.R.id.rscv);
        rscv.setNotAll();
        // The popup takes a list, so the date labels are copied into gameTypeBeanList once here.
        for (int i = 0; i < dateArray.length; i++) {
            gameTypeBeanList.add(dateArray[i]);
        }
        for (int i = 0; i < types.length; i++) {
            // Each tab's fragment gets its position as a string: "0" all, "1" deposits, "2"
            // withdrawals. A page the pager restores (tag "f" + position) is kept instead of a new one.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("f" + i);
            depositAndWithdrawalFragmentList.add(restored != null ? (DepositAndWithdrawalFragment) restored : new DepositAndWithdrawalFragment(String.valueOf(i)));
        }
        magic_indicator = findViewById(com.kcaacdd.gcvc.R.id.magic_indicator);
        tv_time = findViewById(com.kcaacdd.gcvc.R.id.tv_time);
        view_pager = findViewById(com.kcaacdd.gcvc.R.id.view_pager);
        ll_top = findViewById(com.kcaacdd.gcvc.R.id.ll_top);
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt instance rather than a new one, so each page holds the same
                // fragment that the filters are pushed to through
                // depositAndWithdrawalFragmentList.
                return depositAndWithdrawalFragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return types.length;
            }
        };
        view_pager.setAdapter(fragmentStateAdapter);
        ((TextView) findViewById(com.kcaacdd.gcvc.R.id.tv_title)).setTypeface(Typeface.DEFAULT_BOLD);
        setTitleText(LanguageManager.INSTANCE.getString(R.string.deposit_and_withdrawal));

        tv_time.post(new Runnable() {
            @Override
            public void run() {
                // This runs after layout, so the height is real; the arrow is a square one third
                // of the text height, e.g. 60 px gives 20 by 20.
                int height = tv_time.getHeight();
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.arrow_down_filling, null);
                drawable.setBounds(0, 0, height / (3), height / (3));
                tv_time.setCompoundDrawables(null, null, drawable, null);
            }
        });


        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setSkimOver(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return types.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MySimplePagerTitleView simplePagerTitleView = new MySimplePagerTitleView(context);
                simplePagerTitleView.setText(types[index]);
                simplePagerTitleView.setTextSize(12F);
                simplePagerTitleView.setNormalColor(ResourcesCompat.getColor(getResources(), R.color.color_333333_ffffff, null));
                simplePagerTitleView.setSelectedColor(Color.parseColor(Constants.overallColor));
                // Tapping a title jumps straight to that page without a scroll animation.
                simplePagerTitleView.setOnClickListener(v -> {
                    isChecked = true;
                    view_pager.setCurrentItem(index, false);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(10.0F);
                indicator.setColors(Color.parseColor(Constants.overallColor));
                return indicator;
            }
        });
        magic_indicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(magic_indicator, view_pager);
        initListener();
    }

    private void initListener() {
        tv_time.setOnClickListener(this);
    }

    /**
     * Runs on the main thread for any Bundle posted on EventBus. A null or empty "GameType" is
     * ignored; otherwise only the fragment on the current page gets the type, and tv_time shows
     * "GameName".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        //筛选
        String gameType = bundle.getString("GameType");
        String gameName = bundle.getString("GameName");

        if (!TextUtils.isEmpty(gameType)) {
            depositAndWithdrawalFragmentList.get(view_pager.getCurrentItem()).setType(gameType);
            tv_time.setText(gameName);
        }
    }

    private boolean isChecked;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.kcaacdd.gcvc.R.id.tv_time) {
            // The callback gets the chosen row. For example, row 2 stores index 2, sends "3" to
            // all three fragments and sets tv_time to the last-seven-days label; the callback then
            // returns null.
            MatchResultSelectGameTypeWopupwindow mCoinWopupwindow = new MatchResultSelectGameTypeWopupwindow(this, index, gameTypeBeanList, operator -> {
                index = operator;
                String s = type[operator];
                if (!TextUtils.isEmpty(s)) {
                    for (int j = 0; j < depositAndWithdrawalFragmentList.size(); j++) {
                        depositAndWithdrawalFragmentList.get(j).setType(s);
                    }
                    tv_time.setText(dateArray[operator]);
                }
                return null;
            });
            // The mask starts 160 dp down, converted to pixels for this screen, and the popup is
            // anchored to ll_top.
            mCoinWopupwindow.setMaskOffsetY(SizeUtils.dp2px(this, 160));
            mCoinWopupwindow.showPopupWindow(ll_top);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering from EventBus stops onEvent from being delivered to this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_deposit_withdrawals_activity;
    }
}
