/*
 * A bottom sheet that lists four rows through BetOrderScoreAdapter: stake, cashed-out stake,
 * cash-out return and state. Its values arrive as constructor properties and survive recreation
 * through the saved-state bundle, because the framework rebuilds a fragment with the no-argument
 * constructor, which the all-default parameters provide, and the properties would otherwise fall
 * back to their defaults.
 */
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
    var isParlay: Boolean = false,
    var currency: String? = null,
    var st: String = "",
    var sat: Double = 0.0,
    var coc: Int = 0,
    var cots: Double = 0.0,
    var cops: Double = 0.0
) : SportSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null on first creation, so the constructor values stand; on recreation each read falls
        // back to the current value when its key is missing.
        savedInstanceState?.let {
            isParlay = it.getBoolean("isParlay", isParlay)
            currency = it.getString("currency", currency)
            // The elvis keeps st non-null if the bundle returns null for this key.
            st = it.getString("st") ?: st
            sat = it.getDouble("sat", sat)
            coc = it.getInt("coc", coc)
            cots = it.getDouble("cots", cots)
            cops = it.getDouble("cops", cops)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isParlay", isParlay)
        outState.putString("currency", currency)
        outState.putString("st", st)
        outState.putDouble("sat", sat)
        outState.putInt("coc", coc)
        outState.putDouble("cots", cots)
        outState.putDouble("cops", cops)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_advance_settlement_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.iv_close).setOnClickListener { dismiss() }
        // Uses the decimals of the last coin whose name matches the currency, or 2 when none
        // matches or currency is null; a currency unknown to allCooin shows two decimals.
        val toFixed = Constants.allCooin.lastOrNull { it.name == currency }?.toFixed ?: 2
        val format = Constants.getShowDecimalFormat(toFixed)
        // A null currency leaves only the leading space, so the amounts show with no unit.
        val unit = " " + (currency ?: "")
        val adapter = BetOrderScoreAdapter()
        view.findViewById<RecyclerView>(R.id.rlv).adapter = adapter
        // Only st "5" shows settled; every other state, including the empty default, shows
        // confirmed.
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
