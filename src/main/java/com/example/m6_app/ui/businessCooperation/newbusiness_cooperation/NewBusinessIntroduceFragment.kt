/*
 * Shows the business-introduction screen from one cooperation-intro request. The response fills
 * several text lines and the BusinessIntroduceAdapter list, while onViewCreated tints several
 * backgrounds with the theme color at reduced alpha. onViewCreated must run before the response
 * arrives, because the callback reads its views through requireView(). The last list entry
 * supplies the profit, member count, commission and ratio texts, and the first entry supplies one
 * more member count.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CooperateIntroBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessIntroduceAdapter
import java.math.RoundingMode
import java.text.DecimalFormat

class NewBusinessIntroduceFragment : Fragment() {
    private lateinit var rootView: View
    private val loader = TicketControllerLoader.getInstance()
    private val adapter = BusinessIntroduceAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.fragment_business_introduce_new, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached once here; initData later only swaps the adapter's data.
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = adapter;
        initData()

        val drawable = resources.getDrawable(R.drawable.bg_f8ead0_10_blr) as GradientDrawable
        // Inserting an alpha byte after '#' turns a #RRGGBB color such as #C9A063 into #66C9A063,
        // the same color at alpha 0x66. The list background below gets the lighter 0x33.
        drawable.setColor(Color.parseColor(Constants.overallColor.replace("#","#66")))
        requireView().findViewById<LinearLayout>(R.id.ll_1).background = drawable

        val drawable2 = resources.getDrawable(R.drawable.bg_fdf9f0_10_blr) as GradientDrawable
        drawable2.setColor(Color.parseColor(Constants.overallColor.replace("#","#33")))
        requireView().findViewById<RecyclerView>(R.id.rlv).background = drawable2

        // Each view's existing shape background is recolored in place with the 0x33 tint and
        // assigned back. The layout must give these views GradientDrawable backgrounds, or the
        // cast throws.
        requireView().findViewById<TextView>(R.id.tv1).background = (requireView().findViewById<TextView>(R.id.tv1).background as GradientDrawable).getDrawable()
        requireView().findViewById<LinearLayout>(R.id.ll2).background = (requireView().findViewById<LinearLayout>(R.id.ll2).background as GradientDrawable).getDrawable()
        requireView().findViewById<TextView>(R.id.tv7).background = (requireView().findViewById<TextView>(R.id.tv7).background as GradientDrawable).getDrawable()
        requireView().findViewById<TextView>(R.id.tv6).background = (requireView().findViewById<TextView>(R.id.tv6).background as GradientDrawable).getDrawable()
        requireView().findViewById<TextView>(R.id.tv10).background =
            (requireView().findViewById<TextView>(R.id.tv10).background as GradientDrawable).getDrawable()

        requireView().findViewById<TextView>(R.id.tv10).text = LanguageManager.getString(R.string.business_introduce_tips8).replace("*platform_name*",LanguageManager.getString(R.string.app_name))

    }

    // Tints the drawable with the theme color at reduced opacity.
    private fun GradientDrawable.getDrawable(): GradientDrawable {
        this.setColor(Color.parseColor(Constants.overallColor.replace("#","#33")))
        return this
    }

    fun initData() {
        val observable = loader.queryCooperateIntro()
        val handler = RxErrorHandler.newInstance(requireContext())
        observable.subscribe(object : ErrorHandleSubscriber<CooperateIntroBean>(handler) {
            override fun onNext(t: CooperateIntroBean) {
                // The response can arrive after the view is destroyed, and returning here keeps
                // requireView() below from throwing.
                if (view == null) return
                val decimalFormat: DecimalFormat = Constants.getDefaultDecimalFormat(
                    Constants.getToFixed()
                )
                // DOWN truncates instead of rounding, so at two decimals 10.129 shows as 10.12.
                decimalFormat.roundingMode = RoundingMode.DOWN
                requireView().findViewById<TextView>(R.id.tv1).text =
                    String.format(
                        LanguageManager.getString(R.string.business_introduce_tips1),
                        t.cooperateBet,
                        t.cooperateBetCnt
                    )


                // When the list is null or empty, these texts keep their layout values, while the
                // adapter below is still updated.
                if(t.list!=null&&t.list.isNotEmpty()){
                    // The commission is computed in whole numbers. netProfit 1500.7 with ratio
                    // "35.5" becomes 1500 * 35 / 100 = 525.
                    requireView().findViewById<TextView>(R.id.tv3).text = String.format(
                        LanguageManager.getString(R.string.business_introduce_tips3),
                        "" + decimalFormat.format(t.list[t.list.size - 1].netProfit),
                        t.list[t.list.size - 1].validMemberCnt,"" + (t.list[t.list.size - 1].netProfit.toInt() * t.list[t.list.size - 1].ratio.toDouble().toInt() / 100)
                    )
                    // The ratio is both the receiver and the argument of removeZero, so "35.50"
                    // shows as "35.5%" and "20.00" as "20%".
                    requireView().findViewById<TextView>(R.id.tv6).text =
                        String.format(LanguageManager.getString(R.string.business_introduce_tips7),"" + t.list[t.list.size - 1].ratio.removeZero(
                            t.list[t.list.size - 1].ratio
                        )+"%")

                    // This line takes its member count from the first list entry, not the last.
                    requireView().findViewById<TextView>(R.id.tv7).text =
                        String.format(LanguageManager.getString(R.string.business_introduce_tips6),t.list[0].validMemberCnt)
                }
                // Runs for every response, so each response replaces the adapter's data.
                adapter.setNewInstance(t.list)
            }

            override fun onComplete() {}
        })

    }

    // Strips trailing zeros after the decimal point of formatBalance, and the point itself if nothing follows it;
    // nothing is stripped when the receiver has no decimal point.
    fun String.removeZero(formatBalance: String): String {
        // Only the receiver is tested for a point. Recursive calls keep that same receiver, so
        // this check never changes as formatBalance shrinks.
        if (!this.contains(".")) {
            return formatBalance
        }
        var formatBalance = formatBalance
        val c = formatBalance[formatBalance.length - 1]
        if (c == '0') {
            formatBalance = removeZero(formatBalance.substring(0, formatBalance.length - 1))
        } else if (c == '.') {
            formatBalance = formatBalance.substring(0, formatBalance.length - 1)
        }
        return formatBalance
    }
}
