// Part of the stand-in for the app's server: Bids: placing, listing, limits and deleting.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Play {
    private Play() {
    }

    static void register(StubServer s) {
        // addBid22.php?a=userID&b=gameid&c=NN$amount@NN$amount...&d=jodi|harup&e=(empty)|house|ending
        s.on("addBid22.php", q -> {
            Map<String, String> user = s.db.user(q.get("a"));
            Map<String, String> game = s.db.row("games", "Lottery_Id", q.get("b"));
            String type = "jodi".equals(q.get("d")) ? "jodi" : q.getOrDefault("e", "");
            if (user == null) {
                return Json.status("User not found");
            }
            if (game == null || !s.isOpen(game)) {
                return Json.status("Bidding is closed for this draw");
            }
            if (!Arrays.asList("jodi", "house", "ending").contains(type)) {
                return Json.status("Unknown bid type");
            }
            List<String[]> entries = new ArrayList<>();
            int total = 0;
            for (String entry : q.getOrDefault("c", "").split("@")) {
                if (entry.isEmpty()) {
                    continue;
                }
                String[] bid = entry.split("\\$");
                if (bid.length != 2 || !validNumber(type, bid[0]) || !bid[1].matches("[0-9]{1,7}") || Integer.parseInt(bid[1]) < 1) {
                    return Json.status("Invalid bid " + entry);
                }
                bid[1] = "" + Integer.parseInt(bid[1]);
                entries.add(bid);
                total += Integer.parseInt(bid[1]);
            }
            synchronized (s.db) {
                if (total > Db.num(user, "Balance")) {
                    return Json.status("Insufficient balance");
                }
                s.db.add(user, "Balance", -total);
                String bidtime = "" + System.currentTimeMillis();
                for (String[] bid : entries) {
                    s.db.insert("bids", "userID", q.get("a"), "gameid", q.get("b"), "type", type, "number", bid[0],
                            "amount", bid[1], "bidtime", bidtime);
                }
            }
            return Json.status("true");
        });
        // bidlist.php?a=userID&b=gameid&c=jodi|harup: the user's bids of today
        s.on("bidlist.php", q -> {
            List<Map<String, String>> rows = today(s.db, q.get("b"), q.get("c"), q.get("a"));
            return rows.isEmpty() ? "Not Played Yet" : Json.list(rows, "id", "number", "amount", "bidtime", "gameid");
        });
        // maxlimit.php?a=gameid&b=jodi|harup: today's total of all users per number
        s.on("maxlimit.php", q -> {
            Map<String, Integer> totals = new TreeMap<>();
            for (Map<String, String> bid : today(s.db, q.get("a"), q.get("b"), null)) {
                totals.merge(bid.get("number"), Db.num(bid, "amount"), Integer::sum);
            }
            List<Map<String, String>> rows = new ArrayList<>();
            totals.forEach((number, amount) -> rows.add(Json.pick(Map.of("number", number, "amount", "" + amount), "number", "amount")));
            return Json.list(rows);
        });
        // deletejodi.php?a=userID&b=id,id,...
        s.on("deletejodi.php", q -> {
            List<String> ids = Arrays.asList(q.getOrDefault("b", "").split(","));
            return delete(s, today(s.db, null, "jodi", q.get("a")), bid -> ids.contains(bid.get("id")), q.get("a"));
        });
        // deleteharup.php?a=userID&b=gameid&c=bidtime&d=number: the rows of one box of one placing
        s.on("deleteharup.php", q -> delete(s, today(s.db, q.get("b"), "harup", q.get("a")),
                bid -> bid.get("bidtime").equals(q.get("c")) && bid.get("number").equals(q.get("d")), q.get("a")));
    }

    /** Jodi "00".."99"; house "0".."9"; ending "10".."19" (10 + digit, as the app sends it). */
    private static boolean validNumber(String type, String number) {
        switch (type) {
            case "jodi":
                return number.matches("[0-9]{2}");
            case "house":
                return number.matches("[0-9]");
            default:
                return number.matches("1[0-9]");
        }
    }

    /** Today's bids of a game (null: any) of a kind (jodi, or harup = house and ending), of a user (null: all). */
    private static List<Map<String, String>> today(Db db, String gameid, String kind, String userID) {
        return db.rows("bids", b -> b.get("add_date").startsWith(Db.today())
                && (gameid == null || b.get("gameid").equals(gameid))
                && (userID == null || b.get("userID").equals(userID))
                && ("jodi".equals(kind) ? b.get("type").equals("jodi") : !b.get("type").equals("jodi")));
    }

    /** Removes the chosen rows and gives their coins back; refused once a row's draw has closed. */
    private static String delete(StubServer s, List<Map<String, String>> bids, java.util.function.Predicate<Map<String, String>> which, String userID) {
        synchronized (s.db) {
            List<Map<String, String>> chosen = new ArrayList<>();
            int total = 0;
            for (Map<String, String> bid : bids) {
                if (which.test(bid)) {
                    Map<String, String> game = s.db.row("games", "Lottery_Id", bid.get("gameid"));
                    if (game == null || !s.isOpen(game)) {
                        return Json.status("Bidding is closed for this draw");
                    }
                    chosen.add(bid);
                    total += Db.num(bid, "amount");
                }
            }
            if (chosen.isEmpty()) {
                return Json.status("Bid not found");
            }
            s.db.table("bids").removeAll(chosen);
            Map<String, String> user = s.db.user(userID);
            if (user != null) {
                s.db.add(user, "Balance", total);
            }
            return Json.status("true");
        }
    }
}
