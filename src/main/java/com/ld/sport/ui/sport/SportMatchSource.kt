package com.ld.sport.ui.sport

import android.content.Context
import android.content.Intent
import com.ld.sport.http.MatchEventBean
import com.ld.sport.ui.imsport.IMCollectionActivity
import com.ld.sport.ui.imsport.IMLeagueMatchScreenActivity
import com.ld.sport.ui.imsport.IMSearchMatchActivity
import com.ld.sport.ui.imsport.IMSportLeagueMatchBeanFactory
import com.ld.sport.ui.imsport.IMSportMatchDetailsActivity

/**
 * Where the sport lists get their matches, FB or IM: the last match list, the matches the user
 * collected, the leagues picked, and the screens that open from the list.
 */
interface SportMatchSource {
    /** Ids of the collected matches. */
    val collection: MutableList<String>

    /** League names the list is cut down to; empty shows every league. */
    val leagueFilter: MutableSet<String>
    val searchActivity: Class<*>
    val leagueActivity: Class<*>
    val collectionActivity: Class<*>

    fun matches(): List<MatchEventBean>

    /** Opens the odds and analysis of a match. */
    fun open(context: Context, match: MatchEventBean)
}

/**
 * The FB matches (Constants.leagueWrapperEntity) of the list type shown; an outright (no away team)
 * opens its markets.
 */
object FbMatchSource : SportMatchSource {
    /** The FB list type shown: "1" in-play, "2" today, "3" early, "4" outright. */
    var type = "1"

    override val collection get() = FBSportLeagueMatchBeanFactory.fbCollectionIds
    override val leagueFilter get() = FBSportLeagueMatchBeanFactory.fbScreenLeagues
    override val searchActivity get() = FBSearchMatchActivity::class.java
    override val leagueActivity get() = FBLeagueMatchScreenActivity::class.java
    override val collectionActivity get() = FBCollectionActivity::class.java

    override fun matches() = FBSportLeagueMatchBeanFactory.getMatches().map { FBSportLeagueMatchBeanFactory.toMatchEvent(it) }

    override fun open(context: Context, match: MatchEventBean) {
        val target = if (match.awayName.isNullOrEmpty()) FBSportChampionActivity::class.java else FBSportMatchDetailsActivity::class.java
        context.startActivity(Intent(context, target).putExtra("id", match.match_id))
    }
}

/** The IM matches (Constants.imSportEventParentBean). */
object ImMatchSource : SportMatchSource {
    override val collection get() = IMSportLeagueMatchBeanFactory.imCollectionIds
    override val leagueFilter get() = IMSportLeagueMatchBeanFactory.imScreenLeagues
    override val searchActivity get() = IMSearchMatchActivity::class.java
    override val leagueActivity get() = IMLeagueMatchScreenActivity::class.java
    override val collectionActivity get() = IMCollectionActivity::class.java

    override fun matches() = IMSportLeagueMatchBeanFactory.getEvents().map { IMSportLeagueMatchBeanFactory.toMatchEvent(it) }

    override fun open(context: Context, match: MatchEventBean) {
        context.startActivity(Intent(context, IMSportMatchDetailsActivity::class.java).putExtra("id", match.match_id))
    }
}

/** Adds the match to the collection, or takes it out when it is there. */
fun SportMatchSource.toggleCollection(id: String) {
    if (!collection.remove(id)) collection.add(id)
}
