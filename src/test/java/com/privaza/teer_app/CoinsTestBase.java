package com.privaza.teer_app;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import dev.shreyaspatil.easyupipayment.UpiOutcome;

/** A signed-in user "7" with the settings MainActivity saves from company.php, and the coin jobs. */
public abstract class CoinsTestBase extends AppTest {
    protected Map<String, String> user;

    @Before
    public void signIn() {
        String[] values = {"userID", "7", "Name", "Ravi Kumar", "Username", "ravi", "PhoneNo", "9800000007", "Password", "secret1",
                "mpin", "1234", "ownrefcode", "RAVI7", "referral", "", "Balance", "1000", "WithdrawBalance", "1000", "active", "1",
                "add_date", "2026-01-02 10:00:00"};
        user = new LinkedHashMap<>();
        for (int i = 0; i < values.length; i += 2) {
            user.put(values[i], values[i + 1]);
        }
        server.db.table("users").add(user);
        android.content.SharedPreferences.Editor editor = prefs().edit();
        server.db.settings.forEach(editor::putString);
        editor.putString("Balance", "1000").putString("WithdrawBalance", "1000").commit();
        signedIn("7", "ravi", "Ravi Kumar", "9800000007");
    }

    @After
    public void unpaid() {
        UpiOutcome.set(false);
    }

    protected static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void click(View screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Pays by Google Pay in the picker BuyCoin or Offers opened. */
    protected static void pickGooglePay() {
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.ll_gp).performClick();
    }

    /** Buys coins on BuyCoin by UPI, the stand-in paid, and waits for the credit. */
    protected void buyByUpi(String coins) {
        UpiOutcome.set(true);
        BuyCoin screen = start(BuyCoin.class);
        type(screen.getWindow().getDecorView(), R.id.amt, coins);
        click(screen.getWindow().getDecorView(), R.id.pay);
        pickGooglePay();
        waitForToast("Success, Amount Added Successfully");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        UpiOutcome.set(false);
    }

    /** Asks for coins on BuyOffline and waits for the server to take the request. */
    protected BuyOffline requestOffline(String coins) {
        BuyOffline screen = start(BuyOffline.class);
        type(screen.getWindow().getDecorView(), R.id.amt, coins);
        click(screen.getWindow().getDecorView(), R.id.pay);
        waitForToast("Success, Request Taken Successfully");
        return screen;
    }

    /** Asks for a withdrawal on WithdrawCoins and waits for the server's answer. */
    protected WithdrawCoins withdraw(String coins) {
        WithdrawCoins screen = start(WithdrawCoins.class);
        type(screen.getWindow().getDecorView(), R.id.amt, coins);
        click(screen.getWindow().getDecorView(), R.id.submit);
        waitFor("withdraw.php's answer", () -> !"Connecting...".equals(ShadowToast.getTextOfLatestToast()));
        return screen;
    }
}
