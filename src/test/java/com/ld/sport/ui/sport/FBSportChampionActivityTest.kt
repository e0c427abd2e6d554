package com.ld.sport.ui.sport

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.config.Constants
import com.ld.sport.ui.sport.SportTestKit.rows
import com.ld.sport.ui.sport.SportTestKit.text
import com.ld.sport.ui.sport.fbbet.SportFBBetDialogfragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** An outright of the FB list: its market groups fold, and an option goes on the bet slip. */
@RunWith(RobolectricTestRunner::class)
class FBSportChampionActivityTest {
    @get:Rule
    val lines = StandInLines()

    @Test
    fun showsTheWinnerMarketAndPutsAnOptionOnTheSlip() {
        SportTestKit.signIn(lines.server)
        SportTestKit.fbLine(lines.server, "4")
        // The screen finds its match by this id, so fbLine must already have filled
        // Constants.leagueWrapperEntity.
        val id = Constants.leagueWrapperEntity.records[0].id
        val activity = Robolectric.buildActivity(FBSportChampionActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), FBSportChampionActivity::class.java).putExtra("id", id)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("Winner", "Brazil | 5.00 | France | 5.50 | Argentina | 6.00"), rows(list))

        // The option's text view is not the click target, so the click goes to its parent row.
        text(list, "Brazil")!!.let { (it.parent as android.view.View).performClick() }
        ShadowLooper.idleMainLooper()
        val slip = activity.supportFragmentManager.fragments.first { it is SportFBBetDialogfragment }
        assertEquals("Brazil @5.00", SportTestKit.texts(slip.requireView()).first { it.startsWith("Brazil") })
        assertEquals(1, Constants.betList.size)
        slip.requireView().findViewById<android.view.View>(R.id.iv_close).performClick()

        list.getChildAt(0).performClick()
        // The fold gets a second of main-looper time before the rows are read again, and only the
        // header row should remain.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(listOf("Winner"), rows(list))
    }
}
