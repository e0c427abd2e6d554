/*
 * Drives a third-party deposit screen: on start it loads the deposit limits and channels for the
 * depositType extra, preselects the first channel, and builds tappable amount chips from that
 * channel's fixed, quick or generated amounts. Picking a channel rewrites the shared decimal
 * format, the limits, the bank choice and the chip list. A text watcher enables the submit button
 * only while the typed amount lies within the channel's gatherMin to gatherMax range. Submitting
 * either posts one order for pay way "4" or runs a chain that creates an order, updates it, and
 * then opens a payment page, a URL lookup or a details screen. Every order request stores its
 * subscription in disposable, and the submit text's visibility acts as a busy flag that showView
 * or a five-second timer restores.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.AmountBean
import com.ld.sport.http.bean.OrderBean
import com.ld.sport.http.bean.SaveThreeOrderRequestBean
import com.ld.sport.http.bean.ThreeDepositBean
import com.ld.sport.http.bean.ThreeOrderResponseBean
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.invite.DepositWithdrawalsActivity
import com.ld.sport.ui.me.security_center.AccountManageActivity
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.webview.ChargeWebActivity
import com.ld.sport.ui.widget.NoH5NetWorkFragmentDialog
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.ToastUtils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Collections
import java.util.Random

import kotlin.math.pow

class OtherReachargeActivity : BaseCustomerServiceActivity() {
    /**
     * Holds the subscription of whichever order request ran last; each order call overwrites it,
     * saveOrder disposes it before a new submit, and onDestroy disposes it.
     */
    var disposable: Disposable? = null
    /**
     * Subscription of the deposit limit query from getData, kept apart from disposable so an order
     * request cannot overwrite it.
     */
    private var limitDisposable: Disposable? = null
    /**
     * Copied from the selected channel's gatherMax in setAmount, and used to choose how chip
     * amounts are generated and which chips stay clickable.
     */
    private var maxLimitAmount:Double = 0.0
    private var minLimitAmount:Double = 0.0
    /**
     * Currently selected channel; the amount watcher reads its limits and every order request
     * reads its business id, so submitting before getData sets it would fail on the non-null
     * assertion.
     */
    var selest: ThreeDepositBean? = null
    lateinit var showDecimalFormat:DecimalFormat
    /**
     * Bank list of the selected channel; null hides the bank picker's effect, since the select row
     * only opens a dialog when this is set.
     */
    private var vndBank:MutableList<Beans.VndBankBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The display format comes from the global precision and is used only to show the limits
        // and chip amounts. The input precision is held separately in decimal, per channel.
        showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
        // Must be set before the amount adapter gets any data, because the adapter formats chip
        // amounts with it.
        adapter.showDecimalFormat = showDecimalFormat
        var type = intent.getStringExtra("label")
        findViewById<ImageView>(R.id.iv_right_left).setImageResource(R.drawable.icon_deposit_withdrawals)
        findViewById<ImageView>(R.id.iv_right_left).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right_left).setOnClickListener {
            var intent = Intent(this, DepositWithdrawalsActivity::class.java)
            startActivity(intent)
        }
        // The label extra is required; a missing label throws here.
        setTitleText(type!!)
        Glide.with(this)
            .load(intent?.getStringExtra("icon"))
            .placeholder(R.drawable.ledong_icon)
            .into(findViewById(com.kcaacdd.gcvc.R.id.iv_title))
        findViewById<ImageView>(com.kcaacdd.gcvc.R.id.iv_title).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rlv_passageway).adapter = otherPassagewayReachargeAdapter
        // Selecting a channel marks it in the adapter, rebuilds the input precision from its
        // toFixed and then resets limits, bank and chips through setAmount.
        otherPassagewayReachargeAdapter.setOnItemClickListener { adapter, view, position ->
            otherPassagewayReachargeAdapter.selest = otherPassagewayReachargeAdapter.data[position]
            otherPassagewayReachargeAdapter.notifyDataSetChanged()
            selest = otherPassagewayReachargeAdapter.selest!!
            val toFixed = selest!!.getToFixed()
            // Builds a pattern with toFixed zeros after the point: toFixed 2 gives 10^2 = 100,
            // "100" without the "1" is "00", so the pattern is "0.00"; toFixed 0 gives 1, leaving
            // "0.".
            decimal = Constants.getDefaultDecimalFormat("0."+ (10.0.pow(toFixed.toDouble())).toInt().toString().replace("1", ""))
            // Rounding down keeps a formatted amount from ever exceeding the value it was derived
            // from, such as a channel maximum.
            decimal.roundingMode = RoundingMode.DOWN
            setAmount(otherPassagewayReachargeAdapter.selest!!)
        }
        // Chips marked unclickable by setLimitAmountBackground are ignored. Otherwise exactly one
        // chip is checked and its amount is written into the field, which fires the text watcher
        // that enables or disables submit.
        adapter.setOnItemClickListener { adapter, view, position ->
            val list = adapter.data
            if (!(list[position] as AmountBean).isClickable()){
                return@setOnItemClickListener
            }
            for (i in list.indices) {
                (list[i] as AmountBean).setChecked(i == position)
            }
            val amount = (list[position] as AmountBean).getAmount()
            findViewById<EditText>(R.id.et_amount).setText(amount)
            adapter.notifyDataSetChanged()
        }

        findViewById<RecyclerView>(R.id.rlv).adapter = adapter

        // The bank picker opens only when the selected channel has banks; the chosen bank's code
        // replaces vndBankCode, which later goes into the order request.
        findViewById<LinearLayout>(R.id.ll_channel_select).setOnClickListener {
            if (vndBank != null){
                SelectVndBankFragmentDialog(vndBank!!) { bank ->
                    findViewById<TextView>(R.id.tv_channel).text = bank.name
                    vndBankCode = bank.code
                }.show(supportFragmentManager, "")
            }

        }

        // Fast repeat taps are dropped, and an empty amount shows a prompt instead of submitting.
        findViewById<FrameLayout>(R.id.ll_login).setOnClickListener {
            if (NoDoubleClickUtils.isFastClick())return@setOnClickListener
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_amount).text.toString().trim())) {
                ToastUtils.s(this@OtherReachargeActivity, LanguageManager.getString(R.string.choose_payment_amount))
                return@setOnClickListener
            }
            saveOrder()
        }
        // 设置输入类型为数字和小数点
        findViewById<EditText>(R.id.et_amount).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Rebuilds the text as it would look after the edit and rejects the edit when the part
        // after the point would exceed the channel precision. With "0.00", changing "12.34" to
        // "12.345" gives 3 digits after the point, more than 2, so "" discards the typed
        // character; returning null keeps the edit.
        findViewById<EditText>(R.id.et_amount).filters = arrayOf<InputFilter>(object : InputFilter {
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
                val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
                val dotIndex = result.indexOf(".")
                // 小数位数不超过当前通道的精度
                if (dotIndex >= 0 && result.length - dotIndex - 1 > decimal.maximumFractionDigits) {
                    return ""
                }
                return null
            }
        })

        findViewById<EditText>(R.id.et_amount).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // "0." is a partial entry on the way to a decimal, so the button keeps its
                // previous state instead of being disabled.
                if (s.toString() =="0."){
                    return
                }
                val value = s.toString().toFloatOrNull()
                val min = selest?.getGatherMin()?.toFloat()
                val max = selest?.getGatherMax()?.toFloat()
                // An empty or unparsable amount, or no selected channel, yields null and leaves
                // the submit button grey and unclickable.
                if (value != null && min != null && max != null && value >= min && value <= max) {
                    findViewById<FrameLayout>(R.id.ll_login).setBackgroundResource(R.drawable.bg_cb222f_25_slide)
                    findViewById<FrameLayout>(R.id.ll_login).isClickable = true
                } else {
                    findViewById<FrameLayout>(R.id.ll_login).setBackgroundResource(R.drawable.bg_f5f5f5_25_slide)
                    findViewById<FrameLayout>(R.id.ll_login).isClickable = false
                }
            }

            override fun afterTextChanged(s: Editable) {
            }

        })
        // Applies down-rounding to the default two-place format in case it is used before getData
        // replaces it.
        decimal.roundingMode = RoundingMode.DOWN
        getData()
        findViewById<TextView>(R.id.tv_return).background =
            (resources.getDrawable(R.drawable.bg_fbeeef_6).mutate() as GradientDrawable).apply {
                setColor(Color.parseColor(Constants.overallColor.replace("#", "#33")))
            }
    }

    /**
     * A hidden submit text means a request is in flight, so repeated calls return early. The
     * five-second delayed showView restores the button if no callback does it first.
     */
    private fun saveOrder(){
        if (findViewById<TextView>(R.id.tv_submit).visibility == View.GONE)return
        Glide.with(this).asGif().load(R.drawable.loading_img).into(findViewById(R.id.iv_loading_svg))
        findViewById<TextView>(R.id.tv_submit).visibility = View.GONE
        handler.postDelayed({
            showView()
        }, 5000)
        disposable?.dispose()
        // Pay way "4" sends a single order request with way "2". Any other pay way goes through
        // the two-step create and update flow in updataSave.
        if (selest!!.getPayWay() == "4"){
            val bean = SaveThreeOrderRequestBean()
            bean.saveAmount = findViewById<EditText>(R.id.et_amount).text.toString().trim()
            bean.baseThreeBusinessId = selest!!.getBaseThreeBusinessId()
            bean.way = "2"
            // An empty bank code is left out of the request rather than sent blank.
            if (!TextUtils.isEmpty(vndBankCode))bean.bankCode = vndBankCode
            val flowable: Observable<BaseResponse<ThreeOrderResponseBean>> =
                TicketControllerLoader.getInstance().saveDigOrder(bean)
            val rxErrorHandler: RxErrorHandler = RxErrorHandler.newInstance(this)
            flowable.subscribe(object :
                ErrorHandleSubscriber<BaseResponse<ThreeOrderResponseBean>>(rxErrorHandler, false) {

                override fun onError(t: Throwable) {
                    super.onError(t)
                    showView()
                }

                override fun onComplete() {
                    showView()

                }

                override fun onSubscribe(d: Disposable){
                    super.onSubscribe(d)
                    disposable = d
                }

                // On code 200, opens the charge page with the returned payUrl, or with the bundled
                // pay.html asset when no URL came back. Any other code shows the response's error
                // text.
                override fun onNext(dataBaseResponse: BaseResponse<ThreeOrderResponseBean>) {
                    if (dataBaseResponse.code == 200) {
                        var url = ""
                        if (TextUtils.isEmpty(dataBaseResponse.data.payUrl)){
                            url = "file:///android_asset/pay.html"
                        }else url = dataBaseResponse.data.payUrl
                        ChargeWebActivity.startChargeWebActivity(this@OtherReachargeActivity, url, LanguageManager.getString(R.string.recharge), dataBaseResponse.data)

                    }else if (dataBaseResponse.code== 500) {
                        ToastUtils.s( this@OtherReachargeActivity, dataBaseResponse.data.error)
                    }else ToastUtils.s( this@OtherReachargeActivity, dataBaseResponse.data.error)
                }
            })
        }else updataSave()
    }

    /**
     * Ends the busy state: cancels the pending five-second fallback and every other posted
     * callback, stops the loading gif and shows the submit text again.
     */
    private fun showView(){
        handler.removeCallbacksAndMessages(null);
        Glide.with(this).clear(findViewById<ImageView>(R.id.iv_loading_svg))
        findViewById<TextView>(R.id.tv_submit).visibility = View.VISIBLE
    }

    /**
     * Drops the fallback timer and both live subscriptions so no callback touches the views after
     * the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null);
        disposable?.dispose()
        limitDisposable?.dispose()
    }

    /**
     * First step of the two-step order flow. It creates the order, and its order number is passed
     * to updateThreeOrder. onComplete leaves the busy state alone, so the loading view stays up
     * until a later step or the five-second fallback ends it.
     */
    private fun updataSave() {
        val bean = SaveThreeOrderRequestBean()
        bean.saveAmount = findViewById<EditText>(R.id.et_amount).text.toString().trim()
        bean.baseThreeBusinessId = selest!!.getBaseThreeBusinessId()
        if (!TextUtils.isEmpty(vndBankCode))bean.bankCode = vndBankCode
        val observable: Observable<BaseResponse<OrderBean>> =
            TicketControllerLoader.getInstance().saveThreeOrder(bean)
        val rxErrorHandler: RxErrorHandler = RxErrorHandler.newInstance(this)
        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<OrderBean>>(rxErrorHandler,false) {
            override fun onError(t: Throwable) {
                this@OtherReachargeActivity.showView()
                // Error code 300 offers a dialog that opens account management for the current
                // currency type. Other errors show their message and then go to the shared error
                // handling.
                if (t is ApiException && t.code == 300){
                    val tipsFragmentDialog = TipsFragmentDialog(
                        t.message ?: LanguageManager.getString(R.string.bind_withdrawal_way),
                        "",
                        LanguageManager.getString(R.string.cancle),
                        LanguageManager.getString(R.string.go_bind)
                    ) {
                        val intent = Intent(this@OtherReachargeActivity, AccountManageActivity::class.java)
                        intent.putExtra("currencyType", Constant.CURRENCY_TYPE)
                        startActivity(intent)
                    }

                    tipsFragmentDialog.show(supportFragmentManager, "")
                }else{
                    ToastUtils.s(this@OtherReachargeActivity, t.message)
                    super.onError(t)
                }
            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable){
                super.onSubscribe(d)
                disposable = d
            }

            override fun onNext(orderBeanBaseResponse: BaseResponse<OrderBean>) {
                orderBeanBaseResponse.data?.apply {
                    updateThreeOrder(this.orderNo)
                }
            }
        })
    }

    /**
     * Second step: updates the created order. A 500 shows the error. A 200 either fetches a coin
     * payment order when ys is "1", opens the returned payUrl, or, with no payUrl, derives an
     * order number from LINE_URL plus html and looks up the payment URL.
     */
    private fun updateThreeOrder(orderNo: String) {
        val observable: Observable<BaseResponse<ThreeOrderResponseBean>> = TicketControllerLoader.getInstance().updateThreeOrder(orderNo)
        val rxErrorHandler: RxErrorHandler = RxErrorHandler.newInstance(this)
        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<ThreeOrderResponseBean>>(rxErrorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
                showView()
            }

            override fun onComplete() {
                showView()
            }

            override fun onSubscribe(d: Disposable){
                super.onSubscribe(d)
                disposable = d
            }

            override fun onNext(baseResponse: BaseResponse<ThreeOrderResponseBean>) {
                if (baseResponse.code == 500 && baseResponse.data != null) {
                    ToastUtils.s(this@OtherReachargeActivity, baseResponse.data.error)
                } else if (baseResponse.code == 200 && baseResponse.data != null) {
                    baseResponse.data?.apply {
                        if (ys == "1"){
                            queryP24COINPayOrder(orderNo)
                        }else{
                            if (TextUtils.isEmpty(payUrl)){
                                val url = ""
                                // Without a configured LINE_URL there is no page to build, so a
                                // dialog is shown instead.
                                if (TextUtils.isEmpty(Constant.LINE_URL)) {
                                    NoH5NetWorkFragmentDialog().show(this@OtherReachargeActivity.supportFragmentManager,"")
                                } else {
                                    val newUrl: String = Constant.LINE_URL + html
                                    try {
                                        val uri = Uri.parse(newUrl)
                                        // A missing orderNo query parameter becomes "", so
                                        // queryThreeOrderUrl is still called, with an empty
                                        // number. A malformed URL only prints its stack trace.
                                        val orderNo: String?= uri.getQueryParameter("orderNo") ?: ""
                                        queryThreeOrderUrl(orderNo?:url)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                            }else ChargeWebActivity.startChargeWebActivity(this@OtherReachargeActivity, payUrl, LanguageManager.getString(R.string.order_statue))

                        }
                    }

                }
            }
        })
    }

    /**
     * Puts the loading state back up before the lookup, then opens the returned URL on 200 or
     * shows the returned text on 500. showView ends the busy state on completion or error.
     */
    private fun queryThreeOrderUrl(orderNo: String) {
        Glide.with(this).asGif().load(R.drawable.loading_img).into(findViewById(R.id.iv_loading_svg))
        findViewById<TextView>(R.id.tv_submit).visibility = View.GONE

        val observable: Observable<BaseResponse<String>> = TicketControllerLoader.getInstance().queryThreeOrderUrl(orderNo)
        val rxErrorHandler: RxErrorHandler = RxErrorHandler.newInstance(this)
        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<String>>(rxErrorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
                showView()
            }

            override fun onComplete() {
                showView()
            }

            override fun onSubscribe(d: Disposable){
                super.onSubscribe(d)
                disposable = d
            }

            override fun onNext(baseResponse: BaseResponse<String>) {
                if (baseResponse.code == 500 && baseResponse.data != null) {
                    ToastUtils.s(this@OtherReachargeActivity, baseResponse.data)
                } else if (baseResponse.code == 200 && baseResponse.data != null) {
                    ChargeWebActivity.startChargeWebActivity(this@OtherReachargeActivity, baseResponse.data, LanguageManager.getString(R.string.order_statue))
                }
            }
        })
    }

    /**
     * Fetches the coin payment order and, on a 200 with data, opens the details screen with the
     * bean passed as the data extra. It does not touch the busy state itself.
     */
    private fun queryP24COINPayOrder(orderNo: String) {
        val observable: Observable<BaseResponse<Beans.P24CoinBean>> = TicketControllerLoader.getInstance().queryP24COINPayOrder(orderNo)
        val rxErrorHandler: RxErrorHandler = RxErrorHandler.newInstance(this)
        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<Beans.P24CoinBean>>(rxErrorHandler) {
            override fun onSubscribe(d: Disposable){
                super.onSubscribe(d)
                disposable = d
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {
            }

            override fun onNext(baseResponse: BaseResponse<Beans.P24CoinBean>) {
                if (baseResponse.code == 200 && baseResponse.data != null) {
                    var intent = Intent(this@OtherReachargeActivity, OtherReachargeDetailsActivity::class.java)
                    intent.putExtra("data", baseResponse.data)
                    startActivity(intent)
                }
            }
        })
    }

    /**
     * Default chip amounts; setAmount clears or replaces this list for each selected channel.
     */
    private var amount_array:ArrayList<String> = arrayListOf("301", "1004", "5005", "15009", "49884")
    /**
     * Input precision of the selected channel. It is used by the amount input filter and by
     * getRandom, and rebuilt whenever a channel is loaded or picked.
     */
    var decimal:DecimalFormat = Constants.getDefaultDecimalFormat("0.00")
    /**
     * Bank code sent with an order; "" means the request carries no bank code.
     */
    var vndBankCode = ""

    /**
     * Loads deposit limits and channels with type "1", the depositType extra and the current
     * currency type. The first channel drives the initial precision, selection and chips, so the
     * response must hold at least one channel.
     */
    fun getData(){
        val observable: Observable<Beans.OfficeDepositPrant> = TicketControllerLoader.getInstance()
            .queryDepositLimit("1", intent.getStringExtra("depositType"), Constant.CURRENCY_TYPE)
        val rxErrorHandler = RxErrorHandler.newInstance(this)
        observable.subscribe(object :
            ErrorHandleSubscriber<Beans.OfficeDepositPrant>(rxErrorHandler) {
            override fun onSubscribe(d: Disposable){
                super.onSubscribe(d)
                limitDisposable = d
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {
            }

            override fun onNext(bean: Beans.OfficeDepositPrant) {
                // The tips text is filled with the deposit multiple from the response.
                findViewById<TextView>(R.id.tv_tips).text = String.format(
                    LanguageManager.getString(R.string.reminder_pay_fail_tips3),
                    bean.depositMultiple
                )
                val toFixed = bean.threeDeposit!![0].getToFixed()
                decimal = Constants.getDefaultDecimalFormat("0."+ (10.0.pow(toFixed.toDouble())).toInt().toString().replace("1", ""))
                decimal.roundingMode = RoundingMode.DOWN
                otherPassagewayReachargeAdapter.setNewInstance(bean.threeDeposit.toMutableList())
                selest = bean.threeDeposit!![0]
                otherPassagewayReachargeAdapter.selest = selest
                setAmount(bean.threeDeposit!![0])
            }


        })
    }

    /**
     * Applies a channel to the screen: bank picker with its first bank preselected, bonus label,
     * limit text, then chip amounts, in this priority: fixed amounts lock the field to chip picks;
     * otherwise quick amounts are used with free typing; otherwise amounts are generated.
     */
    private fun setAmount(btcTypeCoinBean: ThreeDepositBean) {
        if (btcTypeCoinBean.vndBank != null && btcTypeCoinBean.vndBank.isNotEmpty()){
            findViewById<LinearLayout>(R.id.ll_channel).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_channel).text = btcTypeCoinBean.vndBank[0].name
            vndBankCode = btcTypeCoinBean.vndBank[0].code
            vndBank = btcTypeCoinBean.vndBank
        }else{
            findViewById<LinearLayout>(R.id.ll_channel).visibility = View.GONE
            vndBank = null
            vndBankCode = ""
        }
        // The bonus line is shown only for a positive preferential value, e.g. "5.00" becomes "5%"
        // after removeZero.
        if (!TextUtils.isEmpty(btcTypeCoinBean.preferential) && btcTypeCoinBean.preferential.toDouble()>0){
            findViewById<TextView>(R.id.tv_return).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_return).text = String.format(
                LanguageManager.getString(R.string.return_activity),
                btcTypeCoinBean.preferential.removeZero()+"%")
        }else findViewById<TextView>(R.id.tv_return).visibility = View.GONE
        val fixAmount = btcTypeCoinBean.fixAmount
        findViewById<TextView>(R.id.tv_quota).text = String.format(
            LanguageManager.getString(R.string.reacharge_amount_tips),
            showDecimalFormat.format(btcTypeCoinBean.gatherMin.toDouble()).removeZero()+"-"+
                showDecimalFormat.format(btcTypeCoinBean.gatherMax.toDouble()).removeZero())
        minLimitAmount = btcTypeCoinBean.gatherMin.toDouble()
        maxLimitAmount = btcTypeCoinBean.gatherMax.toDouble()
        // With fixed amounts the field is disabled, so the only way to enter an amount is a chip
        // tap, and the select hint is shown.
        if (!TextUtils.isEmpty(fixAmount)) {
            val amounts = fixAmount.split(",").toTypedArray()
            amount_array.clear()
            amount_array.addAll(amounts.asList())
            findViewById<EditText>(R.id.et_amount).isEnabled = false
            findViewById<TextView>(R.id.tv_select_tips).visibility = View.VISIBLE
        } else if (!TextUtils.isEmpty(btcTypeCoinBean.quickAmount)) {
            val quickAmount = btcTypeCoinBean.quickAmount
            val amounts = quickAmount.split(",").toTypedArray()
            amount_array.clear()
            amount_array.addAll(amounts.asList())
            findViewById<EditText>(R.id.et_amount).isEnabled = true
            findViewById<TextView>(R.id.tv_select_tips).visibility = View.GONE
        } else {
            findViewById<EditText>(R.id.et_amount).isEnabled = true
            findViewById<TextView>(R.id.tv_select_tips).visibility = View.GONE
            // Ranges wider than 5 get five generated amounts from getRandom. Narrower ranges list
            // each whole step from the minimum: min 10 and max 13 give size 4 and the chips
            // "10.0", "11.0", "12.0", "13.0".
            if (maxLimitAmount - minLimitAmount > 5) {
                val toFixed: Int = btcTypeCoinBean.getToFixed().toInt()
                amount_array = getRandom(minLimitAmount, maxLimitAmount, toFixed)
            } else {
                val size = (maxLimitAmount - minLimitAmount).toInt() + 1
                amount_array = arrayListOf<String>()
                for (i in 0 until size) {
                    amount_array.add((minLimitAmount + i).toString())
                }
            }
        }
        // Chips are rebuilt from scratch each time so a previous channel's chips and checks do not
        // carry over.
        if (amountBeanList.isNotEmpty())amountBeanList.clear()
        for (e in amount_array.indices){
            val amountBean = AmountBean()
            amountBean.setAmount(amount_array[e])
            amountBean.setChecked(false)
            amountBeanList.add(amountBean)
        }
        setLimitAmountBackground(minLimitAmount, maxLimitAmount)
    }

    private val amountBeanList = ArrayList<AmountBean>()
    /**
     * Marks chips outside the limits as unchecked and unclickable, clearing the field if a checked
     * chip goes out of range. When both limits are equal, out-of-range chips stay clickable. Each
     * chip amount must parse as a double or this throws.
     */
    private fun setLimitAmountBackground(minLimit: Double, maxLimit: Double){
        for (i in 0 until amountBeanList.size){
            val amount = amountBeanList[i].getAmount()
            val subscript = amount.toDouble()
            if (subscript < minLimit || subscript > maxLimit) {
                if ((maxLimit != minLimit)){
                    //超出金额限度，修改不可选中状态
                    if (amountBeanList[i].isChecked) {
                        findViewById<EditText>(R.id.et_amount).setText("")
                    }
                    amountBeanList[i].setChecked(false)
                    amountBeanList[i].setClickable(false)
                }else{
                    amountBeanList[i].setClickable(true)
                }
            }else{
                amountBeanList[i].setClickable(true)
            }
        }
        // The adapter receives a copy, so the next clear of amountBeanList does not empty the data
        // it is showing.
        adapter.setNewInstance(ArrayList(amountBeanList))
    }

    /**
     * Produces five sorted amounts spread between the limits. Each draw takes nextInt(10^toFixed)
     * / 10^toFixed as a fraction in [0, 1) and scales it into the range. With min 100, max 1000
     * and toFixed 2, a draw of 37 gives 0.37 × 900 + 100 = 433. Amounts are formatted with the
     * channel precision, rounding down.
     */
    private fun getRandom(minValue:Double, maxValue:Double, toFixed:Int): ArrayList<String> {
        val sumArr = ArrayList<String>()
        val diffArr = java.util.ArrayList<Double>().apply {
            var i = 0
            do {
                i++
                val digit = 10.0.pow(toFixed)
                val rand01 = Random().nextInt(digit.toInt()) / digit
                val num = rand01 * (maxValue - minValue) + minValue
                this.add(num)
            } while (i <= 4)
        }.also {
            Collections.sort(it)
        }
        for (sumArrIndex in diffArr.indices) {
            sumArr.add(decimal.format(diffArr[sumArrIndex]).removeZero())
        }
        //避免精度丢失
        sumArr[0] = decimal.format(minValue).removeZero()
        sumArr[4] = decimal.format(maxValue).removeZero()
        return sumArr
    }

    /**
     * Channel list adapter; its selest marks the highlighted channel and mirrors the activity's
     * own selest.
     */
    var otherPassagewayReachargeAdapter = OtherPassagewayReachargeAdapter()
    var adapter = OtherReachargeAmountAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_reacharge_other
    }

    /**
     * Main-thread handler that runs the five-second busy fallback; showView and onDestroy clear
     * it.
     */
    private val handler = Handler()
}
