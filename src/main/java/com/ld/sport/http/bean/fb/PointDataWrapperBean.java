/*
 * Pairs the standings tables with the promotion zones. Rows point into the zones through
 * promotion_id, and both lists stay null until set.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

/**
 * Standings (details/ranking): the tables and the promotion zones.
 */
public class PointDataWrapperBean {

    private List<PointTablesDataBean> tables;
    /**
     * Zone entries whose id can match a row's promotion_id.
     */
    private List<PromotionDataBean> promotions;

    public List<PointTablesDataBean> getTables() {
        return tables;
    }

    public void setTables(List<PointTablesDataBean> tables) {
        this.tables = tables;
    }

    public List<PromotionDataBean> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<PromotionDataBean> promotions) {
        this.promotions = promotions;
    }
}
