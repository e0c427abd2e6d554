/*
 * Chooses the current coin from a fetched list and stores it, with the whole list, in Constants.
 * It then notifies the listener and afterwards publishes the choice to SelectCoinUtils._etState.
 */
package com.ld.sport.ui.utils

import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler

class SelectCoinDataSubscriber(private val listener: (list: List<CoinBean>) -> Unit, rxErrorHandler: RxErrorHandler) : ErrorHandleSubscriber<List<CoinBean>>(rxErrorHandler,false) {

    override fun onNext(t: List<CoinBean>) {
        // t[0] is read here, so the list is expected to be non-empty.
        if (Constant.CURRENCY_TYPE.isEmpty())
            Constant.CURRENCY_TYPE = t[0].name

        Constants.seleceCoin =  t.firstOrNull { it.name == Constant.CURRENCY_TYPE }



        // If the saved currency is not in the list, the first coin replaces it and CURRENCY_TYPE
        // is updated to match.
        if (Constants.seleceCoin == null) {
            Constants.seleceCoin = t[0]
            Constant.CURRENCY_TYPE = t[0].name
        }
        Constants.allCooin = t
        listener(t)
        SelectCoinUtils._etState.value = Constants.seleceCoin!!
    }


    override fun onError(t: Throwable) {
        super.onError(t)

    }

    override fun onComplete() {

    }
}
