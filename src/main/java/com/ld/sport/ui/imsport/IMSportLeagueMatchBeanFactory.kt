package com.ld.sport.ui.imsport

import com.ld.sport.config.Constants
import com.ld.sport.http.IMSportLoader
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.bean.OpEntity
import com.ld.sport.http.imbean.ImBetInfoBody
import com.ld.sport.http.imbean.ImBetPassBody
import com.ld.sport.http.imbean.ImSportEventBean
import com.ld.sport.ui.utils.removeZero
import io.reactivex.Observable
import java.math.BigDecimal

/**
 * Helpers around the IM sport data: IM and FB sport ids, selection names and handicaps of the
 * IM bet records, combo kinds, the matches the user collected, and placing a bet.
 */
class IMSportLeagueMatchBeanFactory {
    companion object {
        /** IM sport ids and the FB ids the app files its ball types under (1 football, 3 basketball, 5 tennis, 13 volleyball, 15 table tennis). */
        private val imToFb = mapOf(1 to 1, 2 to 3, 3 to 5, 8 to 13, 11 to 15)

        /**
         * System bets (comboSelection 9 and up) and their number of legs, e.g. 11 (Yankee) is
         * 4 legs in 11 bets, shown "11*4x1".
         */
        private val comboLegs = mapOf(9 to 3, 10 to 3, 11 to 4, 12 to 4, 13 to 5, 14 to 5, 15 to 6, 16 to 6, 17 to 7, 18 to 8)

        /** Ids of the IM matches the user collected, kept while the login lasts. */
        @JvmField
        val imCollectionIds = mutableListOf<String>()

        /** Competition names picked on IMLeagueMatchScreenActivity; empty shows every one. */
        @JvmField
        val imScreenLeagues = mutableSetOf<String>()

        /** The FB sport id of an IM sport id; "0" when the sport has none. */
        fun imIdtoFbId(imSportId: Int): String = (imToFb[imSportId] ?: 0).toString()

        /** The IM sport id of an FB sport id; 0 when the sport has none. */
        fun fbId2IMId(fbSportId: String?): Int =
            imToFb.entries.firstOrNull { it.value.toString() == fbSportId }?.key ?: 0

        /**
         * Fills the {name} placeholders of an IM selection name from its specifiers
         * ("total=2.5|hcp=1"): "Over {total}" gives "Over 2.5". {+name} and {-name} keep a sign.
         */
        fun getSelectionName(selectionName: String?, specifiers: String?): String {
            var name = selectionName ?: ""
            if (specifiers.isNullOrEmpty()) return name
            specifiers.split('|', '&').forEach { pair ->
                val kv = pair.split('=')
                if (kv.size == 2) {
                    val value = kv[1].trim()
                    val signed = if (value.startsWith("-")) value else "+$value"
                    name = name.replace("{${kv[0].trim()}}", value)
                        .replace("{+${kv[0].trim()}}", signed)
                        .replace("{-${kv[0].trim()}}", if (value.startsWith("-")) value.substring(1) else "-$value")
                }
            }
            return name
        }

        /** Correct-score selections: placeholders filled, scores written "1-0" instead of "1:0". */
        fun processSelection(selectionName: String?, specifiers: String?): String =
            getSelectionName(selectionName, specifiers).replace(Regex("(\\d+)\\s*:\\s*(\\d+)"), "$1-$2")

        /** The handicap without sign; quarter lines are split, 0.25 -> "0/0.5", 1.75 -> "1.5/2". */
        fun getHandicap(handicap: Double): String {
            val value = BigDecimal(Math.abs(handicap).toString())
            val quarter = BigDecimal("0.25")
            val rest = value.remainder(BigDecimal("0.5"))
            return if (rest.compareTo(quarter) == 0) {
                value.subtract(quarter).toPlainString().removeZero() + "/" + value.add(quarter).toPlainString().removeZero()
            } else {
                value.toPlainString().removeZero()
            }
        }

        /** The number of legs of a system bet; 0 for the plain N-leg combos (below 9). */
        fun imComboSelection2sn(comboSelection: Int): Int = comboLegs[comboSelection] ?: 0

        /** A new login starts with no collected matches and no competition filter. */
        fun initimCollection() {
            imCollectionIds.clear()
            imScreenLeagues.clear()
        }

        /** The IM matches of the last match list (Constants.imSportEventParentBean). */
        fun getEvents(): List<ImSportEventBean.EventsBean> =
            Constants.imSportEventParentBean?.sports?.flatMap { it.events ?: emptyList() } ?: emptyList()

        /**
         * Places a single IM bet of stake on a bet-slip option of an IM match (its market line is
         * the option's gameId, its selection the option's ty): the bet info gives the current
         * odds, which are sent when acceptOddsChange, else the option's own odds go (and a moved
         * price is refused). Emits the new wager's id.
         */
        fun placeBet(op: OpEntity, stake: String, acceptOddsChange: Boolean): Observable<String> =
            IMSportLoader.getInstance().getBetInfo(ImBetInfoBody(op.gameId, op.ty)).flatMap { info ->
                val odds = if (acceptOddsChange) info.data.odds else op.od
                IMSportLoader.getInstance().placeBet(ImBetPassBody(op.gameId, op.ty, odds, stake))
            }.map { it.data.wagerId }

        /** The header bean the odds pages need for an IM match. */
        fun toMatchEvent(event: ImSportEventBean.EventsBean): MatchEventBean {
            val bean = MatchEventBean()
            bean.match_id = event.eventId.toString()
            bean.homeName = event.homeTeam
            bean.awayName = event.awayTeam
            bean.ballId = imIdtoFbId(event.sportId)
            bean.match_name = event.competitionName
            return bean
        }
    }
}
