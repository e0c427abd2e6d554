/*
 * Shows and submits a reserved cash-out setting for one FB bet order: a stake to transfer, in
 * field et and linked to seek bar tvsb1, and a target payout, in field et1 and linked to tvsb2.
 * The order comes in through the constructor, is stored as JSON in the arguments and is read back
 * in onViewCreated, where all the wiring happens in one pass. Three local values, starkAmount,
 * setProfitAmount and quota, are captured by the seek-bar listeners, text watchers and the modify
 * button. The stake side rewrites them and the payout side only reads them, so the payout range
 * follows the last stake change. A first rcool entry with st 1 starts the screen with locked
 * controls and the modify row shown. Confirm and cancel both finish by calling cancle.
 */
package com.ld.sport.ui.betorder.fb_inadvance

import android.annotation.SuppressLint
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
import com.ld.sport.http.bean.fb.CancleFBBetCashOutBody
import com.ld.sport.http.bean.fb.FBBetCashOutBody
import com.ld.sport.http.bean.fb.FBOrderBean
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils
import com.ld.sport.ui.widget.seekbar.TextSeekBar
import com.ld.sport.ui.widget.seekbar.event.Event
import com.ld.sport.ui.widget.seekbar.listener.SeekBarViewOnChangeListener

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

/**
 * Every constructor parameter has a default, so the class can also be built with no arguments.
 * isParlay is forwarded to the cash-out request, and cancle decides what happens after cancel or
 * after a successful request.
 */
