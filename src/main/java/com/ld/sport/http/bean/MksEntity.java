package com.ld.sport.http.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;
import java.util.List;

/**
 * One market of a match group (MgEntity): its id, its state flags and its options. A leaf of the
 * group tree, so it has no child nodes.
 */
public class MksEntity extends BaseNode {
    private long id;
    private int au;
    /**
     * Market state as text; empty or "1" means open.
     */
    private String ss;
    private List<OpEntity> op;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAu() {
        return au;
    }

    public void setAu(int au) {
        this.au = au;
    }

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public List<OpEntity> getOp() {
        return op;
    }

    public void setOp(List<OpEntity> op) {
        this.op = op;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
