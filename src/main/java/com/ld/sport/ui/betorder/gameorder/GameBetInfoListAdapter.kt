/*
 * Binds one row per game-platform order, showing amounts with as many decimals as that order's
 * coin uses.
 */
package com.ld.sport.ui.betorder.gameorder

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.TicketOrderBean
import com.ld.sport.ui.language.LanguageManager

/**
 * The orders of one game platform: platform, turnover and win/loss (red below zero), in the
 * decimals of the order's coin.
 */
class GameBetInfoListAdapter(layoutResId: Int) : BaseQuickAdapter<TicketOrderBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: TicketOrderBean) {
        // A null currencyType becomes an empty string before getToFixed chooses the decimal count.
        val format = Constants.getShowDecimalFormat(Constants.getToFixed(item.currencyType ?: ""))
        holder.setText(R.id.tv_name, item.platformName ?: "")
        // betAmount is a string; null or unparsable text is shown as 0.
        holder.setText(R.id.tv_bet_amount, LanguageManager.getString(R.string.betting_turnover) +
                format.format(item.betAmount?.toDoubleOrNull() ?: 0.0))
        holder.setText(R.id.tv_amount, format.format(item.realAmount))
        // Only a negative realAmount is red; zero and gains are shown in green.
        holder.setTextColor(R.id.tv_amount, if (item.realAmount < 0) Color.parseColor("#ff0000") else Color.parseColor("#59a734"))
    }
}
