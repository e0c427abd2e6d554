package com.ld.sport.ui.recharge_withdrawal

import android.widget.EditText
import com.ld.sport.R
import com.ld.sport.http.core.ApiException

/**
 * Confirming a code-530 answer: the amount the server asks for (its newAmount, which RxUtil puts in
 * the error's message) replaces the typed one and the order is submitted again. Without such an
 * amount nothing happens.
 */
class ModifyAmountAction(
    private val activity: BankReachargeActivity,
    private val error: ApiException
) : () -> Unit {
    override fun invoke() {
        val amount = error.message
        if (amount.isNullOrEmpty()) return
        activity.findViewById<EditText>(R.id.et_amount).setText(amount)
        activity.submint(amount)
    }
}
