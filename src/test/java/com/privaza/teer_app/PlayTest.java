/*
 * Exercises the play screens against the stub server: choosing a draw, placing jodi bids on the
 * 100-box grid and harup house and ending bids, listing and deleting today's bids, and the checks
 * Submit makes before sending. The @Before method signs in user 7 with a copy of user 1's server
 * row and a balance of 1000. It also opens every game all day and seeds the preferences that
 * earlier screens would have saved. Tests read the server's tables and call log to see what was
 * sent, and the shared player map to see balance changes. loaded, submit and newDialog wait for
 * asynchronous work to settle before anything is asserted.
 */
package com.privaza.teer_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Choosing a draw, placing, listing and deleting jodi and harup bids, and the rules Submit applies. */
public class PlayTest extends AppTest {
    /**
     * The same map instance sits in the server's users table, so balance changes made by the
     * server show here, and a test can set the balance directly before a request.
     */
    private Map<String, String> player;

    @Before
    public void openDrawAndPlayer() {
        signedIn("7", "player", "Player One", "9000000007");
        // Copying user 1's row keeps the columns the server reads; userID and Balance are then
        // overwritten for this player.
        player = new LinkedHashMap<>(server.db.user("1"));
        player.put("userID", "7");
        player.put("Balance", "1000");
        server.db.table("users").add(player);
        // Widening every game's window to the whole day keeps the tests independent of the clock;
        // the fractional end covers the last second before midnight.
        for (Map<String, String> game : server.db.table("games")) {
            game.put("startt", "00:00:00");
            game.put("endt", "23:59:59.999999999");
        }
        // what MainActivity saves from company.php, and GameResultAdapter for the chosen draw
        SharedPreferences.Editor edit = prefs().edit();
        // Settings go into the editor first, so any settings key that shares a name with one of
        // the draw keys below is overwritten by the explicit value.
        server.db.settings.forEach(edit::putString);
        edit.putString("gameid", "1").putString("gamename", "SHILLONG FR").putString("PlayStartTime", "12:00 AM")
                .putString("PlayEndTime", "11:59 PM").putString("startt", "00:00:00").putString("endt", "23:59:59")
                .putString("Balance", "1000").commit();
    }

