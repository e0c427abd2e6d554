/*
 * Lists the keys of LanguageUtil.languageMap, each row showing the map's display name, with a tick
 * on the key equal to Constant.LANGUAGE. Picking the current language just closes the screen.
 * Picking another calls LanguageUtil.restartApp, and the screen stays open until a
 * ChangeLanguageEventMessage arrives.
 */
package com.ld.sport.ui.language

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.eventbus.ChangeLanguageEventMessage
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The languages the app offers (LanguageUtil.languageMap), the current one ticked. Picking
 * another switches the app to it (LanguageUtil.restartApp); the screen closes once the new
 * texts are loaded.
 */
class SelectLanguageActivity : BaseCustomerServiceActivity() {

    override fun getLayoutId(): Int = R.layout.activity_select_language

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before the list can be tapped. It is undone in onDestroy so the bus
        // keeps no reference to a closed screen.
        EventBus.getDefault().register(this)
        setTitleText(LanguageManager.getString(R.string.choose_language))
        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_language_item) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.setText(R.id.tv_language_name, LanguageUtil.languageMap[item])
                holder.setVisible(R.id.iv_language_check, item == Constant.LANGUAGE)
            }
        }
        // Row order follows the map's key order.
        adapter.setNewInstance(LanguageUtil.languageMap.keys.toMutableList())
        adapter.setOnItemClickListener { _, _, position ->
            val language = adapter.data[position]
            if (language == Constant.LANGUAGE) {
                finish()
            } else {
                LanguageUtil.restartApp(this, language)
            }
        }
        findViewById<RecyclerView>(R.id.rlv_language).adapter = adapter
    }

    /**
     * The message is delivered on the main thread, so finish runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLanguageChanged(message: ChangeLanguageEventMessage) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
