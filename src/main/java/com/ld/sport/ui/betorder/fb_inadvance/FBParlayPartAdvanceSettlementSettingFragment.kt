/*
 * Fills in a cash-out form for an order's stake. It resolves the order's currency to pick number
 * formats, prefills the amount field with the stake not yet cashed out, and shows that quota and
 * its expected return. On confirm it posts a cash-out request. The order data arrive through
 * arguments and are re-read in onViewCreated before any view is filled. A successful response runs
 * cancle, which by default closes the enclosing dialog.
 */
package com.ld.sport.ui.betorder.fb_inadvance

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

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
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils
import com.ld.sport.ui.widget.seekbar.TextSeekBar

import java.math.BigDecimal

class FBParlayPartAdvanceSettlementSettingFragment(
    var orderList: FBOrderBean.RecordsBean = FBOrderBean.RecordsBean(),
    var isParlay: Boolean = false,
    cancle: (() -> Unit)? = null
) :
    Fragment() {
    /**
     * Falls back to dismissing the parent when the parent is a DialogFragment. The lambda is not
     * stored in arguments, so a recreated instance always uses this fallback.
     */
    var cancle: () -> Unit = cancle ?: { (parentFragment as? DialogFragment)?.dismiss() }
    init {
        // Uses the same argument round-trip as the host dialog, letting an instance built through
        // the no-argument constructor restore the order.
        arguments = bundleOf("orderList" to Gson().toJson(orderList), "isParlay" to isParlay)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orderList = Gson().fromJson(requireArguments().getString("orderList"), FBOrderBean.RecordsBean::class.java)
        isParlay = requireArguments().getBoolean("isParlay")
        TextWatcherCleanIconVisibilityUtils.textWatcherCleanIconVisibility(
            requireView().findViewById(R.id.et),
            requireView().findViewById(R.id.delete_black_bg_img1),
        )
        requireView().findViewById<TextSeekBar>(R.id.tvsb)
            .setProspectProgressBarColor(Color.parseColor(Constants.overallColor))
        requireView().findViewById<TextSeekBar>(R.id.tvsb).setEnable(true)
        // Maps the order's cid to a currency, then takes the last coin in Constants.allCooin with
        // that name. When none matches, both formats use 2 decimals and the currency label is
        // blank.
        var currency = FBSportLeagueMatchBeanFactory.getIdCurrency(orderList.cid)
        var coinList = Constants.allCooin.findLast {
            it.name == currency.toString()
        }

        val decimalFormat = Constants.getDecimalFormat(coinList?.toFixed ?: 2)
        val showDecimalFormat = Constants.getShowDecimalFormat(coinList?.toFixed ?: 2)
        if (coinList != null) {
            requireView().findViewById<TextView>(R.id.tv_currency).text = coinList.name
        } else {
            requireView().findViewById<TextView>(R.id.tv_currency).text = ""
        }


        // The remaining stake is sat minus cots, computed in BigDecimal; for example, sat 100 and
        // cots 30 give 70, which is then run through decimalFormat. When cots is zero, the raw sat
        // string is used.
        val tvHumenStr =
            if (orderList.getCots() != 0.0) {
                decimalFormat.format(
                    BigDecimal(orderList.sat).subtract(
                        BigDecimal(
                            orderList.cots
                        )
                    ).toDouble()
                )
            } else {
                orderList.sat.toString()
            }

        requireView().findViewById<TextView>(R.id.tv_quota).text =
            String.format(
                LanguageManager.getString(R.string.quota_usdt),
                showDecimalFormat.format(tvHumenStr.toDouble())
            )
        // The expected return is the remaining stake times the odds amount pr.amt; for example, 70
        // at 1.5 gives 105.
        val tmpRewMon =
            BigDecimal(tvHumenStr).multiply(BigDecimal(orderList.pr.amt))
        requireView().findViewById<TextView>(R.id.tv_confirm_rmb).text =
            String.format(
                LanguageManager.getString(R.string.return_amount),
                showDecimalFormat.format(tmpRewMon.toDouble())
            )

        // Prefills the field with the full remaining stake, which the user may edit before
        // confirming.
        requireView().findViewById<TextView>(R.id.et).text = decimalFormat.format(tvHumenStr.toDouble())
        requireView().findViewById<TextView>(R.id.tv_confirm_rmb).text =
            String.format(
                LanguageManager.getString(R.string.return_amount),
                showDecimalFormat.format(tmpRewMon.toDouble())
            )

        requireView().findViewById<LinearLayout>(R.id.ll_confirm).setOnClickListener {
            // The stake sent is whatever the field holds at the moment of the tap, paired with
            // pr.amt as the unit payout and acceptOddsChange set to false.
            val body=   FBBetCashOutBody().apply {
                cashOutStake=requireView().findViewById<TextView>(R.id.et).text.toString()
                unitCashOutPayoutStake=orderList.pr.amt
                orderId= orderList.id
                isParlay= this@FBParlayPartAdvanceSettlementSettingFragment.isParlay
                acceptOddsChange=false
                languageType= LanguageUtil.getFbLanguageType()
            }

            FbSportLoader.getInstance().cashOutBet(body).subscribe(object:
                ErrorHandleSubscriber<Any>(RxErrorHandler.newInstance(context)) {
                // Only a successful response closes the sheet; failures go to the RxErrorHandler
                // given to ErrorHandleSubscriber, and the form stays open.
                override fun onNext(t: Any) {
                    cancle()
                }
            })

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(
            R.layout.layout_parlay_part_advance_settlement_setting,
            container,
            false
        )
    }
}
