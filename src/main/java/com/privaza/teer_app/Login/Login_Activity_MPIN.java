/*
 * Unlocks the app by checking a typed MPIN against the value saved under "mpin" in the "label"
 * preferences and, on a match, opening MainActivity. A "forgot" dialog takes a phone number and
 * password, checks them against the stored "Phone" and "password" entries, and then shows the
 * saved MPIN with an option to copy it. The register button wipes every preference except
 * "comp_whatsapp", clears the login flag and restarts at Splash. All of this is wired up once in
 * onCreate. A self-reposting handler task runs every second until onDestroy removes it.
 */
package com.privaza.teer_app.Login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.privaza.teer_app.ForgotPassword;
import com.privaza.teer_app.MainActivity;
import com.privaza.teer_app.R;
import com.privaza.teer_app.Splash;
import com.privaza.teer_app.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Only the listeners built in onCreate act on the fields below. The instance fields let those
 * listeners write and read state across callbacks.
 */
public class Login_Activity_MPIN extends AppCompatActivity {

    /**
     * The main screen's MPIN field. The forgot dialog declares its own local col1, which hides
     * this one inside that listener.
     */
    EditText col1;

    /**
     * Holds the entered MPIN in the login listener, but the phone number in the forgot dialog;
     * each listener overwrites it before reading it.
     */
    String userid = "";
    String password = "";

    /**
     * Polled by the one-second handler task: when it reads false, the task resets it to true and
     * dismisses the progress dialog.
     */
    boolean show = false;
    /**
     * Created on the thread running onCreate, so posted tasks run on the main thread and may touch
     * views.
     */
    Handler handler = new Handler();

