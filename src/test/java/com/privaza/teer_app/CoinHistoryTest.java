/*
 * Checks the coin history screens against the stub server after purchases and a withdrawal made
 * through the base class's helpers. Each screen is started, then the test waits until its loading
 * label no longer reads "Loading..." and counts the rows added to ntcontainer. A date search
 * starts a new screen of the same class, which the search helper opens and waits for. The tests
 * cover the buy history's order and day header, a pending withdrawal, and date ranges that include
 * or exclude today.
 */
package com.privaza.teer_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoinHistoryTest extends CoinsTestBase {

    private static ViewGroup rows(Activity screen) {
        return screen.findViewById(R.id.ntcontainer);
    }

    private static void waitForAnswer(Activity screen) {
        // The answer has been handled once the loading label leaves "Loading...", whether rows or
        // an empty message follow.
        waitFor("the history", () -> !((TextView) screen.findViewById(R.id.loading)).getText().toString().equals("Loading..."));
    }

    /** Types a dd-MM-yyyy range, taps search and opens the screen it starts. */
    private static <T extends Activity> T search(T screen, Class<T> type, String from, String to) {
        View v = screen.getWindow().getDecorView();
        type(v, R.id.from, from);
        type(v, R.id.to, to);
        click(v, R.id.search);
        // The search opens a new screen of the same class rather than filtering the one on show.
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T found = start(type, next);
        waitForAnswer(found);
        return found;
    }

    @Test
    public void upiCreditAndOfflineRequestShowInBuyHistory() {
        buyByUpi("500");
        requestOffline("300");

        HistoryBuy screen = start(HistoryBuy.class);
        waitForAnswer(screen);

        assertEquals(2, rows(screen).getChildCount());
        // newest first, under one header for the day
        assertTrue(text(screen), text(screen).contains("Recharged pending\n300\nRecharged success\n500\n"));
        // The day header uses dd/MM/yyyy, unlike the search fields' dd-MM-yyyy.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        // Splitting on the date and subtracting one counts its occurrences; for example "h D a D
        // b" splits into 3 parts, so 2. The collected text ends in a newline, so no trailing match
        // is dropped.
        assertEquals(1, text(screen).split(today).length - 1);
    }

    @Test
    public void withdrawalShowsAsPendingInWithdrawHistory() {
        withdraw("600");

        WithDraw_History screen = start(WithDraw_History.class);
        waitForAnswer(screen);

        assertEquals(1, rows(screen).getChildCount());
        assertTrue(text(screen), text(screen).contains("Pending\n600\n"));
    }

    @Test
    public void dateRangesFilterBothHistories() {
        buyByUpi("500");
        withdraw("600");
        // The search fields take dd-MM-yyyy; a range from today to today covers the records made
        // above.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());

        HistoryBuy buys = search(start(HistoryBuy.class), HistoryBuy.class, today, today);
        assertEquals(1, rows(buys).getChildCount());
        // A range in 2020 excludes today's records, leaving no rows and the empty message.
        buys = search(buys, HistoryBuy.class, "01-01-2020", "31-12-2020");
        assertEquals(0, rows(buys).getChildCount());
        assertTrue(text(buys).contains("No Records Found"));

        WithDraw_History withdrawals = search(start(WithDraw_History.class), WithDraw_History.class, today, today);
        assertEquals(1, rows(withdrawals).getChildCount());
        withdrawals = search(withdrawals, WithDraw_History.class, "01-01-2020", "31-12-2020");
        assertEquals(0, rows(withdrawals).getChildCount());
        assertTrue(text(withdrawals).contains("No Records Found"));
    }
}
