/*
 * Binds each GameInfoResponseBean to one row of the list in GameInfoActivity, writing four of its
 * values into the row's text views.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kcaacdd.gcvc.R;
import com.ld.sport.http.bean.GameInfoResponseBean;

import java.util.List;

/**
 * 子账号详情
 */
public class GameInfoListAdapter extends BaseQuickAdapter<GameInfoResponseBean, BaseViewHolder> {

    public GameInfoListAdapter(int layoutId, @Nullable List<GameInfoResponseBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GameInfoResponseBean dataBean) {
        holder.setText(R.id.tv_id, dataBean.getInviteCode());  //id
        holder.setText(R.id.tv_bet_amount, dataBean.getBetAmount()); //投注金额
        holder.setText(com.ld.sport.R.id.tv_valid_bet_amount, dataBean.getValidBetAmount()); //有效投注
        holder.setText(com.ld.sport.R.id.tv_win_or_lose, dataBean.getRealAmount()); //输赢

    }


}
