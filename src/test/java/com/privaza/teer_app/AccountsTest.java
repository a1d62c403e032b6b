/*
 * Drives the sign-up, log-in, MPIN, password-change and profile screens under Robolectric against
 * the stub server. Each test fills EditTexts, clicks buttons, and checks the stub server's
 * database rows, the list of URLs it received, the "label" prefs, toasts, dialogs and the next
 * screen started. The helpers set text directly, read a field's error, wait for the next started
 * screen and match logged calls by prefix. Several tests also check that refused or invalid input
 * starts no screen and reaches no server endpoint.
 */
package com.privaza.teer_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.CheckBox;

import com.privaza.teer_app.Login.Change_PassWord_Activity;
import com.privaza.teer_app.Login.Login_Activity;
import com.privaza.teer_app.Login.Login_Activity_MPIN;
import com.privaza.teer_app.Login.Register;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Sign-up with OTP, log-in, MPIN and password change, through the screens and the stub server. */
public class AccountsTest extends AppTest {

    /**
     * Sets the text directly without key events; any text watchers on the field still run.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the field's error text, or null when no error is set.
     */
    static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /** Waits for the screen the app opens next. */
    static Intent started() {
        // A one-element array lets the lambda keep the intent, because a captured local must be
        // effectively final. nextStarted removes the intent it returns from Robolectric's queue,
        // so polling waits until the screen is actually started.
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /**
     * Prefix match over every URL the stub server logged; for example "Login.php?" matches any
     * Login.php call that has a query string.
     */
    private boolean called(String name) {
        return server.calls.stream().anyMatch(c -> c.startsWith(name));
    }

    private Register fillRegister(String name, String phone) {
        // The host is set before the screen starts, so every call the screen makes goes to the
        // stub server.
        prefs().edit().putString("host", Utils.BASE_URL).commit();
        Register a = start(Register.class);
        type(a, R.id.col1, name);
        type(a, R.id.col3, phone);
        // The password "secret1" and the MPIN "4321" pass the length checks that
        // formChecksBlockSending exercises.
        type(a, R.id.col4, "secret1");
        type(a, R.id.tv_mpin, "4321");
        return a;
    }

    @Test
    public void registrationWithOtpReachesLogInAndTheServerHoldsTheUser() {
        // The space and "&" in the name test both how it is stored and how the username is derived
        // from it.
        Register a = fillRegister("Ravi & Kumar", "9876500001");
        waitFor("the referral link", () -> a.findViewById(R.id.tv_have_refral).isShown());
        a.findViewById(R.id.tv_have_refral).performClick();
        type(a, R.id.col6, "ADMIN1");

        a.findViewById(R.id.sendotp).performClick();
        // The send-OTP click first shows a confirmation dialog; the request goes out only after
        // its positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the OTP part", () -> a.findViewById(R.id.verifypart).isShown());
        // The OTP step replaces the first form part rather than being added below it.
        assertFalse(a.findViewById(R.id.firstpart).isShown());
        type(a, R.id.col11, "123456");
        a.findViewById(R.id.register).performClick();

        assertEquals(Login_Activity.class.getName(), started().getComponent().getClassName());
        Map<String, String> user = server.db.row("users", "PhoneNo", "9876500001");
        assertEquals("Ravi & Kumar", user.get("Name"));
        // The username is the name with its space removed.
        assertEquals("Ravi&Kumar", user.get("Username"));
        assertEquals("secret1", user.get("Password"));
        // No logged URL contains the password or the MPIN, although both reach the users row.
        assertTrue(server.calls.stream().noneMatch(c -> c.contains("secret1") || c.contains("4321")));
        assertEquals("4321", user.get("mpin"));
        assertEquals("ADMIN1", user.get("referral"));
        assertEquals("0", user.get("Balance"));
        assertEquals("1", user.get("active"));
        // The new row's userID is set equal to its id.
        assertEquals(user.get("id"), user.get("userID"));
        assertFalse(user.get("ownrefcode").isEmpty());
    }

    @Test
    public void skippingTheOtpRegistersAfterThePhoneCheck() {
        Register a = fillRegister("Skip Per", "9876500004");
        a.findViewById(R.id.sendotp).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the OTP part", () -> a.findViewById(R.id.skip_otp).isShown());
        a.findViewById(R.id.skip_otp).performClick();

        assertEquals(Login_Activity.class.getName(), started().getComponent().getClassName());
        // The name is sent without its space: "Skip Per" becomes "SkipPer".
        assertTrue(called("skipverifyphone.php?a=9876500004&b=SkipPer"));
        assertEquals("4321", server.db.row("users", "PhoneNo", "9876500004").get("mpin"));
    }

    @Test
    public void takenPhoneOrNameOrUnknownReferralCodeRegistersNobody() {
        // 9000000001 is the phone of the seeded admin user that the log-in tests use.
        Register a = fillRegister("Someone New", "9000000001");
        a.findViewById(R.id.sendotp).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the taken-phone dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "This Phone No. already registered in our system, pls login with this number.".equals(shadowMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the taken-phone dialog sends the user to the log-in screen.
        assertEquals(Login_Activity.class.getName(), started().getComponent().getClassName());

        // "ad min" collides with the existing "admin" once the space is dropped.
        Register b = fillRegister("ad min", "9876500003");
        b.findViewById(R.id.sendotp).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the taken-name dialog", () -> "This Name already registered in our App. Try with another Name".equals(shadowMessage()));
        assertFalse(b.findViewById(R.id.verifypart).isShown());

        Register c = fillRegister("New Person", "9876500005");
        waitFor("the referral link", () -> c.findViewById(R.id.tv_have_refral).isShown());
        c.findViewById(R.id.tv_have_refral).performClick();
        type(c, R.id.col6, "NOSUCH1");
        c.findViewById(R.id.sendotp).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the OTP part", () -> c.findViewById(R.id.verifypart).isShown());
        type(c, R.id.col11, "123456");
        c.findViewById(R.id.register).performClick();
        waitFor("the refusal", () -> "Invalid Referral Code".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the form returns to its first part.
        assertTrue(c.findViewById(R.id.firstpart).isShown());
        // Only the seeded user remains, so none of the three attempts added a row.
        assertEquals(1, server.db.table("users").size());
    }

    @Test
    public void aFailedPhoneCheckClosesTheWaitingDialog() {
        // The stub server is made to fail this endpoint.
        server.failing.add("verifymobile.php");
        Register a = fillRegister("Ravi Kumar", "9876500001");
        a.findViewById(R.id.sendotp).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Some error occurr please try again");
        // The waiting dialog must be closed even when the request fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void profileIsSavedWithThePasswordOutOfTheUrlAFailureIsShownAndTheClockStops() {
        signedIn("1", "admin", "Admin", "9000000001");
        prefs().edit().putString("password", "admin123").commit();
        MyProfile a = start(MyProfile.class);
        type(a, R.id.col4, "123456789");
        a.findViewById(R.id.submit2).performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("123456789", server.db.row("bank", "userID", "1").get("AccountNo"));
        // The stored password does not appear in any logged URL.
        assertTrue(server.calls.stream().noneMatch(c -> c.contains("admin123")));

        ActivityController<MyProfile> b = Robolectric.buildActivity(MyProfile.class).setup();
        // The host is changed after screen b is set up and points at port 1 on localhost, so
        // submit1's request cannot connect.
        prefs().edit().putString("host", "https://127.0.0.1:1/").commit();
        b.get().findViewById(R.id.submit1).performClick();
        waitForToast("Some error occurred, please try again");
        assertClockStopsAtDestroy(b);
    }

    private static String shadowMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(org.robolectric.Shadows.shadowOf(d).getMessage());
    }

    @Test
    public void logInStoresTheUserAndMpinAndSplashThenOpensTheMpinScreen() {
        start(Splash.class);
        // Without stored log-in prefs, Splash opens the log-in screen; that same intent is then
        // used to start it.
        Intent next = nextStarted();
        assertEquals(Login_Activity.class.getName(), next.getComponent().getClassName());
        Login_Activity a = start(Login_Activity.class, next);

        type(a, R.id.col1, "9000000001");
        type(a, R.id.col2, "wrong-one");
        a.findViewById(R.id.login).performClick();
        waitFor("the refusal", () -> "Invalid Phone No. or Password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused log-in starts no screen.
        assertNull(nextStarted());

        type(a, R.id.col2, "admin123");
        a.findViewById(R.id.login).performClick();
        Intent splash = started();
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        assertEquals("1", prefs().getString("userID", ""));
        assertEquals("admin", prefs().getString("Username", ""));
        assertEquals("admin123", prefs().getString("password", ""));
        assertEquals("9000000001", prefs().getString("Phone", ""));
        assertEquals("ADMIN1", prefs().getString("ownrefcode", ""));
        // The MPIN comes from the server's answer, because the test never stored it.
        assertEquals("1111", prefs().getString("mpin", ""));
        assertEquals("true", prefs().getString("Logged", ""));
        // No Login.php call carries a query string, so the phone and password are not sent in the
        // URL.
        assertFalse(called("Login.php?"));

        // With "Logged" now "true", Splash leads to the MPIN screen instead of the log-in screen.
        start(Splash.class, splash);
        assertEquals(Login_Activity_MPIN.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void rightMpinOpensTheHomeScreenAndAWrongOneIsRefused() {
        signedIn("1", "admin", "Admin", "9000000001");
        prefs().edit().putString("mpin", "1111").commit();
        Login_Activity_MPIN a = start(Login_Activity_MPIN.class);

        type(a, R.id.col1, "2222");
        a.findViewById(R.id.login).performClick();
        // No wait is needed: the MPIN is compared with the stored pref on the main thread, with no
        // call to the server.
        assertEquals("Incorrect MPIN", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        a.findViewById(R.id.forgot).performClick();
        AlertDialog forgot = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) forgot.findViewById(R.id.col1)).setText("9000000001");
        ((EditText) forgot.findViewById(R.id.col2)).setText("admin123");
        forgot.findViewById(R.id.lyt_action).performClick();
        // signedIn does not store a password, so the first attempt fails to match.
        assertEquals("Incorrect Phone Number And Password", ShadowToast.getTextOfLatestToast());
        prefs().edit().putString("password", "admin123").commit();
        forgot.findViewById(R.id.lyt_action).performClick();
        // Once phone and password match the prefs, the dialog's message is the stored MPIN.
        assertEquals("1111", shadowMessage());

        type(a, R.id.col1, "1111");
        a.findViewById(R.id.login).performClick();
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The home screen is opened with the "n" extra set to "n_show", and the static login flag
        // is set.
        assertEquals("n_show", next.getStringExtra("n"));
        assertTrue(Utils.isLogin);
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() {
        signedIn("1", "admin", "Admin", "9000000001");
        prefs().edit().putString("password", "admin123").commit();
        Change_PassWord_Activity a = start(Change_PassWord_Activity.class);

        type(a, R.id.col1, "not-it");
        type(a, R.id.col2, "newpass1");
        type(a, R.id.col3, "newpass1");
        a.findViewById(R.id.submit).performClick();
        waitFor("the refusal", () -> "Old Password Not Matched".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong old password leaves the server's row unchanged.
        assertEquals("admin123", server.db.user("1").get("Password"));

        type(a, R.id.col1, "admin123");
        a.findViewById(R.id.submit).performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("newpass1", server.db.user("1").get("Password"));
        assertEquals("newpass1", prefs().getString("password", ""));
        // No changepassword.php call carries a query string.
        assertFalse(called("changepassword.php?"));
    }

    @Test
    public void formChecksBlockSending() {
        Register a = fillRegister("", "");
        // Each row is name, phone, password, MPIN, the field expected to hold the error, and its
        // message; for example "5876500001" starts with 5 and is refused, and the nine-digit
        // "987650000" is too short.
        Object[][] cases = {
                {"", "9876500001", "secret1", "4321", R.id.col1, "Please enter full name"},
                {"Ravi", "5876500001", "secret1", "4321", R.id.col3, "Wrong phone no."},
                {"Ravi", "987650000", "secret1", "4321", R.id.col3, "Enter min 10 numbers"},
                {"Ravi", "9876500001", "short", "4321", R.id.col4, "Enter min 6 characters"},
                {"Ravi", "9876500001", "secret1", "", R.id.tv_mpin, "Please enter number"},
                {"Ravi", "9876500001", "secret1", "432", R.id.tv_mpin, "Enter 4 digit number"},
        };
        for (Object[] c : cases) {
            // Old errors are cleared first so that one left by an earlier case cannot satisfy this
            // case's assertion.
            for (int id : new int[]{R.id.col1, R.id.col3, R.id.col4, R.id.tv_mpin}) {
                ((EditText) a.findViewById(id)).setError(null);
            }
            type(a, R.id.col1, (String) c[0]);
            type(a, R.id.col3, (String) c[1]);
            type(a, R.id.col4, (String) c[2]);
            type(a, R.id.tv_mpin, (String) c[3]);
            a.findViewById(R.id.sendotp).performClick();
            assertEquals(c[5], error(a, (Integer) c[4]));
        }
        // The last case left the MPIN as "432", so it is reset to make every other field valid
        // before testing the referral code.
        type(a, R.id.tv_mpin, "4321");
        waitFor("the referral link", () -> a.findViewById(R.id.tv_have_refral).isShown());
        a.findViewById(R.id.tv_have_refral).performClick();
        type(a, R.id.col6, "ABC");
        a.findViewById(R.id.sendotp).performClick();
        assertEquals("Please enter valid code", error(a, R.id.col6));
        type(a, R.id.col6, "");
        ((CheckBox) a.findViewById(R.id.checkBox)).setChecked(false);
        a.findViewById(R.id.sendotp).performClick();
        assertEquals("Please read and accept our terms and privacy policy", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The log-in checks run with both fields empty, then with only the phone filled.
        Login_Activity login = start(Login_Activity.class);
        login.findViewById(R.id.login).performClick();
        assertEquals("Please Enter Valid Phone Number", error(login, R.id.col1));
        type(login, R.id.col1, "9000000001");
        login.findViewById(R.id.login).performClick();
        assertEquals("Please Enter Password", error(login, R.id.col2));

        signedIn("1", "admin", "Admin", "9000000001");
        Login_Activity_MPIN mpin = start(Login_Activity_MPIN.class);
        mpin.findViewById(R.id.login).performClick();
        assertEquals("Please Enter Valid MPIN", error(mpin, R.id.col1));

        Change_PassWord_Activity pw = start(Change_PassWord_Activity.class);
        type(pw, R.id.col1, "admin123");
        type(pw, R.id.col2, "newpass1");
        type(pw, R.id.col3, "newpass2");
        pw.findViewById(R.id.submit).performClick();
        assertEquals("Password Not Matched", error(pw, R.id.col3));

        // A condition that is always true idles the main looper once, so any posted work runs
        // before the call log is checked.
        waitFor("the screens' own calls", () -> true);
        // None of these invalid forms reached any of the three endpoints.
        assertFalse(called("verifymobile.php") || called("Login.php") || called("changepassword.php"));
        assertNull(nextStarted());
    }
}