    /**
     * Every listener and the repeating task are registered here. Nothing else in the class sets
     * them up, so the screen does nothing until this has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_mpin);

        // Any exception during setup is only logged, so listeners registered after the failing
        // step are never attached.
        try {

            // The bar colours need API 21 (LOLLIPOP); older devices keep their default colours.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.teal_700));
                getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));
            }

            // The single editor is shared by the register listener and others, and each put is
            // applied at once. Host is written back with its current value, or an empty string if
            // unset, and json1 is reset to empty.
            SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mPrefs.edit();
            mEditor.putString("host", mPrefs.getString("host", "") + "").apply();
            mEditor.putString("json1", "").apply();


            String getUserid_s = mPrefs.getString("Username", "");
            String forgotpass = mPrefs.getString("registrationForgotpass", "2");

            // The field gets focus and the keyboard is raised right away, so the user can type the
            // MPIN without tapping first.
            col1 = findViewById(R.id.col1);
            col1.requestFocus();
            showKeyboard();

            col1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // Index 2 of getCompoundDrawables is the right-hand drawable. A release
                        // whose raw x falls within that icon's width from the view's right edge
                        // counts as a tap on the eye.
                        if (motionEvent.getRawX() >= col1.getRight() - col1.getCompoundDrawables()[2].getBounds().width()) {
                            // tapping the trailing eye icon toggles MPIN visibility
                            if (col1.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                                col1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_lock_24, 0, R.drawable.ic_red_eye_24, 0);
                                col1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            } else {
                                col1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_lock_24, 0, R.drawable.ic_visibility_off_24, 0);
                                col1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            }
                            // Returning false leaves the event unconsumed, so the EditText still
                            // moves the cursor and keeps focus after the toggle.
                            return false;
                        }
                    }
                    return false;
                }
            });


            // Cancelable, so a user can dismiss it without waiting for the repeating task.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Validating...");
            progressDialog.setCancelable(true);

            show = true;
            final int delay = 1000; //milliseconds
            // The task reposts itself first, so it keeps firing every 1000 ms until onDestroy
            // clears the handler. For example, if show turns false at 2.3 s, the dismiss happens
            // on the 3.0 s tick.
            handler.postDelayed(new Runnable() {
                public void run() {
                    handler.postDelayed(this, delay);

                    if (!show) {
                        show = true;
                        progressDialog.dismiss();

                    }
                }
            }, delay);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final OkHttpClient client = new OkHttpClient();
                            String url = mPrefs.getString("host", "") + "Login.php";
                            Request request = new Request.Builder()
                                    .url(url)
                                    .post(new FormBody.Builder().add("a", userid).add("b", password).build())
                                    .build();

                            client.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    show = false;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(Login_Activity_MPIN.this, "error" + e.toString(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    Log.e("ERROR", e.getMessage());
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (response.isSuccessful()) {

                                        final String resString = response.body().string();

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.e("JSON", resString);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(Login_Activity_MPIN.this, "" + resString, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                                try {

                                                    show = false;
                                                    JSONObject jsonObject = new JSONObject(new JSONTokener(resString));

                                                    if (jsonObject.get("status").toString().equals("true")) {
                                                        mEditor.putString("userID", jsonObject.get("User_id").toString()).apply();
                                                        mEditor.putString("Username", jsonObject.get("User_Name").toString()).apply();
                                                        mEditor.putString("password", jsonObject.get("Password").toString()).apply();
                                                        mEditor.putString("Phone", jsonObject.get("PhoneNo").toString()).apply();
                                                        mEditor.putString("ownrefcode", jsonObject.get("ownrefcode").toString()).apply();
                                                        mEditor.putString("Name", jsonObject.get("Name").toString()).apply();

                                                        Toast.makeText(Login_Activity_MPIN.this.getApplicationContext(), "Welcome Back, " + jsonObject.get("User_Name").toString(), Toast.LENGTH_SHORT).show();

                                                        mEditor.putString("Logged", "true").apply();
                                                        Intent intent = new Intent(Login_Activity_MPIN.this.getApplicationContext(), Splash.class);
                                                        startActivity(intent);
                                                        finish();
                                                        overridePendingTransition(android.R.anim.fade_in,
                                                                android.R.anim.fade_out);

                                                    } else {
                                                        Toast.makeText(Login_Activity_MPIN.this.getApplicationContext(), jsonObject.get("status").toString(), Toast.LENGTH_SHORT).show();
                                                    }

                                                } catch (Throwable th) {

                                                    Log.e("ERROR", th.toString());
                                                    Toast.makeText(Login_Activity_MPIN.this.getApplicationContext(), th.toString(), Toast.LENGTH_SHORT).show();

                                                }

                                            }
                                        });

                                    }
                                }
                            });
                        }
                    });
                }
            });

            findViewById(R.id.forgot).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(Login_Activity_MPIN.this.getApplicationContext(), ForgotPassword.class);

                    final AlertDialog.Builder builder = new AlertDialog.Builder(Login_Activity_MPIN.this);

                    // Inflated with a null parent because AlertDialog.Builder attaches the view
                    // itself through setView.
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_mpin, null);

                    // These are the dialog's own phone (col1) and password (col2) fields, not the
                    // activity's MPIN field.
                    final EditText col1 = dialogView.findViewById(R.id.col1);
                    final EditText col2 = dialogView.findViewById(R.id.col2);

                    final AppCompatButton lyt_action = dialogView.findViewById(R.id.lyt_action);
                    final AppCompatButton cancelbtn = dialogView.findViewById(R.id.lyt_action_cancel);


                    // Same eye-icon toggle as the MPIN field, applied to the dialog's password
                    // box.
                    col2.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                if (motionEvent.getRawX() >= col2.getRight() - col2.getCompoundDrawables()[2].getBounds().width()) {
                                    // tapping the trailing eye icon toggles password visibility
                                    if (col2.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                                        col2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_lock_24, 0, R.drawable.ic_red_eye_24, 0);
                                        col2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                    } else {
                                        col2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_lock_24, 0, R.drawable.ic_visibility_off_24, 0);
                                        col2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                    }
                                    return false;
                                }
                            }
                            return false;
                        }
                    });

                    builder.setView(dialogView);

                    // The dialog is created before the button listeners so both buttons can
                    // capture and dismiss it.
                    final Dialog dialog = builder.create();

                    lyt_action.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Both values are stored in the shared fields, so this replaces any
                            // MPIN text the login listener left in userid.
                            userid = col1.getText().toString();
                            password = col2.getText().toString();

                            // Empty text, or any '@' or space, is rejected. For example, "98 76"
                            // fails on the space before the leading-zero check runs.
                            if (userid.isEmpty() || userid.contains("@") || userid.contains(" ")) {

                                col1.setError("Please Enter Valid Phone Number");
                                col1.requestFocus();

                            } else {

                                // A number starting with "0", such as "09876", is flagged without
                                // moving focus.
                                if (userid.startsWith("0")) {

                                    col1.setError("Phone Number Not Start to 0");

                                } else {

                                    if (password.isEmpty()) {

                                        col2.setError("Please Enter Password");
                                        col2.requestFocus();

                                    } else {

                                        // Both stored values default to empty. An empty entry
                                        // never reaches this point, so an unset phone or password
                                        // can never match.
                                        String pregetPhone = mPrefs.getString("Phone", "");
                                        String pregetPass = mPrefs.getString("password", "");

                                        if (pregetPhone.equals(userid) && pregetPass.equals(password)) {


                                            // The input dialog closes before the MPIN dialog
                                            // opens, so only one dialog is on screen.
                                            dialog.dismiss();

                                            // An empty message is shown if no MPIN was ever saved.
                                            String savedMpin = mPrefs.getString("mpin", "");

                                            AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(Login_Activity_MPIN.this);
                                            // Not cancelable, so only Copy or Cancel closes it.
                                            mAlertDialog.setCancelable(false);
                                            mAlertDialog.setTitle("Your MPIN");
                                            mAlertDialog.setMessage(savedMpin);

                                            mAlertDialog.setPositiveButton("Copy", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                    ClipboardManager cpMgr = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                    // The clip reads the preference again and falls back
                                                    // to the literal placeholder when no "mpin" key
                                                    // exists.
                                                    ClipData cd = ClipData.newPlainText("label", mPrefs.getString("mpin", "XX XX XX XX XX"));
                                                    cpMgr.setPrimaryClip(cd);
                                                    Toast.makeText(Login_Activity_MPIN.this.getApplicationContext(), "MPIN Copied Successfully", Toast.LENGTH_SHORT).show();
                                                    dialogInterface.dismiss();

                                                }
                                            });
                                            mAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            });
                                            mAlertDialog.show();

                                        } else {

                                            // On a mismatch the input dialog stays open, so the
                                            // user can correct the entries.
                                            Toast.makeText(Login_Activity_MPIN.this, "Incorrect Phone Number And Password", Toast.LENGTH_SHORT).show();

                                        }

                                    }

                                }

                            }

                        }
                    });

                    // Cancel only closes the dialog; userid and password keep whatever was last
                    // submitted.
                    cancelbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                }
            });

            // Only a local comparison takes place; the MPIN is checked against the stored
            // preference alone.
            findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        userid = col1.getText().toString();

                        // Uses the same rejection rules as the phone check: empty, '@' or space.
                        // For example, "12 34" is refused before any lookup.
                        if (userid.isEmpty() || userid.contains("@") || userid.contains(" ")) {

                            col1.setError("Please Enter Valid MPIN");
                            col1.requestFocus();

                        } else {

                            String savedMpin = mPrefs.getString("mpin", "");
                            // With no stored MPIN, any input is refused with the same message as a
                            // wrong one.
                            if (savedMpin.equals("")) {
                                Toast.makeText(Login_Activity_MPIN.this, "Incorrect MPIN", Toast.LENGTH_SHORT).show();
                            } else {
                                if (userid.equals(savedMpin)) {
                                    // The shared login flag is set before MainActivity starts, and
                                    // the extra n = "n_show" is passed along to it.
                                    Utils.isLogin = true;
                                    Login_Activity_MPIN.this.closeKeyboard();
                                    Intent intent = new Intent(Login_Activity_MPIN.this.getApplicationContext(), MainActivity.class);
                                    intent.putExtra("n", "n_show");
                                    startActivity(intent);
                                    // finish removes this screen from the back stack, so Back from
                                    // MainActivity does not return here.
                                    finish();
                                    overridePendingTransition(android.R.anim.fade_in,
                                            android.R.anim.fade_out);
                                } else {
                                    Toast.makeText(Login_Activity_MPIN.this, "Incorrect MPIN", Toast.LENGTH_SHORT).show();
                                }

                            }

                        }

                    } catch (Exception e) {
                        Log.e("ERROR", e.toString());
                    }

                }
            });

            findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Login_Activity_MPIN.this.closeKeyboard();
                    // The WhatsApp value is read before the clear so it can be restored
                    // afterwards; the default is "0".
                    String prewhatsapp = getSharedPreferences("label", MODE_PRIVATE).getString("comp_whatsapp", "0");
                    // The clear removes every key in "label", including mpin, Phone and password,
                    // so the forgot flow finds nothing to match afterwards.
                    mEditor.clear();
                    mEditor.apply();
                    Utils.isLogin = false;
                    // commit writes the restored value synchronously, before Splash starts reading
                    // the preferences.
                    getSharedPreferences("label", MODE_PRIVATE).edit().putString("comp_whatsapp", prewhatsapp).commit();

                    startActivity(new Intent(Login_Activity_MPIN.this, Splash.class));
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                    finish();


                }
            });


        } catch (Exception e) {
            Log.e("ERROR", e.toString());
        }

    }

    /**
     * Removing all callbacks stops the self-reposting one-second task, which would otherwise keep
     * running after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * toggleSoftInput flips the keyboard's current state, with SHOW_FORCED as the show flag,
     * rather than showing it unconditionally.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Used on a correct MPIN and on register, just before leaving the screen.
     */
    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }

}
