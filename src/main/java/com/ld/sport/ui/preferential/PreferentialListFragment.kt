/*
 * A base for the promotion tabs. Each subclass supplies an adapter, a request and a way to show
 * its result. This class attaches the adapter to the list, drives the refresh layout and runs the
 * request. Data goes from request() through an ErrorHandleSubscriber into show(), and only then is
 * the empty view set. claim() is the one shared action: it sends a reward request, then reloads
 * through the same getData path and broadcasts a balance refresh.
 */
package com.ld.sport.ui.preferential

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ld.sport.R
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import com.ld.sport.ui.widget.EmptyView
import com.luck.picture.lib.tools.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus

/**
 * A pull-to-refresh list of the promotions tab (fragment_preferential_list). It loads when created,
 * when pulled and when shown again; a claim shows the server's message, reloads the list and has
 * the balances refreshed.
 */
abstract class PreferentialListFragment<T : Any> : Fragment(), OnRefreshListener {
    /**
     * Attached to the RecyclerView in onViewCreated; subclasses fill it from show().
     */
    protected abstract val mAdapter: BaseQuickAdapter<*, *>

    /**
     * Subscribed anew on every getData call, so it must give a fresh request each time.
     */
    protected abstract fun request(): Observable<T>

    protected abstract fun show(data: T)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_preferential_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        // Load-more is switched off, so only the pull-down refresh calls back into onRefresh.
        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        getData()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the change to shown reloads; hiding the tab sends no request.
        if (!hidden) getData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        getData()
    }

    private fun getData() {
        request().subscribe(object : ErrorHandleSubscriber<T>(RxErrorHandler.newInstance(activity)) {
            override fun onNext(data: T) {
                // The answer can arrive after the view is gone. Skipping it then keeps show() and
                // requireActivity() from running on a detached fragment.
                if (view == null) return
                show(data)
                // Set after the data arrives, so the empty view does not appear while the first
                // load is still running.
                mAdapter.setEmptyView(EmptyView(requireActivity()))
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                // Errors must also stop the refresh spinner. The view may already be gone, hence
                // the null checks.
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
            }

            override fun onComplete() {
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
            }
        })
    }

    /**
     * A failed claim goes only to the error handler, with no reload. On success the server's
     * message is toasted whatever it says, the list is re-queried so the claimed row updates, and
     * RefreshBlanceEventMessage tells balance views elsewhere to reload.
     */
    protected fun claim(request: Observable<BaseResponse<Any>>) {
        request.subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(RxErrorHandler.newInstance(activity)) {
            override fun onNext(data: BaseResponse<Any>) {
                ToastUtils.s(requireActivity(), data.message)
                getData()
                EventBus.getDefault().post(RefreshBlanceEventMessage())
            }
        })
    }
}
