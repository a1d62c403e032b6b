/*
 * Authenticates a user against Login.php and caches their profile locally. The login button checks
 * the two fields, disables itself, and posts them as form fields a and b. A JSON reply with
 * "status" "true" has its user fields copied into the "label" preferences with "Logged" set to
 * "true"; then Splash is started and this screen finishes. Any other status text is shown as a
 * toast, and transport or parse errors show a retry message. The button is re-enabled on each of
 * these paths.
 */
package com.privaza.teer_app.Login;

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

import com.privaza.teer_app.R;
import com.privaza.teer_app.Splash;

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
 * Log-in with phone or username and password. Login.php answers the user's fields, the MPIN given
 * at registration included; they are saved and Splash then opens the MPIN screen.
 */
public class Login_Activity extends AppCompatActivity {

    EditText col1, col2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.teal_700));
            getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));
        }

        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        // One editor serves every put in the reply handler; nothing reaches disk until the commit
        // chained onto the last put.
        SharedPreferences.Editor mEditor = mPrefs.edit();

        col1 = findViewById(R.id.col1);
        col2 = findViewById(R.id.col2);

        ((TextView) findViewById(R.id.register)).setText(Html.fromHtml("New here ? <b><font color=#FA0737>Register Now"));
        // Switching to registration finishes this screen, so it is not left on the back stack.
        findViewById(R.id.register).setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), Register.class));
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        findViewById(R.id.login).setOnClickListener(v -> {
            String userid = col1.getText().toString().trim();
            String password = col2.getText().toString();

            // The id is trimmed first, so only inner spaces remain to be caught: "98 76" is
            // rejected, while " 9876 " passes as "9876".
            if (userid.isEmpty() || userid.contains(" ")) {
                col1.setError("Please Enter Valid Phone Number");
                col1.requestFocus();
                return;
            }
            // The password is sent untrimmed, so leading or trailing spaces are part of it.
            if (password.isEmpty()) {
                col2.setError("Please Enter Password");
                col2.requestFocus();
                return;
            }

            findViewById(R.id.login).setEnabled(false);
            Toast.makeText(getApplicationContext(), "Validating...", Toast.LENGTH_SHORT).show();

            OkHttpClient client = new OkHttpClient();
            String url = mPrefs.getString("host", "") + "Login.php";
            Request request;
            // Building can throw, for instance when "host" is unset and the url has no scheme; the
            // button is then re-enabled and nothing is sent.
            try {
                request = new Request.Builder().url(url).post(new FormBody.Builder().add("a", userid).add("b", password).build()).build();
            } catch (Exception e) {
                Log.e("ERROR", e.toString());
                findViewById(R.id.login).setEnabled(true);
                return;
            }
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("ERROR", "" + e.getMessage());
                    runOnUiThread(() -> {
                        findViewById(R.id.login).setEnabled(true);
                        Toast.makeText(getApplicationContext(), "Some error occurred, please try again", Toast.LENGTH_SHORT).show();
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read whatever the HTTP code; a reply that is not JSON fails in
                    // the parser and ends in the catch below.
                    final String resString = response.body().string();
                    runOnUiThread(() -> {
                        findViewById(R.id.login).setEnabled(true);
                        try {
                            JSONObject jsonObject = new JSONObject(new JSONTokener(resString));

                            if (jsonObject.get("status").toString().equals("true")) {
                                // get throws when a field is absent, which jumps to the catch
                                // before the final commit, so none of these values is written to
                                // disk.
                                mEditor.putString("userID", jsonObject.get("User_id").toString());
                                mEditor.putString("Username", jsonObject.get("User_Name").toString());
                                mEditor.putString("password", jsonObject.get("Password").toString());
                                mEditor.putString("Phone", jsonObject.get("PhoneNo").toString());
                                mEditor.putString("ownrefcode", jsonObject.get("ownrefcode").toString());
                                mEditor.putString("Name", jsonObject.get("Name").toString());
                                mEditor.putString("mpin", jsonObject.get("mpin").toString());
                                // The balances use optString, so a reply without them stores "0"
                                // instead of failing the login.
                                mEditor.putString("Balance", jsonObject.optString("Balance", "0"));
                                mEditor.putString("WithdrawBalance", jsonObject.optString("WithdrawBalance", "0"));
                                // commit is synchronous, so every field is on disk before Splash
                                // is started.
                                mEditor.putString("Logged", "true").commit();

                                Toast.makeText(getApplicationContext(), "Welcome Back, " + jsonObject.get("Name").toString(), Toast.LENGTH_SHORT).show();

                                startActivity(new Intent(getApplicationContext(), Splash.class));
                                finish();
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            } else {
                                // For a failed login, the server's status string is shown as the
                                // message.
                                Toast.makeText(getApplicationContext(), jsonObject.get("status").toString(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Throwable th) {
                            Log.e("ERROR", th.toString());
                            Toast.makeText(getApplicationContext(), "Some error occurred, please try again", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        });
    }
}
