/*
 * Binds a list of sports bet orders to RecyclerView rows. Each bean's itemType picks a single-bet
 * or parlay layout. convert formats the stake and payout in the current currency, fills the
 * settled or pending status, and then adds details for the bet kind: for single bets it adds team,
 * handicap and score text and a collapsible details list; for parlays it sets up a child adapter.
 * The caller sets currency and betShowMultiple before binding, because every row reads them.
 * Binding also writes back to the bean (outcome, settlement status, team and selection names,
 * details-open flag), so later binds of the same item see those changed values.
 */
package com.ld.sport.ui.imsport.im_order

import android.graphics.Color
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
import com.ld.sport.http.imbean.IMBetListInfoBean
import com.ld.sport.ui.betorder.BetOrderScoreAdapter
import com.ld.sport.ui.imsport.IMSportLeagueMatchBeanFactory
import com.ld.sport.ui.language.LanguageManager.getString
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.zeroToDouble
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Rows use one of two layouts, chosen by each bean's itemType. Clicks on the two settlement-tip
 * views are passed to the adapter's child click listener.
 */
class IMBetOrderAdapter : BaseMultiItemQuickAdapter<IMBetListInfoBean, BaseViewHolder>() {
    /**
     * Bet type ids for which, on a win, the counted stake is capped at the win amount instead of
     * being tested against the validAmountOdd threshold.
     */
    var mtys = arrayListOf(6, 158)



    init {
        // Type 1 is the single-bet layout and type 2 the parlay layout. The when on item.itemType
        // in convert relies on these same numbers.
        addItemType(1, R.layout.item_bet_order)
        addItemType(2, R.layout.item_parlay_bet_order)
        // Registering these ids lets a fragment react when a user taps the early-settlement tip or
        // its details tip.
        addChildClickViewIds(R.id.tv_advance_settlement_tips)
        addChildClickViewIds(R.id.tv_advance_settlement_details_tips)
    }


