/*
 * Each row shows one rate: the left side is "1 " plus the currency type, and the right side is the
 * rate after removeZero, followed by the localized word for points.
 */
package com.ld.sport.ui.me.vip

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.VipPointsBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeZero

class VipPointsRuleAdapter :
    BaseQuickAdapter<VipPointsBean, BaseViewHolder>(R.layout.item_vip_points_rule, null) {
    override fun convert(holder: BaseViewHolder, item: VipPointsBean) {
        holder.setText(R.id.tv_left, "1 " + item.currencyType)
        holder.setText(
            R.id.tv_right,
            item.rate.removeZero() + " " + LanguageManager.getString(R.string.points)
        )
    }
}
