/*
 * Shows an FB event's markets as a two-level tree: group headers (MgEntity, type 1) drawn by
 * FBChampionFirstProvider, and markets (type 2) drawn by MarketProvider. Each market row fills a
 * nested OptionAdapter with its options. A tap goes to bet, which checks login and odds, then
 * builds a slip entry from the constructor's match for addBetData.
 */
package com.ld.sport.ui.sport.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.OddsBean
import com.ld.sport.http.bean.MgEntity
import com.ld.sport.http.bean.MksEntity
import com.ld.sport.http.bean.OpEntity
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.sport.adapter.provider.FBChampionFirstProvider
import com.ld.sport.ui.utils.AppSPUtils
import androidx.fragment.app.FragmentActivity

/**
 * Markets of an FB event as a tree: each market group (MgEntity, header row that folds) over its
 * markets (MksEntity), whose options put a bet on the slip when tapped.
 */
class SportFBAdapter(private val match: MatchEventBean) : BaseNodeAdapter() {

    init {
        addNodeProvider(FBChampionFirstProvider(""))
        addNodeProvider(MarketProvider())
    }

    /**
     * Any node that is not an MgEntity is drawn as a market, so the list may hold only groups and
     * MksEntity markets.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int = if (data[position] is MgEntity) 1 else 2

    /** The options of one market, two to a row. */
    private inner class MarketProvider : BaseNodeProvider() {
        override val itemViewType: Int = 2
        override val layoutId: Int = R.layout.item_fb_champion_child

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val market = item as MksEntity
            val options = OptionAdapter()
            helper.getView<RecyclerView>(R.id.rlv).adapter = options
            // Each option gets its market's id before binding, because addBetData matches slip
            // entries by gameId and type. showOd is od cut to two decimals, e.g. "2.349" ->
            // "2.34".
            market.op?.forEach {
                it.gameId = market.id
                it.showOd = FBSportLeagueMatchBeanFactory.fromString(it.od)
            }
            options.setList(market.op)
            options.setOnItemClickListener { _, view, position -> bet(options.data[position], view) }
        }
    }

    private fun bet(op: OpEntity, view: View) {
        // Returns unless the login check passes; the cast needs the adapter's context to be a
        // FragmentActivity.
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) return
        // Options with no shown odds, or shown odds of zero (e.g. od "0.004" -> "0.00"), are not
        // bet on.
        if (op.showOd.isNullOrEmpty() || op.showOd.toDoubleOrNull() == 0.0) return
        // The option itself rides along in the OddsBean, where the slip later reads its type and
        // gameId.
        val odds = OddsBean(op.gameId.toString(), op.showOd, "", "", op.nm, "", "", "", "", "", "", "", op)
        FBSportLeagueMatchBeanFactory.addBetData(FBSportLeagueMatchBeanFactory.getFBBetData(match, odds), view)
    }

    private class OptionAdapter : BaseQuickAdapter<OpEntity, BaseViewHolder>(R.layout.item_fb_champion_option) {
        override fun convert(holder: BaseViewHolder, item: OpEntity) {
            holder.setText(R.id.tv_name, item.nm ?: "")
            holder.setText(R.id.tv_odds, item.showOd ?: "")
        }
    }

    companion object {
        /** Payload of a fold or unfold: the header only turns its arrow. */
        const val EXPAND_COLLAPSE_PAYLOAD = 110
    }
}
