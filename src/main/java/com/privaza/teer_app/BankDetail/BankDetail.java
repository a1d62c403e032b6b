/*
 * Shows and edits the user's payout details (bank account, UPI and three wallet numbers) and sends
 * them to the server, using the SharedPreferences file "label" as the local store. When the screen
 * is created, it fills the fields from that store, starts a ticking clock, and asks the server
 * which payment layout to show. Submitting sends every field to the server; on success it saves
 * the values locally, calls Update() to pull the server's copy back into the store, and returns to
 * MainActivity. All network replies come back on OkHttp threads and are handed to the UI thread
 * before any view or preference is touched.
 */
package com.privaza.teer_app.BankDetail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.privaza.teer_app.MainActivity;
import com.privaza.teer_app.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

public class BankDetail extends AppCompatActivity {
    /**
     * Holds the thread started by each submitdetails() call; the thread only hands work to the UI
     * thread.
     */
    Thread t;
    TextView tv_name, tv_date, col3,  col9, col10, col11;
    /**
     * col4 to col8 and the wallet fields are editable; submitdetails() reads all of them, along
     * with col9 to col11, at the moment it is called.
     */
    EditText col4, col5, col6, col7, col8, tv_paytm, tv_upi_name, tv_upi_id;
    EditText tv_paytm_name, tv_paytm_num;
    EditText tv_google_pay_name, tv_google_pay_num;
    EditText tv_phone_pay_name, tv_phone_pay_num;
    EditText tv_googlePay, tv_phonePay;
    String bankname;
    ProgressDialog progressDialog;
    Toolbar profiletool;
    /**
     * Created with the activity on the main thread, so the clock runnable posted to it updates
     * tv_date on the UI thread; onDestroy() removes everything posted to it.
     */
    Handler handler = new Handler();
    String name, username, phone, password, upi, accholder, ifsc, accno, paytm_no, googlePay_no, phonePay_no;