class FBAppointmentSettlementSettingFragment(var orderList: FBOrderBean.RecordsBean = FBOrderBean.RecordsBean(),var isParlay: Boolean = false,cancle: (() -> Unit)? = null) : Fragment() {
    /**
     * When no callback is given, closing means dismissing the parent DialogFragment. The safe cast
     * makes this do nothing if the parent is not a DialogFragment.
     */
    var cancle: () -> Unit = cancle ?: { (parentFragment as? DialogFragment)?.dismiss() }
    init {
        // The order is stored in the arguments as JSON together with isParlay. onViewCreated reads
        // both back from there, so the constructor values are replaced by the parsed copies.
        arguments = bundleOf("orderList" to Gson().toJson(orderList), "isParlay" to isParlay)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_new_appointment_settlement_setting,container,false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Parses the JSON written in init back into a RecordsBean; every later computation in this
        // method uses this copy.
        orderList = Gson().fromJson(requireArguments().getString("orderList"), FBOrderBean.RecordsBean::class.java)
        isParlay = requireArguments().getBoolean("isParlay")
        requireView().findViewById<TextSeekBar>(R.id.tvsb1).setProspectProgressBarColor(Color.parseColor(Constants.overallColor))
        requireView().findViewById<TextSeekBar>(R.id.tvsb2).setProspectProgressBarColor(Color.parseColor(Constants.overallColor))
        TextWatcherCleanIconVisibilityUtils.textWatcherCleanIconVisibility(requireView().findViewById<TextView>(R.id.et),requireView().findViewById<View>(R.id.delete_black_bg_img))
        TextWatcherCleanIconVisibilityUtils.textWatcherCleanIconVisibility(requireView().findViewById<TextView>(R.id.et1),requireView().findViewById<View>(R.id.delete_black_bg_img1))
        // The order's cid is mapped to a currency name and matched against Constants.allCooin, and
        // the last match wins. Its toFixed sets the decimal places of both formats, falling back
        // to 2 when nothing matches, and in that case the currency labels stay blank.
        val idCurrency = FBSportLeagueMatchBeanFactory.getIdCurrency(orderList.cid)
        val bean =Constants.allCooin.lastOrNull {
            it.name==idCurrency
        }
        val decimalFormat = Constants.getDecimalFormat( bean?.toFixed ?:2)
        val showDecimalFormat = Constants.getShowDecimalFormat(bean?.toFixed ?:2)
        if (bean!=null) {
            requireView().findViewById<TextView>(R.id.tv_currency)
                .setText(bean.name)
            requireView().findViewById<TextView>(R.id.tv_currency1)
                .setText(bean.name)
        }else{
            requireView().findViewById<TextView>(R.id.tv_currency).setText("")
            requireView().findViewById<TextView>(R.id.tv_currency1).setText("")
        }
        // sat is the stake still available, kept as a string. When part is already cashed out
        // (cots non-zero), it is sat minus cots at the currency's precision, so sat 100 and cots
        // 30 give "70". Otherwise the raw sat is used unformatted.
        var sat =if (orderList!!.cots!=0.0){
             decimalFormat.format(BigDecimal(orderList.sat).subtract(BigDecimal(orderList.cots)).toDouble())
        }else{
            orderList.sat.toString()
        }
        // The stake range shown to the user runs from the minimum pr.smis up to sat.
        requireView().findViewById<TextView>(R.id.tv_quota).setText(
            String.format(LanguageManager.getString(R.string.quota_usdt),showDecimalFormat.format(orderList.pr.smis)+ "-"+showDecimalFormat.format(sat.toDouble())))
        // finishCots is the whole remaining stake valued at pr.amt. It is used only for the
        // initial starkAmount.
        var finishCots =BigDecimal(sat).multiply(BigDecimal(orderList.pr.amt))
        // With sat below twice smis, for example smis 10 and sat 15, the watcher's rule that both
        // the transfer and any remainder reach smis leaves only the full amount. So the stake
        // field and its clear icon are locked and the bar gets the fixed thumb colour. Otherwise
        // both are opened and the bar takes the theme colour.
        if (sat.toDouble()<orderList.pr.smis*2){
            requireView().findViewById<TextSeekBar>(R.id.tvsb1).setThumbBackgroundColor(Color.parseColor("#999999"))
            requireView().findViewById<TextSeekBar>(R.id.tvsb1).setEnable(true)
            requireView().findViewById<ImageView>(R.id.delete_black_bg_img).isEnabled = false
            requireView().findViewById<EditText>(R.id.et).isFocusable = false
        }else{
            requireView().findViewById<EditText>(R.id.et).isFocusable = true
            requireView().findViewById<ImageView>(R.id.delete_black_bg_img).isEnabled = true
            requireView().findViewById<TextSeekBar>(R.id.tvsb1).setEnable(false)
            requireView().findViewById<TextSeekBar>(R.id.tvsb1).setThumbBackgroundColor(Color.parseColor(Constants.overallColor))
        }
        //初始百分之百
        requireView().findViewById<TextSeekBar>(R.id.tvsb1).changePercent(100f,"100%")
        // The stake field starts at the full remaining stake, matching the 100% set on tvsb1, and
        // the cursor is moved to the end.
        requireView().findViewById<EditText>(R.id.et).setText(decimalFormat.format(sat.toDouble()))
        requireView().findViewById<EditText>(R.id.et).setSelection(requireView().findViewById<EditText>(R.id.et).text.toString().length)
        // subtract is the span the stake bar moves over: sat minus two minimums, for example 100 -
        // 10 - 10 = 80. This keeps at least smis on the transferred part at every position below
        // the right end.
        val subtract =  BigDecimal(sat).subtract(BigDecimal(orderList.pr.smis)).subtract(BigDecimal(orderList.pr.smis))
        //订单估计派彩（取消部分后的待结算金额）
        var starkAmount = BigDecimal(sat).add(BigDecimal(orderList.lwa)).subtract(finishCots)
        //下注部分当做初始化本金
        var setProfitAmount = BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString()).multiply(BigDecimal(orderList.pr.amt))
        //一开始的显示
        var quota = starkAmount.add(setProfitAmount).toDouble() //初始的金钥
        // At first, starkAmount is sat + lwa - sat × amt and setProfitAmount is stake × amt. The
        // range label shows setProfitAmount up to their sum, quota.
        requireView().findViewById<TextView>(R.id.tv_quota2).setText(String.format(LanguageManager.getString(R.string.quota_usdt),(showDecimalFormat.format(setProfitAmount.toDouble()) + "-"+showDecimalFormat.format(quota))))
        // On a stake-bar drag, the position is mapped to a stake and written into et. The shared
        // amounts are then recomputed and the payout field is reset to its lower bound.
        requireView().findViewById<TextSeekBar>(R.id.tvsb1).addOnChangeListener(object :
            SeekBarViewOnChangeListener {
            override fun touch(percent: Float, eventType: Event) {
                val multiply = subtract.multiply(BigDecimal(percent.toString()))
                // At exactly 100% one more smis is added so the stake reaches sat. With subtract
                // 80 and smis 10, position 1.0 gives 80 + 10 + 10 = 100, while 0.5 gives 40 + 10 =
                // 50.
                val fd  = if (percent ==1.0f){
                    multiply.add(BigDecimal(orderList.pr.smis))
                }else {
                    multiply
                }

                val mny = fd.add(BigDecimal(orderList.pr.smis))
                val str = decimalFormat.format(mny.toDouble())
                // The label is the stake as a share of sat, not the bar position. Position 0.25
                // gives a stake of 20 + 10 = 30, labelled 30%.
                requireView().findViewById<TextSeekBar>(R.id.tvsb1).setText(((str.toFloat()/sat.toFloat()*100).toInt()).toString()+"%")
                //当此部分订单投注成功后总共需要的本金
                 starkAmount = BigDecimal(str).multiply(BigDecimal(orderList.ops.get(0).od)).subtract(mny.multiply(BigDecimal(orderList.pr.amt)))
                // 当前订单的本金    即滑动按钮处于右边 100%  多转移的本金
                requireView().findViewById<EditText>(R.id.et).setText(decimalFormat.format(mny.toDouble()))
                 // starkAmount is stake × ops[0].od − stake × amt, and setProfitAmount is stake ×
                 // amt read back from the formatted field, so quota comes to about stake × od.
                 // With stake 50, od 2 and amt 0.9, these are 55, 45 and 100.
                 setProfitAmount = BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString()).multiply(BigDecimal(orderList.pr.amt))
                quota = starkAmount.add(setProfitAmount).toDouble()  //显示的金钥
                // The payout field is reset to the bottom of the range, and this setText also runs
                // the et1 watcher's checks.
                requireView().findViewById<EditText>(R.id.et1).setText(decimalFormat.format(setProfitAmount.toDouble()))
                requireView().findViewById<TextView>(R.id.tv_quota2).setText(String.format(LanguageManager.getString(R.string.quota_usdt),(showDecimalFormat.format(setProfitAmount.toDouble()) + "-"+showDecimalFormat.format(quota))))


            }
        })
        //选择百分比后
        val setProfitAm = BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString())
        // qu is just stake × amt, because the starkAmount term is multiplied by zero. With a full
        // stake of 100 and amt 0.9, the payout field starts at 90.
        val  qu = starkAmount.multiply(BigDecimal(0)).add(setProfitAm
            .multiply(BigDecimal(orderList.pr.amt))).toDouble()
        //设置盈利初始化
        requireView().findViewById<EditText>(R.id.et1).setText(decimalFormat.format(qu).toString())

        // The payout thumb starts at 0, but its label shows the payout as a share of quota. With
        // sat 100, lwa 90 and amt 0.9, quota is 190, so 90 of 190 reads 47%.
        requireView().findViewById<TextSeekBar>(R.id.tvsb2).changePercent(0f,((requireView().findViewById<EditText>(R.id.et1).text.toString().toFloat()/ BigDecimal(decimalFormat.format(quota)).toDouble())*100).toInt().toString()+"%")
        requireView().findViewById<TextSeekBar>(R.id.tvsb2).setThumbBackgroundColor(Color.parseColor(Constants.overallColor))
        //设置盈利
        requireView().findViewById<TextSeekBar>(R.id.tvsb2).addOnChangeListener(object :SeekBarViewOnChangeListener{
            override fun touch(percent: Float, eventType: Event) {
                requireView().findViewById<TextSeekBar>(R.id.tvsb2).setText((percent*100).toInt().toString()+"%")
                // Payout = starkAmount × position + stake × amt, so 55 × 0.5 + 45 = 72.5. This
                // local setProfitAmount shadows the shared one and leaves it unchanged.
                var setProfitAmount = starkAmount.multiply(BigDecimal(percent.toString())).add(BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString()).multiply(BigDecimal(orderList.pr.amt))).toDouble()
                requireView().findViewById<EditText>(R.id.et1).setText(decimalFormat.format(setProfitAmount).toString())

            }
        })

        val rcool = orderList.rcool

        // A first rcool entry with st 1 swaps the confirm row for the modify row. It locks both
        // fields and clear icons, gives both bars the fixed thumb colour, and then shows the saved
        // stake cst and payout cops.
        if (rcool!=null&&rcool.isNotEmpty()&&rcool.get(0).st==1){
            requireView().findViewById<LinearLayout>(R.id.ll_confirm).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_modify).visibility = View.VISIBLE
            val rcoolBean =orderList.rcool.get(0)
            //不可选中
            requireView().findViewById<TextSeekBar>(R.id.tvsb1).setEnable(true)
            requireView().findViewById<TextSeekBar>(R.id.tvsb2).setEnable(true)
            requireView().findViewById<ImageView>(R.id.delete_black_bg_img).setEnabled(false)
            requireView().findViewById<ImageView>(R.id.delete_black_bg_img1).setEnabled(false)
            requireView().findViewById<EditText>(R.id.et).isFocusable =false
            requireView().findViewById<EditText>(R.id.et1).isFocusable =false
            requireView().findViewById<TextSeekBar>(R.id.tvsb1).setThumbBackgroundColor(Color.parseColor("#999999"))
            requireView().findViewById<TextSeekBar>(R.id.tvsb2).setThumbBackgroundColor(Color.parseColor("#999999"))
            //转移金额
            requireView().findViewById<EditText>(R.id.et).setText(decimalFormat.format(rcoolBean.cst).toString())
            //初始化比例
            val ner = BigDecimal(rcoolBean.cst).divide(BigDecimal(sat),MathContext(8,RoundingMode.HALF_UP)).toFloat()
            // ner is cst / sat rounded to 8 significant digits, so 50 / 100 = 0.5 is shown as 50%.
            // The thumb is placed by share of sat here, not by position within the bar span.
            requireView().findViewById<TextSeekBar>(R.id.tvsb1).changePercent(ner,(ner*100).toInt().toString()+"%")
            //当此部分订单投注成功后总共需要的本金
            starkAmount  = BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString()).multiply(BigDecimal(orderList.ops.get(0).od)).subtract(BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString()).multiply(BigDecimal(orderList.pr.amt)))
            // 当前订单的本金    即滑动按钮处于右边 100%  多转移的本金
            setProfitAmount = BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString()).multiply(BigDecimal(orderList.pr.amt))
            // The shared amounts are rebuilt from the saved stake with the same stake-based
            // formulas used elsewhere, so later payout edits are checked against them.
            quota = starkAmount.add(setProfitAmount).toDouble()

            //设置赢得金额
            requireView().findViewById<EditText>(R.id.et1).setText(decimalFormat.format(rcoolBean.cops).toString())
            // The payout bar position is how far cops lies above the lower bound, as a share of
            // starkAmount, using formatted values. Cops 72.5, lower bound 45 and starkAmount 55
            // give 50%.
            val percent = (((BigDecimal(requireView().findViewById<EditText>(R.id.et1).text.toString()).subtract(BigDecimal(decimalFormat.format(setProfitAmount.toDouble())))).toDouble()) / BigDecimal(decimalFormat.format(starkAmount.toDouble())).toDouble()) * 100
            // The label, unlike the thumb, is cops as a share of quota.
            requireView().findViewById<TextSeekBar>(R.id.tvsb2).changePercent((percent / 100).toFloat(),(requireView().findViewById<EditText>(R.id.et1).text.toString().toFloat()/ BigDecimal(decimalFormat.format(quota)).toDouble()*(100)).toInt().toString()+"%")
            //显示的金钥
            requireView().findViewById<TextView>(R.id.tv_quota2).setText(String.format(LanguageManager.getString(R.string.quota_usdt),(showDecimalFormat.format(setProfitAmount.toDouble()) + "-"+showDecimalFormat.format(quota))))
        }
        //是否大于200%的可操作交易
        requireView().findViewById<TextView>(R.id.tv_modify).setOnClickListener {
            // Modify unlocks editing. The stake bar follows the same sat < 2 × smis rule as at
            // start-up, the fields, clear icons and payout bar are opened, and the confirm row is
            // shown again.
            if (sat.toDouble()<orderList.pr.smis*2){
                requireView().findViewById<TextSeekBar>(R.id.tvsb1).setThumbBackgroundColor(Color.parseColor("#999999"))
                requireView().findViewById<TextSeekBar>(R.id.tvsb1).setEnable(true)
                requireView().findViewById<EditText>(R.id.et).isFocusable = false
            }else{
                requireView().findViewById<TextSeekBar>(R.id.tvsb1).setEnable(false)
                requireView().findViewById<EditText>(R.id.et).isFocusable = true
                requireView().findViewById<TextSeekBar>(R.id.tvsb1).setThumbBackgroundColor(Color.parseColor(Constants.overallColor))
            }
            requireView().findViewById<ImageView>(R.id.delete_black_bg_img).isEnabled = true
            requireView().findViewById<ImageView>(R.id.delete_black_bg_img1).isEnabled = true
            requireView().findViewById<EditText>(R.id.et).isFocusable = true
            requireView().findViewById<EditText>(R.id.et).isFocusableInTouchMode = true
            requireView().findViewById<EditText>(R.id.et1).isFocusable = true
            requireView().findViewById<EditText>(R.id.et1).isFocusableInTouchMode = true
            requireView().findViewById<TextSeekBar>(R.id.tvsb2).setEnable(false)
            requireView().findViewById<TextSeekBar>(R.id.tvsb2).setThumbBackgroundColor(Color.parseColor(Constants.overallColor))
            requireView().findViewById<LinearLayout>(R.id.ll_confirm).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_modify).visibility = View.GONE
            // Only starkAmount is recomputed from the current stake here. setProfitAmount and
            // quota keep the values set from the same stake until the stake changes.
            starkAmount = BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString()).multiply(BigDecimal(orderList.ops.get(0).od)).subtract(BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString()).multiply(BigDecimal(orderList.pr.amt)))
        }
        // The input filters are attached after the initial values are written, so they only shape
        // later input.
        requireView().findViewById<EditText>(R.id.et).filters = arrayOf<InputFilter>(PriceInputFilter())
        val drawable = resources.getDrawable(R.drawable.bg_f2e4e5_20).mutate()  as GradientDrawable
        // The tinted background marks a disabled confirm row. mutate keeps the colour change off
        // other users of the same drawable resource, and replacing # with #11 adds an alpha prefix
        // when overallColor is in #RRGGBB form.
        drawable.setColor(Color.parseColor(Constants.overallColor.replace("#","#11")))
        // Both watchers are attached after all the initial setText calls, so start-up values skip
        // this validation. Every later setText on et runs it, including those from the stake bar,
        // the clamp below and the clear icon.
        requireView().findViewById<EditText>(R.id.et).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Only non-empty numeric input is handled here. Anything else falls to the final
                // branch, which zeroes the bar, clears the payout and disables confirm.
                if (orderList!=null&& !TextUtils.isEmpty(s.toString()) && s.toString().toFloatOrNull() != null){

                    // Confirm rules with smis 10 and sat 100: a value below 10 is disabled. Above
                    // 100 is clamped to 100, and that setText runs this watcher again. 95 is
                    // disabled because the 5 left over would be under the minimum, while 100 and
                    // 90 are enabled.
                    if (!TextUtils.isEmpty(s) && orderList!!.pr.smis.toFloat() > s.toString().toFloat()){
                        requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = false
                        requireView().findViewById<LinearLayout>(R.id.ll_confirm).background = drawable
                    }else{
                        if (!TextUtils.isEmpty(s) && s.toString().toFloat()>sat.toFloat()){
                            requireView().findViewById<EditText>(R.id.et).setText(decimalFormat.format(sat.toDouble()))
                            requireView().findViewById<EditText>(R.id.et).setSelection(requireView().findViewById<EditText>(R.id.et).text.toString().length)
                            requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = true
                            requireView().findViewById<LinearLayout>(R.id.ll_confirm).setBackgroundResource(R.drawable.bg_cb222f_20)
                        }else if (sat.toFloat() - s.toString().toFloat() != 0f  && sat.toFloat() - s.toString().toFloat() < orderList!!.pr.smis.toFloat() ){
                            requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = false
                            requireView().findViewById<LinearLayout>(R.id.ll_confirm).background = drawable
                        }else{
                            requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = true
                            requireView().findViewById<LinearLayout>(R.id.ll_confirm).setBackgroundResource(R.drawable.bg_cb222f_20)
                        }
                    }

                    // For a positive stake, the bar position is measured from smis to sat, so 55
                    // gives (55 − 10) / (100 − 10) = 50%.
                    if (requireView().findViewById<EditText>(R.id.et).text.toString().toFloat() > 0f){
                        val totalBetAmountThat = orderList!!.pr.smis.toFloat()
                        val inputBetAmount = requireView().findViewById<EditText>(R.id.et).text.toString().toFloat()
                        val totalBetAmount = sat.toFloat()
                        //按最小金额到总金额的区间算出百分比
                        var f = ((inputBetAmount - totalBetAmountThat) /( totalBetAmount - totalBetAmountThat) )*100
                        //设置百分比
                        requireView().findViewById<TextSeekBar>(R.id.tvsb1).changePercent(f/(100f),f.toInt().toString()+ "%")
                        // A stake under smis gives a negative position. The bar and range are
                        // reset, the payout is cleared and locked, and the method returns before
                        // the shared amounts change. Clearing et1 runs its watcher, which disables
                        // confirm.
                        if (f<0){
                            requireView().findViewById<TextSeekBar>(R.id.tvsb1).changePercent(0f,"0%")
                            requireView().findViewById<TextSeekBar>(R.id.tvsb1).changePercent(0f,"0%")
                            requireView().findViewById<TextView>(R.id.tv_quota2).setText(String.format(LanguageManager.getString(R.string.quota_usdt),"0-0"))
                            requireView().findViewById<EditText>(R.id.et1).setText("")
                            requireView().findViewById<EditText>(R.id.et1).isFocusable =false
                            requireView().findViewById<TextSeekBar>(R.id.tvsb2).setEnable(true)
                            return
                        }
                        // The position is set again with a label based on share of sat, so 55
                        // shows 55% while the thumb stays at 0.5.
                        requireView().findViewById<TextSeekBar>(R.id.tvsb1).changePercent(f/100,(requireView().findViewById<EditText>(R.id.et).text.toString().toFloat()/sat.toFloat()*(100)).toInt().toString()+"%")
                        /**
                         * 转移金额改变 当此部分订单投注成功后总共需要的本金
                         */
                         starkAmount = BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString()).multiply(BigDecimal(orderList.ops.get(0).od)).subtract(BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString()).multiply(BigDecimal(orderList.pr.amt)))
                        /**
                         * 转移金额改变 当前订单的本金
                         */
                         setProfitAmount = BigDecimal(requireView().findViewById<EditText>(R.id.et).text.toString()).multiply(BigDecimal(orderList.pr.amt))
                        // The shared amounts follow the typed stake with the same formulas as the
                        // stake bar. Then the payout is reset to its lower bound and the payout
                        // field and bar are reopened.
                        quota = starkAmount.add(setProfitAmount).toDouble() //初始的金钥
                        //显示的金钥
                        requireView().findViewById<TextView>(R.id.tv_quota2).setText(String.format(LanguageManager.getString(R.string.quota_usdt),(showDecimalFormat.format(setProfitAmount.toDouble()) + "-"+showDecimalFormat.format(quota))))
                        //设置赢得金额
                        requireView().findViewById<EditText>(R.id.et1).setText(decimalFormat.format(setProfitAmount.toDouble()).toString())
                        requireView().findViewById<EditText>(R.id.et1).isFocusable =true
                        requireView().findViewById<TextSeekBar>(R.id.tvsb2).setEnable(false)
                    }else{
                        requireView().findViewById<TextSeekBar>(R.id.tvsb1).changePercent(0f,"0%")
                        requireView().findViewById<TextView>(R.id.tv_quota2).setText(String.format(LanguageManager.getString(R.string.quota_usdt),"0-0"))
                        requireView().findViewById<EditText>(R.id.et1).setText("")
                    }

                }else{
                    // Empty or non-numeric stake: the range shows 0-0, the payout is cleared and
                    // the tinted background marks confirm as disabled.
                    requireView().findViewById<TextSeekBar>(R.id.tvsb1).changePercent(0f,"0%")
                    requireView().findViewById<TextView>(R.id.tv_quota2).setText(String.format(LanguageManager.getString(R.string.quota_usdt),"0-0"))
                    requireView().findViewById<EditText>(R.id.et1).setText("")
                    requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = false
                    requireView().findViewById<LinearLayout>(R.id.ll_confirm).background = drawable
                }

            }
            override fun afterTextChanged(s: Editable) {
            }

        })
        //盈利输入框
        requireView().findViewById<EditText>(R.id.et1).filters = arrayOf<InputFilter>(AmountInputFilter())
        requireView().findViewById<EditText>(R.id.et1).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // The payout is validated only when it is numeric and et holds text. All other
                // cases reach the reset at the end.
                if (orderList!=null&& !TextUtils.isEmpty(s.toString()) && s.toString().toFloatOrNull() != null){
                    if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et).text.toString())){
                        if (orderList!=null&& !TextUtils.isEmpty(s.toString())){
                            // With a range of 45 to 100: a payout below the formatted
                            // setProfitAmount, such as 40, disables confirm. Above the formatted
                            // quota, 120 is clamped to 100 and the setText runs this watcher
                            // again. A value in between, such as 72.5, enables confirm.
                            if (!TextUtils.isEmpty(s) && decimalFormat.format(setProfitAmount.toDouble()).toDouble()>s.toString().toDouble()){
                                requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = false
                                requireView().findViewById<LinearLayout>(R.id.ll_confirm).background = drawable
                            }else if (!TextUtils.isEmpty(s) && s.toString().toFloat()>decimalFormat.format(quota).toFloat()){
                                requireView().findViewById<EditText>(R.id.et1).setText(decimalFormat.format(quota))
                                requireView().findViewById<EditText>(R.id.et1).setSelection(requireView().findViewById<EditText>(R.id.et1).text.toString().length)
                                requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = true
                                requireView().findViewById<LinearLayout>(R.id.ll_confirm).setBackgroundResource(R.drawable.bg_cb222f_20)
                            }else{
                                requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = true
                                requireView().findViewById<LinearLayout>(R.id.ll_confirm).setBackgroundResource(R.drawable.bg_cb222f_20)
                            }
                            // Position is the share of starkAmount above the lower bound, so 72.5
                            // gives (72.5 − 45) / 55 = 50%. Below the bound, the thumb is clamped
                            // to 0%.
                            var percent = (((BigDecimal(requireView().findViewById<EditText>(R.id.et1).text.toString()).subtract(BigDecimal(decimalFormat.format(setProfitAmount.toDouble())))).toDouble()) /  BigDecimal(decimalFormat.format(starkAmount.toDouble())).toDouble()) * 100
                            if (percent<0){
                                requireView().findViewById<TextSeekBar>(R.id.tvsb2).changePercent(0f,"0%")
                            }else{
                                // The label is the payout as a share of quota, so 72.5 of 100
                                // reads 72%.
                                requireView().findViewById<TextSeekBar>(R.id.tvsb2).changePercent((percent/100).toFloat(),((requireView().findViewById<EditText>(R.id.et1).text.toString().toFloat()/ BigDecimal(decimalFormat.format(quota)).toDouble())*100).toInt().toString()+"%")
                            }
                        }
                        // Returning here skips the reset below whenever the stake field has text.
                        return
                    }
                }

                // Reached for an empty or non-numeric payout, or an empty stake: the bar goes to
                // 0% and confirm is disabled.
                requireView().findViewById<TextSeekBar>(R.id.tvsb2).changePercent(0f,"0%")
                requireView().findViewById<TextView>(R.id.tv_confirm).isEnabled = false
                requireView().findViewById<LinearLayout>(R.id.ll_confirm).background = drawable

            }
            override fun afterTextChanged(s: Editable) {
            }

        })

        // Cancels the saved reservation identified by the first rcool entry's id, so it needs a
        // non-empty rcool. On success the screen closes through cancle.
        requireView().findViewById<TextView>(R.id.tv_canale).setOnClickListener {
            val body = CancleFBBetCashOutBody()
            body.setReserveCashOutId(orderList.rcool.get(0).id)
            body.setLanguageType(LanguageUtil.getFbLanguageType())
            FbSportLoader.getInstance().cashOutReserveCancel(body)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }
                    override fun onNext(t: Any) {
                        cancle.invoke()
                    }
                    override fun onError(e: Throwable) {
                        // Errors are passed to RxErrorHandler only while the fragment still has a
                        // context, and the screen stays open.
                        context?.let { RxErrorHandler.newInstance(it).handlerFactory.handleError(e, true) }
                    }
                    override fun onComplete() {
                    }
                })
        }
        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            // Closes without sending any request.
            cancle.invoke()
        }
        requireView().findViewById<ImageView>(R.id.delete_black_bg_img).setOnClickListener {
            // Clearing a field runs its watcher, which resets the dependent bar and disables
            // confirm.
            requireView().findViewById<EditText>(R.id.et).setText("")
        }
        requireView().findViewById<ImageView>(R.id.delete_black_bg_img1).setOnClickListener {
            requireView().findViewById<EditText>(R.id.et1).setText("")
        }
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Sends both field texts, after the watchers' clamping, as the stake and payout, with
            // the order id and isParlay.
            val body = FBBetCashOutBody()
            body.setCashOutStake(requireView().findViewById<EditText>(R.id.et).text.toString())
            body.setCashOutPayoutStake(requireView().findViewById<EditText>(R.id.et1).text.toString())
            body.setOrderId(orderList.id)
            body.setParlay(isParlay)
            body.setLanguageType(LanguageUtil.getFbLanguageType())
            FbSportLoader.getInstance().cashOutReserveBet(body)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }
                    override fun onNext(t: Any) {
                        // Only success closes the screen. A failure leaves it open and reports the
                        // error.
                        cancle.invoke()
                    }
                    override fun onError(e: Throwable) {
                        context?.let { RxErrorHandler.newInstance(it).handlerFactory.handleError(e, true) }
                    }
                    override fun onComplete() {
                    }
                })
        }
    }
}
