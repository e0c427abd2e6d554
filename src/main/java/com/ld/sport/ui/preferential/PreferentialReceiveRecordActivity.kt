/*
 * A single-load screen. onCreate attaches the adapter, then makes one queryTaskRecord call (empty
 * task type, page 1, PAGE_SIZE rows) and puts the answer in the list. There is no refresh or
 * paging, so a record past the first page is not shown.
 */
package com.ld.sport.ui.preferential

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.widget.EmptyView

/**
 * The task rewards the player has claimed (queryTaskRecord of every task type, the latest
 * PAGE_SIZE): what, when, and how much in which currency.
 */
class PreferentialReceiveRecordActivity : BaseCustomerServiceActivity() {
    private val mAdapter = object : BaseQuickAdapter<Beans.TaskRecordBean, BaseViewHolder>(R.layout.item_receive_record) {
        override fun convert(holder: BaseViewHolder, item: Beans.TaskRecordBean) {
            holder.setText(R.id.tv_name, item.remark)
            holder.setText(R.id.tv_time, item.createTime)
            // Each row reads "+", the amount passed through removeZero, a space and the currency
            // code.
            holder.setText(R.id.tv_amount, "+" + item.amount.removeZero() + " " + item.currencyType)
        }
    }

    /**
     * The plain list layout, shared with RechargeListActivity; rlv is its list.
     */
    override fun getLayoutId(): Int = R.layout.activity_plain_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.claim_records))
        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        // On an error the list stays blank with no empty view, since the empty view is set only in
        // onNext.
        TicketControllerLoader.getInstance().queryTaskRecord("", PAGE_SIZE, 1).subscribe(object :
            ErrorHandleSubscriber<Beans.TaskRecordParentBean>(RxErrorHandler.newInstance(this)) {
            override fun onNext(data: Beans.TaskRecordParentBean) {
                // The response's list becomes the adapter's data as it is.
                mAdapter.setNewInstance(data.list)
                mAdapter.setEmptyView(EmptyView(this@PreferentialReceiveRecordActivity))
            }
        })
    }

    companion object {
        /**
         * The size of the one page fetched; no later page is requested.
         */
        private const val PAGE_SIZE = 100
    }
}
