/*
 * Drives BindOrVerifyPhoneActivity against the server from StandInLines. A signed-in member enters
 * a phone number, gets a code through the word captcha and is refused while the code field is
 * empty. The member then binds the phone with the code the server issued, which closes the screen
 * and announces the binding on the EventBus.
 */
package com.ld.sport.ui.login

import android.os.Bundle
import com.ld.sport.ui.login.Flows.await
import com.ld.sport.ui.login.Flows.click
import com.ld.sport.ui.login.Flows.state
import com.ld.sport.ui.login.Flows.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.kcaacdd.gcvc.R as G
import com.ld.sport.R

@RunWith(RobolectricTestRunner::class)
class BindOrVerifyPhoneActivityTest : LoginAreaTest() {
    @Test
    fun theCodeSentAfterTheCaptchaBindsThePhone() {
        // a member signed in through the server, its token saved as LoginActivity saves it (Flows.member)
        Flows.member("player4", "abc123", signIn = true)
        // settle lets the screen's start-up requests finish before any text is typed.
        val activity = Robolectric.buildActivity(BindOrVerifyPhoneActivity::class.java).setup().get().also { Flows.settle() }
        text(activity, G.id.et_input_phone, "13800002222")
        click(activity.findViewById(G.id.tv_get_verify_code))
        // The toast shows the number masked: nine asterisks followed by the last four digits.
        assertTrue(Flows.toastAfter { Flows.solveCaptcha() }!!.endsWith("sent to *********2222"))
        assertEquals(activity.getString(R.string.please_input_verify_code),
                Flows.toastAfter { click(activity.findViewById(R.id.btn_login)) })
        // The server keys codes by the typed "13800002222" with 86 in front. The read is locked
        // because server threads write the same state.
        text(activity, G.id.et_input_verify_code, synchronized(state) { state.phoneCodes["8613800002222"]!! })
        click(activity.findViewById(R.id.btn_login))
        await { activity.isFinishing }
        // The server now records the prefixed number as the member's phone.
        assertEquals("8613800002222", synchronized(state) { state.members["player4"]!!.phone })
        // A Bundle posted with AlreadyBindPhone set is how the screen announces the binding.
        assertTrue(Flows.posted.any { it is Bundle && it.getBoolean("AlreadyBindPhone") })
    }
}
