/*
 * Holds up to two sets of ten string values; the second set is marked by a trailing 2 on each
 * field and accessor name. One constructor fills only the first set and the other fills both.
 * After that, each value is read or replaced singly through getters and setters that store and
 * return the string as given. Which constructor built an object decides whether the second-set
 * getters return values or null.
 */
package com.privaza.teer_app.Model;

public class GameResultModel {
    /**
     * The first set uses the same names and order as the constructor parameters. The fields are
     * package-private, so classes in this package can use them without the accessors.
     */
    String Result, time, Lottery_Id, Lottery_Name, BettingTimeF, BettingTimeT, ResultTime, active,startt,endt;
    /**
     * The second set stays null unless the twenty-argument constructor or a setter assigns it,
     * because Java gives unassigned object fields null.
     */
    String Result2, time2, Lottery_Id2, Lottery_Name2, BettingTimeF2, BettingTimeT2, ResultTime2, active2,startt2,endt2;



    /**
     * Fills only the first set, so getResult2 and every other second-set getter return null on an
     * object built here until the matching setter is called.
     */
    public GameResultModel(String result, String time, String lottery_Id, String lottery_Name, String bettingTimeF, String bettingTimeT, String resultTime, String active, String startt, String endt) {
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

    /**
     * Takes the first ten strings in the same order as the shorter constructor, then ten more in
     * that same order again. All twenty are String, so an argument list shifted by one position
     * still compiles but lands every following value in the wrong field.
     */
    public GameResultModel(String result, String time, String lottery_Id, String lottery_Name, String bettingTimeF, String bettingTimeT, String resultTime, String active, String startt, String endt, String result2, String time2, String lottery_Id2, String lottery_Name2, String bettingTimeF2, String bettingTimeT2, String resultTime2, String active2, String startt2, String endt2) {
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
        // The this prefix matters only where field and parameter names match exactly, as with
        // time2; pairs differing by case, like Result2 and result2, are already distinct names.
        Result2 = result2;
        this.time2 = time2;
        Lottery_Id2 = lottery_Id2;
        Lottery_Name2 = lottery_Name2;
        BettingTimeF2 = bettingTimeF2;
        BettingTimeT2 = bettingTimeT2;
        ResultTime2 = resultTime2;
        this.active2 = active2;
        this.startt2 = startt2;
        this.endt2 = endt2;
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

    /**
     * On an object from the ten-argument constructor, this returns null until setResult2 is
     * called.
     */
    public String getResult2() {
        return Result2;
    }

    public void setResult2(String result2) {
        Result2 = result2;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public String getLottery_Id2() {
        return Lottery_Id2;
    }

    public void setLottery_Id2(String lottery_Id2) {
        Lottery_Id2 = lottery_Id2;
    }

    public String getLottery_Name2() {
        return Lottery_Name2;
    }

    public void setLottery_Name2(String lottery_Name2) {
        Lottery_Name2 = lottery_Name2;
    }

    public String getBettingTimeF2() {
        return BettingTimeF2;
    }

    public void setBettingTimeF2(String bettingTimeF2) {
        BettingTimeF2 = bettingTimeF2;
    }

    public String getBettingTimeT2() {
        return BettingTimeT2;
    }

    public void setBettingTimeT2(String bettingTimeT2) {
        BettingTimeT2 = bettingTimeT2;
    }

    public String getResultTime2() {
        return ResultTime2;
    }

    public void setResultTime2(String resultTime2) {
        ResultTime2 = resultTime2;
    }

    public String getActive2() {
        return active2;
    }

    public void setActive2(String active2) {
        this.active2 = active2;
    }

    public String getStartt2() {
        return startt2;
    }

    public void setStartt2(String startt2) {
        this.startt2 = startt2;
    }

    public String getEndt2() {
        return endt2;
    }

    public void setEndt2(String endt2) {
        this.endt2 = endt2;
    }
}
