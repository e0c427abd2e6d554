/*
 * Builds the invite-friends screen from a five-page ViewPager2 of fragments (MyCommissionFragment
 * through AgentIntroductionFragment), a row of five tab TextViews that follows the selected page,
 * and a FrameLayout that swaps in an AddAccountFragment in place of the pager. onCreate styles the
 * system bars for the current theme, then initView fills the textViews and fragments lists in
 * matching order. After that, initListener, which depends on those lists, wires the clicks. A
 * second row, ll_layout, is highlighted through EventBus: onClick posts a NormalEventBean with an
 * index and onEvent recolours the child at that index.
 */
package com.ld.sport.ui.me.invite;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.ImmersionBar;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.ui.base.BaseCoinDrawerActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog;
import com.ld.sport.ui.widget.RightSelectCoinView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 邀请好友
 */

public class InviteFriendsActivity extends BaseCoinDrawerActivity implements View.OnClickListener {
    private LinearLayout ll_layout2, ll_share_invite_code;
    private LinearLayout ll_layout;
    private String[] title = new String[]{LanguageManager.INSTANCE.getString(R.string.invitation_bonus), LanguageManager.INSTANCE.getString(R.string.limited_celebration), LanguageManager.INSTANCE.getString(R.string.friend_upgrade), LanguageManager.INSTANCE.getString(R.string.add_account)};
    private FrameLayout fl_container;
    private TextView tv_invite_friends, performance_inquiry, tv_query_friend, tv_add_account1, tv_rebate_percentage, tv_agent_introduction, tv_share_invite_code;//邀请好友，业绩查询，查询好友，代理介绍，添加账号
    private ViewPager2 viewpager;
    /**
     * Page i of the pager is fragments.get(i); this order must match textViews and the
     * setCurrentItem indices in onClick.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CommonNavigator mCommonNavigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads a theme-dependent colour resource and takes the light branch only when it resolves
        // to pure white. That branch first resets earlier ImmersionBar settings and then puts dark
        // icons on white bars. The other branch puts light icons on color_ffffff_1f1f1f bars.
        if (getResources().getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
            ImmersionBar.with(this)
                    .reset()
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .statusBarColor(R.color.white)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(false)
                    .navigationBarColor(R.color.color_ffffff_1f1f1f)
                    .navigationBarDarkIcon(false)
                    .statusBarColor(R.color.color_ffffff_1f1f1f)
                    .init();
        }
        // initView must run first, because initListener loops over textViews and the ll_layout
        // children and sets a listener on tv_add_account1, all of which initView fills or looks
        // up.
        initView();
        initListener();
    }

    /**
     * Holds the last index received by onEvent, including -1.
     */
    private int position;

