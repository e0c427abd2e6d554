package com.ld.sport.http.bean.fb;

import java.util.List;

/**
 * Goal distribution of one team: each scored row is [goals, ?, from minute, to minute].
 */
public class AnalysisGoalBasicBean {

    private List<List<Object>> scored;

    public List<List<Object>> getScored() {
        return scored;
    }

    public void setScored(List<List<Object>> scored) {
        this.scored = scored;
    }
}
