/*
 * Binds each leg of a parlay bet order into a list row, showing its win/loss status, bet and odds,
 * league, teams, sport icon and an expandable list of detail rows. The order-level fields st,
 * createTime and id are shared by every row and are read during each bind, so they must be
 * assigned before the data is set or refreshed. convert fills the row's views,
 * getOrderWinOrLossStatus chooses the status icon, text and color, and getDetails builds the
 * label/value pairs for a nested BetOrderScoreAdapter. The expanded state of each leg is kept on
 * the item, so it survives view recycling.
 */
package com.ld.sport.ui.betorder.fborder

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.bean.fb.FBOrderBean
import com.ld.sport.ui.betorder.BetOrderScoreAdapter
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.DateFormatUtils

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Starts with no data, so rows appear only after the owner supplies the list of legs.
 */
class FBBetParlayChildAdapter :
    BaseQuickAdapter<FBOrderBean.RecordsBean.OpsBean, BaseViewHolder>(
        R.layout.item_fb_bet_parlay_child,
        null
    ) {
    /**
     * Status code of the parent order. It applies to every leg, while the per-leg result comes
     * from each item's sr.
     */
    var st = 0
    /**
     * Bet time of the parent order. It is shown in every leg's row and again in that leg's details
     * list.
     */
    var createTime = ""
    var id = ""
    override fun convert(helper: BaseViewHolder, item: FBOrderBean.RecordsBean.OpsBean) {
        // A null sr becomes an empty string, so the status step below treats it the same as a
        // missing result and leaves the base status showing.
        var sr = item.sr
        if (sr == null) {
            sr = ""
        }
        getOrderWinOrLossStatus(
            st, sr, helper.getView(R.id.iv_winorloss_status), helper.getView(
                R.id.tv_winorloss_status
            )
        )
        // When item.of is 2, the row shows item.bo as the odds. In every other case it shows
        // item.od, matching the handicap label chosen in getDetails.
        helper.setText(
            R.id.tv_bet_type,
            LanguageManager.getString(R.string.bet) + ": " + item.onm + " @" + if (item.of == 2) item.bo.toString() else item.od
        )
        //判断是否是走地盘
        helper.setText(
            R.id.tv_bet_score_time,
            (if (item.isIp) LanguageManager.getString(R.string.in_play) else "") + item.mgn + (if (TextUtils.isEmpty(
                    item.re
                )
            ) "" else "|" + item.re)
        )
        helper.setText(R.id.tv_match_name, item.ln.toString())
        helper.setText(R.id.tv_team_name, item.mn)
        helper.setText(
            R.id.tv_bet_time,
            String.format(
                LanguageManager.getString(R.string.order_bet_time),
                createTime
            )
        )
        // Only sid values 1, 3, 5, 13 and 15 set an icon. Any other value leaves whatever image
        // the recycled view already held.
        var iv_ball_type = helper.getView<ImageView>(R.id.iv_ball_type)
        if (item.sid == 1) {
            iv_ball_type.setImageResource(R.drawable.icon_ft)
        } else if (item.sid == 3) {
            iv_ball_type.setImageResource(R.drawable.icon_bk)
        } else if (item.sid == 5) {
            iv_ball_type.setImageResource(R.drawable.icon_tn)
        } else if (item.sid == 13) {
            iv_ball_type.setImageResource(R.drawable.icon_vb)
        } else if (item.sid == 15) {
            iv_ball_type.setImageResource(R.drawable.icon_tt)
        }
        // A fresh detail adapter is built on each bind, so a recycled row never keeps the details
        // of a previous leg.
        var scoreAdapter = BetOrderScoreAdapter()
        helper.getView<RecyclerView>(R.id.rlv_details).adapter = scoreAdapter
        scoreAdapter.setNewInstance(getDetails(item))
        // Visibility and arrow rotation are restored from item.isOpenDetails, because the holder
        // may have last shown a different leg.
        helper.getView<RecyclerView>(R.id.rlv_details).visibility =
            if (item.isOpenDetails) View.VISIBLE else View.GONE
        var iv_arrow = helper.getView<View>(R.id.iv_arrow)
        iv_arrow.rotation = if (item.isOpenDetails) 180f else 0f
        // The click handler toggles both the view and item.isOpenDetails, so the chosen state is
        // reapplied when the row is bound again.
        iv_arrow.setOnClickListener {
            if (helper.getView<RecyclerView>(R.id.rlv_details).visibility == View.GONE) {
                helper.getView<RecyclerView>(R.id.rlv_details).visibility = View.VISIBLE
                item.isOpenDetails = true
                iv_arrow.rotation = 180f
            } else {
                helper.getView<RecyclerView>(R.id.rlv_details).visibility = View.GONE
                item.isOpenDetails = false
                iv_arrow.rotation = 0f
            }
        }
    }

    /**
     * Codes 0 to 4 set fixed states. Any other code clears the icon and text but keeps the
     * previous text color. Code 5 with a non-empty result then overrides that cleared state by the
     * result value, and result values with no branch leave the row blank.
     */
    private fun getOrderWinOrLossStatus(
        statusCode: Int,
        resultStatus: String,
        iv: ImageView,
        tv: TextView
    ): Unit {
        when (statusCode) {
            0, 1 -> {
                iv.setImageResource(R.drawable.icon_new_bet_wait)
                tv.setText(LanguageManager.getString(R.string.bet_order_wait_open))
                tv.setTextColor(Color.parseColor("#4dac6a00"))
            }
            2, 3 -> {
                iv.setImageResource(R.drawable.icon_bet_new_draw)
                tv.setText(LanguageManager.getString(R.string.bet_order_cancle))
                tv.setTextColor(Color.parseColor("#4d999999"))
            }
            4 -> {
                iv.setImageResource(R.drawable.icon_new_bet_loss)
                tv.setText(LanguageManager.getString(R.string.bet_order_no_result))
                tv.setTextColor(Color.parseColor("#4d05bc0e"))
            }
            else -> {
                iv.setImageResource(0)
                tv.setText("")
            }
        }
        // A non-empty resultStatus only matters when statusCode is 5. For example, st 5 with sr
        // "4" shows the win icon, while st 1 with sr "4" still shows the waiting state.
        if (statusCode == 5 && !TextUtils.isEmpty(resultStatus))
            when (resultStatus) {
                "0" -> {
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.setText(LanguageManager.getString(R.string.bet_order_no_result))
                    tv.setTextColor(Color.parseColor("#4d05bc0e"))
                }
                "2" -> {
                    iv.setImageResource(R.drawable.icon_bet_new_draw)
                    tv.setText(LanguageManager.getString(R.string.bet_order_draw))
                    tv.setTextColor(Color.parseColor("#4d999999"))
                }
                "3" -> {
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.setText(LanguageManager.getString(R.string.bet_order_loss))
                    tv.setTextColor(Color.parseColor("#4d05bc0e"))
                }
                "4" -> {
                    iv.setImageResource(R.drawable.icon_bet_new_win)
                    tv.setText(LanguageManager.getString(R.string.bet_order_win))
                    // Inserts "4d" after the "#" of the theme color, turning an RGB string such as
                    // "#123456" into the ARGB string "#4d123456". This gives the text the same
                    // alpha that the fixed colors use.
                    tv.setTextColor(Color.parseColor(Constants.overallColor.replace("#", "#4d")))
                }
                "5" -> {
                    iv.setImageResource(R.drawable.icon_bet_new_win)
                    tv.setText(LanguageManager.getString(R.string.bet_order_win_draw))
                    tv.setTextColor(Color.parseColor(Constants.overallColor.replace("#", "#4d")))
                }
                "6" -> {
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.setText(LanguageManager.getString(R.string.bet_order_loss_draw))
                    tv.setTextColor(Color.parseColor("#4d05bc0e"))
                }
                "7" -> {
                    iv.setImageResource(R.drawable.icon_bet_new_draw)
                    tv.setText(LanguageManager.getString(R.string.bet_order_cancle))
                    tv.setTextColor(Color.parseColor("#4d999999"))
                }
            }
    }

    /**
     * Returns ten label/value rows in a fixed display order. The list is never null, even though
     * the return type allows it.
     */
    private fun getDetails(item: FBOrderBean.RecordsBean.OpsBean): ArrayList<Beans.BetOrderDetailsBean>? {
        var details = ArrayList<Beans.BetOrderDetailsBean>()
        details.add(
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.bet_order_num),
                id
            )
        )
        details.add(
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.bet_time1),
                createTime
            )
        )
        details.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.game_functioned), item.mgn))
        details.add(
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.bet_odds),
                item.onm + " @" + if (item.of == 2) item.bo.toString() else item.od
            )
        )
        details.add(
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.league_in_which_it_is_located),
                item.ln.toString()
            )
        )
        details.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.race_teams), item.mn))
        // An empty or null score shows "-" instead of a blank value.
        details.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.bet_score),if (TextUtils.isEmpty(item.re)) "-" else item.re))
        // The start time is formatted with DateFormatUtils for Constant.TimeZone, not for the
        // device's zone.
        details.add(
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.game_start_time),
                DateFormatUtils.getTimeZoneTime(
                    item.bt,
                    Constant.TimeZone
                )
            )
        )
        // A null result shows "-".
        details.add(
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.competition_results),
                item.rs ?: "-"
            )
        )
        details.add(
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.bet_handicap), "" + (if (item.of == 2) LanguageManager.getString(
                    R.string.hongkong_handicap
                ) else LanguageManager.getString(R.string.europe_handicap))
            )
        )
        return details
    }

    /**
     * Reads utc as epoch milliseconds and formats it in the device's default time zone. A
     * non-numeric string throws NumberFormatException.
     */
    private fun utcToCst(utc: String): String? {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(Date(utc.toLong()))
    }
}
