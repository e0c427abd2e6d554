/*
 * Drives RedRainActivity under Robolectric against lines.server. setUp points the app's Retrofit
 * client at that server and signs a member in. It also queues rain r1 with an 8.8 envelope and
 * sets the static Constants.isRedRainTime flag. Each test opens the activity through rain(), waits
 * past its countdown and taps with tapAnEnvelope(). Results are read both from the dialog
 * fragments the activity shows and from the member's balances in the server state, so a claim is
 * checked on screen and as a credit.
 */
package com.ld.sport.ui.main

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.RetrofitServiceManager
import com.ld.sport.http.bean.RedRainEventMessage
import com.ld.sport.standin.State
import com.ld.sport.ui.me.security_center.SafeCenterActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils
import com.ld.sport.ui.widget.FallingSurfaceView
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.ToastUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/** The red-envelope rain as MainActivity opens it for a rain the server announces. */
@RunWith(RobolectricTestRunner::class)
class RedRainActivityTest {
    @get:Rule
    val lines = StandInLines()
    /**
     * A getter, so each access reads lines.server as it is at that moment.
     */
    private val state get() = lines.server.state

    @Before
    fun setUp() {
        // the app's own line switch, as start-up does once a line answers
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceManager.getInstance(), lines.server.url())
        // Stored user info is cleared before signIn saves a fresh token, so no earlier account
        // lingers in the shared preferences.
        AppSPUtils.getInstance().clearUserInfo()
        // Matches the balances["CNY"] key that the first test reads after a claim.
        Constant.CURRENCY_TYPE = "CNY"
        Shell.signIn(lines.server)
        // The 8.8 amount is what a successful claim must add to the member's CNY balance.
        state.redRains += State.RedRain("r1", System.currentTimeMillis(), 600, BigDecimal("8.8"))
        // The last test expects this static flag to be false once the activity is destroyed.
        Constants.isRedRainTime = true
        // the picture library's toasts keep quiet for 1.5 s after the last one
        ReflectionHelpers.setStaticField(ToastUtils::class.java, "lastToastTime", 0L)
    }

    /** Opens the rain as MainActivity does and lets the 4 s countdown run out. */
    private fun rain(): ActivityController<RedRainActivity> {
        // The message id r1 matches the queued rain, and type-21 is passed both inside the message
        // and as its own extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), RedRainActivity::class.java)
            .putExtra("data", RedRainEventMessage("r1", "type-21", "", "30")).putExtra("type", "type-21")
        // setup() creates, starts, resumes and shows the activity. Idling 4100 ms of main-looper
        // time then carries the clock just past the 4 s countdown.
        return Robolectric.buildActivity(RedRainActivity::class.java, intent).setup().also {
            ShadowLooper.idleMainLooper(4100, TimeUnit.MILLISECONDS)
        }
    }

    /** Draws a frame, so that envelopes fall, and taps across the view until one is hit. */
    private fun RedRainActivity.tapAnEnvelope() {
        val view = findViewById<FallingSurfaceView>(R.id.falling_red_view)
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        // The view's own claim callback is read from its onRedClick field, so the wrapper can
        // still call it and it can be put back afterwards.
        val claim = ReflectionHelpers.getField<() -> Unit>(view, "onRedClick")
        var hit = false
        // The flag stops the scan at the first hit, while claim() still sends the real claim.
        view.setOnRedClickListener { hit = true; claim() }
        // Each grid step is 10 dp in pixels; for example, at density 1.5 a step is 15 px.
        val step = 10 * resources.displayMetrics.density
        // The scan starts six steps above the view's top, so touch points at negative y are
        // covered too.
        var y = -6 * step
        while (!hit && y < view.height) {
            var x = 0f
            while (!hit && x < view.width) {
                // Each grid point gets one ACTION_DOWN, and the scan runs row by row, left to
                // right, until a hit.
                view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
                x += step
            }
            y += step
        }
        // Putting the original callback back keeps later taps from going through this wrapper.
        view.setOnRedClickListener(claim)
    }

    /**
     * Waits for a dialog of type T and returns its tv_content text. It then dismisses the dialog
     * and idles two 50 ms rounds, so the dismissal is handled before the next tap.
     */
    private inline fun <reified T : androidx.fragment.app.DialogFragment> RedRainActivity.dialogText(): String {
        val dialog = Shell.dialog<T>(this)
        return dialog.requireView().findViewById<TextView>(R.id.tv_content).text.toString().also { dialog.dismiss(); Shell.idle(2) }
    }

    @Test
    fun aClaimedEnvelopeIsCreditedOnceThenTheFailureShows() {
        // A bound phone is needed here; without one the activity sends the member to the safety
        // centre, as the last test shows.
        state.members["tester"]!!.phone = "8613800000000"
        val rain = rain().get()
        Shell.await { rain.findViewById<TextView>(R.id.tv_time).text.isNotEmpty() }
        rain.tapAnEnvelope()
        assertEquals("8.8", rain.dialogText<ReceiveRedSuccessDialog>())
        assertEquals(BigDecimal("8.8"), state.members["tester"]!!.balances["CNY"])
        // A second tap on the same rain must bring the fail dialog and leave the balance at 8.8,
        // so the envelope is credited once.
        rain.tapAnEnvelope()
        assertEquals("You have already claimed this rain's envelope", rain.dialogText<ReceiveRedFailDialog>())
        assertEquals(BigDecimal("8.8"), state.members["tester"]!!.balances["CNY"])
    }

    @Test
    fun anEnvelopesOutcomeTheSystemRebuildsCloses() {
        state.members["tester"]!!.phone = "8613800000000"
        val controller = rain()
        // The first pass waits for the success dialog. The second waits for the fail dialog,
        // because the envelope is already claimed by then.
        for (outcome in listOf(ReceiveRedSuccessDialog::class.java, ReceiveRedFailDialog::class.java)) {
            Shell.await { controller.get().findViewById<TextView>(R.id.tv_time).text.isNotEmpty() }
            controller.get().tapAnEnvelope()
            Shell.await { controller.get().supportFragmentManager.fragments.any { outcome.isInstance(it) } }
            // recreate() tears the activity down and rebuilds it as a configuration change does.
            // After the countdown time, the rebuilt fragment manager must hold no
            // TipsFragmentDialog.
            controller.recreate()
            ShadowLooper.idleMainLooper(4100, TimeUnit.MILLISECONDS)
            assertFalse(controller.get().supportFragmentManager.fragments.any { it is TipsFragmentDialog })
        }
    }

    @Test
    fun withoutAPhoneTheMemberIsSentToTheSafetyCentreAndTheRainStillEnds() {
        // Unlike the other tests, no phone is set on the member.
        val controller = rain()
        val rain = controller.get()
        assertEquals(SafeCenterActivity::class.java.name, Shell.nextStarted().component!!.className)
        assertEquals("Bind a phone to claim red envelopes", ShadowToast.getTextOfLatestToast())
        // Advances the clock 31 s with no taps, after which the activity must be finishing on its
        // own.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
        assertTrue(rain.isFinishing)
        // The flag assertion below depends on the activity being destroyed first.
        controller.pause().stop().destroy()
        assertFalse(Constants.isRedRainTime)
    }
}
