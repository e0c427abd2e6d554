package com.ld.sport.ui.recharge_withdrawal

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonParser
import com.ld.sport.standin.StandInServer
import com.ld.sport.ui.me.SignIn
import com.ld.sport.ui.utils.AppSPUtils
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Helpers of the promotion and deposit tests (sign-in is SignIn's): a request as the signed-in
 * member, a deposit the site has received, and the texts of a screen; tap clicks the view showing a
 * text, or the nearest of its parents that takes clicks. settle is SignIn.await with the main
 * looper's clock moving a frame each round, so that lists lay out their rows.
 */
object Kit {
    /** A request to the server as the signed-in member; the answer's data. */
    fun post(server: StandInServer, path: String, json: String): String {
        val body = RequestBody.create(MediaType.parse("application/json"), json)
        val request = Request.Builder().url(server.url() + path).post(body).header("token", AppSPUtils.getInstance().getString("token"))
        return JsonParser.parseString(OkHttpClient().newCall(request.build()).execute().body()!!.string()).asJsonObject["data"]?.toString() ?: ""
    }

    /** A bank deposit of the signed-in member that the site has received; its order number. */
    fun paidDeposit(server: StandInServer, amount: String): String {
        val order = JsonParser.parseString(post(server, "/front/money/saveMoneyOrderCurrency",
            """{"amount":"$amount","promoCode":"CNY","payId":"Zhang San","currencyType":"1"}""")).asJsonObject["orderNo"].asString
        server.state.offers.markPaid(order)
        return order
    }

    fun texts(root: View): List<TextView> = when (root) {
        is TextView -> listOf(root)
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    fun shows(root: View, text: String) = texts(root).any { it.isShown && it.text.toString() == text }

    fun settle(until: () -> Boolean) = SignIn.await {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        until()
    }

    fun tap(root: View, text: String) {
        var view: View = texts(root).first { it.isShown && it.text.toString() == text }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }
}
