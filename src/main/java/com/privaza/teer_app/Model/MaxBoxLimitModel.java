package com.privaza.teer_app.Model;

/**
 * The total all users played today on one number, as maxlimit.php sends it; the field names are
 * the JSON keys.
 */
public class MaxBoxLimitModel {

    String number, amount;

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }
}
