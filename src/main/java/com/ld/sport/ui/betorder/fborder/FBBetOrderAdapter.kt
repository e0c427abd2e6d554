/*
 * Binds bet order records into RecyclerView rows, picking the single-bet or parlay layout from
 * each record's itemType. For every row, convert first sets the stake and payout amounts, using
 * the decimal places of the record's currency and scaling each amount by betShowMultiple. It then
 * sets the status text and colors and the cash-out tips, whose clicks post EventBus messages. Last
 * come the single-bet details list or the parlay child list. Later steps read values that earlier
 * steps write into the record (sa, ops[0].sr, isOpenDetails), so the order of steps inside convert
 * matters.
 */
package com.ld.sport.ui.betorder.fborder

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.bean.fb.FBOrderBean
import com.ld.sport.http.eventbus.ShowAdvanceDetailFragmentEventMessage
import com.ld.sport.http.eventbus.ShowConfirmAdvanceFragmentEventMessage
import com.ld.sport.ui.betorder.BetOrderScoreAdapter
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.zeroToDouble

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus

class FBBetOrderAdapter : BaseMultiItemQuickAdapter<FBOrderBean.RecordsBean, BaseViewHolder>(null) {

    /**
     * Market type codes read only by the sr "4" case of the settled single-bet payout. There, a
     * record whose ops[0].mty is in this list takes the smaller of remaining stake and settled
     * surplus.
     */
    var mtys = arrayListOf(1080, 1099, 1100, 1111, 1123, 1186, 1188,1001006,1001010)
    /**
     * Factor applied to every amount this adapter formats. At 1.0, a stake of 100 shows as 100 in
     * the currency's decimal format.
     */
    var betShowMultiple = 1.0

