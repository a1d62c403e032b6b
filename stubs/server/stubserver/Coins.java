// Part of the stand-in for the app's server: Coins: buying, requests, offers, withdrawals, bank and UPI details.
package stubserver;

import com.google.gson.Gson;

import java.util.Map;

final class Coins {
    /** bankDetails.php's keys, by updateBank.php's parameter in BankDetail's set (its userID is a). */
    private static final String[][] BANK_DETAIL = {{"d", "upiname"}, {"e", "UPI"}, {"f", "paytmname"}, {"g", "paytm"},
            {"h", "googlename"}, {"i", "googlepay"}, {"j", "phonepename"}, {"k", "phonepe"}, {"l", "AccountName"},
            {"m", "AccountNo"}, {"n", "ifsc"}, {"o", "address"}, {"p", "DOB"}, {"q", "mobileno"}, {"r", "city"}, {"s", "pin"}};
    /** The same for Confirm's and MyProfile's set, which also carries the profile (ab, bb, b, h). */
    private static final String[][] PROFILE = {{"c", "AccountNo"}, {"d", "AccountName"}, {"e", "Bank_Name"}, {"f", "ifsc"},
            {"g", "UPI"}, {"p", "paytm"}, {"i", "googlepay"}, {"j", "phonepe"}};

    private Coins() {
    }

    static void register(StubServer s) {
        s.on("addcointext.php", q -> Json.obj("content", s.db.settings.getOrDefault("addpointonline", ""), "font", "14"));

        s.on("offer.php", q -> Json.list(s.db.table("offers"), "offername", "offeramt", "offervalue"));

        // A UPI payment the app saw succeed: d is the payment's details as JSON.
        s.on("addPoints.php", q -> {
            Map<String, String> user = s.db.user(q.get("a"));
            int amount = amount(q.get("b"));
            Map<?, ?> txn;
            try {
                txn = new Gson().fromJson(q.getOrDefault("d", ""), Map.class);
            } catch (RuntimeException e) {
                txn = null;
            }
            if (user == null) {
                return Json.status("User not found");
            }
            if (amount <= 0) {
                return Json.status("Enter a valid amount");
            }
            if (txn == null || !"SUCCESS".equals(txn.get("transactionStatus")) || txn.get("transactionId") == null) {
                return Json.status("Payment not received");
            }
            String id = String.valueOf(txn.get("transactionId"));
            if (!s.db.rows("coins", r -> id.equals(r.get("txn"))).isEmpty()) {
                return Json.status("Payment already added");
            }
            s.db.insert("coins", "userID", user.get("userID"), "amount", "" + amount, "status", "Y", "mode", "upi", "txn", id);
            s.db.add(user, "Balance", amount);
            return Json.status("true");
        });

        // An offline request: kept pending until the admin credits it.
        s.on("addPointsM.php", q -> {
            Map<String, String> user = s.db.user(q.get("a"));
            int amount = amount(q.get("b"));
            String min = s.db.settings.getOrDefault("minAddAmount", "1");
            if (user == null) {
                return Json.status("User not found");
            }
            if (amount <= 0) {
                return Json.status("Enter a valid amount");
            }
            if (amount < amount(min)) {
                return Json.status("Minimum Add Coins : " + min);
            }
            s.db.insert("coins", "userID", user.get("userID"), "amount", "" + amount, "status", "P", "mode", "offline");
            return Json.status("true");
        });

        // WithdrawCoins: a = userID, b = coins; at least withdrawpoint and at most WithdrawBalance.
        s.on("withdraw.php", q -> {
            Map<String, String> user = s.db.user(q.get("a"));
            int amount = amount(q.get("b"));
            String min = s.db.settings.getOrDefault("withdrawpoint", "0");
            if (user == null) {
                return Json.status("User not found");
            }
            if (amount <= 0) {
                return Json.status("Enter a valid amount");
            }
            if (amount < amount(min)) {
                return Json.status("Minimum Withdraw : " + min + " coins");
            }
            if (amount > Db.num(user, "WithdrawBalance")) {
                return Json.status("Insufficient withdrawable balance : " + user.get("WithdrawBalance"));
            }
            s.db.insert("withdrawals", "userID", user.get("userID"), "amount", "" + amount, "status", "Pending");
            s.db.add(user, "WithdrawBalance", -amount);
            s.db.add(user, "Balance", -amount);
            return Json.obj("status", "true", "WithdrawBalance", user.get("WithdrawBalance"));
        });

        s.on("updateBank.php", q -> {
            Map<String, String> user = s.db.user(q.get("a"));
            if (user == null) {
                return Json.status("User not found");
            }
            Map<String, String> bank = s.db.row("bank", "userID", user.get("userID"));
            if (bank == null) {
                bank = new java.util.LinkedHashMap<>();
                bank.put("userID", user.get("userID"));
                s.db.table("bank").add(bank);
            }
            boolean profile = q.containsKey("ab");
            for (String[] field : profile ? PROFILE : BANK_DETAIL) {
                bank.put(field[1], q.getOrDefault(field[0], ""));
            }
            if (profile) {
                user.put("Name", q.getOrDefault("ab", user.get("Name")));
                user.put("Username", q.getOrDefault("bb", user.get("Username")));
                user.put("PhoneNo", q.getOrDefault("b", user.get("PhoneNo")));
                user.put("Password", q.getOrDefault("h", user.get("Password")));
            }
            return Json.status("true");
        });

        s.on("bankDetails.php", q -> {
            Map<String, String> bank = s.db.row("bank", "userID", q.get("a"));
            if (bank == null) {
                return "{}";
            }
            Map<String, String> values = new java.util.LinkedHashMap<>(bank);
            values.remove("userID");
            return Json.obj(values);
        });
    }

    /** A whole number of coins, or -1. */
    private static int amount(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
