// Stand-in for the unserved library MagicIndicator: one title of a CommonNavigator. Selection
// changes arrive as onSelected/onDeselected; while the pages scroll, a title that comes nearer to
// the selected place gets onEnter (0..1) and one that moves away gets onLeave (0..1).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
