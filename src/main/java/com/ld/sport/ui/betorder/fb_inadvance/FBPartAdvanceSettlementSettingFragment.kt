/*
 * Shows a form for cashing out part or all of a bet order early. The user picks a stake with the
 * slider or by typing, sees the return it would pay, and confirms to send a cash-out request. The
 * order and parlay flag are saved as arguments when the fragment is built and read back in
 * onViewCreated. That method works out the remaining stake ceiling and wires up the slider, text
 * field and confirm button. The slider listener writes into the text field, so each slider move
 * also runs the text watcher, which checks the amount, enables or disables confirm and moves the
 * slider. A successful request posts a refresh event and then calls cancle.
 */
package com.ld.sport.ui.betorder.fb_inadvance

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.bean.fb.FBBetCashOutBody
import com.ld.sport.http.bean.fb.FBOrderBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.RefreshBillEventMessage
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils
import com.ld.sport.ui.widget.seekbar.event.Event
import com.ld.sport.ui.widget.seekbar.listener.SeekBarViewOnChangeListener

import java.math.BigDecimal

import kotlinx.android.synthetic.main.layout_part_advance_settlement_setting.*

import org.greenrobot.eventbus.EventBus

class FBPartAdvanceSettlementSettingFragment(var orderList: FBOrderBean.RecordsBean = FBOrderBean.RecordsBean(), var isParlay: Boolean = false, cancle: (() -> Unit)? = null): Fragment() {
    /**
     * When no callback is passed, it dismisses the parent only if that parent is a DialogFragment;
     * under any other parent it does nothing.
     */
    var cancle: () -> Unit = cancle ?: { (parentFragment as? DialogFragment)?.dismiss() }
    init {
        // The order is stored as JSON so the values survive recreation, because every constructor
        // parameter has a default and the fragment can be rebuilt with no arguments.
        arguments = bundleOf("orderList" to Gson().toJson(orderList), "isParlay" to isParlay)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_part_advance_settlement_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These lines overwrite the constructor values with the ones stored in the arguments, so
        // everything below uses the restored order.
        orderList = Gson().fromJson(requireArguments().getString("orderList"), FBOrderBean.RecordsBean::class.java)
        isParlay = requireArguments().getBoolean("isParlay")
        TextWatcherCleanIconVisibilityUtils.textWatcherCleanIconVisibility(et, delete_black_bg_img)
        tvsb.setProspectProgressBarColor(Color.parseColor(Constants.overallColor))
        val idCurrency = FBSportLeagueMatchBeanFactory.getIdCurrency(orderList.getCid())

        var allCooin = Constants.allCooin
        // If several coins share the name, the last match wins; if none matches, the formats below
        // fall back to 2 decimals and the currency label stays empty.
        var coinBean = allCooin.findLast {
            it.name == idCurrency
        }
        val decimalFormat = Constants.getDecimalFormat(coinBean?.toFixed?:2)
        val showDecimalFormat = Constants.getShowDecimalFormat(coinBean?.toFixed?:2)
        if(coinBean != null){
            tv_currency.text = coinBean.name?:""
        }else{
            tv_currency.text = ""
        }
        // The ceiling is the stake minus what was already cashed out (cots). For example, sat 100
        // and cots 30 give 70, formatted to the coin's decimals; with no prior cash-out the raw
        // stake string is used.
        var newSatkk = if(orderList.cots != 0.0){
            decimalFormat.format(BigDecimal(orderList.sat).subtract(BigDecimal(orderList.cots)).toDouble())
        }else{
            orderList.sat.toString()
        }
        tv_quota.text = String.format(LanguageManager.getString(R.string.quota_usdt), "${showDecimalFormat.format(orderList.pr.smis)}-${showDecimalFormat.format(newSatkk.toDouble())}")
        // The return for the full ceiling is the ceiling times the unit payout amt. For example,
        // 70 × 1.5 = 105.
        var iPayback = BigDecimal(newSatkk).multiply(BigDecimal(orderList.pr.amt))
        // When the ceiling is below twice the minimum smis, the text field cannot take focus and
        // the clear button is disabled, so the amount can only come from the slider.
        if(newSatkk.toDouble() < orderList.pr.smis * 2){
            tvsb.thumbBackgroundColor = Color.parseColor("#999999")
            tvsb.setEnable(true)
            et.isFocusable = false
            delete_black_bg_img.isEnabled = false
        }else{
            et.isFocusable = true
            delete_black_bg_img.isEnabled = true
            tvsb.setEnable(false)
            tvsb.thumbBackgroundColor = Color.parseColor(Constants.overallColor)
        }
        // The field starts at the full ceiling, which matches the slider being set to 100% just
        // below.
        et.setText(decimalFormat.format(newSatkk.toDouble()))
        et.setSelection(et.text.toString().length)
        tv_confirm_rmb.text = String.format(LanguageManager.getString(R.string.return_amount), "${showDecimalFormat.format(iPayback.toDouble())}")

        //设置进度条起始点
        tvsb.changePercent(100f,"100%")
        // This is the slider's usable span: the ceiling minus two minimums.
        val iPaybackSub1 = BigDecimal(newSatkk).subtract(BigDecimal(orderList.pr.smis)).subtract(BigDecimal(orderList.pr.smis))
        tvsb.addOnChangeListener(object : SeekBarViewOnChangeListener {
            override fun touch(percent: Float, eventType: Event) {
                // The value is smis + span × percent, plus one more smis only at exactly 100%.
                // With a ceiling of 100 and smis 10, 0.5 gives 50 and 1.0 gives 100, but just
                // under 1.0 gives about 90. The part left over is therefore either zero or at
                // least smis.
                val percentInt = (iPaybackSub1.multiply(BigDecimal(percent.toString())).add(if(percent == 1.0f) BigDecimal(orderList.pr.smis) else BigDecimal(0.0))).add(BigDecimal(orderList.pr.smis))
                val ty = decimalFormat.format(percentInt.toDouble())
                // The label shows the chosen amount as a whole percentage of the ceiling, cut off
                // rather than rounded.
                tvsb.text = "${(ty.toFloat() / newSatkk.toFloat() * 100).toInt()}%"
                tv_confirm_rmb.text = String.format(LanguageManager.getString(R.string.return_amount), "${showDecimalFormat.format(percentInt.multiply(BigDecimal(orderList.pr.amt)).toDouble())}")
                // Setting the text also runs the text watcher below, which validates the amount
                // and updates the confirm button.
                et.setText(decimalFormat.format(percentInt.toDouble()))
            }
        })
        val drawable = resources.getDrawable(R.drawable.bg_f2e4e5_20)
        (drawable as GradientDrawable).setColor(Color.parseColor((Constants.overallColor.replace("#", "#11"))))

        // An InputFilter that returns null accepts every edit unchanged, and assigning the array
        // replaces any filters set in the layout.
        et.filters = arrayOf<InputFilter>(object : InputFilter {
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                return null
            }
        })
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Empty or non-numeric text resets the slider and return to zero and disables
                // confirm.
                if(orderList == null || TextUtils.isEmpty(s.toString()) || s.toString().toFloatOrNull() == null){
                    tvsb.changePercent(0f, "0%")
                    tv_confirm_rmb.text = String.format(LanguageManager.getString(R.string.return_amount), "0")
                    ll_confirm.isEnabled = false
                    ll_confirm.background = drawable
                    return
                }

