/*
 * Fills one name row per BKLineupBean with the name, the position and an iv icon that shows only
 * when isPlaying is exactly "0", so it stays hidden for the team row.
 */
package com.ld.sport.ui.sport.analysiscs;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.fb.BKLineupBean;

import java.util.Objects;

public class BkLineupNameAdapter extends BaseQuickAdapter<BKLineupBean, BaseViewHolder> {
    public BkLineupNameAdapter() {
        super(R.layout.item_bk_lineup_name);
    }


    @Override
    protected void convert(BaseViewHolder helper, BKLineupBean item) {
        // Even and odd row positions get different background colours, which gives the rows a
        // striped look.
        if (helper.getPosition() % 2 == 0) {
            helper.setBackgroundColor(R.id.ll, getContext().getResources().getColor(R.color.color_f5f5f5_2c2c2c));
        } else {
            helper.setBackgroundColor(R.id.ll, getContext().getResources().getColor(R.color.color_ffffff_1f1f1f));
        }
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_sg, item.getPos());
        helper.setVisible(R.id.iv, Objects.equals("0", item.getIsPlaying()));
    }
}
