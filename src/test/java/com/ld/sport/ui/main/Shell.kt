package com.ld.sport.ui.main

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ld.sport.standin.StandInServer
import com.ld.sport.ui.login.LoginResponse
import com.ld.sport.ui.utils.AppSPUtils
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Test helpers of the main shell's tests. */
object Shell {
    private val json = MediaType.parse("application/json")

    /**
     * Registers account on the stand-in server and signs it in over its HTTP API, then keeps the
     * token and account the way the login screen does (AppSPUtils.saveUserInfo, "user_account").
     */
    fun signIn(server: StandInServer, account: String = "tester"): String {
        post(server, "/front/member/registerMember", """{"memberAccount":"$account","password":"pw"}""")
        val answer = post(server, "/front/member/userLogin", """{"account":"$account","password":"pw"}""")
        val token = JsonParser.parseString(answer).asJsonObject["data"].asJsonObject["token"].asString
        AppSPUtils.getInstance().saveUserInfo(Gson().fromJson("""{"token":"$token"}""", LoginResponse::class.java))
        AppSPUtils.getInstance().commitput("user_account", account)
        return token
    }

    private fun post(server: StandInServer, path: String, body: String): String =
        OkHttpClient().newCall(Request.Builder().url(server.url() + path).post(RequestBody.create(json, body)).build())
            .execute().body()!!.string()

    /** Runs the main looper, its clock moving stepMs a round, until the condition holds. */
    fun await(stepMs: Long = 50, rounds: Int = 400, what: String = "timed out", condition: () -> Boolean) {
        for (i in 0 until rounds) {
            if (condition()) return
            ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(what, condition())
    }

    /** Runs the main looper for a while (answers arriving meanwhile are delivered). */
    fun idle(rounds: Int = 40) = repeat(rounds) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }

    /** The classes of the activities started since the last look. */
    fun allStarted(): List<String> = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .map { it.component?.className ?: it.action!! }.toList()

    /** Waits for the next activity started, skipping none. */
    fun nextStarted(): Intent {
        var next: Intent? = null
        await { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        return next!!
    }

    /** The shown dialog fragment of type T in activity, waiting for it. */
    inline fun <reified T> dialog(activity: FragmentActivity): T {
        await(what = "no " + T::class.simpleName) { activity.supportFragmentManager.fragments.any { it is T } }
        return activity.supportFragmentManager.fragments.first { it is T } as T
    }
}