                val s1 = s.toString()
                run {
                    if(TextUtils.isEmpty(s.toString()) || orderList.pr.smis > s1.toFloat()){
                        ll_confirm.isEnabled = false
                        ll_confirm.background = drawable
                    } else {
                        if(!TextUtils.isEmpty(s)){
                            // An amount above the ceiling is replaced by the ceiling. This runs
                            // the watcher again, and return@run only leaves this block, so the
                            // slider update below still runs using the corrected text.
                            if(s1.toFloat() > newSatkk.toFloat()){
                                et.setText(decimalFormat.format(newSatkk.toDouble()))
                                et.setSelection(et.text.toString().length)
                                ll_confirm.isEnabled = true
                                ll_confirm.setBackgroundResource(R.drawable.bg_cb222f_20)
                                return@run
                            }
                        }
                        // The confirm button is refused only when some stake would be left over
                        // but that leftover is less than smis. For example, with a ceiling of 100
                        // and smis 10, 95 is rejected while 90 and 100 are accepted.
                        if(newSatkk.toFloat() - s1.toFloat() != 0f){
                            if(newSatkk.toFloat() - s1.toFloat() < orderList.pr.smis.toFloat()){
                                ll_confirm.isEnabled = false
                                ll_confirm.background = drawable
                                return@run
                            }
                        }
                        ll_confirm.isEnabled = true
                        ll_confirm.setBackgroundResource(R.drawable.bg_cb222f_20)

                    }
                }
                // The slider position is (value − smis) / (ceiling − 2 × smis), capped at 1, but the
                // label shows value / ceiling. Example: 50 of 100 with smis 10 puts the thumb at 0.5
                // and labels it "50%".
                val ty = et.text.toString().toFloat() - orderList.pr.smis.toFloat()
                val span = newSatkk.toFloat() - 2 * orderList.pr.smis.toFloat()
                // If the ceiling is at most twice smis, the position is measured against the
                // ceiling minus one smis instead. For example, a ceiling of 15, smis 10 and a
                // value of 12 give 2 / 5 = 40%.
                val percent = if(span > 0f) minOf(ty / span * 100, 100f) else (ty/(newSatkk.toFloat() - orderList.pr.smis.toFloat()) * 100)
                // A negative position means the value is below smis, so the slider and return are
                // shown as zero.
                if(percent < 0){
                    tvsb.changePercent(0f, "0%")
                    tv_confirm_rmb.text = String.format(LanguageManager.getString(R.string.return_amount), "0")
                }else{
                    tvsb.changePercent(percent/100, "${(et.text.toString().toFloat() / newSatkk.toFloat() * 100).toInt()}%")
                    tv_confirm_rmb.text = String.format(LanguageManager.getString(R.string.return_amount), "${showDecimalFormat.format(BigDecimal(et.text.toString()).multiply(BigDecimal(orderList.pr.amt)).toDouble())}")
                }


            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        delete_black_bg_img.setOnClickListener {
            et.setText("")
        }

