/*
 * Holds four strings for one result entry. The constructor sets them together, and the accessors
 * then read or replace them singly; no value is checked or converted.
 */
package com.privaza.teer_app.Model;

public class ResultModel {

    String id,GameName,CreateDate,Value;

    /**
     * All four parameters are Strings taken in the order id, game name, create date, value, so a
     * swapped pair still compiles.
     */
    public ResultModel(String id, String gameName, String createDate, String value) {
        this.id = id;
        GameName = gameName;
        CreateDate = createDate;
        Value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
