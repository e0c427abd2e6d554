package com.ld.sport.ui.betorder.fb_inadvance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.ui.betorder.BetOrderScoreAdapter
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.SportSheetDialogFragment

/**
 * What was cashed out of an FB order: its stake (sat), the stake cashed out so far (cots), what
 * the cash-outs returned (cops) and the order's state (st 5 settled), in the order's currency.
 */
class AdvanceSettlementDetailsFragment(
    var isParlay: Boolean,
    var currency: String?,
    var st: String,
    var sat: Double,
    var coc: Int,
    var cots: Double,
    var cops: Double
) : SportSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_advance_settlement_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.iv_close).setOnClickListener { dismiss() }
        val toFixed = Constants.allCooin.lastOrNull { it.name == currency }?.toFixed ?: 2
        val format = Constants.getShowDecimalFormat(toFixed)
        val unit = " " + (currency ?: "")
        val adapter = BetOrderScoreAdapter()
        view.findViewById<RecyclerView>(R.id.rlv).adapter = adapter
        adapter.setNewInstance(arrayListOf(
            Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.bet_amount), format.format(sat) + unit),
            Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.sport_cashed_out_stake), format.format(cots) + unit),
            Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.sport_cash_out_return), format.format(cops) + unit),
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.status),
                LanguageManager.getString(if (st == "5") R.string.settled else R.string.confirmed)
            )
        ))
    }
}
