/*
 * Lists one account's game report, one game per row, in a RecyclerView built in code. As in
 * DepositWithdrawalRecordFragment, the account travels through the arguments, so a recreated
 * fragment still has it. The adapter is built over rows, and onNext refills that same list in
 * place before notifying the adapter. For this to work, rows must stay the one instance the
 * adapter holds.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.HttpBody
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.BusinessAgentGameDataBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessAgentGameDataListAdapter
import com.ld.sport.ui.widget.EmptyView

/**
 * A member's game record (MemberRecordActivity page 0): gameReport for the account, one game a
 * row with its valid bets and win/loss.
 */
class MemberGameRecordFragment(private var account: String = "") : Fragment() {
    init {
        arguments = bundleOf("account" to account)
    }

    /**
     * Never reassign this list. The adapter keeps this instance, so a new list here would leave it
     * showing the old rows.
     */
    private val rows = ArrayList<BusinessAgentGameDataBean>()
    private val adapter = BusinessAgentGameDataListAdapter(R.layout.layout_business_agent_game_data_item, rows)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MemberGameRecordFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        account = requireArguments().getString("account", "")
        adapter.setEmptyView(EmptyView(requireContext()))
        // No date range: the whole record.
        TicketControllerLoader.getInstance().gameReport(account, "", "", Constant.CURRENCY_TYPE)
            .subscribe(object : ErrorHandleSubscriber<List<HttpBody.GameReportBean>>(RxErrorHandler.newInstance(requireContext())) {
                override fun onNext(t: List<HttpBody.GameReportBean>) {
                    // Clearing first makes a second answer replace the rows rather than add to
                    // them. An empty answer leaves rows empty, so the empty view shows.
                    rows.clear()
                    // GameReportBean extends BusinessAgentGameDataBean, so the answer's items go
                    // straight into rows.
                    rows.addAll(t)
                    adapter.notifyDataSetChanged()
                }
            })
    }
}
