/*
 * Robolectric tests for the games tab that MainActivity shows after switchFragment(1), reading its
 * lobby from lines.server. gamesTab() builds the main screen, keeps its controller in main for
 * tearDown, and returns the tab's view; grid() gives the RecyclerView that holds the popular
 * games, the platform sections and the "all" links. Most checks wait for the lobby answers before
 * reading rows, because menus and games load asynchronously. Some tests follow a link into
 * AllCurrentGameActivity or AllHotAndNewGameActivity, replaying the intent the main screen
 * recorded, and close those screens themselves.
 */
package com.ld.sport.ui.games

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.config.Constants
import com.ld.sport.standin.Games
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.login.LoginActivity
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.luck.picture.lib.tools.SPUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The games tab inside MainActivity, against the stand-in server's lobby. */
@RunWith(RobolectricTestRunner::class)
class GamesHomeFragmentTest {
    @get:Rule
    val lines = StandInLines()
    /**
     * Null until gamesTab() runs, so tearDown closes it only in tests that opened it.
     */
    private var main: ActivityController<MainActivity>? = null

    @Before
    fun setUp() = useServer(lines.server)

    @After
    fun tearDown() {
        main?.pause()?.stop()?.destroy()
    }

    private fun gamesTab(): View {
        // No sign-in happens in this class, so the tab is seen by a member who is not signed in.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main!!.get().switchFragment(1)
        // The tab fragment is looked up by the tag "1" used in the switch, and requireView() means
        // it must already have a view when this returns.
        return main!!.get().supportFragmentManager.findFragmentByTag("1")!!.requireView()
    }

    private fun grid(tab: View) = tab.findViewById<RecyclerView>(R.id.rlv)

