package com.ld.sport.ui.betorder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.RetrofitServiceManager
import com.ld.sport.standin.StandInServer
import com.ld.sport.ui.login.LoginResponse
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** What the order and IM sport tests share: a signed-in member, waiting, and the texts a list shows. */
object OrderTestKit {
    const val ACCOUNT = "bettor"

    /**
     * Registers ACCOUNT on the stand-in server and signs in there, then keeps the token the way
     * AppSPUtils.saveUserInfo does; the app's API is switched to the server with the app's own
     * line switch. The member's sport tokens and lines are left to the screens to fetch.
     */
    fun signIn(server: StandInServer) {
        Constants.fbToken = ""
        Constants.fbApiServerAddress = ""
        Constants.imToken = ""
        Constants.imUrl = ""
        Constant.CURRENCY_TYPE = "CNY"
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceManager.getInstance(), server.url())
        post(server, "/front/member/registerMember", "{\"memberAccount\":\"$ACCOUNT\",\"password\":\"p\",\"registerCurrency\":\"CNY\"}")
        val login = post(server, "/front/member/userLogin", "{\"account\":\"$ACCOUNT\",\"password\":\"p\"}")
        AppSPUtils.getInstance().saveUserInfo(Gson().fromJson(login.get("data"), LoginResponse::class.java))
        // The stand-in's member details carry no avatar yet; the sport tab reads the saved one (1..12).
        AppSPUtils.getInstance().commitput("user_avatar", "1")
    }

    private fun post(server: StandInServer, path: String, json: String): JsonObject {
        val body = RequestBody.create(MediaType.parse("application/json"), json)
        OkHttpClient().newCall(Request.Builder().url(server.url() + path).post(body).build()).execute().use {
            return Gson().fromJson(it.body()!!.string(), JsonObject::class.java)
        }
    }

    private val opened = mutableListOf<ActivityController<*>>()

    /** Starts the activity and keeps it for closeAll. */
    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()

    /** Destroys the activities started, so none stays registered for later tests' events. */
    fun closeAll() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
    }

    /** MainActivity, signed in, once it holds the member's FB and IM lines. */
    fun startMain(): MainActivity {
        val main = start(MainActivity::class.java)
        await { Constants.fbApiServerAddress.isNotEmpty() && Constants.imUrl.isNotEmpty() && Constants.imToken.isNotEmpty() }
        return main
    }

    /** Runs the main looper until the condition holds (answers arrive on io threads). */
    fun await(condition: () -> Boolean) = com.ld.sport.ui.sport.SportTestKit.await(condition)

    /** The visible texts of each row a list lays out. */
    fun rows(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" | ") }
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The view under root that shows exactly text. */
    fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Clicks v or the nearest parent that listens for clicks. */
    fun click(v: View) {
        var view: View? = v
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }
}
