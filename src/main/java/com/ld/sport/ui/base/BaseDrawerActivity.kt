/*
 * Hosts a subclass's screen in a shell whose end-side drawer holds a RightChargeCashCoinView,
 * opened from the head coin of the title's TitleRightCoinView. onCreate registers with EventBus,
 * inflates getLayoutId() into the container, hands the title coin view to the drawer view and sets
 * drawer lock modes from its open and close callbacks. Coin data loads through getCoinData. A
 * CoinBean event on the main thread makes selectCoin refresh both views, and the EventBus
 * registration lasts until onDestroy.
 */
package com.ld.sport.ui.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.ld.sport.R
import com.ld.sport.http.bean.AmountInMessage
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.ui.games.GameTypeActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.widget.RightChargeCashCoinView
import com.ld.sport.ui.widget.TitleRightCoinView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseDrawerActivity : BaseActivity() {
    abstract fun getLayoutId(): Int

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_base_drawer)
        val container = findViewById<View>(com.kcaacdd.gcvc.R.id.container) as ViewGroup
        LayoutInflater.from(this).inflate(getLayoutId(), container, true)
        findViewById<LinearLayout>(R.id.back).setOnClickListener { finish() }

        findViewById<RightChargeCashCoinView>(R.id.coin_setting_view).setOnSelectCoinListener { }

        findViewById<RightChargeCashCoinView>(R.id.coin_setting_view).setTitleRightCoinView(findViewById<TitleRightCoinView>(R.id.trcv))

        findViewById<DrawerLayout>(R.id.mDrawerLayout).addDrawerListener(object :

            DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
                // Unlocking on open lets the user swipe the open drawer shut; onDrawerClosed locks
                // it again.
                findViewById<DrawerLayout>(R.id.mDrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }

            // Keep the drawer from being swiped open; it only opens through the coin view
            override fun onDrawerClosed(drawerView: View) {
                findViewById<DrawerLayout>(R.id.mDrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })

        // headCoinView may be null, in which case no click handler is set and nothing here opens
        // the drawer.
        findViewById<TitleRightCoinView>(R.id.trcv).headCoinView?.setOnClickListener {
            findViewById<RightChargeCashCoinView>(R.id.coin_setting_view).showSelectedCoin()
            if (!findViewById<DrawerLayout>(R.id.mDrawerLayout).isDrawerOpen(Gravity.END)) {
                // Only a logged-in GameTypeActivity posts AmountInMessage before opening; other
                // subclasses just open the drawer.
                if (AppSPUtils.getInstance().isLogin() &&  this is GameTypeActivity) {
                    EventBus.getDefault().post(AmountInMessage())
                }
                findViewById<DrawerLayout>(R.id.mDrawerLayout).openDrawer(Gravity.END)
            } else {
                findViewById<DrawerLayout>(R.id.mDrawerLayout).closeDrawer(Gravity.END)
            }
        }
        getCoinData()
    }

    fun setTitleText(string: String) {
        findViewById<TextView>(R.id.tv_title).text = string
    }

    /**
     * Subclasses may override this to load coins differently; the default feeds the list from
     * SelectCoinUtils to the drawer view.
     */
    protected open fun getCoinData() {
        SelectCoinUtils.getCoinData(this) { list ->
            findViewById<RightChargeCashCoinView>(R.id.coin_setting_view).setCoinData(list)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun selectCoin(coin: CoinBean) {
        // Refreshes the title coin from the drawer view first, then redraws the drawer list.
        findViewById<RightChargeCashCoinView>(R.id.coin_setting_view).setTrcvData()
        findViewById<RightChargeCashCoinView>(R.id.coin_setting_view).notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
