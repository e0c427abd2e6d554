package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.Context
import com.ld.sport.ui.me.businessCooperation.ApplyAccountActivity

/**
 * MeFragment's entry to the cooperation application (cooperateStatus "0" or "4"). The application
 * form is ApplyAccountActivity, which shows the e-mail, QQ and Skype contacts; it has no row for
 * Telegram or WhatsApp.
 */
object ApplyCooperationActivity {
    fun startApplyCooperationActivity(
        context: Context, eMail: String?, qq: String?, skype: String?, telegram: String?, whatsapp: String?
    ) {
        ApplyAccountActivity.startApplyAccountActivity(context, eMail, qq, skype)
    }
}
