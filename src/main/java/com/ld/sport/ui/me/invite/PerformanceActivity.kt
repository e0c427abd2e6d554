/*
 * Opened through startPerformanceActivity, which packs day, type and gameType as string extras.
 * onCreate reads them back into a CommissionRequestBean and sends a single queryChildAmountList
 * request, whose result fills the adapter. type also picks the screen title.
 */
package com.ld.sport.ui.me.invite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CommissionRequestBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.widget.EmptyView

/**
 * The members behind one performance figure: for the day ("1" today, "2" yesterday), the kind
 * ("1" direct, "2" agency) and the game type, each member's account and valid bets.
 */
class PerformanceActivity : BaseCustomerServiceActivity() {
    private val adapter = object : BaseQuickAdapter<Beans.PerformanceBean, BaseViewHolder>(R.layout.item_performance) {
        override fun convert(holder: BaseViewHolder, item: Beans.PerformanceBean) {
            holder.setText(R.id.tv_account, item.account)
                .setText(R.id.tv_amount, Constants.getShowDecimalFormat(Constants.getToFixed()).format(item.validAmount.toDouble()))
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_me_list_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getStringExtra("type")
        // Any type other than "2", including a missing extra, gets the direct-performance title.
        setTitleText(LanguageManager.getString(if (type == "2") R.string.agency else R.string.direct_performance))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        val bean = CommissionRequestBean()
        // This is one request for page 1 of up to 100 rows. Nothing asks for later pages, so
        // members past the hundredth are not listed.
        bean.page = 1
        bean.pageCount = 100
        bean.setTodayType(intent.getStringExtra("day"))
        bean.setType(type)
        bean.setGameType(intent.getStringExtra("gameType"))
        TicketControllerLoader.getInstance().queryChildAmountList(bean)
            .subscribe(object : ErrorHandleSubscriber<List<Beans.PerformanceBean>>(RxErrorHandler.newInstance(this)) {
                override fun onNext(list: List<Beans.PerformanceBean>) {
                    // setList replaces the rows. The empty view is set only after this response,
                    // so it never appears while loading or after a failure.
                    adapter.setList(list)
                    adapter.setEmptyView(EmptyView(this@PerformanceActivity))
                }
            })
    }

    companion object {
        /**
         * gameType may be null. The receiving side then reads null from getStringExtra and passes
         * it on to setGameType.
         */
        fun startPerformanceActivity(activity: Activity, day: String, type: String, gameType: String?) {
            activity.startActivity(Intent(activity, PerformanceActivity::class.java)
                .putExtra("day", day).putExtra("type", type).putExtra("gameType", gameType))
        }
    }
}
