// Part of the stand-in for the app's server: The coin histories and the admin's notifications.
package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Histories {
    private Histories() {
    }

    static void register(StubServer s) {
        // HistoryBuy: a = userID, b..c = yyyy-MM-dd range (either may be empty). With addedBy "OnlineUPI"
        // or "Admin" (who credits offline requests) the app labels Status "Y" "Recharged success" and
        // "R" "Recharged pending"; any other addedBy is shown as it is (a rejected request: "Rejected").
        // Newest first; CreateDate dd/MM/yyyy HH:mm:ss.
        s.on("addHistory.php", q -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> coin : s.db.rows("coins", r -> r.get("userID").equals(q.get("a")) && Db.within(r, q.get("b"), q.get("c")))) {
                Map<String, String> row = new LinkedHashMap<>();
                String status = coin.get("status");
                row.put("Status", status.equals("Y") ? "Y" : "R");
                row.put("Amount", coin.get("amount"));
                row.put("CreateDate", stamp(coin, "dd/MM/yyyy HH:mm:ss"));
                row.put("addedBy", status.equals("R") ? "Rejected" : "upi".equals(coin.get("mode")) ? "OnlineUPI" : "Admin");
                rows.add(row);
            }
            Collections.reverse(rows);
            return Json.list(rows);
        });

        // WithDraw_History: the same parameters; add_date and add_time hold no "/" (the app joins and
        // splits them on it); addedBy is the status (Pending, Accepted, Rejected).
        s.on("withdrawalHistory.php", q -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> withdrawal : s.db.rows("withdrawals", r -> r.get("userID").equals(q.get("a")) && Db.within(r, q.get("b"), q.get("c")))) {
                rows.add(Json.pick(Map.of("add_date", stamp(withdrawal, "dd-MM-yyyy"), "add_time", stamp(withdrawal, "hh:mm a"),
                        "addedBy", withdrawal.get("status"), "withdraw_points", withdrawal.get("amount")),
                        "add_date", "add_time", "addedBy", "withdraw_points"));
            }
            Collections.reverse(rows);
            return Json.list(rows);
        });
    }

    private static String stamp(Map<String, String> row, String pattern) {
        return LocalDateTime.parse(row.get("add_date"), Db.STAMP).format(DateTimeFormatter.ofPattern(pattern, java.util.Locale.US));
    }
}
