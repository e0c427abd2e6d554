/*
 * Fills the base list with rebate rows: request() fetches them, show() replaces the adapter data,
 * and a tap on a row's button runs the base claim(), which then reloads the list and the balances.
 */
package com.ld.sport.ui.preferential

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.ui.utils.AppSPUtils
import io.reactivex.Observable

/**
 * The rebate tab: today's rebate per game type (queryTodayRebate2, in the current currency: the
 * sum over its platforms), each with a claim button (receiveRebate of that game type).
 */
class PreferentialRebateFragment : PreferentialListFragment<List<Beans.RebateParentBean>>() {
    override val mAdapter = object : BaseQuickAdapter<Beans.RebateParentBean, BaseViewHolder>(R.layout.item_rebate) {
        init {
            // Registers the button so its taps arrive through setOnItemChildClickListener rather
            // than the row click.
            addChildClickViewIds(R.id.tv_login)
        }

        override fun convert(holder: BaseViewHolder, item: Beans.RebateParentBean) {
            holder.setText(R.id.tv_name, item.name)
            // Each platform amount string is parsed and summed. For example, "1.5" and "2.25" give
            // 3.75, shown with getToFixed() decimals. An empty platform list shows 0.
            val due = item.plateformList.sumOf { it.amount.toDouble() }
            holder.setText(R.id.tv_amount, Constants.getShowDecimalFormat(Constants.getToFixed()).format(due))
        }
    }

    override fun request(): Observable<List<Beans.RebateParentBean>> = TicketControllerLoader.getInstance().queryTodayRebate2()

    override fun show(data: List<Beans.RebateParentBean>) {
        mAdapter.setNewInstance(data.toMutableList())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A logged-out player gets the login dialog and no claim is sent.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnItemChildClickListener
            claim(TicketControllerLoader.getInstance().receiveRebate(mAdapter.data[position].gameType))
        }
    }
}