    /**
     * Runs on the main thread whatever thread posted the event, so touching views here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalEventBean bean) {
        position = bean.getPosition();
        // An index of -1 leaves the current highlight unchanged.
        if (position == -1)
            return;

        // Every child of ll_layout must be a TextView or the cast throws ClassCastException. With
        // four children, position 3 highlights only the fourth, and an index past the last child
        // greys them all.
        for (int i = 0; i < ll_layout.getChildCount(); i++) {
            if (position == i) {
                ll_layout.getChildAt(i).setBackgroundResource(R.drawable.yqhy_btn_bg);
                ((TextView) ll_layout.getChildAt(i)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            } else {
                ll_layout.getChildAt(i).setBackgroundResource(R.drawable.bg_f1f1f1_corner_r_5);
                ((TextView) ll_layout.getChildAt(i)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_9c9c9c, null));
            }
        }
    }


    private void initView() {
        RightSelectCoinView rscv = findViewById(com.kcaacdd.gcvc.R.id.rscv);
        rscv.setNotAll();
        ll_layout = findViewById(com.kcaacdd.gcvc.R.id.ll_layout);
        ll_layout2 = findViewById(com.kcaacdd.gcvc.R.id.ll_layout2);
        ll_share_invite_code = findViewById(R.id.ll_share_invite_code);
        viewpager = findViewById(com.kcaacdd.gcvc.R.id.viewpager);
        tv_invite_friends = findViewById(R.id.tv_invite_friends);
        performance_inquiry = findViewById(R.id.performance_inquiry);
        tv_query_friend = findViewById(R.id.tv_query_friend);
        tv_add_account1 = findViewById(R.id.tv_add_account1);
        tv_rebate_percentage = findViewById(R.id.tv_rebate_percentage);
        tv_agent_introduction = findViewById(R.id.tv_agent_introduction);
        tv_share_invite_code = findViewById(R.id.tv_share_invite_code);
        fl_container = findViewById(R.id.fl_container);

        TextView tv_title = findViewById(com.kcaacdd.gcvc.R.id.tv_title);
        tv_title.setText(LanguageManager.INSTANCE.getString(R.string.invitation_friend));

        // The order here fixes the tab-to-page mapping, from tv_invite_friends as page 0 to
        // tv_agent_introduction as page 4. tv_add_account1 is left out because it opens
        // fl_container instead of a page.
        textViews.add(tv_invite_friends);
        textViews.add(performance_inquiry);
        textViews.add(tv_query_friend);
        textViews.add(tv_rebate_percentage);
        textViews.add(tv_agent_introduction);

        fragments.add(new MyCommissionFragment());
        fragments.add(new PerformanceQueryFragment());
        fragments.add(new QueryFriendsFragment());
        fragments.add(new RebateRateFragment());
        fragments.add(new AgentIntroductionFragment());
        ll_share_invite_code.setOnClickListener(this);
        // createFragment returns the instances built above rather than new ones, so each page
        // keeps the same fragment object for the life of this activity instance.
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return fragments.size();
            }

            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }
        };
        viewpager.setAdapter(fragmentStateAdapter);

        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            float lastPositionOffset = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights only the selected tab with bg_corner_white and
                // Constants.overallColor, which Color.parseColor must be able to parse. Every
                // other tab gets background 0, which removes its drawable, and white text.
                for (int i = 0; i < textViews.size(); i++) {
                    if (i == position) {
                        textViews.get(position).setBackgroundResource(R.drawable.bg_corner_white);
                        textViews.get(position).setTextColor(Color.parseColor(Constants.overallColor));
                    } else {
                        textViews.get(i).setBackgroundResource(0);
                        textViews.get(i).setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                    }
                }

            }

        });
    }

    private List<TextView> textViews = new ArrayList<>();

    private void initListener() {
        // Both the ll_layout children and the five tabs route to onClick, which dispatches on the
        // view id.
        for (int i = 0; i < ll_layout.getChildCount(); i++) {
            ll_layout.getChildAt(i).setOnClickListener(this);
        }
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setOnClickListener(this);
        }
        // The GONE check makes repeated taps do nothing while the add-account view is showing. A
        // tab tap hides fl_container again, so the next tap here replaces its content with a new
        // AddAccountFragment.
        tv_add_account1.setOnClickListener(v -> {
            if (fl_container.getVisibility() == View.GONE) {
                viewpager.setVisibility(View.GONE);
                fl_container.setVisibility(View.VISIBLE);
                // Clears every tab highlight, since no pager page is on screen while fl_container
                // is showing.
                for (int j = 0; j < textViews.size(); j++) {
                    textViews.get(j).setBackgroundResource(0);
                    textViews.get(j).setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                }
                // replace removes whatever fragment fl_container already holds before adding the
                // new one.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fl_container, new AddAccountFragment(), "");
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus after the base class teardown, so onEvent stops
        // receiving NormalEventBean posts.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // A new event object is built on every click, but only the first four ids post it,
        // carrying 0 to 3, which onEvent uses as child indices of ll_layout.
        NormalEventBean eventBean = new NormalEventBean();
        switch (v.getId()) {
            case R.id.tv_invitation_bonus:
                eventBean.setPosition(0);
                EventBus.getDefault().post(eventBean);
                break;
            case R.id.tv_limited_celebration:
                eventBean.setPosition(1);
                EventBus.getDefault().post(eventBean);
                break;
            case R.id.tv_friend_upgrade:
                eventBean.setPosition(2);
                EventBus.getDefault().post(eventBean);
                break;
            case R.id.tv_add_account:
                eventBean.setPosition(3);
                EventBus.getDefault().post(eventBean);
                break;
            case R.id.tv_invite_friends:
                // Each tab case shows the pager, hides fl_container and moves to the matching
                // page; onPageSelected then moves the tab highlight.
                viewpager.setVisibility(View.VISIBLE);
                fl_container.setVisibility(View.GONE);
                viewpager.setCurrentItem(0);
                break;
            case R.id.performance_inquiry:
                viewpager.setVisibility(View.VISIBLE);
                fl_container.setVisibility(View.GONE);
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_query_friend:
                viewpager.setVisibility(View.VISIBLE);
                fl_container.setVisibility(View.GONE);
                viewpager.setCurrentItem(2);
                break;
            case R.id.tv_rebate_percentage:
                viewpager.setVisibility(View.VISIBLE);
                fl_container.setVisibility(View.GONE);
                viewpager.setCurrentItem(3);
                break;
            case R.id.tv_agent_introduction:
                viewpager.setVisibility(View.VISIBLE);
                fl_container.setVisibility(View.GONE);
                viewpager.setCurrentItem(4);
                break;
            case R.id.ll_share_invite_code:
                // Shows the share dialog under an empty tag, creating a new dialog instance on
                // every tap.
                new ShareQrCodeDialog().show(getSupportFragmentManager(), "");
                break;
        }
    }

    private boolean isChecked;
    boolean isSlidtoRight;

    /**
     * Base class hook that returns this screen's layout resource id.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_invite_friends_activity;
    }
}
