/*
 * Builds ten tappable boxes, 0 to 9 in two rows of five, and keeps them in numbers so select can
 * repaint them and record the pick in selected. spin reads that pick and the typed stake and
 * checks the stake against minspin. It then disables the spin button, starts a purely visual wheel
 * turn and sends the request. On the UI thread the button is freed first, the returned Balance is
 * saved and shown, and result opens the matching dialog. Back goes to a fresh MainActivity;
 * history opens SpinResult and closes this screen.
 */
package com.privaza.teer_app;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Spin & Earn: the user picks a number from 0 to 9 and stakes coins (at least pref minspin). The
 * server (spin.php) turns the wheel, pays a win at spinrate times the stake or keeps the stake, and
 * answers what came and the new balance; the won or lost dialog shows it.
 */
public class Spinning extends AppCompatActivity {

    SharedPreferences mPrefs;
    TextView tv_balance, tv_selected, tv_result;
    EditText amt;
    /**
     * -1 means nothing is picked; spin refuses to run until select sets a number from 0 to 9.
     */
    int selected = -1;
    /**
     * Indexed by the number each box shows and filled in onCreate, so select depends on it being
     * complete.
     */
    TextView[] numbers = new TextView[10];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinning);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.teal_700));
            getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));
        }

        mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        tv_balance = findViewById(R.id.tv_balance);
        tv_selected = findViewById(R.id.tv_selected);
        tv_result = findViewById(R.id.tv_result);
        amt = findViewById(R.id.amt);

        tv_balance.setText(mPrefs.getString("Balance", "0"));
        ((TextView) findViewById(R.id.content)).setText(Html.fromHtml("Pick a number from 0 to 9 and spin with at least <b>"
                + mPrefs.getString("minspin", "1") + "</b> coins. If the wheel stops on your number you win <b>"
                + mPrefs.getString("spinrate", "1") + "</b> times your coins. " + mPrefs.getString("spins", "") + " spins a day."));

        LinearLayout selectn = findViewById(R.id.selectn);
        float density = getResources().getDisplayMetrics().density;
        for (int r = 0; r < 2; r++) {
            LinearLayout line = new LinearLayout(this);
            line.setOrientation(LinearLayout.HORIZONTAL);
            for (int c = 0; c < 5; c++) {
                // r*5+c numbers the boxes row by row, so row 0 holds 0 to 4 and row 1 holds 5 to
                // 9; for example r=1, c=2 gives 7. The final copy is what each click lambda
                // captures.
                final int n = r * 5 + c;
                TextView box = new TextView(this);
                box.setText("" + n);
                box.setTextSize(20);
                box.setGravity(Gravity.CENTER);
                box.setBackgroundResource(R.drawable.circular2_disable);
                // Width 0 with weight 1 shares the row equally among its five boxes; 48 and 4 are
                // dp turned into pixels by density, so at density 2.0 a box is 96 px high with 8
                // px margins.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
                params.setMargins((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
                box.setOnClickListener(v -> select(n));
                numbers[n] = box;
                line.addView(box, params);
            }
            selectn.addView(line);
        }

        findViewById(R.id.back).setOnClickListener(v -> goback());
        findViewById(R.id.history).setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), SpinResult.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        });
        findViewById(R.id.spin).setOnClickListener(v -> spin());
    }

    /**
     * The loop draws exactly one box as chosen, so a new tap replaces the previous pick.
     */
    void select(int n) {
        selected = n;
        for (int i = 0; i < 10; i++) {
            numbers[i].setBackgroundResource(i == n ? R.drawable.circular2 : R.drawable.circular2_disable);
            numbers[i].setTextColor(getResources().getColor(i == n ? R.color.white : R.color.black));
        }
        tv_selected.setText("Your Number : " + n);
    }

    void spin() {
        String stake = amt.getText().toString().trim();
        // minspin must hold an integer string, because this parse is not guarded.
        int min = Integer.parseInt(mPrefs.getString("minspin", "1"));
        if (selected < 0) {
            Toast.makeText(getApplicationContext(), "Please Select a Number", Toast.LENGTH_SHORT).show();
            return;
        }
        int coins;
        // Blank, non-numeric or out-of-int-range input becomes 0, which then fails the minimum
        // check whenever minspin is at least 1; "-5" parses but fails the same way.
        try {
            coins = Integer.parseInt(stake);
        } catch (NumberFormatException e) {
            coins = 0;
        }
        if (coins < min) {
            amt.setError("Minimum Spin Amount is " + min + " Coins");
            Toast.makeText(getApplicationContext(), "Minimum Spin Amount is " + min + " Coins", Toast.LENGTH_SHORT).show();
            return;
        }

        // Disabled so a second tap cannot send another spin while this one is pending; each
        // callback path and the catch below enable it again.
        findViewById(R.id.spin).setEnabled(false);
        tv_result.setText("Spinning...");
        // 1080 degrees is three full turns over 1500 ms, started before the request and not linked
        // to the number the server returns.
        findViewById(R.id.img).animate().rotationBy(1080).setDuration(1500).start();
        try {
            OkHttpClient client = new OkHttpClient();
            // The user id, the picked number and the stake travel as query parameters a, b and c.
            String url = mPrefs.getString("host", "") + "spin.php?a=" + mPrefs.getString("userID", "") + "&b=" + selected + "&c=" + coins;
            Request request = new Request.Builder().url(url).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("ERROR", "" + e.getMessage());
                    runOnUiThread(() -> {
                        findViewById(R.id.spin).setEnabled(true);
                        tv_result.setText("");
                        Toast.makeText(getApplicationContext(), "Some error occurred, please try again", Toast.LENGTH_SHORT).show();
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here on OkHttp's thread. The status code is not checked, so
                    // an error page reaches the JSON parse and is only logged.
                    final String json = response.body().string();
                    runOnUiThread(() -> {
                        // Re-enabled before parsing, so even an unreadable response frees the
                        // button.
                        findViewById(R.id.spin).setEnabled(true);
                        try {
                            JSONObject object = new JSONObject(new JSONTokener(json));
                            // Any status other than "true" is itself shown as the toast text, and
                            // the balance and dialogs stay as they were.
                            if (!object.get("status").toString().equals("true")) {
                                tv_result.setText("");
                                Toast.makeText(getApplicationContext(), object.get("status").toString(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String came = object.get("came").toString();
                            String win = object.get("win").toString();
                            String balance = object.get("Balance").toString();
                            // Saved under the same Balance key that onCreate reads, so the next
                            // visit starts from this value.
                            mPrefs.edit().putString("Balance", balance).apply();
                            tv_balance.setText(balance);
                            tv_result.setText("Came : " + came);
                            // A win of "0" means lost. For example, a win of "90" opens the won
                            // dialog saying 90 coins, while the lost dialog reports the amount
                            // field instead.
                            result(!win.equals("0"), came, win, object.get("amount").toString());
                        } catch (Throwable th) {
                            Log.e("ERROR", th.toString());
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Reached when building the call throws at once, such as on an invalid URL from an
            // empty host pref; the button is freed, but the result text keeps "Spinning...".
            Log.e("ERROR", e.toString());
            findViewById(R.id.spin).setEnabled(true);
        }
    }

    /** The won (dialog_info) or lost (dialog_lost) dialog. */
    void result(boolean won, String came, String win, String amount) {
        // Both layouts must contain tv_msg and bt_close, because each is looked up in whichever
        // layout was inflated.
        View view = getLayoutInflater().inflate(won ? R.layout.dialog_info : R.layout.dialog_lost, null);
        ((TextView) view.findViewById(R.id.tv_msg)).setText(won
                ? "The wheel stopped on " + came + ". You won " + win + " coins!"
                : "The wheel stopped on " + came + ". You lost " + amount + " coins. Better luck next time!");
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        view.findViewById(R.id.bt_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    void goback() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        goback();
    }
}