    /**
     * Fetches company settings and stores six of them in preferences, then picks which payment
     * layout is visible. The progress dialog shown in onCreate is dismissed on success, failure
     * and non-2xx replies alike.
     */
    private void Set_Setting() {
        final SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        OkHttpClient client = new OkHttpClient();
        // The stored host is used as a prefix with the script name appended directly, so it must
        // already end with the path separator.
        String url = mPrefs.getString("host","") + "companySpl.php";
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e("ERROR", e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()){
                    // The body is read here on the OkHttp thread, because string() does I/O, and
                    // only the finished text is passed to the UI thread.
                    final String body = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            try {
                                // drop the last two characters and close the object again
                                String resString = body.substring(0,body.length()-2) + "}";
                                Log.e("JSON", resString);
                                JSONObject obj = new JSONObject(new JSONTokener(resString));
                                try {
                                    // Each key sits in its own try, because JSONObject.get throws
                                    // for a missing key; that way one absent setting keeps its
                                    // previous stored value and the rest are still saved.
                                    mEditor.putString("LoginPageContactUsOffOn",obj.get("LoginPageContactUsOffOn").toString()).apply();
                                } catch (Throwable e) {
                                    Log.e("ERROR", e.toString());
                                }
                                try {
                                    mEditor.putString("payment_button",obj.get("payment_button").toString()).apply();
                                } catch (Throwable e) {
                                    Log.e("ERROR", e.toString());
                                }
                                try {
                                    mEditor.putString("regReferralOnOff",obj.get("regReferralOnOff").toString()).apply();
                                } catch (Throwable e) {
                                    Log.e("ERROR", e.toString());
                                }
                                try {
                                    mEditor.putString("registrationForgotpass",obj.get("registrationForgotpass").toString()).apply();
                                } catch (Throwable e) {
                                    Log.e("ERROR", e.toString());
                                }try {
                                    mEditor.putString("regd_skip_link",obj.get("regd_skip_link").toString()).apply();
                                } catch (Throwable e) {
                                    Log.e("ERROR", e.toString());
                                }try {
                                    mEditor.putString("payment_method",obj.get("payment_method").toString()).apply();
                                } catch (Throwable e) {
                                    Log.e("ERROR", e.toString());
                                }
                                // apply() updates the in-memory preferences at once, so this read
                                // sees the value just written. If the server never sent
                                // payment_method, the old value or the default "0" is used. "0"
                                // shows l2 and hides l1; any other value does the reverse.
                                if (mPrefs.getString("payment_method","0").equals("0")) {
                                    findViewById(R.id.l1).setVisibility(View.GONE);
                                    findViewById(R.id.l2).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.l1).setVisibility(View.VISIBLE);
                                    findViewById(R.id.l2).setVisibility(View.GONE);
                                }
                            } catch (Throwable e) {
                                Log.e("ERROR", e.toString());
                            }
                        }
                    });
                } else {
                    response.close();
                    // Reuses the failure path so a non-2xx status also logs and dismisses the
                    // progress dialog.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_detail);
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled, so the screen stays blocked until the settings request
        // ends.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // Status and navigation bar colours can only be set from Lollipop on; older devices keep
        // the theme colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.teal_700));
            getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        mPrefs.edit();
        ((TextView) findViewById(R.id.tv_balance)).setText(mPrefs.getString("Balance", "0"));

        tv_date = findViewById(R.id.tv_date);
        final int delay = 600; //milliseconds
        // The clock reposts itself before each update, so it ticks every 600 ms until onDestroy
        // clears the handler. It shows day/month/year on one line and 12-hour time with an AM/PM
        // marker on the next.
        handler.postDelayed(new Runnable() {
            public void run() {
                handler.postDelayed(this, delay);
                String date = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                String time = new SimpleDateFormat("hh:mm:ss a").format(new Date());
                tv_date.setText(Html.fromHtml(date + "<br>" + time));
            }
        }, delay);
        String payment_method = mPrefs.getString("payment_method","0");

        Set_Setting();

        tv_name = findViewById(R.id.tv_name);
        // The stored name and phone number are joined with a break tag, so Html.fromHtml renders
        // them on two lines.
        tv_name.setText(Html.fromHtml(mPrefs.getString("Name", "Dummy Name")+ "<br>" + mPrefs.getString("Phone", "Dummy Name")));

        tv_upi_name = findViewById(R.id.tv_upi_name);
        tv_upi_id = findViewById(R.id.tv_upi_id);
        tv_paytm_name= findViewById(R.id.tv_paytm_name);
        tv_paytm_num= findViewById(R.id.tv_paytm_num);
        tv_google_pay_name= findViewById(R.id.tv_google_pay_name);
        tv_google_pay_num= findViewById(R.id.tv_google_pay_num);
        tv_phone_pay_name= findViewById(R.id.tv_phone_pay_name);
        tv_phone_pay_num= findViewById(R.id.tv_phone_pay_num);
        // Stored values go through Html.fromHtml, so markup or entities in them are rendered; for
        // example, "&amp;" appears as "&". An absent key shows an empty field.
        tv_upi_id.setText(Html.fromHtml(mPrefs.getString("upi","")));
        tv_upi_name.setText(Html.fromHtml(mPrefs.getString("upiname","")));
        tv_paytm_num.setText(Html.fromHtml(mPrefs.getString("paytm_no","")));
        tv_paytm_name.setText(Html.fromHtml(mPrefs.getString("paytmname","")));
        tv_google_pay_num.setText(Html.fromHtml(mPrefs.getString("googlePay_no","")));
        tv_google_pay_name.setText(Html.fromHtml(mPrefs.getString("googlename","")));
        tv_phone_pay_num.setText(Html.fromHtml(mPrefs.getString("phonePay_no","")));
        tv_phone_pay_name.setText(Html.fromHtml(mPrefs.getString("phonepename","")));

        col4 = findViewById(R.id.col4);
        col4.setText(Html.fromHtml(mPrefs.getString("accno","")));
        col5 = findViewById(R.id.col5);
        col5.setText(Html.fromHtml(mPrefs.getString("accholder","")));
        col6 = findViewById(R.id.col6);
        col6.setText(Html.fromHtml(mPrefs.getString("city", "")));
        col7 = findViewById(R.id.col7);
        col7.setText(Html.fromHtml(mPrefs.getString("ifsc","")));
        col8 = findViewById(R.id.col8);
        col8.setText(Html.fromHtml(mPrefs.getString("pin", "")));
        col9 =findViewById(R.id.col9);
        col9.setText(Html.fromHtml(mPrefs.getString("address","")));
        col10=findViewById(R.id.col10);
        col10.setText(Html.fromHtml(mPrefs.getString("DOB","")));
        col11=findViewById(R.id.col11);
        col11.setText(Html.fromHtml(mPrefs.getString("mobileno","")));
        // Once a mobile number is stored, the phone row is hidden, so the number can no longer be
        // edited here.
        if (!mPrefs.getString("mobileno","").equals("")) {
            findViewById(R.id.ll_phone).setVisibility(View.GONE);
        }
        profiletool = findViewById(R.id.profiletool);
        setSupportActionBar(profiletool);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Both buttons lead to the same submission; submit2 only adds a toast of its own before
        // it.
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitdetails();
            }
        });
        findViewById(R.id.submit2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Updating Bank Details...", Toast.LENGTH_SHORT).show();
                submitdetails();
            }
        });
    }

    /**
     * Reads every field, sends it all to updateBank.php as query parameters, and handles the
     * reply. Only a reply whose status is "true" changes preferences or leaves the screen. Every
     * other outcome stays on the screen with the inputs untouched.
     */
    void submitdetails() {
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        Toast.makeText(getApplicationContext(), "Updating Bank Details...", Toast.LENGTH_SHORT).show();
        final String upi_name = tv_upi_name.getText().toString().trim();
        final String upi_id = tv_upi_id.getText().toString().trim();
        final String paytm_name = tv_paytm_name.getText().toString().trim();
        final String paytm_num = tv_paytm_num.getText().toString().trim();
        final String google_pay_name = tv_google_pay_name.getText().toString().trim();
        final String google_pay_num = tv_google_pay_num.getText().toString().trim();
        final String phone_pay_name = tv_phone_pay_name.getText().toString().trim();
        final String phone_pay_num = tv_phone_pay_num.getText().toString().trim();
        // These three go into fields rather than locals, and the request and the success handler
        // read them back from there.
        accno = col4.getText().toString();
        accholder = col5.getText().toString();
        ifsc = col7.getText().toString();
        final String city = col6.getText().toString();
        final String pin = col8.getText().toString();
        String address = col9.getText().toString();
        String dob = col10.getText().toString();
        String mobileno = col11.getText().toString();
        final String username, phone;
        mPrefs.getString("userID", "");
        username = mPrefs.getString("Username", "");
        phone = mPrefs.getString("Phone", "");
        // The thread only posts to the UI thread. The request itself is queued with enqueue, so
        // the network work runs on OkHttp's threads, not on this one or the main thread.
        t = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpClient client = new OkHttpClient();
                        // Parameters a to s carry, in order: user ID, username, phone, the UPI,
                        // Paytm, Google Pay and PhonePe name/number pairs, account holder, account
                        // number, IFSC, address, DOB, mobile number, city and pin. Uri.encode
                        // escapes each value, so a space in a name goes out as %20.
                        String url = mPrefs.getString("host","") + "updateBank.php?a="
                                + Uri.encode(mPrefs.getString("userID","")) + "&b=" + Uri.encode(username) + "&c="
                                + Uri.encode(phone) + "&d="
                                + Uri.encode(upi_name) + "&e=" + Uri.encode(upi_id) + "&f="
                                + Uri.encode(paytm_name) + "&g=" + Uri.encode(paytm_num) + "&h="
                                + Uri.encode(google_pay_name) + "&i=" + Uri.encode(google_pay_num) + "&j="
                                + Uri.encode(phone_pay_name) + "&k=" + Uri.encode(phone_pay_num)
                                + "&l=" + Uri.encode(BankDetail.this.accholder) + "&m=" + Uri.encode(accno) +
                                "&n=" + Uri.encode(ifsc) + "&o=" + Uri.encode(address) + "&p=" + Uri.encode(dob)
                                + "&q=" + Uri.encode(mobileno) + "&r=" + Uri.encode(city) + "&s=" + Uri.encode(pin);
                        Request request = new Request.Builder().url(url).build();
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                Log.e("ERROR", String.valueOf(e.getMessage()));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "Some error occurred, please try again", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            @Override
                            public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                                if (response.isSuccessful()){
                                    final String resString = response.body().string();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.e("JSON", resString);
                                            try {
                                                JSONObject obj = new JSONObject(new JSONTokener(resString));
                                                // The status is compared through toString(), so both
                                                // a JSON boolean true and the string "true" count as
                                                // success.
                                                if (obj.get("status").toString().equals("true")) {
                                                    // The eight wallet and UPI keys use commit(), which
                                                    // writes to disk before returning, while the bank
                                                    // keys use apply(). Both update memory at once, so
                                                    // Update() and MainActivity see every value.
                                                    mEditor.putString("upi", upi_id).commit();
                                                    mEditor.putString("upiname", upi_name).commit();
                                                    mEditor.putString("paytm_no",paytm_num).commit();
                                                    mEditor.putString("paytmname",paytm_name).commit();
                                                    mEditor.putString("googlePay_no",google_pay_num).commit();
                                                    mEditor.putString("googlename",google_pay_name).commit();
                                                    mEditor.putString("phonePay_no",phone_pay_num).commit();
                                                    mEditor.putString("phonepename",phone_pay_name).commit();
                                                    mEditor.putString("accno",accno).apply();
                                                    mEditor.putString("accholder",accholder).apply();
                                                    mEditor.putString("address",address).apply();
                                                    mEditor.putString("DOB",dob).apply();
                                                    mEditor.putString("mobileno",mobileno).apply();
                                                    mEditor.putString("city",city).apply();
                                                    mEditor.putString("pin",pin).apply();
                                                    // Update() runs after the submitted values are
                                                    // saved, so whatever the server returns for the same
                                                    // keys overwrites them. Its reply arrives after this
                                                    // activity has finished.
                                                    Update();
                                                    Toast.makeText(getApplicationContext(), "Details Confirmed Succesfully", Toast.LENGTH_SHORT).show();
                                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                                    startActivity(intent);
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    finish();
                                                } else {
                                                    // Any other status value is shown to the user as the
                                                    // toast text.
                                                    Toast.makeText(getApplicationContext(), obj.get("status").toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Throwable e) {
                                                Log.e("ERROR", e.toString());
                                            }
                                        }
                                    });
                                } else {
                                    // A non-2xx reply is closed with no toast, unlike a network
                                    // failure, which does show one.
                                    response.close();
                                }
                            }
                        });
                    }
                });
            }
        });
        t.start();
    }

    /**
     * Downloads the stored bank details for the saved userID and copies each server key into its
     * preference key, for example AccountNo to accno and googlepay to googlePay_no. Each copy is
     * guarded on its own, so missing keys are skipped one by one.
     */
    private void Update() {
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        OkHttpClient client = new OkHttpClient();
        String url = mPrefs.getString("host","") + "bankDetails.php?a=" + mPrefs.getString("userID","");
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network failure is only logged; the stored values stay as they were.
                Log.e("ERROR", e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String resString = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.e("Bank", resString);
                                JSONObject obj = new JSONObject(new JSONTokener(resString));try {
                                    mEditor.putString("accno", obj.get("AccountNo").toString()).apply();
                                } catch (Throwable e) {}
                                try {
                                    mEditor.putString("accholder", obj.get("AccountName").toString()).apply();
                                } catch (Throwable e) {}
                                try {
                                    mEditor.putString("bankname", obj.get("Bank_Name").toString()).apply();
                                } catch (Throwable e) {}
                                try {
                                    mEditor.putString("ifsc", obj.get("ifsc").toString()).apply();
                                } catch (Throwable e) {}
                                try {
                                    mEditor.putString("upi", obj.get("UPI").toString()).apply();
                                } catch (Throwable e) {}
                                try {
                                    mEditor.putString("upiname", obj.get("upiname").toString()).apply();
                                } catch (Throwable e) {}
                                try {
                                    mEditor.putString("city", obj.get("city").toString()).apply();
                                } catch (Throwable e) {}
                                try {
                                    mEditor.putString("pin", obj.get("pin").toString()).apply();
                                } catch (Throwable e) {}
                                // paytm_no is cleared before the "paytm" key is read, so if the
                                // reply has no Paytm number it ends up empty instead of keeping
                                // the number saved during submission.
                                mEditor.putString("paytm_no", "").apply();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                                try {
                                    mEditor.putString("address", obj.get("address").toString()).apply();
                                } catch (Throwable e) {}
                                try {
                                    mEditor.putString("DOB", obj.get("DOB").toString()).apply();
                                } catch (Throwable e) {}
                                try {
                                    mEditor.putString("mobileno", obj.get("mobileno").toString()).apply();
                                } catch (Throwable e) {}
                                try {
                                    mEditor.putString("paytm_no", obj.get("paytm").toString()).apply();
                                } catch (Throwable e) {}
                                try {
                                    mEditor.putString("paytmname", obj.get("paytmname").toString()).apply();
                                } catch (Throwable e) {}
                                try {
                                    mEditor.putString("googlePay_no", obj.get("googlepay").toString()).apply();
                                } catch (Throwable e) {}
                                try {
                                    mEditor.putString("googlename", obj.get("googlename").toString()).apply();
                                } catch (Throwable e) {}
                                try {
                                    mEditor.putString("phonePay_no", obj.get("phonepe").toString()).apply();
                                } catch (Throwable e) {}
                                try {
                                    mEditor.putString("phonepename", obj.get("phonepename").toString()).apply();
                                } catch (Throwable e) {}

                            } catch (Throwable e) {
                                // The nested try covers an exception with an empty stack trace,
                                // where indexing element 0 would throw again.
                                try {Log.e("ERROR", "LINE "+e.getStackTrace()[0]+" : "+e.getMessage());} catch (Exception ex) {
                                    Log.e("ERROR", "LINE "+ex.getStackTrace()[0]+" : "+ex.getMessage());
                                }
                            }
                        }
                    });
                } else {
                    response.close();
                }
            }
        });

    }

    /**
     * Used by both the toolbar back button and the system back key. It opens MainActivity with a
     * fade and finishes this screen instead of returning to whatever screen is underneath.
     */
    void goback() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing everything posted to the handler stops the self-reposting clock, which would
        // otherwise keep running after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        goback();
    }
}
