/*
 * Management screen with three tabs: member management, member change applications and member
 * level adjustment. Each tab is a fragment in a ViewPager2 driven by a MagicIndicator tab strip.
 * The fragments are also kept in fields so the activity can reach them directly: setAccount
 * forwards an account to the level tab, and onActivityResult passes results to whichever of the
 * application or level tabs is showing. The member management fragment also receives the pager
 * itself. The title-bar button opens customer service.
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
import com.ld.sport.ui.base.BaseCoinDrawerActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.me.businessCooperation.MemberAdjustmentLevelFragment;
import com.ld.sport.ui.me.businessCooperation.MemberManageFragment;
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

/**
 * 管理中心，最上面模块是：成员管理，成员转代申请，成员调整层级等
 */
public class ManagementCenterActivity extends BaseCoinDrawerActivity implements View.OnClickListener {
    private MagicIndicator indicator;
    private TitleRightCoinView trcv;
    private ImageView iv_right_left;
    private ViewPager2 view_pager2;
    private FundDetailsFragmentPagerAdapter billDetailsFragmentAdapter;
    /**
     * Titles in page order; index i here and index i in fragments must refer to the same tab.
     */
    private String[] typeArray = {
            LanguageManager.INSTANCE.getString(R.string.member_manage),
            LanguageManager.INSTANCE.getString(R.string.member_change_apply),
            LanguageManager.INSTANCE.getString(R.string.member_change_level_apply)
    };
    /**
     * Index of the last tapped title; swiping does not update it.
     */
    private int position;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Held in fields as well as in the list so that setAccount and onActivityResult can call them
     * directly.
     */
    private MemberChangeWayApplyFragment memberChangeWayApplyFragment;
    private MemberManageFragment memberManageFragment;
    private MemberAdjustmentLevelFragment memberAdjustmentLevelFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RightSelectCoinView trcv = findViewById(com.kcaacdd.gcvc.R.id.rscv);
        trcv.setNotAll();
        initView();
        initListener();
    }

    private void initView() {
        indicator = findViewById(R.id.indicator);
        view_pager2 = findViewById(R.id.view_pager2);
        iv_right_left = findViewById(com.kcaacdd.gcvc.R.id.iv_right_left);
        setTitleText(LanguageManager.INSTANCE.getString(R.string.management_center));
        iv_right_left.setImageResource(R.drawable.icon_customer_service);
        iv_right_left.setOnClickListener((v) -> {
            startActivity(new Intent(this, CustomerServiceActivity.class));
        });

        memberManageFragment = new MemberManageFragment();
        memberChangeWayApplyFragment = new MemberChangeWayApplyFragment();
        memberAdjustmentLevelFragment = new MemberAdjustmentLevelFragment();
        // The member management fragment is given the pager before the pager gets its adapter.
        memberManageFragment.setViewPager(view_pager2);
        fragments.add(memberManageFragment);
        fragments.add(memberChangeWayApplyFragment);
        fragments.add(memberAdjustmentLevelFragment);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return typeArray.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(typeArray[index]);
                simplePagerTitleView.setTextSize(15);
                // Unselected titles use a fixed colour literal, while selected titles and the
                // indicator line share the color_333333_ffffff resource.
                simplePagerTitleView.setNormalColor(Color.parseColor("#A5A9B3"));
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
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(5);
                // The line is 5 px high and 32 dp wide, converted to pixels; MODE_EXACTLY keeps
                // that fixed width.
                indicator.setLineWidth(UIUtil.dip2px(context, 32));
                indicator.setColors(getResources().getColor(R.color.color_333333_ffffff));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        // Titles share the strip's width evenly instead of scrolling.
        commonNavigator.setAdjustMode(true);
        indicator.setNavigator(commonNavigator);
        billDetailsFragmentAdapter = new FundDetailsFragmentPagerAdapter(this, fragments);
        view_pager2.setAdapter(billDetailsFragmentAdapter);
        ViewPagerHelper.bind(indicator, view_pager2);
    }

    /**
     * The level fragment is created in initView during onCreate, so this call does nothing only if
     * it comes before that.
     */
    public void setAccount(String account) {
        if (memberAdjustmentLevelFragment != null){
            memberAdjustmentLevelFragment.setAccount(account);
        }
    }



    private void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_management_center_activity;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The target is chosen by the type of fragment at the pager's current index. Current item
        // 1 sends the result to the change-application fragment and item 2 to the level fragment.
        // A result that arrives while member management, item 0, is showing is not forwarded.
        if (fragments.get(view_pager2.getCurrentItem()) instanceof MemberChangeWayApplyFragment){
            memberChangeWayApplyFragment.onActivityResult(requestCode, resultCode, data);
        }else if (fragments.get(view_pager2.getCurrentItem()) instanceof MemberAdjustmentLevelFragment){
            memberAdjustmentLevelFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this activity from receiving bus events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
