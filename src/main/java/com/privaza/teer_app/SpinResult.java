/*
 * Shows the user's spin history as a table. onCreate sets the header labels and bar colours, then
 * a background thread enqueues a GET to spinhistory.php on the stored host with the stored user
 * id. The callback reads the body and hands it to the UI thread. There it is parsed into five
 * parallel lists, one entry per record in response order, and one row is inflated per record
 * showing date and time, actual and guessed values, and result. cmp1 and cmp2 format the date and
 * time cell, and goback returns to the main screen.
 */
package com.privaza.teer_app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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

public class SpinResult extends AppCompatActivity {
    /**
     * Number of records in the parsed response; it sizes the row array and bounds both loops.
     */
    int count;
    /**
     * Together with the next four lists, filled from the came, guessed, result, date and time
     * fields; index i of each belongs to record i.
     */
    ArrayList<String> actualValues = new ArrayList<String>();
    ArrayList<String> guessedValues = new ArrayList<String>();
    ArrayList<String> resultValues = new ArrayList<String>();
    ArrayList<String> dates = new ArrayList<String>();
    ArrayList<String> times = new ArrayList<String>();
    ArrayList<String> unusedValues = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /////CHECK ANDROID VERSION AND SET THE STATUS BAR COLOR/////////////////////////////////////////////////////////////////
        setContentView(R.layout.activity_spin_result);
        // Window bar colours can only be set from API 21 (Lollipop) on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.teal_700));
            window.setStatusBarColor(getResources().getColor(R.color.teal_700));
        }
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        mPrefs.edit();
        Typeface.createFromAsset(getAssets(), "font2.ttf");
        /////ADDING BACK BUTTON FUNCTIONALITY/////////////////////////////////////////////////////////////////
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) 	{
                goback();
            }
        });
        ((TextView) findViewById(R.id.cnt1)).setText(Html.fromHtml("<b>Date / Time"));
        ((TextView) findViewById(R.id.cnt2)).setText(Html.fromHtml("<b>Actual / Guessed"));
        ((TextView) findViewById(R.id.cnt3)).setText(Html.fromHtml("<b>Result"));
        final TextView loading = findViewById(R.id.loading);
        /////ENABLING INTERNET ACCESS/////////////////////////////////////////////////////////////////
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // Lifts the StrictMode checks for the main thread, network access included.
        StrictMode.setThreadPolicy(threadPolicy);
        /////SENDING HTTP REQUEST TO SERVER/////////////////////////////////////////////////////////////////
        Thread id_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String url = mPrefs.getString("host", "");
                String getData = "spinhistory.php?a=" + mPrefs.getString("userID", "");
                url += getData;
                /////GET REQUEST TO SERVER/////////////////////////////////////////////////////////////////
                Request request = new Request.Builder().url(url).build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // String.valueOf turns a null message into the text "null".
                        Log.e("ERROR", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // string() reads and closes the body off the UI thread; only the
                            // resulting text is passed to the UI thread.
                            final String body = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Typeface bold = Typeface.createFromAsset(getAssets(), "font2.ttf");
                                        // Set before parsing so it stays visible when parsing
                                        // fails or no rows are added.
                                        loading.setText("No History Found");
                                        /////FETCHING RESPONSE/////////////////////////////////////////////////////////////////
                                        Log.e("GAMES", body);
                                        // Drops the body's last two characters and appends "]", so
                                        // the body must end with two characters after its final
                                        // object, e.g. a comma and a newline: "[{..},{..},\n"
                                        // becomes "[{..},{..}]". Otherwise the parse fails and the
                                        // catch below logs it.
                                        String json = body.substring(0, body.length() - 2) + "]";
                                        JsonArray objects = new JsonParser().parse(json).getAsJsonArray();
                                        count = objects.size();

                                        /////FILLING GLOBAL ARRAY LISTS/////////////////////////////////////////////////////////////////
                                        for (int index = 0; index < count; index++) {
                                            JsonObject object = objects.get(index).getAsJsonObject();
                                            // toString keeps a JSON string's quotes; substring
                                            // strips the first and last character.
                                            actualValues.add(object.get("came").toString().substring(1, object.get("came").toString().length() - 1));
                                            guessedValues.add(object.get("guessed").toString().substring(1, object.get("guessed").toString().length() - 1));
                                            resultValues.add(object.get("result").toString().substring(1, object.get("result").toString().length() - 1));
                                            dates.add(object.get("date").toString().substring(1, object.get("date").toString().length() - 1));
                                            times.add(object.get("time").toString().substring(1, object.get("time").toString().length() - 1));
                                        }

                                        /////CREATING THE RESULT ROW/////////////////////////////////////////////////////////////////
                                        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        LinearLayout parent = findViewById(R.id.ntcontainer);
                                        if(count == 0) {
                                            loading.setText("No History Found");
                                        }
                                        final View[] childView = new View[count];
                                        for (int index = 0; index < count; index++) {
                                            // Each record gets its own row from the row layout;
                                            // the fourth cell is hidden because only three columns
                                            // are filled.
                                            childView[index] = inflater.inflate(R.layout.row, null);
                                            TextView cnt1 = childView[index].findViewById(R.id.cnt1);
                                            cnt1.setTypeface(bold);
                                            TextView cnt2 = childView[index].findViewById(R.id.cnt2);
                                            cnt2.setTypeface(bold);
                                            TextView cnt3 = childView[index].findViewById(R.id.cnt3);
                                            cnt3.setTypeface(bold);
                                            TextView cnt4 = childView[index].findViewById(R.id.cnt4);
                                            cnt4.setVisibility(View.GONE);
                                            // Date and time share the first cell on two lines,
                                            // e.g. time "13:05" shows as "1:05 PM" below the date.
                                            cnt1.setText(Html.fromHtml(cmp1(dates.get(index)) + ("<br>") + cmp2(times.get(index))));
                                            cnt2.setText(Html.fromHtml(actualValues.get(index) + " / " + guessedValues.get(index)));
                                            cnt3.setText(Html.fromHtml(resultValues.get(index)));
                                            parent.addView(childView[index]);
                                            // Hidden once the first row is added.
                                            loading.setVisibility(View.GONE);
                                        }
                                    } catch (Throwable t) {
                                        // Any failure while parsing or building rows is only
                                        // logged; rows added before it stay.
                                        Log.e("ERROR", t.toString());
                                    }
                                }
                            });
                        } else {
                            response.close();
                        }
                    }

                });
            }
        });

        id_thread.start();
    }

    /**
     * Reorders "yyyy-MM-dd" into day/month/year, with the month parsed as a number, so "03" prints
     * as 3; input shorter than 8 characters throws.
     */
    public String cmp1(String date) {
        String out = "";
        int idx = 8;
        out += date.substring(idx);
        out += "/";
        idx = 5;
        out +=Integer.parseInt(date.substring(idx, idx+2));
        out += "/";
        out += date.substring(0, 4);
        return out;
    }

    /**
     * 12-hour conversion: hours above 11 become PM minus 12, and an hour of 0 becomes 12, so
     * "00:30" gives "12:30 AM" and "12:15" gives "12:15 PM".
     */
    public String cmp2(String time) {
        String out = "";
        int hour = 0;
        String am_pm = "AM";
        hour = Integer.parseInt(time.substring(0, 2));
        if (Integer.parseInt(time.substring(0, 2)) > 11) {
            am_pm = "PM";
            hour = hour - 12;
        }
        if (hour == 0) {
            hour = 12;
        }
        out += hour;
        out += time.substring(2, 5);
        out += " ";
        out += am_pm;
        return out;
    }
    /**
     * Opens the main screen and finishes this one, so back does not return here.
     */
    void goback(){
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        SpinResult.this.finish();
    }

    @Override
    public void onBackPressed() {
        // The system back action goes through goback.
        goback();
    }
}
