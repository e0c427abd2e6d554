/*
 * Fills each team report row with the invite code, the member count, and two amounts formatted
 * through RegexUtils.getFormatMoney.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.TeamReportFormResponseBean;
import com.ld.sport.ui.utils.RegexUtils;

import java.util.List;

public class TeamReportFormListAdapter extends BaseQuickAdapter<TeamReportFormResponseBean, BaseViewHolder> {


    public TeamReportFormListAdapter(int layoutResId, @Nullable List<TeamReportFormResponseBean> data) {
        super(layoutResId, data);
    }

    /**
     * Called for each row as it is bound, writing the fields into four TextViews found by ID in
     * the row layout passed to the constructor.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, TeamReportFormResponseBean item) {
        helper.setText(R.id.tv_agent_id, item.getInviteCode());
        helper.setText(R.id.tv_valid_deposit_count, item.getMemberCnt());
        helper.setText(R.id.tv_win_or_lose, RegexUtils.getFormatMoney(item.getRealAmount()));
        helper.setText(R.id.tv_net_win_or_lose, RegexUtils.getFormatMoney(item.getNetProfit()));
    }
}
