/*
 * Lets a logged-in user change their password. Submit checks the three fields in order, disables
 * itself, and posts the stored userID with the old and new passwords. A "status" of "true" stores
 * the new password and returns to MainActivity; any other status text is shown as a toast. The
 * button is re-enabled after each network outcome and when the request cannot be built.
 */
package com.privaza.teer_app.Login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.privaza.teer_app.MainActivity;
import com.privaza.teer_app.R;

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
 * Changes the user's password: changepassword.php changes it when the old one matches; the new one
 * is saved as pref "password" and the user goes back to MainActivity.
 */
public class Change_PassWord_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pw);

        // Window bar colours can be set only on Lollipop and later, so older devices keep the
        // theme's colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.teal_700));
            getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));
        }

        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);

        EditText col1 = findViewById(R.id.col1);
        EditText col2 = findViewById(R.id.col2);
        EditText col3 = findViewById(R.id.col3);

        findViewById(R.id.back).setOnClickListener(v -> goback());

        findViewById(R.id.submit).setOnClickListener(v -> {
            String old = col1.getText().toString();
            String pass = col2.getText().toString();
            String again = col3.getText().toString();

            // Checks stop at the first failure, which sets an error on its field and focuses it;
            // the old password is not trimmed, so spaces count.
            if (old.isEmpty()) {
                col1.setError("Please Enter Old Password");
                col1.requestFocus();
                return;
            }
            // Five characters or fewer are rejected: "abcde" fails and "abcdef" passes.
            if (pass.length() <= 5) {
                col2.setError("Enter min 6 characters");
                col2.requestFocus();
                return;
            }
            // The confirmation must match exactly, including case and spaces.
            if (!pass.equals(again)) {
                col3.setError("Password Not Matched");
                col3.requestFocus();
                return;
            }

            // Disabled so a double tap cannot send two change requests while one is pending.
            findViewById(R.id.submit).setEnabled(false);
            Toast.makeText(getApplicationContext(), "Updating...", Toast.LENGTH_SHORT).show();
            try {
                OkHttpClient client = new OkHttpClient();
                String url = mPrefs.getString("host", "") + "changepassword.php";
                // Sent as a form body: a is the stored userID, b the old password and c the new
                // one.
                Request request = new Request.Builder().url(url).post(new FormBody.Builder().add("a", mPrefs.getString("userID", ""))
                        .add("b", old).add("c", pass).build()).build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("ERROR", "" + e.getMessage());
                        runOnUiThread(() -> {
                            findViewById(R.id.submit).setEnabled(true);
                            Toast.makeText(getApplicationContext(), "Some error occurred, please try again", Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read whatever the HTTP status; a reply that is not JSON
                        // throws in the parser and is only logged, after the button has been
                        // re-enabled.
                        final String json = response.body().string();
                        runOnUiThread(() -> {
                            findViewById(R.id.submit).setEnabled(true);
                            try {
                                JSONObject object = new JSONObject(new JSONTokener(json));
                                if (object.get("status").toString().equals("true")) {
                                    // commit writes synchronously, so the new password is stored
                                    // before goback starts MainActivity.
                                    mPrefs.edit().putString("password", pass).commit();
                                    Toast.makeText(getApplicationContext(), "Password Changed Successfully", Toast.LENGTH_SHORT).show();
                                    goback();
                                } else {
                                    Toast.makeText(getApplicationContext(), object.get("status").toString(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Throwable th) {
                                Log.e("ERROR", th.toString());
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // Reached if the request cannot be built, for example when "host" is unset and the
                // url has no scheme.
                Log.e("ERROR", e.toString());
                findViewById(R.id.submit).setEnabled(true);
            }
        });
    }

    void goback() {
        // Reopens MainActivity and finishes; the back button does the same.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        goback();
    }
}
