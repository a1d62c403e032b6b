// Part of the stand-in for the app's server: Results: posting them, settling bids into wins, rates and the result, win and play histories.
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Results {
    private static final DateTimeFormatter DAY_SLASH = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter DAY_DASH = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a", Locale.US);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);

    private Results() {
    }

    static void register(StubServer s) {
        // addResult.php?a=gameid&b=two-digit value&c=userID (the admin, "1"): stores today's result of a
        // draw and settles that draw's bids of today into wins.
        s.on("addResult.php", q -> {
            Map<String, String> game = s.db.row("games", "Lottery_Id", q.get("a"));
            String value = q.getOrDefault("b", "");
            if (!"1".equals(q.get("c"))) {
                return Json.status("Only the admin can post results");
            }
            if (game == null) {
                return Json.status("Unknown draw");
            }
            if (!value.matches("[0-9]{2}")) {
                return Json.status("The result must be two digits");
            }
            synchronized (s.db) {
                if (s.todaysResult(q.get("a")) != null) {
                    return Json.status("The result of this draw is already posted");
                }
                s.db.insert("results", "gameid", q.get("a"), "value", value);
                for (Map<String, String> bid : s.db.rows("bids", b -> q.get("a").equals(b.get("gameid")) && b.get("add_date").startsWith(Db.today()))) {
                    if (wins(bid, value)) {
                        int win = Db.num(bid, "amount") * Db.num(s.db.rates, bid.get("type"));
                        Map<String, String> user = s.db.user(bid.get("userID"));
                        if (user != null) {
                            s.db.add(user, "Balance", win);
                            s.db.add(user, "WithdrawBalance", win);
                        }
                        s.db.insert("wins", "userID", bid.get("userID"), "gameid", bid.get("gameid"), "type", bid.get("type"),
                                "number", bid.get("number"), "amount", bid.get("amount"), "win", "" + win);
                    }
                }
            }
            return Json.status("true");
        });
        // resultList.php?a=gameid: the results posted for a draw, newest first (ResultModel keys).
        s.on("resultList.php", q -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> result : s.db.rows("results", r -> r.get("gameid").equals(q.get("a")))) {
                rows.add(0, Json.pick(Map.of("id", result.get("id"), "GameName", gameName(s, result),
                        "CreateDate", day(result).format(DAY_DASH), "Value", result.get("value")), "id", "GameName", "CreateDate", "Value"));
            }
            return Json.list(rows);
        });
        // deleteResult.php?a=result id&b=userID (the admin): removes a result and takes back the wins it paid.
        s.on("deleteResult.php", q -> {
            Map<String, String> result = s.db.row("results", "id", q.get("a"));
            if (!"1".equals(q.get("b"))) {
                return Json.status("Only the admin can delete results");
            }
            if (result == null) {
                return Json.status("No such result");
            }
            synchronized (s.db) {
                String date = result.get("add_date").substring(0, 10);
                List<Map<String, String>> paid = s.db.rows("wins", w -> w.get("gameid").equals(result.get("gameid")) && w.get("add_date").startsWith(date));
                for (Map<String, String> win : paid) {
                    Map<String, String> user = s.db.user(win.get("userID"));
                    if (user != null) {
                        s.db.add(user, "Balance", -Db.num(win, "win"));
                        s.db.add(user, "WithdrawBalance", -Db.num(win, "win"));
                    }
                }
                s.db.table("wins").removeAll(paid);
                s.db.table("results").remove(result);
            }
            return Json.status("true");
        });
        // rates.php: what a winning bid pays per coin, per type.
        s.on("rates.php", q -> {
            List<Map<String, String>> rows = new ArrayList<>();
            s.db.rates.forEach((type, rate) -> rows.add(Json.pick(Map.of("type", type, "rate", rate), "type", "rate")));
            return Json.list(rows);
        });
        // resultslot.php?a=userID&b=from&c=to&d=game name without FR/SR: the results of both draws of a
        // game, in the order they were stored; CreateDate dd/MM/yyyy.
        s.on("resultslot.php", q -> {
            String game = q.getOrDefault("d", "").trim();
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> result : s.db.rows("results", r -> Db.within(r, q.get("b"), q.get("c")))) {
                String name = gameName(s, result);
                if (name.toUpperCase().replace("FR", "").replace("SR", "").trim().equals(game)) {
                    rows.add(Json.pick(Map.of("CreateDate", day(result).format(DAY_SLASH), "GameName", name, "Value", result.get("value")),
                            "CreateDate", "GameName", "Value"));
                }
            }
            return Json.list(rows);
        });
        // winHistory.php?a=userID&b=from&c=to: the user's wins, newest day first, grouped by draw.
        s.on("winHistory.php", q -> {
            List<Map<String, String>> rows = new ArrayList<>();
            List<Map<String, String>> wins = s.db.rows("wins", w -> w.get("userID").equals(q.get("a")) && Db.within(w, q.get("b"), q.get("c")));
            wins.sort(Comparator.comparing((Map<String, String> w) -> w.get("add_date").substring(0, 10)).reversed()
                    .thenComparing(w -> w.get("gameid")).thenComparing(w -> Db.num(w, "id")));
            for (Map<String, String> win : wins) {
                String number = "ending".equals(win.get("type")) ? "" + (Db.num(win, "number") - 10) : win.get("number");
                rows.add(Json.pick(Map.of("GameName", gameName(s, win), "Amount", win.get("win"), "Type", win.get("type"),
                        "CreateDate", stamp(win).format(DAY_TIME), "BidVal", number), "GameName", "Amount", "Type", "CreateDate", "BidVal"));
            }
            return Json.list(rows);
        });
        // winners.php: today's winners, one row per user and draw.
        s.on("winners.php", q -> {
            Map<String, Map<String, String>> rows = new LinkedHashMap<>();
            for (Map<String, String> win : s.db.rows("wins", w -> w.get("add_date").startsWith(Db.today()))) {
                Map<String, String> user = s.db.user(win.get("userID"));
                rows.putIfAbsent(win.get("userID") + "/" + win.get("gameid"), Json.pick(Map.of("GameName", gameName(s, win),
                        "username", user == null ? "" : user.getOrDefault("Username", ""), "time", stamp(win).format(TIME)), "GameName", "username", "time"));
            }
            return Json.list(new ArrayList<>(rows.values()));
        });
        // bidHistory.php?a=userID&b=gameid&c=yyyy-MM-dd: the user's bids of a draw on a day; house and
        // ending bids are sent as Type harup with their Subtype, ending numbers as stored (10 + digit).
        s.on("bidHistory.php", q -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> bid : s.db.rows("bids", b -> b.get("userID").equals(q.get("a")) && b.get("gameid").equals(q.get("b"))
                    && Db.within(b, q.get("c"), q.get("c")))) {
                boolean jodi = "jodi".equals(bid.get("type"));
                rows.add(Json.pick(Map.of("gamename", gameName(s, bid), "CreateDate", bid.get("add_date"), "Type", jodi ? "jodi" : "harup",
                        "Subtype", jodi ? "" : bid.get("type"), "Number", bid.get("number"), "Value", bid.get("amount")),
                        "gamename", "CreateDate", "Type", "Subtype", "Number", "Value"));
            }
            return Json.list(rows);
        });
    }

    /** Jodi wins on its number, house on the result's first digit, ending (10 + digit) on its last digit. */
    static boolean wins(Map<String, String> bid, String value) {
        switch (bid.get("type")) {
            case "jodi":
                return Db.num(bid, "number") == Integer.parseInt(value);
            case "house":
                return Db.num(bid, "number") == value.charAt(0) - '0';
            case "ending":
                return Db.num(bid, "number") - 10 == value.charAt(1) - '0';
            default:
                return false;
        }
    }

    private static String gameName(StubServer s, Map<String, String> row) {
        Map<String, String> game = s.db.row("games", "Lottery_Id", row.get("gameid"));
        return game == null ? "" : game.get("Lottery_Name");
    }

    private static LocalDate day(Map<String, String> row) {
        return LocalDate.parse(row.get("add_date").substring(0, 10), Db.DATE);
    }

    private static LocalDateTime stamp(Map<String, String> row) {
        return LocalDateTime.parse(row.get("add_date"), Db.STAMP);
    }
}
