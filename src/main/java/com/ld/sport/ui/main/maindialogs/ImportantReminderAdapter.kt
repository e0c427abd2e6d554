/*
 * Binds each link string directly into tv_link of item_important_reminder, with no formatting or
 * click handling.
 */
package com.ld.sport.ui.main.maindialogs

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

/**
 * The reminder's links, one a row.
 */
class ImportantReminderAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_important_reminder) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_link, item)
    }
}
