package com.privaza.teer_app.Model;

/**
 * A built-in side-menu entry: an icon and a title.
 */
public class NavigationModel {

    int icon;
    String title;

    public NavigationModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }
}
