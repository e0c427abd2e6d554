/*
 * Models a page of FB orders: records holds one RecordsBean per order. Each order keeps its
 * selections in ops, its cash-out reservations in rcool and its cash-out offer in pr. RecordsBean
 * implements MultiItemEntity from BaseRecyclerViewAdapterHelper, so a multi-type list adapter asks
 * getItemType which layout to use. Orders and selections each carry their own isOpenDetails flag
 * for expand state.
 */
package com.ld.sport.http.bean.fb;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * A page of FB orders.
 */
public class FBOrderBean {

    /**
     * records stays null unless set, so callers check it before iterating; an empty list is a page
     * with no orders.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One FB order with its selections (ops); a parlay has more than one.
     */
    public static class RecordsBean implements MultiItemEntity {

        private String id;
        /**
         * Currency id.
         */
        private int cid;
        /**
         * The amount fields are doubles, so arithmetic on them can carry binary rounding; for
         * example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double sat;
        private double lwa;
        private double cots;
        private double cops;
        private int coc;
        /**
         * This state code is an int, so an unset value reads 0.
         */
        private int st;
        /**
         * Creation time, epoch milliseconds.
         */
        private long cte;
        private String sa;
        /**
         * bt here is text, while OpsBean.bt is a long in epoch milliseconds; the two are not
         * interchangeable.
         */
        private String bt;
        /**
         * ops decides getItemType; it may be null or empty, and both count as a single bet.
         */
        private List<OpsBean> ops;
        /**
         * These are the order's reservations; FBOrderRcoolBean.st tells which one is active.
         */
        private List<FBOrderRcoolBean> rcool;
        /**
         * The cash-out offer stays null unless set, so read it only after a null check.
         */
        private FBAdvanceBean pr;
        /**
         * UI state: the row's details are expanded.
         */
        private boolean isOpenDetails;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public double getSat() {
            return sat;
        }

        public void setSat(double sat) {
            this.sat = sat;
        }

        public double getLwa() {
            return lwa;
        }

        public void setLwa(double lwa) {
            this.lwa = lwa;
        }

        public double getCots() {
            return cots;
        }

        public void setCots(double cots) {
            this.cots = cots;
        }

        public double getCops() {
            return cops;
        }

        public void setCops(double cops) {
            this.cops = cops;
        }

        public int getCoc() {
            return coc;
        }

        public void setCoc(int coc) {
            this.coc = coc;
        }

        public int getSt() {
            return st;
        }

        public void setSt(int st) {
            this.st = st;
        }

        public long getCte() {
            return cte;
        }

        public void setCte(long cte) {
            this.cte = cte;
        }

        public String getSa() {
            return sa;
        }

        public void setSa(String sa) {
            this.sa = sa;
        }

        public String getBt() {
            return bt;
        }

        public void setBt(String bt) {
            this.bt = bt;
        }

        public List<OpsBean> getOps() {
            return ops;
        }

        public void setOps(List<OpsBean> ops) {
            this.ops = ops;
        }

        public List<FBOrderRcoolBean> getRcool() {
            return rcool;
        }

        public void setRcool(List<FBOrderRcoolBean> rcool) {
            this.rcool = rcool;
        }

        public FBAdvanceBean getPr() {
            return pr;
        }

        public void setPr(FBAdvanceBean pr) {
            this.pr = pr;
        }

        /**
         * The accessor pair is isOpenDetails and setOpenDetails. The flag is client-side, starts
         * false and belongs to this order only, so expanding an order does not expand its
         * selections.
         */
        public boolean isOpenDetails() {
            return isOpenDetails;
        }

        public void setOpenDetails(boolean openDetails) {
            this.isOpenDetails = openDetails;
        }

        /**
         * 1 for a single bet, 2 for a parlay.
         */
        @Override
        public int getItemType() {
            // Counts the selections: null ops, or a size of 0 or 1, gives 1; a size of 2 or more
            // gives 2, so three ops give 2. The null check keeps an order without ops from
            // throwing.
            return ops != null && ops.size() > 1 ? 2 : 1;
        }

        /**
         * One selection of an FB order.
         */
        public static class OpsBean {

            private String mgn;
            private String onm;
            /**
             * Odds format; 2 is Hong Kong odds (bo), otherwise European (od).
             */
            private int of;
            /**
             * Only one of bo and od is used for a selection, chosen by of: a value of 2 reads bo,
             * and any other value, including an unset 0, reads od.
             */
            private double bo;
            private double od;
            private String ln;
            private String mn;
            private String re;
            /**
             * Match start, epoch milliseconds.
             */
            private long bt;
            private String rs;
            private String sr;
            private int mty;
            /**
             * In play when the bet was placed.
             */
            private boolean ip;
            private int sid;
            /**
             * UI state: the row's details are expanded.
             */
            private boolean isOpenDetails;

            public String getMgn() {
                return mgn;
            }

            public void setMgn(String mgn) {
                this.mgn = mgn;
            }

            public String getOnm() {
                return onm;
            }

            public void setOnm(String onm) {
                this.onm = onm;
            }

            public int getOf() {
                return of;
            }

            public void setOf(int of) {
                this.of = of;
            }

            public double getBo() {
                return bo;
            }

            public void setBo(double bo) {
                this.bo = bo;
            }

            public double getOd() {
                return od;
            }

            public void setOd(double od) {
                this.od = od;
            }

            public String getLn() {
                return ln;
            }

            public void setLn(String ln) {
                this.ln = ln;
            }

            public String getMn() {
                return mn;
            }

            public void setMn(String mn) {
                this.mn = mn;
            }

            public String getRe() {
                return re;
            }

            public void setRe(String re) {
                this.re = re;
            }

            public long getBt() {
                return bt;
            }

            public void setBt(long bt) {
                this.bt = bt;
            }

            public String getRs() {
                return rs;
            }

            public void setRs(String rs) {
                this.rs = rs;
            }

            public String getSr() {
                return sr;
            }

            public void setSr(String sr) {
                this.sr = sr;
            }

            public int getMty() {
                return mty;
            }

            public void setMty(int mty) {
                this.mty = mty;
            }

            /**
             * ip reads false when unset, so a missing flag looks like a bet placed before play
             * started.
             */
            public boolean isIp() {
                return ip;
            }

            public void setIp(boolean ip) {
                this.ip = ip;
            }

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            /**
             * This expand flag belongs to the selection and is separate from the order's own flag.
             */
            public boolean isOpenDetails() {
                return isOpenDetails;
            }

            public void setOpenDetails(boolean openDetails) {
                this.isOpenDetails = openDetails;
            }
        }
    }
}