    /**
     * Reads the string as epoch milliseconds and formats it with SimpleDateFormat in the device's
     * default time zone. A string that is not a number throws NumberFormatException.
     */
    private fun utcToCst(utc: String): String {
        val t = utc.toLong()
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(t))
        return format
    }


    /**
     * Factor applied to every displayed amount. A value other than 1.0 or 1000.0 also hides the
     * early-settlement tip further down in convert.
     */
    var betShowMultiple = 1.0
    /**
     * Currency code used to look up the coin icon (in upper case) and the decimal places (by exact
     * name). It must be set before rows bind.
     */
    var currency = ""

    override fun convert(holder: BaseViewHolder, item: IMBetListInfoBean) {

        // Both coin image views get the same icon. If no icon is found, the placeholder drawable
        // is shown.
        val icon = Constants.coinIcon[currency.toUpperCase()]
        //设置币种图标
        Glide.with(context).load(icon).placeholder(R.drawable.ledong_icon).into(holder.getView<ImageView>(R.id.iv_coin_bet))
        Glide.with(context).load(icon).placeholder(R.drawable.ledong_icon).into(holder.getView<ImageView>(R.id.iv_coin_maybe))

        // toFixed from the matching currency entry sets the number of decimals. When the list is
        // null or has no match, two decimals are used.
        val currency_info = Constants.allCooin?.firstOrNull { it.name == currency }
        val decimalFormat: DecimalFormat = if (currency_info == null) {
            Constants.getShowDecimalFormat(2)
        } else {
            Constants.getShowDecimalFormat(currency_info.toFixed)
        }

        //投注金额
        val betMoney = item.inputtedStakeAmount * betShowMultiple
        // For example, a stake of 100 with betShowMultiple 1000.0 shows as 100000 in the chosen
        // decimal format.
        holder.setText(R.id.tv_bet_amount, decimalFormat.format(betMoney))
        //得分
        val hightscoreMoney = item.potentialPayout.toDouble() * betShowMultiple
        holder.setText(R.id.tv_bet_amount_maybe, decimalFormat.format(hightscoreMoney))


        // Status 1 takes the settled path, which shows the win/loss amount and the counted stake.
        // Any other value takes the pending path, which shows the confirmation text and the
        // buy-back tip.
        val betSettlementStatus = item.betSettlementStatus
        when (betSettlementStatus) {
            1 -> {
                holder.setGone(R.id.tv_advance_settlement_tips, true)
                holder.setText(R.id.tv_maybe_win, getString(R.string.valid_bet))//有效投注
                var memberWinLossAmount = item.memberWinLossAmount

                // When a buy-back amount is recorded, the shown win/loss is the buy-back minus the
                // stake. For example, 150 minus 100 gives 50, in place of the member win/loss from
                // the server.
                if (item.betTradeBuyBackAmount != 0.0) {
                    //经过提前结算后,提前结算的金额-投注金额
                    memberWinLossAmount = BigDecimal(item.betTradeBuyBackAmount!!).subtract(BigDecimal(item.inputtedStakeAmount)).toDouble()
                }
                // The amount is scaled by betShowMultiple only for display; memberWinLossAmount
                // itself stays unscaled.
                holder.setText(R.id.tv_bet_statu, decimalFormat.format(memberWinLossAmount * betShowMultiple))

                // Positive results are shown in red. Zero and negative results are shown in green.
                val apply = if (memberWinLossAmount > 0) {
                    holder.setTextColor(R.id.tv_bet_statu, Color.parseColor("#d52e21"))
                } else {
                    holder.setTextColor(R.id.tv_bet_statu, Color.parseColor("#59a734"))
                }
                apply ?: holder.setText(R.id.tv_bet_statu, "")

                //得分
                when {
                    // Rejected (3) and cancelled (4) bets show 0 in the second amount field. This
                    // overwrites the potential payout set above.
                    item.betConfirmationStatus == 3 -> {
                        //拒绝投注
                        holder.setText(R.id.tv_bet_amount_maybe, "0")
                    }
                    item.betConfirmationStatus == 4 -> {
                        //取消投注
                        holder.setText(R.id.tv_bet_amount_maybe, "0")
                    }
                    // In this branch the field shows the stake that counts as valid, worked out
                    // from the outcome code. The label was set to valid_bet above.
                    betSettlementStatus == 1 -> {
                        var inputtedStakeAmount = BigDecimal(item.inputtedStakeAmount).toDouble()
                        val memberWinLossAmount = item.memberWinLossAmount
                        // highest is the member win/loss, which is used as the cap on the counted
                        // stake.
                        val highest = BigDecimal(memberWinLossAmount).toDouble()
                        // Reads the first wager item, so wagerItemList must not be empty.
                        val wagerItemBean = item.wagerItemList[0]
                        if (item.itemType == 1) {//单笔投注
                            // With oddsType 3 the odds are reduced by one before the threshold
                            // test. For example, 1.85 becomes 0.85.
                            val odds = if (item.oddsType == 3) {
                                wagerItemBean.odds - 1
                            } else {
                                wagerItemBean.odds
                            }

                            when {
                                // A buy-back takes priority over the outcome. For example, stake
                                // 100 with buy-back 150 counts |100 - 150| = 50.
                                item.betTradeBuyBackAmount != 0.0 ->
                                    inputtedStakeAmount = Math.abs(inputtedStakeAmount - item.betTradeBuyBackAmount!!)
                                item.outcome == null -> inputtedStakeAmount = 0.00
                                item.outcome == 3 -> inputtedStakeAmount = 0.00//赢没钱
                                item.outcome == 2 -> {}//输钱
                                item.outcome == 1 -> {//赢
                                    // For bet types outside mtys, a win counts the full win amount
                                    // only when the odds reach Constants.validAmountOdd. Otherwise
                                    // it counts 0. For example, with a threshold of 0.5, odds of
                                    // 0.4 give 0.
                                    if (!mtys.contains(wagerItemBean.betTypeId)) {
                                        if (Constants.validAmountOdd.zeroToDouble() > odds) {
                                            inputtedStakeAmount = 0.00
                                        } else {
                                            inputtedStakeAmount = highest
                                        }
                                    } else {
                                        // For bet types in mtys, a win counts the smaller of stake
                                        // and win amount. For example, stake 100 with a win of 30
                                        // counts 30.
                                        if (inputtedStakeAmount > highest) {
                                            inputtedStakeAmount = highest
                                        }
                                    }
                                }
                                // Outcome 4 uses the same odds threshold as a win, but with no
                                // bet-type exception.
                                item.outcome == 4 -> {//赢半
                                    if (Constants.validAmountOdd.zeroToDouble() > odds) {
                                        inputtedStakeAmount = 0.00
                                    } else {
                                        inputtedStakeAmount = highest
                                    }
                                }

                                // Outcome 5 counts half the stake. For example, 100 becomes 50.
                                item.outcome == 5 -> inputtedStakeAmount = (inputtedStakeAmount / 2.0)//输半
                                else -> inputtedStakeAmount = 0.00
                            }
                        } else {
                            // Any itemType other than 1 ignores the outcome. When the win/loss is
                            // zero or more, the counted stake is capped at the win amount. Losses
                            // keep the full stake.
                            if (memberWinLossAmount >= 0) {
                                if (inputtedStakeAmount > highest) {
                                    inputtedStakeAmount = highest
                                }
                            }
                        }
                        //得分
                        holder.setText(R.id.tv_bet_amount_maybe, decimalFormat.format(inputtedStakeAmount * betShowMultiple))
                    }

                }
            }
            else -> {
                holder.setText(R.id.tv_bet1, getString(R.string.bet))//投注
                holder.setText(R.id.tv_maybe_win, getString(R.string.highest_win))//最高得分
                // A non-null buyBackPricing shows the tip with the price. A null value hides the
                // tip.
                item.buyBackPricing?.let {
                    holder.setGone(R.id.tv_advance_settlement_tips, false)
                    if (currency == "VND") {
                        // For VND the price is multiplied by 1000 before formatting. For example,
                        // 12.5 is shown as 12500.
                        holder.setText(R.id.tv_advance_settlement_tips, getString(R.string.advance_settlement_tips) + "  " + decimalFormat.format(it.toDouble() * 1000))
                    } else {
                        holder.setText(R.id.tv_advance_settlement_tips, getString(R.string.advance_settlement_tips) + "  " + decimalFormat.format(it.toDouble()))
                    }

                } ?: holder.setGone(R.id.tv_advance_settlement_tips, true)

                // Confirmation codes 1 to 4 are checked before the settled check. Any other value
                // shows an empty string.
                val result = when {
                    item.betConfirmationStatus == 1 -> getString(R.string.pending_confirmation1)//确认中
                    item.betConfirmationStatus == 2 -> getString(R.string.confirmed)//确认投注
                    item.betConfirmationStatus == 3 -> getString(R.string.rejected)//拒绝投注
                    item.betConfirmationStatus == 4 -> getString(R.string.cancel_already)//取消投注
                    betSettlementStatus == 1 -> getString(R.string.settled)//已结算
                    else -> ""
                }
                holder.setText(R.id.tv_bet_statu, result)
                // Confirmation codes 3 and 4 are shown in red. All other codes, including unknown
                // ones, are shown in green.
                holder.setTextColor(R.id.tv_bet_statu, when {
                    item.betConfirmationStatus == 1 -> Color.parseColor("#59a734")//确认中
                    item.betConfirmationStatus == 2 -> Color.parseColor("#59a734")//确认投注
                    item.betConfirmationStatus == 3 -> Color.parseColor("#d52e21")//拒绝投注
                    item.betConfirmationStatus == 4 -> Color.parseColor("#d52e21")//取消投注
                    else -> Color.parseColor("#59a734")
                })
            }
        }

        // oddsType 2 shows the Hong Kong handicap label. Every other value shows the European
        // label.
        holder.setText(R.id.tv_hk, getString(if (item.oddsType==2) R.string.hongkong_handicap else R.string.europe_handicap))

        // Runs after both status branches, so this hide overrides any earlier decision to show the
        // tip.
        if (betShowMultiple != 1.0 && betShowMultiple != 1000.0) {
            holder.setGone(R.id.tv_advance_settlement_tips, true)
        }

        //已提前结算的订单按回购金额与投注金额比较设置输赢，并视为已结算
        if (item.betTradeBuyBackAmount != 0.0) {
            holder.setGone(R.id.tv_advance_settlement_details_tips, false)
            if (item.betTradeBuyBackAmount!! > item.inputtedStakeAmount) {
                item.outcome = 1
            } else {
                item.outcome = 2
            }
            item.betSettlementStatus = 1
        } else
            holder.setGone(R.id.tv_advance_settlement_details_tips, true)

        when (item.itemType) {
            1 -> {
                //投注时间
                val wagerCreationDateTime =ZonedDateTime.parse(item.wagerCreationDateTime, DateTimeFormatter.ISO_ZONED_DATE_TIME).withZoneSameInstant(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli()
                // The order_bet_time string is used as a format pattern, with the formatted time
                // filled in.
                val wagerCreationDateTimeStr =getString(R.string.order_bet_time).format(DateFormatUtils.getTimeZoneTime(wagerCreationDateTime,Constant.TimeZone))
                holder.setText(R.id.tv_bet_time, wagerCreationDateTimeStr)
                // Both statuses must be non-null for single bets. A missing outcome is treated as
                // 0, meaning no outcome-based icon.
                val betConfirmationStatus = item.betConfirmationStatus!!
                val betSettlementStatus = item.betSettlementStatus!!
                val outcome = item.outcome ?: 0
                // Both views are lazy, but the call below reads them straight away, so they are
                // fetched during this bind.
                val getOrderWinOrLossStatusiv  by lazy {
                    holder.getView<ImageView>(R.id.iv_winorloss_status)
                }
                val getOrderWinOrLossStatustv  by lazy {
                    holder.getView<TextView>(R.id.tv_winorloss_status)
                }
                getOrderWinOrLossStatus(betConfirmationStatus, betSettlementStatus, outcome, getOrderWinOrLossStatusiv, getOrderWinOrLossStatustv)
                val wagerItemBean = item.wagerItemList.first()
                //解决移除了前后的VS-
                @Suppress("IMPLICIT_CAST_TO_ANY")
                wagerItemBean.homeTeamName=wagerItemBean.homeTeamName?.replace("VS\\s*-\\s".toRegex(),"")
                wagerItemBean.awayTeamName=wagerItemBean.awayTeamName?.replace("VS\\s*-\\s".toRegex(),"")
                wagerItemBean.competitionName = wagerItemBean.competitionName?.replace("VS\\s*-\\s*IM\\s*独家".toRegex(),"")?.replace("*","")
                val homeTeamName = wagerItemBean.homeTeamName ?: ""
                val awayTeamName = wagerItemBean.awayTeamName ?: ""
                // Bet type 35 formats its selection with processSelection. All other types use
                // getSelectionName with the specifiers.
                if (wagerItemBean.betTypeId != 35) {
                    val removeIMString= IMSportLeagueMatchBeanFactory.getSelectionName(wagerItemBean.selectionName,wagerItemBean.specifiers)
                    wagerItemBean.selectionName = removeIMString
                } else {
                    wagerItemBean.selectionName = IMSportLeagueMatchBeanFactory.processSelection(wagerItemBean.selectionName,wagerItemBean.specifiers)
                }
                // For selection ids 1, 5 and 8 the home team name is shown, and for 2, 6 and 9 the
                // away team name. All other ids keep the processed selection text.
                val selectionName = getSelectionName(wagerItemBean.selectionName, homeTeamName, awayTeamName, wagerItemBean.betTypeSelectionId!!)

                // Only bet type 1 gets a sign: for a positive handicap "+" is put before the
                // getHandicap text, and for a negative one "-". Type 2 shows the text without a
                // sign, and other types show nothing.
                val handicap=if(wagerItemBean.handicap!=null) {
                    val df = wagerItemBean.handicap!!.toDouble()
                    val discount = IMSportLeagueMatchBeanFactory.getHandicap(df)
                    val handicap = when (wagerItemBean.betTypeId) {
                        1 -> {
                            if(df > 0.0) "+$discount"
                            else if(df < 0.0) "-$discount"
                            else discount
                        }
                        2 -> discount
                        else-> ""
                    }
                    handicap
                }else{""}



                //投注类型
                when (wagerItemBean.betTypeId) {
                    // Bet type 11 is shown by outright team and event name and hides the team row.
                    // Every other type shows the selection with handicap and odds, and shows both
                    // teams.
                    11 -> {
                        holder.setText(R.id.tv_bet_type,getString(R.string.bet) +": ${wagerItemBean.outrightTeamName} @${wagerItemBean.odds}")
                        holder.setText(R.id.tv_bet_score_time, "${wagerItemBean.betTypeName} ${wagerItemBean.eventOutrightName}")
                        holder.setGone(R.id.tv_team_name, true)
                    }
                    else -> {
                        holder.setText(R.id.tv_bet_type,getString(R.string.bet) +": "+selectionName + handicap + " @" + wagerItemBean.odds)
                        // The in_play prefix is added when market is 3. A "1x2" pattern (any case,
                        // optional spaces) is replaced by a localized label. When a wager score
                        // exists, "|home-away" is appended.
                        holder.setText(R.id.tv_bet_score_time, (if (wagerItemBean.market == 3) getString(R.string.in_play) else "")+wagerItemBean.betTypeName.replace(Regex("1\\s*[xX]\\s*2"),getString(R.string.sport_dy)) + if (!wagerItemBean.wagerHomeTeamScore.isNullOrEmpty()) "|" + wagerItemBean.wagerHomeTeamScore + "-" + wagerItemBean.wagerAwayTeamScore else "")
                        holder.setGone(R.id.tv_team_name, false)
                        holder.setText(R.id.tv_team_name, "$homeTeamName VS $awayTeamName")
                    }
                }

                //联赛名字
                holder.setText(R.id.tv_match_name, wagerItemBean.competitionName)

                //比赛结果

                if (wagerItemBean.homeTeamFTScore!=null) {
                    holder.setGone(R.id.tv_match_result,false)
                    // Both full-time scores are shown as whole numbers. The row is hidden when the
                    // home score is null.
                    holder.setText(R.id.tv_match_result,"${getString(R.string.match_result)} ${wagerItemBean.homeTeamFTScore.toInt()}-${wagerItemBean.awayTeamFTScore.toInt()}")
                } else{
                    holder.setGone(R.id.tv_match_result,true)
                }


                //详情
                val detailsAdapter = BetOrderScoreAdapter()
                holder.getView<RecyclerView>(R.id.rlv_details).adapter = detailsAdapter
                detailsAdapter.setNewInstance(getDetails(item,selectionName,handicap))
                // The bean's isOpenDetails flag sets whether the list is shown and the arrow's
                // rotation, so a recycled row reopens in the state the user left it.
                holder.getView<RecyclerView>(R.id.rlv_details).visibility = if (item.isOpenDetails) View.VISIBLE else View.GONE

                //箭头
                val view = holder.getView<View>(R.id.iv_arrow)
                view.rotation = if (item.isOpenDetails) 180f else 0f
                // The tap flips visibility, rotation and the bean flag together, so the state
                // survives later rebinds.
                view.setOnClickListener {
                    if (holder.getView<RecyclerView>(R.id.rlv_details).visibility == View.GONE) {
                        holder.getView<RecyclerView>(R.id.rlv_details).visibility = View.VISIBLE
                        item.isOpenDetails = true
                        view.rotation = 180f
                    } else {
                        holder.getView<RecyclerView>(R.id.rlv_details).visibility = View.GONE
                        item.isOpenDetails = false
                        view.rotation = 0f
                    }
                }

                val ivBallType=holder.getView<ImageView>(R.id.iv_ball_type)
                // The IM sport id is converted before matching. Ids other than the five listed
                // leave the ImageView unchanged.
                when (IMSportLeagueMatchBeanFactory.imIdtoFbId(wagerItemBean.sportId!!).toInt()) {
                    1->ivBallType.setImageResource(R.drawable.icon_ft)
                    3->ivBallType.setImageResource(R.drawable.icon_bk)
                    5->ivBallType.setImageResource(R.drawable.icon_tn)
                    13->ivBallType.setImageResource(R.drawable.icon_vb)
                    15->ivBallType.setImageResource(R.drawable.icon_tt)
                }
                // The status icon and text are shown only for confirmed, rejected or cancelled
                // bets, or for settled bets. They are hidden otherwise.
                if(item.betConfirmationStatus ==2||item.betConfirmationStatus==3||item.betConfirmationStatus==4||item.betSettlementStatus==1){
                    holder.setGone(R.id.iv_winorloss_status,false)
                    holder.setGone(R.id.tv_winorloss_status,false)
                }else{
                    holder.setGone(R.id.iv_winorloss_status,true)
                    holder.setGone(R.id.tv_winorloss_status,true)
                }
            }
            2 -> {
                //串关
                val parlayBetOrderAdapter = IMBetParlayChildAdapter()
                parlayBetOrderAdapter.id=item.wagerId
                parlayBetOrderAdapter.betConfirmationStatus=item.betConfirmationStatus!!
                parlayBetOrderAdapter.betSettlementStatus=item.betSettlementStatus!!
                parlayBetOrderAdapter.outcome=item.outcome?:0
                parlayBetOrderAdapter.oddsType=item.oddsType!!

                //投注时间
                val wagerCreationDateTime =ZonedDateTime.parse(item.wagerCreationDateTime, DateTimeFormatter.ISO_ZONED_DATE_TIME).withZoneSameInstant(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli()
                var wagerCreationDateTimeStr =DateFormatUtils.getTimeZoneTime(wagerCreationDateTime,Constant.TimeZone)

                // For a time string shaped yyyy-MM-dd HH:mm:ss, this keeps MM-dd HH:mm:ss.
                wagerCreationDateTimeStr=wagerCreationDateTimeStr.substring(5,19)

                parlayBetOrderAdapter.createTime=wagerCreationDateTimeStr
                holder.getView<RecyclerView>(R.id.rlv).adapter = parlayBetOrderAdapter
                parlayBetOrderAdapter.setNewInstance(item.wagerItemList)
                //串关方式解析 --N串1
                IMSportLeagueMatchBeanFactory.imComboSelection2sn(item.comboSelection!!)
                val noOfCombination = item.noOfCombination
                // Combo selections below 9 use index 0. Higher ones use the value mapped by
                // imComboSelection2sn.
                val index = if (item.comboSelection!! < 9) {
                    0
                } else {
                    IMSportLeagueMatchBeanFactory.imComboSelection2sn(item.comboSelection!!)
                }

                // With index 0 the label is noOfCombination*size x noOfCombination; for example, 1
                // combination over 3 items gives "1*3x1". With a non-zero index it is
                // noOfCombination*index x 1, for example "11*4x1" when the mapping returns 4.
                val combination="$noOfCombination*" + (if (index == 0) item.wagerItemList.size else index) + "x" + (if (index != 0) "1" else "$noOfCombination")
                holder.setText(R.id.tv_bet_type, getString(R.string.parlay_tips)+":"+combination)

            }
        }
    }

    companion object {

        /**
         * Builds the label/value rows for the details list in a fixed order: order number, bet
         * time, bet type, odds, league, teams (except for type 11), bet score, start time, result
         * and handicap label. The selection and handicap text must come already formatted by the
         * caller.
         */
        fun getDetails(item: IMBetListInfoBean, selectionName: String, handicap: String): ArrayList<Beans.BetOrderDetailsBean> {
            val wagerItemBean = item.wagerItemList.first()
            val details = ArrayList<Beans.BetOrderDetailsBean>()
            details.add(Beans.BetOrderDetailsBean(getString(R.string.bet_order_num), item.wagerId))


            //投注时间
            val wagerCreationDateTime =ZonedDateTime.parse(item.wagerCreationDateTime, DateTimeFormatter.ISO_ZONED_DATE_TIME).withZoneSameInstant(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli()
            val wagerCreationDateTimeStr = DateFormatUtils.getTimeZoneTime(wagerCreationDateTime,Constant.TimeZone)
            details.add(Beans.BetOrderDetailsBean(getString(R.string.bet_time1), wagerCreationDateTimeStr))


            when (wagerItemBean.betTypeId) {
                11 -> {
                    details.add(Beans.BetOrderDetailsBean(getString(R.string.game_functioned), item.wagerItemList[0].betTypeName + " " + wagerItemBean.eventOutrightName))
                    details.add(Beans.BetOrderDetailsBean(getString(R.string.bet_odds), wagerItemBean.outrightTeamName + " @" + wagerItemBean.odds))
                }
                else -> {
                    // Uses the same "1x2" replacement as the row's bet type line, so the details
                    // list and the row show the same bet type name.
                    details.add(Beans.BetOrderDetailsBean(getString(R.string.game_functioned), item.wagerItemList[0].betTypeName.replace(Regex("1\\s*[xX]\\s*2"),getString(R.string.sport_dy))))
                    details.add(Beans.BetOrderDetailsBean(getString(R.string.bet_odds), selectionName + handicap + " @" + wagerItemBean.odds))
                }
            }
            details.add(Beans.BetOrderDetailsBean(getString(R.string.league_in_which_it_is_located), wagerItemBean.competitionName))
            if (wagerItemBean.betTypeId != 11) {
                details.add(Beans.BetOrderDetailsBean(getString(R.string.race_teams), (wagerItemBean.homeTeamName?:"") + " VS "+(wagerItemBean.awayTeamName?:"")))
            }
            // Shows an empty value when there was no score at the time of the wager, and
            // "home-away" otherwise.
            details.add(Beans.BetOrderDetailsBean(getString(R.string.bet_score), if (wagerItemBean.wagerHomeTeamScore.isNullOrEmpty()) "" else wagerItemBean.wagerHomeTeamScore + "-" + wagerItemBean.wagerAwayTeamScore))

            //转换开赛时间
            val eventDateTime =ZonedDateTime.parse(wagerItemBean.eventDateTime, DateTimeFormatter.ISO_ZONED_DATE_TIME).withZoneSameInstant(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli()
            val eventDateTimeStr = DateFormatUtils.getTimeZoneTime(eventDateTime,Constant.TimeZone)
            details.add(Beans.BetOrderDetailsBean(getString(R.string.game_start_time), eventDateTimeStr))
            // Shows "-" when there is no full-time home score, and otherwise both scores as whole
            // numbers.
            details.add(Beans.BetOrderDetailsBean(getString(R.string.competition_results), if (wagerItemBean.homeTeamFTScore==null) "-" else "${wagerItemBean.homeTeamFTScore.toInt()}-${wagerItemBean.awayTeamFTScore.toInt() }"))
            details.add(Beans.BetOrderDetailsBean(getString(R.string.bet_handicap), getString(if (item.oddsType==2) R.string.hongkong_handicap else R.string.europe_handicap)))
            return details
        }


        /**
         * Maps the numeric selection id to the team name. Ids without a team mapping fall back to
         * the given selection text.
         */
        fun getSelectionName(selectionName: String, homeName: String, awayName: String, selectionId: Int): String {
            return when (selectionId) {
                1 -> homeName
                2 -> awayName

                5 -> homeName
                6 -> awayName

                8 -> homeName
                9 -> awayName

                else -> selectionName
            }
        }
    }


    /**
     * The confirmation code first sets a default icon and text. A settled bet with a non-zero
     * outcome then overwrites them with the result.
     */
    private fun getOrderWinOrLossStatus(betConfirmationStatus: Int, betSettlementStatus: Int, outcome: Int, iv: ImageView, tv: TextView) {
        //确认状态
        when (betConfirmationStatus) {
            0,1 -> {
                iv.setImageResource(R.drawable.icon_new_bet_wait)
                tv.setText(getString(R.string.bet_order_wait_open))
                // The colour strings are ARGB, and the leading 4d alpha makes the text partly
                // transparent.
                tv.setTextColor(Color.parseColor("#4dac6a00"))
            }
            2 -> {
                iv.setImageResource(R.drawable.icon_new_bet_loss)
                tv.setText(getString(R.string.bet_order_no_result))
                tv.setTextColor(Color.parseColor("#4d05bc0e"))
            }
            3, 4 -> {
                iv.setImageResource(R.drawable.icon_bet_new_draw)
                tv.setText(getString(R.string.bet_order_cancle))
                tv.setTextColor(Color.parseColor("#4d999999"))
            }
            else -> {
                // An unknown confirmation code clears the image and text but leaves the text
                // colour as it was.
                iv.setImageResource(0)
                tv.setText("")
            }
        }

        //赛果
        if (betSettlementStatus == 1&&outcome!=0) {
            when (outcome) {
                0 -> {
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.setText(getString(R.string.bet_order_no_result))
                    tv.setTextColor(Color.parseColor("#4d05bc0e"))
                }
                1 -> {
                    iv.setImageResource(R.drawable.icon_bet_new_win)
                    tv.setText(getString(R.string.bet_order_win))
                    // Putting 4d after the "#" of a #RRGGBB theme colour gives #4dRRGGBB, the same
                    // alpha the other states use.
                    tv.setTextColor(Color.parseColor(Constants.overallColor.replace("#", "#4d")))
                }
                2 -> {
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.setText(getString(R.string.bet_order_loss))
                    tv.setTextColor(Color.parseColor("#4d05bc0e"))
                }
                3 -> {
                    iv.setImageResource(R.drawable.icon_bet_new_draw)
                    tv.setText(getString(R.string.bet_order_draw))
                    tv.setTextColor(Color.parseColor("#4d999999"))
                }
                4 -> {
                    iv.setImageResource(R.drawable.icon_bet_new_win)
                    tv.setText(getString(R.string.bet_order_win_draw))
                    tv.setTextColor(Color.parseColor(Constants.overallColor.replace("#", "#4d")))
                }
                // Outcomes 5 and 6 share the lose-half label. Outcome codes not listed keep the
                // confirmation-based display.
                5, 6 -> {
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.setText(getString(R.string.bet_order_loss_draw))
                    tv.setTextColor(Color.parseColor("#4d05bc0e"))
                }
            }
        }
    }


}
