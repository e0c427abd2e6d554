/*
 * ViewPager2 adapter that serves pages from a caller-supplied list of fragments. createFragment
 * returns the list's own instance after giving it a Bundle that holds its "position". setFragments
 * swaps the list and refreshes the pager.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FundDetailsFragmentPagerAdapter extends FragmentStateAdapter {

    private List<Fragment> fragments;

    public FundDetailsFragmentPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    public FundDetailsFragmentPagerAdapter(@NonNull Fragment fragment, List<Fragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        // Must follow the swap so the pager reads the new getItemCount.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Bundle data = new Bundle();
        data.putInt("position", position);
        // Replaces any arguments the fragment already had with a Bundle that holds only its
        // position.
        fragments.get(position).setArguments(data);
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
