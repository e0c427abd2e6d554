/*
 * Keeps one basketball box-score row as text and can merge other rows into itself one stat at a
 * time, taking the larger whole number each time. To build a row of highs without changing a
 * player's own row, clone one row first and then pass every player's row to setData on the copy.
 * Only the counting and shooting stats are merged. The row's identity fields keep the values of
 * the row that was cloned.
 */
package com.ld.sport.http.bean.fb;

/**
 * One basketball box-score row; every stat is text. A copy of a row handed each player through
 * setData becomes the row of team highs that BkLineupAdapter highlights against.
 */
public class BKLineupBean implements Cloneable {

    /**
     * Each stat is kept as the text it arrived in; setData compares only the values that parse as
     * whole numbers.
     */
    private String min;
    private String pts;
    private String reb;
    private String ast;
    private String stl;
    private String blk;
    private String ba;
    private String fgm;
    private String fga;
    private String fg;
    private String pm3;
    private String pa3;
    private String p3;
    private String ftm;
    private String fta;
    private String ftb;
    private String oreb;
    private String dreb;
    private String tov;
    private String pf;
    private String addreduce;
    /**
     * setData does not touch name, pos, num, isPlaying, isStarting or ba, so a merged copy keeps
     * these from the row it was cloned from.
     */
    private String name;
    private String pos;
    private String num;
    private String isPlaying;
    private String isStarting;

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getPts() {
        return pts;
    }

    public void setPts(String pts) {
        this.pts = pts;
    }

    public String getReb() {
        return reb;
    }

    public void setReb(String reb) {
        this.reb = reb;
    }

    public String getAst() {
        return ast;
    }

    public void setAst(String ast) {
        this.ast = ast;
    }

    public String getStl() {
        return stl;
    }

    public void setStl(String stl) {
        this.stl = stl;
    }

    public String getBlk() {
        return blk;
    }

    public void setBlk(String blk) {
        this.blk = blk;
    }

    public String getBa() {
        return ba;
    }

    public void setBa(String ba) {
        this.ba = ba;
    }

    public String getFgm() {
        return fgm;
    }

    public void setFgm(String fgm) {
        this.fgm = fgm;
    }

    public String getFga() {
        return fga;
    }

    public void setFga(String fga) {
        this.fga = fga;
    }

    public String getFg() {
        return fg;
    }

    public void setFg(String fg) {
        this.fg = fg;
    }

    public String getPm3() {
        return pm3;
    }

    public void setPm3(String pm3) {
        this.pm3 = pm3;
    }

    public String getPa3() {
        return pa3;
    }

    public void setPa3(String pa3) {
        this.pa3 = pa3;
    }

    public String getP3() {
        return p3;
    }

    public void setP3(String p3) {
        this.p3 = p3;
    }

    public String getFtm() {
        return ftm;
    }

    public void setFtm(String ftm) {
        this.ftm = ftm;
    }

    public String getFta() {
        return fta;
    }

    public void setFta(String fta) {
        this.fta = fta;
    }

    public String getFtb() {
        return ftb;
    }

    public void setFtb(String ftb) {
        this.ftb = ftb;
    }

    public String getOreb() {
        return oreb;
    }

    public void setOreb(String oreb) {
        this.oreb = oreb;
    }

    public String getDreb() {
        return dreb;
    }

    public void setDreb(String dreb) {
        this.dreb = dreb;
    }

    public String getTov() {
        return tov;
    }

    public void setTov(String tov) {
        this.tov = tov;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public String getAddreduce() {
        return addreduce;
    }

    public void setAddreduce(String addreduce) {
        this.addreduce = addreduce;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(String isPlaying) {
        this.isPlaying = isPlaying;
    }

    public String getIsStarting() {
        return isStarting;
    }

    public void setIsStarting(String isStarting) {
        this.isStarting = isStarting;
    }

    /**
     * Copies the fields through Object.clone. Every field is an immutable String, and setData
     * assigns new values rather than changing the old ones, so merging into the copy leaves the
     * source row as it was. The class implements Cloneable, so the catch cannot run, and
     * AssertionError marks that case as impossible.
     */
    @Override
    public BKLineupBean clone() {
        try {
            return (BKLineupBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Keeps, stat by stat, the higher of this row and other. Text that is not a whole number is
     * never taken over a number.
     */
    public void setData(BKLineupBean other) {
        // Each stat is replaced on its own, so the result can mix values from different players,
        // for example pts from one player and reb from another. other must not be null, but any of
        // its fields may be.
        min = max(min, other.min);
        pts = max(pts, other.pts);
        reb = max(reb, other.reb);
        ast = max(ast, other.ast);
        stl = max(stl, other.stl);
        blk = max(blk, other.blk);
        fgm = max(fgm, other.fgm);
        fga = max(fga, other.fga);
        fg = max(fg, other.fg);
        pm3 = max(pm3, other.pm3);
        pa3 = max(pa3, other.pa3);
        p3 = max(p3, other.p3);
        ftm = max(ftm, other.ftm);
        fta = max(fta, other.fta);
        ftb = max(ftb, other.ftb);
        oreb = max(oreb, other.oreb);
        dreb = max(dreb, other.dreb);
        tov = max(tov, other.tov);
        pf = max(pf, other.pf);
        addreduce = max(addreduce, other.addreduce);
    }

    /**
     * Returns theirs only when it parses and mine either does not parse or is strictly smaller; a
     * tie keeps mine. Examples: mine "8" and theirs "12" gives "12"; mine "-" and theirs "3" gives
     * "3"; mine "5" and theirs "5.5" keeps "5"; when neither parses, mine is kept, even if it is
     * null.
     */
    private static String max(String mine, String theirs) {
        Integer a = toInt(mine);
        Integer b = toInt(theirs);
        return b != null && (a == null || b > a) ? theirs : mine;
    }

    /**
     * Trims surrounding spaces first, so " 7 " counts as 7. A null value throws
     * NullPointerException, and text with a decimal point or letters throws NumberFormatException,
     * as does a number beyond the int range. Both are RuntimeExceptions, so each of these cases
     * returns null, meaning no number.
     */
    private static Integer toInt(String value) {
        try {
            return Integer.valueOf(value.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