    @Test
    public void choiceShowsTheDrawAndOpensEachPlayOrGoesBack() {
        PlaChoice choice = start(PlaChoice.class);
        // The choice screen's text joins the draw name, the open and close times from
        // PlayStartTime and PlayEndTime, and the button label.
        assertTrue(text(choice), text(choice).contains("SHILLONG FR\nOpen : 12:00 AM | Close : 11:59 PM\nPLAY NOW"));
        choice.findViewById(R.id.play1).performClick();
        assertEquals(Jodi_Play_Activity.class.getName(), nextStarted().getComponent().getClassName());
        start(PlaChoice.class).findViewById(R.id.play2).performClick();
        assertEquals(PlaHarup.class.getName(), nextStarted().getComponent().getClassName());
        // Back from the choice screen starts MainActivity rather than only finishing.
        start(PlaChoice.class).onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With startt and endt both at midnight the window is empty, so the screen reads CLOSED
        // and play1 starts nothing and shows the toast.
        prefs().edit().putString("startt", "00:00:00").putString("endt", "00:00:00").commit();
        choice = start(PlaChoice.class);
        assertTrue(text(choice).contains("CLOSED"));
        choice.findViewById(R.id.play1).performClick();
        assertNull(nextStarted());
        assertEquals("Playing closed today, please comeback tomorrow", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDrawListRowBoundAgainForClosedDrawsOpensNoPlay() {
        // Ending draws 3 and 4 at midnight closes them, while the first row stays open.
        server.db.row("games", "Lottery_Id", "3").put("endt", "00:00:00");
        server.db.row("games", "Lottery_Id", "4").put("endt", "00:00:00");
        PlaGame screen = start(PlaGame.class);
        waitFor("the games", () -> text(screen).contains("KHANAPARA SR"));
        RecyclerView games = screen.findViewById(R.id.RecyclerView);
        RecyclerView.ViewHolder row = games.getChildViewHolder(games.getChildAt(0));
        RecyclerView.Adapter adapter = games.getAdapter();
        // The holder was first bound as an open row; binding it to a closed one must replace the
        // name and the click handlers, or a leftover listener would start a play screen.
        adapter.bindViewHolder(row, 1); // the open SHILLONG row reused for the closed KHANAPARA one
        assertFalse(text(screen), text(screen).contains("SHILLONG"));
        row.itemView.findViewById(R.id.tv_result_1).performClick();
        row.itemView.findViewById(R.id.tv_result_2).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void countdownAtTheCloseGoesBackToTheChoiceOnlyFromAScreenStillOpen() {
        Activity[] finished = {start(Jodi_Play_Activity.class), start(PlaHarup.class)};
        for (Activity screen : finished) {
            // Finished screens must not react when the close time passes.
            screen.finish();
        }
        // destroyed without finishing, as a turn of the device does
        Robolectric.buildActivity(Jodi_Play_Activity.class).setup().destroy();
        Robolectric.buildActivity(PlaHarup.class).setup().destroy();
        // Moving endt to midnight makes any countdown reach the close; two seconds of looper time
        // let it tick.
        prefs().edit().putString("endt", "00:00:00").commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // None of the finished or destroyed screens started PlaChoice.
        assertNull(nextStarted());

        for (Class<? extends Activity> play : List.of(Jodi_Play_Activity.class, PlaHarup.class)) {
            // A live screen, by contrast, starts PlaChoice and finishes itself once the countdown
            // reaches the close.
            Activity screen = start(play);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(PlaChoice.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }

        // a morning close (AM) a second ago, in a zone where it is now 06:00
        TimeZone zone = TimeZone.getDefault();
        // offset is the raw zone offset that makes local time 06:00 now; for example, at 09:00 UTC
        // (6h − 9h) floorMod 24h = 21h, which the next step folds to −3h, giving UTC−3 where it is
        // 06:00.
        long day = Duration.ofDays(1).toMillis(), offset = Math.floorMod(Duration.ofHours(6).toMillis() - System.currentTimeMillis(), day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset < day / 2 ? offset : offset - day), "morning"));
        try {
            // With PlayEndTime 05:59 AM and endt 05:59:59, the close was one second ago in this
            // zone, so each play screen must treat the AM time as already passed.
            prefs().edit().putString("PlayEndTime", "05:59 AM").putString("endt", "05:59:59").commit();
            for (Class<? extends Activity> play : List.of(Jodi_Play_Activity.class, PlaHarup.class)) {
                Activity screen = start(play);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                assertEquals(PlaChoice.class.getName(), nextStarted().getComponent().getClassName());
                assertTrue(screen.isFinishing());
            }
        } finally {
            // The default zone is shared by the whole JVM, so it is restored even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void jodiBidOnTwoNumbersIsPlacedAndListed() {
        PlaChoice choice = start(PlaChoice.class);
        choice.findViewById(R.id.play1).performClick();
        // The Intent from PlaChoice is passed on, so the screen starts as if it had been opened
        // from there.
        Jodi_Play_Activity jodi = loaded(start(Jodi_Play_Activity.class, nextStarted()));
        assertTrue(text(jodi).contains("Not Played Yet"));
        assertEquals(1, shadowOf(box(jodi, 5)).getWatchers().size()); // one, after the grid was bound again for the limits and bids

        box(jodi, 5).setText("10");
        box(jodi, 42).setText("20");
        // The total is the sum of the filled boxes: 10 + 20 = 30.
        assertEquals("30", ((TextView) jodi.findViewById(R.id.total)).getText().toString());
        jodi.findViewById(R.id.submit).performClick();
        waitFor("the bid placed", () -> "Bid Placed Succesfully".equals(ShadowToast.getTextOfLatestToast()));

        List<Map<String, String>> bids = server.db.rows("bids", b -> b.get("userID").equals("7"));
        // Numbers are stored zero-padded to two digits, as 05, and each bid carries draw 1.
        assertEquals("05 10 jodi 1, 42 20 jodi 1", describe(bids, "gameid"));
        // The server took 10 + 20 from 1000, leaving 970.
        assertEquals("970", player.get("Balance"));

        // Reopened, the screen lists today's two bids as serial, number and amount, and the
        // balance saved in preferences catches up with the server.
        jodi = loaded(start(Jodi_Play_Activity.class, nextStarted()));
        RecyclerView list = jodi.findViewById(R.id.RecyclerView_today_played);
        waitFor("today's bids", () -> list.getChildCount() == 2);
        assertTrue(text(jodi).contains("1\n05\n10\n2\n42\n20\n"));
        waitFor("the balance", () -> "970".equals(prefs().getString("Balance", "")));
    }

    @Test
    public void harupHouseAndEndingBidsArePlacedAsTheServerRecordsThem() {
        PlaHarup harup = loaded(start(PlaHarup.class));
        field(harup, R.id.ha3).setText("5");
        field(harup, R.id.hb4).setText("6");
        harup.findViewById(R.id.submit2).performClick();
        // Each filled harup box becomes ten server rows: ha3 gives ten house rows numbered 3 and
        // hb4 ten ending rows numbered 14, 20 in all.
        waitFor("both bids placed", () -> server.db.rows("bids", b -> true).size() == 20);

        List<Map<String, String>> house = server.db.rows("bids", b -> b.get("type").equals("house"));
        List<Map<String, String>> ending = server.db.rows("bids", b -> b.get("type").equals("ending"));
        assertEquals(String.join(", ", Collections.nCopies(10, "3 5 house 7 1")), describe(house, "userID", "gameid"));
        assertEquals(String.join(", ", Collections.nCopies(10, "14 6 ending 7 1")), describe(ending, "userID", "gameid"));
        // All ten house rows share one bidtime.
        assertEquals(1, house.stream().map(b -> b.get("bidtime")).distinct().count());
        // 1000 − 10 × 5 − 10 × 6 = 890.
        assertEquals("890", player.get("Balance"));
    }

    @Test
    public void deletingABidGivesTheCoinsBack() {
        // Starting at 920 makes each refund traceable: 930 after the 05 bid, 980 after the other
        // two jodi bids, 1030 after the house bids.
        player.put("Balance", "920");
        server.db.insert("bids", "userID", "7", "gameid", "1", "type", "jodi", "number", "05", "amount", "10", "bidtime", "1");
        server.db.insert("bids", "userID", "7", "gameid", "1", "type", "jodi", "number", "42", "amount", "20", "bidtime", "1");
        server.db.insert("bids", "userID", "7", "gameid", "1", "type", "jodi", "number", "60", "amount", "30", "bidtime", "1");
        // Ten house rows with one bidtime, shown on the harup screen as ten rows.
        for (int i = 0; i < 10; i++) {
            server.db.insert("bids", "userID", "7", "gameid", "1", "type", "house", "number", "3", "amount", "5", "bidtime", "2");
        }

        Jodi_Play_Activity jodi = loaded(start(Jodi_Play_Activity.class));
        RecyclerView list = jodi.findViewById(R.id.RecyclerView_today_played);
        waitFor("today's jodi bids", () -> list.getChildCount() == 3);
        // Deleting the first row removes the 05 bid and returns its 10: 920 + 10 = 930.
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        confirm();
        waitFor("the list without the deleted bid", () -> list.getChildCount() == 2);
        assertEquals("42 20 jodi, 60 30 jodi", describe(server.db.rows("bids", b -> b.get("type").equals("jodi"))));
        assertEquals("930", player.get("Balance"));
        ((CheckBox) jodi.findViewById(R.id.all_check)).setChecked(true);
        // With all_check set, Delete All removes the 42 and 60 bids: 930 + 20 + 30 = 980.
        jodi.findViewById(R.id.tv_delete_all).performClick();
        confirm();
        waitFor("no jodi bids left", () -> text(jodi).contains("Not Played Yet"));
        assertEquals("980", player.get("Balance"));

        PlaHarup harup = loaded(start(PlaHarup.class));
        RecyclerView harupList = harup.findViewById(R.id.RecyclerView_today_played);
        waitFor("today's harup bids", () -> harupList.getChildCount() == 10);
        // House rows show their number as "3( H )" after the serial.
        assertTrue(text(harup).contains("1\n3( H )\n5\n"));
        // While deleteharup.php is failing, the screen must say No Delete Bid and close its
        // progress dialog.
        server.failing.add("deleteharup.php");
        harupList.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        confirm();
        waitFor("the failure", () -> "No Delete Bid".equals(ShadowToast.getTextOfLatestToast()) && !harup.progressDialog.isShowing());
        server.failing.remove("deleteharup.php");
        // Once the failure is cleared, deleting one house row removes all ten rows of that bidtime
        // and returns 10 × 5 = 50: 980 + 50 = 1030.
        harupList.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        confirm();
        waitFor("the house bid deleted", () -> "Bid Delete Succesfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.db.rows("bids", b -> b.get("type").equals("house")).isEmpty());
        assertEquals("1030", player.get("Balance"));
    }

    @Test
    public void jodiSubmitRulesThatBlockShowTheirDialogAndSendNothing() {
        // A balance of 400 and 450 already played on 03 set up the limits the checks below run
        // into.
        player.put("Balance", "400");
        server.db.insert("bids", "userID", "7", "gameid", "1", "type", "jodi", "number", "03", "amount", "450", "bidtime", "1");
        Jodi_Play_Activity jodi = loaded(start(Jodi_Play_Activity.class));

        // 3 is below the minimum of 5; the message names the number as 03.
        assertEquals("Minimum bid amount is 5 at 03\n\n", message(submit(jodi, 3, "3")));
        // 600 is over jodivalue 500.
        assertEquals("Maximum bid amount is 500 at 03\n", message(submit(jodi, 3, "600")));
        // 450 played today on 03 leaves 50 of jodivalue 500
        RecyclerView capped = submit(jodi, 3, "100").findViewById(R.id.RecyclerView);
        waitFor("the capped box", () -> capped.getChildCount() == 1);
        assertEquals("50", ((TextView) capped.getChildAt(0).findViewById(R.id.cnt3)).getText().toString());
        // Each box is cleared after its check, so it does not trip the next rule.
        box(jodi, 3).setText("");
        // all players together have 4990 of jodiMaxAmount 5000 on 50, fetched again at Submit
        server.db.insert("bids", "userID", "1", "gameid", "1", "type", "jodi", "number", "50", "amount", "4990", "bidtime", "2");
        // 4990 + 20 would pass 5000, so the box shows the 10 still allowed.
        RecyclerView max = submit(jodi, 50, "20").findViewById(R.id.RecyclerView);
        waitFor("the box at its maximum", () -> max.getChildCount() == 1);
        String left = ((TextView) max.getChildAt(0).findViewById(R.id.cnt3)).getText().toString();
        // The pattern allows one or more spaces before 10.
        assertTrue(left, left.matches("You can play more today only +10"));
        box(jodi, 50).setText("");
        // Eleven boxes of 5 trip the box-count rule; submit with an empty amount leaves 03
        // unfilled, so these eleven alone count.
        for (int i = 10; i < 21; i++) {
            box(jodi, i).setText("5");
        }
        assertEquals("Maximum Boxes Reached", title(submit(jodi, 3, "")));
        for (int i = 10; i < 21; i++) {
            box(jodi, i).setText("");
        }
        // 300 + 200 = 500 is over the balance of 400.
        box(jodi, 1).setText("300");
        assertEquals("Insufficient Coins", title(submit(jodi, 2, "200")));
        // None of the blocked submits reached addBid22.php.
        assertFalse(server.calls.toString(), server.calls.stream().anyMatch(c -> c.startsWith("addBid22.php")));
    }

    @Test
    public void harupSubmitRulesThatBlockShowTheirDialogAndSendNothing() {
        player.put("Balance", "400");
        PlaHarup harup = loaded(start(PlaHarup.class));

        field(harup, R.id.ha3).setText("3");
        // A harup box of 3 is below the minimum of 5.
        assertEquals("Minimum bid amount is 5 at 3\n\n", message(submit(harup)));
        // a house box over housingvalue blocks the bid; the ending box is not placed as a house
        field(harup, R.id.ha3).setText("600");
        field(harup, R.id.hb4).setText("5");
        // Toasts are reset so the wait sees this refusal and not an older toast.
        ShadowToast.reset();
        harup.findViewById(R.id.submit2).performClick();
        waitFor("the refusal", () -> "Value exceeded,please input value in range".equals(ShadowToast.getTextOfLatestToast()));
        field(harup, R.id.hb4).setText("");
        // Six filled house boxes trip the house-box limit.
        for (int i : new int[]{R.id.ha0, R.id.ha1, R.id.ha2, R.id.ha3, R.id.ha4, R.id.ha5}) {
            field(harup, i).setText("5");
        }
        assertEquals("Maximum House Boxes Reached", title(submit(harup)));
        for (int i : new int[]{R.id.ha0, R.id.ha4, R.id.ha5}) {
            field(harup, i).setText("");
        }
        // With ha1 25, ha2 20 and ha3 still 600, the amounts alone pass the balance of 400.
        field(harup, R.id.ha1).setText("25");
        field(harup, R.id.ha2).setText("20");
        assertEquals("Insufficient Coin", title(submit(harup)));
        assertFalse(server.calls.toString(), server.calls.stream().anyMatch(c -> c.startsWith("addBid22.php")));
    }

    @Test
    public void serverRefusesAClosedDrawAndAShortBalanceWithItsReason() {
        Jodi_Play_Activity jodi = loaded(start(Jodi_Play_Activity.class));
        // The balance is lowered only on the server after the screen has loaded, so the refusal
        // comes from the server.
        player.put("Balance", "15");
        box(jodi, 7).setText("20");
        jodi.findViewById(R.id.submit).performClick();
        waitFor("the refusal", () -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));

        // Draw 1 is closed on the server while the screen stays open; afterwards no bid is stored
        // and the balance is untouched.
        server.db.row("games", "Lottery_Id", "1").put("endt", "00:00:00");
        player.put("Balance", "1000");
        jodi.findViewById(R.id.submit).performClick();
        waitFor("the refusal", () -> "Bidding is closed for this draw".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.db.table("bids").isEmpty());
        assertEquals("1000", player.get("Balance"));
    }

    @Test
    public void failedLimitsLetTheBidGoAndAFailedBidIsSaidAndNotSentAgain() {
        server.failing.add("maxlimit.php"); // HTTP 500 at the screen's start and again at Submit
        Jodi_Play_Activity jodi = loaded(start(Jodi_Play_Activity.class));
        box(jodi, 5).setText("10");
        jodi.findViewById(R.id.submit).performClick();
        // With the limits unavailable the bid still goes through.
        waitFor("the bid placed", () -> "Bid Placed Succesfully".equals(ShadowToast.getTextOfLatestToast()));
        PlaHarup harup = loaded(start(PlaHarup.class));
        field(harup, R.id.ha3).setText("5");
        harup.findViewById(R.id.submit2).performClick();
        // One filled house box gives ten house rows.
        waitFor("the harup bid placed", () -> server.db.rows("bids", b -> b.get("type").equals("house")).size() == 10);

        server.failing.add("addBid22.php");
        Jodi_Play_Activity again = loaded(start(Jodi_Play_Activity.class));
        PlaHarup harupAgain = loaded(start(PlaHarup.class));
        box(again, 6).setText("10");
        for (String host : new String[]{Utils.BASE_URL, "https://127.0.0.1:1/"}) { // an HTTP 500, then no server at all
            prefs().edit().putString("host", host).commit();
            ShadowToast.reset();
            again.findViewById(R.id.submit).performClick();
            // After each failure the screen must also close its progress dialog and enable Submit
            // again.
            waitFor("the failure", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast())
                    && !again.progressDialog.isShowing() && again.findViewById(R.id.submit).isEnabled());
        }
        field(harupAgain, R.id.ha4).setText("5");
        ShadowToast.reset();
        harupAgain.findViewById(R.id.submit2).performClick();
        waitFor("the failure", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        // With the server restored, waiting a second leaves time for any request sent again to
        // arrive; only the earlier 1 jodi and 10 house rows remain, 11 in all.
        prefs().edit().putString("host", Utils.BASE_URL).commit();
        server.failing.clear();
        long end = System.currentTimeMillis() + 1000;
        waitFor("a second", () -> System.currentTimeMillis() > end);
        assertEquals(11, server.db.table("bids").size()); // the failed bids were not sent again
    }

    @Test
    public void fullBoxesAreDisabled() {
        // Another player's 5000 on 42 fills jodiMaxAmount for that number, and ten house rows of
        // 500 fill house 3.
        server.db.insert("bids", "userID", "1", "gameid", "1", "type", "jodi", "number", "42", "amount", "5000", "bidtime", "1");
        for (int i = 0; i < 10; i++) {
            server.db.insert("bids", "userID", "1", "gameid", "1", "type", "house", "number", "3", "amount", "500", "bidtime", "2");
        }
        // the player's own day on a number full too: jodivalue 500, endingvalue 500 x 10 numbers
        server.db.insert("bids", "userID", "7", "gameid", "1", "type", "jodi", "number", "07", "amount", "500", "bidtime", "3");
        for (int i = 0; i < 10; i++) {
            server.db.insert("bids", "userID", "7", "gameid", "1", "type", "ending", "number", "15", "amount", "500", "bidtime", "4");
        }
        Jodi_Play_Activity jodi = loaded(start(Jodi_Play_Activity.class));
        waitFor("today's bids", () -> ((RecyclerView) jodi.findViewById(R.id.RecyclerView_today_played)).getChildCount() == 1);
        assertFalse(box(jodi, 42).isEnabled());
        assertFalse(box(jodi, 7).isEnabled());
        assertTrue(box(jodi, 41).isEnabled());

        PlaHarup harup = loaded(start(PlaHarup.class));
        waitFor("today's bids", () -> ((RecyclerView) harup.findViewById(R.id.RecyclerView_today_played)).getChildCount() == 10);
        assertFalse(field(harup, R.id.ha3).isEnabled());
        assertFalse(field(harup, R.id.hb5).isEnabled());
        assertTrue(field(harup, R.id.ha2).isEnabled());
        assertTrue(field(harup, R.id.hb3).isEnabled());
    }

    /** Waits for the screen's first limits and today's bids. */
    private <T extends Activity> T loaded(T screen) {
        // Loaded means bidlist.php has been called, the progress dialog is closed, and either the
        // "not played" text or at least one listed bid shows.
        waitFor("limits and bids", () -> server.calls.stream().anyMatch(c -> c.startsWith("bidlist.php"))
                && !(screen instanceof Jodi_Play_Activity ? ((Jodi_Play_Activity) screen).progressDialog : ((PlaHarup) screen).progressDialog).isShowing()
                && ((TextView) screen.findViewById(R.id.no_play)).getText().length()
                + ((RecyclerView) screen.findViewById(R.id.RecyclerView_today_played)).getChildCount() > 0);
        return screen;
    }

    private static EditText box(Jodi_Play_Activity jodi, int number) {
        RecyclerView grid = jodi.findViewById(R.id.RecyclerView);
        // All 100 boxes must be laid out, so the child index equals the number 00 to 99.
        assertEquals(100, grid.getChildCount());
        return grid.getChildAt(number).findViewById(R.id.b_value);
    }

    private static EditText field(PlaHarup harup, int id) {
        return harup.findViewById(id);
    }

    private Dialog submit(Jodi_Play_Activity jodi, int number, String amount) {
        // The dialog showing before the click is kept, so newDialog can wait for a different one.
        Dialog before = ShadowDialog.getLatestDialog();
        box(jodi, number).setText(amount);
        jodi.findViewById(R.id.submit).performClick();
        return newDialog(before, jodi.progressDialog);
    }

    private Dialog submit(PlaHarup harup) {
        Dialog before = ShadowDialog.getLatestDialog();
        harup.findViewById(R.id.submit2).performClick();
        return newDialog(before, harup.progressDialog);
    }

    private static Dialog newDialog(Dialog before, Dialog progress) {
        // The progress dialog is excluded, so only the rule's own alert is returned.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != progress
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return shadowOf((AlertDialog) dialog).getMessage().toString();
    }

    private static String title(Dialog dialog) {
        return shadowOf((AlertDialog) dialog).getTitle().toString();
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Makes sure the dialog being confirmed is the delete confirmation.
        assertTrue(message(dialog).startsWith("Are you sure you want to delete Bid"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** "number amount type [extra]" per bid, in order. */
    private static String describe(List<Map<String, String>> bids, String... extra) {
        StringBuilder out = new StringBuilder();
        for (Map<String, String> bid : bids) {
            // A bid with number 05, amount 10 and type jodi, with gameid 1 as the extra key, gives
            // "05 10 jodi 1"; each bid after the first is preceded by ", ".
            out.append(out.length() == 0 ? "" : ", ").append(bid.get("number")).append(' ').append(bid.get("amount")).append(' ').append(bid.get("type"));
            for (String key : extra) {
                out.append(' ').append(bid.get(key));
            }
        }
        return out.toString();
    }
}
