package com.ld.sport.ui.games

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.RetrofitServiceManager
import com.ld.sport.http.SP9GRetrofitServiceManager
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.standin.StandInServer
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils
import com.luck.picture.lib.tools.ToastUtils
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.math.BigDecimal

/*
 * Helpers of the games tests: the app pointed at the stand-in server with nobody signed in, a member
 * signed in through that server, waiting on the main looper, and the texts a view shows.
 */

/**
 * Points the app's API and chain-game API at the server (RetrofitBaseUrlUtils.replaceRetrofitBaseUrl,
 * the app's own line switch) and drops what earlier tests left in static state: the app's saved
 * settings and login, the game lists cached by TicketControllerLoader's cacheObserve, the collected
 * ids and the last times of the tap and toast guards.
 */
internal fun useServer(server: StandInServer) {
    RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceManager.getInstance(), server.url())
    RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(SP9GRetrofitServiceManager.getInstance(), server.url())
    AppSPUtils.getInstance().clear()
    val sp = com.blankj.utilcode.util.SPUtils.getInstance()
    sp.all.keys.filter { it.startsWith("query") }.forEach { sp.remove(it, true) }
    Constants.collectionGameIds.clear()
    Constant.CURRENCY_TYPE = "CNY"
    // the double-tap guard and PictureSelector's toast guard (1.5 s) keep their last time between tests
    for (c in listOf(NoDoubleClickUtils::class.java, ToastUtils::class.java)) {
        c.declaredFields.first { it.name.startsWith("last") }.apply { isAccessible = true }.setLong(null, 0)
    }
}

/** The member's CNY balance on the server, as plain text ("109.5"). */
internal fun balance(server: StandInServer, account: String = "player1"): String =
    server.state.members.getValue(account).balances.getValue("CNY").stripTrailingZeros().toPlainString()

/**
 * Registers the account and signs in through the server's sign-up and sign-in paths, then saves the
 * token as AppSPUtils.saveUserInfo(LoginResponse) does; the member holds the CNY balance given.
 */
internal fun signIn(server: StandInServer, account: String = "player1", balance: String = "100") {
    post(server, "/front/member/registerMember", """{"memberAccount":"$account","password":"pw","registerCurrency":"CNY"}""")
    val login = JSONObject(post(server, "/front/member/userLogin", """{"account":"$account","password":"pw"}"""))
    AppSPUtils.getInstance().commitput("token", login.getJSONObject("data").getString("token"))
    AppSPUtils.getInstance().commitput("user_account", account)
    server.state.members.getValue(account).balances["CNY"] = BigDecimal(balance)
}

private fun post(server: StandInServer, path: String, json: String): String =
    OkHttpClient().newCall(Request.Builder().url(server.url() + path)
        .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().body()!!.string()

/** Runs the main looper until the condition holds (the calls themselves run on io threads). */
internal fun await(condition: () -> Boolean) = com.ld.sport.ui.me.SignIn.await(condition)

/** The texts of the shown TextViews with this id under root, laid out on a tall screen first. */
internal fun texts(root: View, id: Int): List<String> {
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1080, 6000)
    val found = ArrayList<String>()
    fun walk(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (id != View.NO_ID && v.id == id && v is TextView) found.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return found
}

/** The list row or tappable view that shows the text (the first such one under root). */
internal fun row(root: View, text: String): View {
    var hit: View? = null
    fun walk(v: View) {
        if (hit != null || v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.toString() == text && v.parent !is androidx.recyclerview.widget.RecyclerView) hit = v
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    texts(root, View.NO_ID)
    walk(root)
    var v = hit ?: throw AssertionError("no row shows $text")
    while (v.parent !is androidx.recyclerview.widget.RecyclerView && !v.hasOnClickListeners()) v = v.parent as View
    return v
}

/** The platform (no gameId) or game as the lobby lists it, through the app's menu and game-list calls. */
internal fun lobbyBean(serviceType: String, gameId: String? = null): Beans.AmusementGamePlateformListBean {
    var found: Beans.AmusementGamePlateformListBean? = null
    val loader = TicketControllerLoader.getInstance()
    val list = if (gameId == null) loader.queryPlatformMenu().map { it.menu.flatMap { m -> m.plateformList } }
    else loader.queryGameList(serviceType).map { it.gameList }
    list.subscribe({ l -> found = l.first { it.serviceType == serviceType && it.gameId == gameId } }, {})
    await { found != null }
    return found!!
}
