/*
 * Lets an admin broadcast a notification and manage the ones already sent. Send checks both
 * fields, calls addNotification.php through call(), and on a plain "true" reply clears the form
 * and reloads the list with Get_Notifications. Delete_Notification makes the same kind of call to
 * deleteNotification.php and then removes the row locally. Each request is built from the "host"
 * preference and runs on OkHttp's threads. Changes to list, notificationAdapter and the loading
 * label are made only inside runOnUiThread.
 */
package com.privaza.teer_app.Admin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privaza.teer_app.Adapter.NotificationAdapter;
import com.privaza.teer_app.MainActivity;
import com.privaza.teer_app.Model.NotificationModel;
import com.privaza.teer_app.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Admin: sends a notification (title and message) to all users, lists the notifications and
 * deletes them (addNotification.php, allNotifications.php, deleteNotification.php).
 */
public class Add_Notification_Activity extends AppCompatActivity {
    Activity activity;
    SharedPreferences mPrefs;
    EditText tv_noti_title, tv_noti_text;
    RecyclerView recyclerView;
    TextView loading;
    /**
     * Backing list for notificationAdapter; it is refilled in place and shrunk by index, and is
     * never reassigned.
     */
    ArrayList<NotificationModel> list = new ArrayList<>();
    NotificationAdapter notificationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notification);
        activity = this;
        // Settings come from the "label" preferences file; its "host" value is the base URL that
        // every endpoint path is appended to.
        mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        tv_noti_title = findViewById(R.id.tv_noti_title);
        tv_noti_text = findViewById(R.id.tv_noti_text);
        recyclerView = findViewById(R.id.RecyclerView);
        loading = findViewById(R.id.loading);
        notificationAdapter = new NotificationAdapter(activity, list);
        recyclerView.setAdapter(notificationAdapter);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

        findViewById(R.id.btn_send_noti).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = tv_noti_title.getText().toString().trim();
                String message = tv_noti_text.getText().toString().trim();
                // Both fields are trimmed first, so input of only spaces counts as empty and no
                // request is made.
                if (title.isEmpty() || message.isEmpty()) {
                    Toast.makeText(activity, "Enter Title and Message", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Uri.encode escapes the typed text so spaces, & and = cannot split the query; for
                // example "A & B" is sent as A%20%26%20B.
                call("addNotification.php?a=" + Uri.encode(title) + "&b=" + Uri.encode(message), new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "Notification Sent Succesfully", Toast.LENGTH_SHORT).show();
                        tv_noti_title.setText("");
                        tv_noti_text.setText("");
                        // The list is reloaded from the server rather than extended locally, so
                        // the new entry shows with the id and order that allNotifications.php
                        // gives it.
                        Get_Notifications();
                    }
                });
            }
        });

        // Initial load; until it succeeds the loading label keeps its layout text.
        Get_Notifications();
    }

    void Get_Notifications() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(mPrefs.getString("host", "") + "allNotifications.php")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure is only logged, and the list keeps what it showed before.
                Log.e("ERROR", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply is ignored in the same way.
                if (response.isSuccessful()) {
                    String res = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // drop the trailing separator and close the JSON array
                                String res1 = res.substring(0, res.length() - 2) + "]";
                                ArrayList<NotificationModel> mlist = new Gson().fromJson(res1, new TypeToken<List<NotificationModel>>() {
                                }.getType());
                                // The list is cleared and refilled rather than replaced, so the
                                // instance handed to the adapter in onCreate is the one that
                                // changes; if parsing throws, these lines are skipped and the old
                                // rows stay.
                                list.clear();
                                list.addAll(mlist);
                                notificationAdapter.notifyDataSetChanged();
                                show_empty();
                            } catch (Exception e) {
                                // A body shorter than two characters makes substring throw, and
                                // malformed JSON makes Gson throw; both end here and are only
                                // logged.
                                Log.e("ERROR", "LINE " + e.getStackTrace()[0] + " : " + e.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    public void Delete_Notification(NotificationModel model, int position) {
        call("deleteNotification.php?a=" + model.getNid(), new Runnable() {
            @Override
            public void run() {
                // The index is looked up from the model when the reply arrives, so rows shifted by
                // a reload in the meantime are not removed at a stale index; -1 means the model is
                // no longer listed, and only the empty check runs.
                int index = list.indexOf(model);
                if (index >= 0) {
                    list.remove(index);
                    notificationAdapter.notifyItemRemoved(index);
                }
                show_empty();
                Toast.makeText(activity, "Notification Deleted Succesfully", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Calls an endpoint that answers plain "true" on success, then runs done on the UI thread. */
    private void call(String path, Runnable done) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(mPrefs.getString("host", "") + path)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport error shows a toast with the exception message, and done never runs.
                Log.e("ERROR", e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "Transport Error : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply becomes an empty string, so it falls into the failure toast
                // below.
                String res = response.isSuccessful() ? response.body().string() : "";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reply is trimmed before comparing, so "true" followed by a newline
                        // still counts as success.
                        if (res.trim().equals("true")) {
                            done.run();
                        } else {
                            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void show_empty() {
        // The loading label doubles as the empty-list message: it is hidden when rows exist and
        // otherwise shown with fixed text.
        if (list.size() > 0) {
            loading.setVisibility(View.GONE);
        } else {
            loading.setVisibility(View.VISIBLE);
            loading.setText("No Notifications Yet");
        }
    }

    void goback() {
        // Back navigation reopens MainActivity explicitly and finishes this screen, and
        // onBackPressed routes here instead of popping the stack.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        goback();
    }
}
