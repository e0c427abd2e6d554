/*
 * Checks the pop-ups MainActivity raises after sign-in, acting on each before waiting for the
 * next: the password-change dialog, then the notice dialog, then the important reminder. The main
 * test walks that chain once. It then posts a LoginEventMessage to run it again in the same
 * activity and checks that the notice opt-out and the reminder snooze hold.
 * rebuiltOverThePasswordScreen opens ModifyPwActivity from the first dialog and waits for a later
 * pop-up to appear there. It then recreates that activity and expects the pop-up to be gone.
 * Members, notices and site settings are set in the server state before MainActivity is built.
 */
package com.ld.sport.ui.main.maindialogs

import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.http.RetrofitServiceManager
import com.ld.sport.http.eventbus.LoginEventMessage
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.main.Shell
import com.ld.sport.ui.me.security_center.ModifyPwActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils
import com.ld.sport.ui.webview.MessageWebViewActivity
import com.luck.picture.lib.tools.SPUtils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The pop-ups MainActivity chains after sign-in: password change, notices, then the reminder. */
@RunWith(RobolectricTestRunner::class)
class PopJobsTest {
    @get:Rule
    val lines = StandInLines()
    private val state get() = lines.server.state

    /**
     * The id is spliced into the day of both dates, so it must be a single digit to form a valid
     * date. tv_time later shows the showStarttime form.
     */
    private fun notice(id: String, title: String) = mutableMapOf<String, Any>("id" to id, "type" to "1", "title" to title,
        "content" to "<p>$title</p>", "sendTime" to "2024-05-0$id 10:00:00", "showStarttime" to "2024-05-0$id")

    @Test
    fun afterSignInThePasswordChangeTheNoticesAndTheReminderPopUpInTurn() {
        // the app's own line switch, as start-up does once a line answers
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceManager.getInstance(), lines.server.url())
        // An old timestamp makes the reminder due. After the reminder is closed with its box
        // ticked, the stored value must start with "20".
        AppSPUtils.getInstance().commitput("important_reminder", "1970-01-01 01:01:01")
        SPUtils.getInstance().remove("main_index") // the sport tab: the "me" tab asks for the password change too
        Shell.signIn(lines.server)
        val member = state.members["tester"]!!
        // Set after sign-in but before MainActivity is built, so the server already demands the
        // change when the activity asks.
        member.mustChangePassword = true
        state.notices += listOf(notice("1", "Cup news"), notice("2", "Maintenance"))
        // Two entries separated by ";". Position 1 is clicked later, and the test expects that
        // link opened with its scheme in lower case.
        state.site.settings["remindLine"] = "www.example.org;HTTPS://help.example"
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()

        // Tapping tv_right must start ModifyPwActivity with isModifyLoginPw set to true.
        Shell.dialog<ModifyPasswordFragmentDialog>(main).requireView().findViewById<TextView>(R.id.tv_right).performClick()
        val modify = Shell.nextStarted()
        assertEquals(ModifyPwActivity::class.java.name, modify.component!!.className)
        assertTrue(modify.getBooleanExtra("isModifyLoginPw", false))

        // The notice pages live in the dialog's child fragment manager, so page fragments are
        // looked up there rather than in main's.
        val pages = Shell.dialog<NoticeFragmetnDialog>(main).childFragmentManager
        var notices = Shell.dialog<NoticeFragmetnDialog>(main).requireView()
        // With two notices the indicator is VISIBLE; on the second sign-in only one remains and it
        // turns INVISIBLE.
        assertEquals(View.VISIBLE, notices.findViewById<View>(R.id.magicIndicator).visibility)
        assertEquals("2024-05-01", notices.findViewById<TextView>(R.id.tv_time).text.toString())
        // Clicking the ll of the first page opens MessageWebViewActivity, with that notice's HTML
        // as content.
        pages.fragments.first { it is NoticeWebFagment }.requireView().findViewById<View>(R.id.ll).performClick()
        val page = Shell.nextStarted()
        assertEquals(MessageWebViewActivity::class.java.name, page.component!!.className)
        assertEquals("<p>Cup news</p>", page.getStringExtra("content"))
        // The test expects the opt-out stored under tester1, the account followed by the shown
        // notice's id.
        notices.findViewById<CompoundButton>(R.id.is_save_pw).isChecked = true
        assertTrue(AppSPUtils.getInstance().getBoolean("tester1", false))
        notices.findViewById<View>(R.id.iv_close).performClick()

