package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager

/**
 * State of the agency application that MeFragment found (cooperateStatus "1": under review), with
 * the business contacts the server sent. A contact that was not sent has no row; a tap on a row
 * copies its contact.
 */
open class BusinessAgencyApplyActivity : BaseCustomerServiceActivity() {
    companion object {
        private val KEYS = arrayOf("eMail", "qq", "skype", "telegram", "whatsapp")

        fun startBusinessAgencyApplyActivity(
            context: Context, eMail: String?, qq: String?, skype: String?, telegram: String?, whatsapp: String?
        ) = start(context, BusinessAgencyApplyActivity::class.java, eMail, qq, skype, telegram, whatsapp)

        /** Contacts in the order of KEYS. */
        fun start(context: Context, screen: Class<*>, vararg contacts: String?) {
            val intent = Intent(context, screen)
            KEYS.forEachIndexed { i, key -> intent.putExtra(key, contacts[i]) }
            context.startActivity(intent)
        }
    }

    /** The application state shown at the top. */
    protected open val statusText: Int = R.string.under_review

    override fun getLayoutId(): Int = R.layout.activity_business_agency_status

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.agency))
        findViewById<TextView>(R.id.tv_status).text = LanguageManager.getString(statusText)
        val labels = arrayOf("Email", "QQ", "Skype", "Telegram", "WhatsApp")
        val rows = intArrayOf(R.id.tv_email, R.id.tv_qq, R.id.tv_skype, R.id.tv_telegram, R.id.tv_whatsapp)
        for (i in KEYS.indices) {
            val contact = intent.getStringExtra(KEYS[i])
            val row = findViewById<TextView>(rows[i])
            if (contact.isNullOrEmpty()) {
                row.visibility = View.GONE
            } else {
                row.text = labels[i] + ":" + contact
                row.setOnClickListener { BusinessAgentActivity.copyData(this, contact) }
            }
        }
    }
}
