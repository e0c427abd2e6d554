package com.ld.sport.ui.betorder.fb_inadvance

import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * Answer to cancelling a scheduled cash-out: on success the sheet closes (the fragment's cancle),
 * errors go to the error handler.
 */
class SettlementCancelObserver(
    private val fragment: FBParlayAppointmentSettlementSettingFragment,
    rxErrorHandler: RxErrorHandler
) : ErrorHandleSubscriber<Any>(rxErrorHandler) {
    override fun onNext(t: Any) {
        fragment.cancle.invoke()
    }
}

/**
 * Answer to scheduling a cash-out of the payout typed (at least obtainable, formatted with
 * decimalFormat): on success the sheet closes, errors go to the error handler.
 */
class SettlementConfirmObserver(
    private val decimalFormat: DecimalFormat?,
    private val obtainable: BigDecimal,
    private val fragment: FBParlayAppointmentSettlementSettingFragment,
    rxErrorHandler: RxErrorHandler
) : ErrorHandleSubscriber<Any>(rxErrorHandler) {
    override fun onNext(t: Any) {
        fragment.cancle.invoke()
    }
}
