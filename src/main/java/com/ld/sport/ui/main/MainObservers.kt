package com.ld.sport.ui.main

import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.SP9GRetrofitServiceManager
import com.ld.sport.http.bean.GameUrlBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.socket.Sport188WSClientServer
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils

/*
 * What MainActivity does with the answers of its start-up calls.
 */

/** Logged out after a language change: the country's default currency is taken again. */
internal fun currencyObserver(errorHandler: RxErrorHandler) =
    object : ErrorHandleSubscriber<Beans.CountryCurrencyLanguageParentBean>(errorHandler, false) {
        override fun onNext(t: Beans.CountryCurrencyLanguageParentBean) {
            Constants.registerRoute = t.registerRoute
            Constant.CURRENCY_TYPE = t.defaultCurrency
            Constants.isSelectCoin = false
        }
    }

/**
 * Logged out: the guest's chain-game session. Its credentials are kept, the chain API and the
 * push socket point at the servers it names.
 */
internal fun chatFreeObserver(errorHandler: RxErrorHandler) =
    object : ErrorHandleSubscriber<GameUrlBean.GameUrlDataBean>(errorHandler, false) {
        override fun onNext(t: GameUrlBean.GameUrlDataBean) {
            AppSPUtils.getInstance().commitput("tourist_sport_token", t.token)
            AppSPUtils.getInstance().commitput("tourist_user_account", t.account)
            AppSPUtils.getInstance().commitput("tourist_sport_id", t.id)
            connectSportServer(t.apiServerAddress, t.pushServerAddress)
        }
    }

/** Logged in: the member's chain-game session ("9g_sp" token). */
internal fun get9GSPTokenObserver(errorHandler: RxErrorHandler) =
    object : ErrorHandleSubscriber<Beans.SportInfoBean>(errorHandler, false) {
        override fun onNext(t: Beans.SportInfoBean) {
            connectSportServer(t.apiServerAddress, t.pushServerAddress)
        }
    }

/** The air-drop item is opened; its answer carries nothing to show. */
internal fun openItemObserver(errorHandler: RxErrorHandler) =
    object : ErrorHandleSubscriber<BaseResponse<*>>(errorHandler, false) {
        override fun onNext(t: BaseResponse<*>) {
        }
    }

private fun connectSportServer(apiServerAddress: String?, pushServerAddress: String?) {
    if (!apiServerAddress.isNullOrEmpty()) {
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(SP9GRetrofitServiceManager.getInstance(), apiServerAddress)
    }
    Constants.sport_ws_url = pushServerAddress ?: ""
    Sport188WSClientServer.getSIntance().init()
}
