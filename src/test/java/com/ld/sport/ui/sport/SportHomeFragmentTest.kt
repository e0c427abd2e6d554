package com.ld.sport.ui.sport

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.config.Constants
import com.ld.sport.http.eventbus.OpenGameEventMessage
import com.ld.sport.http.eventbus.OpenIMGameEventMessage
import com.ld.sport.ui.imsport.SportIMFragment
import com.ld.sport.ui.me.MeFragment
import com.ld.sport.ui.sport.SportTestKit.await
import com.ld.sport.ui.sport.SportTestKit.rows
import com.ld.sport.ui.sport.SportTestKit.texts
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.widget.TitleRightCoinView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The sport tab of MainActivity, signed in, against the stand-in server's FB book. */
@RunWith(RobolectricTestRunner::class)
class SportHomeFragmentTest {
    @get:Rule
    val lines = StandInLines()

    @Test
    fun listsTheMatchesOfEachTypeAndSportAndOpensAnOutright() {
        SportTestKit.signIn(lines.server)
        // startMain returns only once the FB line is known, and it reloads the tab's list.
        val (main, home) = SportTestKit.startMain()
        val view = home.requireView()
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        // The in-play list loads asynchronously, so the wait repeats until the single Premier
        // League row shows.
        await { rows(list) == listOf("Premier League | Arsenal VS Chelsea") }
        val types = listOf(R.id.tv_type_1, R.id.tv_type_2, R.id.tv_type_3, R.id.tv_type_4).map { view.findViewById<TextView>(it) }
        // Each type tab shows its name and how many matches it has, one each here.
        assertEquals(listOf("In-play 1", "Today 1", "Early 1", "Outright 1"), types.map { it.text.toString() })
        assertEquals(listOf("Football 1"), texts(view.findViewById(R.id.ll_sports)))

        // The third tab (index 2) lists the basketball match, and the sport bar follows it.
        types[2].performClick()
        await { rows(list) == listOf("NBA | Lakers VS Celtics") }
        assertEquals(listOf("Basketball 1"), texts(view.findViewById(R.id.ll_sports)))
        assertTrue(types[2].isSelected)

        types[3].performClick()
        await { rows(list) == listOf("World Cup | World Cup Winner") }
        list.getChildAt(0).performClick()
        val started = shadowOf(main.get()).nextStartedActivity
        assertEquals(FBSportChampionActivity::class.java.name, started.component!!.className)
        // The outright row passes its match id as the "id" extra, which is the fourth match in the
        // book.
        assertEquals(lines.server.state.fb.matches[3].id, started.getStringExtra("id"))
        main.pause().stop().destroy()
    }

    @Test
    fun switchesBetweenTheFbAndImListsAndEmptiesTheSlip() {
        SportTestKit.signIn(lines.server)
        val (main, home) = SportTestKit.startMain()
        // An empty BetBean on the slip shows whether switching to IM empties it.
        Constants.betList.add(com.ld.sport.http.BetBean())
        EventBus.getDefault().post(OpenIMGameEventMessage())
        // The event handlers run through the main looper, and 400 ms lets them finish.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        assertTrue(Constants.isIMSport)
        assertTrue(Constants.betList.isEmpty())
        assertFalse(home.childFragmentManager.fragments.first { it is SportIMFragment }.isHidden)
        EventBus.getDefault().post(OpenGameEventMessage().apply { isFB = true })
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        assertFalse(Constants.isIMSport)
        assertFalse(home.childFragmentManager.fragments.first { it is SportFBFragment }.isHidden)
        main.pause().stop().destroy()
    }

    @Test
    fun settingsDrawerKeepsTheOddsFormatAndTheChoices() {
        SportTestKit.signIn(lines.server)
        val (main, home) = SportTestKit.startMain()
        val view = home.requireView()
        // The head picture opens the settings drawer, whose options are tapped below.
        view.findViewById<TitleRightCoinView>(R.id.right_title_view).headPicView!!.performClick()
        ShadowLooper.idleMainLooper()
        view.findViewById<View>(R.id.hongkongpan).performClick()
        assertEquals("1", Constants.handicap)
        assertEquals("1", AppSPUtils.getInstance().getString("handicap"))
        view.findViewById<View>(R.id.no_receive).performClick()
        assertEquals("accept_odds_change", AppSPUtils.getInstance().getString("accept_odds_change"))
        view.findViewById<View>(R.id.iv_vibration).performClick()
        assertFalse(AppSPUtils.getInstance().getBoolean("vibration", true))
        view.findViewById<View>(R.id.ll_at_night).performClick()
        // The night choice is checked both as the process-wide mode and as the value "2" in the
        // picture library's preferences.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("2", com.luck.picture.lib.tools.SPUtils.getInstance().getString("nightMode"))
        // Night mode is a process-wide default, so it is put back for the tests that follow.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        main.pause().stop().destroy()
    }
}
