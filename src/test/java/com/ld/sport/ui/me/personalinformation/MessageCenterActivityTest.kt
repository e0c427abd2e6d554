/*
 * Robolectric tests of the message center, whose pager fragments are found by the tag "f<page>".
 * Pages 0 and 1 hold site notices by category, and page 2 holds the member's own messages. The
 * tests fill the server's notice and message lists, then check the rows, the read marks and the
 * web view each tap starts. One test also checks that lists answered after the screen is gone
 * throw nothing.
 */
package com.ld.sport.ui.me.personalinformation

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.http.RetrofitServiceManager
import com.ld.sport.ui.me.SignIn
import com.ld.sport.ui.me.row
import com.ld.sport.ui.me.rows
import com.ld.sport.ui.me.started
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils
import com.ld.sport.ui.webview.MessageWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The inbox: the site's notices by category, and the member's own messages. */
@RunWith(RobolectricTestRunner::class)
class MessageCenterActivityTest {
    @get:Rule
    val lines = StandInLines()

    @Before
    fun reset() = AppSPUtils.getInstance().clear()

    /**
     * Throws if the fragment tagged "f$page" is not created yet. Callers first wait on rows or on
     * that tag.
     */
    private fun list(activity: MessageCenterActivity, page: Int): RecyclerView =
        activity.supportFragmentManager.findFragmentByTag("f$page")!!.requireView().findViewById(R.id.recyclerView)

    @Test
    fun noticesOfEachCategoryOpenAndShowAsRead() {
        // the app's own line switch; notices need no member
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceManager.getInstance(), lines.server.url())
        // Notice n1 has type "5" and lands on tab 0, while n2, with type "1", lands on tab 1.
        lines.server.state.notices.add(mutableMapOf<String, Any>("id" to "n1", "type" to "5", "title" to "Maintenance",
            "brief" to "Line one\\nline two<br>three</br>", "isRead" to "0", "sendTime" to "2024-05-01 10:00:00"))
        lines.server.state.notices.add(mutableMapOf<String, Any>("id" to "n2", "type" to "1", "title" to "New league", "isRead" to "0"))
        val controller = Robolectric.buildActivity(MessageCenterActivity::class.java).setup()
        val inbox = controller.get()
        SignIn.await { list(inbox, 0).rows(R.id.tv_title) == listOf("Maintenance") }
        // Both the literal backslash-n and the br tags become line breaks, so the brief turns into
        // three lines.
        assertEquals("Line one\nline two\nthree", list(inbox, 0).rows(R.id.tv_content)[0])
        // isRead "0" shows the unread mark, and after the tap the mark is INVISIBLE.
        assertEquals(View.VISIBLE, list(inbox, 0).row(0, R.id.read_state_img).visibility)
        list(inbox, 0).row(0).performClick()
        assertEquals(MessageWebViewActivity::class.java.name, inbox.started())
        assertEquals(View.INVISIBLE, list(inbox, 0).row(0, R.id.read_state_img).visibility)

        inbox.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        SignIn.await { inbox.supportFragmentManager.findFragmentByTag("f1")?.view != null && list(inbox, 1).rows(R.id.tv_title) == listOf("New league") }
        controller.pause().stop().destroy()
    }

    @Test
    fun ownMessagesAreMarkedReadAndDeletedOnTheServer() {
        val m = SignIn.member(lines.server)
        m.messages.add(mutableMapOf<String, Any>("id" to "1", "title" to "Welcome", "isRead" to "0"))
        m.messages.add(mutableMapOf<String, Any>("id" to "2", "title" to "Bonus", "isRead" to "0"))
        // The "index" extra of 2 opens the screen on the member's own messages.
        val controller = Robolectric.buildActivity(MessageCenterActivity::class.java, Intent().putExtra("index", 2)).setup()
        val inbox = controller.get()
        SignIn.await { list(inbox, 2).rows(R.id.tv_title) == listOf("Welcome", "Bonus") }
        // tv_read sends the read state to the server, whose copy of message 1 then holds isRead
        // "1".
        list(inbox, 2).row(0, R.id.tv_read).performClick()
        SignIn.await { list(inbox, 2).row(0, R.id.read_state_img).visibility == View.INVISIBLE }
        assertEquals("1", m.messages[0]["isRead"])

        // Deleting message 2 removes it from both the list and the server's messages.
        list(inbox, 2).row(1, R.id.tv_delete).performClick()
        SignIn.await { list(inbox, 2).rows(R.id.tv_title) == listOf("Welcome") }
        assertEquals(listOf("1"), m.messages.map { it["id"] })

        list(inbox, 2).row(0, R.id.rootView).performClick()
        assertEquals(MessageWebViewActivity::class.java.name, inbox.started())
        controller.pause().stop().destroy()
    }

    @Test
    fun listsFailingAfterTheScreenIsLeftDoNotEndTheApp() {
        SignIn.member(lines.server)
        val controller = Robolectric.buildActivity(MessageCenterActivity::class.java, Intent().putExtra("index", 2))
        // SignIn.crashes gathers whatever is thrown while the block runs, and the test expects
        // nothing.
        assertEquals(emptyList<Throwable>(), SignIn.crashes {
            synchronized(lines.server.state) { // the lists are answered once the screen is left, the site then in maintenance
                val inbox = controller.setup().get()
                SignIn.await { inbox.supportFragmentManager.findFragmentByTag("f2")?.view != null }
                // Selecting tab 1 builds that page as well, so two pages have lists pending when
                // the screen is destroyed.
                inbox.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
                SignIn.await { inbox.supportFragmentManager.findFragmentByTag("f1")?.view != null }
                controller.pause().stop().destroy()
                // Set while the state's lock is still held, so the pending answers see the site in
                // maintenance.
                lines.server.state.site.maintenance = "02:00-04:00"
            }
        })
    }
}
