package com.ld.sport.ui.sport

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.RetrofitServiceManager
import com.ld.sport.http.SP9GRetrofitServiceManager
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.GetTokenRequestBean
import com.ld.sport.http.bean.LeagueListRequest
import com.ld.sport.ui.utils.GetFbLineUrl
import com.ld.sport.standin.StandInServer
import com.ld.sport.ui.login.LoginResponse
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils
import com.ld.sport.ui.utils.AppSPUtils
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.math.BigDecimal

/** What the sport tests share: a member with money, MainActivity on its FB line, waiting, row texts. */
object SportTestKit {
    const val ACCOUNT = "punter"

    /**
     * Registers ACCOUNT with 1000 CNY on the stand-in server, signs in there and keeps the token the
     * way AppSPUtils.saveUserInfo does; the app's API is switched to the server with the app's own
     * line switch. The sport state the screens share is reset.
     */
    fun signIn(server: StandInServer) {
        reset(server)
        post(server, "/front/member/registerMember", "{\"memberAccount\":\"$ACCOUNT\",\"password\":\"p\",\"registerCurrency\":\"CNY\"}")
        server.state.members[ACCOUNT]!!.balances["CNY"] = BigDecimal("1000")
        val login = post(server, "/front/member/userLogin", "{\"account\":\"$ACCOUNT\",\"password\":\"p\"}")
        AppSPUtils.getInstance().saveUserInfo(Gson().fromJson(login.get("data"), LoginResponse::class.java))
    }

    fun reset(server: StandInServer) {
        Constants.fbToken = ""
        Constants.fbApiServerAddress = ""
        Constants.leagueWrapperEntity = null
        Constants.betList.clear()
        Constants.fbImSort = "fb_sp1"
        FbMatchSource.type = "1"
        Constants.handicap = "2"
        AppSPUtils.getInstance().put("handicap", "2")
        AppSPUtils.getInstance().put("accept_odds_change", "")
        Constants.fbCollapsedOrExpandList.clear()
        Constants.fbTypeMap.clear()
        Constants.isAllExpandable = true
        Constant.CURRENCY_TYPE = "CNY"
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        FBSportLeagueMatchBeanFactory.initFbCollection()
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceManager.getInstance(), server.url())
    }

    private fun post(server: StandInServer, path: String, json: String): JsonObject {
        val body = RequestBody.create(MediaType.parse("application/json"), json)
        OkHttpClient().newCall(Request.Builder().url(server.url() + path).post(body).build()).execute().use {
            return Gson().fromJson(it.body()!!.string(), JsonObject::class.java)
        }
    }

    /**
     * MainActivity (it opens on the sport tab) once it holds the FB line; the sport tab is tapped
     * again, which reloads its list, and its home fragment is returned with the controller.
     */
    fun startMain(): Pair<ActivityController<MainActivity>, SportHomeFragment> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        await { Constants.fbApiServerAddress.isNotEmpty() }
        controller.get().findViewById<View>(R.id.ll_inplay1).performClick()
        return controller to controller.get().supportFragmentManager.fragments.first { it is SportHomeFragment } as SportHomeFragment
    }

    /**
     * The member's FB token as MainActivity.getFbToken fetches it, the FB line picked by the app's
     * own probe (GetFbLineUrl), the FB-detail API switched to the server as
     * MainObservers.connectSportServer does, and the football list of the type loaded (FbSportLoader).
     */
    fun fbLine(server: StandInServer, type: String = "1", sport: String = "1") {
        TicketControllerLoader.getInstance().getToken(GetTokenRequestBean()).subscribe({ Constants.fbToken = it.data.token }, {})
        await { Constants.fbToken.isNotEmpty() }
        GetFbLineUrl().selectFastestLineUrlNew(listOf(server.url()))
        await { Constants.fbApiServerAddress.isNotEmpty() }
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(SP9GRetrofitServiceManager.getInstance(), server.url())
        FbMatchSource.type = type
        val request = LeagueListRequest().apply { sportId = sport; this.type = type; current = 1; size = 50 }
        FbSportLoader.getInstance().getLeagueList(request).subscribe({ Constants.leagueWrapperEntity = it }, {})
        await { Constants.leagueWrapperEntity != null }
    }

    /** The first view under root (itself included) that the test holds. */
    fun find(root: View, test: (View) -> Boolean): View? {
        if (test(root)) return root
        if (root is ViewGroup) (0 until root.childCount).forEach { i -> find(root.getChildAt(i), test)?.let { return it } }
        return null
    }

    /** The text view showing exactly this text. */
    fun text(root: View, text: String) = find(root) { it is TextView && it.text.toString() == text && it.isShown }

    /** Taps the row or cell (the nearest clickable view) that shows this text. */
    fun tap(root: View, text: String) {
        var view: View = text(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Lays the activity's window out (lists bind their rows only when laid out). */
    fun layout(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 6000)
    }

    /** Runs the main looper until the condition holds (answers arrive on io threads). */
    fun await(condition: () -> Boolean) {
        var i = 0
        while (i++ < 300 && !condition()) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
        assertTrue("timed out", condition())
    }

    /** The visible texts of each row a list lays out, joined by " | ". */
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
}
