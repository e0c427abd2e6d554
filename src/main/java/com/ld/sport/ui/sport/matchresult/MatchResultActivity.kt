package com.ld.sport.ui.sport.matchresult

import com.ld.sport.ui.sportresult.SportRaceResultActivity

/**
 * Match results, opened from the account tab: the results screen (dates, ball types, leagues).
 */
class MatchResultActivity : SportRaceResultActivity()
