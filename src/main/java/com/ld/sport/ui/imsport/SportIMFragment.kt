/*
 * Fetches IM football matches and stores the response in the shared
 * Constants.imSportEventParentBean, which the list source and IMSportMatchDetailsActivity read.
 * done runs once the request ends, whether it succeeded or failed.
 */
package com.ld.sport.ui.imsport

import com.ld.sport.config.Constants
import com.ld.sport.http.IMSportLoader
import com.ld.sport.http.ImSportEventParentBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sport.ImMatchSource
import com.ld.sport.ui.sport.SportMatchListFragment
import com.ld.sport.ui.utils.AppSPUtils

/**
 * The IM sport list of the sport tab: the first 30 football matches, as the splash screen loads
 * them (Constants.imSportEventParentBean).
 */
class SportIMFragment : SportMatchListFragment() {

    override val source get() = ImMatchSource

    override fun isEmptyList() = Constants.imSportEventParentBean == null

    override fun load(done: () -> Unit) {
        // The "isGamesSort" preference is true when never saved; true sends order type "3", false
        // sends "4".
        val orderType = if (AppSPUtils.getInstance().getBoolean("isGamesSort", true)) "3" else "4"
        // fbId2IMId("1") finds FB id 1 stored under IM id 1, so the sport sent is "1".
        IMSportLoader.getInstance().getEventInfoMBT(
            LanguageUtil.getIMLanguageType(), 1, IMSportLeagueMatchBeanFactory.fbId2IMId("1").toString(),
            "", 0, 30, orderType, null, null, ""
        ).subscribe(object : ErrorHandleSubscriber<BaseResponse<ImSportEventParentBean>>(RxErrorHandler.newInstance(activity), false) {
            override fun onNext(data: BaseResponse<ImSportEventParentBean>) {
                // Replaces the shared list as a whole. Until a first response arrives, isEmptyList
                // reports the list as empty.
                Constants.imSportEventParentBean = data.data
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
