package com.ld.sport.ui.sport.lei_analysiscs

import com.ld.sport.ui.sport.analysiscs.NewAnalysisFragment

/**
 * The analysis tab of a basketball (or other non-football) match: head-to-head and recent
 * results (NewAnalysisFragment, which takes the team names from the server).
 */
class LeiBKAnalysiscsFragment : NewAnalysisFragment() {
    companion object {
        fun newInstance(matchId: String?, type: String?): LeiBKAnalysiscsFragment = LeiBKAnalysiscsFragment().apply {
            arguments = NewAnalysisFragment.newInstance(matchId, type, "", "", "", "", 0, 0, "").arguments
        }
    }
}
