/*
 * Binds each DrawCondition to a withdrawal list row, showing a coin icon looked up by the
 * upper-cased name, the name, and the balance formatted to that coin's decimal places. The row
 * whose item equals select also shows a circular progress of the amount consumed against the
 * amount required, but only while the requirement is not yet met. Every other row hides those
 * views.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.DrawCondition
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.widget.CircleProgressBar
import java.util.Locale

class WIthdrawalListAdapter :
    BaseQuickAdapter<DrawCondition, BaseViewHolder>(R.layout.item_withdrawal) {
    /**
     * Read on each bind, so a change shows only after the affected rows are rebound.
     */
    var select: DrawCondition? = null

    override fun convert(holder: BaseViewHolder, item: DrawCondition) {
        Glide.with(context)
            .load(Constants.coinIcon[item.name.uppercase(Locale.getDefault())])
            .placeholder(R.drawable.ledong_icon)
            .into(holder.getView<ImageView>(com.kcaacdd.gcvc.R.id.iv))
        holder.setText(com.kcaacdd.gcvc.R.id.tv_name, item.name)
        val maxFractionDigits = item.toFixed
        val decimalFormat = Constants.getShowDecimalFormat(maxFractionDigits.toDouble().toInt())
        val amount = decimalFormat.format(item.accountBalance).removeZero()
        // A balance that formats to exactly "0" leaves the amount blank.
        holder.setText(com.kcaacdd.gcvc.R.id.tv_amount, if (amount == "0") "" else amount)
        if (select == item && item.memberConsumeNeed > item.memberConsume) {
            holder.setVisible(R.id.rl_progress, true)
            holder.setVisible(R.id.view_line, true)
            holder.setText(
                R.id.tv_cash_flow,
                decimalFormat.format(item.memberConsume).removeZero()
            )
            holder.setText(
                R.id.tv_total_cash_flow,
                decimalFormat.format(item.memberConsumeNeed).removeZero()
            )
            val progressBar: CircleProgressBar = holder.getView(com.kcaacdd.gcvc.R.id.progressBar)
            // For example, with toFixed 2, memberConsume 1.5 and memberConsumeNeed 10, the bar
            // receives 150 and 1000.
            holder.setText(
                R.id.tv_flow,
                decimalFormat.format(item.memberConsumeNeed - item.memberConsume)
            )
            // Scale the amounts to integers by the coin's number of decimal places
            progressBar.setProgress(
                (item.memberConsume * Math.pow(10.0, item.toFixed.toDouble()).toInt()).toInt(),
                (item.memberConsumeNeed * Math.pow(10.0, item.toFixed.toDouble()).toInt()).toInt()
            )
        } else {
            // Holders are recycled, so this branch resets views a previously selected row may have
            // made visible.
            holder.setGone(R.id.rl_progress, true)
            holder.setGone(R.id.view_line, true)
        }
    }
}
