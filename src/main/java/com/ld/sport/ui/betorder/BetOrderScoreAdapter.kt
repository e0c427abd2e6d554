package com.ld.sport.ui.betorder

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans

/**
 * The detail rows of an order (order number, times, market, odds, teams, score …): name, value.
 */
class BetOrderScoreAdapter : BaseQuickAdapter<Beans.BetOrderDetailsBean, BaseViewHolder>(R.layout.item_bet_order_score) {
    override fun convert(holder: BaseViewHolder, item: Beans.BetOrderDetailsBean) {
        holder.setText(R.id.tv_type, item.type)
        holder.setText(R.id.tv_content, item.content)
    }
}
