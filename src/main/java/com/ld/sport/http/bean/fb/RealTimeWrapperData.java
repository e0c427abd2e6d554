/*
 * Bundles the live statistics and the event feed. Both lists stay null until set, so readers must
 * check each one.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

/**
 * Football live data (details/detailLive): statistics and events.
 */
public class RealTimeWrapperData {

    private List<MatchStatisticsBean> stats;
    /**
     * Event entries in the order they were set. This class does not sort them.
     */
    private List<RealTimeBean> tlive;

    public List<MatchStatisticsBean> getStats() {
        return stats;
    }

    public void setStats(List<MatchStatisticsBean> stats) {
        this.stats = stats;
    }

    public List<RealTimeBean> getTlive() {
        return tlive;
    }

    public void setTlive(List<RealTimeBean> tlive) {
        this.tlive = tlive;
    }
}
