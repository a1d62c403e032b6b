/*
 * Shows the user's coin balance and offline top-up instructions from the "label" preferences, and
 * lets the user request a number of coins. A tap on the pay view checks the typed amount against
 * the stored minimum and copies it into the coins field. It then starts a thread that posts the
 * Runnable t to the UI thread, where an OkHttp request is enqueued. The JSON reply is read in
 * OkHttp's callback, and the results are shown back on the UI thread. Two other views open a chat
 * link built from a stored number, and both back paths return to MainActivity.
 */
package com.privaza.teer_app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

public class BuyOffline extends AppCompatActivity {
    Toolbar buymoneytool;
    /**
     * Amount text from the latest pay tap; the pay handler writes it before starting the thread,
     * and t reads it when it builds the request URL.
     */
    String coins;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_offline);
        // Status and navigation bar colours can only be set from API 21, so these calls are
        // guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.teal_700));
            getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));
        }

        // Every value on this screen comes from the "label" preference file; a missing key falls
        // back to the default given at each read.
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        mPrefs.edit();



        TextView availbal = findViewById(R.id.tv_balance);
        availbal.setText(mPrefs.getString("Balance","0"));
        TextView content = findViewById(R.id.cntnt);
        // The offline top-up instructions are stored as HTML, so they are rendered through
        // Html.fromHtml; an absent key leaves the view empty.
        content.setText(Html.fromHtml(mPrefs.getString("addpointoffline","")));
        TextView trouble = findViewById(R.id.trouble);
        trouble.setText(Html.fromHtml("Any Problem ? <br>" + " <b><font color=#FF6347>" + "Contact Us" ));

        TextView availbalance = findViewById(R.id.balance);
        // The balance is shown as stored text and is never parsed, so it keeps whatever format was
        // saved; the default here is "0.00" while tv_balance uses "0".
        availbalance.setText(Html.fromHtml("Available Coin : " +" <b><font color=#FF6347>" + " "+ mPrefs.getString("Balance","0.00")));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });
        final EditText amt = findViewById(R.id.amt);
        final TextView pay = findViewById(R.id.pay);
        pay.setText(Html.fromHtml("<b>" + "REQUEST COINS"));
        // Mirrors the typed amount into the pay label after each edit, e.g. typing 250 shows
        // "REQUEST 250 COINS"; clearing the field leaves "REQUEST  COINS".
        amt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
               try {
                   pay.setText(Html.fromHtml("<b>" + "REQUEST " + s + " COINS"));
               }catch (Exception e){}
            }

        });

        buymoneytool = findViewById(R.id.buymoneytool);
        setSupportActionBar(buymoneytool);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these two
        // calls must stay in this order.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        findViewById(R.id.trouble).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
                // The stored number goes after a fixed prefix, followed by a prefilled message; if
                // "comp_whatsapp" is missing, the link ends in 0.
                String url = "https://wa.me/91" + mPrefs.getString("comp_whatsapp","0") +"?text=Hi, I am requesting Coins.";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        // Same action as the trouble view, so either view opens the same chat.
        findViewById(R.id.cnt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
                String url = "https://wa.me/91" + mPrefs.getString("comp_whatsapp","0") +"?text=Hi, I am requesting Coins.";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        // Built once and reused, because each pay tap wraps it in a new Thread. The thread only
        // posts work to the UI thread, and that work does not block, because enqueue hands the
        // call to OkHttp's own threads.
        final Runnable t = new Runnable() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        OkHttpClient client = new OkHttpClient();

                        // Query parameters a, b and c carry the stored user id, the amount from
                        // the last tap and the stored phone; the script name is appended straight
                        // after host, so host must end with a slash.
                        String url = mPrefs.getString("host", "") + "addPointsM.php?a=" + mPrefs.getString("userID", "0") + "&b=" + coins + "&c=" + mPrefs.getString("Phone", "00");

                        Request request = new Request.Builder()
                                .url(url)
                                .build();
                        client.newCall(request)
                                .enqueue(new Callback() {

                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        Log.e("ERROR", e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(Call call, final Response response)
                                            throws IOException {
                                        // A non-2xx status takes the else branch, and the body is
                                        // read only on success.
                                        if (response.isSuccessful()) {


                                            // string() consumes and closes the body, so it is read
                                            // once here on the callback thread and only the text
                                            // is handed to the UI runnable.
                                            final String resString = response.body().string();


                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {


                                                    try {

                                                        JSONObject obj = new JSONObject(new JSONTokener(resString));
                                                        Log.e("JSON", obj.toString());
                                                        // Only the literal status text "true" counts as
                                                        // success; any other status value is shown verbatim
                                                        // in the toast, and a missing key or a non-JSON body
                                                        // throws and is only logged.
                                                        if (obj.get("status").toString().equals("true")) {

                                                            Toast.makeText(getApplicationContext(), "Success, " + "Request" + " Taken Successfully", Toast.LENGTH_SHORT).show();
                                                            // Clearing the field also resets the pay label
                                                            // through the text watcher.
                                                            amt.setText("");
                                                        } else {
                                                            Toast.makeText(getApplicationContext(), obj.get("status").toString(), Toast.LENGTH_SHORT).show();
                                                        }


                                                    } catch (Throwable t) {
                                                        Log.e("ERROR", t.toString());
                                                    }


                                                }
                                            });
                                        } else {
                                            // Closed explicitly because the body is never read on
                                            // this path.
                                            response.close();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }


                                    }
                                });

                    }
                });
            }

        };
        findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    coins = amt.getText().toString();
                    // Both sides are parsed as int, so with minAddAmount "100" an entry of 50 sets
                    // the error and stops. Empty or non-numeric input throws
                    // NumberFormatException, which the outer catch logs, and nothing is sent.
                    if (Integer.parseInt(coins) < Integer.parseInt(mPrefs.getString("minAddAmount", "1"))) {
                        amt.setError("Minimum Add Coins : " + mPrefs.getString("minAddAmount", "1"));
                        amt.requestFocus();
                        return;
                    }
                    Toast.makeText(getApplicationContext(), "Connecting...", Toast.LENGTH_SHORT).show();
                    try {
                        new Thread(t).start();
                    } catch (Exception e) {
                        // Fallback runs t on the calling UI thread, which still enqueues the
                        // request.
                        t.run();
                        Log.e("ERROR", t.toString());

                    }
                } catch (Exception e) {
                    Log.e("ERROR", e.toString());
                }
            }
        });

    }
    /**
     * Starts MainActivity with a fade and finishes this activity, so this screen is removed from
     * the back stack.
     */
    void goback()
    {
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through goback, so MainActivity is started anew instead of the default
        // finish alone.
        goback();
    }
}
