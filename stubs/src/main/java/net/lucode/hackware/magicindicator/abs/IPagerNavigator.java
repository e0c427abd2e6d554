// Stand-in for the unserved library MagicIndicator: what a MagicIndicator shows (a tab bar, a row
// of dots, ...). It receives the page events of whatever the indicator follows.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    /** Rebuilds the navigator from its data (count and titles may have changed). */
    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
