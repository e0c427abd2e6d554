/*
 * onCreate wires row selection and the submit button, then getData loads the conditions.
 * mAdapter.select is the state the three paths share: getData keeps it across reloads by currency
 * name, a tap replaces it, and withdraw reads it. A successful withdrawal clears both inputs,
 * reloads the list and posts a balance refresh for other screens.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CashOutOrderBean
import com.ld.sport.http.bean.DrawCondition
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.MD5Utils
import com.ld.sport.ui.widget.EmptyView
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * The currencies the player can withdraw, with their balances (queryDrawConditionCurrency: a map
 * holding one withdrawal condition per currency); the current currency starts selected. Tapping a
 * currency selects it, which shows the turnover it still needs before a withdrawal. The amount and
 * fund password under the list withdraw from the selected currency to its first linked account
 * (saveDrawMoneyCurrency); without one, the player is offered to link one.
 */
class WithdrawalListActivity : BaseCustomerServiceActivity() {
    private val mAdapter = WIthdrawalListAdapter()

    override fun getLayoutId(): Int = R.layout.activity_withdrawal_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.draw_money))
        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.select = mAdapter.data[position]
            // Every row is rebound, so both the old and the new selection are redrawn.
            mAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener { withdraw() }
        getData()
    }

    private fun getData() {
        TicketControllerLoader.getInstance().queryDrawConditionCurrency().subscribe(object :
            ErrorHandleSubscriber<BaseResponse<HashMap<String, Any>>>(RxErrorHandler.newInstance(this)) {
            override fun onNext(response: BaseResponse<HashMap<String, Any>>) {
                // The map's values arrive untyped. Each value that is a Map goes through a Gson
                // JsonTree into a DrawCondition, and any other value is dropped. The list keeps
                // the order of the map's values.
                val gson = Gson()
                val conditions = response.data?.values.orEmpty()
                    .filter { it is Map<*, *> }
                    .map { gson.fromJson(gson.toJsonTree(it), DrawCondition::class.java) }
                // Keeps the selection by currency name across reloads, and falls back to
                // Constant.CURRENCY_TYPE when nothing was selected. For example, "USDT" selected
                // before a reload is found again. If that currency is no longer in the answer,
                // select becomes null and submit does nothing.
                mAdapter.select = conditions.firstOrNull { it.name == (mAdapter.select?.name ?: Constant.CURRENCY_TYPE) }
                // select is set before the new data, so the rows bind with it.
                mAdapter.setNewInstance(conditions.toMutableList())
                mAdapter.setEmptyView(EmptyView(this@WithdrawalListActivity))
            }
        })
    }

    private fun withdraw() {
        // With no currency selected, the button does nothing and shows no message.
        val condition = mAdapter.select ?: return
        // Only emptiness is checked here. The amount is trimmed but the password is not, so spaces
        // in the password are kept and hashed.
        val amount = findViewById<EditText>(R.id.et_amount).text.toString().trim()
        if (amount.isEmpty()) {
            ToastUtils.s(this, LanguageManager.getString(R.string.withdrawal_input_amount))
            return
        }
        val password = findViewById<EditText>(R.id.et_password).text.toString()
        if (password.isEmpty()) {
            ToastUtils.s(this, LanguageManager.getString(R.string.input_funds_password))
            return
        }
        // Bank accounts come before USDT entries, so a currency with both withdraws to its first
        // bank account. A null list counts as empty.
        val account = (condition.bankList.orEmpty() + condition.usdtList.orEmpty()).firstOrNull()
        if (account == null) {
            // BindWithdrawalAction opens the account manager for Constant.CURRENCY_TYPE, which can
            // differ from the currency selected here.
            TipsFragmentDialog(
                LanguageManager.getString(R.string.bind_withdrawal_way), "", LanguageManager.getString(R.string.cancle),
                LanguageManager.getString(R.string.go_bind), BindWithdrawalAction(this)
            ).show(supportFragmentManager, "")
            return
        }
        // The fund password is sent only as its MD5 hash, and condition.name is the currency
        // withdrawn from.
        val body = Beans.SaveDrawUSDTInfoBody3(
            account.bankId, amount, MD5Utils.getMD5(password), condition.name, account.type, account.bankNo, account.bankAccount
        )
        TicketControllerLoader.getInstance().saveDrawMoneyCurrency(body).subscribe(object :
            ErrorHandleSubscriber<BaseResponse<CashOutOrderBean>>(RxErrorHandler.newInstance(this)) {
            override fun onNext(response: BaseResponse<CashOutOrderBean>) {
                ToastUtils.s(this@WithdrawalListActivity, response.message)
                // The inputs are cleared only on success; after an error they stay for a retry.
                findViewById<EditText>(R.id.et_amount).setText("")
                findViewById<EditText>(R.id.et_password).setText("")
                // The reload shows the new balances and remaining turnover, and the event lets
                // balance views elsewhere refresh.
                getData()
                EventBus.getDefault().post(RefreshBlanceEventMessage())
            }
        })
    }

    companion object {
        /**
         * Entry point for other screens; the activity needs no extras.
         */
        fun startWithdrawalListActivity(context: Context) {
            context.startActivity(Intent(context, WithdrawalListActivity::class.java))
        }
    }
}
