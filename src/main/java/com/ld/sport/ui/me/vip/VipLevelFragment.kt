/*
 * Shows one VIP level's name, thresholds and rewards on a fixed layout. The level bean is turned
 * into JSON in the arguments at construction, then read back in onViewCreated, which fills every
 * text field. Amounts are formatted with the app-wide decimal setting. The four reward amounts
 * pass through removeItemAndSetData, which drops the whole row when the value is zero.
 */
package com.ld.sport.ui.me.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf

import com.google.gson.Gson
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.UserVipBaen
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeZero

import java.text.DecimalFormat

/**
 * Data comes through the constructor and is kept in the arguments, so a page the system rebuilds
 * with no arguments shows the same level.
 */
class VipLevelFragment(
    var data: UserVipBaen.VipLevelBean = UserVipBaen.VipLevelBean()
) : BaseFragment() {
    init {
        arguments = bundleOf("data" to Gson().toJson(data))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vip_level, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the bean from the arguments rather than using the constructor value; the init
        // block always sets "data", so requireArguments has a value to return here.
        data = Gson().fromJson(requireArguments().getString("data"), UserVipBaen.VipLevelBean::class.java)
        data.vipLevel
        // One formatter, whose decimal places come from Constants.getToFixed, is used for all
        // amounts and is also passed on so the same pattern can parse them back.
        val showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
        requireView().findViewById<TextView>(R.id.tv_vip).text = data.vipName
        requireView().findViewById<TextView>(R.id.tv_touzhu_tips).text =
            LanguageManager.getString(R.string.cumulative_effective_bets)
        requireView().findViewById<TextView>(R.id.tv_tv_retain_level).text =
            showDecimalFormat.format(data.relegationAmount.toDouble()).removeZero()
        requireView().findViewById<TextView>(R.id.tv_reacharge_amount).text =
            showDecimalFormat.format(data.depositAmount.toDouble()).removeZero()
        requireView().findViewById<TextView>(R.id.tv_retain_level_condition).text =
            LanguageManager.getString(R.string.retain_level)+LanguageManager.getString(R.string.retain_level_tips_two)
        requireView().findViewById<TextView>(R.id.tv_bet_amount).text =
            showDecimalFormat.format(data.betAmount.toDouble()).removeZero()
        // The draw count is shown as given, with no number formatting.
        requireView().findViewById<TextView>(R.id.tv_draw_count).text = data.drawCount
        requireView().findViewById<TextView>(R.id.tv_draw_amount).text =
            showDecimalFormat.format(data.drawAmount.toDouble()).removeZero()
        // Unlike the fields above, these reward amounts may remove their row instead of showing a
        // zero.
        removeItemAndSetData(
            (requireView().findViewById<TextView>(R.id.tv_pro_amount)),
            showDecimalFormat.format(data.proAmount.toDouble()).removeZero(), showDecimalFormat
        )
        removeItemAndSetData(
            (requireView().findViewById<TextView>(R.id.tv_month_amount)),
            showDecimalFormat.format(data.monthAmount.toDouble()).removeZero(), showDecimalFormat
        )
        removeItemAndSetData(
            (requireView().findViewById<TextView>(R.id.tv_week_amount)),
            showDecimalFormat.format(data.weekAmount.toDouble()).removeZero(), showDecimalFormat
        )
        removeItemAndSetData(
            (requireView().findViewById<TextView>(R.id.tv_sign_amount)),
            showDecimalFormat.format(data.signAmount.toDouble()).removeZero(), showDecimalFormat
        )
        // vipName fills the placeholder in the localized vip_exclusive template.
        requireView().findViewById<TextView>(R.id.tv_vip_tips).text =
            String.format(LanguageManager.getString(R.string.vip_exclusive), data.vipName)
    }

    // Removes the whole row when the amount is missing or zero, otherwise shows it
    fun removeItemAndSetData(tv: TextView, amount: String?, showDecimalFormat: DecimalFormat) {
        // Parses with the same format that produced the string, so a formatted zero such as "0.00"
        // reads back as 0.0 and the row is removed.
        if (amount == null || showDecimalFormat.parse(amount).toDouble() == 0.0) {
            // Expects the TextView to sit inside a row view whose parent is the list container;
            // that row is what gets removed.
            val vg = (tv.parent.parent as ViewGroup)
            vg.removeView(tv.parent as View)
        } else {
            tv.text = amount
        }
    }

}
