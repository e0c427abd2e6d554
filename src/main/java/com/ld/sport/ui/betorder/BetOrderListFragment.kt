package com.ld.sport.ui.betorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ld.sport.R
import com.ld.sport.ui.base.BaseFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * A list of the bet-orders tab (its layout has refreshLayout): loaded when shown and on each
 * pull, with a "no orders" text while empty.
 */
abstract class BetOrderListFragment : BaseFragment(), OnRefreshListener {

    abstract val adapter: BaseQuickAdapter<*, *>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bet_order_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener(this)
        onRefresh(refreshLayout)
    }

    /** Ends the pull (or the load-more) and shows whether anything is listed. */
    protected fun finish(refreshLayout: RefreshLayout, isRefresh: Boolean = true) {
        if (isRefresh) refreshLayout.finishRefresh() else refreshLayout.finishLoadMore()
        view?.findViewById<View>(R.id.tv_empty)?.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
    }
}
