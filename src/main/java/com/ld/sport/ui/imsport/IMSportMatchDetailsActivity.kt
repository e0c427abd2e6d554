/*
 * Shows one IM match, looked up by id in the last loaded IM match list. It turns the match into
 * the header bean and hands both to the odds fragment.
 */
package com.ld.sport.ui.imsport

import com.ld.sport.ui.sport.SportMatchDetailsActivity

/**
 * One IM match: analysis tabs and its odds (IMSportDetailsBetFragment).
 */
class IMSportMatchDetailsActivity : SportMatchDetailsActivity() {

    override val betFragment = IMSportDetailsBetFragment()

    /**
     * Ids are compared as strings. If a match is missing from Constants.imSportEventParentBean,
     * the lookup gives null, findMatch returns null and bind does nothing.
     */
    private fun event(id: String?) = IMSportLeagueMatchBeanFactory.getEvents().firstOrNull { it.eventId.toString() == id }

    override fun findMatch(id: String?) = event(id)?.let { IMSportLeagueMatchBeanFactory.toMatchEvent(it) }

    override fun bind(id: String?) {
        val event = event(id) ?: return
        betFragment.setData(event, IMSportLeagueMatchBeanFactory.toMatchEvent(event))
    }
}
