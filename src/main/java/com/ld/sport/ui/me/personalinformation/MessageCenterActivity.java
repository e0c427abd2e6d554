/*
 * Sets up a three-page pager with matching tabs. The adapter builds each page on demand, and the
 * mediator labels the tabs from the same titles array, so pages and tabs stay in step.
 */
package com.ld.sport.ui.me.personalinformation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ld.sport.R;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageManager;

/**
 * The inbox: the notice categories of InboxFragment (positions 0 and 1) and the user's own
 * messages (MeInboxFragment). The extra "index" picks the tab shown first.
 */
public class MessageCenterActivity extends BaseCustomerServiceActivity {
    /**
     * The array length fixes the page count, and its last entry is the page given to
     * MeInboxFragment, so adding a title moves that page.
     */
    private final int[] titles = {R.string.me_inbox_notice, R.string.me_inbox_announcement, R.string.me_inbox_mine};

    @Override
    public int getLayoutId() {
        return R.layout.layout_message_center_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(LanguageManager.INSTANCE.getString(R.string.notice_message));
        ViewPager2 viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // With three titles, position 2 gets MeInboxFragment, and positions 0 and 1 each
                // get an InboxFragment that is told which one it is.
                if (position == titles.length - 1) {
                    return new MeInboxFragment();
                }
                InboxFragment fragment = new InboxFragment();
                fragment.setPosition(position);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return titles.length;
            }
        });
        // attach must run after the adapter is set, because TabLayoutMediator needs an adapter to
        // create the tabs.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(LanguageManager.INSTANCE.getString(titles[position]))).attach();
        // Passing false jumps straight to the page named by "index" without a scroll animation.
        // With no extra, the first tab is shown.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0), false);
    }
}
