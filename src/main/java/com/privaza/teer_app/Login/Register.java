/*
 * Registration screen that collects a name, phone number, password, optional referral code and a
 * 4-digit MPIN, checks the phone by SMS code and then posts the account to the backend. Every
 * backend URL is built from the "host" string in the "label" SharedPreferences, and every HTTP
 * request goes through OkHttp's enqueue, with results handed back to the UI thread through
 * runOnUiThread. The send-OTP button copies the validated form into the c1..c7_mpin fields.
 * alertconfirm then leads to Check_No, Check_UserName and initiateotp in turn, and each step moves
 * on only when the previous server answer allows it. A code accepted through Firebase phone auth,
 * whether typed into col11 or retrieved automatically, starts thread t, which posts Register.php
 * and opens Login_Activity on success. Two one-second handler loops that reschedule themselves
 * drive the resend countdown and close the progress dialog, and onDestroy stops both.
 */
package com.privaza.teer_app.Login;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.privaza.teer_app.R;
import com.privaza.teer_app.Terms.Terms;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Click handlers write the fields below, and network threads and callbacks read them later. The
 * send-OTP click must fill c1..c7_mpin before any request that uses them is built, because the
 * request bodies and URLs are assembled from these fields at run time.
 */
public class Register extends AppCompatActivity {
    EditText otp;
    /**
     * Each of these threads is built once in onCreate. Its run only enqueues an OkHttp call, so
     * the thread ends almost at once. A Thread can be started only once: a second start() throws
     * IllegalThreadStateException. That is why several callers catch the exception and call run()
     * directly, which executes the same Runnable on the calling thread.
     */
    Thread t, verify, skipverify, sendotp, store;
    FirebaseAuth mAuth;
    /**
     * otpid is the verification id delivered by Firebase's onCodeSent, and the register button
     * needs it to build a credential. phonenumber is c3 with the +91 prefix that initiateotp adds.
     */
    String otpid, phonenumber;
    ProgressDialog progressDialog;
    /**
     * Form snapshot taken by the send-OTP click. c1 is the name from col1, c2 is the same col1
     * text with spaces removed, c3 is the phone from col3, c4 and c5 are both the password from
     * col4, c6 is the referral code from col6 and c7_mpin is the MPIN. Every field starts empty so
     * requests built before a click still send empty strings.
     */
    String c1 = "", c2 = "", c3 = "", c4 = "", c5 = "", c6 = "", c7_mpin = "";
    TextView tv_skip_otp;
    /**
     * Handshake with the handler2 loop. Setting show to false asks that loop to dismiss
     * progressDialog on its next tick, and the loop then sets it back to true, so each request
     * ends in exactly one dismiss.
     */
    boolean show = false;
    Bitmap largeIcon;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Seconds left before resend is offered. It is reset to 100 whenever a code is sent, which
     * matches the 100-second timeout passed to verifyPhoneNumber, and it only counts down while
     * sentotp is true.
     */
    int timeout = 100;
    /**
     * Gates the countdown loop. It is set when a code goes out and cleared by the resend button,
     * so the counter freezes until the next onCodeSent.
     */
    boolean sentotp = false;
    EditText tv_mpin;
    /**
     * Both handlers are created while the activity is constructed on the main thread, so their
     * runnables run on the main looper and may touch views directly.
     */
    Handler handler = new Handler(), handler2 = new Handler();

