/*
 * Binds each AmountBean to an item_bank_reacharge row by writing its amount into tv_big and
 * colouring that view from the bean's isChecked and isClickable flags. When showDecimalFormat is
 * set, the amount goes through it and then removeZero. When it is null, the amount is shown as its
 * plain string.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.graphics.Color

import androidx.core.content.res.ResourcesCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.AmountBean
import com.ld.sport.ui.utils.removeZero

import java.text.DecimalFormat

class OtherReachargeAmountAdapter :
    BaseQuickAdapter<AmountBean, BaseViewHolder>(R.layout.item_bank_reacharge) {
    var select = 0
    /**
     * Read on every bind, so setting it affects only rows bound afterwards; rows already on screen
     * keep their text until they are rebound.
     */
    var showDecimalFormat: DecimalFormat? = null
    override fun convert(helper: BaseViewHolder, item: AmountBean) {
        // run returns the holder from setText, so baseViewHolder is non-null exactly when a format
        // was applied, and it serves as the flag for the plain-text fallback below.
        var baseViewHolder = showDecimalFormat?.run {
            val format: String = this.format(item.amount.toDouble())
            helper.setText(R.id.tv_big, format.removeZero().toString())
        }
        if (baseViewHolder == null) {
            helper.setText(R.id.tv_big, item.amount.toString() + "")
        }

        // isChecked wins over isClickable: a checked row always gets the Constants.overallColor
        // background with white text, whatever its clickable flag.
        if (item.isChecked) {
            helper.setBackgroundColor(
                R.id.tv_big, Color.parseColor(Constants.overallColor)
            )
            helper.setTextColor(R.id.tv_big, context.resources.getColor(R.color.white))
        } else {
            if (item.isClickable) {
                helper.setBackgroundColor(
                    R.id.tv_big, context.resources.getColor(
                        R.color.color_ffffff_2c2c2c
                    )
                )

                helper.setTextColor(
                    R.id.tv_big, context.resources.getColor(
                        R.color.color_333333_ffffff
                    )
                )
            } else {
                // Unclickable, unchecked rows are greyed out with a color_cccccc background and
                // white text.
                helper.setBackgroundColor(
                    R.id.tv_big, context.resources.getColor(
                        R.color.color_cccccc
                    )
                )
                helper.setTextColor(
                    R.id.tv_big, ResourcesCompat.getColor(
                        context.resources, R.color.white, null
                    )
                )
            }
        }
    }

}
