package com.ld.sport.ui.sport

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.bean.fb.LeagueNameModel
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.adapter.FBContactsAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Picks the leagues a sport list shows: the leagues of the source's matches under their initial,
 * all / invert, the number picked, and confirm (none picked shows every league).
 */
abstract class SportLeagueScreenActivity : BaseActivity() {

    abstract val source: SportMatchSource
    private lateinit var adapter: FBContactsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sport_league_screen)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = LanguageManager.getString(R.string.sport_league_filter)
        adapter = FBContactsAdapter(leagueModels(source.matches().mapNotNull { it.match_name }), this)
        adapter.selestItems = HashSet(source.leagueFilter)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<TextView>(R.id.tv_all).setOnClickListener { adapter.addAll(); showCount() }
        findViewById<TextView>(R.id.tv_invert).setOnClickListener { adapter.antiAll(); showCount() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            source.leagueFilter.clear()
            source.leagueFilter.addAll(adapter.selestItems)
            finish()
        }
        showCount()
        EventBus.getDefault().register(this)
    }

    /** FBContactsAdapter posts this bundle on every pick. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: Bundle) {
        if (bundle.containsKey("event_changescreeingnumber")) showCount()
    }

    private fun showCount() {
        findViewById<TextView>(R.id.tv_count).text = adapter.selestItems.size.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /** One row per league name, sorted and grouped under its upper-cased initial. */
    private fun leagueModels(names: List<String>): MutableList<LeagueNameModel> =
        names.distinct().sortedBy { it.uppercase() }.map { name ->
            LeagueNameModel().apply {
                id = name
                this.name = name
                clogo = ""
                index = name.take(1).uppercase()
            }
        }.toMutableList()
}

/** Picks the leagues the FB sport list shows. */
class FBLeagueMatchScreenActivity : SportLeagueScreenActivity() {
    override val source get() = FbMatchSource
}
