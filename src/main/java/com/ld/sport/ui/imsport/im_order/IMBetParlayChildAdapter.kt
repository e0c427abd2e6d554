/*
 * Binds each leg of a parlay: a status badge from the parent order's statuses, the leg's pick,
 * market, teams, sport icon and a detail list that opens and closes. The badge, order number, odds
 * type and bet time come from this adapter's fields, so all legs of one order share them.
 */
package com.ld.sport.ui.imsport.im_order

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.http.imbean.IMBetListInfoBean
import com.ld.sport.ui.betorder.BetOrderScoreAdapter
import com.ld.sport.ui.imsport.IMSportLeagueMatchBeanFactory
import com.ld.sport.ui.language.LanguageManager.getString

/**
 * One leg of an IM parlay. The parent order sets id, the statuses, oddsType and createTime
 * before the legs bind; the badge follows the parent's state.
 */
class IMBetParlayChildAdapter :
    BaseQuickAdapter<IMBetListInfoBean.WagerItemListBean, BaseViewHolder>(R.layout.item_fb_bet_parlay_child) {
    /**
     * convert reads these on every bind. They must be set before setList or a notify, or the legs
     * show the previous order's values.
     */
    var id = ""
    var betConfirmationStatus = 0
    var betSettlementStatus = 0
    var outcome = 0
    var oddsType = 0
    var createTime = ""

    override fun convert(holder: BaseViewHolder, item: IMBetListInfoBean.WagerItemListBean) {
        // Settlement is checked first. A settled order (1) shows win for outcome 1, the win_draw
        // text for 4, loss for 2, loss_draw for 5 or 6, and draw for 3. Any other outcome, or an
        // unsettled order, falls to the confirmation status: 3 or 4 show cancelled, 2 shows no
        // result, anything else shows waiting. Example: settlement 1 with outcome 5 gives the loss
        // icon with bet_order_loss_draw.
        val (icon, text, color) = when {
            betSettlementStatus == 1 && (outcome == 1 || outcome == 4) ->
                Triple(R.drawable.icon_bet_new_win, if (outcome == 1) R.string.bet_order_win else R.string.bet_order_win_draw, "#4dcb223f")
            betSettlementStatus == 1 && (outcome == 2 || outcome == 5 || outcome == 6) ->
                Triple(R.drawable.icon_new_bet_loss, if (outcome == 2) R.string.bet_order_loss else R.string.bet_order_loss_draw, "#4d05bc0e")
            betSettlementStatus == 1 && outcome == 3 -> Triple(R.drawable.icon_bet_new_draw, R.string.bet_order_draw, "#4d999999")
            betConfirmationStatus == 3 || betConfirmationStatus == 4 -> Triple(R.drawable.icon_bet_new_draw, R.string.bet_order_cancle, "#4d999999")
            betConfirmationStatus == 2 -> Triple(R.drawable.icon_new_bet_loss, R.string.bet_order_no_result, "#4d05bc0e")
            else -> Triple(R.drawable.icon_new_bet_wait, R.string.bet_order_wait_open, "#4dac6a00")
        }
        holder.getView<ImageView>(R.id.iv_winorloss_status).setImageResource(icon)
        holder.setText(R.id.tv_winorloss_status, getString(text))
        holder.setTextColor(R.id.tv_winorloss_status, Color.parseColor(color))

        // Placeholders are filled first, so "Over {total}" with "total=2.5" becomes "Over 2.5".
        // That result then goes to IMBetOrderAdapter.getSelectionName with the team names, which
        // pass as empty when missing, and betTypeSelectionId, which passes as 0 when missing.
        val selection = IMBetOrderAdapter.getSelectionName(
            IMSportLeagueMatchBeanFactory.getSelectionName(item.selectionName, item.specifiers),
            item.homeTeamName ?: "", item.awayTeamName ?: "", item.betTypeSelectionId ?: 0
        )
        holder.setText(R.id.tv_bet_type, getString(R.string.bet) + ": " + selection + " @" + item.odds)
        // Market 3 puts the in-play text in front of the bet type name.
        holder.setText(R.id.tv_bet_score_time, (if (item.market == 3) getString(R.string.in_play) else "") + (item.betTypeName ?: ""))
        holder.setText(R.id.tv_match_name, item.competitionName ?: "")
        holder.setText(R.id.tv_team_name, "${item.homeTeamName ?: ""} VS ${item.awayTeamName ?: ""}")
        holder.setText(R.id.tv_bet_time, String.format(getString(R.string.order_bet_time), createTime))
        // The IM sport id is first mapped to an FB id, so IM 2 becomes 3 and gets icon_bk. An
        // unmapped sport gives 0, matches no branch, and the view keeps the image it last had.
        when (IMSportLeagueMatchBeanFactory.imIdtoFbId(item.sportId ?: 0).toInt()) {
            1 -> holder.setImageResource(R.id.iv_ball_type, R.drawable.icon_ft)
            3 -> holder.setImageResource(R.id.iv_ball_type, R.drawable.icon_bk)
            5 -> holder.setImageResource(R.id.iv_ball_type, R.drawable.icon_tn)
            13 -> holder.setImageResource(R.id.iv_ball_type, R.drawable.icon_vb)
            15 -> holder.setImageResource(R.id.iv_ball_type, R.drawable.icon_tt)
        }

        // A new detail adapter is built on every bind. Odds type 2 shows the Hong Kong handicap
        // text; any other value shows the European one.
        val details = BetOrderScoreAdapter()
        val rlv = holder.getView<RecyclerView>(R.id.rlv_details)
        rlv.adapter = details
        details.setNewInstance(arrayListOf(
            Beans.BetOrderDetailsBean(getString(R.string.bet_order_num), id),
            Beans.BetOrderDetailsBean(getString(R.string.game_functioned), item.betTypeName ?: ""),
            Beans.BetOrderDetailsBean(getString(R.string.bet_odds), selection + " @" + item.odds),
            Beans.BetOrderDetailsBean(getString(R.string.league_in_which_it_is_located), item.competitionName ?: ""),
            Beans.BetOrderDetailsBean(getString(R.string.bet_handicap), getString(if (oddsType == 2) R.string.hongkong_handicap else R.string.europe_handicap))
        ))
        // Visibility and arrow rotation are restored from item.isOpenDetails, so recycled rows
        // match the item. The click flips that flag and both views together.
        rlv.visibility = if (item.isOpenDetails) View.VISIBLE else View.GONE
        val arrow = holder.getView<View>(R.id.iv_arrow)
        arrow.rotation = if (item.isOpenDetails) 180f else 0f
        arrow.setOnClickListener {
            item.isOpenDetails = !item.isOpenDetails
            rlv.visibility = if (item.isOpenDetails) View.VISIBLE else View.GONE
            arrow.rotation = if (item.isOpenDetails) 180f else 0f
        }
    }
}
