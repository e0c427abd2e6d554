/*
 * Logs the user out: it clears stored user info, sets two preference flags, resets
 * Constants.locked, destroys the socket client and posts a LoginEventMessage with logtou set. It
 * then returns MainActivity to Constants.lastIndex and opens LoginActivity.
 */
package com.ld.sport.ui.me

import android.content.Intent
import com.ld.sport.config.Constants
import com.ld.sport.http.eventbus.LoginEventMessage
import com.ld.sport.http.socket.Sport188WSClientServer
import com.ld.sport.ui.login.LoginActivity
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.utils.AppSPUtils
import org.greenrobot.eventbus.EventBus

internal class LogoutAction(private val fragment: MeFragment) : () -> Unit {
    override fun invoke() {
        AppSPUtils.getInstance().clearUserInfo()
        AppSPUtils.getInstance().put("alreadyReceived", true)
        AppSPUtils.getInstance().put("ReveiveNextTime", false)
        Constants.locked = false

        Sport188WSClientServer.getSIntance().destroy()

        EventBus.getDefault().post(LoginEventMessage().apply { logtou=true })
        (fragment.requireActivity() as MainActivity).openIndexFragment(Constants.lastIndex)
        val lgoinIntent = Intent(fragment.activity, LoginActivity::class.java)
        fragment.startActivity(lgoinIntent)
    }
}
