/*
 * Tests GameTypeActivity, the screen of one platform's games, opened the way a lobby tile opens
 * it. lobbyBean fetches the platform's bean through the app's menu call, startGameTypeActivity
 * runs on a probe activity, and the intent it starts builds the screen. useServer resets static
 * state before each test. The tests read the game names in rlv and the type and platform tabs, tap
 * rows found by their text, and check the server's collected games, the started intents, toasts
 * and dialogs. The screen, once opened, is destroyed after each test.
 */
package com.ld.sport.ui.games

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.eventbus.OpenGameEventMessage
import com.ld.sport.ui.blockchain_game.BlockchainLotteryActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.widget.TipsFragmentDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/** One platform's games (GameTypeActivity) and the tile dispatcher startGameTypeActivity. */
@RunWith(RobolectricTestRunner::class)
class GameTypeActivityTest {
    @get:Rule
    val lines = StandInLines()
    /**
     * Null until open() runs, and activity throws if used before that.
     */
    private var screen: ActivityController<GameTypeActivity>? = null
    private val activity get() = screen!!.get()
    /**
     * These views are looked up afresh on each access.
     */
    private val list get() = activity.findViewById<View>(R.id.rlv)
    private val types get() = activity.findViewById<View>(R.id.magic_indicator_type)
    private val platforms get() = activity.findViewById<View>(R.id.magic_indicator_more)

