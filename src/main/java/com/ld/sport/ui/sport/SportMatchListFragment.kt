package com.ld.sport.ui.sport

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.ui.base.BaseFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * A sport list of the sport tab: the source's matches of the leagues picked, pulled down to
 * reload. A tap opens the match, a long tap collects it or takes it out of the collection; the
 * bar above opens search, the league filter and the collection.
 */
abstract class SportMatchListFragment : BaseFragment() {

    abstract val source: SportMatchSource

    /** Whether there is no match list yet, so the first show loads one. */
    abstract fun isEmptyList(): Boolean

    /** Loads the match list into Constants, then calls done on the main thread. */
    abstract fun load(done: () -> Unit)

    private val adapter = SportMatchListAdapter { source.collection.contains(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sport_match_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { refresh() }
        view.findViewById<TextView>(R.id.tv_search).setOnClickListener {
            startActivity(Intent(requireActivity(), source.searchActivity))
        }
        view.findViewById<TextView>(R.id.tv_league).setOnClickListener {
            startActivity(Intent(requireActivity(), source.leagueActivity))
        }
        view.findViewById<TextView>(R.id.tv_collection).setOnClickListener {
            startActivity(Intent(requireActivity(), source.collectionActivity))
        }
        adapter.setOnItemClickListener { _, _, position -> source.open(requireActivity(), adapter.data[position]) }
        adapter.setOnItemLongClickListener { _, _, position ->
            source.toggleCollection(adapter.data[position].match_id)
            adapter.notifyItemChanged(position)
            true
        }
        if (isEmptyList()) refresh() else showList()
    }

    override fun onResume() {
        super.onResume()
        showList()
    }

    /** Reloads the match list; does nothing before the view exists. */
    fun refresh() {
        val refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout) ?: return
        load {
            refreshLayout.finishRefresh()
            showList()
        }
    }

    private fun showList() {
        val view = view ?: return
        val leagues = source.leagueFilter
        adapter.setList(source.matches().filter { leagues.isEmpty() || leagues.contains(it.match_name) })
        view.findViewById<View>(R.id.tv_empty).visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
    }
}
