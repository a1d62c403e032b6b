/*
 * Checks result posting and payout, deleting a result, and the result, win, winner, play-history
 * and rate screens against the stub server. Helpers insert users and bids straight into the
 * server's tables, and get calls its PHP endpoints over HTTP with OkHttp, outside the app.
 * homeGames stores the games list in preferences for the result screens to read, so it runs before
 * they start. row and collect flatten a row on screen into its texts joined by "|", skipping
 * hidden views, empty texts and the FR and SR labels. Expected amounts are traced from bid amounts
 * and rates in each test.
 */
package com.privaza.teer_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privaza.teer_app.Admin.Add_Result_Activity;
import com.privaza.teer_app.Play_History.Play_History_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ResultsTest extends AppTest {
    /**
     * ISO yyyy-MM-dd, the form of the add_date values set below.
     */
    private static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    @Test
    public void adminPostsResultAndWinningBidsArePaidAtTheirRates() throws IOException {
        Map<String, String> ravi = user("7", "ravi");
        bid("7", "1", "jodi", "45", "10");   // wins 10 x 80
        bid("7", "1", "house", "4", "5");    // wins 5 x 9
        bid("7", "1", "ending", "15", "3");  // ending 5: wins 3 x 9
        bid("7", "1", "jodi", "54", "20");   // loses
        bid("7", "1", "ending", "14", "2");  // loses
        bid("7", "2", "jodi", "45", "50");   // another draw: not settled
        bid("7", "1", "jodi", "45", "40").put("add_date", YESTERDAY + " 10:00:00"); // yesterday's bid: not settled
        signedIn("1", "admin", "Admin", "9000000001");
        homeGames();
        Add_Result_Activity screen = start(Add_Result_Activity.class);
        waitFor("the empty list", () -> text(screen).contains("No Results Yet"));

        ((EditText) screen.findViewById(R.id.tv_result)).setText("4");
        // A one-digit result is refused on the device, before any request is sent.
        screen.findViewById(R.id.btn_add_result).performClick();
        assertEquals("Enter a two-digit result", ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls.stream().noneMatch(c -> c.startsWith("addResult.php")));
        ((EditText) screen.findViewById(R.id.tv_result)).setText("45");
        screen.findViewById(R.id.btn_add_result).performClick();
        RecyclerView list = screen.findViewById(R.id.RecyclerView);
        waitFor("the posted result", () -> list.getChildCount() == 1);

        assertEquals("Result Added", ShadowToast.getTextOfLatestToast());
        assertEquals(day(LocalDate.now()) + "|45", row(list.getChildAt(0)));
        // 100 + 800 + 45 + 27 = 972.
        assertEquals(100 + 800 + 45 + 27, num(ravi, "Balance"));
        // The winnings also go into WithdrawBalance, which starts at 0.
        assertEquals(800 + 45 + 27, num(ravi, "WithdrawBalance"));
        assertEquals(3, server.db.table("wins").size());
        assertEquals("jodi/45/10/800", win(0));
        assertEquals("house/4/5/45", win(1));
        assertEquals("ending/15/3/27", win(2));
        // PlaGame.php now gives draw 1 the result 45 and active 0, while draw 2 still shows wait.
        JsonArray home = JsonParser.parseString(trim(get("PlaGame.php"))).getAsJsonArray();
        assertEquals("45", home.get(0).getAsJsonObject().get("Result").getAsString());
        assertEquals("0", home.get(0).getAsJsonObject().get("active").getAsString());
        assertEquals("wait", home.get(1).getAsJsonObject().get("Result").getAsString());

        // a second result for the same draw is refused and pays nothing more
        ((EditText) screen.findViewById(R.id.tv_result)).setText("54");
        screen.findViewById(R.id.btn_add_result).performClick();
        waitFor("the refusal", () -> "The result of this draw is already posted".equals(ShadowToast.getTextOfLatestToast()));
        // 100 + 872 = 972, unchanged from the first payout.
        assertEquals(100 + 872, num(ravi, "Balance"));
        assertEquals(1, server.db.table("results").size());
    }

    @Test
    public void adminDeletesAResultAndItsWinsAreTakenBack() throws IOException {
        Map<String, String> ravi = user("7", "ravi");
        bid("7", "1", "jodi", "45", "10");
        // c names the poster: 7 is refused and 1 is accepted.
        assertEquals("{\"status\":\"Only the admin can post results\"}", get("addResult.php?a=1&b=45&c=7"));
        assertEquals("{\"status\":\"true\"}", get("addResult.php?a=1&b=45&c=1"));
        // The winning 10 on jodi 45 pays 10 × 80 = 800, so 100 becomes 900.
        assertEquals(900, num(ravi, "Balance"));
        String id = server.db.table("results").get(0).get("id");
        // A delete by user 7 is refused too, leaving the row for the screen to remove.
        assertEquals("{\"status\":\"Only the admin can delete results\"}", get("deleteResult.php?a=" + id + "&b=7"));
        signedIn("1", "admin", "Admin", "9000000001");
        homeGames();
        Add_Result_Activity screen = start(Add_Result_Activity.class);
        RecyclerView list = screen.findViewById(R.id.RecyclerView);
        waitFor("the result row", () -> list.getChildCount() == 1);

        // Confirming the delete removes the result and its win, so the balance goes back to 100
        // and WithdrawBalance to 0.
        list.getChildAt(0).findViewById(R.id.tv_delete_all).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the row to go", () -> list.getChildCount() == 0 && text(screen).contains("No Results Yet"));

        assertEquals("Result Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(server.db.table("results").isEmpty());
        assertTrue(server.db.table("wins").isEmpty());
        assertEquals(100, num(ravi, "Balance"));
        assertEquals(0, num(ravi, "WithdrawBalance"));
    }

    @Test
    public void adminListShowsAResultWithoutAValue() throws IOException {
        // A result row with an empty value still lists, showing only its date.
        server.db.insert("results", "gameid", "1", "value", "");
        signedIn("1", "admin", "Admin", "9000000001");
        homeGames();
        Add_Result_Activity screen = start(Add_Result_Activity.class);
        RecyclerView list = screen.findViewById(R.id.RecyclerView);
        waitFor("the result row", () -> list.getChildCount() == 1);

        assertEquals(day(LocalDate.now()), row(list.getChildAt(0)));
    }

    @Test
    public void resultHistoryShowsBothDrawsOfAGameOnTheirDates() throws IOException {
        // stored out of date order: yesterday's SR, today's FR, then yesterday's FR posted late
        server.db.insert("results", "gameid", "2", "value", "12").put("add_date", YESTERDAY + " 16:45:00");
        get("addResult.php?a=1&b=45&c=1");
        // The history pairs yesterday's 78 and 12 on one row despite the storage order; today's
        // row has 45 and XX where the second draw has no result.
        server.db.insert("results", "gameid", "1", "value", "78").put("add_date", YESTERDAY + " 15:45:00");
        server.db.insert("results", "gameid", "3", "value", "99"); // another game
        signedIn("7", "ravi", "Ravi", "9000000007");
        homeGames();
        Result screen = start(Result.class);
        LinearLayout rows = screen.findViewById(R.id.ntcontainer);
        waitFor("the result rows", () -> rows.getChildCount() == 2);

        assertTrue(text(screen).contains("SHILLONG Results"));
        assertEquals(day(LocalDate.now().minusDays(1)) + "|78|12", row(rows.getChildAt(0)));
        assertEquals(day(LocalDate.now()) + "|45|XX", row(rows.getChildAt(1)));

        ((EditText) screen.findViewById(R.id.from)).setText(day(LocalDate.now().minusDays(1)));
        ((EditText) screen.findViewById(R.id.to)).setText(day(LocalDate.now().minusDays(1)));
        screen.findViewById(R.id.search).performClick();
        // Search starts a new Result screen carrying the chosen dates.
        Result yesterday = start(Result.class, nextStarted());
        LinearLayout rows2 = yesterday.findViewById(R.id.ntcontainer);
        waitFor("yesterday's row", () -> rows2.getChildCount() == 1);
        assertEquals(day(LocalDate.now().minusDays(1)) + "|78|12", row(rows2.getChildAt(0)));
    }

    @Test
    public void aWinShowsInWinHistoryAndTodaysWinners() throws IOException {
        user("7", "ravi");
        user("8", "mina");
        bid("7", "1", "jodi", "45", "10");
        bid("7", "1", "ending", "15", "2");
        bid("8", "1", "jodi", "46", "10");
        get("addResult.php?a=1&b=45&c=1");
        // Mina's win is yesterday's, so it is not among today's winners.
        server.db.insert("wins", "userID", "8", "gameid", "2", "type", "jodi", "number", "11", "amount", "5", "win", "400")
                .put("add_date", YESTERDAY + " 16:45:00");
        signedIn("7", "ravi", "Ravi", "9000000007");

        HistoryWin wins = start(HistoryWin.class);
        LinearLayout rows = wins.findViewById(R.id.ntcontainer);
        waitFor("the win rows", () -> rows.getChildCount() == 2);
        // replaceFirst drops the first field, so the check does not depend on the shown date;
        // ravi's wins are 10 × 80 = 800 and 2 × 9 = 18.
        assertEquals("SHILLONG FR|800|jodi(45)", row(rows.getChildAt(0)).replaceFirst("^[^|]*\\|", ""));
        assertEquals("18|ending(5)", row(rows.getChildAt(1)).replaceFirst("^[^|]*\\|", ""));
        ((EditText) wins.findViewById(R.id.from)).setText(day(LocalDate.now().minusDays(3)));
        ((EditText) wins.findViewById(R.id.to)).setText(day(LocalDate.now().minusDays(1)));
        wins.findViewById(R.id.search).performClick();
        Intent search = nextStarted();
        // The date was typed as dd-MM-yyyy, but the search carries it in ISO form.
        assertEquals(YESTERDAY, search.getStringExtra("to"));
        HistoryWin earlier = start(HistoryWin.class, search);
        waitFor("no records", () -> text(earlier).contains("No Records Found"));

        WinnerActivity winners = start(WinnerActivity.class);
        LinearLayout list = winners.findViewById(R.id.ntcontainer);
        waitFor("today's winners", () -> list.getChildCount() > 0);
        assertEquals(1, list.getChildCount());
        // Only ravi won today.
        assertTrue(row(list.getChildAt(0)).startsWith("ravi|SHILLONG FR|"));
    }

    @Test
    public void playHistoryShowsTheAmountsPerNumberAndTheTotals() throws IOException {
        bid("7", "1", "jodi", "45", "10");
        bid("7", "1", "jodi", "45", "5");
        bid("7", "1", "jodi", "07", "20");
        bid("7", "1", "house", "4", "5");
        bid("7", "1", "ending", "15", "3");
        bid("7", "2", "jodi", "45", "100"); // another draw
        bid("8", "1", "jodi", "45", "100"); // another user
        bid("7", "1", "jodi", "45", "100").put("add_date", YESTERDAY + " 10:00:00");
        signedIn("7", "ravi", "Ravi", "9000000007");
        homeGames();
        Play_History_Activity screen = start(Play_History_Activity.class);
        // Jodi totals 10 + 5 + 20 = 35 for this user and draw today; the other draw, the other
        // user and yesterday's bid are left out.
        waitFor("the totals", () -> "35".equals(text(screen, R.id.t_single)));

        // House 5 + ending 3 = 8, and 35 + 8 = 43 overall.
        assertEquals("8", text(screen, R.id.t_he));
        assertEquals("43", text(screen, R.id.tt));
        // The jodi grid has 11 cells per row, ten numbers and a row total, so 45 sits at 4 × 11 +
        // 5 and shows its 10 + 5 = 15.
        assertEquals("15", cell(screen.findViewById(R.id.rec3), 4 * 11 + 5));
        // Number 07 is the eighth cell of the first row, at position 7.
        assertEquals("20", cell(screen.findViewById(R.id.rec3), 7));
        assertEquals("15", cell(screen.findViewById(R.id.rec3), 4 * 11 + 10)); // row 40-49 total
        // rec6 and rec8 are indexed by digit: house 4 shows 5 at position 4, and ending 15 shows 3
        // under 5.
        assertEquals("5", cell(screen.findViewById(R.id.rec6), 4));
        assertEquals("3", cell(screen.findViewById(R.id.rec8), 5));

        ((TextView) screen.findViewById(R.id.from)).setText("");
        // An empty from date is refused with a toast before any search.
        screen.findViewById(R.id.search).performClick();
        assertEquals("Select Date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playHistoryClosesItsDialogWhenTheServerFails() throws IOException {
        signedIn("7", "ravi", "Ravi", "9000000007");
        homeGames();
        server.failing.add("bidHistory.php");
        Play_History_Activity screen = start(Play_History_Activity.class);
        // The loading dialog must close even when bidHistory.php fails, and the total stays 0.
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", text(screen, R.id.tt));
    }

    @Test
    public void gameRatesShowTheServersRates() {
        // Only jodi's rate changes; house and ending keep 9.
        server.db.rates.put("jodi", "90");
        signedIn("7", "ravi", "Ravi", "9000000007");
        GameRates screen = start(GameRates.class);
        waitFor("the rates", () -> text(screen).contains("ENDING"));

        assertTrue(text(screen).contains("JODI\n1 : 90\nHOUSE\n1 : 9\nENDING\n1 : 9"));
    }

    private Map<String, String> user(String userID, String username) {
        // Each user starts with 100 coins and a WithdrawBalance of 0.
        return server.db.insert("users", "userID", userID, "Name", username, "Username", username, "PhoneNo", "90000000" + userID,
                "Balance", "100", "WithdrawBalance", "0", "active", "1");
    }

    private Map<String, String> bid(String userID, String gameid, String type, String number, String amount) {
        // bidtime is the current millisecond, so bids inserted within one millisecond share it.
        return server.db.insert("bids", "userID", userID, "gameid", gameid, "type", type, "number", number, "amount", amount,
                "bidtime", "" + System.currentTimeMillis());
    }

    private String win(int i) {
        Map<String, String> w = server.db.table("wins").get(i);
        return w.get("type") + "/" + w.get("number") + "/" + w.get("amount") + "/" + w.get("win");
    }

    private static int num(Map<String, String> row, String column) {
        return Integer.parseInt(row.get(column));
    }

    /** The games list as the home screen stores it (PlaGame.php cut by two characters and closed). */
    private static void homeGames() throws IOException {
        prefs().edit().putString("gamesjson", trim(get("PlaGame.php"))).commit();
    }

    private static String trim(String body) {
        // Keeps all but the last two characters and appends "]"; a body shorter than two
        // characters makes substring throw.
        return body.substring(0, body.length() - 2) + "]";
    }

    private static String get(String path) throws IOException {
        // Calls the stub server at Utils.BASE_URL directly, outside the app; execute blocks until
        // the response arrives.
        return new OkHttpClient().newCall(new Request.Builder().url(Utils.BASE_URL + path).build()).execute().body().string();
    }

    private static String day(LocalDate date) {
        // dd-MM-yyyy is the form the screens show and the date fields take.
        return date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The shown texts of a row, joined by "|". */
    private static String row(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        // Drops the trailing "|"; Math.max keeps an empty row from giving a negative end index.
        return out.substring(0, Math.max(0, out.length() - 1));
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts that are exactly FR or SR are labels and are left out, so rows hold only dates,
        // names and values.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && !((TextView) view).getText().toString().matches("FR|SR")) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The amount shown in a grid cell of Play History. */
    private static String cell(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition gives null for a cell that is not laid out, so the
        // position must be on screen.
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.num_value)).getText().toString();
    }
}
