package com.ld.sport.ui.recharge_withdrawal

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.CopyUtils

/**
 * A saved bank deposit order ("data", a Beans.BankChargeBean): the bank, account and holder to
 * transfer to, the amount, the depositor ("name"), the order number and time, with copy buttons.
 * "showTips" shows the transfer hint under them.
 */
open class BankReachargeDetailsActivity : BaseCustomerServiceActivity() {
    override fun getLayoutId(): Int = R.layout.activity_reacharge_details

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.recharge_details))
        val bean = intent.getSerializableExtra("data") as Beans.BankChargeBean
        findViewById<TextView>(R.id.tv_bank_name).text = bean.bankName
        findViewById<TextView>(R.id.tv_bank_no).text = bean.bankNo
        findViewById<TextView>(R.id.tv_receiver).text = bean.receiver
        findViewById<TextView>(R.id.tv_amount).text = bean.amount
        findViewById<TextView>(R.id.tv_name).text = intent.getStringExtra("name")
        findViewById<TextView>(R.id.tv_order_number).text = bean.orderNo
        findViewById<TextView>(R.id.tv_create_time).text = bean.applyDate
        findViewById<View>(R.id.iv_copy_bank_no).setOnClickListener { CopyUtils.copyData(this, bean.bankNo) }
        findViewById<View>(R.id.iv_copy_receiver).setOnClickListener { CopyUtils.copyData(this, bean.receiver) }
        findViewById<View>(R.id.iv_copy_amount).setOnClickListener { CopyUtils.copyData(this, bean.amount) }
        findViewById<View>(R.id.tv_tips).visibility =
            if (intent.getBooleanExtra("showTips", false)) View.VISIBLE else View.GONE
    }
}
