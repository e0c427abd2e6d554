/*
 * Binds each VipActivityRuleBean to a row, putting its itemTitle and itemText into the two text
 * views.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.VipActivityRuleBean

class TextContentAdapter : BaseQuickAdapter<VipActivityRuleBean, BaseViewHolder>(
    R.layout.layout_item_text_content,null
) {

    override fun convert(holder: BaseViewHolder, item: VipActivityRuleBean) {
        holder.setText(com.kcaacdd.gcvc.R.id.tv_title,item.itemTitle)
        holder.setText(com.kcaacdd.gcvc.R.id.tv_content,item.itemText)
    }

}
