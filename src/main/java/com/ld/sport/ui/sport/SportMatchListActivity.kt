/*
 * Lists the source's matches in one of two modes, chosen by the subclass's search flag: a filter
 * on typed text, or the user's collection. showList rebuilds the rows from source.matches()
 * whenever the text changes, a row is long-tapped or the screen resumes. This keeps the rows in
 * step with the shared collection and match list.
 */
package com.ld.sport.ui.sport

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageManager

/**
 * A list of the source's matches: with search, those whose teams or league contain the typed
 * text; without, the collected ones (a long tap takes one out). A tap opens the match.
 */
abstract class SportMatchListActivity : BaseActivity() {

    abstract val source: SportMatchSource
    abstract val search: Boolean

    /**
     * The star is read from the source's collection each time a row binds, so it follows
     * toggleCollection without extra bookkeeping.
     */
    private val adapter = SportMatchListAdapter { source.collection.contains(it) }
    /**
     * Trimmed search text; while it is empty, search mode shows no rows.
     */
    private var key = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sport_match_list)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text =
            LanguageManager.getString(if (search) R.string.sport_search else R.string.my_collection)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> source.open(this, adapter.data[position]) }
        // Toggles the collection and rebuilds the list, so in collection mode an un-collected row
        // leaves the list at once.
        adapter.setOnItemLongClickListener { _, _, position ->
            source.toggleCollection(adapter.data[position].match_id)
            showList()
            true
        }
        if (search) {
            val field = findViewById<EditText>(R.id.et_search)
            field.visibility = View.VISIBLE
            field.doAfterTextChanged {
                key = it.toString().trim()
                showList()
            }
        }
    }

    /**
     * Rebuilding on resume picks up collection changes made on the sport list or other screens
     * sharing the same source.
     */
    override fun onResume() {
        super.onResume()
        showList()
    }

    private fun showList() {
        // Search ignores case and matches home, away or league name, e.g. the key "mad" finds home
        // team "Real Madrid".
        adapter.setList(source.matches().filter { m ->
            if (search) key.isNotEmpty() && listOf(m.homeName, m.awayName, m.match_name).any { it?.contains(key, true) == true }
            else source.collection.contains(m.match_id)
        })
        // With empty search text neither rows nor the empty label show; an empty collection, or a
        // key with no hits, shows the label.
        findViewById<View>(R.id.tv_empty).visibility =
            if (adapter.data.isEmpty() && (!search || key.isNotEmpty())) View.VISIBLE else View.GONE
    }
}

/** Searches the FB match list. */
class FBSearchMatchActivity : SportMatchListActivity() {
    override val source get() = FbMatchSource
    override val search = true
}

/** The FB matches the user collected (long tap on the sport list). */
class FBCollectionActivity : SportMatchListActivity() {
    override val source get() = FbMatchSource
    override val search = false
}
