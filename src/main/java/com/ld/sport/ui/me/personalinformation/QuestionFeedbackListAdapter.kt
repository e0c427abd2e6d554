/*
 * Binds each question-feedback entry to a list row: title, time, message, and the reply text after
 * a localized label. When the entry has image URLs, the row also shows a nested image list.
 */
package com.ld.sport.ui.me.personalinformation

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.ui.language.LanguageManager

class QuestionFeedbackListAdapter :
    BaseQuickAdapter<Beans.QuestionFeedbackBean, BaseViewHolder>(R.layout.item_question_feedback_list) {
    override fun convert(holder: BaseViewHolder, item: Beans.QuestionFeedbackBean) {
        holder.setText(R.id.tv_title, item.title).setText(R.id.tv_time, item.lcd)
            .setText(R.id.tv_content_message, item.message)
            .setText(R.id.tv_content, "${LanguageManager.getString(R.string.reply)}${item.reply}")
        val imgUrls: String? = item.imgUrl
        // A null or empty imgUrl hides the nested list. Visibility is set in both branches because
        // a recycled row may still carry the other state.
        if (imgUrls.isNullOrEmpty()) {
            holder.getView<RecyclerView>(R.id.rlv).visibility = View.GONE
        } else {
            holder.getView<RecyclerView>(R.id.rlv).visibility = View.VISIBLE
            // A new ImageAdapter is built on every bind. imgUrl is split on commas, so
            // "a.png,b.png" gives two items, and the adapter also receives the entry's serverUrl.
            val adapter = ImageAdapter()
            adapter.serverUrl = item.serverUrl
            adapter.setNewInstance(imgUrls.split(",").toMutableList())
            holder.getView<RecyclerView>(R.id.rlv).adapter = adapter

        }


    }
}
