package com.ld.sport.ui.sport.lei_analysiscs

import com.ld.sport.ui.sport.analysiscs.NewAnalysisFragment

/**
 * The analysis tab of a football match: head-to-head, recent and future matches
 * (NewAnalysisFragment, which takes the team names from the server).
 */
class LeiAnalysiscsFragment : NewAnalysisFragment() {
    companion object {
        fun newInstance(matchId: String?, type: String?): LeiAnalysiscsFragment = LeiAnalysiscsFragment().apply {
            arguments = NewAnalysisFragment.newInstance(matchId, type, "", "", "", "", 0, 0, "").arguments
        }
    }
}
