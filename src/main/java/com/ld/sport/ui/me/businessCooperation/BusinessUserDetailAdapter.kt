/*
 * Renders each Pair as a two-column row, first into tv_label and second into tv_value. The caller
 * must supply display-ready strings, because nothing is formatted here.
 */
package com.ld.sport.ui.me.businessCooperation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

/**
 * Member detail rows: the label (first) beside its value (second).
 */
class BusinessUserDetailAdapter :
    BaseQuickAdapter<Pair<String, String>, BaseViewHolder>(R.layout.item_business_user_detail) {

    override fun convert(holder: BaseViewHolder, item: Pair<String, String>) {
        holder.setText(R.id.tv_label, item.first)
        holder.setText(R.id.tv_value, item.second)
    }
}
