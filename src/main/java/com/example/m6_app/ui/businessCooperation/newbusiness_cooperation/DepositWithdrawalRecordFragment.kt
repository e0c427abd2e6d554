/*
 * Shows one account's agent deposit and withdrawal rows in a RecyclerView built in code. The
 * account goes from the constructor into the arguments in init and is read back in onViewCreated,
 * so a fragment the system recreates through the no-argument path still asks for the right
 * account. onViewCreated sets the empty view and makes one request, and its onNext hands that
 * page's rows to the adapter.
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
import com.ld.sport.http.HttpBody
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.widget.EmptyView

/**
 * A member's deposits and withdrawals (MemberRecordActivity page 1): the first page of
 * agentDepositRecord for the account, both kinds, no date range.
 */
class DepositWithdrawalRecordFragment(private var account: String = "") : Fragment() {
    init {
        arguments = bundleOf("account" to account)
    }

    private val adapter = MemberHelpDepositRecordAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            // Qualified with the fragment label because inside apply a bare adapter names the
            // RecyclerView's own property, which would then be assigned to itself.
            adapter = this@DepositWithdrawalRecordFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read from the arguments, not the field, because after recreation the field holds the
        // default "". A missing key also gives "".
        account = requireArguments().getString("account", "")
        adapter.setEmptyView(EmptyView(requireContext()))
        TicketControllerLoader.getInstance().agentDepositRecord(account, "", "", "1", "")
            .subscribe(object : ErrorHandleSubscriber<HttpBody.UserPrantBean<List<HttpBody.AgentDepositRecordBean>>>(
                RxErrorHandler.newInstance(requireContext())
            ) {
                override fun onNext(t: HttpBody.UserPrantBean<List<HttpBody.AgentDepositRecordBean>>) {
                    // toMutableList hands the adapter a new list of its own. An answer without a
                    // list passes null.
                    adapter.setNewInstance(t.list?.toMutableList())
                }
            })
    }
}
