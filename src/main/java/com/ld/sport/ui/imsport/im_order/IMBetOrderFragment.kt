package com.ld.sport.ui.imsport.im_order

import com.ld.sport.config.Constant
import com.ld.sport.http.IMBetListInfoParentBean
import com.ld.sport.http.IMSportLoader
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.imbean.IMBetListInfoBody
import com.ld.sport.ui.betorder.BetOrderListFragment
import com.ld.sport.ui.utils.DateFormatUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * The IM orders of the last 7 days, open ones (getBetList) then settled ones (getStatement), in
 * the coin picked (IM plays in one currency at a time).
 */
class IMBetOrderFragment : BetOrderListFragment() {

    override val adapter = IMBetOrderAdapter()
    private var mCurrency = ""

    /** The coin the list shows; a different one empties the list first (cleanData). */
    val currency: String
        get() = mCurrency

    fun setCurrency(currency: String) {
        mCurrency = currency
        adapter.currency = currency
    }

    fun cleanData() {
        adapter.setList(null)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val now = System.currentTimeMillis()
        val body = IMBetListInfoBody()
        // The IM API reads these in the server's zone, as the server's own times are (DateFormatUtils).
        body.startDate = DateFormatUtils.getTimeZoneTime(now - 7L * 24 * 3600 * 1000, Constant.serviceTimeZone)
        body.endDate = DateFormatUtils.getTimeZoneTime(now, Constant.serviceTimeZone)
        IMSportLoader.getInstance().getBetList(body)
            .concatWith(IMSportLoader.getInstance().getStatement(body, body.startDate, body.endDate))
            .toList().toObservable()
            .subscribe(object : ErrorHandleSubscriber<List<BaseResponse<IMBetListInfoParentBean>>>(RxErrorHandler.newInstance(activity)) {
                override fun onNext(responses: List<BaseResponse<IMBetListInfoParentBean>>) {
                    adapter.setList(responses.flatMap { it.data?.wagerList.orEmpty() })
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    finish(refreshLayout)
                }

                override fun onComplete() {
                    finish(refreshLayout)
                }
            })
    }
}
