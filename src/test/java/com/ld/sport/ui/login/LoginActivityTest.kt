/*
 * Drives LoginActivity against the server from StandInLines: account login with remembered
 * credentials, a captcha that the server demands after a wrong password, sign-in by phone code,
 * and two lifecycle cases where a dialog must not outlive or survive its screen. Each test signs
 * up its member through Flows.member first and finds the session the app saved by reading the
 * server's session table under the state lock.
 */
package com.ld.sport.ui.login

import android.content.Intent
import com.ld.sport.R
import com.ld.sport.http.eventbus.LoginEventMessage
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.login.Flows.await
import com.ld.sport.ui.login.Flows.click
import com.ld.sport.ui.login.Flows.started
import com.ld.sport.ui.login.Flows.state
import com.ld.sport.ui.login.Flows.text
import com.ld.sport.ui.login.dialog.OneVerifyImgDialog
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.MD5Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import com.kcaacdd.gcvc.R as G

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : LoginAreaTest() {
    /**
     * settle lets the screen's start-up requests finish, so the typed text is not overwritten by
     * late answers.
     */
    private fun login() = Robolectric.buildActivity(LoginActivity::class.java).setup().get().also { Flows.settle() }

    @Test
    fun accountLoginSavesTheTokenOpensMainAndAnnouncesIt() {
        Flows.member("player1", "abc123")
        val activity = login()
        text(activity, R.id.et_input_account, "player1")
        text(activity, R.id.et_input_pw, "abc123")
        // A successful login finishes the screen, so isFinishing is the signal that the answer has
        // been handled.
        click(activity.findViewById(G.id.ll_login))
        await { activity.isFinishing }
        val token = AppSPUtils.getInstance().getString("token")
        // The saved token must name a live server session for this account, not just be non-empty.
        assertEquals("player1", synchronized(state) { state.sessions[token]?.account })
        val main = started(activity, MainActivity::class.java)
        // The main screen starts in a new task that clears any screens above it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, main.flags)
        assertTrue(Flows.posted.any { it is LoginEventMessage })
        // remembered: the next login screen is filled in
        assertEquals("abc123", AppSPUtils.getInstance().getString("password"))
    }

    @Test
    fun afterAWrongPasswordTheServersCaptchaComesFirst() {
        Flows.member("player2", "abc123")
        val activity = login()
        text(activity, R.id.et_input_account, "player2")
        text(activity, R.id.et_input_pw, "wrong1")
        // The failed attempt toasts the server's message and makes the server require a captcha
        // for this account.
        assertEquals("Wrong account or password", Flows.toastAfter { click(activity.findViewById(G.id.ll_login)) })
        text(activity, R.id.et_input_pw, "abc123")
        click(activity.findViewById(G.id.ll_login))
        // The second attempt only completes once the captcha has been solved.
        Flows.solveCaptcha()
        await { activity.isFinishing }
        assertTrue(AppSPUtils.getInstance().getString("token").isNotEmpty())
    }

    @Test
    fun phoneModeSignsInWithTheCodeSentAfterTheCaptcha() {
        Flows.member("player5", "abc123", phone = "8613800003333")
        val activity = login()
        // These two taps bring up the phone form that the fields below belong to.
        click(activity.findViewById(R.id.lock_img))
        click(activity.findViewById(R.id.ll_remember_phone_verify_code))
        text(activity, G.id.et_phont_input, "13800003333")
        click(activity.findViewById(G.id.tv_get_verify_code))
        // The code is sent only after the captcha, and the toast masks all but the last four
        // digits.
        assertTrue(Flows.toastAfter { Flows.solveCaptcha() }!!.endsWith("sent to *********3333"))
        text(activity, G.id.et_input_verify_code, synchronized(state) { state.phoneCodes["8613800003333"]!! })
        click(activity.findViewById(G.id.ll_login))
        await { activity.isFinishing }
        assertEquals("player5", synchronized(state) { state.sessions[AppSPUtils.getInstance().getString("token")]?.account })
    }

    @Test
    fun aLineErrorDialogTheSystemRebuildsCloses() {
        Flows.member("player6", "abc123")
        // The controller is kept rather than the activity, because the helper needs it to recreate
        // the screen.
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup().also { Flows.settle() }
        text(controller.get(), R.id.et_input_account, "player6")
        text(controller.get(), R.id.et_input_pw, "abc123")
        // The helper takes the server down, so this tap fails on the line and the error dialog
        // appears.
        Flows.lineErrorDialogClosesWhenRebuilt(controller, G.id.ll_login)
    }

    @Test
    fun aCaptchaAnsweringAfterTheScreenClosedIsNotShown() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup().also { Flows.settle() }
        val activity = controller.get()
        click(activity.findViewById(R.id.lock_img))
        click(activity.findViewById(R.id.ll_remember_phone_verify_code))
        text(activity, G.id.et_phont_input, "13800003333")
        // Both the tap and the destroy run while the state lock is held, so the captcha answer can
        // only be handled after the screen is gone.
        synchronized(state) { // the server answers once the screen is gone
            click(activity.findViewById(G.id.tv_get_verify_code))
            controller.pause().stop().destroy()
        }
        Flows.settle()
        // No captcha dialog may appear for a destroyed screen.
        assertFalse(ShadowDialog.getLatestDialog() is OneVerifyImgDialog)
    }
}
