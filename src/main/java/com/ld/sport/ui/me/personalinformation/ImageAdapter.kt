package com.ld.sport.ui.me.personalinformation

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

/**
 * Pictures of a feedback entry; each item is a path under serverUrl.
 */
class ImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_feedback_image) {
    var serverUrl: String = ""

    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(context).load(serverUrl + item).into(holder.getView<ImageView>(R.id.iv_image))
    }
}
