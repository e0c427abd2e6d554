package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.Context
import com.ld.sport.R

/**
 * The agency application was refused (MeFragment: cooperateStatus "3"); shows that state and the
 * business contacts, as BusinessAgencyApplyActivity does.
 */
class BusinessAgencyRejectActivity : BusinessAgencyApplyActivity() {
    companion object {
        fun startBusinessAgencyRejectActivity(
            context: Context, eMail: String?, qq: String?, skype: String?, telegram: String?, whatsapp: String?
        ) = start(context, BusinessAgencyRejectActivity::class.java, eMail, qq, skype, telegram, whatsapp)
    }

    override val statusText: Int = R.string.refuse
}
