package com.ld.sport.ui.me

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ld.sport.config.Constant
import com.ld.sport.http.RetrofitServiceManager
import com.ld.sport.standin.StandInServer
import com.ld.sport.standin.State
import com.ld.sport.ui.login.LoginResponse
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.MD5Utils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils
import com.luck.picture.lib.tools.ToastUtils
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertTrue
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Test support for the account screens: members registered on the stand-in server, and a sign-in
 * that keeps the login's answer the way the app's login does (AppSPUtils.saveUserInfo of its
 * LoginResponse). The app's API is pointed at the server by its own line switch
 * (RetrofitBaseUrlUtils.replaceRetrofitBaseUrl), in CNY.
 */
object SignIn {
    private val client = OkHttpClient()

    fun register(server: StandInServer, account: String, referrer: State.Member? = null): State.Member {
        call(server, "/front/member/registerMember", "memberAccount" to account, "password" to MD5Utils.getMD5("pass1234"),
            "registerCurrency" to "CNY", "inviteCode" to (referrer?.inviteCode ?: ""))
        return server.state.members[account]!!
    }

    fun member(server: StandInServer, account: String = "player1", referrer: State.Member? = null): State.Member {
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceManager.getInstance(), server.url())
        Constant.CURRENCY_TYPE = "CNY"
        allowRepeats()
        val member = register(server, account, referrer)
        val login = call(server, "/front/member/userLogin", "account" to account, "password" to MD5Utils.getMD5("pass1234"))
        AppSPUtils.getInstance().saveUserInfo(Gson().fromJson(login.get("data"), LoginResponse::class.java))
        return member
    }

    private fun call(server: StandInServer, path: String, vararg body: Pair<String, String>): JsonObject {
        val json = Gson().toJson(body.toMap())
        val request = Request.Builder().url(server.url() + path)
            .post(RequestBody.create(MediaType.get("application/json"), json)).build()
        client.newCall(request).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    /**
     * Lets the next toast and guarded tap through: PictureSelector's ToastUtils drops a toast within
     * 1.5 s of the last, NoDoubleClickUtils a tap within 0.5 s.
     */
    fun allowRepeats() {
        ToastUtils::class.java.getDeclaredField("lastToastTime").apply { isAccessible = true }.setLong(null, 0)
        NoDoubleClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
    }

    /** Runs the action with the app's line down until its failure has shown a toast, then brings the line back. */
    fun lineDown(server: StandInServer, action: () -> Unit) {
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceManager.getInstance(), "http://127.0.0.1:1")
        allowRepeats()
        ShadowToast.reset()
        action()
        await { ShadowToast.shownToastCount() > 0 }
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceManager.getInstance(), server.url())
    }

    /**
     * The errors thrown out of the app's answer callbacks while the action runs and its answers
     * arrive: RxJava hands each to the crash handler, which ends the app.
     */
    fun crashes(action: () -> Unit): List<Throwable> {
        val errors = mutableListOf<Throwable>()
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler { errors.add(it) }
        try {
            action()
            repeat(25) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset()
        }
        return errors
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    fun await(condition: () -> Boolean) {
        for (i in 0 until 300) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }
}

/** The texts of one view id in each row of a list, laid out at once. */
fun RecyclerView.rows(id: Int): List<String> {
    layout()
    return (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
}

/** The row (id 0) or its view of this id, for a click. */
fun RecyclerView.row(index: Int, id: Int = 0): View {
    layout()
    return if (id == 0) getChildAt(index) else getChildAt(index).findViewById(id)
}

private fun RecyclerView.layout() {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 6000)
}

/** The page title tab of a MagicIndicator's CommonNavigator. */
fun MagicIndicator.tab(index: Int): View = (navigator as CommonNavigator).getPagerTitleView(index) as View

/** The class of the activity the activity started last. */
fun Activity.started(): String? = shadowOf(this).nextStartedActivity?.component?.className
