package com.ld.sport.ui.me.security_center

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.config.Constant
import com.ld.sport.http.LoginBean
import com.ld.sport.http.RetrofitServiceManager
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.standin.StandInServer
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.login.RegisterRequestBean
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.MD5Utils
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils
import com.luck.picture.lib.tools.ToastUtils
import io.reactivex.Observable
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Test helpers for the security-centre and agency screens. [signIn] points the API at the stand-in
 * server with the app's own switch (RetrofitBaseUrlUtils.replaceRetrofitBaseUrl), sets the currency
 * as SplashActivity does from the site's default, registers a member and logs in through the app's
 * loader calls (registerMember, Login, queryUserDetails), and saves token and details the way the
 * app's login does (AppSPUtils.saveUserInfo).
 */
object SignIn {
    /** Idles the main looper until done holds (calls run on io threads). */
    fun await(done: () -> Boolean) = com.ld.sport.ui.me.SignIn.await(done)

    fun <T : Any> call(observable: Observable<T>): T {
        var result: Any? = null
        observable.subscribe({ result = it }, { result = it })
        await { result != null }
        (result as? Throwable)?.let { throw AssertionError(it) }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /** Registers account (password "abc123", with the invite code when given) and logs it in. */
    fun signIn(server: StandInServer, account: String, inviteCode: String? = null) {
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceManager.getInstance(), server.url())
        Constant.CURRENCY_TYPE = "CNY"
        val loader = TicketControllerLoader.getInstance()
        call(loader.registerMember(RegisterRequestBean().apply {
            setMemberAccount(account); setPassword(MD5Utils.getMD5("abc123")); setInviteCode(inviteCode)
        }))
        val login = LoginBean().apply { setAccount(account); setPassword(MD5Utils.getMD5("abc123")) }
        AppSPUtils.getInstance().saveUserInfo(call(loader.Login(login)).data)
        AppSPUtils.getInstance().saveUserInfo(call(loader.queryUserDetails()))
    }

    /** Members registered with the signed-in member's invite code (they stay logged out). */
    fun lowerMembers(server: StandInServer, vararg accounts: String) {
        val code = AppSPUtils.getInstance().getString("inviteCode")
        for (a in accounts) {
            call(TicketControllerLoader.getInstance().registerMember(RegisterRequestBean().apply {
                setMemberAccount(a); setPassword(MD5Utils.getMD5("abc123")); setInviteCode(code)
            }))
        }
    }

    fun <A : Activity> start(c: Class<A>, intent: Intent = Intent()): A = Robolectric.buildActivity(c, intent).setup().get()

    fun str(id: Int) = LanguageManager.getString(id)
    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
    fun next(a: Activity): Intent? = shadowOf(a).nextStartedActivity
    fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()
    fun Activity.text(id: Int): String = window.decorView.text(id)
    /** Clicks the view; the app's toasts (ToastUtils.s) drop a toast within 1.5 s of the last, so that pause is reset. */
    fun View.click(id: Int): Boolean {
        ToastUtils::class.java.getDeclaredField("lastToastTime").apply { isAccessible = true }.setLong(null, 0)
        return findViewById<View>(id).performClick()
    }
    fun Activity.click(id: Int) = window.decorView.click(id)
    fun Activity.type(id: Int, s: String) = findViewById<TextView>(id).setText(s)

    /** Row i of the list once it shows, laying the list out when it has not been yet. */
    fun RecyclerView.row(i: Int): View {
        await {
            if (findViewHolderForAdapterPosition(i) == null) {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
                layout(0, 0, 1080, measuredHeight)
            }
            findViewHolderForAdapterPosition(i) != null
        }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** The texts shown under a view, in order. */
    fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
