/*
 * A tip dialog with only one way out. The left button is hidden and cancelling is turned off, so
 * confirm is the only exit. Confirm opens ModifyPwActivity in login-password mode and then runs
 * callback.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.Intent
import android.view.View
import com.ld.sport.R
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.security_center.ModifyPwActivity
import com.ld.sport.ui.widget.TipsFragmentDialog

/**
 * The account must change its login password: the only way on opens ModifyPwActivity, then
 * callback runs.
 */
class ModifyPasswordFragmentDialog(callback: () -> Unit = {}) : TipsFragmentDialog(
    LanguageManager.getString(R.string.modify_password_tips),
    LanguageManager.getString(R.string.modify_login_pw),
    "",
    LanguageManager.getString(R.string.confirm),
    {
        // Starting an activity from a context that may not be an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        MyApplication.context.startActivity(
            Intent(MyApplication.context, ModifyPwActivity::class.java)
                .putExtra("isModifyLoginPw", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        callback()
    }
) {
    init {
        setLeftViewVisibility(View.GONE)
        isCancelable = false
    }
}