    @Before
    fun setUp() = useServer(lines.server)

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
    }

    /** Opened as a lobby tile opens it (startGameTypeActivity of a platform with games). */
    private fun open(serviceType: String) {
        val bean = lobbyBean(serviceType)
        val probe = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        GameTypeActivity.startGameTypeActivity(probe, bean)
        val intent: Intent = shadowOf(probe).nextStartedActivity
        screen = Robolectric.buildActivity(GameTypeActivity::class.java, intent).setup()
    }

    private fun names() = texts(list, R.id.tv_name)
    /**
     * Expected titles come from LanguageManager, the same source the screen uses.
     */
    private fun s(id: Int) = LanguageManager.getString(id)

    @Test
    fun platformScreenListsItsGamesUnderPlatformAndTypeTabs() {
        open("reels")
        // The reels platform holds three games, and the popular tab narrows them to two.
        await { names() == listOf("Golden Fruits", "Dragon Spin", "Star Gems") }
        assertEquals("Slots", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(listOf(s(R.string.all), "Reel Studio"), texts(platforms, R.id.tv_title))
        assertEquals(listOf(s(R.string.all), s(R.string.popular_game), s(R.string.new_game1), s(R.string.my_collection)),
            texts(types, R.id.tv_title))
        row(types, s(R.string.popular_game)).performClick()
        await { names() == listOf("Golden Fruits", "Dragon Spin") }
        // every platform of the menu: the type tabs lose "All", the selected second tab is now "New"
        row(platforms, s(R.string.all)).performClick()
        // With every platform of the menu in view, "New" shows only Dragon Spin.
        await { names() == listOf("Dragon Spin") }
        assertEquals(listOf(s(R.string.popular_game), s(R.string.new_game1), s(R.string.my_collection)), texts(types, R.id.tv_title))
        // a visitor gets the customer-service button instead of the balance
        assertEquals(View.GONE, activity.findViewById<View>(R.id.trcv).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_right_left).visibility)
    }

    @Test
    fun searchFiltersTheGamesByNameIgnoringCase() {
        open("reels")
        await { names().size == 3 }
        activity.findViewById<View>(R.id.iv_search).performClick()
        val search = activity.findViewById<EditText>(R.id.et_search)
        // "gOLD" matches "Golden Fruits", so the search ignores case.
        search.setText("gOLD")
        assertEquals(listOf("Golden Fruits"), names())
        search.setText("")
        assertEquals(3, names().size)
        search.setText("star")
        // Cancelling the search after "star" restores the full list and the ll_other bar.
        activity.findViewById<View>(R.id.tv_cancle).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_other).visibility)
        assertEquals(3, names().size)
    }

    @Test
    fun heartCollectsAndUncollectsAGameAndTheCollectionTabListsIt() {
        signIn(lines.server)
        open("reels")
        await { names().size == 3 }
        val collected = lines.server.state.games.collected
        // Looked up on each call, because the row may be rebound after a change.
        fun heart() = row(list, "Golden Fruits").findViewById<ImageView>(R.id.iv_collection)
        heart().performClick()
        // The server keys a collected game as serviceType&gameId, and the app keeps the same key
        // in Constants.collectionGameIds.
        await { collected["player1"] == setOf("reels&101") && Constants.collectionGameIds == listOf("reels&101") }
        assertEquals(R.drawable.icon_game_collention_love2, shadowOf(heart().drawable).createdFromResId)
        row(types, s(R.string.my_collection)).performClick()
        await { names() == listOf("Golden Fruits") }
        Thread.sleep(500) // past the double-tap guard (NoDoubleClickUtils, on the wall clock)
        heart().performClick()
        await { collected["player1"]!!.isEmpty() && Constants.collectionGameIds.isEmpty() }
        assertEquals(R.drawable.icon_game_collention_love1, shadowOf(heart().drawable).createdFromResId)
    }

    @Test
    fun visitorIsAskedToLogInForTheHeartAndTheCollectionTab() {
        open("reels")
        await { names().size == 3 }
        row(list, "Golden Fruits").findViewById<View>(R.id.iv_collection).performClick()
        row(types, s(R.string.my_collection)).performClick()
        // The heart and the collection tab each open a login prompt, which makes two dialogs,
        // while the list stays at three and nothing is saved.
        await { activity.supportFragmentManager.fragments.count { it is TipsFragmentDialog } == 2 }
        assertEquals(3, names().size)
        assertNull(lines.server.state.games.collected["player1"])
    }

    @Test
    fun aGameTileOpensTheTrialForAVisitorAndTheGameForAMember() {
        open("reels")
        await { names().size == 3 }
        row(list, "Golden Fruits").performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        await { activity.supportFragmentManager.fragments.any { it is TipsFragmentDialog } }
        // The trial button works for a visitor and opens the game with TOURIST "1".
        row(list, "Dragon Spin").findViewById<View>(R.id.tv_test).performClick()
        var game = shadowOf(activity).nextStartedActivity
        assertEquals(GameWebActivity::class.java.name, game.component!!.className)
        assertEquals(listOf("reels", "102", "1", "Dragon Spin"), listOf(GameWebActivity.SERVICE_TYPE, GameWebActivity.GAMEID,
            GameWebActivity.TOURIST, GameWebActivity.GAME_NAME).map { game.getStringExtra(it) })
        signIn(lines.server)
        row(list, "Golden Fruits").performClick()
        game = shadowOf(activity).nextStartedActivity
        // A signed-in member opens the game itself, with an empty TOURIST and ISAMOUNTOUT set.
        assertEquals(listOf("101", ""), listOf(game.getStringExtra(GameWebActivity.GAMEID), game.getStringExtra(GameWebActivity.TOURIST)))
        assertTrue(game.getBooleanExtra(GameWebActivity.ISAMOUNTOUT, false))
    }

    @Test
    fun aGameUnderMaintenanceIsCoveredAndNotOpened() {
        // The maintenance window runs from one hour before now to one hour after, written in GMT+8
        // to the minute, so game 103 is under maintenance while the test runs.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm").apply { timeZone = TimeZone.getTimeZone("GMT+8") }
        lines.server.state.games.games.first { it.gameId == "103" }.apply {
            defendStart = format.format(Date(System.currentTimeMillis() - 3600_000))
            defendEnd = format.format(Date(System.currentTimeMillis() + 3600_000))
        }
        signIn(lines.server)
        open("reels")
        await { names().size == 3 }
        val tile = row(list, "Star Gems")
        assertEquals(View.VISIBLE, tile.findViewById<View>(R.id.ll_maintenance).visibility)
        tile.performClick()
        // A tap only toasts the maintenance text with the game's name and starts nothing.
        assertEquals(String.format(s(R.string.under_maintenance), "Star Gems"), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aChainGameOpensTheCoinsLotteryForAVisitor() {
        open("9g_us")
        await { names() == listOf("BTC", "ETH") }
        row(list, "BTC").performClick()
        var lottery: Intent? = null
        // The start is awaited rather than read at once, and the visitor ends up with a saved
        // tourist_sport_token.
        await { shadowOf(activity).nextStartedActivity?.also { lottery = it } != null }
        assertEquals(BlockchainLotteryActivity::class.java.name, lottery!!.component!!.className)
        assertEquals(listOf("1", "BTC"), listOf(BlockchainLotteryActivity.TYPE, BlockchainLotteryActivity.NAME)
            .map { lottery!!.getStringExtra(it) })
        assertEquals(2, lottery!!.getIntExtra(BlockchainLotteryActivity.TO_FIXED, 0))
        assertTrue(AppSPUtils.getInstance().getString("tourist_sport_token").isNotEmpty())
    }

    @Test
    fun theSportPlatformSwitchesToItsSportOnlyWhileThatLineIsOn() {
        // Collects every OpenGameEventMessage posted to the default bus, and is unregistered
        // before the assertion so later tests are not affected.
        val posted = ArrayList<OpenGameEventMessage>()
        val listener = object {
            @Subscribe
            fun on(e: OpenGameEventMessage) {
                posted.add(e)
            }
        }
        EventBus.getDefault().register(listener)
        val fb: Beans.AmusementGamePlateformListBean = lobbyBean("fb_sp1")
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        Constants.isFb = false
        GameTypeActivity.startGameTypeActivity(host, fb)
        Constants.isFb = true
        GameTypeActivity.startGameTypeActivity(host, fb)
        EventBus.getDefault().unregister(listener)
        // Only the call made while Constants.isFb is true posts an event, and that event has isFB
        // true.
        assertEquals(listOf(true), posted.map { it.isFB })
    }

    @Test
    fun thePlatformPopupSwitchesToAnotherMenusPlatform() {
        open("reels")
        await { names().size == 3 }
        activity.findViewById<View>(R.id.ll_title).performClick()
        // The popup is the latest PopupWindow recorded by the shadow application.
        val popup = shadowOf(activity.application).latestPopupWindow.contentView
        assertEquals(listOf("Slots", "Blockchain lottery"), texts(popup.findViewById(R.id.magic_indicator_type), R.id.tv_title))
        row(popup.findViewById(R.id.magic_indicator_type), "Blockchain lottery").performClick()
        assertEquals(listOf(s(R.string.all), "Chain Lottery"), texts(popup.findViewById(R.id.rlv), R.id.tv_title))
        row(popup.findViewById(R.id.rlv), "Chain Lottery").performClick()
        // Choosing the other menu's platform reloads the list with its coins and renames the
        // title.
        await { names() == listOf("BTC", "ETH") }
        assertEquals("Blockchain lottery", activity.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
