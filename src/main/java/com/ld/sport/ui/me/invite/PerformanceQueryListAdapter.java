/*
 * Binds performance rows into a layout chosen by the caller and formats three amount strings as
 * numbers. Taps on the two detail icons go to whatever listener the owning screen attaches.
 */
package com.ld.sport.ui.me.invite;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.PerformanceQueryBean;

import java.text.DecimalFormat;

/**
 * Performance of one game type per row: team, direct and agency amounts. The two icons open the
 * direct and agency details.
 */
public class PerformanceQueryListAdapter extends BaseQuickAdapter<PerformanceQueryBean, BaseViewHolder> {

    /**
     * Registering the icon ids here is what lets an OnItemChildClickListener on this adapter
     * receive their taps, so the layout passed in must contain both ids.
     */
    public PerformanceQueryListAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.iv_agent_performance, R.id.iv_direct_performance);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PerformanceQueryBean item) {
        // The format is rebuilt on each bind from Constants.getToFixed(), so rows bound later pick
        // up a change to that setting. Each amount must be a numeric string, because
        // Double.parseDouble throws on anything else, null included.
        DecimalFormat decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed());
        holder.setText(R.id.tv_game_type, item.getGameType())
                .setText(R.id.tv_team_amount, decimalFormat.format(Double.parseDouble(item.getTeamAmount())))
                .setText(R.id.tv_child_amount, decimalFormat.format(Double.parseDouble(item.getChildAmount())))
                .setText(R.id.tv_agent_amount, decimalFormat.format(Double.parseDouble(item.getAgentAmount())));
    }
}
