/*
 * Drives the three password-reset screens one after another against the server from StandInLines.
 * Each step is built from the Intent the previous screen started, so the extras flow along as they
 * would in the app. Codes come from the server's phoneCodes table and the result is checked in its
 * member table. The second test opens the code screen as it is after a first code and checks the
 * resend path.
 */
package com.ld.sport.ui.login

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.login.Flows.await
import com.ld.sport.ui.login.Flows.click
import com.ld.sport.ui.login.Flows.started
import com.ld.sport.ui.login.Flows.state
import com.ld.sport.ui.login.Flows.text
import com.ld.sport.ui.utils.MD5Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.kcaacdd.gcvc.R as G

/** Forgotten password: the account and a captcha (FindPassword), the phone's code (VerifyPhone), the new password (SetNewPassword). */
@RunWith(RobolectricTestRunner::class)
class PasswordResetTest : LoginAreaTest() {
    @Test
    fun theCodeSentToTheBoundPhoneSetsANewPassword() {
        Flows.member("player3", "abc123", phone = "8613800001111")
        // No settle here; the first step makes no start-up request that the test waits on.
        val find = Robolectric.buildActivity(FindPasswordActivity::class.java).setup().get()
        text(find, R.id.et_user_name, "player3")
        click(find.findViewById(R.id.tv_next_step))
        Flows.solveCaptcha()
        // The captcha answer arrives on an io thread, so this waits for the next screen. peek
        // leaves the Intent for started() to take and check.
        await { org.robolectric.Shadows.shadowOf(find).peekNextStartedActivity() != null }
        val step2 = started(find, VerifyPhoneActivity::class.java)
        // Built from step 1's Intent, so VerifyPhone gets the account and the masked number.
        val verify = Robolectric.buildActivity(VerifyPhoneActivity::class.java, step2).setup().get()
        assertEquals("*********1111", verify.findViewById<TextView>(R.id.tv_tips).text.toString())
        text(verify, R.id.et_verify_code, synchronized(state) { state.phoneCodes["8613800001111"]!! })
        click(verify.findViewById(R.id.tv_next_step))
        // The code screen passes its extras on to the new-password screen in the same way.
        val reset = Robolectric.buildActivity(SetNewPasswordActivity::class.java, started(verify, SetNewPasswordActivity::class.java)).setup().get()
        text(reset, G.id.et_new_pw, "new456")
        // Differing confirmation: the screen must refuse before any request is made.
        text(reset, R.id.et_confirm_pw, "new457")
        assertEquals(reset.getString(R.string.pw_not_match_tips), Flows.toastAfter { click(reset.findViewById(G.id.tv_confirm)) })
        text(reset, R.id.et_confirm_pw, "new456")
        click(reset.findViewById(G.id.tv_confirm))
        await { reset.isFinishing }
        // The server stores the MD5 of the new password, as sent by the app.
        assertEquals(MD5Utils.getMD5("new456"), synchronized(state) { state.members["player3"]!!.password })
        // the earlier steps close on the news
        assertTrue(Flows.posted.any { it is Bundle && it.getString("isModifySuccess") == "true" })
        // All three screens close once the success Bundle is posted.
        assertTrue(find.isFinishing && verify.isFinishing)
    }

    @Test
    fun aCodeAskedForAgainCarriesItsCaptchaId() {
        Flows.member("player5", "abc123", phone = "8613800005555")
        // as FindPasswordActivity opens it once the first code is sent
        val verify = Robolectric.buildActivity(VerifyPhoneActivity::class.java, Intent().putExtra("IsGetVerifySuccess", true)
                .putExtra("TipsContent", "*********5555").putExtra("account", "player5")).setup().get()
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS) // the countdown of the first code
        // The 61 s idle above has run down the first code's countdown, so this tap requests a
        // second code.
        click(verify.findViewById(R.id.tv_get_verify_code))
        assertTrue(Flows.toastAfter { Flows.solveCaptcha() }!!.endsWith("sent to *********5555"))
        // The resend must carry the captcha id as a seven-digit uuid.
        assertTrue(Flows.sent("/front/member/sendPhoneCode", "uuid").matches(Regex("\\d{7}")))
    }
}
