/*
 * A right-hand drawer panel listing coins, with entries for recharge and withdrawal. Picking a
 * coin writes it to Constants.seleceCoin and Constant.CURRENCY_TYPE, then calls the optional
 * listener, redraws the list and posts the coin on EventBus, in that order. The recharge and
 * withdrawal entries check login first and cast the parent to DrawerLayout, so the view must sit
 * directly inside one, with a FragmentActivity as its context. showSetting and showSelectedCoin
 * swap between the settings view and the coin list.
 */
package com.ld.sport.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.ui.recharge_withdrawal.RechargeListActivity
import com.ld.sport.ui.recharge_withdrawal.WithdrawalListActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.SelectCoinUtils
import org.greenrobot.eventbus.EventBus

class RightChargeCashCoinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Null until setOnSelectCoinListener is called; selection still updates the shared state and
     * EventBus without it.
     */
    private var listener: ((CoinBean) -> Unit)? = null


    var trcv: TitleRightCoinView? = null


    var mAdapter = RightChargeChshCoinAdapter()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_right_charge_cash_coin, this)
        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->

            Constants.seleceCoin = mAdapter.data[position]
            Constant.CURRENCY_TYPE = Constants.seleceCoin.name
            listener?.invoke(Constants.seleceCoin)
            // Redraws all rows after the shared selection changes.
            mAdapter.notifyDataSetChanged()
            EventBus.getDefault().post(Constants.seleceCoin)
        }

        initListener()
    }

    fun initListener() {
        findViewById<View>(R.id.ll_recharge).setOnClickListener {
            // When the user is not logged in, the drawer closes instead of opening the page.
            if(!AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)){
                (parent as DrawerLayout).closeDrawer(Gravity.END)
            }else{
                // Recharge leaves the drawer open, while withdrawal below closes it after starting
                // the page.
                RechargeListActivity.startRechargeListActivity(context)
            }

        }
        findViewById<View>(R.id.ll_withdrawal).setOnClickListener {
            if(!AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)){
                (parent as DrawerLayout).closeDrawer(Gravity.END)
            }else{
                WithdrawalListActivity.startWithdrawalListActivity(context)
                (parent as DrawerLayout).closeDrawer(Gravity.END)
            }

        }
    }

    fun showSetting() {
        findViewById<RightSettingView>(R.id.setting_view).visibility = VISIBLE
        findViewById<RecyclerView>(R.id.rlv).visibility = GONE
    }

    fun showSelectedCoin() {
        findViewById<RightSettingView>(R.id.setting_view).visibility = GONE
        findViewById<RecyclerView>(R.id.rlv).visibility = VISIBLE

    }

    fun setCoinData(list: List<CoinBean>) {
        // Hands the adapter a mutable copy of the given list.
        mAdapter.setNewInstance(list.toMutableList())
    }

    /**
     * 选择币种
     */
    fun setOnSelectCoinListener(listener: (CoinBean) -> Unit = {}) {
        this.listener = listener
    }

    /**
     * 与TitleRightCoinView 关联
     */
    fun setTitleRightCoinView(trcv: TitleRightCoinView) {
        this.trcv = trcv
    }

    fun setTrcvData() {
        // Refreshes the linked title view from the current selection, which needs both of its
        // views present; without a linked view it only redraws the list.
        trcv?.let { SelectCoinUtils.setViewData(context, it.tvBalanceView!!, it.ivCoinView!!, false) }
        mAdapter.notifyDataSetChanged()
    }

    fun notifyDataSetChanged() {
        // Reloads from the shared Constants.allCooin, not from the list last passed to
        // setCoinData.
        mAdapter.setNewInstance(Constants.allCooin)
    }
}
