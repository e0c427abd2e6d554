/*
 * Lets the user set a reserved cash-out (settlement) amount for one order. The user picks the
 * amount with a seek bar or by typing into a text field, and each control keeps the other in step.
 * The order and its parlay flag go into the fragment arguments as JSON and are read back when the
 * view is created. Every amount falls between what has already been earned and the stake plus
 * `lwa`. An existing reservation with status 1 opens read-only until Modify is tapped. Confirm and
 * Cancel send reserve or cancel requests through `FbSportLoader`.
 */
package com.ld.sport.ui.betorder.fb_inadvance

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.fb.CancleFBBetCashOutBody
import com.ld.sport.http.bean.fb.FBBetCashOutBody
import com.ld.sport.http.bean.fb.FBOrderBean
import com.ld.sport.http.bean.fb.FBOrderRcoolBean
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils
import com.ld.sport.ui.widget.seekbar.TextSeekBar
import com.ld.sport.ui.widget.seekbar.event.Event
import com.ld.sport.ui.widget.seekbar.listener.SeekBarViewOnChangeListener

import io.reactivex.Observable

import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * 串关设置预约结算
 */
class  FBParlayAppointmentSettlementSettingFragment(
     var orderList: FBOrderBean.RecordsBean = FBOrderBean.RecordsBean(),
     var isParlay:Boolean = false,
     cancle: (() -> Unit)? = null
) : Fragment() {
    /**
     * With no callback passed, Cancel dismisses the parent when it is a DialogFragment and does
     * nothing otherwise.
     */
    var cancle: () -> Unit = cancle ?: { (parentFragment as? DialogFragment)?.dismiss() }
    init {
        // The order is stored in the arguments so that onViewCreated can rebuild it from there
        // instead of from the constructor properties.
        arguments = bundleOf("orderList" to Gson().toJson(orderList), "isParlay" to isParlay)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_parlay_appointment_settlement_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // From here on, `orderList` and `isParlay` are the copies read back from the arguments.
        orderList = Gson().fromJson(requireArguments().getString("orderList"), FBOrderBean.RecordsBean::class.java)
        isParlay = requireArguments().getBoolean("isParlay")
        TextWatcherCleanIconVisibilityUtils.textWatcherCleanIconVisibility(getView()!!.findViewById<TextView>(R.id.et),getView()!!.findViewById<View>(R.id.delete_black_bg_img1))
        getView()?.findViewById<TextSeekBar>(R.id.tvsb2)
            ?.setProspectProgressBarColor(Color.parseColor(Constants.overallColor))
        // Finds the coin whose name matches the order's currency, so its `toFixed` can set how
        // many decimals are shown.
        var currency = FBSportLeagueMatchBeanFactory.getIdCurrency(orderList.cid)
        val allCooin = Constants.allCooin
        var allCooinBean: CoinBean? = null
        // The list is scanned from the end, so if two coins share a name, the later one wins.
        for (i in allCooin.indices.reversed()) {
            val coinBean = allCooin[i]
            if (coinBean.name == currency.toString()) {
                allCooinBean = coinBean
                break
            }
        }
        // With no matching coin, both formats fall back to 2 decimals and the currency label is
        // left blank.
        val decimalFormat: DecimalFormat? = Constants.getDecimalFormat(allCooinBean?.toFixed ?: 2)
        val showDecimalFormat: DecimalFormat? = Constants.getShowDecimalFormat(allCooinBean?.toFixed ?: 2)
        if (allCooinBean != null){
            getView()?.findViewById<TextView>(R.id.tv_currency)?.text = allCooinBean.name
        }else{
            getView()?.findViewById<TextView>(R.id.tv_currency)?.text = ""
        }

        var sat =  orderList.sat.toString()
        // For example, with sat 100 and pr.amt 0.5, the amount already obtained is 50.
        var obtainable=BigDecimal(sat).multiply(BigDecimal(orderList.pr.amt))//已获得
        // The span above the earned amount that the seek bar covers. With lwa 80, it is 100 + 80 -
        // 50 = 130.
        var farFrom=BigDecimal(sat).add(BigDecimal(orderList.lwa)).subtract(obtainable)

        getView()?.findViewById<TextSeekBar>(R.id.tvsb2)
            ?.setThumbBackgroundColor(Color.parseColor(Constants.overallColor))
        getView()?.findViewById<EditText>(R.id.et)?.setText(decimalFormat?.format(obtainable.toDouble()))
        getView()?.findViewById<TextSeekBar>(R.id.tvsb2)?.addOnChangeListener(object :
            SeekBarViewOnChangeListener {
            override fun touch(percent: Float, eventType: Event) {
                getView()?.findViewById<TextSeekBar>(R.id.tvsb2)
                    ?.setText("${decimalFormat?.format(percent * 100)}" + "%")
                // Maps the bar fraction onto the amount range. At 0.5 this gives 50 + 130 × 0.5 =
                // 115. Setting the text also fires the text watcher, which moves the thumb again.
                getView()?.findViewById<EditText>(R.id.et)
                    ?.setText(decimalFormat?.format((farFrom.multiply(BigDecimal(percent.toString()))).add(obtainable).toDouble()
                    ))
            }
        })

        val profit2 = BigDecimal(sat).multiply(BigDecimal(orderList.pr.amt))//已获得
        // The top of the range is farFrom + obtained, which equals sat + lwa: 130 + 50 = 180 in
        // the example.
        val totalProfit = farFrom.add(profit2).toDouble()// 总收益

        // The thumb starts at 0. The label shows the field amount as a whole percent of the total,
        // so 50 / 180 gives "27%".
        getView()?.findViewById<TextSeekBar>(R.id.tvsb2)?.changePercent(0.0f,((getView()?.findViewById<EditText>(R.id.et)?.text.toString().toFloat()/BigDecimal(decimalFormat?.format(totalProfit)).toDouble())*100).toInt().toString()+"%")
        // The quota text shows the allowed range from the earned amount to the total, for example
        // 50-180.
        getView()?.findViewById<TextView>(R.id.tv_quota)?.text =  String.format(
            LanguageManager.getString(R.string.quota_usdt),
            showDecimalFormat?.format(profit2.toDouble())+"-" + showDecimalFormat?.format(totalProfit)
        )

        // 回显示已设置的结算金额和可编辑状态
        if (!orderList.rcool.isNullOrEmpty() && orderList.rcool!![0].st == 1 ) {
            // 状态为1允许修改
            getView()?.findViewById<LinearLayout>(R.id.ll_confirm)?.visibility = View.GONE
            // An existing reservation with status 1 opens read-only. The field cannot take focus,
            // the clear icon is disabled and the thumb turns grey until Modify is tapped.
            getView()?.findViewById<LinearLayout>(R.id.ll_modify)?.visibility = View.VISIBLE
            val rcool: FBOrderRcoolBean = orderList.rcool!![0]
            getView()?.findViewById<TextSeekBar>(R.id.tvsb2)?.isEnable = true
            getView()?.findViewById<TextSeekBar>(R.id.tvsb2)?.setThumbBackgroundColor(Color.parseColor("#999999"))

            // The watcher is not attached yet, so the thumb for the saved amount `cops` is set by
            // hand just below.
            getView()?.findViewById<EditText>(R.id.et)?.setText(decimalFormat?.format(rcool.cops))
            getView()?.findViewById<EditText>(R.id.et)?.isFocusable = false
            getView()?.findViewById<ImageView>(R.id.delete_black_bg_img1)?.isEnabled = false

            // The saved amount as a percent of the range. With cops 115, (115 - 50) / 130 × 100 =
            // 50, so the thumb goes to 0.5 and the label reads 115 / 180, which is "63%".
            var result=BigDecimal(getView()?.findViewById<EditText>(R.id.et)?.text.toString()).subtract(BigDecimal(decimalFormat?.format(profit2.toDouble()))).toDouble()/BigDecimal(decimalFormat?.format(farFrom.toDouble())).toDouble()*100
            getView()?.findViewById<TextSeekBar>(R.id.tvsb2)?.changePercent((result/100).toFloat(),((getView()?.findViewById<EditText>(R.id.et)?.text.toString().toFloat()/BigDecimal(decimalFormat?.format(totalProfit)).toDouble())*100).toInt().toString()+"%")
        }

        // The filter is added after the initial text is set, so it only applies to later edits.
        getView()?.findViewById<EditText>(R.id.et)
            ?.setFilters(arrayOf<InputFilter>(SettlementAmountFilter()))
        val drawable = resources.getDrawable(R.drawable.bg_f2e4e5_20) as GradientDrawable
        // Inserting "11" after the "#" of the theme colour gives a faint tint of it, used as the
        // confirm background while confirming is disabled.
        drawable.setColor(Color.parseColor(Constants.overallColor.replace("#","#11")))

        getView()?.findViewById<EditText>(R.id.et)?.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Runs for typing, for the seek bar writing a value and for the clear button. It sets
            // whether Confirm is enabled and where the thumb sits.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Empty or non-numeric text resets the bar to 0 and disables Confirm.
                if (orderList == null || TextUtils.isEmpty(s.toString()) || s.toString().toFloatOrNull() == null){
                    getView()?.findViewById<TextSeekBar>(R.id.tvsb2)?.changePercent(0.0f,(0).toString().toInt().toString()+"%")
                    getView()?.findViewById<TextView>(R.id.tv_confirm)?.isEnabled = false
                    getView()?.findViewById<LinearLayout>(R.id.ll_confirm)?.setBackground(drawable)
                }else{

                    if (orderList == null || TextUtils.isEmpty(s.toString())){

                    }else{
                        var s=s.toString()
                        var obtainable=BigDecimal(sat).multiply(BigDecimal(orderList.pr.amt))//已获得
                        var totalProfit=farFrom.add(obtainable).toDouble()

                        // An amount below what has already been earned cannot be confirmed.
                        if (!TextUtils.isEmpty(s) && obtainable.toDouble() >s.toDouble() ){
                            getView()?.findViewById<TextView>(R.id.tv_confirm)?.isEnabled = false
                            getView()?.findViewById<LinearLayout>(R.id.ll_confirm)?.setBackground(drawable)
                        }else if (!TextUtils.isEmpty(s) && s.toString().toFloat()> decimalFormat!!.format(totalProfit.toFloat()).toFloat()) {
                            // An amount above the total is clamped to the total, and the cursor
                            // moves to the end. Because setText fires this watcher again, the
                            // clamped value then goes through the normal branch.
                            getView()?.findViewById<EditText>(R.id.et)?.setText(decimalFormat.format(totalProfit.toFloat()))
                            getView()?.findViewById<EditText>(R.id.et)?.setSelection(getView()?.findViewById<EditText>(R.id.et)?.text.toString().length)
                            getView()?.findViewById<TextView>(R.id.tv_confirm)?.isEnabled = true
                            getView()?.findViewById<LinearLayout>(R.id.ll_confirm)?.setBackgroundResource(R.drawable.bg_cb222f_20)
                        }else {
                            getView()?.findViewById<TextView>(R.id.tv_confirm)?.isEnabled = true
                            getView()?.findViewById<LinearLayout>(R.id.ll_confirm)?.setBackgroundResource(R.drawable.bg_cb222f_20)
                        }


                        // Same mapping as above. A negative result, from an amount below the
                        // earned floor, pins the thumb at 0.
                        var result=BigDecimal(getView()?.findViewById<EditText>(R.id.et)?.text.toString()).subtract(BigDecimal(decimalFormat?.format(obtainable.toDouble()))).toDouble()/BigDecimal(decimalFormat?.format(farFrom.toDouble())).toDouble()*100
                        if(result<0){
                            getView()?.findViewById<TextSeekBar>(R.id.tvsb2)?.changePercent(0.0f,"0%")
                        }else{
                            getView()?.findViewById<TextSeekBar>(R.id.tvsb2)?.changePercent((result/100).toFloat(),((getView()?.findViewById<EditText>(R.id.et)?.text.toString().toFloat()/BigDecimal(decimalFormat?.format(totalProfit)).toDouble())*100).toInt().toString()+"%")
                        }

                    }
                }

            }
        })

        // Clearing the field sends the watcher down its empty-text branch, which disables Confirm.
        getView()?.findViewById<ImageView>(R.id.delete_black_bg_img1)?.setOnClickListener {
            getView()?.findViewById<EditText>(R.id.et)?.setText("")
        }

        // Turns the read-only view of a saved reservation back into edit mode: Confirm shows,
        // Modify hides, the field can take focus and the clear icon works again.
        getView()?.findViewById<TextView>(R.id.tv_modify)?.setOnClickListener {
            getView()?.findViewById<TextSeekBar>(R.id.tvsb2)?.isEnable = false

            getView()?.findViewById<ImageView>(R.id.delete_black_bg_img1)?.isEnabled = true
            getView()?.findViewById<TextSeekBar>(R.id.tvsb2)
                ?.setThumbBackgroundColor(Color.parseColor(Constants.overallColor))

            getView()?.findViewById<LinearLayout>(R.id.ll_confirm)?.visibility = View.VISIBLE
            getView()?.findViewById<LinearLayout>(R.id.ll_modify)?.visibility = View.GONE
            getView()?.findViewById<EditText>(R.id.et)?.isFocusable = true
            getView()?.findViewById<EditText>(R.id.et)?.isFocusableInTouchMode = true
        }

        getView()?.findViewById<TextView>(R.id.tv_canale)?.setOnClickListener {
            var body = CancleFBBetCashOutBody()
            // Cancels the reservation by the id of the first `rcool` entry, the same entry that
            // was shown above.
            body.reserveCashOutId = orderList.rcool!![0].id
            body.languageType = LanguageUtil.getFbLanguageType()
            var observable: Observable<Any>? =  FbSportLoader.getInstance().cashOutReserveCancel(body)


            var observer = SettlementCancelObserver(
                this,
                RxErrorHandler.newInstance(this.context))
            observable!!.subscribe(observer)
        }


        getView()?.findViewById<TextView>(R.id.tv_cancle)?.setOnClickListener {
            // Runs the cancel callback chosen at construction.
            cancle.invoke()
        }
        getView()?.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            var body = FBBetCashOutBody()
            body.cashOutStake = orderList.sat.toString()
            // The payout is sent exactly as the field text reads, after the filter and clamping
            // above.
            body.cashOutPayoutStake = getView()?.findViewById<EditText>(R.id.et)?.text.toString()
            body.orderId = orderList.id
            body.isParlay = isParlay
            body.languageType = LanguageUtil.getFbLanguageType()
            var observable: Observable<Any>? =  FbSportLoader.getInstance().cashOutReserveBet(body)
            // The observer gets the format and the earned amount from when the view was created,
            // together with this fragment.
            var observer = SettlementConfirmObserver(decimalFormat,obtainable
                , this,
                RxErrorHandler.newInstance(this.context))
            observable!!.subscribe(observer)
        }
    }


}
