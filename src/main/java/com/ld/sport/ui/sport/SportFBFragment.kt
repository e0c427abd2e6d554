package com.ld.sport.ui.sport

import com.ld.sport.config.Constants
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.bean.LeagueListRequest
import com.ld.sport.http.bean.LeagueWrapperEntity
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.utils.AppSPUtils

/**
 * The FB sport list of the sport tab: the first 50 football matches, as the splash screen loads
 * them (Constants.leagueWrapperEntity).
 */
class SportFBFragment : SportMatchListFragment() {

    override val source get() = FbMatchSource

    override fun isEmptyList() = Constants.leagueWrapperEntity == null

    override fun load(done: () -> Unit) {
        val request = LeagueListRequest()
        request.sportId = "1"
        request.current = 1
        request.PC = true
        request.size = 50
        request.type = "1"
        request.languageType = LanguageUtil.getFbLanguageType()
        request.orderBy = if (AppSPUtils.getInstance().getBoolean("isGamesSort", true)) "1" else "0"
        FbSportLoader.getInstance().getLeagueList(request)
            .subscribe(object : ErrorHandleSubscriber<LeagueWrapperEntity>(RxErrorHandler.newInstance(activity), false) {
                override fun onNext(leagueWrapperEntity: LeagueWrapperEntity) {
                    Constants.leagueWrapperEntity = leagueWrapperEntity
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
}
