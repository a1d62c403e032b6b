/*
 * Fetches the signed-in user's notifications from the host stored in the "label" prefs and shows
 * them in a RecyclerView. onCreate wires the views and the back button, builds the request URL
 * from the "host" and "userID" prefs, and enqueues it with OkHttp. The response body is read on
 * OkHttp's thread, then the parsing and every view change run on the main thread through
 * runOnUiThread. Network failures, non-2xx answers and parse errors are only logged, so the
 * loading label keeps its text.
 */
package com.privaza.teer_app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privaza.teer_app.Adapter.NotificationAdapter;
import com.privaza.teer_app.Model.NotificationModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lists the user's notifications: those sent to the user and those sent to all (Notifications.php).
 */
public class UserNotification_Activity extends AppCompatActivity {
    /**
     * Holds this activity so the adapter can be built inside the anonymous callback, where this
     * means the Runnable.
     */
    Activity activity;
    SharedPreferences mPrefs;
    RecyclerView recyclerView;
    TextView loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_notification);
        activity = this;
        mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        recyclerView = findViewById(R.id.RecyclerView);
        loading = findViewById(R.id.loading);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        OkHttpClient client = new OkHttpClient();
        String url = mPrefs.getString("host", "") + "Notifications.php?a=" + mPrefs.getString("userID", "false");
        Request request = new Request.Builder()
                .url(url)
                .build();

        // enqueue runs the callback on an OkHttp worker thread, which is why the view updates
        // below are posted to the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ERROR", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read here, off the main thread, and only once, because an OkHttp
                    // body can be consumed a single time.
                    String res = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // drop the trailing separator and close the JSON array
                                String res1 = res.substring(0, res.length() - 2) + "]";
                                // The last two characters are cut off before "]" is added, so a
                                // body shorter than two characters makes substring throw, and that
                                // exception ends in the catch below.
                                ArrayList<NotificationModel> list = new Gson().fromJson(res1, new TypeToken<List<NotificationModel>>() {
                                }.getType());
                                // A non-empty list hides the label; an empty one keeps it visible
                                // with the empty message.
                                if (list.size() > 0) {
                                    loading.setVisibility(View.GONE);
                                } else {
                                    loading.setText("No Notifications Yet");
                                }
                                // The adapter is set even for an empty list.
                                recyclerView.setAdapter(new NotificationAdapter(activity, list));
                            } catch (Exception e) {
                                // Only the first stack frame and the message are logged; the
                                // screen stays as it was.
                                Log.e("ERROR", "LINE " + e.getStackTrace()[0] + " : " + e.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }
}
