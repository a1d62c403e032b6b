package com.privaza.teer_app.Model;

/**
 * One side-menu row, as menu.php sends it; the field names are the JSON keys.
 */
public class NavModel {

    String show, link, name, icon, bgcolor, fgcolor;
    Integer order;

    public String getShow() {
        return show;
    }

    public String getLink() {
        return link;
    }

    public Integer getOrder() {
        return order;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public String getFgcolor() {
        return fgcolor;
    }
}
