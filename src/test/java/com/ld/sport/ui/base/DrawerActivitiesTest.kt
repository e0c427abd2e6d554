/*
 * Opens two activities that listen on EventBus for a CoinBean and checks how each updates its
 * header when one is posted. AccountManageActivity shows the all-coins icon for a coin with no
 * name, and GameTypeActivity shows the posted coin's amount as its balance. Each test then
 * destroys the activity and checks that it is no longer registered, because the default bus is
 * shared.
 */
package com.ld.sport.ui.base

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.ui.games.GameTypeActivity
import com.ld.sport.ui.me.security_center.AccountManageActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The coin-drawer shells receive the chosen coin while open and stop listening once destroyed. */
@RunWith(RobolectricTestRunner::class)
class DrawerActivitiesTest {
    /**
     * The default bus is process-wide, so an activity left registered would still receive events
     * in later tests.
     */
    private val bus = EventBus.getDefault()

    @Test
    fun coinDrawerShowsTheAllCoinsIconOnAChosenCoinAndUnregistersOnDestroy() {
        val controller = Robolectric.buildActivity(AccountManageActivity::class.java).setup()
        val activity = controller.get()
        val icon = activity.findViewById<ImageView>(R.id.iv_coin)
        // Clearing the icon first ensures the drawable checked below was set by the posted event,
        // not by setup.
        icon.setImageDrawable(null)
        // A CoinBean with no name shows R.drawable.icon_coin_all.
        bus.post(CoinBean())
        assertEquals(R.drawable.icon_coin_all, shadowOf(icon.drawable).createdFromResId)
        controller.pause().stop().destroy()
        assertFalse(bus.isRegistered(activity))
    }

    @Test
    fun drawerShellShowsTheChosenCoinsBalanceAndUnregistersOnDestroy() {
        val usdt = CoinBean().apply { name = "USDT"; amount = "12.5" }
        Constants.allCooin = mutableListOf(usdt)
        Constants.seleceCoin = usdt
        // The game bean exists only so GameTypeActivity receives the GAME_DATA extra it opens
        // with.
        val game = Beans.AmusementGamePlateformListBean("S", "", "", "1", "", "", "", "", "Slots", "", "0", "", "", "", "", "", "")
        val intent = Intent().putExtra(GameTypeActivity.GAME_DATA, game)
        val controller = Robolectric.buildActivity(GameTypeActivity::class.java, intent).setup()
        val activity = controller.get()
        val balance = activity.findViewById<TextView>(R.id.tv_title_balance)
        // Emptied first so the "12.5" checked below can only come from the posted coin.
        balance.text = ""
        bus.post(usdt)
        assertEquals("12.5", balance.text.toString())
        // Destroying the activity must take it off the bus.
        controller.pause().stop().destroy()
        assertFalse(bus.isRegistered(activity))
    }
}
