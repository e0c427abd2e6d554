package com.ld.sport.ui.sport

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.MatchEventBean

/**
 * Rows of the FB and IM match lists: league, "home VS away" (or the outright's name) and a star
 * on the matches the user collected.
 */
class SportMatchListAdapter(private val isCollected: (String) -> Boolean) :
    BaseQuickAdapter<MatchEventBean, BaseViewHolder>(R.layout.item_sport_match) {

    override fun convert(holder: BaseViewHolder, item: MatchEventBean) {
        holder.setText(R.id.tv_league, item.match_name ?: "")
        holder.setText(
            R.id.tv_teams,
            if (item.awayName.isNullOrEmpty()) item.homeName ?: "" else "${item.homeName} VS ${item.awayName}"
        )
        holder.setGone(R.id.tv_collect, !isCollected(item.match_id ?: ""))
    }
}
