package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.luck.picture.lib.tools.ToastUtils

/**
 * Deposit (extra "type" "1") or withdrawal ("2") that the agent makes for one member (extra
 * "account"), as the two buttons of a MemberManagerItemAdapter row ask; sent with agentDeposit.
 */
class FinancialCenterActivity : BaseCustomerServiceActivity() {

    override fun getLayoutId(): Int = R.layout.activity_financial_center

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val account = intent.getStringExtra("account") ?: ""
        val type = intent.getStringExtra("type") ?: "1"
        // The same labels as the row's buttons: deposit first, withdrawal second.
        setTitleText(LanguageManager.getString(R.string.deposit_amount_more).split("|")[if (type == "2") 1 else 0])
        findViewById<TextView>(R.id.tv_account).text = account
        val etAmount = findViewById<EditText>(R.id.et_amount)
        val etRemark = findViewById<EditText>(R.id.et_remark)
        etAmount.hint = LanguageManager.getString(R.string.choose_payment_amount)
        etRemark.hint = LanguageManager.getString(R.string.remark)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val amount = etAmount.text.toString().trim()
            if (amount.isEmpty()) {
                ToastUtils.s(this, LanguageManager.getString(R.string.choose_payment_amount))
                return@setOnClickListener
            }
            // agentDeposit(name, account, userStrType, fundType, remark): the member goes in name,
            // the amount in account, the currency in userStrType and the type in fundType.
            TicketControllerLoader.getInstance()
                .agentDeposit(account, amount, Constant.CURRENCY_TYPE, type, etRemark.text.toString().trim())
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(RxErrorHandler.newInstance(this)) {
                    override fun onNext(t: BaseResponse<Any>) {
                        ToastUtils.s(this@FinancialCenterActivity, LanguageManager.getString(R.string.success))
                        finish()
                    }
                })
        }
    }
}
