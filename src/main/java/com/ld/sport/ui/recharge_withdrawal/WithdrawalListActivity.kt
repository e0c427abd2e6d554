package com.ld.sport.ui.recharge_withdrawal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.DrawCondition
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.widget.EmptyView

/**
 * The currencies the player can withdraw, with their balances (queryDrawConditionCurrency: a map
 * holding one withdrawal condition per currency). Tapping a currency selects it, which shows the
 * turnover it still needs before a withdrawal.
 */
class WithdrawalListActivity : BaseCustomerServiceActivity() {
    private val mAdapter = WIthdrawalListAdapter()

    override fun getLayoutId(): Int = R.layout.activity_plain_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.draw_money))
        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.select = mAdapter.data[position]
            mAdapter.notifyDataSetChanged()
        }
        TicketControllerLoader.getInstance().queryDrawConditionCurrency().subscribe(object :
            ErrorHandleSubscriber<BaseResponse<HashMap<String, Any>>>(RxErrorHandler.newInstance(this)) {
            override fun onNext(response: BaseResponse<HashMap<String, Any>>) {
                val gson = Gson()
                val conditions = response.data?.values.orEmpty()
                    .filter { it is Map<*, *> }
                    .map { gson.fromJson(gson.toJsonTree(it), DrawCondition::class.java) }
                mAdapter.setNewInstance(conditions.toMutableList())
                mAdapter.setEmptyView(EmptyView(this@WithdrawalListActivity))
            }
        })
    }

    companion object {
        fun startWithdrawalListActivity(context: Context) {
            context.startActivity(Intent(context, WithdrawalListActivity::class.java))
        }
    }
}
