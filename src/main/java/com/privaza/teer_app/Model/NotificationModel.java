package com.privaza.teer_app.Model;

/**
 * One notification, as Notifications.php sends it; the field names are the JSON keys. `id` is the
 * user it is for, or "ALL"; `nid` is the notification's own id.
 */
public class NotificationModel {

    String id, nid, title, message, add_date;

    public String getId() {
        return id;
    }

    public String getNid() {
        return nid;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getAdd_date() {
        return add_date;
    }
}
