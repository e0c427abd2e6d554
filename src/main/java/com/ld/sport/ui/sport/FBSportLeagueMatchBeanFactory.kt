package com.ld.sport.ui.sport

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ld.sport.config.Constants
import com.ld.sport.http.BetBean
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.OddsBean
import com.ld.sport.http.bean.LeagueEntity
import com.ld.sport.http.eventbus.AddBetDataEventMessage
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.sport.fbbet.SportFBBetDialogfragment
import org.greenrobot.eventbus.EventBus
import java.math.RoundingMode
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Helpers around the FB sport data: odds text, the FB currency ids, time stamps, the bet slip
 * (Constants.betList) and the matches the user collected.
 */
class FBSportLeagueMatchBeanFactory {
    companion object {
        /** FB currency ids and the currency names the app's coins use. */
        private val currencies = mapOf(
            1 to "CNY", 2 to "USD", 3 to "EUR", 4 to "GBP", 5 to "HKD", 6 to "AUD", 7 to "IDR",
            8 to "JPY", 9 to "KRW", 10 to "MYR", 11 to "SGD", 12 to "THB", 13 to "VND",
            14 to "PHP", 15 to "INR", 16 to "BRL", 17 to "USDT"
        )

        /** Ids of the matches the user collected, kept while the login lasts. */
        @JvmField
        val fbCollectionIds = mutableListOf<String>()

        /** League names picked on FBLeagueMatchScreenActivity; empty shows every league. */
        @JvmField
        val fbScreenLeagues = mutableSetOf<String>()

        /** The currency name of an FB currency id; an unknown id gives the id itself. */
        fun getIdCurrency(cid: Int): String = currencies[cid] ?: cid.toString()

        /** Odds as shown: two decimals, cut off ("1.856" -> "1.85"); text that is no number stays. */
        fun fromString(od: String?): String {
            if (od.isNullOrEmpty()) return ""
            return od.toBigDecimalOrNull()?.setScale(2, RoundingMode.DOWN)?.toPlainString() ?: od
        }

        /** Milliseconds of a date written in pattern; 0 when it doesn't parse. */
        fun date2TimeStamp(date: String?, pattern: String): Long {
            return try {
                SimpleDateFormat(pattern).parse(date ?: "")?.time ?: 0L
            } catch (e: ParseException) {
                0L
            }
        }

        /** The bet-slip entry for an odds option of a match. */
        fun getFBBetData(match: MatchEventBean, odds: OddsBean): BetBean {
            val bet = BetBean()
            bet.oddsBean = odds
            bet.homeName = match.homeName
            bet.awayName = match.awayName
            return bet
        }

        /**
         * Tapping an option that is already on the slip (same option type of the same market)
         * takes it off; otherwise it goes on and the slip opens on the activity of view (or the
         * activity on top).
         */
        @JvmOverloads
        fun addBetData(bet: BetBean, view: View? = null) {
            val op = bet.oddsBean.opEntity
            val same = Constants.betList.firstOrNull {
                it.oddsBean.opEntity.ty == op.ty && it.oddsBean.opEntity.gameId == op.gameId
            }
            if (same != null) {
                Constants.betList.remove(same)
                EventBus.getDefault().post(AddBetDataEventMessage(false))
                return
            }
            Constants.betList.add(bet)
            EventBus.getDefault().post(AddBetDataEventMessage(true))
            val activity = (view?.context as? FragmentActivity)
                ?: ((MyApplication.context as MyApplication).inTopActivity as? FragmentActivity)
            activity?.let { SportFBBetDialogfragment().show(it.supportFragmentManager, "") }
        }

        /** A new login starts with no collected matches and no league filter. */
        fun initFbCollection() {
            fbCollectionIds.clear()
            fbScreenLeagues.clear()
        }

        /** The FB matches of the last match list (Constants.leagueWrapperEntity). */
        fun getMatches(): List<LeagueEntity> = Constants.leagueWrapperEntity?.records ?: emptyList()

        /** The header bean the odds pages need for an FB match. */
        fun toMatchEvent(entity: LeagueEntity): MatchEventBean {
            val bean = MatchEventBean()
            bean.match_id = entity.id
            bean.homeName = entity.homeName
            bean.awayName = entity.awayName
            bean.ballId = entity.sid
            bean.match_name = entity.leagueName
            return bean
        }
    }
}