    @Test
    fun tabListsTheMenusThatHavePlatformsWithTheirSectionsAndThePopularGames() {
        // A menu with no platforms under it, so it should not appear: the indicator shows "All"
        // plus the four menus that have platforms, five titles in all.
        lines.server.state.games.menus.add(arrayOf("7", "E-sports"))
        val tab = gamesTab()
        val menus = tab.findViewById<View>(R.id.magic_indicator_more)
        await { texts(menus, R.id.tv_title).size == 5 }
        assertEquals(listOf("All", "Sports", "Slots", "Live casino", "Blockchain lottery"), texts(menus, R.id.tv_title))
        await { texts(grid(tab), R.id.tv_name).contains("BTC") }
        // Rows without a section title give empty strings, so only the four section headers are
        // left after the filter.
        assertEquals(listOf("Sports", "Slots", "Live casino", "Blockchain lottery"),
            texts(grid(tab), R.id.tv_title).filter { it.isNotEmpty() })
        // The three popular games come first, then each section's platforms in menu order.
        assertEquals(listOf("Golden Fruits", "Dragon Spin", "BTC", "FB Sports", "IM Sports", "Reel Studio", "Live Hall",
            "Chain Lottery"), texts(grid(tab), R.id.tv_name))
        // nobody is signed in: the login prompt shows and opens the login screen
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.rl_no_login).visibility)
        tab.findViewById<View>(R.id.tv_login).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main!!.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun choosingAMenuShowsItsPlatformsAndItsPopularGames() {
        val tab = gamesTab()
        val menus = tab.findViewById<View>(R.id.magic_indicator_more)
        await { texts(menus, R.id.tv_title).size == 5 }
        row(menus, "Slots").performClick()
        await { texts(grid(tab), R.id.tv_name) == listOf("Golden Fruits", "Dragon Spin", "Reel Studio") }
        assertEquals(listOf("Slots"), texts(grid(tab), R.id.tv_title).filter { it.isNotEmpty() })
        // Choosing Slots also stores "4" under main_game_gametype in SPUtils.
        assertEquals("4", SPUtils.getInstance().getString("main_game_gametype"))
    }

    @Test
    fun aSectionOfMoreThanFourPlatformsOpensAndClosesOnLoadMore() {
        // Four more platforms under menu "2" give the live section five platforms in all.
        repeat(4) { lines.server.state.games.games.add(Games.Game("table$it", null, "Table $it", "2").children("2")) }
        val tab = gamesTab()
        val more = LanguageManager.getString(R.string.game_type_load_more)
        val less = LanguageManager.getString(R.string.game_type_load_retract)
        fun live() = texts(grid(tab), R.id.tv_name).filter { it.startsWith("Table") || it == "Live Hall" }
        // Folded, the section shows Live Hall and Table 0 and 1, three of the five platforms.
        await { live() == listOf("Live Hall", "Table 0", "Table 1") }
        // Load more unfolds all five, and retract folds them back to the first three.
        row(grid(tab), more).performClick()
        assertEquals(listOf("Live Hall", "Table 0", "Table 1", "Table 2", "Table 3"), live())
        row(grid(tab), less).performClick()
        assertEquals(listOf("Live Hall", "Table 0", "Table 1"), live())
        // Once folded again, the section's only load-more row reads the load-more text once more.
        assertEquals(listOf(more), texts(grid(tab), R.id.tv_load_more))
    }

    @Test
    fun settingsDrawerRowsStoreTheChoices() {
        val tab = gamesTab()
        fun icon(id: Int) = shadowOf(tab.findViewById<ImageView>(id).drawable).createdFromResId
        tab.findViewById<View>(R.id.hongkongpan).performClick()
        // The row stores "1" both in Constants.handicap and in AppSPUtils under "handicap", and
        // marks its icon as selected.
        assertEquals(listOf("1", "1"), listOf(Constants.handicap, AppSPUtils.getInstance().getString("handicap")))
        assertEquals(R.drawable.icon_setting_select2, icon(R.id.iv_hongkongpan))
        tab.findViewById<View>(R.id.no_receive).performClick()
        // The stored value is checked only for being non-empty.
        assertTrue(AppSPUtils.getInstance().getString("accept_odds_change").isNotEmpty())
        assertEquals(R.drawable.icon_setting_select2, icon(R.id.iv_no_receive))
        // Vibration starts on, as the default of true shows, so one tap stores false and shows the
        // closed icon.
        tab.findViewById<View>(R.id.iv_vibration).performClick()
        assertEquals(false, AppSPUtils.getInstance().getBoolean("vibration", true))
        assertEquals(R.drawable.icon_setting_close, icon(R.id.iv_vibration))
        tab.findViewById<View>(R.id.ll_me).performClick()
        // The "me" row records main_index 4 in SPUtils.
        assertEquals(4, SPUtils.getInstance().getInt("main_index"))
    }

    @Test
    fun popularAllOpensEveryPopularGameByMenu() {
        val tab = gamesTab()
        // the menus and the popular games arrive in separate answers
        await { texts(tab.findViewById(R.id.magic_indicator_more), R.id.tv_title).size == 5 && texts(grid(tab), R.id.tv_name).contains("BTC") }
        // The link is found inside the grid, so it exists only once the lobby answers have filled
        // it.
        grid(tab).findViewById<View>(R.id.tv_current_all).performClick()
        // The intent the main screen recorded is replayed to build the all-popular screen.
        val all = Robolectric.buildActivity(AllCurrentGameActivity::class.java, shadowOf(main!!.get()).nextStartedActivity).setup()
        val list = all.get().findViewById<View>(R.id.rlv)
        await { texts(list, R.id.tv_name) == listOf("Golden Fruits", "Dragon Spin", "BTC") }
        // Picking Slots there narrows the three popular games to the two under that menu.
        row(all.get().findViewById(R.id.magic_indicator_type), "Slots").performClick()
        await { texts(list, R.id.tv_name) == listOf("Golden Fruits", "Dragon Spin") }
        all.pause().stop().destroy()
    }

    @Test
    fun hotAllOpensTheHotGamesOfTheChosenMenu() {
        val tab = gamesTab()
        await { texts(grid(tab), R.id.tv_name).contains("BTC") }
        // The hot link opens the hot games of the menu chosen in the tab, here the default one.
        grid(tab).findViewById<View>(R.id.tv_hot_all).performClick()
        val hot = Robolectric.buildActivity(AllHotAndNewGameActivity::class.java, shadowOf(main!!.get()).nextStartedActivity).setup()
        // Only one game is hot, and the screen's title reads the hot string.
        await { texts(hot.get().findViewById(R.id.rlv), R.id.tv_name) == listOf("Golden Fruits") }
        assertEquals(LanguageManager.getString(R.string.hot), hot.get().findViewById<TextView>(R.id.tv_title).text.toString())
        hot.pause().stop().destroy()
    }
}
