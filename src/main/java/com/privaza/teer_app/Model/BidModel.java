package com.privaza.teer_app.Model;

/**
 * One box of a bid being placed: its label, the amount already played on it, what is left of
 * its limit, and the limit itself.
 */
public class BidModel {

    String bno, played, remaining, max;

    public BidModel(String bno, String played, String remaining, String max) {
        this.bno = bno;
        this.played = played;
        this.remaining = remaining;
        this.max = max;
    }

    public String getBno() {
        return bno;
    }

    public String getPlayed() {
        return played;
    }

    public String getRemaining() {
        return remaining;
    }

    public String getMax() {
        return max;
    }
}
