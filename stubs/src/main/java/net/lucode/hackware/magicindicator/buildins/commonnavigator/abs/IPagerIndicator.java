// Stand-in for the unserved library MagicIndicator: the mark a CommonNavigator draws under its
// titles (e.g. LinePagerIndicator). It is laid over the titles and follows the page position.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    /** The navigator's title views, index by index (null where the adapter gave none). */
    void onTitlesChanged(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
