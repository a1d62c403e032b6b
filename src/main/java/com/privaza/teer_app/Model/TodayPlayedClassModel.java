package com.privaza.teer_app.Model;

/**
 * One of today's own bids, as bidlist.php sends it; the field names are the JSON keys.
 */
public class TodayPlayedClassModel {

    String id, number, amount, bidtime, gameid;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getBidtime() {
        return bidtime;
    }

    public String getGameid() {
        return gameid;
    }
}
