/*
 * Loads the methods once in onCreate and routes each tap by depositType to one of two form
 * screens. The form gets the label, icon and type as extras "label", "icon" and "depositType", so
 * it must read those keys.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.widget.EmptyView

/**
 * The deposit methods of the current currency (queryDepositCurrency). A tap opens the method's
 * form with its label, icon and deposit type: the bank ("0") and e-wallet ("3") transfers in
 * BankReachargeActivity, every other type's third-party channels in OtherReachargeActivity.
 */
class RechargeListActivity : BaseCustomerServiceActivity() {
    /**
     * Its rows are the response's deposit entries, each with a depositType, label and picImg.
     */
    private val mAdapter = RechargeAdapter()

    override fun getLayoutId(): Int = R.layout.activity_plain_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.charge))
        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean = mAdapter.data[position]
            // For example, "3" opens BankReachargeActivity, while "1" or a null type opens
            // OtherReachargeActivity.
            val form = if (bean.depositType == "0" || bean.depositType == "3") BankReachargeActivity::class.java
            else OtherReachargeActivity::class.java
            startActivity(
                Intent(this, form)
                    .putExtra("label", bean.label)
                    .putExtra("icon", bean.picImg)
                    .putExtra("depositType", bean.depositType)
            )
        }
        // A single request with no refresh. On an error the list stays blank with no empty view.
        TicketControllerLoader.getInstance().queryDepositCurrency().subscribe(object :
            ErrorHandleSubscriber<Beans.RechargeBean>(RxErrorHandler.newInstance(this)) {
            override fun onNext(data: Beans.RechargeBean) {
                mAdapter.setNewInstance(data.deposit)
                mAdapter.setEmptyView(EmptyView(this@RechargeListActivity))
            }
        })
    }

    companion object {
        /**
         * Entry point for other screens; the activity needs no extras.
         */
        fun startRechargeListActivity(context: Context) {
            context.startActivity(Intent(context, RechargeListActivity::class.java))
        }
    }
}
