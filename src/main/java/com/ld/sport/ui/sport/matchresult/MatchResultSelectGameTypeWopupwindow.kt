/*
 * Builds the list once, in the constructor, from a copy of the given items. The caller's index
 * only decides which row is drawn in the theme colour. A tap hands the tapped position back
 * through onSelect, and the popup then closes itself.
 */
package com.ld.sport.ui.sport.matchresult

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import razerdp.basepopup.BasePopupWindow

/**
 * A drop-down list of choices (the record screens' time ranges): the current one (index) in the
 * theme colour; a tap reports its position and closes the list.
 */
class MatchResultSelectGameTypeWopupwindow(
    context: Context,
    private val index: Int,
    items: List<String>,
    private val onSelect: (Int) -> Unit
) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.layout_match_result_select_popup)
        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_match_result_select, items.toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.setText(R.id.tv_name, item)
                // The highlight compares row positions: index 0 colours the first row, and an
                // index outside the list colours none.
                holder.setTextColor(
                    R.id.tv_name,
                    if (getItemPosition(item) == index) Color.parseColor(Constants.overallColor)
                    else ContextCompat.getColor(context, R.color.color_333333_ffffff)
                )
            }
        }
        // onSelect runs before dismiss, so the caller receives the position while the popup is
        // still showing.
        adapter.setOnItemClickListener { _, _, position ->
            onSelect(position)
            dismiss()
        }
        findViewById<RecyclerView>(R.id.rlv).adapter = adapter
    }
}
