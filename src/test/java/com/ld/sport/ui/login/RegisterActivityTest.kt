/*
 * Drives RegisterActivity in both modes chosen by the isPhoneCodeRegister extra: "1" for user-name
 * sign-up, "2" for phone sign-up. The tests cover the privacy tick, the captcha before creating an
 * account, the captcha id on the phone code request, and a site with no area codes. Further tests
 * check that dialogs do not survive a rebuilt screen and that no captcha appears for a destroyed
 * one. Results are read from the server state under its lock.
 */
package com.ld.sport.ui.login

import android.content.Intent
import com.ld.sport.ui.login.Flows.await
import com.ld.sport.ui.login.Flows.click
import com.ld.sport.ui.login.Flows.started
import com.ld.sport.ui.login.Flows.state
import com.ld.sport.ui.login.Flows.text
import com.ld.sport.ui.login.dialog.OneVerifyImgDialog
import com.ld.sport.ui.main.MainActivity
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
import com.ld.sport.R

@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest : LoginAreaTest() {
    @Test
    fun aUserNameSignUpPassesTheCaptchaThenSignsIn() {
        // Mode "1" shows the account and password fields used below.
        val activity = Robolectric.buildActivity(RegisterActivity::class.java,
                Intent().putExtra("isPhoneCodeRegister", "1")).setup().get().also { Flows.settle() }
        text(activity, G.id.et_account, "newbie7")
        text(activity, G.id.et_password, "pass77")
        text(activity, G.id.et_password_again, "pass77")
        click(activity.findViewById(G.id.iv_privacy_policy)) // ticked at first: untick
        // With the policy unticked, creation is refused with the policy toast and no request goes
        // out.
        assertEquals(activity.getString(R.string.privacy_policy_term_tips),
                Flows.toastAfter { click(activity.findViewById(G.id.ll_create_account)) })
        click(activity.findViewById(G.id.iv_privacy_policy))
        click(activity.findViewById(G.id.ll_create_account))
        // After re-ticking, creating the account goes through the word captcha first.
        Flows.solveCaptcha()
        await { activity.isFinishing }
        val member = synchronized(state) { state.members["newbie7"]!! }
        assertEquals(MD5Utils.getMD5("pass77"), member.password)
        // The member is expected with CNY as currency, though the test never sends one.
        assertEquals("CNY", member.currency)
        // Sign-up also signs in: the saved token maps to a session for the new account.
        assertEquals("newbie7", synchronized(state) { state.sessions[AppSPUtils.getInstance().getString("token")]?.account })
        started(activity, MainActivity::class.java)
    }

    @Test
    fun thePrivacyPolicyTheSystemRebuildsCloses() {
        val controller = Robolectric.buildActivity(RegisterActivity::class.java,
                Intent().putExtra("isPhoneCodeRegister", "1")).setup().also { Flows.settle() }
        // The policy link opens PrivacyPolicyFragmetnDialog as a fragment, which a recreate would
        // normally restore.
        click(controller.get().findViewById(R.id.tv_privacy_policy))
        await { controller.get().supportFragmentManager.fragments.any { it is PrivacyPolicyFragmetnDialog } }
        controller.recreate()
        Flows.settle()
        assertFalse(controller.get().supportFragmentManager.fragments.any { it is PrivacyPolicyFragmetnDialog })
    }

    @Test
    fun theCodeForAPhoneSignUpCarriesItsCaptchaId() {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java,
                Intent().putExtra("isPhoneCodeRegister", "2")).setup().get().also { Flows.settle() }
        // Mode "2" shows the phone input and the code button.
        text(activity, G.id.et_phont_input, "13800004444")
        click(activity.findViewById(G.id.tv_get_verify_code))
        assertTrue(Flows.toastAfter { Flows.solveCaptcha() }!!.endsWith("sent to *********4444"))
        // As in the reset flow, the phone code request must carry the captcha id as seven digits.
        assertTrue(Flows.sent("/front/member/sendPhoneCode", "uuid").matches(Regex("\\d{7}")))
    }

    @Test
    fun aSiteWithoutAreaCodesSendsNoPhoneSignUp() {
        // Without countries the screen has no area code to build the number from.
        synchronized(state) { state.site.countries.clear() }
        val activity = Robolectric.buildActivity(RegisterActivity::class.java,
                Intent().putExtra("isPhoneCodeRegister", "2")).setup().get().also { Flows.settle() }
        text(activity, G.id.et_phont_input, "13800004444")
        text(activity, G.id.et_input_verify_code, "123456")
        text(activity, G.id.et_password, "pass77")
        text(activity, G.id.et_password_again, "pass77")
        click(activity.findViewById(G.id.ll_create_account))
        Flows.settle()
        // No captcha dialog means the phone sign-up never started its request.
        assertFalse(ShadowDialog.getLatestDialog() is OneVerifyImgDialog)
    }

    @Test
    fun aLineErrorDialogTheSystemRebuildsCloses() {
        val controller = Robolectric.buildActivity(RegisterActivity::class.java,
                Intent().putExtra("isPhoneCodeRegister", "1")).setup().also { Flows.settle() }
        // Valid fields, so the failure comes only from the line the helper takes down.
        text(controller.get(), G.id.et_account, "newbie8")
        text(controller.get(), G.id.et_password, "pass88")
        text(controller.get(), G.id.et_password_again, "pass88")
        Flows.lineErrorDialogClosesWhenRebuilt(controller, G.id.ll_create_account)
    }

    @Test
    fun aCaptchaAnsweringAfterTheScreenClosedIsNotShown() {
        val controller = Robolectric.buildActivity(RegisterActivity::class.java,
                Intent().putExtra("isPhoneCodeRegister", "2")).setup().also { Flows.settle() }
        text(controller.get(), G.id.et_phont_input, "13800004444")
        // The screen is destroyed before the server's captcha answer can be handled, as in the
        // login test.
        synchronized(state) { // the server answers once the screen is gone
            click(controller.get().findViewById(G.id.tv_get_verify_code))
            controller.pause().stop().destroy()
        }
        Flows.settle()
        assertFalse(ShadowDialog.getLatestDialog() is OneVerifyImgDialog)
    }
}
