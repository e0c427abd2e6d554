package com.ld.sport.http;

/**
 * One parlay line of the FB bet slip: the stake per combination, the possible win and the
 * combination kind.
 */
public class BetParlayBean {

    private String betAmount;
    private String maybeWin;
    private SosBean sos;

    public String getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public String getMaybeWin() {
        return maybeWin;
    }

    public void setMaybeWin(String maybeWin) {
        this.maybeWin = maybeWin;
    }

    public SosBean getSos() {
        return sos;
    }

    public void setSos(SosBean sos) {
        this.sos = sos;
    }

    /**
     * The combination kind; in is the number of bets it contains, so the stake of the line is
     * betAmount times in.
     */
    public static class SosBean {

        private int in;

        public int getIn() {
            return in;
        }

        public void setIn(int value) {
            this.in = value;
        }
    }
}
