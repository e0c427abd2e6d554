/*
 * Renders the row of platform tabs, where the first position gets a fixed local icon and every
 * other tab loads a day or night menu icon from imageUrlHost. The tab whose serviceType equals the
 * adapter's serviceType is drawn highlighted, and a change to that field shows only on rows bound
 * after the change.
 */
package com.ld.sport.ui.games

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.ui.utils.isDay

class GameTypePlatformAdapter : BaseQuickAdapter<Beans.AmusementGamePlateformListBean, BaseViewHolder>(R.layout.layout_game_title) {

    var serviceType = ""
    var imageUrlHost = ""


    override fun convert(holder: BaseViewHolder, item: Beans.AmusementGamePlateformListBean) {
        val imageView = holder.getView<ImageView>(R.id.iv)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val ivSelect = holder.getView<ImageView>(R.id.iv_select)

        tvTitle.text = item.name
        // Clearing first stops a pending remote load from replacing the fixed icon on a recycled
        // view.
        if (getItemPosition(item) == 0) {
            Glide.with(context).clear(imageView)
            imageView.setImageResource(R.drawable.icon_game_all_new)
        } else {
            if (isDay(context)) {
                Glide.with(context).load(imageUrlHost + item.menuUrl).placeholder(R.drawable.ledong_icon).into(imageView)
            } else {
                Glide.with(context).load(imageUrlHost + item.blackMenuUrl).placeholder(R.drawable.ledong_icon).into(imageView)
            }
        }

        if (serviceType == item.serviceType) {
            tvTitle.setTextColor(context.resources.getColor(R.color.white))
            tvTitle.setBackgroundResource(R.drawable.bg_cb222f_8)
            ivSelect.visibility = View.VISIBLE
        } else {
            tvTitle.setTextColor(context.resources.getColor(R.color.color_333333_919191))
            // Resetting the background to 0 removes the selected pill that a recycled view may
            // still carry.
            tvTitle.setBackgroundResource(0)
            ivSelect.visibility = View.GONE
        }
    }

}
