/*
 * Checks the referral, spin and terms screens. Users are inserted into server.db, preferences are
 * seeded the way each screen reads them, and the test then inspects the started intents, the
 * clipboard, toasts, server rows and the user rows themselves. Spin results are random, so the
 * spin test derives its expected win and balance from the stored spin row instead of fixed
 * numbers.
 */
package com.privaza.teer_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.privaza.teer_app.Terms.Terms;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Db;

/** Refer & Earn, Spin & Earn and the terms screens, through the screens and the stub server. */
public class ExtrasTest extends AppTest {

    /**
     * server.db.insert returns the stored row itself, so later reads of u see balances the server
     * changed.
     */
    private Map<String, String> user(String name, String phone, String balance, String referral) {
        Map<String, String> u = server.db.insert("users", "Name", name, "Username", name.toLowerCase(), "PhoneNo", phone,
                "Password", "secret1", "mpin", "1234", "referral", referral, "Balance", balance, "WithdrawBalance", "0", "active", "1");
        // userID mirrors the generated id, and the own code is "TA0" plus that id, so id 2 gives
        // "TA02".
        u.put("userID", u.get("id"));
        u.put("ownrefcode", "TA0" + u.get("id"));
        return u;
    }

    @Test
    public void aUserRegisteredWithAnothersCodeShowsInThatUsersReferralHistory() {
        // Only Friend registered with the signed-in user's code ADMIN1. Stranger has none and must
        // not appear in the history.
        user("Friend", "9876500011", "0", "ADMIN1");
        user("Stranger", "9876500012", "0", "");
        signedIn("1", "admin", "Admin", "9000000001");
        // The referral screen reads its code and switches from preferences, so they are written
        // before it starts.
        prefs().edit().putString("ownrefcode", "ADMIN1").putString("regReferralOnOff", "1").putString("appUrl", ".").commit();
        ReferEarn refer = start(ReferEarn.class);
        assertTrue(text(refer).contains("ADMIN1"));

        // Invite both starts an ACTION_SEND intent carrying the code and copies the bare code to
        // the clipboard.
        refer.findViewById(R.id.invite).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("ADMIN1"));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ADMIN1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        refer.findViewById(R.id.myreferrals).performClick();
        Intent next = nextStarted();
        assertEquals(referralHistory.class.getName(), next.getComponent().getClassName());
        // The captured intent is passed on so referralHistory gets whatever extras ReferEarn put
        // in it.
        referralHistory history = start(referralHistory.class, next);
        // user() lower-cases names into usernames, which is why the rows are matched as "friend"
        // and "stranger".
        waitFor("the referral rows", () -> text(history).contains("friend"));
        assertFalse(text(history).contains("stranger"));
        assertFalse(text(history).contains("No Referrals Found"));
    }

    /**
     * Signs in as u and copies its balance and the server's minspin, spinrate and spins settings
     * into preferences, where Spinning reads them.
     */
    private Spinning spinScreen(Map<String, String> u) {
        signedIn(u.get("userID"), u.get("Username"), u.get("Name"), u.get("PhoneNo"));
        prefs().edit().putString("Balance", u.get("Balance")).putString("minspin", server.db.settings.get("minspin"))
                .putString("spinrate", server.db.settings.get("spinrate")).putString("spins", server.db.settings.get("spins")).commit();
        return start(Spinning.class);
    }

    /**
     * The number grid has five buttons per row. For 7 that is row 7/5 = 1, column 7%5 = 2; for 3
     * it is row 0, column 3.
     */
    private static void spin(Spinning s, int number, String coins) {
        ((ViewGroup) ((ViewGroup) s.findViewById(R.id.selectn)).getChildAt(number / 5)).getChildAt(number % 5).performClick();
        ((EditText) s.findViewById(R.id.amt)).setText(coins);
        s.findViewById(R.id.spin).performClick();
    }

    @Test
    public void aSpinChangesTheBalanceByTheServersAnswerAndShowsInTheSpinHistory() {
        Map<String, String> u = user("Spinner", "9876500021", "100", "");
        Spinning s = spinScreen(u);
        spin(s, 3, "20");
        waitFor("the spin's dialog", () -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());

        assertEquals(1, server.db.table("spins").size());
        Map<String, String> row = server.db.table("spins").get(0);
        assertEquals("3", row.get("guess"));
        int win = Db.num(row, "win");
        // A win pays stake times spinrate only when the drawn number equals the guess of 3,
        // otherwise 0.
        assertEquals(row.get("came").equals("3") ? 20 * Integer.parseInt(server.db.settings.get("spinrate")) : 0, win);
        // Start 100, minus the stake of 20, plus the win. With no win the balance is 80.
        assertEquals(100 - 20 + win, Db.num(u, "Balance"));
        assertEquals(u.get("Balance"), ((TextView) s.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals(u.get("Balance"), prefs().getString("Balance", ""));

        s.findViewById(R.id.history).performClick();
        Intent next = nextStarted();
        assertEquals(SpinResult.class.getName(), next.getComponent().getClassName());
        SpinResult history = start(SpinResult.class, next);
        // History rows read "drawn / guessed", so the row is found by the stored came value
        // followed by " / 3".
        waitFor("the spin row", () -> text(history).contains(row.get("came") + " / 3"));
        assertTrue(text(history).contains(win > 0 ? "Won " + win : "Lost 20"));
    }

    @Test
    public void stakesUnderTheMinimumOrOverTheBalanceAreRefused() {
        Map<String, String> u = user("Spinner", "9876500021", "30", "");
        Spinning s = spinScreen(u);
        spin(s, 7, "5");
        assertEquals("Minimum Spin Amount is 10 Coins", ShadowToast.getTextOfLatestToast());
        waitFor("nothing", () -> true);
        // A stake of 5 is under the minimum of 10, and no spin.php call may follow, so the screen
        // refuses it before any request.
        assertFalse(server.calls.stream().anyMatch(c -> c.startsWith("spin.php")));

        // 40 is over the balance of 30. The refusal toast arrives asynchronously, and neither the
        // balance nor the spins table may change.
        spin(s, 7, "40");
        waitFor("the server's refusal", () -> "Insufficient Balance".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("30", u.get("Balance"));
        assertTrue(server.db.table("spins").isEmpty());
    }

    @Test
    public void termsScreensShowTheServersText() {
        // The public Terms screen is pointed at Utils.BASE_URL through the host preference.
        prefs().edit().putString("host", Utils.BASE_URL).commit();
        Terms terms = start(Terms.class);
        waitFor("the terms", () -> text(terms).contains(server.db.settings.get("Terms & Conditions")));

        // Clearing all preferences first means the second screen works from a fresh sign-in only.
        // No company.php call with a query string may be made.
        prefs().edit().clear().commit();
        signedIn("1", "admin", "Admin", "9000000001");
        TermsAndCondition all = start(TermsAndCondition.class);
        waitFor("the three texts", () -> text(all).contains(server.db.settings.get("DISCLAIMER")));
        assertTrue(text(all).contains(server.db.settings.get("Terms & Conditions")));
        assertTrue(text(all).contains(server.db.settings.get("Privacy Policy")));
        assertFalse(server.calls.stream().anyMatch(c -> c.startsWith("company.php?")));
    }
}
