package com.ld.sport.ui.sport

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.bean.LeagueListRequest
import com.ld.sport.http.bean.LeagueWrapperEntity
import com.ld.sport.http.bean.SslEntity
import com.ld.sport.http.bean.StatisticalEntity
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.utils.AppSPUtils

/**
 * The FB sport list of the sport tab: the match counts of the FB statistics give the list types
 * (in-play, today, early, outright) and the sports of the type shown; the list holds the first 50
 * matches of the picked type and sport (Constants.leagueWrapperEntity, which the splash screen
 * preloads). A sport without matches in the type gives way to the first that has some, as in the
 * splash screen.
 */
class SportFBFragment : SportMatchListFragment() {

    override val source get() = FbMatchSource

    private var statistics: StatisticalEntity? = null
    private var sportId = "1"

    override fun isEmptyList() = Constants.leagueWrapperEntity == null || statistics == null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.ll_types).visibility = View.VISIBLE
        TYPE_VIEWS.forEachIndexed { i, id ->
            view.findViewById<TextView>(id).setOnClickListener {
                FbMatchSource.type = "${i + 1}"
                refresh()
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun load(done: () -> Unit) {
        FbSportLoader.getInstance().getStatistical().flatMap { stats ->
            statistics = stats
            val sports = sports()
            if (sports.none { it.sid == sportId }) sportId = sports.firstOrNull()?.sid ?: "1"
            val request = LeagueListRequest()
            request.sportId = sportId
            request.current = 1
            request.PC = true
            request.size = 50
            request.type = FbMatchSource.type
            request.languageType = LanguageUtil.getFbLanguageType()
            request.orderBy = if (AppSPUtils.getInstance().getBoolean("isGamesSort", true)) "1" else "0"
            FbSportLoader.getInstance().getLeagueList(request)
        }.subscribe(object : ErrorHandleSubscriber<LeagueWrapperEntity>(RxErrorHandler.newInstance(activity), false) {
            override fun onNext(leagueWrapperEntity: LeagueWrapperEntity) {
                Constants.leagueWrapperEntity = leagueWrapperEntity
                showMenu()
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                done()
            }

            override fun onComplete() {
                done()
            }
        })
    }

    /** The sports (1 football, 3 basketball, 5 tennis, 13 volleyball, 15 table tennis) with matches in the type shown. */
    private fun sports(): List<SslEntity> =
        statistics?.sl?.firstOrNull { it.ty == FbMatchSource.type }?.ssl.orEmpty()
            .filter { SPORTS.containsKey(it.sid) && (it.c.toIntOrNull() ?: 0) > 0 }.sortedBy { it.sid.toInt() }

    /** Each type with its match count, and a chip per sport; the picked ones in the theme colour. */
    private fun showMenu() {
        val view = view ?: return
        TYPE_VIEWS.forEachIndexed { i, id ->
            val ssl = statistics?.sl?.firstOrNull { it.ty == "${i + 1}" }?.ssl.orEmpty()
            view.findViewById<TextView>(id).apply {
                text = "${LanguageManager.getString(TYPE_NAMES[i])} ${ssl.sumOf { it.c.toIntOrNull() ?: 0 }}"
                mark(this, FbMatchSource.type == "${i + 1}")
            }
        }
        val row = view.findViewById<LinearLayout>(R.id.ll_sports)
        row.removeAllViews()
        sports().forEach { ssl ->
            row.addView(TextView(requireContext()).apply {
                text = "${LanguageManager.getString(SPORTS.getValue(ssl.sid))} ${ssl.c}"
                setPadding(24, 12, 24, 12)
                mark(this, ssl.sid == sportId)
                setOnClickListener {
                    sportId = ssl.sid
                    refresh()
                }
            })
        }
    }

    private fun mark(view: TextView, picked: Boolean) {
        view.isSelected = picked
        view.setTextColor(if (picked) Color.parseColor(Constants.overallColor) else ContextCompat.getColor(view.context, R.color.color_333333))
    }

    companion object {
        private val TYPE_VIEWS = listOf(R.id.tv_type_1, R.id.tv_type_2, R.id.tv_type_3, R.id.tv_type_4)
        private val TYPE_NAMES = listOf(R.string.sport_type_in_play, R.string.today, R.string.sport_type_early, R.string.sport_type_champion)
        private val SPORTS = mapOf(
            "1" to R.string.football, "3" to R.string.basketball, "5" to R.string.tennis,
            "13" to R.string.volleyball, "15" to R.string.sport_table_tennis
        )
    }
}
