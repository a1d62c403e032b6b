/*
 * Lets the user ask to withdraw coins and shows the balances and withdrawal rules cached in the
 * "label" prefs. On submit the typed amount is checked to be an integer, then sent to withdraw.php
 * with the userID, and the JSON answer is handled on the main thread. When "status" is "true" the
 * returned WithdrawBalance replaces the cached one, the label is redrawn from prefs and the field
 * is cleared; any other status text is shown as a toast. Both the back button and the system back
 * key go through goback, which returns to MainActivity.
 */
package com.privaza.teer_app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
 * Asks for a withdrawal of coins: shows the withdrawable balance and the rules company.php gave
 * (withdrawpoint, withdraw_time); withdraw.php records the request as pending and takes the coins
 * off the withdrawable balance, or says why not.
 */
public class WithdrawCoins extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_coins);
        // setStatusBarColor and setNavigationBarColor exist only from API 21, so older devices
        // keep their default bar colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.teal_700));
            getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));
        }
        // final so the click listener and the network callback can both read and write the same
        // prefs.
        final SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);

        ((TextView) findViewById(R.id.tv_balance)).setText(mPrefs.getString("Balance", "0"));
        final TextView wallet = findViewById(R.id.tv_balance_wallet);
        // Shows the cached withdrawable amount, or "0" before any value has been stored.
        wallet.setText(Html.fromHtml("Withdrawable Coin : <b><font color=#FF6347>" + mPrefs.getString("WithdrawBalance", "0")));
        ((TextView) findViewById(R.id.widraw_text)).setText(Html.fromHtml("Minimum Withdraw : <b>" + mPrefs.getString("withdrawpoint", "0")
                + " coins</b><br>Withdraw Time : <b>" + mPrefs.getString("withdraw_time", "")));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback();
            }
        });

        final EditText amt = findViewById(R.id.amt);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Surrounding spaces are removed here, so " 600 " is sent as "600".
                final String coins = amt.getText().toString().trim();
                try {
                    // The parsed value is discarded: this only rejects non-numbers and values
                    // outside int range, such as "99999999999". Any accepted value, such as "0" or
                    // "-5", is sent, and this method does not compare it with withdrawpoint.
                    Integer.parseInt(coins);
                } catch (NumberFormatException ex) {
                    amt.setError("Enter Coin");
                    amt.requestFocus();
                    return;
                }
                Toast.makeText(getApplicationContext(), "Connecting...", Toast.LENGTH_SHORT).show();
                String url = mPrefs.getString("host", "") + "withdraw.php?a=" + mPrefs.getString("userID", "") + "&b=" + coins;
                new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("ERROR", e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx answer gets no message, so the user sees only the earlier
                        // "Connecting..." toast.
                        if (response.isSuccessful()) {
                            final String res = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject obj = new JSONObject(new JSONTokener(res));
                                        // status is compared as text, so both a JSON boolean true
                                        // and the string "true" count as success.
                                        if (obj.get("status").toString().equals("true")) {
                                            // The server's new balance is stored first and the
                                            // label then reads it back from prefs, so the two
                                            // always match; apply updates the in-memory prefs at
                                            // once even though it writes to disk later.
                                            mPrefs.edit().putString("WithdrawBalance", obj.get("WithdrawBalance").toString()).apply();
                                            wallet.setText(Html.fromHtml("Withdrawable Coin : <b><font color=#FF6347>" + mPrefs.getString("WithdrawBalance", "0")));
                                            amt.setText("");
                                            Toast.makeText(getApplicationContext(), "Success, Withdraw Request Taken Successfully", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // On refusal the status value itself is the message
                                            // shown to the user.
                                            Toast.makeText(getApplicationContext(), obj.get("status").toString(), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Throwable t) {
                                        // Malformed JSON or a missing "status" or
                                        // "WithdrawBalance" key ends here and is only logged.
                                        Log.e("ERROR", t.toString());
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens MainActivity with a fade and then finishes, so this screen does not stay on the back
     * stack.
     */
    void goback() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * The system back key takes the same path as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        goback();
    }
}
