/*
 * Checks the shared-preferences helper: which keys a login writes, which ones clearUserInfo
 * removes, and how isLoginAndShowDialog prompts a user who is logged out. Each test begins and
 * ends with an empty store.
 */
package com.ld.sport.ui.utils

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.ld.sport.R
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.ui.login.LoginActivity
import com.ld.sport.ui.login.LoginResponse
import com.ld.sport.ui.widget.TipsFragmentDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppSPUtilsTest {
    /**
     * A getter, so every use calls getInstance afresh.
     */
    private val sp get() = AppSPUtils.getInstance()

    @Before
    @After
    fun clear() = sp.clear()

    @Test
    fun loginTokenAndUserKeysAreClearedButSettingsStay() {
        assertFalse(sp.isLogin())
        // A login response holding only a token is enough for isLogin to turn true.
        sp.saveUserInfo(Gson().fromJson("""{"token":"t1"}""", LoginResponse::class.java))
        assertTrue(sp.isLogin())
        sp.saveUserInfo(Gson().fromJson("""{"account":"alice","avatar":3,"trueName":"Alice","phone":"555",
            "inviteCode":"INV","isAutoBask":"1"}""", UserInfoDetailsBean::class.java))
        sp.put("handicap", "2")
        sp.put("vibration", true)
        // The details land under six fixed keys and are read back as text, so the numeric avatar 3
        // comes back as "3".
        assertEquals(listOf("alice", "3", "Alice", "555", "INV", "1"),
            listOf("user_account", "user_avatar", "true_name", "phone", "inviteCode", "isAutoBask").map { sp.getString(it) })

        // Clearing drops the token and the user keys but keeps handicap and vibration. A cleared
        // key reads as "", or as the default passed in, as the avatar shows.
        sp.clearUserInfo()
        assertFalse(sp.isLogin())
        assertEquals("", sp.getString("user_account"))
        assertEquals("1", sp.getString("user_avatar", "1"))
        assertEquals("2", sp.getString("handicap"))
        assertTrue(sp.getBoolean("vibration"))
    }

    @Test
    fun loggedOutShowsTheLoginPromptWhoseConfirmOpensLogin() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertFalse(sp.isLoginAndShowDialog(activity))
        // The prompt is a fragment added through a fragment transaction, so the main looper must
        // run before it appears in the fragment list.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.single() as TipsFragmentDialog
        val view = dialog.requireView()
        assertEquals("Please log in first", view.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals("Log in", view.findViewById<TextView>(R.id.tv_right).text.toString())
        // Confirming starts LoginActivity and removes the prompt.
        view.findViewById<TextView>(R.id.tv_right).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())

        sp.commitput("token", "t1")
        // With a token saved, the check returns true and adds no prompt.
        assertTrue(sp.isLoginAndShowDialog(activity))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }
}
