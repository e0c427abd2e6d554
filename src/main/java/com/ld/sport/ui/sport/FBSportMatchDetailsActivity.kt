/*
 * Fits FB matches into SportMatchDetailsActivity: each hook looks the id up in the last FB match
 * list, and bind hands the found entity and its header bean to the odds fragment.
 */
package com.ld.sport.ui.sport

/**
 * One FB match: analysis tabs and its odds (FBSportDetailsBetFragment).
 */
class FBSportMatchDetailsActivity : SportMatchDetailsActivity() {

    override val betFragment = FBSportDetailsBetFragment()

    /**
     * Only the in-play type ("1") opens the analysis on its live page.
     */
    override val page: String get() = if (FbMatchSource.type == "1") "in-play" else ""

    private fun entity(id: String?) = FBSportLeagueMatchBeanFactory.getMatches().firstOrNull { it.id == id }

    override fun findMatch(id: String?) = entity(id)?.let { FBSportLeagueMatchBeanFactory.toMatchEvent(it) }

    /**
     * A null season becomes ""; a match no longer in the list falls back to the base's empty
     * triple.
     */
    override fun seasonAndTeams(id: String?) =
        entity(id)?.let { Triple(it.seasonId ?: "", it.homeTeamId, it.awayTeamId) } ?: super.seasonAndTeams(id)

    override fun bind(id: String?) {
        val entity = entity(id) ?: return
        betFragment.setData(entity, FBSportLeagueMatchBeanFactory.toMatchEvent(entity))
    }
}
