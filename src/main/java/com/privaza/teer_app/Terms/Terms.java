/*
 * Shows the terms from the "terms" preference when it holds anything, and stops there. Only an
 * empty pref leads to a POST to company.php carrying the stored Username, password and userID as
 * fields a, b and c. The reply's "Terms & Conditions" value is cached back to that pref and shown
 * as HTML, and any failure replaces the loading text with a retry message. Back only finishes,
 * returning to whatever screen opened this one.
 */
package com.privaza.teer_app.Terms;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
 * Shows the terms and conditions: pref "terms" (company.php's "Terms & Conditions", saved by
 * MainActivity), or, before any log-in, the same text asked of company.php.
 */
public class Terms extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.teal_700));
            getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));
        }

        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        TextView content = findViewById(R.id.content);

        findViewById(R.id.back).setOnClickListener(v -> {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        String terms = mPrefs.getString("terms", "");
        // A non-empty cached value always wins, so this screen never refreshes terms that are
        // already saved.
        if (!terms.isEmpty()) {
            content.setText(Html.fromHtml(terms));
            return;
        }

        content.setText("Loading...");
        try {
            OkHttpClient client = new OkHttpClient();
            String url = mPrefs.getString("host", "") + "company.php";
            // A missing pref is sent as the literal "false".
            Request request = new Request.Builder().url(url).post(new FormBody.Builder().add("a", mPrefs.getString("Username", "false"))
                    .add("b", mPrefs.getString("password", "false")).add("c", mPrefs.getString("userID", "false")).build()).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("ERROR", "" + e.getMessage());
                    runOnUiThread(() -> content.setText("Could not load the terms, please try again."));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String json = response.body().string();
                    runOnUiThread(() -> {
                        try {
                            JSONObject object = new JSONObject(new JSONTokener(json));
                            // get throws JSONException when the key is absent, so nothing is
                            // cached and the catch shows the retry message; an empty string is
                            // cached but fetched again on the next visit.
                            String text = object.get("Terms & Conditions").toString();
                            mPrefs.edit().putString("terms", text).apply();
                            content.setText(Html.fromHtml(text));
                        } catch (Throwable th) {
                            Log.e("ERROR", th.toString());
                            content.setText("Could not load the terms, please try again.");
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Only an error thrown while building the call lands here, and the view then keeps
            // "Loading...".
            Log.e("ERROR", e.toString());
        }
    }
}
