/*
 * Holds ten string values for one game entry. The constructor sets them all at once, and plain
 * getters and setters then read or replace them one at a time. No method checks, parses or
 * converts a value, so strings come back exactly as passed, including null or empty ones.
 */
package com.privaza.teer_app.Model;

public class GameModel {
    /**
     * These fields are package-private, so classes in this package can read and write them
     * directly, bypassing the setters.
     */
    String Result, time, Lottery_Id, Lottery_Name, BettingTimeF, BettingTimeT, ResultTime, active,startt,endt;

    /**
     * Every parameter is a String, so two arguments passed in the wrong order still compile;
     * callers must follow this order.
     */
    public GameModel(String result, String time, String lottery_Id, String lottery_Name, String bettingTimeF, String bettingTimeT, String resultTime, String active, String startt, String endt) {
        // Fields whose names differ from the parameter only by case need no this prefix. Exact
        // matches such as time do need it, or the parameter would be assigned to itself.
        Result = result;
        this.time = time;
        Lottery_Id = lottery_Id;
        Lottery_Name = lottery_Name;
        BettingTimeF = bettingTimeF;
        BettingTimeT = bettingTimeT;
        ResultTime = resultTime;
        this.active = active;
        this.startt = startt;
        this.endt = endt;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLottery_Id() {
        return Lottery_Id;
    }

    public void setLottery_Id(String lottery_Id) {
        Lottery_Id = lottery_Id;
    }

    public String getLottery_Name() {
        return Lottery_Name;
    }

    public void setLottery_Name(String lottery_Name) {
        Lottery_Name = lottery_Name;
    }

    public String getBettingTimeF() {
        return BettingTimeF;
    }

    public void setBettingTimeF(String bettingTimeF) {
        BettingTimeF = bettingTimeF;
    }

    public String getBettingTimeT() {
        return BettingTimeT;
    }

    public void setBettingTimeT(String bettingTimeT) {
        BettingTimeT = bettingTimeT;
    }

    public String getResultTime() {
        return ResultTime;
    }

    public void setResultTime(String resultTime) {
        ResultTime = resultTime;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getStartt() {
        return startt;
    }

    public void setStartt(String startt) {
        this.startt = startt;
    }

    public String getEndt() {
        return endt;
    }

    public void setEndt(String endt) {
        this.endt = endt;
    }
}
