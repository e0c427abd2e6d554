/*
 * Sets the agency title, then wires four text entries through entry(). Each entry gets a localized
 * label and starts its screen with a plain Intent carrying no extras. The layout must contain all
 * four view ids.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager

/**
 * Home of an agency (MeFragment opens it for a cooperating account): one entry for each screen of
 * the agency back office.
 */
class BusinessAgencyHomeActivity : BaseCustomerServiceActivity() {

    override fun getLayoutId(): Int = R.layout.activity_business_agency_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.agency))
        entry(R.id.tv_agent_data, R.string.agency_data, BusinessAgentActivity::class.java)
        entry(R.id.tv_management_center, R.string.management_center, ManagementCenterActivity::class.java)
        entry(R.id.tv_report_center, R.string.report_center, IncomeStatementActivity::class.java)
        entry(R.id.tv_helper_center, R.string.helper_center, NewBusinessHelpCenterActivity::class.java)
    }

    /**
     * Labels come from LanguageManager when the activity is created, so they follow the language
     * active at that moment. Because the Intent starts from this activity, no task flag is needed.
     */
    private fun entry(viewId: Int, title: Int, screen: Class<*>) {
        findViewById<TextView>(viewId).apply {
            text = LanguageManager.getString(title)
            setOnClickListener { startActivity(Intent(this@BusinessAgencyHomeActivity, screen)) }
        }
    }
}