    companion object {
        /**
         * Builds the ten label/value rows for a single bet's expandable details list. Every value
         * is taken from ops[0], so ops must hold at least one entry, or an
         * IndexOutOfBoundsException is thrown.
         */
        fun getDetails(item: FBOrderBean.RecordsBean): ArrayList<Beans.BetOrderDetailsBean> {
            val details = arrayListOf<Beans.BetOrderDetailsBean>()
            details.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.bet_order_num), item.id))
            details.add(
                Beans.BetOrderDetailsBean(
                    LanguageManager.getString(R.string.bet_time1),
                    DateFormatUtils.getTimeZoneTime(item.cte, Constant.TimeZone)
                )
            )

            details.add(
                Beans.BetOrderDetailsBean(
                    LanguageManager.getString(R.string.game_functioned),
                    item.ops[0].mgn
                )
            )
            // The odds shown are bo when of is 2 and od otherwise. The handicap row at the end
            // uses the same switch, so the two rows always agree.
            details.add(
                Beans.BetOrderDetailsBean(
                    LanguageManager.getString(R.string.bet_odds),
                    item.ops[0].onm + " @" + if (item.ops[0].of == 2) item.ops[0].bo.toString() else item.ops[0].od.toString()
                )
            )
            details.add(
                Beans.BetOrderDetailsBean(
                    LanguageManager.getString(R.string.league_in_which_it_is_located),
                    item.ops[0].ln.toString()
                )
            )
            details.add(
                Beans.BetOrderDetailsBean(
                    LanguageManager.getString(R.string.race_teams),
                    item.ops[0].mn
                )
            )
            // An empty or null re shows as "-", and a null rs does the same below, so no row has a
            // blank value.
            details.add(
                Beans.BetOrderDetailsBean(
                    LanguageManager.getString(R.string.bet_score),
                    if (item.ops[0].re.isNullOrEmpty()) "-" else item.ops[0].re
                )
            )

            details.add(
                Beans.BetOrderDetailsBean(
                    LanguageManager.getString(R.string.game_start_time),
                    DateFormatUtils.getTimeZoneTime(item.ops[0].bt, Constant.TimeZone)
                )
            )
            details.add(
                Beans.BetOrderDetailsBean(
                    LanguageManager.getString(R.string.competition_results),
                    item.ops[0].rs?:"-"
                )
            )
            details.add(
                Beans.BetOrderDetailsBean(
                    LanguageManager.getString(R.string.bet_handicap),
                    LanguageManager.getString(if (item.ops[0].of == 2) R.string.hongkong_handicap else R.string.europe_handicap)
                )
            )
            return details
        }
    }

    init {
        // Type 1 uses the single-bet layout and type 2 the parlay layout. convert branches on the
        // same two values further down.
        addItemType(1, R.layout.item_bet_order)
        addItemType(2, R.layout.item_parlay_bet_order)

    }

    override fun convert(holder: BaseViewHolder, item: FBOrderBean.RecordsBean) {
        // cm is the currency name for the record's cid. Its uppercase form keys the icon map, so
        // the same image goes to both the stake and the payout icon.
        val cm = FBSportLeagueMatchBeanFactory.getIdCurrency(item.cid)
        val imageUri = Constants.coinIcon[cm?.uppercase()]
        Glide.with(context)
            .load(imageUri)
            .placeholder(R.drawable.ledong_icon)
            .into(holder.getView<ImageView>(R.id.iv_coin_bet))
        Glide.with(context)
            .load(imageUri)
            .placeholder(R.drawable.ledong_icon)
            .into(holder.getView<ImageView>(R.id.iv_coin_maybe))


        var df: DecimalFormat
        // The decimal places come from the coin whose name equals cm, with 2 as the default when
        // no coin matches. If a matching coin has a null toFixed, the !! throws.
        if(Constants.allCooin?.firstOrNull{it.name==cm}==null){
            df=Constants.getShowDecimalFormat(2)
        }else{
            df=Constants.getShowDecimalFormat(Constants.allCooin?.firstOrNull{it.name==cm}?.toFixed!!)
        }

        // These are the initial values. Later branches may overwrite both fields for rejected,
        // cancelled, settled or partly cashed-out orders.
        holder.setText(
            R.id.tv_bet_amount,
            df.format(item.sat*betShowMultiple)
        )

        holder.setText(
            R.id.tv_bet_amount_maybe,
            df.format(item.lwa*betShowMultiple)
        )
        when {
            // Statuses 5, 3 and 2 show a profit figure. Every other status shows a status word
            // instead.
            item.st == 5||item.st == 3 || item.st == 2 -> {
                holder.setText(
                    R.id.tv_maybe_win,
                    LanguageManager.getString(R.string.valid_bet)
                )
                if(item.sa!=null){
                    var c = (item.sa.toDouble()-item.sat)
                    holder.setText(
                        R.id.tv_bet_statu,
                        df.format(c * betShowMultiple)
                    )
                    if(c>0){
                        holder.setTextColor(R.id.tv_bet_statu, Color.parseColor("#d52e21"))
                    }else{
                        holder.setTextColor(R.id.tv_bet_statu, Color.parseColor("#59a734"))
                    }

                }else{
                    holder.setText(R.id.tv_bet_statu, "")
                }
                if(item.st == 3 || item.st == 2){
                    // Rejected and cancelled orders show a payout of 0.
                    holder.setText(R.id.tv_bet_amount_maybe,"0")
                }else if(item.st==5){
                    var money:Double
                    //获取剩余下注金额
                    var  rate_money=BigDecimal(item.sat).subtract(BigDecimal(item.cots)).toDouble()
                    if (item.sa == null) {
                        // Writing "0" into the record here also guarantees a non-null sa for the
                        // BigDecimal(item.sa) in the settled block further down.
                        item.sa = "0"
                    }
                    val scoreMoney=item.sa.zeroToDouble()


                    // subtract is the settled amount minus the remaining stake. For example, sa 70
                    // and rate_money 60 give 10.
                    var subtract  = BigDecimal(scoreMoney).subtract(BigDecimal(rate_money)).toDouble()


                    // Parlay path. With no result code, or with the whole stake cashed out, the
                    // payout is |cops - sat|. Otherwise it is the smaller of subtract and
                    // rate_money when subtract is at least 0, and rate_money when subtract is
                    // negative.
                    if(item.itemType!=1){
                        if(item.ops[0].sr.isNullOrEmpty()||rate_money==0.0){
                            val ra=(item.cops-item.sat)
                            money = Math.abs(ra)
                        }else{
                            // Example: rate_money 60 and subtract 10 give 10, while rate_money 60
                            // and subtract -5 give 60.
                            if(subtract>=0.0){
                                if(rate_money>subtract){
                                    money= subtract
                                }else{
                                    money= rate_money
                                }
                            }else{
                                money= rate_money
                            }
                        }

                    }else{
                        // rate is the decimal odds minus one. For example, od 1.85 gives 0.85,
                        // which the sr "4" and "5" cases compare with Constants.validAmountOdd.
                        var rate = item.ops[0].od - 1
                        var sr = item.ops[0].sr
                        // Without a result code, or with nothing left after cash-out, the payout
                        // is the absolute difference between cops and the stake. For example, cops
                        // 80 and sat 100 give 20.
                        if(sr.isNullOrEmpty() || rate_money == 0.0){
                            val ra=(item.cops-item.sat)
                            money = Math.abs(ra)

                        }else{
                            // The case is chosen by the result code in ops[0].sr. Codes "2" and
                            // "7" give 0, "3" gives the remaining stake, "6" gives half of it, and
                            // any code not listed gives 0.
                            when(sr){
                                "2","7"->{
                                    money=0.0
                                }
                                "3"->{
                                    money=rate_money
                                }
                                "4"->{
                                    // For listed market types the smaller of the two amounts is
                                    // used. A negative subtract is smaller than any remaining
                                    // stake, so it is shown as is.
                                    if(mtys.indexOf(item.ops[0]?.mty)!=-1){
                                        if(rate_money>subtract){
                                            money= subtract
                                        }else{
                                            money= rate_money
                                        }

                                    }else{
                                        // When validAmountOdd is above rate the payout is 0. For
                                        // example, validAmountOdd 0.9 and od 1.85 (rate 0.85) give
                                        // 0.
                                        if(Constants.validAmountOdd.zeroToDouble()>rate){//判断有效金额总倍数
                                            money=0.0
                                        }else{
                                            money= subtract
                                        }
                                    }
                                }
                                "5"->{
                                    if(Constants.validAmountOdd.zeroToDouble()>rate){//判断有效金额总倍数
                                        money=0.0
                                    }else{
                                        money= subtract
                                    }
                                }
                                "6"->{
                                    // Example: rate_money 60 gives 30.
                                    money  = rate_money/2
                                }
                                else->{
                                    money= 0.0
                                }
                            }
                        }

                    }
                    holder.setText(R.id.tv_bet_amount_maybe,df.format(money*betShowMultiple))
                }


            }
            else -> {
                // For unsettled orders with a partial cash-out, the stake field shows only what
                // remains. For example, sat 100 and cots 30 show 70.
                if (item.cots != 0.0) {
                    holder.setText(
                        R.id.tv_bet_amount,
                        df.format(BigDecimal(item.sat.toString()).subtract(BigDecimal(item.cots)).toDouble() * betShowMultiple)
                    )
                }
                holder.setText(
                    R.id.tv_bet1,
                    LanguageManager.getString(R.string.bet)
                )
                holder.setText(
                    R.id.tv_maybe_win,
                    LanguageManager.getString(R.string.highest_win)
                )

                // The checks run top to bottom. A pr.st of 101 or 102 shows "confirmed" only when
                // st is not 0 to 3, so st 1 with pr.st 102 still shows "confirming".
                holder.setText(
                    R.id.tv_bet_statu, when {
                        item.st == 0 -> {
                            LanguageManager.getString(R.string.pending_confirmation1)
                        }
                        item.st == 1 -> {
                            LanguageManager.getString(R.string.confirming)
                        }
                        item.st == 2 -> {
                            LanguageManager.getString(R.string.rejected)
                        }
                        item.st == 3 -> {
                            LanguageManager.getString(R.string.cancel_already)
                        }
                        item.st == 4 || item.pr?.st == 101 || item.pr?.st == 102 -> {
                            LanguageManager.getString(R.string.confirmed)
                        }
                        item.st == 5 -> {
                            LanguageManager.getString(R.string.settled)
                        }
                        else -> {
                            ""
                        }
                    }
                )
                holder.setTextColor(R.id.tv_bet_statu, when {
                    item.st == 0 -> {
                        Color.parseColor("#59a734")
                    }
                    item.st == 1 -> {
                        Color.parseColor("#ffba00")
                    }
                    item.st == 2 -> {
                        Color.parseColor("#d52e21")
                    }
                    item.st == 3 -> {
                        Color.parseColor("#d52e21")
                    }
                    item.st == 4 || item.pr?.st == 101 || item.pr?.st == 102 -> {
                        Color.parseColor("#59a734")
                    }
                    item.st == 5 -> {
                        Color.parseColor("#59a734")
                    }
                    else -> {
                        Color.parseColor("#59a734")
                    }
                })
            }
        }
        // The same of == 2 switch used for the odds picks the handicap label.
        val hk_eu = if (item.ops[0].of == 2) R.string.hongkong_handicap else R.string.europe_handicap

        holder.setText(
            R.id.tv_hk,
            LanguageManager.getString(hk_eu)
        )
        // A pr.st of 102 shows a disabled cash-out label and hides the details link. The chain
        // below leaves both untouched for that case.
        if (item.pr != null && item.pr!!.st == 102) {
            holder.setGone(R.id.tv_advance_settlement_tips, false)
            holder.setGone(R.id.tv_advance_settlement_details_tips, true)
            holder.setText(
                R.id.tv_advance_settlement_tips,
                LanguageManager.getString(R.string.advance_settlement_int_tips)
            )
            holder.getView<View>(R.id.tv_advance_settlement_tips).isEnabled = false
        } else {
            holder.setGone(R.id.tv_advance_settlement_tips, true)
            // Rows are recycled, so the enabled state from a pr.st 102 row is reset here. The
            // block below sets visibility and text again, except on a pr.st 102 row, and it never
            // changes isEnabled.
            holder.getView<View>(R.id.tv_advance_settlement_tips).isEnabled = true
        }

        if (item.pr?.st == 102) {
            // The cash-out in progress keeps its label from above.
        } else if (item.pr != null && !TextUtils.isEmpty(item.pr!!.amt) && (java.lang.Double.parseDouble(item.pr!!.amt) > 0.0) && item.coc != 5) {
            holder.setGone(R.id.tv_advance_settlement_tips, false)
            // The cash-out value is the remaining stake times pr.amt. For example, (100 - 30) ×
            // 0.85 = 59.5 before betShowMultiple is applied.
            var a= BigDecimal(item.sat).subtract(BigDecimal(item.cots)).multiply(BigDecimal(item.pr!!.amt)).toDouble()
            var b= df.format(a * betShowMultiple)
            holder.setText(
                R.id.tv_advance_settlement_tips,
                LanguageManager.getString(R.string.advance_settlement_tips) + "  "+b


            )
            // Posts the stake, the amount string, the order id, a parlay flag (itemType 2) and the
            // record itself, and leaves the dialog to whichever subscriber handles the message.
            holder.getView<View>(R.id.tv_advance_settlement_tips).setOnClickListener {
                EventBus.getDefault().post(
                    ShowConfirmAdvanceFragmentEventMessage(
                        item.sat.toString(),
                        item?.pr!!.amt!!,
                        item.id,
                        item.itemType == 2,
                        item
                    )
                )
            }
            holder.setGone(R.id.tv_advance_settlement_details_tips, true)
        } else if (item.coc == 5 || (item.cots != 0.0 && item.st == 5) || (item.pr != null && item.pr!!.amt.isNullOrEmpty() && item.coc != 0)) {
            holder.setGone(R.id.tv_advance_settlement_tips, true)
            holder.setGone(R.id.tv_advance_settlement_details_tips, false)

            holder.getView<View>(R.id.tv_advance_settlement_details_tips).setOnClickListener {
                EventBus.getDefault().post(
                    ShowAdvanceDetailFragmentEventMessage(item.itemType == 2,item)
                )
            }
        } else {
            holder.setGone(R.id.tv_advance_settlement_tips, true)
            holder.setGone(R.id.tv_advance_settlement_details_tips, true)
        }

        // This settled block runs after the status branch and overwrites its label and profit
        // figure for st 5.
        if(item.st == 5) {
            holder.setText(
                R.id.tv_maybe_win,
                LanguageManager.getString(R.string.valid_bet)
            )

            // A stake fully cashed out (sat equal to cots) rewrites ops[0].sr on the record. The
            // single-bet status icon reads that field further down. For example, cops 80 with sat
            // 100 sets "3" and shows -20.
            if(item.sat==item.cots){
                if(item.cops<item.sat){
                    item.ops[0].sr="3"
                }else{
                    item.ops[0].sr="4"
                }
                var  m = item.cops-item.sat
                holder.setText(R.id.tv_bet_statu, df.format(m* betShowMultiple))
                if(m>0){
                    holder.setTextColor(R.id.tv_bet_statu, Color.parseColor("#d52e21"))
                }else{
                    holder.setTextColor(R.id.tv_bet_statu, Color.parseColor("#59a734"))
                }

            }else{
                // When the stake was not fully cashed out, profit is the cashed-out amount plus sa
                // minus the stake. For example, cots 40, sa 70 and sat 100 give 10, shown in
                // #d52e21.
                var m=(BigDecimal(item.cots).add(BigDecimal(item.sa))).toDouble()-item.sat
                    holder.setText(R.id.tv_bet_statu, df.format(m* betShowMultiple))
                    if(m>0){
                        holder.setTextColor(R.id.tv_bet_statu, Color.parseColor("#d52e21"))
                    }else{
                        holder.setTextColor(R.id.tv_bet_statu, Color.parseColor("#59a734"))
                    }
            }
        }


        when (item.itemType) {
            1 -> {
                holder.setText(
                    R.id.tv_bet_time, String.format(
                        LanguageManager.getString(R.string.order_bet_time),
                        DateFormatUtils.getTimeZoneTime(item.cte, Constant.TimeZone)
                    )
                )
                // A new details adapter is created on every bind and filled from getDetails, so
                // the rows always match the current record.
                var adapter = BetOrderScoreAdapter()
                holder.getView<RecyclerView>(R.id.rlv_details).adapter = adapter
                adapter.setNewInstance(getDetails(item))
                // Visibility and arrow rotation are restored from isOpenDetails because the row
                // view may have last shown another record.
                holder.getView<RecyclerView>(R.id.rlv_details).visibility =
                    if (item.isOpenDetails) View.VISIBLE else View.GONE
                var imageView = holder.getView<View>(R.id.iv_arrow)
                imageView.rotation = if (item.isOpenDetails) 180f else 0f
                // The toggle writes isOpenDetails back to the record, so the open or closed state
                // survives scrolling and rebinding.
                imageView.setOnClickListener {
                    if (holder.getView<RecyclerView>(R.id.rlv_details).visibility == View.GONE) {
                        holder.getView<RecyclerView>(R.id.rlv_details).visibility = View.VISIBLE
                        item.isOpenDetails = true
                        imageView.rotation = 180f
                    } else {
                        holder.getView<RecyclerView>(R.id.rlv_details).visibility = View.GONE
                        item.isOpenDetails = false
                        imageView.rotation = 0f
                    }

                }

                // sr may have been rewritten by the settled block above, which is why this lookup
                // comes after it.
                val betStatus = item.st
                val resultStatus = item.ops[0].sr
                getOrderWinOrLossStatus(
                    betStatus,
                    resultStatus ?: "",
                    holder.getView(R.id.iv_winorloss_status),
                    holder.getView(R.id.tv_winorloss_status)
                )


                holder.setText(
                    R.id.tv_bet_type,
                    LanguageManager.getString(R.string.bet) + ": " + item.ops[0].onm + " @" + if(item.ops[0].of==2) item.ops[0].bo.toString() else  item.ops[0].od.toString()
                )
                // Example: an in-play bet with mgn "Handicap" and re "1-0" shows the in-play word,
                // then "Handicap|1-0". An empty re drops the "|" part.
                holder.setText(
                    R.id.tv_bet_score_time,
                    (if (item.ops[0].isIp) LanguageManager.getString(R.string.in_play) else "") + item.ops[0].mgn + (if (item.ops[0].re.isNullOrEmpty()) "" else "|" + item.ops[0].re)
                )
                holder.setText(R.id.tv_match_name, item.ops[0].ln.toString())
                holder.setText(R.id.tv_team_name, item.ops[0].mn)
                var imageView2 = holder.getView<ImageView>(R.id.iv_ball_type)
                // Sport ids that are not listed here clear the image of this recycled view.
                if (item.ops[0].sid == 1) {
                    imageView2.setImageResource(R.drawable.icon_ft)
                } else if (item.ops[0].sid == 3) {
                    imageView2.setImageResource(R.drawable.icon_bk)
                } else if (item.ops[0].sid == 13) {
                    imageView2.setImageResource(R.drawable.icon_vb)
                } else if (item.ops[0].sid == 15) {
                    imageView2.setImageResource(R.drawable.icon_tt)
                } else if (item.ops[0].sid == 5) {
                    imageView2.setImageResource(R.drawable.icon_tn)
                } else {
                    imageView2.setImageResource(0)
                }

                // The status icon and text are visible only for statuses 5, 3 and 2, the same set
                // that shows a profit figure.
                if (item.st != 5&&item.st != 3 && item.st != 2) {
                    holder.setGone(R.id.iv_winorloss_status, true)
                    holder.setGone(R.id.tv_winorloss_status, true)
                } else {
                    holder.setGone(R.id.iv_winorloss_status, false)
                    holder.setGone(R.id.tv_winorloss_status, false)
                }

                // The match result line is hidden when rs is null or empty, and otherwise shows
                // the label and rs.
                if (item.ops[0].rs.isNullOrEmpty()) {
                    holder.setGone(R.id.tv_match_result, true)
                } else {
                    holder.setGone(R.id.tv_match_result, false)

                    holder.setText(
                        R.id.tv_match_result,
                        LanguageManager.getString(R.string.match_result) + " " + item.ops[0].rs
                    )
                }
            }
            2 -> {
                // Each parlay row gets a new child adapter carrying the order's status, id and
                // formatted time, and lists every entry in ops.
                var parlayChildAdapter = FBBetParlayChildAdapter()
                parlayChildAdapter.st = item.st
                parlayChildAdapter.id = item.id

                // Skips the first five characters of the formatted time and keeps up to index 19.
                // The string must be at least 19 characters long, or substring throws.
                parlayChildAdapter.createTime =
                    DateFormatUtils.getTimeZoneTime(item.cte, Constant.TimeZone).substring(5, 19)
                holder.getView<RecyclerView>(R.id.rlv).adapter =
                    parlayChildAdapter

                parlayChildAdapter.setNewInstance(item.ops)
                // bt is appended to the parlay label as it stands, after a colon.
                holder.setText(
                    R.id.tv_bet_type,
                    LanguageManager.getString(R.string.parlay_tips) + ":" + item.bt
                )

            }
        }
    }

    /**
     * Reads utc as epoch milliseconds and formats it in the device's default time zone. A
     * non-numeric string makes toLong throw NumberFormatException.
     */
    private fun utcToCst(utc: String): String {
        var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var timeInMillis: Long = utc.toLong()
        return sdf.format(Date(timeInMillis));
    }

    /**
     * 根据投注状态和结算状态显示对应状态图
     */
    private fun getOrderWinOrLossStatus(
        betStatus: Int,
        resultStatus: String,
        iv: ImageView,
        tv: TextView
    ) {
        // The first pass sets the icon and text from the bet status alone. Status 5 falls to the
        // else branch, which clears both before the result code is applied below.
        when (betStatus) {
            0, 1 -> {
                iv.setImageResource(R.drawable.icon_new_bet_wait)
                tv.text = LanguageManager.getString(R.string.bet_order_wait_open)
                tv.setTextColor(Color.parseColor("#4dac6a00"))
            }

            2, 3 -> {
                iv.setImageResource(R.drawable.icon_bet_new_draw)
                tv.text = LanguageManager.getString(R.string.bet_order_cancle)
                tv.setTextColor(Color.parseColor("#4d999999"))
            }

            4 -> {
                iv.setImageResource(R.drawable.icon_new_bet_loss)
                tv.text = LanguageManager.getString(R.string.bet_order_no_result)
                tv.setTextColor(Color.parseColor("#4d05bc0e"))
            }

            else -> {
                iv.setImageResource(0)
                tv.text = ""
            }
        }

        // Only settled bets with a non-empty result code are refined further. A code not listed
        // here, such as "1", leaves the cleared icon and empty text from the first pass.
        if (betStatus == 5 && !TextUtils.isEmpty(resultStatus)) {
            when (resultStatus) {
                "0" -> {
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.text = LanguageManager.getString(R.string.bet_order_no_result)
                    tv.setTextColor(Color.parseColor("#4d05bc0e"))
                }
                "4" -> {
                    iv.setImageResource(R.drawable.icon_bet_new_win)
                    tv.text = LanguageManager.getString(R.string.bet_order_win)
                    // Inserting "4d" after the "#" gives the theme color the same alpha prefix as
                    // the fixed colors used here.
                    tv.setTextColor(Color.parseColor(Constants.overallColor.replace("#","#4d")))
                }
                "3" -> {
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.text = LanguageManager.getString(R.string.bet_order_loss)
                    tv.setTextColor(Color.parseColor("#4d05bc0e"))
                }
                "2" -> {
                    iv.setImageResource(R.drawable.icon_bet_new_draw)
                    tv.text = LanguageManager.getString(R.string.bet_order_draw)
                    tv.setTextColor(Color.parseColor("#4d999999"))
                }
                "6" -> {
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.text = LanguageManager.getString(R.string.bet_order_loss_draw)
                    tv.setTextColor(Color.parseColor("#4d05bc0e"))
                }

                "5" -> {
                    // Code "5" shares the win icon and theme color with "4" but uses its own text.
                    // Code "6" likewise shares the loss icon with "3".
                    iv.setImageResource(R.drawable.icon_bet_new_win)
                    tv.text = LanguageManager.getString(R.string.bet_order_win_draw)
                    tv.setTextColor(Color.parseColor(Constants.overallColor.replace("#","#4d")))
                }

                "7" -> {
                    // Code "7" gets the same icon, text and color as a rejected or cancelled
                    // order.
                    iv.setImageResource(R.drawable.icon_bet_new_draw)
                    tv.text = LanguageManager.getString(R.string.bet_order_cancle)
                    tv.setTextColor(Color.parseColor("#4d999999"))
                }
            }

        }
    }
}
