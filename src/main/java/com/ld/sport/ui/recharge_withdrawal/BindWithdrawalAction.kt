package com.ld.sport.ui.recharge_withdrawal

import android.app.Activity
import android.content.Intent
import com.ld.sport.config.Constant
import com.ld.sport.ui.me.security_center.AccountManageActivity

/**
 * Answer to a deposit refused for want of a withdrawal method (code 300): opens the account
 * manager for the current currency, where one is linked.
 */
class BindWithdrawalAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(
            Intent(activity, AccountManageActivity::class.java).putExtra("currencyType", Constant.CURRENCY_TYPE)
        )
    }
}
