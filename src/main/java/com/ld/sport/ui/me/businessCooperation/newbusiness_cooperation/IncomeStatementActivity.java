/*
 * Two-tab statement screen, with a brokerage fragment and a member statement fragment held in a
 * ViewPager2. A MagicIndicator tab strip is built from typeArray and bound to the pager through
 * ViewPagerHelper, so tapping a title and swiping keep each other in step. A coin chosen through
 * the event bus is handled by the base class, after which the pager adapter is told its data
 * changed. The title-bar button opens the customer service screen.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.ld.sport.R;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.ui.base.BaseCoinDrawerActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.me.invite.CustomerServiceActivity;
import com.ld.sport.ui.widget.RightSelectCoinView;
import com.ld.sport.ui.widget.ScaleTransitionPagerTitleView;
import com.ld.sport.ui.widget.TitleRightCoinView;
import com.ld.sport.ui.widget.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收入结算界面
 */
public class IncomeStatementActivity extends BaseCoinDrawerActivity implements View.OnClickListener {
    private MagicIndicator indicator;
    private TitleRightCoinView trcv;
    private ImageView iv_right_left;
    private ViewPager2 view_pager2;
    private FundDetailsFragmentPagerAdapter billDetailsFragmentAdapter;
    /**
     * Tab titles, looked up from LanguageManager when the activity instance is built. Their order
     * must match fragments, since title index i selects page i.
     */
    private String[] typeArray = {
            LanguageManager.INSTANCE.getString(R.string.commission_statement),
            LanguageManager.INSTANCE.getString(R.string.member_statement)
    };
    /**
     * Index of the last tapped title; swiping does not update it.
     */
    private int position;

    /**
     * Pages in tab order: index 0 is the brokerage fragment, index 1 the member statement
     * fragment.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    private void initView() {
        // The fragments are added before the pager adapter below is created from this list.
        fragments.add(new BusinessAgentCurrentMonthBrokerageFragment());
        fragments.add(new MemberStatementFragment());

        indicator = findViewById(R.id.indicator);
        view_pager2 = findViewById(R.id.view_pager2);
        iv_right_left = findViewById(com.kcaacdd.gcvc.R.id.iv_right_left);
        RightSelectCoinView trcv = findViewById(com.kcaacdd.gcvc.R.id.rscv);
        trcv.setNotAll();
        setTitleText(LanguageManager.INSTANCE.getString(R.string.report_center));
        iv_right_left.setImageResource(R.drawable.icon_customer_service);
        iv_right_left.setOnClickListener((v) -> {
            startActivity(new Intent(this, CustomerServiceActivity.class));
        });

        // CommonNavigator asks its adapter for the title count, one title view per index and one
        // shared indicator.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return typeArray.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each title is 15 sp text that switches between the normal and selected colours;
                // tapping it moves the pager to the same index.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(typeArray[index]);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_919191));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_333333_ffffff));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        position = index;
                        view_pager2.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The line under the selected title is 5 px high and 32 dp wide, converted to
                // pixels, and drawn in a fixed colour. MODE_EXACTLY keeps that fixed width instead
                // of matching the title width.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(5);
                indicator.setLineWidth(UIUtil.dip2px(context, 32));
                indicator.setColors(Color.parseColor("#000000"));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        // Adjust mode splits the strip's width evenly among the titles instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        indicator.setNavigator(commonNavigator);
        billDetailsFragmentAdapter = new FundDetailsFragmentPagerAdapter(this, fragments);
        view_pager2.setAdapter(billDetailsFragmentAdapter);
        // Keeps the indicator in step with the pager when the user swipes.
        ViewPagerHelper.bind(indicator, view_pager2);
    }


    private void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_income_statement_activity;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this activity from receiving bus events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each CoinBean posted on the bus. The base class handles the coin
     * first, then the pager adapter is told its data changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void selectCoin(CoinBean coinBean) {
        super.selectCoin(coinBean);
        billDetailsFragmentAdapter.notifyDataSetChanged();
    }

}