        val reminder = Shell.dialog<ImportantReminderFragment>(main).requireView()
        // The links come from a BaseQuickAdapter, and its listener is invoked directly with
        // position 1, the second remindLine entry.
        val links = reminder.findViewById<RecyclerView>(R.id.rlv).adapter as BaseQuickAdapter<*, *>
        links.getOnItemClickListener()!!.onItemClick(links, reminder, 1)
        assertEquals(Uri.parse("https://help.example"), Shell.nextStarted().data)
        // Ticking tv_remind before closing stores the current time under important_reminder; only
        // its first two characters are checked.
        reminder.findViewById<CompoundButton>(R.id.tv_remind).isChecked = true
        reminder.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(AppSPUtils.getInstance().getString("important_reminder").startsWith("20"))

        // signed in again: the notice opted out of stays away, the reminder waits a day
        member.mustChangePassword = false
        // Posting LoginEventMessage makes the same MainActivity run the chain again; with
        // mustChangePassword now false, no password dialog is expected.
        EventBus.getDefault().post(LoginEventMessage())
        notices = Shell.dialog<NoticeFragmetnDialog>(main).requireView()
        // Only the second notice is left, so the indicator is INVISIBLE and tv_time shows that
        // notice's date.
        assertEquals(View.INVISIBLE, notices.findViewById<View>(R.id.magicIndicator).visibility)
        assertEquals("2024-05-02", notices.findViewById<TextView>(R.id.tv_time).text.toString())
        notices.findViewById<View>(R.id.iv_close).performClick()
        // Idles 40 rounds of 50 ms, 2 s of looper time, to give a reminder or password dialog the
        // chance to appear before asserting that neither did.
        Shell.idle()
        assertFalse(main.supportFragmentManager.fragments.any { it is ImportantReminderFragment || it is ModifyPasswordFragmentDialog })
        controller.pause().stop().destroy()
    }

    /**
     * Signed in with a password to change: its screen opens over the shell, so the pop-ups after it
     * come up over that screen, which the system then rebuilds. The rebuilt pop-up has lost its place
     * in the chain and closes.
     */
    private inline fun <reified T> rebuiltOverThePasswordScreen() {
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceManager.getInstance(), lines.server.url())
        AppSPUtils.getInstance().commitput("important_reminder", "1970-01-01 01:01:01")
        SPUtils.getInstance().remove("main_index")
        Shell.signIn(lines.server)
        state.members["tester"]!!.mustChangePassword = true
        // A single remind line, so this setup needs no ";" split.
        state.site.settings["remindLine"] = "www.example.org"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        Shell.dialog<ModifyPasswordFragmentDialog>(main.get()).requireView().findViewById<TextView>(R.id.tv_right).performClick()
        // Builds ModifyPwActivity from the intent MainActivity started, so the next pop-up
        // attaches to it.
        val modify = Robolectric.buildActivity(ModifyPwActivity::class.java, Shell.nextStarted()).setup()
        // Waits for T in ModifyPwActivity's fragment manager, not in MainActivity's.
        Shell.dialog<T>(modify.get())
        // After the rebuild and 2 s of idling, the new fragment manager must hold no T.
        modify.recreate()
        Shell.idle()
        assertFalse(modify.get().supportFragmentManager.fragments.any { it is T })
        modify.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    @Test
    fun aNoticeOverAScreenTheSystemRebuildsCloses() {
        // Notices are queued before the shared setup, so the notice dialog is the pop-up to wait
        // for.
        state.notices += listOf(notice("1", "Cup news"), notice("2", "Maintenance"))
        rebuiltOverThePasswordScreen<NoticeFragmetnDialog>()
    }

    /**
     * No notices are queued, so this run waits for ImportantReminderFragment instead.
     */
    @Test
    fun theReminderOverAScreenTheSystemRebuildsCloses() = rebuiltOverThePasswordScreen<ImportantReminderFragment>()
}
