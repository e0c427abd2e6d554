/*
 * Checks that the app object started by Robolectric registers itself as MyApplication.context and
 * fills the language maps (seven codes each). It also checks that it tracks live activities in
 * creation order through lifecycle callbacks. The test opens two activities, checks the list, the
 * top activity and the error-screen flag, and then calls finishAllActivity. Finishing only marks
 * the activities; removal from the list and the flag reset happen when an activity is destroyed.
 */
package com.ld.sport.ui.app

import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.maintain.AppTypeErrorActivity
import com.ld.sport.ui.maintain.MaintainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    @Test
    fun applicationTracksItsActivitiesAndFinishesThemAll() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        assertSame(app, MyApplication.context)
        assertEquals(setOf("zh_CN", "zh_TW", "en_US", "vi_VN", "th_TH", "pt_BR", "en_PH"), LanguageUtil.languageMap.keys)
        assertEquals(7, LanguageUtil.fbLanguageMap.size)

        val first = Robolectric.buildActivity(MaintainActivity::class.java).setup()
        val second = Robolectric.buildActivity(AppTypeErrorActivity::class.java).setup()
        // activitys lists activities in the order they were created, and inTopActivity is the
        // newest one.
        assertEquals(listOf(first.get(), second.get()), app.activitys)
        assertSame(second.get(), app.inTopActivity)
        assertTrue(app.isOpenAppErrorActivity)

        // finishAllActivity marks every tracked activity as finishing but does not remove it from
        // activitys.
        app.finishAllActivity()
        assertTrue(first.get().isFinishing && second.get().isFinishing)
        second.pause().stop().destroy()
        // Only destroying the second activity removes it; the first, finished but not destroyed,
        // stays listed and becomes the top, and the error-screen flag clears.
        assertEquals(listOf(first.get()), app.activitys)
        assertSame(first.get(), app.inTopActivity)
        assertFalse(app.isOpenAppErrorActivity)
    }
}
