/*
 * Polls a server from a started Android service and turns new lottery results and admin messages
 * into system notifications. On construction it schedules two repeating 50-second loops on
 * Handlers. Each loop fetches Dashboard.php with Volley, stores the cnt, id and result fields in
 * the "label" SharedPreferences, and notifies through HandleNotification when the stored result id
 * differs from the last one notified. The second loop also asks logoutallusers.php whether the
 * logged-in user is still active, and if not it wipes the preferences and restarts at Splash.
 * onStartCommand sends its own Dashboard request on rare timing matches and also handles title and
 * message fields; all paths share the preferences file and a lazily built RequestQueue.
 */
package com.privaza.teer_app.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.privaza.teer_app.R;
import com.privaza.teer_app.Splash;
import com.privaza.teer_app.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.json.JSONObject;
import org.json.JSONTokener;

public class MyService extends Service {
    /**
     * Decoded again from the logo drawable on each HandleNotification call, then used as that
     * notification's large icon.
     */
    Bitmap largeIcon;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    SharedPreferences sharedPreferences;
    /**
     * Built on first use, whether that is a loop tick or onStartCommand, and reused by every later
     * request from either path.
     */
    RequestQueue MyRequestQueue;


    private int count = 0;


    /**
     * Scheduling happens in the constructor, so polling starts as soon as the system instantiates
     * the service. Both Handlers use the looper of the constructing thread. If any setup step
     * throws, the exception is dropped and no loop is scheduled.
     */
    public MyService() {

        try {
            // The service's own context is not attached yet while the constructor runs, so the
            // preferences are reached through Splash's application context instead.
            SharedPreferences mPrefs = Splash.getContextOfApplication().getSharedPreferences("label", MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mPrefs.edit();
            // Lifts StrictMode thread checks, such as the one on network use, for the thread
            // running the constructor.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);


            String username = mPrefs.getString("Username", "");


            // Started after 100 ms. By then the system has attached the service, so the
            // getApplicationContext calls inside the runnable have a context to return.
            final Handler handler2 = new Handler();
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {


                        // The next tick is queued before any other work, so the loop keeps
                        // repeating even when a later step throws into the empty catch below.
                        handler2.postDelayed(this, 50000);
                        String url = mPrefs.getString("host", "") + "Dashboard.php";
                        String replace = "https";
                        // String.replace rewrites every "http" in the URL, not only the scheme; a
                        // URL with no "http" in it passes through unchanged.
                        if (!url.startsWith("https")) {
                            url = url.replace("http", replace);
                        }
                        Log.e("url", url);

                        // One RequestQueue, built on the first tick, is shared by every poll.
                        if (MyRequestQueue == null) {
                            MyRequestQueue = Volley.newRequestQueue(getApplicationContext());
                        }
                        StringRequest MyStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // The body can start with an HTML doctype; removing it lets
                                    // JSONTokener parse the JSON object that follows. Anything
                                    // that still is not an object throws into the silent catch.
                                    String res = response.replace("<!DOCTYPE html>", "");
                                    JSONObject jsonObject = new JSONObject(new JSONTokener(res));

                                    // Each field has its own try, so a missing key keeps that
                                    // key's old stored value while the other fields still update.
                                    // apply updates the in-memory preferences at once, so the
                                    // reads below see the new values.
                                    try {
                                        mEditor.putString("Result_Id", jsonObject.get("cnt").toString()).apply();
                                    } catch (Throwable t) {
                                        Log.e("ERROR", t.toString());
                                    }

                                    try {
                                        mEditor.putString("Lottery_Id", jsonObject.get("id").toString()).apply();
                                    } catch (Throwable t) {
                                        Log.e("ERROR", t.toString());
                                    }


                                    try {
                                        mEditor.putString("Value", jsonObject.get("result").toString()).apply();
                                    } catch (Throwable t) {
                                        Log.e("ERROR", t.toString());
                                    }


                                    // Missing keys on both sides default to "0". For example, a
                                    // stored Result_Id of "12" against Last_Result_Id "11" leads
                                    // on to a notification; the next poll with "12" again finds
                                    // them equal and stays silent.
                                    if (!mPrefs.getString("Result_Id", "0").equals(mPrefs.getString("Last_Result_Id", "0"))) {
                                        if (mPrefs.getString("Logged", "false").equals("true")) {
                                            // Last_Result_Id moves only while logged in. A result
                                            // that arrives while logged out therefore still
                                            // notifies on the first poll after login.
                                            mEditor.putString("Last_Result_Id", mPrefs.getString("Result_Id", "0")).apply();


                                            // An id of "ab" with a result of "45" gives the title
                                            // "AB" and the text "Result : 45".
                                            HandleNotification(mPrefs.getString("Lottery_Id", "").toUpperCase(), "Result : " + mPrefs.getString("Value", "0"));

                                        }
                                    }


                                } catch (Exception e) {
                                }
                            }

                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("VOLLEY_ERROR", "Error :" + error.toString());
                            }
                        });
                        MyRequestQueue.add(MyStringRequest);

                    } catch (Exception e) {
                    }

                }
            }, 100);


            // This loop repeats the Dashboard poll and then adds the account-status check, each
            // time it runs.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This runnable re-queues itself through handler2, not handler. Both were
                        // created on the same thread and share its looper, so it still repeats
                        // every 50 seconds.
                        handler2.postDelayed(this, 50000);

                        String url = mPrefs.getString("host", "") + "Dashboard.php";
                        String replace = "https";
                        if (!url.startsWith("https")) {
                            url = url.replace("http", replace);
                        }

                        if (MyRequestQueue == null) {
                            MyRequestQueue = Volley.newRequestQueue(getApplicationContext());
                        }
                        StringRequest MyStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    String res = response.replace("<!DOCTYPE html>", "");
                                    JSONObject jsonObject = new JSONObject(new JSONTokener(res));

                                    try {
                                        mEditor.putString("Result_Id", jsonObject.get("cnt").toString()).apply();
                                    } catch (Throwable t) {
                                        Log.e("ERROR", t.toString());
                                    }

                                    try {
                                        mEditor.putString("Lottery_Id", jsonObject.get("id").toString()).apply();
                                    } catch (Throwable t) {
                                        Log.e("ERROR", t.toString());
                                    }


                                    try {
                                        mEditor.putString("Value", jsonObject.get("result").toString()).apply();
                                    } catch (Throwable t) {
                                        Log.e("ERROR", t.toString());
                                    }


                                    // Volley delivers responses on the main thread one at a time.
                                    // When both loops fetch the same new cnt, the first response
                                    // updates Last_Result_Id, and the second finds the ids equal
                                    // and does not notify again.
                                    if (!mPrefs.getString("Result_Id", "0").equals(mPrefs.getString("Last_Result_Id", "0"))) {
                                        if (mPrefs.getString("Logged", "false").equals("true")) {
                                            mEditor.putString("Last_Result_Id", mPrefs.getString("Result_Id", "0")).apply();


                                            HandleNotification(mPrefs.getString("Lottery_Id", "").toUpperCase(), "Result : " + mPrefs.getString("Value", "0"));

                                        }
                                    }


                                } catch (Exception e) {
                                }
                            }

                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("VOLLEY_ERROR", "Error :" + error.toString());
                            }
                        });
                        MyRequestQueue.add(MyStringRequest);


                        // Logged-in users are checked for being deactivated on the server
                        if (mPrefs.getString("Logged", "false").equals("true")) {


                            // The stored userID is sent as the "a" query parameter; it is empty
                            // when none is saved.
                            String url2 = mPrefs.getString("host", "") + "logoutallusers.php?a=" + mPrefs.getString("userID", "");
                            String replace1 = "https";
                            if (!url2.startsWith("https")) {
                                url2 = url2.replace("http", replace1);
                            }

                            StringRequest MyStringRequest2 = new StringRequest(Request.Method.GET, url2, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        // Only the exact body "true" leaves the session alone. Any
                                        // other body, including an empty one, is treated as a
                                        // deactivated account.
                                        if (response.equals("true")) {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                }
                                            });

                                        } else {

                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(getApplicationContext(), "Admin InActive Your Account...", Toast.LENGTH_SHORT).show();

                                                }
                                            });

                                            // comp_whatsapp is read before the clear and written
                                            // back afterwards, so it is the one value kept from
                                            // the wiped "label" file. Reading it after the clear
                                            // would return the "0" default.
                                            SharedPreferences sharedPreferences = getSharedPreferences("label", MODE_PRIVATE);
                                            String whatsapp_no = sharedPreferences.getString("comp_whatsapp", "0");

                                            mEditor.clear();
                                            mEditor.apply();
                                            Utils.isLogin = false;

                                            SharedPreferences prefs = getSharedPreferences("label", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = prefs.edit();
                                            // commit writes to disk synchronously, so the kept
                                            // value is saved before Splash starts.
                                            editor.putString("comp_whatsapp", whatsapp_no).commit();


                                            Intent i = new Intent(getApplicationContext(), Splash.class);
                                            // NEW_TASK is needed to start an activity from a
                                            // service context. CLEAR_TASK drops any activities
                                            // already in that task, so the user lands on a fresh
                                            // Splash.
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(i);

                                        }

                                    } catch (Exception e) {
                                    }
                                }

                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.e("VOLLEY_ERROR", "Error :" + error.toString());
                                }
                            });
                            MyRequestQueue.add(MyStringRequest2);

                        }


                    } catch (Exception e) {
                    }

                }
            }, 100);


        } catch (Exception ex) {


        }


    }


    /**
     * Each call creates or refreshes the channel, then posts a fresh notification with the default
     * notification sound. The text appears both as the short line and in the expanded big-text
     * view.
     */
    private void HandleNotification(String titleNotification, String subjectNotification) {

        largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        String Channel_id = "channel_id";

        // The channel has to exist before notify on Android 8 and later. Creating one that already
        // exists with the same id does not add a duplicate, so calling this on every notification
        // does no harm.
        notificationchannel();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is drawn from 0 to 2999, so successive notifications usually stack rather than
        // replace each other. Two draws of the same number replace the earlier one.
        int notificationId = new Random().nextInt(3000);
        notificationBuilder = new NotificationCompat.Builder(this, Channel_id)
                .setSmallIcon(R.drawable.logo)
                .setLargeIcon(largeIcon)
                .setContentTitle(titleNotification)
                .setContentText(subjectNotification)
                .setSound(notificationSound)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(subjectNotification))
                .setAutoCancel(true);
        SharedPreferences.Editor editor = getSharedPreferences("label", MODE_PRIVATE).edit();
        notificationManager.notify(notificationId, notificationBuilder.build());


    }
    /**
     * Registers "channel_id" at default importance, with green lights and vibration enabled. Below
     * Android 8 nothing happens, because channels do not exist there and the builder's channel id
     * is ignored.
     */
    public void notificationchannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String description = "for All personal notificatiobn";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("channel_id","personal notificatiobn",importance);
            notificationChannel.setDescription(description);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager != null){
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }


    }

    /**
     * Loads the logo as a bitmap through Glide and posts the notification only when that load
     * finishes. The call returns before anything is shown.
     */
    public void Notify(final String title, final String msg) {

        try {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(R.drawable.logo)
                    .fitCenter();

            // Asks Glide for a bitmap sized 100 by 100, fitted by the fitCenter set above.
            SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>(100, 100) {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {


                    NotificationManager notificationManager =
                            (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // "channel-01" is separate from HandleNotification's channel and is
                        // registered at high importance.
                        notificationManager.createNotificationChannel(new NotificationChannel("channel-01", "Channel Name",
                                NotificationManager.IMPORTANCE_HIGH));
                    }

                    Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Notification notification = new NotificationCompat.Builder(getApplicationContext(), "channel-01")
                            .setSmallIcon(R.drawable.logo).setLargeIcon(bitmap).setContentTitle(title).setContentText(msg).setAutoCancel(true).setSound(sound).setStyle(new NotificationCompat.InboxStyle().addLine(msg).setBigContentTitle(title)).build();


                    // The fixed id 1 means each Notify call replaces the previous one instead of
                    // stacking.
                    notificationManager.notify(1, notification);

                }
            };
            requestBuilder.into(simpleTarget);
        } catch (Exception ex) {

            Log.e("ERROR", ex.getMessage());

        }

    }

    /**
     * pattern is a SimpleDateFormat pattern applied to the current time. For example, "ss" gives
     * the two-digit second, such as "45".
     */
    public String genDate(String pattern) {
        // A new formatter is built for each call, using the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        String dt = simpleDateFormat.format(date);
        return dt;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // A millisecond time ending in 147, taken at second 25, passes both tests; the same
            // millis at second 26 fail. Seconds ending in 5 are 6 of every 60, so about one call
            // in ten thousand sends a request.
            long timeLong = Calendar.getInstance().getTimeInMillis();
            // Only polls when the current time happens to match these digits
            if ((timeLong + "").endsWith("147") && genDate("ss").endsWith("5")) {
                SharedPreferences mPrefs = getApplicationContext().getSharedPreferences("label", MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mPrefs.edit();
                String username = mPrefs.getString("Username", "");
                // Unlike the loop requests, this one sends the stored Username as the "a" query
                // parameter.
                String url = mPrefs.getString("host", "") + "Dashboard.php?a=" + mPrefs.getString("Username", "");
                String replace = "https";
                if (!url.startsWith("https")) {
                    url = url.replace("http", replace);
                }

                if (MyRequestQueue == null) {
                    MyRequestQueue = Volley.newRequestQueue(getApplicationContext());
                }
                StringRequest MyStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            String res = response.replace("<!DOCTYPE html>", "");
                            JSONObject jsonObject = new JSONObject(new JSONTokener(res));

                            try {
                                mEditor.putString("Result_Id", jsonObject.get("cnt").toString()).apply();
                            } catch (Throwable t) {
                                Log.e("ERROR", t.toString());
                            }

                            try {
                                mEditor.putString("Lottery_Id", jsonObject.get("id").toString()).apply();
                            } catch (Throwable t) {
                                Log.e("ERROR", t.toString());
                            }


                            try {
                                mEditor.putString("Value", jsonObject.get("result").toString()).apply();
                            } catch (Throwable t) {
                                Log.e("ERROR", t.toString());
                            }

                            // Only this path stores title and message, which feed the message
                            // notification below.
                            try {
                                mEditor.putString("title", jsonObject.get("title").toString()).apply();
                            } catch (Throwable t) {
                                Log.e("ERROR", t.toString());
                            }

                            try {
                                mEditor.putString("message", jsonObject.get("message").toString()).apply();
                            } catch (Throwable t) {
                                Log.e("ERROR", t.toString());
                            }


                            if (mPrefs.getString("Logged", "false").equals("true")) {


                                // Notifies when either the result id or the result value has
                                // changed, and records both as last seen. For example, Result_Id
                                // "12" with Value "45", against stored "12" and "40", notifies
                                // "Result : 45".
                                if (!mPrefs.getString("Result_Id", "0").equals(mPrefs.getString("Last_Result_Id", "0")) || !mPrefs.getString("Value", "0").equals(mPrefs.getString("Last_Value", "0"))) {

                                    mEditor.putString("Last_Result_Id", mPrefs.getString("Result_Id", "0")).apply();
                                    mEditor.putString("Last_Value", mPrefs.getString("Value", "0")).apply();
                                    HandleNotification(mPrefs.getString("Lottery_Id", "").toUpperCase(), "Result : " + mPrefs.getString("Value", "0"));

                                } else {
                                    // Reached only when neither the id nor the value changed, so
                                    // at most one notification goes out per response. A title
                                    // differing from last_title, which defaults to "0", posts the
                                    // message under its own title.
                                    if (!mPrefs.getString("title", "0").equals(mPrefs.getString("last_title", "0"))) {
                                        mEditor.putString("last_message", mPrefs.getString("message", "0")).apply();
                                        mEditor.putString("last_title", mPrefs.getString("title", "0")).apply();
                                        HandleNotification(mPrefs.getString("title", "") + "", mPrefs.getString("message", "0") + "");
                                    }

                                }

                            }


                        } catch (Exception e) {
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("VOLLEY_ERROR", "Error :" + error.toString());
                    }
                });
                MyRequestQueue.add(MyStringRequest);

            }
        } catch (Exception e) {


        }


        // onTaskRemoved here only calls the superclass, so this call adds no handling of its own.
        onTaskRemoved(intent);
        // START_STICKY asks the system to recreate the service after killing it and call
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }



    @Override

    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // The service only supports being started; any attempt to bind to it gets this exception.
        throw new UnsupportedOperationException("Not yet implemented");

    }
}
