/*
 * The selection is kept apart from the data list. convert reads selest only when a row is bound,
 * so a caller that changes it must also refresh the adapter.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.ThreeDepositBean

/**
 * The deposit channels as chips; the selected one (selest) is drawn in the theme colour.
 */
class OtherPassagewayReachargeAdapter :
    BaseQuickAdapter<ThreeDepositBean, BaseViewHolder>(R.layout.item_plain_text) {
    var selest: ThreeDepositBean? = null

    override fun convert(holder: BaseViewHolder, item: ThreeDepositBean) {
        holder.setText(R.id.tv_name, item.showName)
        // Compared with ==, so a match follows ThreeDepositBean's equals. With selest null, every
        // row gets the plain colours.
        if (item == selest) {
            // The theme colour string is parsed on every bind; a string Color.parseColor cannot
            // read throws IllegalArgumentException.
            holder.setBackgroundColor(R.id.tv_name, Color.parseColor(Constants.overallColor))
            holder.setTextColor(R.id.tv_name, context.resources.getColor(R.color.white))
        } else {
            holder.setBackgroundColor(R.id.tv_name, context.resources.getColor(R.color.color_ffffff_2c2c2c))
            holder.setTextColor(R.id.tv_name, context.resources.getColor(R.color.color_333333_ffffff))
        }
    }
}
