/*
 * Loads FB bet orders from FbSportLoader 20 at a time and keeps only those whose cid maps to the
 * chosen coin. A refresh resets to page 1 and replaces the adapter's rows; a load-more moves to
 * the next page and appends. While its view exists, the fragment listens on EventBus: two messages
 * open cash-out dialogs in its child fragment manager, and a third reruns the refresh.
 */
package com.ld.sport.ui.betorder.fborder

import android.os.Bundle
import android.view.View
import com.ld.sport.R
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.bean.fb.FBOrderBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.RefreshBillEventMessage
import com.ld.sport.http.eventbus.ShowAdvanceDetailFragmentEventMessage
import com.ld.sport.http.eventbus.ShowConfirmAdvanceFragmentEventMessage
import com.ld.sport.ui.betorder.BetOrderListFragment
import com.ld.sport.ui.betorder.fb_inadvance.AdvanceSettlementDetailsFragment
import com.ld.sport.ui.betorder.fb_inadvance.FBParlayAdvanceSettlementSettingFragment
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The FB orders, 20 a page, of the coin picked (all coins when the currency is ""). The cash-out
 * offer of a row opens the cash-out sheet, its details link the cash-out details; a cash-out
 * reloads the list.
 */
class FBBetOrderFragment : BetOrderListFragment(), OnLoadMoreListener {

    override val adapter = FBBetOrderAdapter()
    /**
     * An empty string turns the coin filter off. setCurrency only stores the value, so a new coin
     * takes effect on the next load.
     */
    private var currency = ""
    /**
     * One-based page number. A refresh sets it to 1, a load-more raises it before the request, and
     * a failed load-more lowers it again.
     */
    private var page = 1

    fun setCurrency(currency: String) {
        this.currency = currency
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only load-more is wired here; the fragment itself is the listener.
        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        // Paired with the unregister in onDestroyView, so messages reach this list only while it
        // has a view.
        EventBus.getDefault().register(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        // Passing true makes onNext replace the rows instead of appending them.
        load(refreshLayout, true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raised before the request, so load asks for the following page: from page 1, the next
        // request is page 2.
        page++
        load(refreshLayout, false)
    }

    private fun load(refreshLayout: RefreshLayout, isRefresh: Boolean) {
        FbSportLoader.getInstance().getBetList(page, 20)
            .subscribe(object : ErrorHandleSubscriber<FBOrderBean>(RxErrorHandler.newInstance(activity)) {
                override fun onNext(bean: FBOrderBean) {
                    // Coin filtering happens on the client. A full page of 20 orders in other
                    // coins can therefore add no rows at all.
                    val records = bean.records.orEmpty()
                        .filter { currency.isEmpty() || FBSportLeagueMatchBeanFactory.getIdCurrency(it.cid) == currency }
                    if (isRefresh) adapter.setList(records) else adapter.addData(records)
                    // The end of the list is judged on the unfiltered records, so a page that the
                    // filter empties does not stop load-more.
                    if (bean.records.isNullOrEmpty()) refreshLayout.finishLoadMoreWithNoMoreData()
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    // Only a failed load-more steps back, so the next load-more asks for the same
                    // page again. For example, if page 3 fails, page drops to 2 and the retry
                    // requests 3.
                    if (!isRefresh && page > 1) page--
                    finish(refreshLayout, isRefresh)
                }

                override fun onComplete() {
                    // The refresh indicator is finished here and in onError, because an Rx stream
                    // that errors never completes.
                    finish(refreshLayout, isRefresh)
                }
            })
    }

    /** Only the list the user sees answers (the sport tab's and FBBetOrderActivity's may both exist). */
    private fun isShown() = isResumed && !isHidden && parentFragment?.isHidden != true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showCashOut(message: ShowConfirmAdvanceFragmentEventMessage) {
        if (!isShown()) return
        // The dialog gets the order and the parlay flag from the message and is shown with an
        // empty tag.
        FBParlayAdvanceSettlementSettingFragment(message.order, message.isParlay).show(childFragmentManager, "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showCashOutDetails(message: ShowAdvanceDetailFragmentEventMessage) {
        if (!isShown()) return
        val order = message.order
        // The details dialog gets the coin derived from the order's cid, the order's st as text,
        // and its sat, coc, cots and cops fields.
        AdvanceSettlementDetailsFragment(
            message.isParlay, FBSportLeagueMatchBeanFactory.getIdCurrency(order.cid), order.st.toString(),
            order.sat, order.coc, order.cots, order.cops
        ).show(childFragmentManager, "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBill(message: RefreshBillEventMessage) {
        // This handler is not gated by isShown, so every registered list reloads from page 1. It
        // does nothing if the view is already gone.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.let { onRefresh(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops messages once the view is torn down; registration happens again in the next
        // onViewCreated.
        EventBus.getDefault().unregister(this)
    }
}
