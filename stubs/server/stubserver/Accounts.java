// Part of the stand-in for the app's server: Sign-up, log-in, MPIN and password calls.
package stubserver;

import java.util.Map;

final class Accounts {
    private Accounts() {
    }

    static void register(StubServer s) {
        // Plain text: exactly "true" when the phone / the username is taken.
        s.on("verifymobile.php", q -> "" + (byPhone(s.db, q.get("a")) != null));
        s.on("verifyusername.php", q -> "" + (byUsername(s.db, q.get("a")) != null));
        s.on("skipverifyphone.php", q -> {
            if (blank(q.get("a")) || byPhone(s.db, q.get("a")) != null) {
                return Json.obj("status", "Mobile No. Already Exists");
            }
            return Json.obj("status", byUsername(s.db, q.get("b")) != null ? "Username Already Exists" : "true");
        });
        // a name, b phone, c username, d password, e referral code used (may be empty), f OTP, g MPIN
        s.on("Register.php", q -> {
            Db db = s.db;
            String refused = null;
            if (blank(q.get("a")) || blank(q.get("b")) || blank(q.get("c")) || blank(q.get("d")) || blank(q.get("g"))) {
                refused = "Please fill all the fields";
            } else if (byPhone(db, q.get("b")) != null) {
                refused = "Mobile No. Already Exists";
            } else if (byUsername(db, q.get("c")) != null) {
                refused = "Username Already Exists";
            } else if (!blank(q.get("e")) && db.row("users", "ownrefcode", q.get("e")) == null) {
                refused = "Invalid Referral Code";
            }
            if (refused != null) {
                return Json.obj("status", refused);
            }
            synchronized (db) {
                Map<String, String> user = db.insert("users", "Name", q.get("a"), "Username", q.get("c"), "PhoneNo", q.get("b"),
                        "Password", q.get("d"), "mpin", q.get("g"), "referral", q.getOrDefault("e", ""),
                        "Balance", "0", "WithdrawBalance", "0", "active", "1");
                user.put("userID", user.get("id"));
                user.put("ownrefcode", String.format("TA%05d", Integer.parseInt(user.get("id"))));
            }
            return Json.obj("status", "true");
        });
        s.on("registrationtext.php", q -> Json.obj("content", s.db.settings.getOrDefault("app_intro", ""),
                "font", s.db.hometext.getOrDefault("font", "14")));
        // a phone or username, b password: the user's fields, MPIN included.
        s.on("Login.php", q -> {
            Map<String, String> user = byPhone(s.db, q.get("a"));
            if (user == null) {
                user = byUsername(s.db, q.get("a"));
            }
            if (user == null || !user.get("Password").equals(q.get("b"))) {
                return Json.obj("status", "Invalid Phone No. or Password");
            }
            if (!"1".equals(user.get("active"))) {
                return Json.obj("status", "Your account is blocked, contact the admin");
            }
            return Json.obj("status", "true", "User_id", user.get("userID"), "User_Name", user.get("Username"),
                    "Password", user.get("Password"), "PhoneNo", user.get("PhoneNo"), "ownrefcode", user.get("ownrefcode"),
                    "Name", user.get("Name"), "mpin", user.get("mpin"), "Balance", user.get("Balance"),
                    "WithdrawBalance", user.get("WithdrawBalance"));
        });
        // a userID, b old password, c new password
        s.on("changepassword.php", q -> {
            Map<String, String> user = s.db.user(q.get("a"));
            if (user == null || !user.get("Password").equals(q.get("b"))) {
                return Json.obj("status", "Old Password Not Matched");
            }
            if (q.getOrDefault("c", "").length() < 6) {
                return Json.obj("status", "Enter min 6 characters");
            }
            user.put("Password", q.get("c"));
            return Json.obj("status", "true");
        });
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    static Map<String, String> byPhone(Db db, String phone) {
        return blank(phone) ? null : db.row("users", "PhoneNo", phone);
    }

    static Map<String, String> byUsername(Db db, String username) {
        if (blank(username)) {
            return null;
        }
        return db.rows("users", u -> username.equalsIgnoreCase(u.get("Username"))).stream().findFirst().orElse(null);
    }
}
