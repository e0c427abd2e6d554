package com.ld.sport.ui.main

import android.view.View
import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.widget.TipsFragmentDialog

/**
 * A claimed red envelope: the amount it held.
 */
class ReceiveRedSuccessDialog(amount: String? = null) : TipsFragmentDialog(
    amount ?: "", LanguageManager.getString(R.string.receive_success), "", LanguageManager.getString(R.string.confirm)
) {
    init {
        setIvImageResource(R.drawable.icon_bet_success)
        setLeftViewVisibility(View.GONE)
    }
}

/**
 * A red envelope that could not be claimed: the server's reason.
 */
class ReceiveRedFailDialog(message: String? = null) : TipsFragmentDialog(
    message ?: "", "", "", LanguageManager.getString(R.string.confirm)
) {
    init {
        setIvImageResource(R.drawable.icon_bet_fail)
        setLeftViewVisibility(View.GONE)
    }
}
