/*
 * Requests today's game orders for the chosen coin, from midnight to 23:59:59, in one page of up
 * to 50 platform rows. Each refresh replaces the list. Tapping a row opens GameBetInfoActivity
 * with the same time range, coin and the platform's serviceType.
 */
package com.ld.sport.ui.betorder.gameorder

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.QueryOrderOwnListRequestBean
import com.ld.sport.http.bean.QueryOrderOwnListResponseWrpperBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.betorder.BetOrderListFragment
import com.ld.sport.ui.language.LanguageManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Today's game orders per platform (turnover, count, profit) in the coin picked ("" all coins); a
 * platform opens its orders (GameBetInfoActivity) for the same day and coin.
 */
class GameBetOrderFragment : BetOrderListFragment() {

    override val adapter = ThreeGameOrderAdapter()
    /**
     * An empty string means all coins; it is read on each refresh and each tap.
     */
    private var currency = ""

    fun setCurrency(currency: String) {
        this.currency = currency
    }

    /**
     * Formats the device clock's date in the default time zone; the refresh and the tap both build
     * their day bounds from it.
     */
    private fun today() = SimpleDateFormat("yyyy-MM-dd").format(Date())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The extras repeat the refresh's day bounds and coin, so the detail screen covers the
        // same rows that were summed here.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            startActivity(Intent(requireActivity(), GameBetInfoActivity::class.java)
                .putExtra("startTime", "${today()} 00:00:00")
                .putExtra("endTime", "${today()} 23:59:59")
                .putExtra("serviceType", item.serviceType ?: "")
                .putExtra("title", item.platformName ?: "")
                .putExtra("day", LanguageManager.getString(R.string.today))
                .putExtra("index", 0)
                .putExtra("currencyType", currency))
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val request = QueryOrderOwnListRequestBean()
        request.startTime = "${today()} 00:00:00"
        request.endTime = "${today()} 23:59:59"
        request.page = "1"
        // Only the first page of 50 is requested, and this list has no load-more.
        request.pageCount = "50"
        // With no coin chosen the field stays unset, so the request is not limited to one coin.
        if (currency.isNotEmpty()) request.currencyType = currency
        TicketControllerLoader.getInstance().queryThreeOrder(request)
            .subscribe(object : ErrorHandleSubscriber<QueryOrderOwnListResponseWrpperBean>(RxErrorHandler.newInstance(activity)) {
                override fun onNext(response: QueryOrderOwnListResponseWrpperBean) {
                    // Replaces the rows on each reply.
                    adapter.setList(response.list)
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    // The refresh indicator is finished on error as well as on completion.
                    finish(refreshLayout)
                }

                override fun onComplete() {
                    finish(refreshLayout)
                }
            })
    }
}
