package com.privaza.teer_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

public class HomeTest extends AppTest {

    /** A signed-in user with these balances, known to the server. */
    private void user(String userID, String balance, String withdrawable) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("userID", userID);
        row.put("Name", "Ravi Kumar");
        row.put("Username", "ravi" + userID);
        row.put("PhoneNo", "900000000" + userID);
        row.put("Balance", balance);
        row.put("WithdrawBalance", withdrawable);
        row.put("active", "1");
        row.put("ownrefcode", "RAVI" + userID);
        server.db.table("users").add(row);
        signedIn(userID, "ravi" + userID, "Ravi Kumar", "900000000" + userID);
    }

    /** Game 1 open all day, the others closed. */
    private void openOnlyFirstGame() {
        for (Map<String, String> game : server.db.table("games")) {
            boolean first = game.get("Lottery_Id").equals("1");
            game.put("startt", "00:00:00");
            game.put("endt", first ? "23:59:59" : "00:00:00");
        }
    }

    @Test
    public void homeShowsTheUserBalancesAndTodaysGamesInPairs() {
        user("7", "250", "40");
        openOnlyFirstGame();
        server.db.insert("results", "gameid", "2", "value", "45");

        MainActivity home = start(MainActivity.class);
        waitFor("the games", () -> text(home).contains("KHANAPARA SR"));

        String text = text(home);
        assertTrue(text, text.contains("Ravi Kumar") && text.contains("9000000007"));
        assertTrue(text, text.contains("250") && text.contains("40"));
        assertTrue(text, text.contains("SHILLONG FR") && text.contains("45") && text.contains("Welcome!"));
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.game_result_RV)).getAdapter().getItemCount());
        assertEquals("5000", prefs().getString("jodiMaxAmount", ""));
        assertEquals("1", prefs().getString("payment_method", ""));
    }
}
