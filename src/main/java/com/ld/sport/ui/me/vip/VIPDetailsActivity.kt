/*
 * Fetches the user's VIP data once and feeds it to two views: a card pager and a three-column
 * table. Each column is its own adapter on its own RecyclerView, and all three are filled from the
 * same level list, so row positions line up across the columns.
 */
package com.ld.sport.ui.me.vip

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.UserVipBaen
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager

/**
 * VIP details: one card per level (VipCardAdapterTow, opened on the user's level) and a table of
 * every level's bet and deposit targets, one VIPDetailsLevelChildAdapte per column.
 */
class VIPDetailsActivity : BaseCustomerServiceActivity() {
    private val cardAdapter by lazy { VipCardAdapterTow(this) }
    /**
     * The three adapters are in the same order as the RecyclerView ids in onCreate, and the index
     * each one receives is its column position.
     */
    private val columns = listOf(VIPDetailsLevelChildAdapte(), VIPDetailsLevelChildAdapte(), VIPDetailsLevelChildAdapte())

    override fun getLayoutId(): Int = R.layout.activity_vip_details

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.details))
        findViewById<ViewPager>(R.id.viewpager).adapter = cardAdapter
        val lists = listOf(R.id.rlv_level, R.id.rlv_bet, R.id.rlv_deposit)
        columns.forEachIndexed { index, adapter ->
            adapter.index = index
            findViewById<RecyclerView>(lists[index]).adapter = adapter
        }
        TicketControllerLoader.getInstance().queryVip()
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<UserVipBaen>>(RxErrorHandler.newInstance(this)) {
                override fun onNext(t: BaseResponse<UserVipBaen>) {
                    val levels = t.data.list
                    // The user's level is handed to the card adapter before its data is set.
                    cardAdapter.currentLevel = t.data.vipLevel
                    cardAdapter.setData(levels)
                    // indexOfFirst gives -1 when no level matches the user's, and coerceAtLeast
                    // turns that into the first card. For example, levels 0, 1, 2 with user level
                    // 2 open card 2.
                    findViewById<ViewPager>(R.id.viewpager).currentItem =
                        levels.indexOfFirst { it.vipLevel == t.data.vipLevel }.coerceAtLeast(0)
                    // Each column starts with a header, so n levels make n+1 rows, and level i
                    // sits in row i+1 of all three columns.
                    columns[0].setList(listOf(LanguageManager.getString(R.string.me_vip_level)) + levels.map { it.vipName })
                    columns[1].setList(listOf(LanguageManager.getString(R.string.cumulative_effective_bets)) + levels.map { it.betAmount })
                    columns[2].setList(listOf(LanguageManager.getString(R.string.deposit)) + levels.map { it.depositAmount })
                }
            })
    }
}
