/*
 * Shows each rule's title and text, and numbers the rows from 1 using the item's index in the
 * list, so the third rule shows "3".
 */
package com.ld.sport.ui.me.vip

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.VipActivityRuleBean

class VIPDetailsTermsRuleAdapter : BaseQuickAdapter<VipActivityRuleBean, BaseViewHolder>(R.layout.item_vip_details_terms_rule, null) {
    override fun convert(holder: BaseViewHolder, item: VipActivityRuleBean) {
        holder.setText(com.kcaacdd.gcvc.R.id.tv_title,item.itemTitle)
        holder.setText(com.kcaacdd.gcvc.R.id.tv_content,item.itemText)
// 给TextView设置文本
        holder.setText(R.id.tv_position, (getItemPosition(item) + 1).toString())

    }
}
