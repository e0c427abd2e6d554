/*
 * Builds the list of named zones from the platform's ids and labels each by its standard offset.
 * On a pick it stores the zone in Constant.TimeZone and two preferences, posts
 * ModityTimeZoneEventMessage and closes.
 */
package com.ld.sport.ui.language

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.bean.TimeZoneBean
import com.ld.sport.http.eventbus.ModityTimeZoneEventMessage
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.utils.AppSPUtils
import org.greenrobot.eventbus.EventBus
import java.util.TimeZone

/**
 * The time zones, by their offset from GMT, the current one (Constant.TimeZone) ticked. Picking
 * one makes the app show times in it: Constant.TimeZone, the saved "TIME_ZONE" (zone id) and
 * "timezone_gmt" (its "GMT+8" label), then ModityTimeZoneEventMessage for the pages showing it.
 */
class SettingTimeZoneActivity : BaseCustomerServiceActivity() {

    override fun getLayoutId(): Int = R.layout.activity_setting_time_zone

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.core_time_zone))
        val adapter = object : BaseQuickAdapter<TimeZoneBean, BaseViewHolder>(R.layout.layout_language_item) {
            override fun convert(holder: BaseViewHolder, item: TimeZoneBean) {
                holder.setText(R.id.tv_language_name, "${item.gmt}  ${item.timeZone}")
                holder.setVisible(R.id.iv_language_check, item.timeZone == Constant.TimeZone)
            }
        }
        adapter.setNewInstance(zones())
        adapter.setOnItemClickListener { _, _, position ->
            val zone = adapter.data[position]
            // The in-memory value and both saved values are written before the event is posted, so
            // subscribers that read Constant.TimeZone see the new zone.
            Constant.TimeZone = zone.timeZone
            AppSPUtils.getInstance().put("TIME_ZONE", zone.timeZone)
            AppSPUtils.getInstance().put("timezone_gmt", zone.gmt)
            EventBus.getDefault().post(ModityTimeZoneEventMessage())
            finish()
        }
        findViewById<RecyclerView>(R.id.rlv_time_zone).adapter = adapter
    }

    /**
     * Only ids containing "/" are kept, and those starting with "Etc/" or "SystemV/" are dropped.
     * Zones are sorted by raw offset, then by id, so equal offsets sit together. rawOffset leaves
     * out daylight saving, so each label shows the standard offset.
     */
    private fun zones(): MutableList<TimeZoneBean> =
        TimeZone.getAvailableIDs()
            .filter { it.contains('/') && !it.startsWith("Etc/") && !it.startsWith("SystemV/") }
            .map { TimeZone.getTimeZone(it) }
            .sortedWith(compareBy({ it.rawOffset }, { it.id }))
            .map { zone -> TimeZoneBean().apply { gmt = gmtLabel(zone.rawOffset); timeZone = zone.id } }
            .toMutableList()

    /** "GMT+8", "GMT-3:30", "GMT+0". */
    private fun gmtLabel(offsetMillis: Int): String {
        // Example: -12600000 ms gives 210 minutes and sign "-", which is 3 hours with 30 minutes
        // left over, so the label is "GMT-3:30". 28800000 gives "GMT+8", and 0 gives "GMT+0".
        val minutes = Math.abs(offsetMillis) / 60000
        val sign = if (offsetMillis < 0) "-" else "+"
        return "GMT$sign${minutes / 60}" + if (minutes % 60 != 0) ":%02d".format(minutes % 60) else ""
    }
}
