/*
 * Shows the markets of one FB event, found by the intent's "id" in the last FB match list, and
 * closes when the list no longer holds it. The entity becomes a MatchEventBean, which gives the
 * title and goes to SportFBAdapter so that bets taken there carry its team names.
 */
package com.ld.sport.ui.sport

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.sport.R
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.sport.adapter.SportFBAdapter

/**
 * An FB outright (extra "id", an event of the match list without teams): its market groups,
 * folding, with the options to bet on.
 */
class FBSportChampionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sport_match_list)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val entity = FBSportLeagueMatchBeanFactory.getMatches().firstOrNull { it.id == intent.getStringExtra("id") }
        if (entity == null) {
            finish()
            return
        }
        val match = FBSportLeagueMatchBeanFactory.toMatchEvent(entity)
        findViewById<TextView>(R.id.tv_title).text = match.homeName ?: match.match_name
        val adapter = SportFBAdapter(match)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Groups whose mks is null or empty are dropped, so no header shows without options, and a
        // null mg gives an empty list, which shows the empty label below.
        adapter.setList(entity.mg?.filter { !it.mks.isNullOrEmpty() } ?: emptyList<BaseNode>())
        findViewById<View>(R.id.tv_empty).visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
    }
}
