/*
 * Lets the user review and edit bank and payment details prefilled from the "label" preferences,
 * then sends them with stored profile values to the server. A submit1 tap copies the profile
 * values and the edited fields into instance fields and writes each edited value back to
 * preferences. It then starts thread t, which posts to the UI thread an enqueued OkHttp POST built
 * from those fields. The status in the JSON reply decides the toast, and submit2, the back view
 * and the back key all return to MainActivity.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Confirm extends AppCompatActivity {
    Toolbar confirmAccountTool;
    /**
     * Snapshot values filled by the submit1 handler and read when the form body is built; they
     * stay null until the first tap.
     */
    String name,username,phone,password;
    String upi,paytm_no,googlePay_no,phonePay_no;
    String accno,bankname,accholder,ifsc;
    /**
     * The payment-number inputs are members while the other inputs are final locals; all are read
     * only in the submit handler.
     */
    EditText tv_paytm,tv_googlePay,tv_phonePay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.teal_700));
            getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));
        }
        final SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();



        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

        final   EditText col4 = findViewById(R.id.col4);
        // Stored values pass through Html.fromHtml before display, so markup in them is rendered
        // and entities decoded; missing keys give empty fields.
        col4.setText(Html.fromHtml(mPrefs.getString("accno","")));
        final   EditText col5 = findViewById(R.id.col5);
        col5.setText(Html.fromHtml(mPrefs.getString("accholder","")));
        final   EditText col6 = findViewById(R.id.col6);
        col6.setText(Html.fromHtml(mPrefs.getString("bankname","")));
        final   EditText col7 = findViewById(R.id.col7);
        col7.setText(Html.fromHtml(mPrefs.getString("ifsc","")));
        final   EditText col8 = findViewById(R.id.col8);
        col8.setText(Html.fromHtml(mPrefs.getString("upi","")));

        tv_paytm = findViewById(R.id.col_pytm);
        tv_paytm.setText(Html.fromHtml(mPrefs.getString("paytm_no","")));
        tv_googlePay = findViewById(R.id.col_google_pay);
        tv_googlePay.setText(Html.fromHtml(mPrefs.getString("googlePay_no","")));
        tv_phonePay =findViewById(R.id.col_PhonePe);
        tv_phonePay.setText(Html.fromHtml(mPrefs.getString("phonePay_no","")));

        confirmAccountTool = findViewById(R.id.confirmAccountTool);
        setSupportActionBar(confirmAccountTool);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so the order
        // matters.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // A single Thread instance is created here and shared by every submit tap.
        final Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                // The work runs on the UI thread, but the network call does not block it, because
                // enqueue runs it on OkHttp's threads.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        OkHttpClient  client = new OkHttpClient();
                        // sent as a form body (which encodes each value), so the password stays out of the URL
                        String    url = mPrefs.getString("host", "") + "updateBank.php";

                        // Form keys carry, in order, user id, name, username, phone, password,
                        // account number, holder, bank name, ifsc, upi and the three payment
                        // numbers, each taken from the snapshot fields.
                        Request request = new Request.Builder()
                                .url(url)
                                .post(new FormBody.Builder().add("a", mPrefs.getString("userID", "")).add("ab", name).add("bb", username).add("b", phone).add("h", password).add("c", accno).add("d", accholder).add("e", bankname).add("f", ifsc).add("g", upi).add("p", paytm_no).add("i", googlePay_no).add("j", phonePay_no).build())
                                .build();
                        client.newCall(request)
                                .enqueue(new Callback() {

                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        // String.valueOf turns a null exception message into the
                                        // text "null" before logging.
                                        Log.e("ERROR", String.valueOf(e.getMessage()));
                                        // The failure callback runs off the UI thread, so the
                                        // toast is posted to it.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getApplicationContext(), "Some error occurred, please try again", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onResponse(Call call, final Response response)
                                            throws IOException {
                                        if (response.isSuccessful()) {


                                            // string() consumes and closes the body, so it is read
                                            // once and only the text is passed on.
                                            final String resString = response.body().string();


                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {


                                                    Log.e("JSON",resString);


                                                    try {

                                                        JSONObject obj = new JSONObject(new JSONTokener(resString));
                                                        // Only the literal "true" counts as success; any
                                                        // other status text is shown verbatim, and a parse
                                                        // failure or missing key is only logged.
                                                        if (obj.get("status").toString().equals("true")) {

                                                            Toast.makeText(getApplicationContext(), "Details Confirmed Succesfully", Toast.LENGTH_SHORT).show();


                                                        } else {
                                                            Toast.makeText(getApplicationContext(), obj.get("status").toString(), Toast.LENGTH_SHORT).show();
                                                        }


                                                    } catch (Throwable t) {
                                                        Log.e("ERROR", t.toString());
                                                    }


                                                }
                                            });
                                        } else {
                                            // An unsuccessful HTTP status only closes the response
                                            // and shows the user nothing, unlike onFailure.
                                            response.close();
                                        }


                                    }
                                });
                    }
                });
            }
        });

        findViewById(R.id.submit1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Profile values come from preferences, not from this screen, so the last stored
                // copies are sent.
                name = mPrefs.getString("Name","");
                username = mPrefs.getString("Username","");
                phone =mPrefs.getString("Phone","");
                password=mPrefs.getString("password","");


                accno = col4.getText().toString();
                // Each edit is saved with apply before the request goes out, so the local copy
                // changes even if the server rejects the update or never receives it.
                mEditor.putString("accno", accno).apply();
                accholder = col5.getText().toString();
                mEditor.putString("accholder", accholder).apply();
                bankname = col6.getText().toString();
                mEditor.putString("bankname", bankname).apply();
                ifsc = col7.getText().toString();
                mEditor.putString("ifsc", ifsc).apply();
                upi = col8.getText().toString();
                mEditor.putString("upi", upi).apply();

                paytm_no = tv_paytm.getText().toString();
                mEditor.putString("paytm_no", paytm_no).apply();
                googlePay_no = tv_googlePay.getText().toString();
                mEditor.putString("googlePay_no", googlePay_no).apply();
                phonePay_no = tv_phonePay.getText().toString();
                mEditor.putString("phonePay_no", phonePay_no).apply();

                try
                {
                    // start succeeds only on the first tap. Later taps throw
                    // IllegalThreadStateException, and the catch runs the same runnable on the UI
                    // thread, which still enqueues a fresh request.
                    t.start();
                }
                catch (Exception e)
                {
                    t.run();
                    Log.e("ERROR",t.toString());

                }
                // Shown right after dispatch, before any reply arrives.
                Toast.makeText(getApplicationContext(), "Updating...", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.submit2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

    }
    /**
     * Starts MainActivity and finishes this one; submit2, the back view and the back key all share
     * it.
     */
    void goback()
    {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        goback();
    }
}
