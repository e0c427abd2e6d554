/*
 * Binds each line-up row from its item: a title, then a home column and an away column that are
 * rebuilt from the item's player lists. The two formation strings are set from outside and are
 * only read when a row is bound, so they must be set before the list is shown or refreshed to
 * appear in the title. The row at position 0 gets the starting title with both formations; every
 * other row gets the substitutes title.
 */
package com.ld.sport.ui.sport.analysiscs

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.fb.LineUpBean
import com.ld.sport.ui.language.LanguageManager

/**
 * The line-up list under the pitch: the starters (with both formations) and then the
 * substitutes, home players left and away players right, each as "number name".
 */
class LineupAdapter : BaseQuickAdapter<LineUpBean.LineUpBeanTwo, BaseViewHolder>(R.layout.item_lineup) {

    /**
     * Stays "" until setHomeArray is called; with both formations empty the first title ends in "
     * / ".
     */
    private var homeArray = ""
    private var awayArray = ""

    fun setHomeArray(homeArray: String) {
        this.homeArray = homeArray
    }

    fun setAwayArray(awayArray: String) {
        this.awayArray = awayArray
    }

    override fun convert(holder: BaseViewHolder, item: LineUpBean.LineUpBeanTwo) {
        // The position comes from looking the item up in the adapter's data, so only the item held
        // at index 0 counts as the starting row.
        val first = getItemPosition(item) == 0
        holder.setText(
            R.id.tv_title,
            if (first) LanguageManager.getString(R.string.sport_lineup_starting) + "  $homeArray / $awayArray"
            else LanguageManager.getString(R.string.sport_lineup_substitutes)
        )
        fill(holder.getView(R.id.ll_home), item.home, Gravity.START)
        fill(holder.getView(R.id.ll_away), item.away, Gravity.END)
    }

    private fun fill(column: LinearLayout, players: List<LineUpBean>?, gravity: Int) {
        // Rows are recycled, so the previous binding's players are removed first, or they would
        // stay above the new ones; a null list leaves the column empty.
        column.removeAllViews()
        players?.forEach { player ->
            val text = TextView(context)
            // A null number or name prints as nothing, so num 7 with a null name shows "7  ".
            text.text = "${player.num ?: ""}  ${player.name ?: ""}"
            text.gravity = gravity
            text.textSize = 13f
            text.setTextColor(ContextCompat.getColor(context, R.color.color_333333_ffffff))
            // These padding values are raw pixels, not dp.
            text.setPadding(0, 6, 0, 6)
            column.addView(text, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }
}
