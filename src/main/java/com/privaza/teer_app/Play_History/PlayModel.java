/*
 * Holds six strings for one play entry, filled by the constructor and read or replaced singly
 * through getters and setters that neither check nor convert them. Implementing Serializable lets
 * the object pass through Java serialization. That writes all six fields, since none is transient
 * and String is itself serializable.
 */
package com.privaza.teer_app.Play_History;

import java.io.Serializable;

public class PlayModel implements Serializable {
    String gamename, CreateDate, Type, Subtype, Number, Value;

    /**
     * Six String parameters in a fixed order: gamename, create date, type, subtype, number, value.
     * A swapped pair compiles silently.
     */
    public PlayModel(String gamename, String createDate, String type, String subtype, String number, String value) {
        this.gamename = gamename;
        CreateDate = createDate;
        Type = type;
        Subtype = subtype;
        Number = number;
        Value = value;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getSubtype() {
        return Subtype;
    }

    public void setSubtype(String subtype) {
        Subtype = subtype;
    }

    /**
     * Number is held as a String, so any numeric comparison or arithmetic needs the caller to
     * parse it first.
     */
    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
