/*
 * Binds each DepositBean to an item_recharge row: label and describe fill the two text views, and
 * Glide loads picImg into the icon, showing ledong_icon until the image arrives.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans

class RechargeAdapter: BaseQuickAdapter<Beans.DepositBean, BaseViewHolder>(R.layout.item_recharge) {
    override fun convert(holder: BaseViewHolder, item: Beans.DepositBean) {
        holder.setText(R.id.tv_name,item.label)
        holder.setText(R.id.tv_tips,item.describe)

        Glide.with(context).load(item.picImg).placeholder(R.drawable.ledong_icon)
            .into(holder.getView<ImageView>(R.id.iv))
    }
}
