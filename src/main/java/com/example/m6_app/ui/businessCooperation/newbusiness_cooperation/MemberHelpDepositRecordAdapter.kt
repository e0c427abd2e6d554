/*
 * Binds each deposit record to a row showing its date, user and amount. The amount goes through
 * the shared display DecimalFormat and then through the recursive removeZero, which strips
 * trailing fractional zeros.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.HttpBody
import java.text.DecimalFormat

class MemberHelpDepositRecordAdapter : BaseQuickAdapter<HttpBody.AgentDepositRecordBean, BaseViewHolder>(
    R.layout.item_member_help_deposit_record,null
) {
    override fun convert(holder: BaseViewHolder, item: HttpBody.AgentDepositRecordBean) {
        // Created on every bind from the current getToFixed() value rather than cached in the
        // adapter.
        val decimalFormat: DecimalFormat = Constants.getShowDecimalFormat(
            Constants.getToFixed()
        )
        holder.setText(com.kcaacdd.gcvc.R.id.tv_time,item.date)
        holder.setText(com.kcaacdd.gcvc.R.id.tv_account,item.user)
        holder.setText(com.kcaacdd.gcvc.R.id.tv_amount,removeZero(decimalFormat.format(item.amount.toDouble())))
    }

    // Strips trailing zeros after the decimal point, and the point itself if nothing follows it.
    private fun removeZero(formatBalance: String): String {
        val length = formatBalance.length
        if (!formatBalance.contains(".")) {
            return formatBalance
        }
        var formatBalance = formatBalance
        val c = formatBalance[length - 1]
        // Each call drops one trailing zero and recurses, so "12.500" goes to "12.50" and then
        // "12.5". For "12.000" the chain reaches "12.", and the next call removes the point,
        // giving "12".
        if (c == '0') {
            val balance = formatBalance.substring(0, length - 1)
            formatBalance = removeZero(balance)
        } else if (c == '.') {
            formatBalance = formatBalance.substring(0, length - 1)
        }
        return formatBalance
    }
}
