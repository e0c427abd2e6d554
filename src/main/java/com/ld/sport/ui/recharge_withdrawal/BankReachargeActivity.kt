/*
 * Runs a deposit screen where the user picks or types an amount and a depositor name, then submits
 * a deposit order. onCreate fills the quick-amount grid with defaults, wires the listeners and
 * calls getData. getData fetches the limits and quick amounts from the server and replaces the
 * grid. The limits are held in minLimitAmount and maxLimitAmount and copied into the adapter; they
 * decide which grid taps are accepted and whether ll_submit is clickable. submint shows a loading
 * GIF, posts a 5-second reset and sends the order. On success it opens a details screen chosen by
 * the "depositType" extra, posts an event and finishes. onDestroy disposes both request
 * subscriptions and clears pending handler callbacks.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.WithdrawalWaitEventMessage
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.me.invite.DepositWithdrawalsActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.ToastUtils
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_reacharge_bank.*
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import java.text.DecimalFormat

class BankReachargeActivity : BaseCustomerServiceActivity() {
    /**
     * Set in onCreate before it is handed to the adapter, so it must not be read earlier.
     */
    lateinit var showDecimalFormat: DecimalFormat


    /**
     * Default quick amounts shown until getData returns, and reused (copied into a new list) when
     * the server sends no quick amounts.
     */
    var items = arrayListOf("100", "500", "1000", "5000", "10000", "50000")

    /**
     * Stays 0 until getData succeeds, so until then any non-negative amount passes the range
     * checks. Server values are truncated to Int, so a minimum of "99.9" becomes 99.
     */
    private var minLimitAmount = 0

    /**
     * Int.MAX_VALUE means no upper bound until getData replaces it.
     */
    private var maxLimitAmount = Int.MAX_VALUE
    var bankReachargeAdapter = BankReachargeAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_reacharge_bank
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
        // The "label" extra is required; the !! throws if the starting Intent lacks it.
        setTitleText(intent.getStringExtra("label")!!)
        iv_right_left.setImageResource(R.drawable.icon_deposit_withdrawals)
        iv_right_left.visibility = View.VISIBLE
        iv_right_left.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    DepositWithdrawalsActivity::class.java
                )
            )

        }
        // Pre-fills the depositor name from the stored "true_name" only when it is non-empty.
        val name = AppSPUtils.getInstance().getString("true_name")
        if (name != null && name.isNotEmpty()) et_name.setText(name)

        Glide.with(this).load(intent.getStringExtra("icon"))
            .placeholder(R.drawable.ledong_icon).into(iv_title)
        // The adapter's own limits are still 0 and 0 here, so every default amount is drawn in the
        // disabled grey until getData sets real limits and reloads the list.
        bankReachargeAdapter.setNewInstance(items)
        bankReachargeAdapter.showDecimalFormat = showDecimalFormat
        rlv.adapter = bankReachargeAdapter
        // Taps on amounts outside the limits are ignored. An accepted tap writes the amount into
        // et_amount, which also runs the TextWatcher below, and marks it as selected for
        // highlighting.
        bankReachargeAdapter.setOnItemClickListener { _, _, position ->
            val s = bankReachargeAdapter.data[position]
            if (s.toDouble() >= minLimitAmount && s.toDouble() <= maxLimitAmount) {
                et_amount.setText(bankReachargeAdapter.data[position])
                bankReachargeAdapter.select = s
                bankReachargeAdapter.notifyDataSetChanged()
            }
        }

        // Order of checks: the fast-click guard, then the empty-amount toast, then submint, which
        // does its own name and range checks.
        ll_submit.setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            if (et_amount.text.toString().trim().isEmpty()) {
                ToastUtils.s(this, LanguageManager.getString(R.string.choose_payment_amount))
                return@setOnClickListener
            }
            submint(et_amount.text.toString())
        }
        tv_big.setOnClickListener {
            startActivity(Intent(this, CustomerServiceActivity::class.java))
        }
        // Only swaps the border drawable of the amount field's container between focused and
        // unfocused styles.
        et_amount.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->  //hasFocus 获取焦点
                if (hasFocus) {
                    tl_amount.setBackgroundResource(R.drawable.bg_cb222f_25_stork) //获取焦点时执行的代码
                } else {
                    tl_amount.setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg)
                }
            }
        et_name.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->  //hasFocus 获取焦点
                if (hasFocus) {  //获取焦点时执行的代码
                    tl_name.setBackgroundResource(R.drawable.bg_cb222f_25_stork)
                } else {
                    tl_name.setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg)
                }
            }
        // The number keyboard allows a decimal point; AmountInputFilter further restricts what can
        // be typed.
        et_amount.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        et_amount.filters = arrayOf<InputFilter>(AmountInputFilter())

        et_amount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Enables ll_submit only when the text parses as a number within the limits. For
            // example, with limits of 100 to 50000, "99" disables it and "100" enables it. "0."
            // returns early and leaves the button as it was.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                val num = charSequence.toString()
                if (num == "0.") return
                if (charSequence.toString()
                        .toFloatOrNull() != null && num.toFloat() >= minLimitAmount && num.toFloat() <= maxLimitAmount
                ) {
                    ll_submit.setBackgroundResource(R.drawable.bg_cb222f_25_slide)
                    ll_submit.isClickable = true
                } else {
                    ll_submit.setBackgroundResource(R.drawable.bg_f5f5f5_25_slide)
                    ll_submit.isClickable = false
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        getData()
    }

    /**
     * Holds the 5-second loading timeout posted in submint.
     */
    private val handler = Handler()
    override fun onDestroy() {
        super.onDestroy()
        // Removing callbacks and disposing both requests keeps late results from touching views
        // after destruction.
        handler.removeCallbacksAndMessages(null)
        disposable?.dispose()
        limitDisposable?.dispose()
    }

    /**
     * Ends the loading state and cancels any pending timeout, so an earlier 5-second post cannot
     * fire later.
     */
    private fun showView() {
        handler.removeCallbacksAndMessages(null)
        Glide.with(this).clear(iv_loading_svg)
        tv_submit.visibility = View.VISIBLE
    }

    /**
     * Submits the order for the given amount and name, using the loading state to block repeat
     * sends.
     */
    fun submint(amount: String) {
        val trim = et_name.text.toString()
        if (trim.isEmpty()) {
            ToastUtils.s(this, LanguageManager.getString(R.string.input_depositor))
            return
        }
        // A GONE label means a request is already in flight, so a second submit is dropped here.
        if (tv_submit.visibility == View.GONE) return
        Glide.with(this).asGif().load(R.drawable.loading_img).into(iv_loading_svg)
        tv_submit.visibility = View.GONE
        // Restores the button after 5 seconds even if the request has not finished.
        handler.postDelayed({
            showView()
        }, 5000)
        disposable?.dispose()
        // The amount is resent as a Double string, so "100" is sent as "100.0".
        val d = amount.toDouble()
        // An out-of-range amount returns without a request, but the loading state stays until the
        // 5-second timeout.
        if (d > maxLimitAmount || d < minLimitAmount) {
            return
        }
        // The last argument is "1" when depositType is "0" and "3" for any other value, including
        // a missing extra.
        TicketControllerLoader.getInstance().saveMoneyOrderCurrency(
            d.toString(),
            Constant.CURRENCY_TYPE,
            et_name.text.toString(),
            "",
            if (intent.getStringExtra("depositType") == "0") "1" else "3"
        ).subscribe(
            object : ErrorHandleSubscriber<Beans.BankChargeBean>(
                RxErrorHandler.newInstance(
                    this
                )
            ) {
                override fun onError(t: Throwable) {
                    // Code 530 opens a dialog to modify the amount, and code 300 offers to bind a
                    // withdrawal method. Any other error goes to the default handler, and every
                    // branch then ends the loading state.
                    if (t is ApiException && t.code == 530) {
                        ModifyAmountFragmentDialog(
                            t.message!!,
                            ModifyAmountAction(this@BankReachargeActivity, t)
                        ).show(supportFragmentManager, "")

                    } else if (t is ApiException && t.code == 300) {
                        TipsFragmentDialog(
                            t.message ?: LanguageManager.getString(R.string.bind_withdrawal_way),
                            "",
                            LanguageManager.getString(R.string.cancle),
                            LanguageManager.getString(R.string.go_bind),
                            BindWithdrawalAction(this@BankReachargeActivity)
                        ).show(supportFragmentManager, "")
                    } else {
                        super.onError(t)
                    }
                    showView()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Kept so the next submint call and onDestroy can cancel this request.
                    disposable = d
                }

                override fun onNext(bankChargeBean: Beans.BankChargeBean) {

                    // A depositType of "0" opens the bank details screen; anything else opens the
                    // wallet screen. Both receive the response bean, the depositor name and
                    // showTips.
                    if (intent.getStringExtra("depositType") == "0") {
                        startActivity(
                            Intent(this@BankReachargeActivity, BankReachargeDetailsActivity::class.java)
                                .apply {
                                    putExtra("data", bankChargeBean as Serializable)
                                    putExtra("name", et_name.text.toString())
                                    putExtra("showTips", true)
                                })
                    } else {
                        startActivity(
                            Intent(this@BankReachargeActivity, WalletReachargeDetailsActivity::class.java)
                                .apply {
                                    putExtra("data", bankChargeBean as Serializable)
                                    putExtra("name", et_name.text.toString())
                                    putExtra("showTips", true)
                                })
                    }
                    // Posts the event before finish, so other listeners learn a new deposit is
                    // pending.
                    EventBus.getDefault().post(WithdrawalWaitEventMessage())
                    finish()
                }

                override fun onComplete() {
                    showView()
                }

            }
        )
    }

    /**
     * Loads the deposit limits, quick amounts and multiple for the current depositType; nothing
     * here changes the UI on failure beyond the default error handling.
     */
    fun getData() {
        TicketControllerLoader.getInstance()
            .queryDepositLimit("1", intent.getStringExtra("depositType"), Constant.CURRENCY_TYPE)
            .subscribe(
                object : ErrorHandleSubscriber<Beans.OfficeDepositPrant>(
                    RxErrorHandler.newInstance(this)
                ) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        limitDisposable = d
                    }

                    override fun onNext(t: Beans.OfficeDepositPrant) {
                        // Each limit is parsed to Double and then truncated to Int, so "100.50"
                        // becomes 100.
                        minLimitAmount = t.officeDeposit.gatherMin.toDouble().toInt()
                        maxLimitAmount = t.officeDeposit.gatherMax.toDouble().toInt()
                        // Shows the range using the display format with trailing zeros removed.
                        tv_quota.text = java.lang.String.format(
                            LanguageManager.getString(R.string.reacharge_amount_tips),
                            showDecimalFormat.format(t.officeDeposit.gatherMin.toDouble()).removeZero() + "-" +
                                showDecimalFormat.format(t.officeDeposit.gatherMax.toDouble()).removeZero()
                        )
                        // The limits are copied before setNewInstance below so the reloaded grid
                        // is drawn with them.
                        bankReachargeAdapter.minLimitAmount = minLimitAmount
                        bankReachargeAdapter.maxLimitAmount = maxLimitAmount
                        // Quick amounts come as a comma-separated list; fall back to the defaults
                        val depositQuickAmount = t.depositQuickAmount
                        if (depositQuickAmount.isNullOrEmpty()) {
                            bankReachargeAdapter.setNewInstance(ArrayList<String>(items))
                        } else {
                            val split = depositQuickAmount.split(",")
                            bankReachargeAdapter.setNewInstance(ArrayList<String>(split))
                        }
                        // Fills the reminder text with the server's depositMultiple.
                        tv_tips.text = java.lang.String.format(
                            LanguageManager.getString(R.string.reminder_pay_fail_tips3),
                            t.depositMultiple
                        )
                    }

                }
            )
    }

    /**
     * Holds the order request so it can be replaced or disposed.
     */
    var disposable: Disposable? = null

    /**
     * Holds the limits request so onDestroy can dispose it.
     */
    private var limitDisposable: Disposable? = null

}
