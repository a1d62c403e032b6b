/*
 * Fills three views through show, first straight from the terms, privacy and DISCLAIMER
 * preferences, and asks company.php only when the terms pref is empty. The reply's three keys
 * overwrite all three prefs and are shown through show again, both on the UI thread. Back, by
 * button or device key, starts a fresh MainActivity and closes this screen.
 */
package com.privaza.teer_app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
 * Shows the terms, privacy policy and disclaimer that company.php gives (prefs terms, privacy,
 * DISCLAIMER, saved by MainActivity); when they are not saved yet it asks company.php for them.
 */
public class TermsAndCondition extends AppCompatActivity {

    /**
     * privacy is bound to R.id.content and disclaimer to R.id.tv_disclimar.
     */
    TextView terms, privacy, disclaimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.teal_700));
            getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));
        }

        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        terms = findViewById(R.id.terms);
        privacy = findViewById(R.id.content);
        disclaimer = findViewById(R.id.tv_disclimar);

        findViewById(R.id.back).setOnClickListener(v -> goback());

        // Runs before any fetch, so with nothing cached the views start empty and fill only when
        // the reply arrives.
        show(mPrefs.getString("terms", ""), mPrefs.getString("privacy", ""), mPrefs.getString("DISCLAIMER", ""));
        // Only the terms pref decides: saved terms with an empty privacy or disclaimer still skip
        // the fetch.
        if (!mPrefs.getString("terms", "").isEmpty()) {
            return;
        }

        try {
            OkHttpClient client = new OkHttpClient();
            String url = mPrefs.getString("host", "") + "company.php";
            Request request = new Request.Builder().url(url).post(new FormBody.Builder().add("a", mPrefs.getString("Username", "false"))
                    .add("b", mPrefs.getString("password", "false")).add("c", mPrefs.getString("userID", "false")).build()).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed call only logs; the views keep what the prefs gave them.
                    Log.e("ERROR", "" + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String json = response.body().string();
                    runOnUiThread(() -> {
                        try {
                            JSONObject object = new JSONObject(new JSONTokener(json));
                            // optString turns a missing key into an empty string instead of
                            // throwing, so a partial reply is still saved. Saved empty terms make
                            // the next visit fetch again.
                            String t = object.optString("Terms & Conditions", "");
                            String p = object.optString("Privacy Policy", "");
                            String d = object.optString("DISCLAIMER", "");
                            mPrefs.edit().putString("terms", t).putString("privacy", p).putString("DISCLAIMER", d).apply();
                            show(t, p, d);
                        } catch (Throwable th) {
                            // A reply that is not a JSON object ends here, leaving the views and
                            // prefs unchanged.
                            Log.e("ERROR", th.toString());
                        }
                    });
                }
            });
        } catch (Exception e) {
            Log.e("ERROR", e.toString());
        }
    }

    /**
     * Each text is parsed as HTML, so tags in the prefs or in the reply format the views.
     */
    void show(String t, String p, String d) {
        terms.setText(Html.fromHtml(t));
        privacy.setText(Html.fromHtml(p));
        disclaimer.setText(Html.fromHtml(d));
    }

    void goback() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        goback();
    }
}
