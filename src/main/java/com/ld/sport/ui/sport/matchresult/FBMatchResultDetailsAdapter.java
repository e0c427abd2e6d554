/*
 * Binds one result entry per row of a list. The event label and period text come from StatusUtils
 * lookups, and the score is built from the first two values of the entry's score list.
 */
package com.ld.sport.ui.sport.matchresult;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.NsgEntity;
import com.ld.sport.ui.utils.StatusUtils;

public class FBMatchResultDetailsAdapter extends BaseQuickAdapter<NsgEntity, BaseViewHolder> {

    public FBMatchResultDetailsAdapter() {
        super(R.layout.item_fb_match_result_details);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NsgEntity data) {
        holder.setText(R.id.tv_event, StatusUtils.getTyg(data.getTyg()));
        holder.setText(R.id.tv_match_result_time, StatusUtils.getMatchResultPeriod(data.getPe() +""));
        // Needs at least two score values; a list of [2, 1] shows as "2-1".
        holder.setText(R.id.tv_match_result_score, data.getSc().get(0) + "-" + data.getSc().get(1));
    }
}
