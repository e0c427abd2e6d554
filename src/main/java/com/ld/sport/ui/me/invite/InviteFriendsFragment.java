/*
 * Hosts four tab pages in a ViewPager2 and keeps the pager in step with EventBus. When the user
 * swipes, the page-change callback posts a NormalEventBean carrying the new position. When any
 * NormalEventBean with a position other than -1 arrives on the main thread, the pager jumps to
 * that position. The page list is built in onViewCreated, read by the adapter and cleared in
 * onDetach. EventBus registration happens in onViewCreated and is undone in onDestroy.
 */
package com.ld.sport.ui.me.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ld.sport.R;
import com.ld.sport.ui.base.BaseFragment;
import com.ld.sport.ui.widget.CustomFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteFriendsFragment extends BaseFragment {
    private CustomFrameLayout framelayout;
    /**
     * Page fragments in tab order; the adapter's position indexes straight into this list, so list
     * order is page order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager2 viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_invite_friends_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        framelayout = (CustomFrameLayout) view.findViewById(R.id.framelayout);
        viewPager = view.findViewById(com.kcaacdd.gcvc.R.id.view_pager);

        // 允许ViewPager2请求禁止拦截事件
        viewPager.requestDisallowInterceptTouchEvent(true);

        // The order of these adds fixes page positions 0 to 3, which are the positions carried by
        // NormalEventBean.
        fragments.add(new InvitationBonusFragment());
        fragments.add(new LimitedGiftFragment());
        fragments.add(new FriendUpgradeFragment());
        fragments.add(new AddAccountFragment());

        // 创建适配器
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };

        viewPager.setAdapter(adapter);
        // Registered after setAdapter; onDestroy unregisters it only when viewPager was found.
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }

    /**
     * This fragment is itself subscribed to NormalEventBean, so each post made here also reaches
     * onEvent below, which sets the pager to the page it is already on.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        float lastPositionOffset = 0f;

        @Override
        public void onPageSelected(int position) {
            NormalEventBean normalEventBean = new NormalEventBean();
            normalEventBean.setPosition(position);
            EventBus.getDefault().post(normalEventBean);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalEventBean event) {
        // -1 means no page change; any other value goes straight to setCurrentItem, which
        // ViewPager2 clamps to the adapter's range.
        if (event.getPosition() != -1) {
            viewPager.setCurrentItem(event.getPosition());
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the list on detach lets the next attach build the page list afresh.
        fragments.clear();
    }
}
