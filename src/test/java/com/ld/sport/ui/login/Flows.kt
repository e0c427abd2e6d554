package com.ld.sport.ui.login

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.config.Constants
import com.ld.sport.http.LoginBean
import com.ld.sport.http.RetrofitServiceManager
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.standin.State
import com.ld.sport.ui.login.dialog.OneVerifyImgDialog
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.MD5Utils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils
import com.ld.sport.ui.widget.NoNetWorkFragmentDialog
import com.luck.picture.lib.tools.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Steps shared by the login-area tests: the stand-in server as the app's line, waiting on the main
 * looper, solving the word captcha as a person would, and a member signed up through the server.
 */
object Flows {
    lateinit var lines: StandInLines
    val state: State get() = lines.server.state
    /** Everything posted on the app's EventBus since start(). */
    val posted = mutableListOf<Any>()
    private val recorder = object {
        @Subscribe
        fun on(event: Any) {
            posted += event
        }
    }

    fun start(lines: StandInLines) {
        this.lines = lines
        // the app's own line switch (what GetOSSUrl ends in once it has found this line)
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceManager.getInstance(), lines.server.url())
        AppSPUtils.getInstance().clear()
        Constants.registerRoute = "1"
        Constants.temporarilyToken = ""
        posted.clear()
        if (!EventBus.getDefault().isRegistered(recorder)) EventBus.getDefault().register(recorder)
    }

    /** Clears the app's double-tap and repeated-toast guards (their last times), so each tap and toast of a test counts. */
    private fun unguard() {
        for (guard in listOf(NoDoubleClickUtils::class.java.getDeclaredField("lastClickTime"),
                ToastUtils::class.java.getDeclaredField("lastToastTime"))) {
            guard.isAccessible = true
            guard.setLong(null, 0L)
        }
    }

    fun stop() = EventBus.getDefault().unregister(recorder)

    /** Runs the main looper until the condition holds (answers arrive from io threads), up to 30 s. */
    fun await(condition: () -> Boolean) {
        repeat(1500) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    /** Lets the requests under way finish (a few quiet rounds of the main looper). */
    fun settle() = repeat(15) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }

    /** A tap, past the app's double-tap and toast guards. */
    fun click(view: View) {
        unguard()
        assertTrue(view.performClick())
    }

    fun text(activity: Activity, id: Int, value: String) =
        activity.findViewById<TextView>(id).setText(value)

    /** The toast the action shows. */
    fun toastAfter(action: () -> Unit): String? {
        val shown = ShadowToast.shownToastCount()
        action()
        await { ShadowToast.shownToastCount() > shown }
        return ShadowToast.getTextOfLatestToast()
    }

    /** Waits for the word captcha and taps its words in order where the picture shows them. */
    fun solveCaptcha() {
        await { (ShadowDialog.getLatestDialog() as? OneVerifyImgDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val picture = dialog.findViewById<ImageView>(R.id.iv_captcha)
        val answer = synchronized(state) { state.captchas.lastWordAnswer() }
        val bitmap = picture.drawable.intrinsicWidth.toFloat()
        val scale = picture.width / bitmap
        for (i in answer.indices step 2) {
            val t = SystemClock.uptimeMillis()
            picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, answer[i] * scale, answer[i + 1] * scale, 0))
        }
    }

    /** A field of the JSON body that the server last received on this path ("" when missing or null). */
    fun sent(path: String, field: String): String =
        synchronized(state) { com.google.gson.JsonParser.parseString(state.lastBodies[path]).asJsonObject.get(field) }
            ?.takeUnless { it.isJsonNull }?.asString.orEmpty()

    /** With the line down, the tap on button shows the line error dialog, which the screen the system rebuilds no longer shows. */
    fun lineErrorDialogClosesWhenRebuilt(controller: ActivityController<out FragmentActivity>, button: Int) {
        lines.server.shutdown()
        click(controller.get().findViewById(button))
        await { controller.get().supportFragmentManager.fragments.any { it is NoNetWorkFragmentDialog } }
        controller.recreate()
        settle()
        assertFalse(controller.get().supportFragmentManager.fragments.any { it is NoNetWorkFragmentDialog })
    }

    /** The screen the activity opened last, checked against the class. */
    fun started(activity: Activity, cls: Class<*>): Intent {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return intent
    }

    /** A member signed up (and, with signIn, signed in, its token saved as LoginActivity saves it). */
    fun member(account: String, password: String, phone: String? = null, signIn: Boolean = false) {
        val body = RegisterRequestBean().apply {
            memberAccount = account
            setPassword(MD5Utils.getMD5(password))
        }
        var result: Any? = null
        TicketControllerLoader.getInstance().registerMember(body).subscribe({ result = it }, { result = it })
        await { result != null }
        assertFalse(result.toString(), result is Throwable)
        synchronized(state) { state.members[account]!!.phone = phone }
        if (signIn) {
            val login = LoginBean().apply {
                setLoginType("1"); setAccount(account); setPassword(MD5Utils.getMD5(password)); setPwType("1")
            }
            result = null
            TicketControllerLoader.getInstance().Login(login).subscribe({
                AppSPUtils.getInstance().saveUserInfo(it.data)
                result = it
            }, { result = it })
            await { result != null }
            assertFalse(result.toString(), result is Throwable)
        }
    }
}

/** A login-area test class: the stand-in server as the app's line for each test (Flows.start). */
abstract class LoginAreaTest {
    @get:Rule
    val lines = StandInLines()

    @Before
    fun startFlows() = Flows.start(lines)

    @After
    fun stopFlows() = Flows.stop()
}
