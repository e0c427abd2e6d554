package com.ld.sport.ui.imsport

import com.ld.sport.ui.sport.ImMatchSource
import com.ld.sport.ui.sport.SportLeagueScreenActivity
import com.ld.sport.ui.sport.SportMatchListActivity

/** Searches the IM match list. */
class IMSearchMatchActivity : SportMatchListActivity() {
    override val source get() = ImMatchSource
    override val search = true
}

/** The IM matches the user collected (long tap on the sport list). */
class IMCollectionActivity : SportMatchListActivity() {
    override val source get() = ImMatchSource
    override val search = false
}

/** Picks the competitions the IM sport list shows. */
class IMLeagueMatchScreenActivity : SportLeagueScreenActivity() {
    override val source get() = ImMatchSource
}
