/*
 * Tests the home screen and the screens it opens: balances, today's games, the side menu built
 * from the server's menu rows, admin-only entries, logout, exit, the version check, sharing,
 * notifications and the play list. user() and note() add rows to server.db the way the app's own
 * screens would store them. menu() and tap() work on the navigation RecyclerView's laid-out
 * children by title. Each test starts a screen, waits on visible text or preferences filled by
 * asynchronous loads, and checks the intent started next.
 */
package com.privaza.teer_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privaza.teer_app.Admin.Add_Notification_Activity;
import com.privaza.teer_app.Admin.Add_Result_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeTest extends AppTest {

    /** Signs in a user the server knows, with these balances. */
    static void user(AppTest test, String userID, String balance, String withdrawable) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("userID", userID);
        row.put("Name", "Ravi Kumar");
        row.put("Username", "ravi" + userID);
        // The phone is "900000000" plus the id, so user "7" shows as 9000000007.
        row.put("PhoneNo", "900000000" + userID);
        row.put("Balance", balance);
        row.put("WithdrawBalance", withdrawable);
        row.put("active", "1");
        row.put("ownrefcode", "RAVI" + userID);
        test.server.db.table("users").add(row);
        signedIn(userID, "ravi" + userID, "Ravi Kumar", "900000000" + userID);
        prefs().edit().putString("ownrefcode", "RAVI" + userID).commit();
    }

    /** A notification for a user or for "ALL", stored as the admin screen stores it. */
    static void note(AppTest test, String target, String title, String message) {
        // insert assigns a generated id. That id is moved to nid, and id is overwritten with the
        // recipient, "ALL" or a userID.
        Map<String, String> row = test.server.db.insert("notifications", "title", title, "message", message);
        row.put("nid", row.get("id"));
        row.put("id", target);
    }

    /** Game 1 open all day, the others closed. */
    private void openOnlyFirstGame() {
        // Every game starts at midnight. Only Lottery_Id 1 ends at 23:59:59, and the others end at
        // 00:00:00, so their window is empty.
        for (Map<String, String> game : server.db.table("games")) {
            game.put("startt", "00:00:00");
            game.put("endt", game.get("Lottery_Id").equals("1") ? "23:59:59" : "00:00:00");
        }
    }

    /**
     * The menu loads asynchronously, so callers get the home screen only once at least one entry
     * is laid out.
     */
    private static MainActivity homeWithMenu() {
        MainActivity home = start(MainActivity.class);
        waitFor("the side menu", () -> !menu(home).isEmpty());
        return home;
    }

    /**
     * getChildCount counts only the rows currently attached, not every adapter item, so entries
     * never laid out would be missed.
     */
    private static List<String> menu(MainActivity home) {
        RecyclerView nav = home.findViewById(R.id.navigation_rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < nav.getChildCount(); i++) {
            names.add(((TextView) nav.getChildAt(i).findViewById(R.id.navigation_title)).getText().toString());
        }
        return names;
    }

    /**
     * Clicks the first laid-out row whose title matches exactly, and fails the test if there is
     * none.
     */
    private static void tap(MainActivity home, String entry) {
        RecyclerView nav = home.findViewById(R.id.navigation_rv);
        for (int i = 0; i < nav.getChildCount(); i++) {
            View row = nav.getChildAt(i);
            if (((TextView) row.findViewById(R.id.navigation_title)).getText().toString().equals(entry)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void homeShowsTheUserBalancesAndTodaysGamesInPairsAndRefreshReloads() {
        user(this, "7", "250", "40");
        // The password contains a space and an ampersand. The check on company.php below expects
        // the bare endpoint name, with no query string.
        prefs().edit().putString("password", "pass word&1").commit();
        openOnlyFirstGame();
        // The result 45 for game 2 must appear on the home screen even though that game is closed.
        server.db.insert("results", "gameid", "2", "value", "45");

        MainActivity home = start(MainActivity.class);
        waitFor("the games", () -> text(home).contains("KHANAPARA SR"));

        String text = text(home);
        assertTrue(text, text.contains("Ravi Kumar") && text.contains("9000000007"));
        assertTrue(text, text.contains("250") && text.contains("40"));
        assertTrue(text, text.contains("SHILLONG FR") && text.contains("45") && text.contains("Welcome!"));
        RecyclerView games = home.findViewById(R.id.game_result_RV);
        // Two games are shown even though only game 1 is open.
        assertEquals(2, games.getAdapter().getItemCount());
        waitFor("the settings", () -> prefs().getString("DISCLAIMER", "").startsWith("Play responsibly"));
        assertEquals("5000", prefs().getString("jodiMaxAmount", ""));
        assertEquals("1", prefs().getString("payment_method", ""));
        // the password goes in the form, not in the address
        assertTrue(server.calls.toString(), server.calls.contains("company.php"));

        // The server balance changes behind the screen. Only the refresh icon should bring 300
        // into view and reload the games.
        server.db.user("7").put("Balance", "300");
        home.findViewById(R.id.icon_ref).performClick();
        waitFor("the new balance", () -> text(home).contains("300"));
        waitFor("the games again", () -> text(home).contains("KHANAPARA SR"));
        assertEquals(2, games.getAdapter().getItemCount());

        // an open draw opens the bid screen for that draw
        games.getChildAt(0).findViewById(R.id.LL_Play_1).performClick();
        assertEquals(PlaChoice.class.getName(), started(nextStarted()));
        // Opening the draw stores its gameid and closing time in preferences for the bid screen.
        assertEquals("1", prefs().getString("gameid", ""));
        assertEquals("23:59:59", prefs().getString("endt", ""));
    }

    @Test
    public void quickTilesAndTheBellOpenTheirScreens() {
        user(this, "7", "0", "0");
        MainActivity home = start(MainActivity.class);
        // The WhatsApp number is written after the screen starts, so the second tile must read it
        // at click time. The link prefixes it with 91.
        prefs().edit().putString("comp_whatsapp", "9876543210").commit();

        home.findViewById(R.id.nav1).performClick();
        assertEquals(Offers.class.getName(), started(nextStarted()));
        home.findViewById(R.id.nav2).performClick();
        assertEquals("https://wa.me/919876543210?text=Hello Admin,", nextStarted().getData().toString());
        home.findViewById(R.id.nav3).performClick();
        assertEquals(PlaGame.class.getName(), started(nextStarted()));
        home.findViewById(R.id.nav4).performClick();
        assertEquals(BuyCoin.class.getName(), started(nextStarted()));
        home.findViewById(R.id.noti_img).performClick();
        assertEquals(UserNotification_Activity.class.getName(), started(nextStarted()));
    }

    @Test
    public void theMenuShowsTheServersRowsAndAnEntryOpensItsScreen() {
        user(this, "7", "0", "0");
        // A controller is kept so the finished home screen can be paused, stopped and destroyed
        // later.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = screen.get();
        waitFor("the side menu", () -> !menu(home).isEmpty());

        // User 7 is not the admin, so the expected menu is every server row in table order minus
        // Add Result and Add Notification.
        List<String> expected = new ArrayList<>();
        for (Map<String, String> row : server.db.table("menu")) {
            if (!row.get("link").equals("Add Result") && !row.get("link").equals("Add Notification")) {
                expected.add(row.get("name"));
            }
        }
        assertEquals(expected, menu(home));

        tap(home, "Offers");
        assertEquals(Offers.class.getName(), started(nextStarted()));
        assertTrue(home.isFinishing());
        // once the finished home is destroyed, its live-result label stops blinking
        screen.pause().stop().destroy();
        // The flag is captured after destroy. If 300 ms of main-looper time leaves it unchanged,
        // no blink callback still runs.
        boolean blink = home.blink;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(blink, home.blink);
    }

    @Test
    public void onlyTheAdminGetsAddResultAndAddNotification() {
        // Signing in as userID 1 is what adds the two admin entries to the menu.
        signedIn("1", "admin", "Admin", "9000000001");
        MainActivity home = homeWithMenu();

        assertTrue(menu(home).contains("Add Result"));
        tap(home, "Add Notification");
        assertEquals(Add_Notification_Activity.class.getName(), started(nextStarted()));
        tap(home, "Add Result");
        assertEquals(Add_Result_Activity.class.getName(), started(nextStarted()));
    }

    @Test
    public void logoutClearsTheUserButTheContactAndOpensSplash() {
        user(this, "7", "0", "0");
        MainActivity home = homeWithMenu();
        // Waiting for DISCLAIMER makes sure the settings are saved before logout, so the one-key
        // check also proves they were cleared.
        waitFor("the settings", () -> prefs().contains("DISCLAIMER"));

        tap(home, "Logout");

        assertEquals(Splash.class.getName(), started(nextStarted()));
        assertTrue(home.isFinishing());
        // Logout leaves exactly one preference, the contact number.
        assertEquals(1, prefs().getAll().size());
        assertEquals("9876543210", prefs().getString("comp_whatsapp", ""));
    }

    @Test
    public void exitAndBackCloseTheApp() {
        user(this, "7", "0", "0");
        MainActivity home = homeWithMenu();
        // Back only asks. The negative button keeps the screen, while the Exit entry finishes it
        // directly.
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You Sure You Want To Exit...?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        tap(home, "Exit");
        assertTrue(home.isFinishing());

        MainActivity again = homeWithMenu();
        again.onBackPressed();
        // Confirming exit finishes the screen but keeps userID, so exiting does not sign the user
        // out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
        assertTrue(prefs().contains("userID"));
    }

    @Test
    public void aNewerAppVersionOnTheServerOpensTheUpdateScreen() {
        user(this, "7", "0", "0");
        start(MainActivity.class);
        // With the server's appVersion at "6" nothing is started. Raising it to "7" makes the next
        // home start open Update_Screen_Activity.
        waitFor("the settings", () -> prefs().getString("appVersion", "").equals("6"));
        assertNull(nextStarted());

        server.db.settings.put("appVersion", "7");
        start(MainActivity.class);
        waitFor("the settings", () -> prefs().getString("appVersion", "").equals("7"));
        assertEquals(Update_Screen_Activity.class.getName(), started(nextStarted()));
    }

    @Test
    public void shareCopiesTheReferralCodeIntoTheMessage() {
        user(this, "7", "0", "0");
        server.db.settings.put("appUrl", "https://teer.example/app");
        MainActivity home = homeWithMenu();
        // The share text takes appUrl from preferences, so the test waits until the server value
        // has been copied there.
        waitFor("the settings", () -> prefs().getString("appUrl", "").startsWith("https"));

        tap(home, "Share");

        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("RAVI7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Referral Code Copied Succesfully", ShadowToast.getTextOfLatestToast());
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Now you can earn from HOME. 100% Safe and secure App, Install the app, Register with applying my referral code | : RAVI7"
                + "  and earn more.\n\nDownload Link : https://teer.example/app", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void nShowPostsTheNotificationsSentToAll() {
        user(this, "7", "0", "0");
        note(this, "ALL", "Holiday", "No draw on Sunday");
        note(this, "7", "Your coins", "100 coins added");
        note(this, "8", "Other user", "Not for you");

        // The extra n = "n_show" makes home post a system notification. Of the three rows, only
        // the one addressed to "ALL" is posted.
        MainActivity home = start(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("n", "n_show"));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        waitFor("the games", () -> text(home).contains("KHANAPARA SR"));

        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Holiday", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("No draw on Sunday", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void theNotificationsScreenListsTheUsersOwnAndTheAllRows() {
        user(this, "7", "0", "0");
        note(this, "ALL", "Holiday", "No draw on Sunday");
        note(this, "7", "Your coins", "100 coins added");
        note(this, "8", "Other user", "Not for you");

        // The list holds the user's own row and the "ALL" row, each dated with Db.today(). Rows
        // for user 8 are left out, and the delete-all control stays hidden.
        UserNotification_Activity screen = start(UserNotification_Activity.class);
        waitFor("the list", () -> text(screen).contains("Your coins"));

        String text = text(screen);
        assertTrue(text, text.contains("Holiday") && text.contains("No draw on Sunday") && text.contains(Db_today()));
        assertFalse(text, text.contains("Other user") || text.contains("Loading"));
        assertFalse(screen.findViewById(R.id.tv_delete_all).isShown());
    }

    @Test
    public void aUserWithoutNotificationsIsToldSo() {
        user(this, "7", "0", "0");
        // The only notification belongs to user 8, so user 7 gets the empty-list message.
        note(this, "8", "Other user", "Not for you");

        UserNotification_Activity screen = start(UserNotification_Activity.class);
        waitFor("the answer", () -> text(screen).contains("No Notifications Yet"));
    }

    @Test
    public void thePlayScreenListsTodaysGamesAndOpensOnlyAnOpenDraw() {
        user(this, "7", "0", "0");
        openOnlyFirstGame();

        PlaGame screen = start(PlaGame.class);
        waitFor("the games", () -> text(screen).contains("KHANAPARA SR"));
        RecyclerView games = screen.findViewById(R.id.RecyclerView);
        // Each row holds two draws of one place. In row 0, the _1 views are SHILLONG FR (open) and
        // the _2 views SHILLONG SR (closed).
        assertEquals(2, games.getChildCount());
        String text = text(screen);
        assertTrue(text, text.contains("SHILLONG\nSHILLONG FR\n06:00 AM - 03:30 PM\nOpen\nPLAY NOW"));
        assertTrue(text, text.contains("SHILLONG SR\n06:00 AM - 04:30 PM\nPlaying closed today, please comeback tomorrow\nCLOSED"));

        // Tapping the closed draw only shows the toast and starts nothing. Tapping the open one
        // stores its name, opens PlaChoice and finishes the list.
        games.getChildAt(0).findViewById(R.id.img_status_2).performClick();
        assertEquals("Playing closed today, please comeback tomorrow", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        games.getChildAt(0).findViewById(R.id.tv_result_1).performClick();
        assertEquals(PlaChoice.class.getName(), started(nextStarted()));
        assertEquals("SHILLONG FR", prefs().getString("gamename", ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAUsernameTheMenuHasOnlyShareLogoutAndExitInOrder() {
        // Share is moved to the end of the table, yet the expected list starts with Share, so the
        // table order alone does not decide the menu order.
        Map<String, String> share = server.db.row("menu", "link", "Share");
        server.db.table("menu").remove(share);
        server.db.table("menu").add(share);
        // No user is signed in, only the hosts are set. The wallet card must stay hidden, and only
        // the three entries may appear.
        prefs().edit().putString("host", Utils.BASE_URL).putString("host2", Utils.BASE_URL).commit();

        MainActivity home = homeWithMenu();

        assertEquals(List.of("Share", "Logout", "Exit"), menu(home));
        assertFalse(home.findViewById(R.id.wallet_card).isShown());
    }

    /**
     * Today's date in the same form the server stores, used to match the dates on the notification
     * rows.
     */
    private static String Db_today() {
        return stubserver.Db.today();
    }
}