    /**
     * Fetches companySpl.php and copies six feature switches into the "label" preferences, then
     * reapplies the skip-link and referral visibility from the stored values. onCreate has already
     * applied the same rules from values cached by an earlier run, so the screen first shows the
     * old settings and updates when this reply lands.
     */
    private void Set_Setting() {
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();

        OkHttpClient client = new OkHttpClient();
        final String url = mPrefs.getString("host", "") + "companySpl.php";
        Request request = new Request.Builder()
                .url(url)
                .build();
        // enqueue delivers onFailure and onResponse on an OkHttp background thread, so view
        // changes must go through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ERROR", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read here on the callback thread, before posting to the UI
                    // thread, because an OkHttp response body can be consumed only once.
                    final String body = response.body().string();
                    Register.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The last two characters of the reply are dropped and a closing
                                // brace is appended before parsing. Example: the body {"a":"1",}
                                // becomes {"a":"1" and then {"a":"1"}. A body shorter than two
                                // characters throws StringIndexOutOfBoundsException, which the
                                // outer catch logs.
                                String json = body.substring(0, body.length() - 2) + "}";
                                Log.e("JSON", json);
                                JSONObject object = new JSONObject(new JSONTokener(json));

                                // Each key is stored in its own try block so that a missing key,
                                // for which object.get throws JSONException, is logged and skipped
                                // without losing the others. apply updates the in-memory
                                // preferences at once, so the reads below already see the new
                                // values.
                                try {
                                    mEditor.putString("LoginPageContactUsOffOn", object.get("LoginPageContactUsOffOn").toString()).apply();
                                } catch (Throwable throwable) {
                                    Log.e("ERROR", throwable.toString());
                                }
                                try {
                                    mEditor.putString("payment_button", object.get("payment_button").toString()).apply();
                                } catch (Throwable throwable) {
                                    Log.e("ERROR", throwable.toString());
                                }
                                try {
                                    mEditor.putString("regReferralOnOff", object.get("regReferralOnOff").toString()).apply();
                                } catch (Throwable throwable) {
                                    Log.e("ERROR", throwable.toString());
                                }
                                try {
                                    mEditor.putString("registrationForgotpass", object.get("registrationForgotpass").toString()).apply();
                                } catch (Throwable throwable) {
                                    Log.e("ERROR", throwable.toString());
                                }
                                try {
                                    mEditor.putString("regd_skip_link", object.get("regd_skip_link").toString()).apply();
                                } catch (Throwable throwable) {
                                    Log.e("ERROR", throwable.toString());
                                }
                                try {
                                    mEditor.putString("payment_method", object.get("payment_method").toString()).apply();
                                } catch (Throwable throwable) {
                                    Log.e("ERROR", throwable.toString());
                                }
                                EditText col6 = findViewById(R.id.col6);

                                // A missing value defaults to "0", which means off: the skip link
                                // is hidden and the referral link is not offered.
                                String regd_skip_link = mPrefs.getString("regd_skip_link","0");
                                String regReferralOnOff = mPrefs.getString("regReferralOnOff","0");
                                if(regd_skip_link.equals("0")){
                                    tv_skip_otp.setVisibility(View.GONE);
                                }else{
                                    tv_skip_otp.setVisibility(View.VISIBLE);
                                }
                                // col6 stays hidden in both branches. When referrals are on, only
                                // the tv_have_refral link is shown, and tapping it reveals col6.
                                if(regReferralOnOff.equals("0")){
                                    col6.setVisibility(View.GONE);
                                    findViewById(R.id.tv_have_refral).setVisibility(View.GONE);
                                }else{
                                    col6.setVisibility(View.GONE);
                                    findViewById(R.id.tv_have_refral).setVisibility(View.VISIBLE);
                                }
                            } catch (Throwable throwable) {
                                Log.e("ERROR", throwable.toString());
                            }
                        }
                    });
                } else {
                    // A non-2xx reply is closed and otherwise ignored, which leaves the previously
                    // cached settings in effect.
                    response.close();
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // One dialog is reused for every request. It cannot be cancelled by the user, so every
        // path that ends a request has to dismiss it or the screen stays blocked behind it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("sending");
        progressDialog.setCancelable(false);

        mAuth = FirebaseAuth.getInstance();
        try {
            // setNavigationBarColor and setStatusBarColor exist only from Lollipop on, hence the
            // version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                getWindow().setNavigationBarColor(getResources().getColor(R.color.teal_700));
                getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));
            }
            SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mPrefs.edit();
            TextView log = findViewById(R.id.login);
            // Html.fromHtml renders the bold red "Login Now" part of the link text.
            log.setText(Html.fromHtml("Already Have Account ? <b><font color=#FA0737>Login Now"));
            final int delay2 = 1000;
            // This loop reschedules itself before doing its work, so it fires every second until
            // onDestroy removes it. On the first tick show is still false, so the loop dismisses
            // the dialog once. Later, the registration reply or the skip link sets show to false
            // again, and the next tick dismisses the dialog. Example: show set to false 3.4 s
            // after start is acted on at the 4 s tick.
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler2.postDelayed(this, delay2);
                    if (!show) {
                        show = true;
                        progressDialog.dismiss();
                    }
                }
            }, delay2);
            // Resend stays hidden until the countdown reaches zero.
            findViewById(R.id.resend).setVisibility(View.GONE);
            final int delay = 1000;
            // Each tick lowers timeout by one while sentotp is set and clamps it at zero. On
            // reaching zero the tick swaps the countdown label for the resend button. Example:
            // once onCodeSent sets timeout to 100, the label reads 99 s a second later and resend
            // appears after about 100 ticks. The label text is refreshed on every tick, even when
            // nothing is counting.
            handler.postDelayed(new Runnable() {
                public void run() {
                    handler.postDelayed(this, delay);
                    if (sentotp) {
                        if (timeout > 0) {
                            timeout--;
                        }
                        if (timeout <= 0) {
                            timeout = 0;
                            findViewById(R.id.resend).setVisibility(View.VISIBLE);
                            findViewById(R.id.countdown).setVisibility(View.GONE);
                        }
                    }
                    ((TextView) findViewById(R.id.countdown)).setText(timeout + " s");
                }
            }, delay);
            // The skip link registers without an SMS code. It hides the timer views and hands off
            // to skipverify.
            tv_skip_otp = findViewById(R.id.skip_otp);
            tv_skip_otp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    findViewById(R.id.resend).setVisibility(View.GONE);
                    findViewById(R.id.countdown).setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Verifying...", Toast.LENGTH_SHORT).show();


                    try {
                        // Clearing show lets the handler2 loop dismiss any open progress dialog on
                        // its next tick.
                        show = false;
                        // On a second tap skipverify has already been started, so start() throws
                        // and the catch runs the same request on the UI thread through run().
                        skipverify.start();
                    } catch (Exception e) {
                        skipverify.run();
                        Log.e("ERROR", e.toString());
                    }
                }
            });
            // col5 receives a copy of the password in the send-OTP click, while col2 is only used
            // to show the name error returned by Register.php.
            final EditText col1 = findViewById(R.id.col1);
            final EditText col2 = findViewById(R.id.col2);
            final EditText col3 = findViewById(R.id.col3);
            final EditText col4 = findViewById(R.id.col4);
            final EditText col5 = findViewById(R.id.col5);
            final EditText col6 = findViewById(R.id.col6);

            // The cached switches are applied at once so the layout is right before Set_Setting
            // replies. Here the skip link is only ever hidden, never shown; when the switch is on,
            // the link keeps the visibility it already had.
            String regd_skip_link = mPrefs.getString("regd_skip_link","0");
            String ref_check = mPrefs.getString("regReferralOnOff","0");
            if(regd_skip_link.equals("0")){
                tv_skip_otp.setVisibility(View.GONE);
            }
            if(ref_check.equals("0")){
                col6.setVisibility(View.GONE);
                findViewById(R.id.tv_have_refral).setVisibility(View.GONE);
            }else{
                col6.setVisibility(View.GONE);
                findViewById(R.id.tv_have_refral).setVisibility(View.VISIBLE);
            }

            // Refreshes the switches from the server. Its reply may overwrite the visibility set
            // just above.
            Set_Setting();
            tv_mpin = findViewById(R.id.tv_mpin);
            // Toggles MPIN masking when the tap lands on the end icon. The hit test compares the
            // raw x of the touch with the field's right edge minus the width of
            // getCompoundDrawables()[2], which is the right-hand drawable. The field must
            // therefore always carry a right drawable, and both branches set one.
            tv_mpin.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // tap on the right-hand drawable toggles the MPIN visibility
                        if (event.getRawX() >= tv_mpin.getRight() - tv_mpin.getCompoundDrawables()[2].getBounds().width()) {
                            // While PasswordTransformationMethod is active the MPIN is masked.
                            // Switching to HideReturnsTransformationMethod shows the digits, and
                            // the icon changes to match.
                            if (tv_mpin.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                                tv_mpin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_lock_24, 0, R.drawable.ic_red_eye_24, 0);
                                tv_mpin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            } else {
                                tv_mpin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_lock_24, 0, R.drawable.ic_visibility_off_24, 0);
                                tv_mpin.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            }
                            // The listener returns false in every case so the EditText still
                            // handles the touch for focus and cursor placement.
                            return false;
                        }
                    }
                    return false;
                }
            });


            // Same end-icon toggle for the password field col4. The hit test and the rule that a
            // right drawable must always be present are the same as for the MPIN field.
            col4.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        // tap on the right-hand drawable toggles the password visibility
                        if (event.getRawX() >= col4.getRight() - col4.getCompoundDrawables()[2].getBounds().width()) {
                            // Unmasking shows the ic_pass start icon, and masking again restores
                            // the lock icon.
                            if (col4.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                                col4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pass, 0, R.drawable.ic_red_eye_24, 0);
                                col4.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            } else {
                                col4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_lock_24, 0, R.drawable.ic_visibility_off_24, 0);
                                col4.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            }
                            return false;
                        }


                    }
                    return false;
                }
            });
            CheckBox checkBox = findViewById(R.id.checkBox);
            // The terms box starts ticked, so the terms check in the send-OTP click passes unless
            // the user unticks it.
            checkBox.setChecked(true);
            findViewById(R.id.cnt3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent main = new Intent(getApplicationContext(), Terms.class);
                    startActivity(main);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            // Posts the final registration to Register.php with form keys a to g. a is the name
            // c1, b is the phone c3, c is c2, d is the password c5, e is the referral c6, f is the
            // code saved under "OTP" in prefs and g is the MPIN. The request body is built when
            // the thread runs, so it uses the snapshot of the latest send-OTP click.
            t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        OkHttpClient client = new OkHttpClient();
                        final String url = mPrefs.getString("host", "") + "Register.php";
                        Request request = new Request.Builder()
                                .url(url)
                                .post(new FormBody.Builder().add("a", c1).add("b", c3).add("c", c2).add("d", c5).add("e", c6)
                                        .add("f", mPrefs.getString("OTP", "")).add("g", c7_mpin).build())
                                .build();
                        // The reply arrives on an OkHttp thread. A network failure is only logged,
                        // so the progress dialog and the verify part remain as they were.
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.e("ERROR", e.getMessage());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    final String json = response.body().string();
                                    Register.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Log.e("JSON", json);
                                                // Clearing show lets the handler2 loop close the
                                                // progress dialog on its next tick.
                                                show = false;
                                                JSONObject object = new JSONObject(new JSONTokener(json));

                                                Log.e("JSON", object.toString());
                                                // status is compared as text, so both a JSON boolean
                                                // true and the string "true" count as success. Any
                                                // other value is shown to the user as the error
                                                // message.
                                                if (object.get("status").toString().equals("true")) {
                                                    Toast.makeText(getApplicationContext(), "Success, Login Now", Toast.LENGTH_SHORT).show();
                                                    // Posts a local notification greeting the user by
                                                    // the name in c1.
                                                    HandleNotification("Hello " + c1, "Congrats, Registration successfull on " + getString(R.string.app_name));
                                                    Intent main = new Intent(getApplicationContext(), Login_Activity.class);
                                                    startActivity(main);
                                                    // finish follows startActivity so that Back from the
                                                    // login screen does not return to this form.
                                                    finish();
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                } else {
                                                    Toast.makeText(getApplicationContext(), object.get("status").toString(), Toast.LENGTH_SHORT).show();
                                                    // On failure the user goes back to the form part
                                                    // with the code box cleared and an error on col2, so
                                                    // a new code has to be requested after fixing the
                                                    // name.
                                                    findViewById(R.id.verifypart).setVisibility(View.GONE);
                                                    ((EditText) findViewById(R.id.col11)).setText("");
                                                    col2.setError("Username Already Exits");
                                                    col2.requestFocus();
                                                    findViewById(R.id.firstpart).setVisibility(View.VISIBLE);

                                                }
                                            } catch (Exception e) {
                                                // getStackTrace()[0] names the frame that threw, so
                                                // the log points at the failing call.
                                                Log.e("ERROR", "LINE " + e.getStackTrace()[0] + " : " + e.getMessage());
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    } catch (Throwable throwable) {
                        Log.e("ERROR", throwable.toString());
                        show = false;
                    }
                }
            });
            // Same Register.php post as t, but without the code and MPIN fields. Its reply only
            // produces a toast; there is no navigation and no form reset.
            store = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        OkHttpClient client = new OkHttpClient();
                        final String url = mPrefs.getString("host", "") + "Register.php";
                        Request request = new Request.Builder()
                                .url(url)
                                .post(new FormBody.Builder().add("a", c1).add("b", c3).add("c", c2).add("d", c5).add("e", c6).build())
                                .build();
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.e("ERROR", e.getMessage());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    Register.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // This body is read inside the UI runnable, unlike
                                                // t, where it is read before posting.
                                                String json = response.body().string();
                                                Log.e("JSON", json);
                                                show = false;
                                                JSONObject object = new JSONObject(new JSONTokener(json));

                                                Log.e("JSON", object.toString());
                                                if (object.get("status").toString().equals("true")) {
                                                    Toast.makeText(getApplicationContext(), "Success, Login Now", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), object.get("status").toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Log.e("ERROR", "LINE " + e.getStackTrace()[0] + " : " + e.getMessage());
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    } catch (Throwable throwable) {
                        Log.e("ERROR", throwable.toString());
                        show = false;
                    }
                }
            });
            // Asks the backend itself to send a code to c3. On status true it starts the
            // countdown, switches to the verify part and saves the returned otp under "OTP", where
            // verify later sends it back as parameter c and t sends it as field f.
            sendotp = new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    final String url = mPrefs.getString("host", "") + "sendotp.php?a=" + c3;
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // onFailure runs off the UI thread, so the dismiss is posted to it.
                            Register.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                }
                            });
                            Log.e("ERROR", e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                Register.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            String json = response.body().string();
                                            JSONObject object = new JSONObject(new JSONTokener(json));

                                            // Any status other than "true" is shown as is, the
                                            // dialog is closed and the form stays visible.
                                            if (object.get("status").toString().equals("true")) {
                                                sentotp = true;
                                                timeout = 100;
                                                progressDialog.dismiss();
                                                Toast.makeText(getApplicationContext(), "OTP Sent, Enter Received OTP", Toast.LENGTH_LONG).show();
                                                findViewById(R.id.verifypart).setVisibility(View.VISIBLE);
                                                findViewById(R.id.firstpart).setVisibility(View.GONE);
                                                findViewById(R.id.countdown).setVisibility(View.VISIBLE);
                                                mEditor.putString("OTP", object.get("otp").toString()).apply();
                                            } else {
                                                Toast.makeText(getApplicationContext(), object.get("status").toString(), Toast.LENGTH_SHORT).show();
                                                progressDialog.dismiss();

                                            }
                                        } catch (Throwable throwable) {
                                            Log.e("ERROR", throwable.toString());
                                            progressDialog.dismiss();

                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            });
            // Checks the phone against verifyphone.php, sending the phone as a, a fixed X as b and
            // the stored "OTP" value as c. Status true starts t.
            verify = new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    final String url = mPrefs.getString("host", "") + "verifyphone.php?a=" + c3 + "&b=X&c=" +
                            mPrefs.getString("OTP", "");
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("ERROR", e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                Register.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            String json = response.body().string();
                                            Log.e("JSON", json);
                                            JSONObject object = new JSONObject(new JSONTokener(json));
                                            if (object.get("status").toString().equals("true")) {
                                                try {
                                                    t.start();
                                                } catch (Exception e) {
                                                    t.run();
                                                    Log.e("ERROR", t.toString());
                                                }
                                            } else {
                                                // When the server says no but c2 equals the "Number"
                                                // saved in prefs, registration still goes ahead
                                                // through t. An unset "Number" matches only an empty
                                                // c2.
                                                if (c2.equals(mPrefs.getString("Number", ""))) {
                                                    try {
                                                        t.start();
                                                    } catch (Exception e) {
                                                        t.run();
                                                        Log.e("ERROR", t.toString());
                                                    }
                                                } else {
                                                    // Otherwise the server's status text is shown and
                                                    // the user is sent back to the form with the phone
                                                    // field flagged.
                                                    Toast.makeText(getApplicationContext(), object.get("status").toString(), Toast.LENGTH_SHORT).show();
                                                    findViewById(R.id.verifypart).setVisibility(View.GONE);
                                                    ((EditText) findViewById(R.id.col11)).setText("");
                                                    col3.setError("Mobile No. Already Exists");
                                                    col3.requestFocus();
                                                    findViewById(R.id.firstpart).setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } catch (Throwable throwable) {
                                            Log.e("ERROR", throwable.toString());
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            });
            // Registration without an SMS code. skipverifyphone.php receives the phone as a and c2
            // as b, encoded with Uri.encode so the name fits into the query string. Status true
            // starts t, which then sends as field f whatever "OTP" value prefs already hold, or an
            // empty string if none.
            skipverify = new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    final String url = mPrefs.getString("host", "") + "skipverifyphone.php?a=" +
                            c3 + "&b=" + Uri.encode(c2);
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("ERROR", e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                // The body is read on the callback thread before posting, as in
                                // Set_Setting.
                                final String json = response.body().string();
                                Register.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Log.e("JSON", json);
                                            JSONObject object = new JSONObject(new JSONTokener(json));
                                            if (object.get("status").toString().equals("true")) {
                                                try {

                                                    t.start();
                                                } catch (Exception e) {
                                                    t.run();
                                                    Log.e("ERROR", t.toString());
                                                }
                                            } else {
                                                Toast.makeText(getApplicationContext(), object.get("status").toString(), Toast.LENGTH_SHORT).show();
                                                findViewById(R.id.verifypart).setVisibility(View.GONE);
                                                ((EditText) findViewById(R.id.col11)).setText("");
                                                col3.setError("Mobile No. Already Exists");
                                                col3.requestFocus();
                                                findViewById(R.id.firstpart).setVisibility(View.VISIBLE);
                                            }
                                        } catch (Throwable throwable) {
                                            Log.e("ERROR", throwable.toString());
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            });


            // Validates the form in a fixed order and stops at the first failure, placing the
            // error on that field. Nothing goes to the network until the user confirms the number
            // in alertconfirm.
            findViewById(R.id.sendotp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The snapshot must be taken before any check, because the checks below
                        // and every later request read these fields rather than the views.
                        c1 = col1.getText().toString();
                        c2 = col1.getText().toString();
                        c3 = col3.getText().toString();
                        c4 = col4.getText().toString();
                        c5 = col4.getText().toString();
                        c6 = col6.getText().toString();
                        c7_mpin = tv_mpin.getText().toString();

                        // The password from col4 is mirrored into col5.
                        col5.setText(c5);
                        // Spaces are stripped from c2 only, so "John Smith" becomes "JohnSmith" in
                        // c2 while c1 keeps the space.
                        if (c2.contains(" ")) {
                            c2 = c2.replace(" ", "");
                        }
                        if (c1.isEmpty()) {
                            col1.setError("Please enter full name");
                            col1.requestFocus();
                            return;
                        }

                        // The phone may not begin with 0 to 5. Example: 5123456789 fails here with
                        // "Wrong phone no." before its length is looked at. An empty phone passes
                        // this check and fails the length check below.
                        if (c3.startsWith("0") || c3.startsWith("1") || c3.startsWith("2") || c3.startsWith("3") || c3.startsWith("4") || c3.startsWith("5")) {
                            col3.setError("Wrong phone no.");
                            return;
                        }
                        // The phone must be exactly 10 characters. Example: 98765 and 98765432101
                        // are both rejected.
                        if (c3.length() != 10) {
                            col3.setError("Enter min 10 numbers");
                            col3.requestFocus();
                            return;
                        }
                        // The password needs at least 6 characters: abcde (5) is rejected and
                        // abcdef is accepted.
                        if (c4.length() <= 5) {
                            col4.setError("Enter min 6 characters");
                            col4.requestFocus();
                            return;
                        }
                        // With referrals off, anything typed in col6 is discarded. With referrals
                        // on, an empty code is allowed, but a non-empty one must have at least 6
                        // characters, so ABC12 is rejected.
                        if(mPrefs.getString("regReferralOnOff","0").equals("0")){
                            c6 = "";
                        }else{
                            if (c6.equals("")) {
                               c6 = "";
                            }else {

                                if (c6.length() < 6) {
                                    col6.setError("Please enter valid code");
                                    return;
                                }
                            }
                        }

                        // The MPIN must be present and exactly 4 characters, so 123 and 12345 both
                        // fail.
                        if (c7_mpin.isEmpty()) {
                            tv_mpin.setError("Please enter number");
                            tv_mpin.requestFocus();
                            return;
                        }
                        if (c7_mpin.length() != 4) {
                            tv_mpin.setError("Enter 4 digit number");
                            tv_mpin.requestFocus();
                            return;
                        }


                        // This check comes last, so field errors are reported before the terms
                        // reminder.
                        if (!checkBox.isChecked()) {
                            Toast.makeText(getApplicationContext(), "Please read and accept our terms and privacy policy", Toast.LENGTH_LONG).show();
                            return;
                        }
                       alertconfirm();
                    } catch (Exception e) {
                        Log.e("ERROR", e.toString());
                    }
                }
            });
            // Register button on the verify part. It accepts only a 6-character code and checks it
            // through a Firebase PhoneAuthCredential built from otpid.
            findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        EditText col11 = findViewById(R.id.col11);
                        // The progress dialog is dismissed on each early return so a dialog left
                        // open cannot block the screen.
                        if (col11.getText().toString().isEmpty()) {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Blank Field can not be processed", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (col11.getText().toString().length() != 6) {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "INvalid OTP", Toast.LENGTH_LONG).show();
                            return;
                        }
                        try {
                            // getCredential pairs the verification id from onCodeSent with the
                            // typed code. Any exception from building or reading the credential
                            // ends in the inner catch and is shown as "Incorrect OTP".
                            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(otpid, col11.getText().toString());
                            if (credential.getSmsCode().equals("")) {
                                Toast.makeText(getApplicationContext(), "Incorrect OTP", Toast.LENGTH_SHORT).show();
                            } else {
                                if (credential.getSmsCode().equals(col11.getText().toString())) {
                                    // The accepted code is saved under "OTP" because t reads it
                                    // from prefs and sends it as form field f.
                                    mEditor.putString("OTP", credential.getSmsCode()).apply();
                                    Toast.makeText(getApplicationContext(), "Verifying...", Toast.LENGTH_SHORT).show();
                                    t.start();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Incorrect OTP", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            try {
                                Toast.makeText(getApplicationContext(), "Incorrect OTP", Toast.LENGTH_SHORT).show();
                                Log.e("ERROR", t.toString());
                            } catch (Exception ee) {
                                Log.e("ERROR", ee.toString());
                            }
                        }
                    } catch (Exception e) {
                        Log.e("ERROR", e.toString());
                    }
                }
            });
            // Opens the login screen and closes this one, dropping anything typed.
            findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent main = new Intent(getApplicationContext(), Login_Activity.class);
                    startActivity(main);
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            // Reveals the referral field and hides the link that revealed it.
            findViewById(R.id.tv_have_refral).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    col6.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_have_refral).setVisibility(View.GONE);
                }
            });

            // Clearing sentotp freezes the countdown until the new onCodeSent sets timeout back to
            // 100 and sets sentotp again. Resend goes straight to initiateotp and skips the phone
            // and name checks, which have already passed.
            findViewById(R.id.resend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        progressDialog.show();
                        sentotp = false;
                        findViewById(R.id.resend).setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Sending OTP...", Toast.LENGTH_SHORT).show();
                        initiateotp();
                    } catch (Exception e) {
                        Log.e("ERROR", e.toString());
                    }
                }
            });

            // Loads optional banner text from registrationtext.php into widraw_text inside
            // LL_hometext.
            TextView withdraw_text2 = findViewById(R.id.widraw_text);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OkHttpClient client = new OkHttpClient();
                        final String url = mPrefs.getString("host", "") + "registrationtext.php";
                        Request request = new Request.Builder()
                                .url(url)
                                .build();
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Register.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                                Log.e("ERROR", e.getMessage());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    Register.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                String json = response.body().string();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                    }
                                                });
                                                Log.e("JSON", json);
                                                JSONObject object = new JSONObject(new JSONTokener(json));

                                                try {
                                                    // Non-empty content is shown as HTML at the size
                                                    // given by font, parsed as a float and applied in
                                                    // sp. An absent key or a non-numeric font throws,
                                                    // and the catch hides the banner.
                                                    if (!object.get("content").toString().equals("") && object.get("content").toString() != null) {
                                                        findViewById(R.id.LL_hometext).setVisibility(View.VISIBLE);
                                                        withdraw_text2.setText(Html.fromHtml(object.get("content").toString()));
                                                        String size = object.get("font").toString();
                                                        withdraw_text2.setTextSize(Float.parseFloat(size));
                                                    } else {
                                                        // Empty content hides both the text view and its
                                                        // container.
                                                        withdraw_text2.setVisibility(View.GONE);
                                                        findViewById(R.id.LL_hometext).setVisibility(View.GONE);


                                                    }
                                                } catch (Throwable throwable) {
                                                    withdraw_text2.setVisibility(View.GONE);
                                                    findViewById(R.id.LL_hometext).setVisibility(View.GONE);

                                                    Log.e("ERROR", throwable.toString());
                                                }
                                            } catch (Exception e) {
                                                Log.e("ERROR", "LINE " + e.getStackTrace()[0] + " : " + e.getMessage());
                                            }
                                        }
                                    });
                                } else {
                                    Register.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                }
                            }
                        });
                    } catch (Throwable throwable) {
                        Log.e("ERROR", throwable.toString());
                    }
                }
            }).start();
        } catch (Exception e) {
            Log.e("ERROR", e.toString());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both loops reschedule themselves every second, so their pending callbacks must be
        // removed here or they keep firing against the destroyed activity's views.
        handler.removeCallbacksAndMessages(null);
        handler2.removeCallbacksAndMessages(null);
    }

    /**
     * Dialog that offers a fixed admin referral code. The negative button, labelled "Enter",
     * writes that code into col6, and the positive button, labelled "Cancel", only closes the
     * dialog.
     */
    void noreferral(){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Referral Code");
        builder1.setMessage("If you dont have referral code, You can enter admin referral code : 123456");
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        builder1.setNegativeButton(
                "Enter",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((EditText)findViewById(R.id.col6)).setText("123456");
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Last step before any network check: shows c3 so the user can confirm it or go back and edit
     * it.
     */
    void alertconfirm() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Confirm Phone");
        builder1.setMessage("We will be verifying your phone - "+c3+ "\n\nIs this OK, or you would like to edit your number.");
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "OK, Send OTP",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(getApplicationContext(), "Sending OTP...", Toast.LENGTH_SHORT).show();
                        // The dialog is shown before the chain starts. Each later step, from
                        // Check_No through initiateotp's callbacks, is responsible for dismissing
                        // it.
                        progressDialog.show();
                        try {
                            // Only exceptions thrown synchronously while the request is queued are
                            // caught here; later failures are handled in Check_No's callbacks.
                            Check_No();
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            Log.e("ERROR", e.toString());
                        }

                    }
                });

        builder1.setNegativeButton(
                "EDIT",
                new DialogInterface.OnClickListener() {
                    // EDIT just closes the dialog and leaves the form as typed.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * First server check in the send-OTP chain: asks verifymobile.php whether c3 is already
     * registered. Only a "free" answer continues to Check_UserName.
     */
    private void Check_No() {
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();

        OkHttpClient client = new OkHttpClient();
        // c3 goes into the query unencoded. By this point it has passed the 10-character and
        // first-character checks.
        final String url = mPrefs.getString("host", "") + "verifymobile.php?a=" + c3;
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ERROR", e.getMessage());
                Register.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Some error occurr please try again", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String json = response.body().string();
                    Register.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.e("JSON_Check",json);

                                // The body is compared as plain text, not parsed as JSON. Exactly
                                // "true" means the number is taken; any other body, including
                                // "true" with surrounding whitespace or a newline, counts as free
                                // and moves on to the name check.
                                if(json.equals("true")){
                                    progressDialog.dismiss();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Register.this);

                                    // The dialog cannot be cancelled, so the only way out is the
                                    // button that opens the login screen.
                                    builder.setCancelable(false);
                                    builder.setMessage("This Phone No. already registered in our system, pls login with this number.");
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface di, int i) {
                                            Intent main = new Intent(getApplicationContext(), Login_Activity.class);
                                            startActivity(main);
                                            finish();
                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                            di.dismiss();
                                        }
                                    });
                                    builder.show();
                                }else{
                                    Check_UserName();
                                }
                            } catch (Throwable throwable) {
                                Log.e("ERROR", throwable.toString());
                                progressDialog.dismiss();
                            }
                        }
                    });
                } else {
                    // A non-2xx reply is closed and routed through onFailure with its status code,
                    // for example "HTTP 500", so it gets the same dismiss and error toast as a
                    // network failure.
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }
    /**
     * Second server check: asks verifyusername.php whether the name in c2 is taken. Only a "free"
     * answer starts SMS verification.
     */
    private void Check_UserName() {
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();

        OkHttpClient client = new OkHttpClient();
        // c2 is URL-encoded here, so a name with characters such as & or # stays a single query
        // value.
        final String url = mPrefs.getString("host", "") + "verifyusername.php?a=" + Uri.encode(c2);
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ERROR", e.getMessage());
                Register.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Some error occurr please try again", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String json = response.body().string();
                    Register.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.e("JSON_Check",json);

                                // Same plain-text "true" rule as Check_No. Here the dialog can be
                                // cancelled and simply returns the user to the form to change the
                                // name.
                                if(json.equals("true")){
                                    progressDialog.dismiss();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Register.this);

                                    builder.setMessage("This Name already registered in our App. Try with another Name");
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface di, int i) {
                                            di.dismiss();
                                        }
                                    });
                                    builder.show();
                                }else{
                                    // The progress dialog stays up until initiateotp's onCodeSent
                                    // or onVerificationFailed dismisses it.
                                    initiateotp();
                                }
                            } catch (Throwable throwable) {
                                Log.e("ERROR", throwable.toString());
                                progressDialog.dismiss();
                            }
                        }
                    });
                } else {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }
    /**
     * Shows a one-off notification with the app logo and the default notification sound on the
     * "channel_id" channel.
     */
    private void HandleNotification(String title, String message) {
        largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel has to exist before notify on Android O and later, so it is created first on
        // every call.
        notificationchannel();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        final int min = 0;
        final int max = 3000;
        final Random random = new Random();
        // nextInt(max + min) is nextInt(3000), giving ids from 0 to 2999, so successive
        // notifications usually get separate ids rather than replacing each other.
        final int random_id = random.nextInt(max + min);
        notificationBuilder = new NotificationCompat.Builder(this, "channel_id")
                .setSmallIcon(R.drawable.logo)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(message)
                .setSound(soundUri)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true);
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        // notify runs on the calling thread, which for t's success path is the UI thread.
        notificationManager.notify(random_id, notificationBuilder.build());

    }

    /**
     * Creates the "channel_id" channel with default importance, green lights and vibration. Below
     * Android O there are no channels, and NotificationCompat ignores the id.
     */
    public void notificationchannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel_id", "personal notificatiobn", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("for All personal notificatiobn");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);


            }
        }
    }
    /**
     * Starts Firebase phone verification for c3 and wires the three outcomes: code sent,
     * verification completed automatically, or failure.
     */
    private void initiateotp() {
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        // The country code is fixed, so a c3 of 9876543210 is dialled as +919876543210.
        phonenumber = "+91" + c3;

        // The 100-second timeout matches the countdown's starting value. Passing this activity
        // ties the callbacks to its lifecycle, and they arrive on the main thread, so they update
        // views directly.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phonenumber, 100, TimeUnit.SECONDS, this, new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                // Starts the countdown from 100, switches to the verify part and keeps the
                // verification id that the register button needs.
                sentotp = true;
                timeout = 100;
                progressDialog.dismiss();
                otpid = s;
                Log.e("eeee", "  111 " + s + "/" + forceResendingToken.toString());
                Toast.makeText(getApplicationContext(), "OTP Sent, Enter Received OTP", Toast.LENGTH_LONG).show();
                findViewById(R.id.verifypart).setVisibility(View.VISIBLE);
                findViewById(R.id.firstpart).setVisibility(View.GONE);
                findViewById(R.id.countdown).setVisibility(View.VISIBLE);
            }

            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                EditText col11 = findViewById(R.id.col11);
                col11.setText(phoneAuthCredential.getSmsCode());
                mEditor.putString("OTP", phoneAuthCredential.getSmsCode()).apply();
                col11.setText(phoneAuthCredential.getSmsCode());
                try {
                    if (!col11.getText().toString().equals("")) {
                        if (col11.getText().toString().equals(mPrefs.getString("OTP", ""))) {
                            Toast.makeText(getApplicationContext(), "Verifying...", Toast.LENGTH_SHORT).show();
                            try {
                                t.start();
                            } catch (Exception e) {
                                t.run();
                                Log.e("ERROR", t.toString());
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Incorrect OTP", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("ERROR", e.toString());
                }
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                // Closes the dialog and shows Firebase's message. The form part stays visible, so
                // the user can correct the number and send again.
                progressDialog.dismiss();
                Log.e("eee", "" + e.getMessage());
                Toast.makeText(getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
