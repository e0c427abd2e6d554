package com.ld.sport.ui.sportresult

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.ui.sport.SportTestKit.rows
import com.ld.sport.ui.sport.matchresult.MatchResultActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The results screen as the account tab opens it (MatchResultActivity): date and sport chips, the league picker. */
@RunWith(RobolectricTestRunner::class)
class SportRaceResultActivityTest {

    @Test
    fun offersTheLastWeeksDatesTheSportsAndTheLeaguePicker() {
        val activity = Robolectric.buildActivity(MatchResultActivity::class.java).setup().get()
        val chips = activity.findViewById<RecyclerView>(com.kcaacdd.gcvc.R.id.recyclerView2)
        activity.findViewById<View>(com.kcaacdd.gcvc.R.id.fl_layout1).performClick()
        val dates = rows(chips)
        assertEquals(8, dates.size)
        assertEquals("Today", dates[0])
        assertTrue(dates[1], dates[1].matches(Regex("\\d\\d-\\d\\d \\| \\(\\w+\\)")))

        activity.findViewById<View>(com.kcaacdd.gcvc.R.id.fl_layout2).performClick()
        assertEquals(listOf("Football", "Basketball", "Tennis", "Volleyball"), rows(chips))
        chips.getChildAt(1).performClick()
        val adapter = chips.adapter as IndicatorAdapter
        assertEquals(listOf(false, true, false, false), adapter.data.map { it.isChecked })

        activity.findViewById<View>(com.kcaacdd.gcvc.R.id.fl_layout3).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ChooseLeagueDialog && dialog.isShowing)
        dialog.dismiss()

        val refresh = activity.findViewById<SmartRefreshLayout>(com.kcaacdd.gcvc.R.id.refreshLayout)
        refresh.autoRefresh(0)
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(RefreshState.None, refresh.state)
    }
}
