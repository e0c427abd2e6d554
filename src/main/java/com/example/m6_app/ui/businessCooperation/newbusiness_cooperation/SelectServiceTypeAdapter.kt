/*
 * Binds string options, giving the row whose text equals index a highlight background and the
 * theme text color, and clearing both on other rows.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants

class SelectServiceTypeAdapter : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.item_select_service_type,null
) {
    /**
     * Read only during bind, so rows must be rebound after it changes. Every row whose text is
     * equal gets the highlight.
     */
    var index:String = ""
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(com.kcaacdd.gcvc.R.id.tv_text,item)
        if(index == item){
            holder.setBackgroundResource(R.id.fl_layout,R.drawable.corner_fef6e5_bg)
            holder.setTextColor(com.kcaacdd.gcvc.R.id.tv_text,Color.parseColor(Constants.overallColor))
        }else{
            holder.setTextColor(com.kcaacdd.gcvc.R.id.tv_text,context.resources.getColor(R.color.color_333333_ffffff))
            holder.setBackgroundResource(R.id.fl_layout,0)
        }
    }
}
