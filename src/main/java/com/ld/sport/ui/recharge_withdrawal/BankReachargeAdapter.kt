/*
 * Draws each quick amount as "+" followed by its display-formatted value. Amounts within the
 * activity-supplied limits are drawn normally, or highlighted when they equal select. All others
 * are drawn grey. The activity sets the limits, the format and select, then triggers redraws.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.graphics.Color
import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.utils.removeZero
import java.text.DecimalFormat

class BankReachargeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bank_reacharge) {
    /**
     * Both limits default to 0, so until they are set only zero counts as in range.
     */
    var minLimitAmount = 0
    var maxLimitAmount = 0

    /**
     * When null, the raw string is shown instead of the formatted one.
     */
    var showDecimalFormat: DecimalFormat? = null

    /**
     * Compared to items by string equality, so "100" and "100.0" do not match.
     */
    var select = ""

    override fun convert(holder: BaseViewHolder, item: String) {
        showDecimalFormat?.let {
            holder.setText(
                R.id.tv_big, "+" +
                    it.format(item.toDouble()).removeZero()
            )
        } ?: holder.setText(
            R.id.tv_big, "+" + item
        )

        // The range is inclusive at both ends, matching the activity's checks.
        if (item.toDouble() >= minLimitAmount && item.toDouble() <= maxLimitAmount) {
            if (select == item) {
                holder.setBackgroundColor(R.id.tv_big, Color.parseColor(Constants.overallColor))
                holder.setTextColor(R.id.tv_big, context.resources.getColor(R.color.white))

            } else {
                holder.setBackgroundColor(R.id.tv_big, context.resources.getColor(R.color.color_ffffff_2c2c2c))
                holder.setTextColor(R.id.tv_big, context.resources.getColor(R.color.color_333333_ffffff))
            }
        } else {
            holder.setBackgroundColor(R.id.tv_big, context.resources.getColor(R.color.color_cccccc))
            holder.setTextColor(R.id.tv_big, ResourcesCompat.getColor(context.resources, R.color.white, null))
        }
    }
}
