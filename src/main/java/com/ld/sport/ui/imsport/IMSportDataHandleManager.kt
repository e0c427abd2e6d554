package com.ld.sport.ui.imsport

import com.ld.sport.R
import com.ld.sport.http.bean.MgEntity
import com.ld.sport.http.bean.MksEntity
import com.ld.sport.http.bean.OpEntity
import com.ld.sport.http.imbean.ImSportEventBean.EventsBean.MarketLinesBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.FbSportDataHandleManager

/**
 * Turns the market lines of an IM match into the FB market groups (MgEntity) the odds pages
 * show, and lays out correct-score grids.
 */
class IMSportDataHandleManager {
    companion object {
        /**
         * One group per market line (its options with odds, handicaps and the teams), then the
         * same title and content rows as FB lists (FbSportDataHandleManager.getLeagueList).
         * A line takes parlays when openParlay (au 1).
         */
        fun getLeagueList(
            marketLines: List<MarketLinesBean>,
            matchId: String,
            homeName: String?,
            awayName: String?,
            openParlay: Boolean,
            isInPlay: Boolean,
            market: Int
        ): List<MgEntity> {
            val groups = ArrayList<MgEntity>()
            for (line in marketLines) {
                val ops = ArrayList<OpEntity>()
                line.wagerSelections?.forEach { selection ->
                    val op = OpEntity()
                    op.od = selection.odds.toString()
                    op.ty = selection.selectionId.toString()
                    // Only a handicap line (betTypeId 1) is signed, as on the IM orders.
                    val sign = { h: Double -> if (line.betTypeId != 1 || h == 0.0) "" else if (h > 0) "+" else "-" }
                    op.nm = (selection.selectionName ?: "") +
                            (selection.handicap?.let { " " + sign(it) + IMSportLeagueMatchBeanFactory.getHandicap(it) } ?: "")
                    op.homeName = homeName
                    op.awayName = awayName
                    ops.add(op)
                }
                if (ops.isEmpty()) continue
                val mks = MksEntity()
                mks.id = line.marketlineId
                mks.au = if (openParlay) 1 else 0
                mks.ss = ""
                mks.op = ops
                val mg = MgEntity()
                mg.mid = line.marketlineId.toString()
                mg.nm = listOfNotNull(line.betTypeName, line.periodName).joinToString(" ")
                mg.mty = line.betTypeId.toString()
                mg.mks = arrayListOf(mks)
                groups.add(mg)
            }
            return FbSportDataHandleManager.getLeagueList(groups, matchId)
        }

        /** All the rows on one page, titled "all". */
        fun imDataClassification(
            titles: ArrayList<String>,
            pages: ArrayList<ArrayList<MgEntity?>>,
            leagueList: List<MgEntity>,
            eventGroupTypeId: Int?,
            matchName: String?
        ) {
            if (leagueList.isEmpty()) return
            titles.add(LanguageManager.getString(R.string.all))
            pages.add(ArrayList(leagueList))
        }

        /**
         * Correct-score options in three columns, home wins | draws | away wins, each column in
         * score order and padded with "NONE" cells; names that are no score ("other") go last.
         */
        fun getCorrectScore(opList: List<OpEntity>): List<OpEntity> {
            val score = Regex("(\\d+)\\D+(\\d+)")
            val columns = List(3) { ArrayList<Pair<List<Int>, OpEntity>>() }
            val others = ArrayList<OpEntity>()
            for (op in opList) {
                val m = score.find(op.nm ?: "")
                if (m == null) {
                    others.add(op)
                    continue
                }
                val home = m.groupValues[1].toInt()
                val away = m.groupValues[2].toInt()
                val column = if (home > away) 0 else if (home == away) 1 else 2
                columns[column].add(Pair(listOf(home + away, home, away), op))
            }
            columns.forEach { c -> c.sortWith(compareBy({ it.first[0] }, { it.first[1] })) }
            val rows = columns.maxOf { it.size }
            val result = ArrayList<OpEntity>()
            for (r in 0 until rows) {
                for (c in columns) {
                    result.add(if (r < c.size) c[r].second else OpEntity().apply { od = "NONE"; showOd = "NONE" })
                }
            }
            result.addAll(others)
            return result
        }
    }
}
