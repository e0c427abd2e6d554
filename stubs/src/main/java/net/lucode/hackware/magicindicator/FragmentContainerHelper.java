// Stand-in for the unserved library MagicIndicator: drives attached MagicIndicators by hand where no
// pager is bound (the caller swaps its fragments itself and reports the selected index here).
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        if (magicIndicator != null) {
            mMagicIndicators.add(magicIndicator);
        }
    }

    /** Moves every attached indicator to index at once, as a pager would after an instant switch. */
    public void handlePageSelected(int index) {
        for (MagicIndicator magicIndicator : mMagicIndicators) {
            magicIndicator.onPageSelected(index);
            magicIndicator.onPageScrolled(index, 0f, 0);
            magicIndicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        }
    }
}
