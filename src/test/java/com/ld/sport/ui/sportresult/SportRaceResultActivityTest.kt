/*
 * Drives the match-results screen under Robolectric. The first two tests build MatchResultActivity
 * directly and click its three header tabs, checking the date chips, the sport chips and the
 * league dialog. The third test reaches the screen from the main activity with a signed-in server
 * from the lines rule. It seeds finished matches, picks a date chip, and checks how the list
 * follows the day, the league picked in ChooseLeagueDialog and a pull to refresh. Dates and sports
 * share one chip RecyclerView, so each tab click refills it before its rows are read.
 */
package com.ld.sport.ui.sportresult

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.config.Constant
import com.ld.sport.standin.FbBook
import com.ld.sport.standin.FbBook.event
import com.ld.sport.ui.betorder.OrderTestKit
import com.ld.sport.ui.betorder.OrderTestKit.await
import com.ld.sport.ui.sport.SportTestKit.rows
import com.ld.sport.ui.sport.matchresult.MatchResultActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The results screen as the account tab opens it (MatchResultActivity): date and sport chips, the league picker. */
@RunWith(RobolectricTestRunner::class)
class SportRaceResultActivityTest {
    @get:Rule
    val lines = StandInLines()

    @After
    fun close() = OrderTestKit.closeAll()

    @Test
    fun offersTheLastWeeksDatesTheSportsAndTheLeaguePicker() {
        val activity = Robolectric.buildActivity(MatchResultActivity::class.java).setup().get()
        val chips = activity.findViewById<RecyclerView>(com.kcaacdd.gcvc.R.id.recyclerView2)
        activity.findViewById<View>(com.kcaacdd.gcvc.R.id.fl_layout1).performClick()
        val dates = rows(chips)
        // Eight date chips: "Today" first, then seven more, each shown as two digits, a dash, two
        // digits, a bar and a word in parentheses.
        assertEquals(8, dates.size)
        assertEquals("Today", dates[0])
        assertTrue(dates[1], dates[1].matches(Regex("\\d\\d-\\d\\d \\| \\(\\w+\\)")))

        activity.findViewById<View>(com.kcaacdd.gcvc.R.id.fl_layout2).performClick()
        assertEquals(listOf("Football", "Basketball", "Tennis", "Volleyball"), rows(chips))
        // Clicking the second sport chip leaves only that item checked in the adapter's data, and
        // the first chip is no longer checked.
        chips.getChildAt(1).performClick()
        val adapter = chips.adapter as IndicatorAdapter
        assertEquals(listOf(false, true, false, false), adapter.data.map { it.isChecked })

        activity.findViewById<View>(com.kcaacdd.gcvc.R.id.fl_layout3).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ChooseLeagueDialog && dialog.isShowing)
        // Dismissed here so the shown dialog does not outlive the test.
        dialog.dismiss()
    }

    @Test
    fun aSecondTapOnTheSportsClosesTheirChips() {
        val activity = Robolectric.buildActivity(MatchResultActivity::class.java).setup().get()
        // The sports tab toggles the chip container: the first click shows it and a second click
        // hides it.
        activity.findViewById<View>(com.kcaacdd.gcvc.R.id.fl_layout2).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(com.kcaacdd.gcvc.R.id.container).visibility)
        activity.findViewById<View>(com.kcaacdd.gcvc.R.id.fl_layout2).performClick()
        assertEquals(View.GONE, activity.findViewById<View>(com.kcaacdd.gcvc.R.id.container).visibility)
    }

    @Test
    fun resultRowShowsADaysFinishedMatchesWithTheirEventsNarrowedByLeague() {
        OrderTestKit.signIn(lines.server)
        Constant.serviceTimeZone = lines.server.state.site.settings["timeZone"] // as the start keeps it
        // 20:00 two days ago (chip 3) in the device's time, the day asked in the server's: two football matches, a basketball one
        val evening = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -2); set(Calendar.HOUR_OF_DAY, 20) }.timeInMillis
        // All three matches start at the same evening time. The list below holds only the matches
        // under sport "1"; the one under "3" never shows in it.
        val book = lines.server.state.fb
        // Each event shows in the row after the score as a name, a half and a score; here
        // event("5", 2, 2, 1) ends the Getafe row as Points | 2nd half | 2-1.
        book.add(book.Match(FbBook.TODAY, "1", "La Liga", "Getafe", "Villarreal", evening)).finish(2, 1, event("5", 1, 1, 0), event("5", 2, 2, 0), event("5", 2, 2, 1))
        book.add(book.Match(FbBook.TODAY, "1", "Bundesliga", "Bayern", "Dortmund", evening)).finish(0, 0, event("7", 1, 0, 0))
        book.add(book.Match(FbBook.TODAY, "3", "NBA", "Bulls", "Nets", evening)).finish(99, 98)
        val main = OrderTestKit.startMain()
        // Tab 4 holds the match-results entry. The started-activity queue is cleared first, so
        // nextStartedActivity is the intent sent by the click below.
        main.switchFragment(4)
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<View>(R.id.ll_match_result).performClick()
        val activity = OrderTestKit.start(MatchResultActivity::class.java, shadowOf(main).nextStartedActivity)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val chips = activity.findViewById<RecyclerView>(R.id.recyclerView2)
        activity.findViewById<View>(R.id.fl_layout1).performClick()
        rows(chips)
        chips.getChildAt(3).performClick()
        // Waits for the two rows of the chosen day. Each row lists its events in the order they
        // were passed to finish.
        await { rows(list).size == 2 }
        assertEquals(listOf("La Liga | Getafe VS Villarreal | 2-1 | Points | 1st half | 1-0 | Points | 2nd half | 2-0 | Points | 2nd half | 2-1",
            "Bundesliga | Bayern VS Dortmund | 0-0 | Yellow cards | 1st half | 0-0"), rows(list))

        // A day with no finished matches fills the list with a single placeholder row.
        chips.getChildAt(4).performClick()
        await { rows(list) == listOf("No data yet") }

        chips.getChildAt(3).performClick()
        await { rows(list).size == 2 }
        // The league picker lists the day's leagues in the order the matches were added. Picking
        // its second row narrows the list at once, with no await, to Bundesliga.
        activity.findViewById<View>(R.id.fl_layout3).performClick()
        val leagues = (ShadowDialog.getLatestDialog() as Dialog).findViewById<RecyclerView>(R.id.data_list)
        assertEquals(listOf("La Liga", "Bundesliga"), rows(leagues))
        leagues.getChildAt(1).performClick()
        assertEquals(listOf("Bundesliga | Bayern VS Dortmund | 0-0 | Yellow cards | 1st half | 0-0"), rows(list))

        // a pull reloads: a match finished since shows under the league picked
        book.add(book.Match(FbBook.TODAY, "1", "Bundesliga", "Mainz", "Koln", evening)).finish(1, 0)
        // autoRefresh(0) starts the pull with no delay. The reload keeps the picked league, so the
        // new Mainz match joins Bayern as the second row.
        activity.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(0)
        await { rows(list).size == 2 }
        assertEquals("Bundesliga | Mainz VS Koln | 1-0", rows(list)[1])
    }
}
