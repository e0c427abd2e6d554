/*
 * Binds each bet row from its BetBean alone. The only shared state is the parlay flag: the owner
 * sets it before binding, and it then applies to every row. On parlay rows the status text is
 * still written but stays hidden.
 */
package com.ld.sport.ui.sport.fbbet

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.BetBean
import com.ld.sport.ui.language.LanguageManager

/**
 * The bets of the result dialog: teams, option @ odds and, for single bets, the order status
 * (0/1 pending, 2/3 failed, 4/5 accepted). A parlay's legs show no status of their own.
 */
class SportFBBetWaitAdapter : BaseQuickAdapter<BetBean, BaseViewHolder>(R.layout.item_fb_bet_wait) {

    private var isParlayBean = false

    fun setParlayBean(isParlayBean: Boolean) {
        this.isParlayBean = isParlayBean
    }

    override fun convert(holder: BaseViewHolder, item: BetBean) {
        holder.setText(R.id.tv_teams, "${item.homeName ?: ""} VS ${item.awayName ?: ""}")
        holder.setText(R.id.tv_option, "${item.oddsBean?.name ?: ""} @${item.oddsBean?.odds ?: ""}")
        // A true flag hides the status view for parlay legs, and single bets keep it visible.
        holder.setGone(R.id.tv_status, isParlayBean)
        // Any other st, including 0, 1 or null, falls through to the yellow pending text; for
        // example, st 3 shows the red failure text.
        when (item.st) {
            4, 5 -> holder.setText(R.id.tv_status, LanguageManager.getString(R.string.betting_success))
                .setTextColor(R.id.tv_status, Color.parseColor("#59a734"))
            2, 3 -> holder.setText(R.id.tv_status, LanguageManager.getString(R.string.bet_fail))
                .setTextColor(R.id.tv_status, Color.parseColor("#d52e21"))
            else -> holder.setText(R.id.tv_status, LanguageManager.getString(R.string.pending_confirmation))
                .setTextColor(R.id.tv_status, Color.parseColor("#ffba00"))
        }
    }
}
