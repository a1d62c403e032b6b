/*
 * Displays the cached balance and one row per entry fetched from rates.php. The reply is trimmed
 * and parsed as a JSON array, and each object's "type" and "rate" fill an inflated game_rates_row
 * added to ntcontainer. The loading label is hidden once at least one rate is shown. Back
 * navigation returns to MainActivity.
 */
package com.privaza.teer_app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows the rate paid for each bid type: a winning bid pays its amount times the rate.
 */
public class GameRates extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rates);
        // The balance shown is read from these preferences, "0" when unset, and this screen does
        // not refresh it from the server.
        final SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        ((TextView) findViewById(R.id.tv_balance)).setText(mPrefs.getString("Balance", "0"));
        final TextView loading = findViewById(R.id.loading);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });
        try {
            // The surrounding try catches failures that occur before the call is queued, such as
            // an invalid url when "host" is unset; network failures are only logged, and the
            // loading label stays.
            new OkHttpClient().newCall(new Request.Builder().url(mPrefs.getString("host", "") + "rates.php").build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("ERROR", e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx reply leaves the screen in its loading state.
                    if (!response.isSuccessful()) {
                        return;
                    }
                    final String body = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The last two characters of the body are dropped and "]" appended
                                // before parsing; a body under two characters or bad JSON throws,
                                // is logged below, and adds no rows.
                                JsonArray rates = new JsonParser().parse(body.substring(0, body.length() - 2) + "]").getAsJsonArray();
                                LinearLayout container = findViewById(R.id.ntcontainer);
                                LayoutInflater inflater = LayoutInflater.from(GameRates.this);
                                for (int i = 0; i < rates.size(); i++) {
                                    JsonObject rate = rates.get(i).getAsJsonObject();
                                    // Inflated against the container for its layout params but
                                    // attached only by addView; an object
                                    // {"type":"single","rate":"9"} shows as SINGLE and 1 : 9.
                                    View row = inflater.inflate(R.layout.game_rates_row, container, false);
                                    ((TextView) row.findViewById(R.id.cnt1)).setText(rate.get("type").getAsString().toUpperCase());
                                    ((TextView) row.findViewById(R.id.cnt2)).setText("1 : " + rate.get("rate").getAsString());
                                    container.addView(row);
                                }
                                // Visible only for an empty array; the text is set either way but
                                // is seen only in that case.
                                loading.setVisibility(rates.size() == 0 ? View.VISIBLE : View.GONE);
                                loading.setText("No Rates Found");
                            } catch (Exception e) {
                                Log.e("ERROR", e.toString());
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            Log.e("ERROR", e.toString());
        }
    }

    void goback() {
        // Reopens MainActivity and finishes; onBackPressed does the same.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        goback();
    }
}
