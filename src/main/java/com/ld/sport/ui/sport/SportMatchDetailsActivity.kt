package com.ld.sport.ui.sport

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ld.sport.R
import com.ld.sport.http.MatchEventBean
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.sport.analysiscs.ScoreAnalysiscContainerFragment

/**
 * One match (extra "id", a match of the last match list): its live score and analysis tabs above
 * (closed with their close icon) and its odds below. An unknown id closes the screen.
 */
abstract class SportMatchDetailsActivity : BaseActivity() {

    /** The odds fragment, filled by bind once its view exists. */
    abstract val betFragment: Fragment

    /** The match of this id, or null when the list no longer holds it. */
    abstract fun findMatch(id: String?): MatchEventBean?

    /** Hands the match's markets to betFragment. */
    abstract fun bind(id: String?)

    /** "in-play" for a match in play: its analysis opens on the live tab and polls the live data. */
    protected open val page: String get() = ""

    /** The match's season and its teams' ids, by which the standings are asked; none unless the match has them. */
    protected open fun seasonAndTeams(id: String?): Triple<String, Int, Int> = Triple("", 0, 0)

    private var bound = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sport_match_details)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val match = findMatch(intent.getStringExtra("id"))
        if (match == null) {
            bound = true
            finish()
            return
        }
        findViewById<TextView>(R.id.tv_title).text = "${match.homeName} VS ${match.awayName}"
        val (season, homeTeam, awayTeam) = seasonAndTeams(match.match_id)
        val analysis = ScoreAnalysiscContainerFragment.newInstance(
            match.match_id, if (match.ballId == "3") "BK" else "FT", match.homeName, match.awayName,
            match.homeName, match.awayName, "", "", homeTeam, awayTeam, season, page, match.match_name ?: ""
        )
        analysis.setOnCanaleListener { findViewById<View>(R.id.fl_analysis).visibility = View.GONE }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_analysis, analysis)
            .replace(R.id.fl_bet, betFragment)
            .commit()
    }

    /** The odds go in once the odds fragment has its view. */
    override fun onStart() {
        super.onStart()
        if (bound) return
        bound = true
        bind(intent.getStringExtra("id"))
    }
}