        // The details link appears only when part of this order was already cashed out.
        tv_details.visibility = if(orderList.cots != 0.0) View.VISIBLE else View.GONE
        tv_details.setOnClickListener {
            AdvanceSettlementDetailsFragment(isParlay, FBSportLeagueMatchBeanFactory.getIdCurrency(orderList.cid) , orderList.st.toString(), orderList.sat, orderList.coc, orderList.cots, orderList.cops).show(childFragmentManager, "")
        }
        ll_confirm.setOnClickListener {
            val fBBetCashOutBody = FBBetCashOutBody()
            // The stake sent is the field's text as it stands, and odds changes are not accepted.
            fBBetCashOutBody.cashOutStake = et.text.toString()
            fBBetCashOutBody.unitCashOutPayoutStake = orderList.pr.amt
            fBBetCashOutBody.orderId = orderList.id
            fBBetCashOutBody.parlay = isParlay
            fBBetCashOutBody.acceptOddsChange = false
            fBBetCashOutBody.languageType = LanguageUtil.getFbLanguageType()
            FbSportLoader.getInstance().cashOutBet(fBBetCashOutBody).subscribe(object : ErrorHandleSubscriber<Any>(RxErrorHandler.newInstance(context)){
                override fun onComplete() {
                }

                override fun onNext(t: Any) {
                    // The order's status is changed locally before the bill refresh event is
                    // posted and the form is closed through cancle.
                    orderList.pr.st = 102
                    EventBus.getDefault().post(RefreshBillEventMessage(et.text.toString(), orderList.pr.amt, isParlay, true, false, "", tv_currency.text.toString()))
                    cancle()
                }
            })
        }
    }
}
