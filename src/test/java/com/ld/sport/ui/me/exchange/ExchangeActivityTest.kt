/*
 * Robolectric test of the exchange records screen. A signed-in member gets one USDT-to-CNY
 * exchange on the server, the activity is built, and the test checks that the row shows both the
 * source side and the target side.
 */
package com.ld.sport.ui.me.exchange

import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.ui.me.SignIn
import com.ld.sport.ui.me.rows
import com.ld.sport.ui.utils.AppSPUtils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The member's currency exchanges. */
@RunWith(RobolectricTestRunner::class)
class ExchangeActivityTest {
    @get:Rule
    val lines = StandInLines()

    @Test
    fun exchangeRecordsShowBothSides() {
        // Preferences are cleared before SignIn.member, so the screen starts from the session this
        // test sets up.
        AppSPUtils.getInstance().clear()
        SignIn.member(lines.server).exchanges.add(mapOf("fromCurrency" to "USDT", "toCurrency" to "CNY", "fromAmount" to "10",
            "toAmount" to "72", "exchangeTime" to "2024-05-01 12:00:00", "price" to "7.2"))
        val controller = Robolectric.buildActivity(ExchangeActivity::class.java).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.recyclerView)
        // Each side joins amount and currency with a space: fromAmount "10" and fromCurrency
        // "USDT" read "10 USDT", and the target side reads "72 CNY".
        SignIn.await { list.rows(R.id.tv_from) == listOf("10 USDT") }
        assertEquals("72 CNY", list.rows(R.id.tv_to)[0])
        controller.pause().stop().destroy()
    }
}
