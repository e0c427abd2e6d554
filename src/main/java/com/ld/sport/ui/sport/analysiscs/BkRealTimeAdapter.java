/*
 * Binds basketball text-live entries to rows: the node and time joined by two spaces, the event
 * text, and the current score.
 */
package com.ld.sport.ui.sport.analysiscs;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.fb.MatchTextLiveBean;

/**
 * 篮球实时文字直播
 */
public class BkRealTimeAdapter extends BaseQuickAdapter<MatchTextLiveBean, BaseViewHolder> {
    public BkRealTimeAdapter() {
        super(R.layout.item_lq_realtime);
    }

    @Override
    protected void convert(BaseViewHolder holder, MatchTextLiveBean matchTextLiveBean) {
        // Node and time share one view, separated by two spaces.
        holder.setText(R.id.tv_time, matchTextLiveBean.getNode() + "  " + matchTextLiveBean.getTime());
        holder.setText(R.id.tv_content, matchTextLiveBean.getData());
        holder.setText(R.id.tv_score, matchTextLiveBean.getScore());
    }
}
