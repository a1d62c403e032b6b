// Part of the stand-in for the app's server: Refer & Earn, Spin & Earn and the terms.
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Extras {
    private static final Random WHEEL = new SecureRandom();

    private Extras() {
    }

    static void register(StubServer s) {
        // a userID, b from, c to (yyyy-MM-dd, may be empty): who signed up with this user's code.
        s.on("referralHistory.php", q -> {
            Map<String, String> user = s.db.user(q.get("a"));
            List<Map<String, String>> rows = new ArrayList<>();
            if (user != null && user.get("ownrefcode") != null && !user.get("ownrefcode").isEmpty()) {
                for (Map<String, String> r : s.db.rows("users", u -> user.get("ownrefcode").equals(u.get("referral")) && Db.within(u, q.get("b"), q.get("c")))) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("add_date", r.get("add_date").substring(0, 10));
                    row.put("add_time", r.get("add_date").substring(11));
                    row.put("username", r.get("Username"));
                    row.put("referral", r.get("referral"));
                    rows.add(row);
                }
            }
            Collections.reverse(rows);
            return Json.list(rows);
        });
        // a userID, b the number guessed (0-9), c the stake: the wheel is drawn here.
        s.on("spin.php", q -> {
            Db db = s.db;
            synchronized (db) {
                Map<String, String> user = db.user(q.get("a"));
                int min = Integer.parseInt(db.settings.getOrDefault("minspin", "1"));
                int perDay = Integer.parseInt(db.settings.getOrDefault("spins", "0"));
                int rate = Integer.parseInt(db.settings.getOrDefault("spinrate", "1"));
                int guess;
                int amount;
                try {
                    guess = Integer.parseInt(q.get("b"));
                    amount = Integer.parseInt(q.get("c"));
                } catch (RuntimeException e) {
                    return Json.obj("status", "Invalid Spin");
                }
                if (user == null) {
                    return Json.obj("status", "Invalid User");
                }
                if (guess < 0 || guess > 9) {
                    return Json.obj("status", "Please Select a Number");
                }
                if (amount < min) {
                    return Json.obj("status", "Minimum Spin Amount is " + min + " Coins");
                }
                if (amount > Db.num(user, "Balance")) {
                    return Json.obj("status", "Insufficient Balance");
                }
                if (perDay > 0 && db.rows("spins", r -> r.get("userID").equals(user.get("userID")) && r.get("add_date").startsWith(Db.today())).size() >= perDay) {
                    return Json.obj("status", "You have used all " + perDay + " spins for today");
                }
                int came = WHEEL.nextInt(10);
                int win = came == guess ? amount * rate : 0;
                db.add(user, "Balance", win - amount);
                db.insert("spins", "userID", user.get("userID"), "guess", "" + guess, "came", "" + came, "amount", "" + amount, "win", "" + win);
                return Json.obj("status", "true", "came", "" + came, "guess", "" + guess, "amount", "" + amount, "win", "" + win,
                        "Balance", user.get("Balance"));
            }
        });
        // a userID: the user's spins, newest first.
        s.on("spinhistory.php", q -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> r : s.db.rows("spins", r -> r.get("userID").equals(q.get("a")))) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("came", r.get("came"));
                row.put("guessed", r.get("guess"));
                row.put("result", Db.num(r, "win") > 0 ? "<font color=#2E7D32>Won " + r.get("win") + "</font>"
                        : "<font color=#D32F2F>Lost " + r.get("amount") + "</font>");
                row.put("date", r.get("add_date").substring(0, 10));
                row.put("time", r.get("add_date").substring(11));
                rows.add(row);
            }
            Collections.reverse(rows);
            return Json.list(rows);
        });
    }
}
