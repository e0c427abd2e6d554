package com.ld.sport.ui.sport.matchresult

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.IMSportLoader
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.imbean.IMMatchResultBean
import com.ld.sport.http.imbean.IMeventInfoMBTBody
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sportresult.ChooseLeagueDialog
import com.ld.sport.ui.sportresult.LeagueInfoBean
import com.ld.sport.ui.sportresult.SportRaceResultActivity
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.util.Calendar

/**
 * Match results, opened from the account tab: the IM results (getCompletedResults) of the picked
 * day and ball type, each match's league, teams and final score with its events; the league
 * picker narrows them to the leagues picked. A chip tap and a pull reload them.
 */
class MatchResultActivity : SportRaceResultActivity() {
    private val adapter = object : BaseQuickAdapter<IMMatchResultBean.Result, BaseViewHolder>(R.layout.item_match_result) {
        override fun convert(holder: BaseViewHolder, item: IMMatchResultBean.Result) {
            holder.setText(R.id.tv_league, item.CompetitionName)
                .setText(R.id.tv_teams, "${item.HomeTeam} VS ${item.AwayTeam}")
                .setText(R.id.tv_score, "${item.HomeScore}-${item.AwayScore}")
            holder.getView<RecyclerView>(R.id.rv_events).adapter = FBMatchResultDetailsAdapter().apply { setList(item.Events) }
        }
    }
    private var results = listOf<IMMatchResultBean.Result>()
    private var leagues = mutableListOf<LeagueInfoBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        load()
    }

    override fun onChipPicked() = load()

    override fun onRefresh(refreshLayout: RefreshLayout) = load()

    override fun onShowLeagues(dialog: ChooseLeagueDialog) = dialog.setLeagues(leagues) { show() }

    /** Chip 0 is today, chip i after it today less i - 1 days: that whole day, in the server's zone. */
    private fun load() {
        val day = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -maxOf(indicatorBeanList.indexOfFirst { it.isChecked } - 1, 0))
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        val body = IMeventInfoMBTBody()
        body.sportId = IM_SPORTS[indicatorBeanList2.indexOfFirst { it.isChecked }].toString()
        body.languageCode = LanguageUtil.getIMLanguageType()
        body.startDate = DateFormatUtils.getTimeZoneTime(day.timeInMillis, Constant.serviceTimeZone)
        day.add(Calendar.DAY_OF_YEAR, 1)
        body.endDate = DateFormatUtils.getTimeZoneTime(day.timeInMillis - 1000, Constant.serviceTimeZone)
        IMSportLoader.getInstance().getCompletedResults(body)
            .doFinally { findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh() }
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<IMMatchResultBean>>(RxErrorHandler.newInstance(this)) {
                override fun onNext(response: BaseResponse<IMMatchResultBean>) {
                    results = response.data.Results.orEmpty()
                    val picked = picked()
                    leagues = results.map { it.CompetitionName }.distinct()
                        .mapTo(mutableListOf()) { LeagueInfoBean().apply { name = it; isChecked = it in picked } }
                    show()
                    adapter.setEmptyView(EmptyView(this@MatchResultActivity))
                }
            })
    }

    /** The results of the leagues picked, all of them while none is. */
    private fun show() {
        val picked = picked()
        adapter.setList(results.filter { picked.isEmpty() || it.CompetitionName in picked })
    }

    private fun picked() = leagues.filter { it.isChecked }.map { it.name }

    companion object {
        /** The IM sport ids of the ball-type chips: football, basketball, tennis, volleyball. */
        private val IM_SPORTS = intArrayOf(1, 2, 3, 8)
    }
}
