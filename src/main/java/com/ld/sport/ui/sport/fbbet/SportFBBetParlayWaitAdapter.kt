package com.ld.sport.ui.sport.fbbet

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.BetParlayBean
import com.ld.sport.ui.utils.removeZero

/**
 * The parlay lines of the result dialog: the number of combinations times the stake of each, and
 * the possible win, in the coin's decimals.
 */
class SportFBBetParlayWaitAdapter : BaseQuickAdapter<BetParlayBean, BaseViewHolder>(R.layout.item_fb_bet_parlay_wait) {

    private var coinFixed = 2

    fun setCoinFixed(coinFixed: Int) {
        this.coinFixed = coinFixed
    }

    override fun convert(holder: BaseViewHolder, item: BetParlayBean) {
        val format = Constants.getDecimalFormat(coinFixed)
        val amount = item.betAmount?.toDoubleOrNull() ?: 0.0
        holder.setText(R.id.tv_amount, "${item.sos?.`in` ?: 0} x ${format.format(amount).removeZero()}")
        holder.setText(R.id.tv_win, format.format(item.maybeWin?.toDoubleOrNull() ?: 0.0).removeZero())
    }
}
