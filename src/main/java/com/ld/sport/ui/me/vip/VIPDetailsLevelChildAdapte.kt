/*
 * Binds one string per cell and colours it in one of two schemes picked by index. When index is 2,
 * fixed theme colours are used: the first item's text is darker and rows alternate between two
 * backgrounds. Otherwise text uses Constants.overallColor and rows alternate between two
 * translucent tints of it. index is read on every bind, so it should be set before items are
 * bound.
 */
package com.ld.sport.ui.me.vip

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants

class VIPDetailsLevelChildAdapte : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_vip_details_level_child, null) {
    var index: Int = 0

    override fun convert(holder: BaseViewHolder, item: String) {
        val tv = holder.getView<TextView>(com.kcaacdd.gcvc.R.id.tv)
        tv.text = item
        if (index == 2) {
            // getItemPosition looks the item up by value, so this compares the string's index in
            // the data, not the holder's row.
            if (getItemPosition(item) == 0) {
                tv.setTextColor(context.resources.getColor(R.color.color_333333_919191))
            } else {
                tv.setTextColor(context.resources.getColor(R.color.color_color_717171))
            }
            if (holder.layoutPosition % 2 == 0) {
                tv.setBackgroundColor(context.resources.getColor(R.color.color_f5f5f5_2c2c2c))
            } else {
                tv.setBackgroundColor(context.resources.getColor(R.color.color_ffffff_1f1f1f))
            }

        } else {
            tv.setTextColor(Color.parseColor(Constants.overallColor))
            if (holder.layoutPosition % 2 == 0) {
                // For a colour written as "#RRGGBB", the replace gives "#66RRGGBB", the same hue
                // with alpha 0x66; odd rows below use the lighter 0x33.
                tv.setBackgroundColor(Color.parseColor(Constants.overallColor.replace("#", "#66")))
            } else {
                tv.setBackgroundColor(Color.parseColor(Constants.overallColor.replace("#", "#33")))
            }
        }

    }
}
