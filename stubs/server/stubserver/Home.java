// Part of the stand-in for the app's server: The home screen's, side menu's, notifications' and background service's calls.
package stubserver;

import java.util.List;
import java.util.Map;

final class Home {
    private Home() {
    }

    static void register(StubServer s) {
        // The side menu, one row per link, in the seed's order (keys are NavModel's fields).
        s.on("menu.php", q -> Json.list(s.db.table("menu")));
        // The home banner: content (HTML) and font size.
        s.on("hometext.php", q -> Json.obj(s.db.hometext));
        // a = userID: the user's own notifications and those sent to all.
        s.on("Notifications.php", q -> Json.list(s.db.rows("notifications", r -> "ALL".equals(r.get("id")) || r.get("id").equals(q.get("a"))),
                "id", "nid", "title", "message", "add_date"));
        // The latest result posted: cnt its row id, id the game's name, result the value.
        s.on("Dashboard.php", q -> {
            List<Map<String, String>> results = s.db.table("results");
            if (results.isEmpty()) {
                return "{}";
            }
            Map<String, String> result = results.get(results.size() - 1);
            Map<String, String> game = s.db.row("games", "Lottery_Id", result.get("gameid"));
            return Json.obj("cnt", result.get("id"), "id", game == null ? result.get("gameid") : game.get("Lottery_Name"), "result", result.get("value"));
        });
        // a = userID: plain "true" while the account is active.
        s.on("logoutallusers.php", q -> {
            Map<String, String> user = s.db.user(q.get("a"));
            return user != null && "1".equals(user.get("active")) ? "true" : "false";
        });

        // Admin notifications. a = title, b = message: sent to all users.
        s.on("addNotification.php", q -> {
            Map<String, String> row = s.db.insert("notifications", "title", q.get("a"), "message", q.get("b"));
            row.put("nid", row.get("id"));
            row.put("id", "ALL");
            return "true";
        });
        // Every notification, newest first.
        s.on("allNotifications.php", q -> {
            List<Map<String, String>> rows = s.db.rows("notifications", r -> true);
            java.util.Collections.reverse(rows);
            return Json.list(rows, "id", "nid", "title", "message", "add_date");
        });
        // a = nid: removes that notification.
        s.on("deleteNotification.php", q -> s.db.table("notifications").removeIf(r -> q.get("a") != null && q.get("a").equals(r.get("nid"))) ? "true" : "false");
    }
}
