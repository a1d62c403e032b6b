/*
 * Drives the coin screens (UPI purchase, offline requests, offers, withdrawals, bank details and
 * their confirmation) by typing into and clicking their views, then checks server.db rows,
 * server.calls, the preferences and the user map that CoinsTestBase signs in with Balance and
 * WithdrawBalance of 1000. UpiOutcome decides whether the Google Pay pick reports a paid
 * transaction. Tests that set it true leave the reset to CoinsTestBase's @After method. An
 * endpoint name is added to server.failing just before a test expects an error toast.
 */
package com.privaza.teer_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privaza.teer_app.BankDetail.BankDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import dev.shreyaspatil.easyupipayment.UpiOutcome;

public class CoinsTest extends CoinsTestBase {

    @Test
    public void upiPurchaseEndsUnpaidAndCreditsNothing() {
        // With paytm at "0" on the server, the picker opened later must hide its Paytm row. The
        // wait below also checks the preference copy, so that check does not run before the
        // settings have loaded.
        server.db.settings.put("paytm", "0");
        BuyCoin screen = start(BuyCoin.class);
        View v = screen.getWindow().getDecorView();
        waitFor("the banner and the picker settings", () -> v.findViewById(R.id.LL4).isShown() && "0".equals(prefs().getString("paytm", "")));
        assertTrue(text(screen).contains("Pay the admin by UPI and send a coin request with the amount."));
        assertTrue(text(screen).contains("Coins are added as soon as the payment succeeds."));

        type(v, R.id.amt, "500");
        // The button label follows the typed amount, so 500 gives "PAY 500 COINS".
        assertEquals("PAY 500 COINS", ((TextView) v.findViewById(R.id.pay)).getText().toString());
        click(v, R.id.pay);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.ll_paytm).getVisibility());
        // UpiOutcome is not set true in this test, so the Google Pay pick ends in the failure
        // toast.
        pickGooglePay();
        waitForToast("Payment Failed");

        // An unpaid purchase must make no addPoints.php call, add no coins row and leave the
        // balance at 1000.
        assertTrue(server.calls.stream().noneMatch(c -> c.startsWith("addPoints.php")));
        assertTrue(server.db.table("coins").isEmpty());
        assertEquals("1000", user.get("Balance"));
    }

    @Test
    public void paidUpiPurchaseCreditsTheCoins() {
        // buyByUpi pays, waits for the success toast and the return to MainActivity, then sets
        // UpiOutcome back to false.
        buyByUpi("500");

        List<Map<String, String>> coins = server.db.table("coins");
        assertEquals(1, coins.size());
        assertEquals("500", coins.get(0).get("amount"));
        assertEquals("Y", coins.get(0).get("status"));
        assertEquals("upi", coins.get(0).get("mode"));
        // 1000 before plus 500 bought gives 1500.
        assertEquals("1500", user.get("Balance"));
    }

    @Test
    public void amountsUnderTheMinimumOrEmptyAreRefused() {
        BuyCoin screen = start(BuyCoin.class);
        View v = screen.getWindow().getDecorView();
        EditText amt = v.findViewById(R.id.amt);

        // The empty field gets "Enter Coin". 99 is one under the minimum of 100, and neither case
        // may open the payment picker dialog.
        click(v, R.id.pay);
        assertEquals("Enter Coin", amt.getError().toString());
        type(v, R.id.amt, "99");
        click(v, R.id.pay);
        assertEquals("Minimum Add Coins : 100", amt.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineRequestIsRecordedAsPending() {
        BuyCoin buyCoin = start(BuyCoin.class);
        click(buyCoin.getWindow().getDecorView(), R.id.req);
        // The request button on BuyCoin opens BuyOffline rather than submitting anything itself.
        assertEquals(BuyOffline.class.getName(), nextStarted().getComponent().getClassName());

        // requestOffline submits 300 and waits for its success toast. The same BuyOffline screen
        // is then reused for a second request of 200.
        View v = requestOffline("300").getWindow().getDecorView();
        type(v, R.id.amt, "200");
        click(v, R.id.pay);
        waitFor("the second request", () -> server.db.table("coins").size() == 2);

        // Rows are read in insert order, so row 0 is the 300 request and row 1 the 200 request.
        // Both are pending ("P") and offline.
        for (int i = 0; i < 2; i++) {
            Map<String, String> request = server.db.table("coins").get(i);
            assertEquals(i == 0 ? "300" : "200", request.get("amount"));
            assertEquals("P", request.get("status"));
            assertEquals("offline", request.get("mode"));
        }
        // Pending offline requests credit nothing, so the balance stays 1000.
        assertEquals("1000", user.get("Balance"));

        // A third request, with addPointsM.php in server.failing, must end in the generic failure
        // toast.
        server.failing.add("addPointsM.php");
        type(v, R.id.amt, "200");
        click(v, R.id.pay);
        waitForToast("Something went wrong");
    }

    @Test
    public void offerIsListedWithItsPercentageAndBoughtByUpi() {
        Offers screen = start(Offers.class);
        View v = screen.getWindow().getDecorView();
        // The offers list is filled asynchronously, so the test waits until ntcontainer holds
        // exactly two rows before reading their text.
        waitFor("the offers", () -> ((android.view.ViewGroup) v.findViewById(R.id.ntcontainer)).getChildCount() == 2);
        assertTrue(text(screen).contains("Starter Pack"));
        assertTrue(text(screen).contains("25 +5%"));
        assertTrue(text(screen).contains("100 +10%"));

        // Paid outcome, so buying the first listed offer credits it. The balance check expects 500
        // on top of 1000.
        UpiOutcome.set(true);
        ((android.view.ViewGroup) v.findViewById(R.id.ntcontainer)).getChildAt(0).findViewById(R.id.buy).performClick();
        pickGooglePay();
        waitForToast("Success, Amount Added Successfully");
        assertEquals("1500", user.get("Balance"));
    }

    @Test
    public void withdrawalInsideTheRulesIsRecordedAndOthersRefused() {
        // Withdrawing 600 from 1000 leaves 400 in both WithdrawBalance and Balance, and records
        // one Pending withdrawal row.
        WithdrawCoins screen = withdraw("600");
        assertEquals("Success, Withdraw Request Taken Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(text(screen).contains("Withdrawable Coin : 400"));
        Map<String, String> withdrawal = server.db.table("withdrawals").get(0);
        assertEquals("600", withdrawal.get("amount"));
        assertEquals("Pending", withdrawal.get("status"));
        assertEquals("400", user.get("WithdrawBalance"));
        assertEquals("400", user.get("Balance"));

        // 500 passes the minimum but exceeds the 400 left, so it is refused for balance. 100 fits
        // within 400 but is under the 500 minimum. Neither refusal adds a row or changes
        // WithdrawBalance.
        withdraw("500");
        assertEquals("Insufficient withdrawable balance : 400", ShadowToast.getTextOfLatestToast());
        withdraw("100");
        assertEquals("Minimum Withdraw : 500 coins", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.db.table("withdrawals").size());
        assertEquals("400", user.get("WithdrawBalance"));
    }

    @Test
    public void bankDetailsSavedAreReadBack() {
        BankDetail screen = start(BankDetail.class);
        View v = screen.getWindow().getDecorView();
        // The UPI section l1 shows while l2 stays hidden. The waits that follow depend on the
        // details being read back into preferences.
        waitFor("the UPI section", () -> v.findViewById(R.id.l1).isShown());
        assertFalse(v.findViewById(R.id.l2).isShown());
        type(v, R.id.tv_upi_name, "Ravi Kumar");
        type(v, R.id.tv_upi_id, "ravi@upi");
        type(v, R.id.tv_google_pay_num, "9800000007");
        // On BankDetail, col4 holds the account number and col7 the IFSC, as the read-back checks
        // below show.
        type(v, R.id.col4, "123456789");
        type(v, R.id.col7, "SBIN0001234");
        click(v, R.id.submit);

        // BankDetail keeps no IFSC of its own: it comes back from bankDetails.php.
        waitFor("the details read back", () -> "SBIN0001234".equals(prefs().getString("ifsc", "")));
        assertEquals("ravi@upi", prefs().getString("upi", ""));
        assertEquals("9800000007", prefs().getString("googlePay_no", ""));
        // The account number is also stored in the server's bank row for user 7.
        assertEquals("123456789", server.db.row("bank", "userID", "7").get("AccountNo"));

        Confirm confirm = start(Confirm.class);
        View c = confirm.getWindow().getDecorView();
        // On Confirm, col6 is the bank name. Submitting only that still leaves AccountNo at
        // 123456789 in the bank row.
        type(c, R.id.col6, "State Bank");
        click(c, R.id.submit1);
        waitForToast("Details Confirmed Succesfully");
        assertEquals("State Bank", server.db.row("bank", "userID", "7").get("Bank_Name"));
        assertEquals("123456789", server.db.row("bank", "userID", "7").get("AccountNo"));
    }

    @Test
    public void bankDetailKeepsCityAndPinAndItsClockStopsWithTheScreen() {
        // companySpl.php fails here, yet the Loading dialog must still close and the form must
        // still save.
        server.failing.add("companySpl.php");
        // A controller is kept so the screen can be destroyed at the end for the clock check.
        ActivityController<BankDetail> screen = Robolectric.buildActivity(BankDetail.class).setup();
        View v = screen.get().getWindow().getDecorView();
        waitFor("Loading... closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        // On BankDetail, col6 is the city and col8 the PIN, unlike col6 on Confirm.
        type(v, R.id.col6, "Shillong");
        type(v, R.id.col8, "793001");
        click(v, R.id.submit);
        waitFor("the details saved", () -> "793001".equals(prefs().getString("pin", "")));
        assertEquals("Shillong", prefs().getString("city", ""));
        assertEquals("Shillong", server.db.row("bank", "userID", "7").get("city"));

        // After the city and PIN round trip, the same controller is destroyed and its repeating
        // clock is checked to stop.
        assertClockStopsAtDestroy(screen);
    }

    @Test
    public void confirmKeepsThePasswordOutOfTheUrlAndShowsAFailure() {
        // The signed-in password is stored in preferences. Confirm must send it in a way that
        // leaves every recorded call free of "secret1", while the user's Password still equals it.
        prefs().edit().putString("password", "secret1").commit();
        Confirm screen = start(Confirm.class);
        View v = screen.getWindow().getDecorView();
        type(v, R.id.col4, "123456789");
        click(v, R.id.submit1);
        waitForToast("Details Confirmed Succesfully");
        assertEquals("123456789", server.db.row("bank", "userID", "7").get("AccountNo"));
        assertEquals("secret1", user.get("Password"));
        assertTrue(server.calls.stream().noneMatch(c -> c.contains("secret1")));

        View again = start(Confirm.class).getWindow().getDecorView();
        // host is changed after this Confirm screen has started, pointing at loopback port 1,
        // where no server answers. The failure toast therefore also shows that host is read when
        // submitting.
        prefs().edit().putString("host", "https://127.0.0.1:1/").commit();
        click(again, R.id.submit1);
        waitForToast("Some error occurred, please try again");
    }
}
