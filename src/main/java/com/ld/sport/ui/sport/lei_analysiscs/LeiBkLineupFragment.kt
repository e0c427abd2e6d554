package com.ld.sport.ui.sport.lei_analysiscs

import com.ld.sport.ui.sport.analysiscs.BkLineupFragment

/**
 * The line-up tab of a basketball (or other non-football) match: the box score per team
 * (BkLineupFragment).
 */
class LeiBkLineupFragment : BkLineupFragment() {
    companion object {
        fun newInstance(
            matchId: String?, type: String?, homeName: String?, gusteName: String?, homeUrl: String?, gusteUrl: String?
        ): LeiBkLineupFragment = LeiBkLineupFragment().apply {
            arguments = BkLineupFragment.newInstance(matchId, type, homeName, gusteName, homeName, gusteName, homeUrl, gusteUrl).arguments
        }
    }
}
