/*
 * Fetches the list of winners from the server and shows it as rows. onCreate shows the cached
 * balance from the "label" preferences, then starts a thread that enqueues an OkHttp GET for the
 * stored host plus "winners.php". The callback trims the body into a JSON array and copies each
 * entry's GameName, username and time into three parallel lists. It then inflates one row per
 * entry into the container on the UI thread. The loading label stays visible with a "no winners"
 * message until the first row is added. The back button and the system back key both return to
 * MainActivity.
 */
package com.privaza.teer_app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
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
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WinnerActivity extends AppCompatActivity {
    Activity activity;
    LinearLayout Container;
    /**
     * Number of entries in the last parsed array; it is also the length of the three lists below
     * and the number of rows inflated.
     */
    int count = 0;
    /**
     * Parallel lists filled in response order, so index i in each list belongs to the same winner;
     * they are only appended to, once per activity instance.
     */
    ArrayList<String> gameNames = new ArrayList<>();
    ArrayList<String> usernames = new ArrayList<>();
    ArrayList<String> times = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_winner);
        this.activity = this;
        this.Container = findViewById(R.id.ntcontainer);
        final SharedPreferences prefs = getSharedPreferences("label", MODE_PRIVATE);
        prefs.edit();
        ((TextView) findViewById(R.id.tv_balance)).setText(prefs.getString("Balance", "0"));

        final TextView loading = findViewById(R.id.loading);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goback();
            }
        });
        // Loosens StrictMode on the main thread; the request itself still runs asynchronously
        // through enqueue on OkHttp's threads.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        new Thread(new Runnable() {
            public void run() {
                try {
                    final OkHttpClient okHttpClient = new OkHttpClient();
                    // With an empty or missing host preference the URL is just "winners.php",
                    // which Request.Builder.url rejects with an IllegalArgumentException that the
                    // outer catch logs.
                    okHttpClient.newCall(new Request.Builder().url(prefs.getString("host", "") + "winners.php").build()).enqueue(new Callback() {
                        // Network failures are only logged, so the loading label keeps its initial
                        // text.
                        public void onFailure(Call call, IOException e) {
                            Log.e("ERROR", e.getMessage());
                        }

                        public void onResponse(Call call, final Response response) throws IOException {
                            if (response.isSuccessful()) {
                                // The body is read here, off the UI thread, and only the resulting
                                // string is handed to runOnUiThread, where views may be touched.
                                final String body = response.body().string();
                                WinnerActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            // Set before parsing so that a body that is too short
                                            // or is not valid JSON, which throws into the outer
                                            // catch, leaves this message on screen.
                                            loading.setText("No Winners Yet");
                                            // Drop the last two characters of the response and close the JSON array
                                            String json = body.substring(0, body.length() - 2) + "]";
                                            Log.e("Response", json);
                                            // If the trimmed text does not parse as a JSON array,
                                            // the parser or getAsJsonArray throws and the outer
                                            // catch logs it without drawing any rows.
                                            JsonArray winners = new JsonParser().parse(json).getAsJsonArray();
                                            WinnerActivity.this.count = winners.size();
                                            for (int i = 0; i < WinnerActivity.this.count; i++) {
                                                JsonObject winner = winners.get(i).getAsJsonObject();
                                                // toString on a JSON string includes its quotes, so
                                                // substring(1, length - 1) strips them: a value
                                                // printed as "\"Round\"" is stored as Round. A
                                                // missing key makes get return null, which throws
                                                // and ends the whole parse.
                                                WinnerActivity.this.gameNames.add(winner.get("GameName").toString().substring(1, winner.get("GameName").toString().length() - 1));
                                                WinnerActivity.this.usernames.add(winner.get("username").toString().substring(1, winner.get("username").toString().length() - 1));
                                                WinnerActivity.this.times.add(winner.get("time").toString().substring(1, winner.get("time").toString().length() - 1));
                                            }
                                            // Rows are inflated with a null parent, so they
                                            // receive their layout params only when added to the
                                            // container.
                                            LayoutInflater layoutInflater = (LayoutInflater) WinnerActivity.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            LinearLayout linearLayout = WinnerActivity.this.findViewById(R.id.ntcontainer);
                                            try {
                                                if (WinnerActivity.this.count == 0) {
                                                    loading.setText("No Winners yet");
                                                }
                                                View[] rows = new View[WinnerActivity.this.count];
                                                for (int i = 0; i < WinnerActivity.this.count; i++) {
                                                    rows[i] = layoutInflater.inflate(R.layout.today_winner_item, null);
                                                    TextView tv_username = rows[i].findViewById(R.id.cnt1);
                                                    TextView tv_game_name = rows[i].findViewById(R.id.cnt2);
                                                    TextView tv_time = rows[i].findViewById(R.id.cnt3);
                                                    tv_game_name.setText(Html.fromHtml(WinnerActivity.this.gameNames.get(i)));
                                                    String username = WinnerActivity.this.usernames.get(i);
                                                    tv_username.setText(Html.fromHtml(username));
                                                    tv_time.setText(Html.fromHtml(WinnerActivity.this.times.get(i)));
                                                    // Usernames longer than four characters are replaced
                                                    // by their first three characters: a six-letter name
                                                    // shows three letters, while a four-letter name
                                                    // shows in full.
                                                    if (username.length() > 4) {
                                                        tv_username.setText(Html.fromHtml(WinnerActivity.this.usernames.get(i).substring(0, 3)));
                                                    }
                                                    linearLayout.addView(rows[i]);
                                                    // This runs inside the loop, so the label hides as
                                                    // soon as the first row is added; with zero entries
                                                    // it stays visible.
                                                    loading.setVisibility(View.GONE);
                                                }
                                            } catch (Throwable t) {
                                                Log.e("ERROR", "LINE " + t.getStackTrace()[0] + " : " + t.getMessage());
                                            }
                                        } catch (Exception e) {
                                            Log.e("ERROR", "LINE " + e.getStackTrace()[0] + " : " + e.getMessage());
                                        }
                                    }
                                });
                            } else {
                                // Non-2xx responses are closed without any change to the screen.
                                response.close();
                            }
                        }
                    });
                } catch (Throwable e) {
                    Log.e("ERROR", e.toString());
                }
            }
        }).start();
    }

    /**
     * Starts MainActivity with a fade, then finishes this screen so it is not left on the back
     * stack.
     */
    void goback() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * System back is routed through goback, so it lands on MainActivity instead of the previous
     * activity.
     */
    @Override
    public void onBackPressed() {
        goback();
    }
}
