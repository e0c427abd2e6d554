/*
 * Models one market group as an expandable node in a tree list built on BaseExpandNode, with its
 * market entries (mks) as the child nodes. Next to the data fields it keeps view state for the
 * list: title, lock and top flags, the shown column count, a position and whether it may expand.
 * getChildNode hands back a fresh list copied from mks, so changing the returned list leaves mks
 * alone.
 */
package com.ld.sport.http.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class MgEntity extends BaseExpandNode {

    private String mid;
    private String nm;
    private List<String> tps;
    private List<MksEntity> mks;
    private String pe;
    private String mty;
    /**
     * isInTop is public, so callers may set it directly or through setInTop, and both touch the
     * same field.
     */
    public boolean isInTop;
    private boolean isLocked;

    private boolean isTitle;
    private int SpanCount;//当前显示盘口数
    private String homeName;
    private String awayName;
    private int position;//在可滑动item的位置

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isInTop() {
        return isInTop;
    }

    public void setInTop(boolean inTop) {
        isInTop = inTop;
    }

    /**
     * Starts as true, so every new group can expand until setExpandable(false) is called.
     */
    private boolean isExpandable = true;

    public boolean isExpandable() {
        return isExpandable;
    }

    public void setExpandable(boolean expandable) {
        isExpandable = expandable;
    }

    private List<OpEntity> opList;
    /**
     * childBean refers to another MgEntity, so one group can hold a nested group. It is separate
     * from the mks list that getChildNode returns.
     */
    private MgEntity childBean;

    public List<OpEntity> getOpList() {
        return opList;
    }

    public void setOpList(List<OpEntity> opList) {
        this.opList = opList;
    }

    public MgEntity getChildBean() {
        return childBean;
    }

    public void setChildBean(MgEntity childBean) {
        this.childBean = childBean;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public int getSpanCount() {
        return SpanCount;
    }

    public void setSpanCount(int spanCount) {
        SpanCount = spanCount;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public List<String> getTps() {
        return tps;
    }

    public void setTps(List<String> tps) {
        this.tps = tps;
    }

    public List<MksEntity> getMks() {
        return mks;
    }

    public void setMks(List<MksEntity> mks) {
        this.mks = mks;
    }

    public String getPe() {
        return pe;
    }

    public void setPe(String pe) {
        this.pe = pe;
    }

    public String getMty() {
        return mty;
    }

    public void setMty(String mty) {
        this.mty = mty;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // The copy compiles only because MksEntity is a BaseNode subtype. It is rebuilt on every
        // call, and if mks is still null the ArrayList constructor throws NullPointerException.
        return new ArrayList<>(mks);
    }
}
