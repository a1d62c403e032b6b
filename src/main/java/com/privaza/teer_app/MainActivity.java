/*
 * Runs the home screen of a results-and-wallet app. On creation it binds views and click handlers,
 * starts a 300 ms clock-and-blink loop, and fetches the drawer menu and a small settings object
 * from endpoints built on the stored "host" preference. Each time the screen starts, Start_Fun
 * refreshes the balance, the paired result rows, the home text and a large company settings
 * object, copying server values into the "label" preferences file, some of which are read back
 * here. OkHttp callbacks run on worker threads, and every view change is posted back with
 * runOnUiThread. A stored Username selects a reduced tester mode or the full mode, and a userID of
 * "1" adds the admin menu entries.
 */
package com.privaza.teer_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privaza.teer_app.Adapter.GameResultAdapter;
import com.privaza.teer_app.Adapter.NavigationItemAdapter;
import com.privaza.teer_app.Admin.Add_Notification_Activity;
import com.privaza.teer_app.Admin.Add_Result_Activity;
import com.privaza.teer_app.BankDetail.BankDetail;
import com.privaza.teer_app.Connection.ConnectionDetector;
import com.privaza.teer_app.Login.Change_PassWord_Activity;
import com.privaza.teer_app.Model.GameResultModel;
import com.privaza.teer_app.Model.NavModel;
import com.privaza.teer_app.Model.NavigationModel;
import com.privaza.teer_app.Model.NotificationModel;
import com.privaza.teer_app.Play_History.Play_History_Activity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fields are shared between onCreate, the refresh path and the network callbacks; every view field
 * is bound in onCreate, so the other methods assume it has already run.
 */
public class MainActivity extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    ImageView icon_nav_menu,noti_img;
    Activity activity;
    DrawerLayout drawerLayout;
    /**
     * The clock loop writes the formatted time into tv_date and the date into tv_time; tv_balance
     * and tv_balance_wallet mirror the stored "Balance" and "WithdrawBalance" values.
     */
    TextView tv_username, tv_app_name, tv_nav_app_name, tv_date, tv_noti_count,
            tv_name, tv_phone, tv_number, tv_balance,tv_time,tv_balance_wallet,tv_result_text;
    ArrayList<NavigationModel> navigationModelArrayList = new ArrayList<>();
    TextView tv_home_text;
    RecyclerView navigation_rv, game_result_RV;
    private int count = 0;
    NavigationItemAdapter navigationItemAdapter;
    /**
     * Drawer entries kept after filtering the menu response; filled from the onCreate fetch and
     * handed as the same list object to NavigationItemAdapter.
     */
    ArrayList<NavModel> Nav_List = new ArrayList<>();

    /**
     * Handle on the "label" preferences file, opened in onCreate; mEditor is its editor, used by
     * the menu, company settings and logout code, so onCreate must run before any of them.
     */
    SharedPreferences mPrefs;
    SharedPreferences.Editor mEditor;
    ProgressBar progressBar;

    /**
     * Result rows built by pairing server records; cleared at the start of each connected
     * Start_Fun so a refresh replaces the rows instead of appending to them.
     */
    ArrayList<GameResultModel> game_result_list = new ArrayList<>();
    GameResultAdapter gameResultAdapter;

    ImageView icon_ref;
    /**
     * Flipped by the clock loop on every tick to alternate the two colours of the live-result
     * label.
     */
    boolean blink = false;
    /**
     * Stored Username, or the literal "tester" when none is stored; equality with "tester"
     * switches on tester mode, which hides the wallet card and LL3, limits the menu and changes
     * the share text.
     */
    String tester = "";
    ProgressDialog progressDialog;
    LottieAnimationView looti_refresh;
    Toolbar toolbar;

    /**
     * Looked up again on every HandleNotification call; separate from the compat manager used as a
     * local in onCreate.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    Bitmap largeIcon;
    ConnectionDetector connectionDetector;

    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Main-thread handler that drives the clock loop; onDestroy removes every pending callback on
     * it.
     */
    Handler handler;

    /**
     * Builds the screen in order: clear posted notifications, colour the system bars, fetch
     * settings, open preferences, bind views and listeners, fetch the menu, start the clock, and
     * fetch notifications when asked. Network-dependent home data is loaded afterwards in onStart,
     * which always follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this.getApplicationContext());
        // Removes every notification this app has posted, so opening the home screen clears the
        // tray entries it created earlier.
        notificationManager.cancelAll();

        connectionDetector = new ConnectionDetector(this.getApplicationContext());

        // Bar colours are set only from API 21 up, where these window methods exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.teal_700));
            getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));
        }
        // Set_Setting runs before activity and mPrefs are assigned, which is why it opens its own
        // preferences handle instead of using mPrefs.
        Set_Setting();
        activity = this;

        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");

        // MODE_PRIVATE keeps the file to this app. Every method here uses this same "label" file,
        // and the platform returns one shared instance per name, so writes through any handle are
        // seen by the others.
        mPrefs = activity.getSharedPreferences("label", Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
        // With no stored Username the default makes tester equal "tester", so a fresh install
        // starts in tester mode. The value is read only here; a Username stored later takes effect
        // only when the activity is created again.
        tester = mPrefs.getString("Username", "tester");

        looti_refresh = findViewById(R.id.looti_refresh);
        tv_balance_wallet=findViewById(R.id.tv_balance_wallet);

        shimmerFrameLayout=findViewById(R.id.ShimmerFrameLayout);

        tv_noti_count = findViewById(R.id.tv_noti_count);
        noti_img = findViewById(R.id.noti_img);
        noti_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, UserNotification_Activity.class);
                startActivity(intent);
            }
        });

        // Tester mode hides the wallet card and turns the notification icon into a disabled clock
        // image, so the click handler set above cannot fire.
        if (tester.equals("tester")) {
            findViewById(R.id.wallet_card).setVisibility(View.GONE);
            noti_img.setImageResource(R.drawable.clock);
            noti_img.setEnabled(false);
        } else {
            findViewById(R.id.wallet_card).setVisibility(View.VISIBLE);
        }

        tv_home_text = findViewById(R.id.home_text);
        // Stays hidden until hometext.php returns content, which Start_Fun shows.
        tv_home_text.setVisibility(View.GONE);

        progressBar = findViewById(R.id.progressbar);
        game_result_RV = findViewById(R.id.game_result_RV);
        tv_username = findViewById(R.id.tv_username);
        tv_nav_app_name = findViewById(R.id.tv_nav_app_name);
        tv_app_name = findViewById(R.id.tv_app_name);
        tv_date = findViewById(R.id.tv_date);
        tv_name = findViewById(R.id.tv_name);
        icon_ref = findViewById(R.id.icon_ref);
        tv_balance = findViewById(R.id.tv_balance);
        tv_number = findViewById(R.id.tv_number);
        tv_phone = findViewById(R.id.tv_phone);
        tv_time = findViewById(R.id.tv_time);
        tv_result_text = findViewById(R.id.tv_result_text);


        icon_nav_menu = findViewById(R.id.icon_nav_menu);
        navigation_rv = findViewById(R.id.navigation_rv);
        // The layout manager is attached now so the list can lay out items as soon as the menu
        // response sets an adapter.
        navigation_rv.setLayoutManager(new LinearLayoutManager(activity));
        drawerLayout = findViewById(R.id.drawer_layout);


        // Fetches the drawer menu once per activity. The thread only issues the request; enqueue
        // runs the call and its callback on OkHttp worker threads, so every view change inside
        // must be posted to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    String url = mPrefs.getString("host", "") + "menu.php";
                    Log.e("URL", url);
                    Request request = new Request.Builder()
                            .url(url)
                            .build();

                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Menu fetch failures are only logged, and the drawer then stays
                            // empty.
                            Log.e("ERROR", e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                // The body is read in full here on the worker thread, since
                                // string() blocks and a body can be consumed only once; the final
                                // copy is then handed to the main-thread runnable.
                                final String res = response.body().string();
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Log.e("JSON_menuuuu", res);

                                            // drop the trailing separator and close the JSON array
                                            String res1 = res.substring(0, res.length() - 2) + "]";
                                            // A 50-character body keeps its first 48 characters
                                            // and gets "]" appended before parsing; a body shorter
                                            // than two characters makes substring throw, and the
                                            // catch below logs it.
                                            Gson gson = new Gson();
                                            // mlist holds every returned entry; an entry can
                                            // appear only when its show flag is exactly "Y".
                                            ArrayList<NavModel> mlist = gson.fromJson(res1, new TypeToken<List<NavModel>>() {
                                            }.getType());
                                            if (mlist.size() > 0) {
                                                // userID decides the admin entries: only "1" sees
                                                // Add Result and Add Notification in full mode.
                                                String userID = mPrefs.getString("userID", "");

                                                // Tester mode keeps only the Share, Logout and Exit
                                                // entries, matched by their exact link text, and
                                                // then sorts them by their order value.
                                                if (tester.equals("tester")) {
                                                    for (int i = 0; i < mlist.size(); i++) {
                                                        if (mlist.get(i).getShow().equals("Y")) {
                                                            if(mlist.get(i).getLink().equals("Share"))
                                                            {
                                                                Nav_List.add(mlist.get(i));
                                                            }
                                                            else if(mlist.get(i).getLink().equals("Logout"))
                                                            {
                                                                Nav_List.add(mlist.get(i));
                                                            }
                                                            else if(mlist.get(i).getLink().equals("Exit"))
                                                            {
                                                                Nav_List.add(mlist.get(i));
                                                            }
                                                        }
                                                    }

                                                    // Only the tester list is sorted; the full-mode list
                                                    // keeps the order of the server response.
                                                    Collections.sort(Nav_List, new Comparator<NavModel>() {
                                                        @Override
                                                        public int compare(NavModel o1, NavModel o2) {
                                                            return o1.getOrder().compareTo(o2.getOrder());
                                                        }
                                                    });
                                                    navigationItemAdapter = new NavigationItemAdapter(activity, Nav_List);
                                                    navigation_rv.setAdapter(navigationItemAdapter);
                                                } else {
                                                    // Full mode keeps every shown entry except the two
                                                    // admin links, which are added only for userID "1".
                                                    // A user with ID "7" gets all shown entries minus
                                                    // Add Result and Add Notification.
                                                    for (int i = 0; i < mlist.size(); i++) {
                                                        if (mlist.get(i).getShow().equals("Y")) {
                                                            if (mlist.get(i).getLink().equals("Add Result")) {
                                                                if (userID.equals("1")) {
                                                                    Nav_List.add(mlist.get(i));
                                                                }
                                                            } else if (mlist.get(i).getLink().equals("Add Notification"))
                                                            {
                                                                if (userID.equals("1"))
                                                                {
                                                                    Nav_List.add(mlist.get(i));
                                                                }

                                                            } else {
                                                                Nav_List.add(mlist.get(i));
                                                            }
                                                        }
                                                    }
                                                    navigationItemAdapter = new NavigationItemAdapter(activity, Nav_List);
                                                    navigation_rv.setAdapter(navigationItemAdapter);
                                                }
                                            }
                                        } catch (Exception e) {
                                            // getStackTrace()[0] puts the throwing frame into the
                                            // log, and the progress bar is hidden so it does not
                                            // stay up after a failed parse.
                                            Log.e("ERROR", "LINE " + e.getStackTrace()[0] + " : " + e.getMessage());
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } catch (Throwable th) {
                    // Catches failures while building or enqueueing the request, such as an
                    // invalid URL formed from the stored host.
                    Log.e("ERROR", th.toString());
                }
            }
        }).start();

        // Views start from cached preference values so the screen is filled before any response
        // arrives; Set_Balence later overwrites the two balance views. The defaults "temp" and "0"
        // show when nothing is stored.
        tv_name.setText(mPrefs.getString("Name", "temp"));
        tv_username.setText(mPrefs.getString("Name", "temp"));
        tv_phone.setText(mPrefs.getString("Phone", "temp"));
        tv_number.setText(mPrefs.getString("Phone", "temp"));
        tv_balance.setText(mPrefs.getString("Balance", "0"));
        tv_balance_wallet.setText(mPrefs.getString("WithdrawBalance","0"));
        // The app name falls back to the string resource until company.php has stored an "appname"
        // value.
        tv_app_name.setText(mPrefs.getString("appname", getString(R.string.app_name)));
        tv_nav_app_name.setText(mPrefs.getString("appname", getString(R.string.app_name)));
        handler = new Handler();

        // The first tick comes after 300 ms and each tick reposts itself before doing its work, so
        // the loop repeats every 300 ms until onDestroy clears the handler. Each colour stays for
        // one tick, giving a 600 ms blink cycle.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, 300);
                if(blink){
                    blink = false;
                    tv_result_text.setText(Html.fromHtml(" <b><font color=#FA0737> LIVE RESULT"));
                } else{
                    blink = true;
                    tv_result_text.setText(Html.fromHtml(" <b><font color=#3E67D6> LIVE RESULT"));
                }
                // Both formatters are rebuilt on every tick with the default locale; the second
                // pattern gives a 12-hour clock with seconds and an AM/PM marker, such as 03:04:05
                // PM.
                SimpleDateFormat dtfm = new SimpleDateFormat("dd/MM/yyyy");
                Date currentDate = new Date();
                String date = dtfm.format(currentDate);

                SimpleDateFormat dtfm2 = new SimpleDateFormat("hh:mm:ss a");
                String time = dtfm2.format(currentDate);
                tv_date.setText(Html.fromHtml(time));
                tv_time.setText(Html.fromHtml(date));
            }
        }, 300);

        icon_nav_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer from the left edge; Navigation_Click closes it again after a
                // menu choice.
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        findViewById(R.id.nav1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, Offers.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.nav2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the number stored from company.php's "comp_whatsapp" field, or "0" when
                // none is stored, and builds a messaging link from a fixed prefix, that number and
                // a fixed greeting for the system to open.
                String whatsapp_no = getSharedPreferences("label", Context.MODE_PRIVATE).getString("comp_whatsapp", "0");
                String msg = "Hello Admin,";

                Intent i = new Intent(Intent.ACTION_VIEW);
                String uri = "https://wa.me/91" + whatsapp_no + "?text=" + msg;
                i.setData(Uri.parse(uri));
                startActivity(i);

            }
        });

        findViewById(R.id.nav3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PlaGame.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.nav4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, BuyCoin.class));

            }
        });

        // Tapping the balance figure opens the same coin-buying screen as nav4.
        findViewById(R.id.tv_balance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, BuyCoin.class));
            }
        });

        // Both refresh controls rerun Start_Fun, which restarts the shimmer and the animation and
        // fetches every home-screen value again.
        looti_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Start_Fun();
            }
        });

        icon_ref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Start_Fun();
            }
        });



        // An "n" extra equal to "n_show" asks for pending notifications to be fetched and posted.
        String fromIntent = getIntent().getStringExtra("n");

        if (fromIntent != null && fromIntent.equals("n_show")) {
            Get_Notification();
        }

        // Utils.isLogin_From is a one-shot flag, reset before fetching so a later creation of this
        // activity does not repeat the fetch. If both this flag and the intent extra are set, the
        // fetch runs twice.
        if (Utils.isLogin_From) {
            Utils.isLogin_From = false;
            Get_Notification();
        }
    }


    /**
     * Fetches the notifications for the stored userID and posts a system notification for each
     * entry whose id is "ALL". The body is trimmed like the menu response: the last two characters
     * are dropped and "]" appended before Gson parses it as a list.
     */
    private void Get_Notification() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    // userID falls back to the string "false" when none is stored.
                    String url = mPrefs.getString("host", "") + "Notifications.php?a=" + mPrefs.getString("userID", "false");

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
                                final String res = response.body().string();
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            String res1 = res.substring(0, res.length() - 2) + "]";

                                            Log.e("Response_Notiy", res1);


                                            Gson gson = new Gson();
                                            ArrayList<NotificationModel> list = gson.fromJson(res1, new TypeToken<List<NotificationModel>>() {
                                            }.getType());

                                            if (list.size() > 0) {
                                                for (int i = 0; i < list.size(); i++) {
                                                    // Only ids exactly equal to "ALL" are posted; for
                                                    // three entries with ids "ALL", "12" and "ALL", two
                                                    // notifications appear.
                                                    if (list.get(i).getId().equals("ALL")) {
                                                        HandleNotification(list.get(i).getTitle(), list.get(i).getMessage());
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Parse failures, including a body shorter than two
                                            // characters, are logged and nothing is posted.
                                            Log.e("ERROR", "LINE " + e.getStackTrace()[0] + " : " + e.getMessage());
                                        }
                                    }
                                });
                            }
                        }
                    });

                } catch (Throwable th) {
                    Log.e("ERROR", th.toString());
                }
            }
        }).start();

    }

    /**
     * Builds and posts one notification with the logo as small and large icon, the default
     * notification sound, and the message expanded in big-text style; auto-cancel removes it when
     * tapped.
     */
    private void HandleNotification(String title, String message) {
        largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel is registered before posting, because from API 26 a notification whose
        // channel does not exist is not shown; its id must match the "channel_id" given to the
        // builder below.
        notificationchannel();
        notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        Random random = new Random();
        // A random id from 0 to 2999 lets several notifications stay side by side; two that draw
        // the same id replace each other.
        int c = random.nextInt(3000);

        // setSound takes effect only before API 26; from then on the channel's settings decide the
        // sound.
        notificationBuilder = new NotificationCompat.Builder(MainActivity.this, "channel_id").setSmallIcon(R.drawable.logo).setLargeIcon(largeIcon).setContentTitle(title).setContentText(message).setSound(alarmSound).setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setAutoCancel(true);
        this.getSharedPreferences("label", Context.MODE_PRIVATE).edit();

        notificationManager.notify(c, notificationBuilder.build());
    }

    /**
     * Registers the "channel_id" channel with default importance, green lights and vibration on
     * API 26 and above, and does nothing on older versions. Registering a channel that already
     * exists does not reset its importance or user settings, so calling this before every
     * notification keeps one channel.
     */
    public void notificationchannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("channel_id", "personal notificatiobn", importance);
            notificationChannel.setDescription("for All personal notificatiobn");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService may return null, so the channel is registered only when a manager
            // was found.
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }

    }

    /**
     * Clearing all pending messages ends the clock loop, which would otherwise keep reposting
     * itself and keep this destroyed activity reachable.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Refreshes home data whenever the screen becomes visible, both after onCreate and on return
     * from other screens.
     */
    @Override
    protected void onStart() {
        super.onStart();

        Start_Fun();
    }

    /**
     * Shows the shimmer placeholder and updates the notification badge, then either shows the
     * offline view or clears the result rows and starts four independent requests: balance,
     * results, home text and company settings. Their responses can arrive in any order.
     */
    private void Start_Fun() {
        looti_refresh.playAnimation();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        game_result_RV.setVisibility(View.GONE);
        // The shimmer and the refresh animation stop only when a non-empty result list arrives;
        // offline, on an empty list or on any failure they keep running.
        shimmerFrameLayout.startShimmer();

        // The badge count comes from the stored "noti" string: "3" shows a badge reading 3, while
        // "0" or no value hides it. A non-numeric value makes parseInt throw, and nothing here
        // catches it.
        int noti_count = Integer.parseInt(mPrefs.getString("noti", "0"));

        if (noti_count > 0) {
            tv_noti_count.setVisibility(View.VISIBLE);
            tv_noti_count.setText("" + noti_count);
        } else {
            tv_noti_count.setVisibility(View.GONE);
        }

        // Offline, rv2 replaces rv1 and no request is made, so the cached values already on screen
        // stay.
        if (!connectionDetector.isConnected()) {
            findViewById(R.id.rv2).setVisibility(View.VISIBLE);
            findViewById(R.id.rv1).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rv1).setVisibility(View.VISIBLE);
            findViewById(R.id.rv2).setVisibility(View.GONE);
            // Clearing before the fetch keeps a refresh from adding its pairs to those of the
            // previous one.
            game_result_list.clear();

            Set_Balence();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OkHttpClient client = new OkHttpClient();
                        String url = mPrefs.getString("host", "") + "PlaGame.php";


                        Log.e("URL", url);
                        Request request = new Request.Builder()
                                .url(url)
                                .build();

                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.e("ERROR", e.getMessage());

                                // A network failure only hides the progress bar; the shimmer and
                                // the refresh animation keep running.
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    final String res = response.body().string();
                                    MainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                progressBar.setMax(100);
                                                progressBar.setProgress(100);
                                                progressBar.setIndeterminate(true);
                                                String res1 = res.substring(0, res.length() - 2) + "]";

                                                // The trimmed text is stored under "gamesjson"
                                                // before parsing, so it is kept even when parsing
                                                // then fails.
                                                getSharedPreferences("label", Context.MODE_PRIVATE).edit().putString("gamesjson", res1).apply();

                                                Gson gson = new Gson();
                                                ArrayList<GameResultModel> list = gson.fromJson(res1, new TypeToken<List<GameResultModel>>() {
                                                }.getType());

                                                if (list.size() > 0) {
                                                    // merge each consecutive pair of results into one row
                                                    for (int i = 1; i < list.size(); ) {
                                                        // i points at the second record of each pair,
                                                        // starting at 1 and stepping by 2. With 5 records,
                                                        // rows are built from (0,1) and (2,3), and record 4
                                                        // is left out because i reaches 5 and the loop ends.
                                                        GameResultModel first = list.get(i - 1);
                                                        GameResultModel second = list.get(i);
                                                        // The merged model takes the first record's ten
                                                        // fields followed by the second record's ten, in the
                                                        // same field order.
                                                        GameResultModel merged = new GameResultModel(first.getResult(), first.getTime(), first.getLottery_Id(), first.getLottery_Name(), first.getBettingTimeF(), first.getBettingTimeT(), first.getResultTime(), first.getActive(), first.getStartt(), first.getEndt(), second.getResult(), second.getTime(), second.getLottery_Id(), second.getLottery_Name(), second.getBettingTimeF(), second.getBettingTimeT(), second.getResultTime(), second.getActive(), second.getStartt(), second.getEndt());
                                                        game_result_list.add(merged);
                                                        i = i + 2;
                                                    }
                                                    // A new adapter is built over the refilled list on
                                                    // each refresh, and only then are the list shown and
                                                    // the placeholder stopped.
                                                    gameResultAdapter = new GameResultAdapter(activity, game_result_list);
                                                    game_result_RV.setAdapter(gameResultAdapter);
                                                    game_result_RV.setVisibility(View.VISIBLE);
                                                    shimmerFrameLayout.stopShimmer();
                                                    looti_refresh.pauseAnimation();
                                                    shimmerFrameLayout.setVisibility(View.GONE);
                                                }
                                            } catch (Exception e) {
                                                // Bad JSON or a failed model build is only logged;
                                                // the shimmer keeps running and the list stays
                                                // hidden.
                                                Log.e("ERROR", "LINE " + e.getStackTrace()[0] + " : " + e.getMessage());
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                } else {
                                    // A non-success status also hides the progress bar and leaves
                                    // the placeholder running.
                                    MainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        });
                    } catch (Throwable th) {
                        Log.e("ERROR", th.toString());
                    }
                }
            }).start();

            // Fetches the home text object: "content" is shown as HTML in tv_home_text with the
            // size taken from "font", and LL3 is shown only outside tester mode.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OkHttpClient client = new OkHttpClient();
                        String url = mPrefs.getString("host", "") + "hometext.php";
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
                                    final String res = response.body().string();
                                    MainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                MainActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                    }
                                                });

                                                Log.e("JSON", res);
                                                // The home-text body is parsed as one JSON object
                                                // with no trimming, unlike the list responses.
                                                JSONObject jsonObject = new JSONObject(new JSONTokener(res));
                                                // setVisibility comes last, so a missing or
                                                // non-numeric "font" still sets the content and LL3
                                                // but leaves the text view hidden on a first load.
                                                try {
                                                    String value = jsonObject.get("content").toString();
                                                    tv_home_text.setText(Html.fromHtml(value));
                                                    if (tester.equals("tester")) {
                                                        findViewById(R.id.LL3).setVisibility(View.GONE);
                                                    } else {
                                                        findViewById(R.id.LL3).setVisibility(View.VISIBLE);
                                                    }

                                                    String font = jsonObject.get("font").toString();
                                                    // "18" gives a size of 18 scale-independent pixels,
                                                    // the unit setTextSize(float) uses.
                                                    tv_home_text.setTextSize(Float.parseFloat(font));
                                                    tv_home_text.setVisibility(View.VISIBLE);


                                                } catch (Throwable th) {
                                                    Log.e("ERROR", th.toString());
                                                }

                                            } catch (Exception e) {
                                                Log.e("ERROR", "LINE " + e.getStackTrace()[0] + " : " + e.getMessage());
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    } catch (Throwable th) {
                        Log.e("ERROR", th.toString());
                    }
                }
            }).start();

            // Company settings are posted as form fields a, b and c carrying the stored username,
            // password and userID, each defaulting to "false". This call is enqueued straight from
            // Start_Fun, which enqueue alone keeps off the main thread.
            OkHttpClient client = new OkHttpClient();
            String url = mPrefs.getString("host", "") + "company.php";

            Request request = new Request.Builder()
                    .url(url)
                    .post(new FormBody.Builder().add("a", mPrefs.getString("Username", "false")).add("b", mPrefs.getString("password", "false")).add("c", mPrefs.getString("userID", "false")).build())
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("ERROR", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        final String res = response.body().string();
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    Log.e("JSON_COMPANY", res);

                                    // Each key is copied in its own try block because
                                    // JSONObject.get throws on a missing key; a missing key skips
                                    // only itself and leaves its older stored value. toString
                                    // stores numbers and nested objects as their text.
                                    JSONObject jsonObject = new JSONObject(new JSONTokener(res));
                                    try {
                                        String value = jsonObject.get("payment_button").toString();
                                        // apply updates the in-memory values at once and saves to
                                        // disk in the background, so values read back later in
                                        // this runnable are already the new ones.
                                        mEditor.putString("payment_button", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("appname").toString();
                                        mEditor.putString("appname", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("comp_whatsapp").toString();
                                        mEditor.putString("comp_whatsapp", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("percent").toString();
                                        mEditor.putString("percent", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("comp_paytm").toString();
                                        mEditor.putString("comp_paytm", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("comp_phonePe").toString();
                                        mEditor.putString("comp_phonePe", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("upiID").toString();
                                        mEditor.putString("upiID", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("app_intro").toString();
                                        mEditor.putString("app_intro", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("comp_googlePe").toString();
                                        mEditor.putString("comp_googlePe", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("phonepe_service").toString();
                                        mEditor.putString("phonepe_service", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("googlepe_service").toString();
                                        mEditor.putString("googlepe_service", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("withdrawl").toString();
                                        mEditor.putString("withdrawl", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("jodiboxes").toString();
                                        mEditor.putString("jodiboxes", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("housingboxes").toString();
                                        mEditor.putString("housingboxes", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("endingboxes").toString();
                                        mEditor.putString("endingboxes", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("LoginPageContactUsOffOn").toString();
                                        mEditor.putString("LoginPageContactUsOffOn", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("jodivalue").toString();
                                        mEditor.putString("jodivalue", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("housingvalue").toString();
                                        mEditor.putString("housingvalue", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("endingvalue").toString();
                                        mEditor.putString("endingvalue", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("jodiMaxAmount").toString();
                                        mEditor.putString("jodiMaxAmount", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }
                                    try {
                                        String value = jsonObject.get("HEMaxAmount").toString();
                                        mEditor.putString("HEMaxAmount", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("jodiMaxValOff").toString();
                                        mEditor.putString("jodiMaxValOff", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }
                                    try {
                                        String value = jsonObject.get("harupMaxValOff").toString();
                                        mEditor.putString("harupMaxValOff", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    // opt returns null for an absent key instead of throwing, so
                                    // these log lines cannot abort the runnable.
                                    Log.e("vvvvvvv", "jodiMaxValOff " + jsonObject.opt("jodiMaxValOff"));
                                    Log.e("vvvvvvv", "harupMaxValOff " + jsonObject.opt("harupMaxValOff"));
                                    Log.e("vvvvvvv", "jodiboxes " + jsonObject.opt("jodiboxes"));
                                    Log.e("vvvvvvv", "housingboxes " + jsonObject.opt("housingboxes"));
                                    Log.e("vvvvvvv", "endingboxes " + jsonObject.opt("endingboxes"));
                                    Log.e("vvvvvvv", "jodivalue " + jsonObject.opt("jodivalue"));
                                    Log.e("vvvvvvv", "housingvalue " + jsonObject.opt("housingvalue"));
                                    Log.e("vvvvvvv", "endingvalue " + jsonObject.opt("endingvalue"));
                                    Log.e("vvvvvvv", "jodiMaxAmount " + jsonObject.opt("jodiMaxAmount"));
                                    Log.e("vvvvvvv", "HEMaxAmount " + jsonObject.opt("HEMaxAmount"));


                                    Log.e("vvvvvvv", " " + jsonObject.opt("jodiboxes"));

                                    try {
                                        String value = jsonObject.get("regReferralOnOff").toString();
                                        mEditor.putString("regReferralOnOff", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("minBidAmount").toString();
                                        mEditor.putString("minBidAmount", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("minAddAmount").toString();
                                        mEditor.putString("minAddAmount", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("appVersion").toString();
                                        mEditor.putString("appVersion", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("colorcodes").toString();
                                        mEditor.putString("colorcodes", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("sidebarcolors").toString();
                                        mEditor.putString("sidebarcolors", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("spinrate").toString();
                                        mEditor.putString("spinrate", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }
                                    try {
                                        String value = jsonObject.get("minspin").toString();
                                        mEditor.putString("minspin", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }
                                    try {
                                        String value = jsonObject.get("spins").toString();
                                        mEditor.putString("spins", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("appUrl").toString();
                                        mEditor.putString("appUrl", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("referral_code").toString();
                                        mEditor.putString("referral_code", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("DISCLAIMER").toString();
                                        mEditor.putString("DISCLAIMER", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        // Keys with spaces or symbols are stored under shorter
                                        // names: "Privacy Policy" becomes "privacy", "Terms &
                                        // Conditions" becomes "terms", and further down "HOW TO
                                        // USE" becomes "how" and "count" becomes "count1".
                                        String value = jsonObject.get("Privacy Policy").toString();
                                        mEditor.putString("privacy", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("Terms & Conditions").toString();
                                        mEditor.putString("terms", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("addpointoffline").toString();
                                        mEditor.putString("addpointoffline", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("gameinfo").toString();
                                        mEditor.putString("gameinfo", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("addpointonline").toString();
                                        mEditor.putString("addpointonline", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("withdrawpoint").toString();
                                        mEditor.putString("withdrawpoint", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }
                                    try {
                                        String value = jsonObject.get("withdraw_time").toString();
                                        mEditor.putString("withdraw_time", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("HOW TO USE").toString();
                                        mEditor.putString("how", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("registrationForgotpass").toString();
                                        mEditor.putString("registrationForgotpass", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("regd_skip_link").toString();
                                        mEditor.putString("regd_skip_link", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        // The server count is stored as "count1" so it can be
                                        // compared below with the previously seen "count2".
                                        String value = jsonObject.get("count").toString();
                                        mEditor.putString("count1", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("title").toString();
                                        mEditor.putString("title", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("message").toString();
                                        mEditor.putString("message", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("message").toString();
                                        mEditor.putString("message", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("status").toString();
                                        mEditor.putString("status", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    try {
                                        String value = jsonObject.get("verify").toString();
                                        mEditor.putString("verify", value).apply();
                                    } catch (Throwable th) {
                                        Log.e("ERROR", th.toString());
                                    }

                                    // When the server count exceeds the stored one, count2 catches
                                    // up: count1 "5" with count2 "3" sets count2 to "5", while
                                    // equal counts change nothing. A non-numeric value throws
                                    // NumberFormatException, which the outer catch logs, and the
                                    // version check is then skipped too.
                                    if (Integer.parseInt(mPrefs.getString("count1", "0")) > Integer.parseInt(mPrefs.getString("count2", "0"))) {
                                        mEditor.putString("count2", mPrefs.getString("count1", "0")).apply();

                                        mPrefs.getString("Username", "");


                                    }
                                    // appVersion falls back to "1" when the server has never sent
                                    // one.
                                    String appVersion = mPrefs.getString("appVersion", "1");
                                    mPrefs.getString("appUrl", "1");
                                    Log.e("JSON", "response :" + appVersion);

                                    double actualVersion = 6;
                                    // The server version is parsed as a double and compared with
                                    // the built-in 6: "7" or "6.5" opens Update_Screen_Activity,
                                    // while "6" or "5" does not. A non-numeric version throws, and
                                    // the outer catch logs it.
                                    if (Double.parseDouble(appVersion) > actualVersion) {
                                        startActivity(new Intent(getApplicationContext(), Update_Screen_Activity.class));
                                    }

                                    Log.e("JSON", "response :" + 6);
                                    Log.e("JSON", "response :" + actualVersion);
                                } catch (Exception e) {
                                    Log.e("ERROR", "LINE " + e.getStackTrace()[0] + " : " + e.getMessage());
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Fetches the balances for the stored userID, stores "Balance" and "WithdrawBalance", and
     * copies them into the two balance views. If "Balance" is missing, get throws before anything
     * is stored; if only "WithdrawBalance" is missing, "Balance" is stored but neither view
     * changes, since the exception comes before both setText calls.
     */
    private void Set_Balence() {
        SharedPreferences prefs = getSharedPreferences("label", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = prefs.edit();
        OkHttpClient client = new OkHttpClient();
        // The userID goes in the "a" query parameter and defaults to "0" here, unlike the "false"
        // default in the other requests.
        String url = prefs.getString("host", "") + "findBalance.php?a=" + prefs.getString("userID", "0");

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
                    // res is never reassigned, so the anonymous runnable can capture it without a
                    // final modifier.
                    String res = response.body().string();


                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("JSON", res);
                            try {
                                JSONObject jsonObject = new JSONObject(new JSONTokener(res));

                                mEditor.putString("Balance", jsonObject.get("Balance").toString()).apply();
                                mEditor.putString("WithdrawBalance", jsonObject.get("WithdrawBalance").toString()).apply();

                                // The views are filled from preferences rather than from the JSON,
                                // so they show exactly the values just stored.
                                tv_balance.setText(prefs.getString("Balance", "0"));
                                tv_balance_wallet.setText(prefs.getString("WithdrawBalance","0"));

                            } catch (Throwable th) {
                                Log.e("ERROR", th.toString());
                            }
                        }
                    });
                }
            }
        });
    }

    private void in_it_nav_list() {
        navigationModelArrayList.add(new NavigationModel(R.drawable.home, "Home"));
        navigationModelArrayList.add(new NavigationModel(R.drawable.coin, "Add Coins"));
        navigationModelArrayList.add(new NavigationModel(R.drawable.offer, "Offers"));
        navigationModelArrayList.add(new NavigationModel(R.drawable.bank_detail, "UPI & Bank Details"));

        navigationModelArrayList.add(new NavigationModel(R.drawable.play_history, "Play History"));
        navigationModelArrayList.add(new NavigationModel(R.drawable.result_h, "Result History"));
        navigationModelArrayList.add(new NavigationModel(R.drawable.win_h, "Win History"));
        navigationModelArrayList.add(new NavigationModel(R.drawable.buy_h, "Buy History"));

        navigationModelArrayList.add(new NavigationModel(R.drawable.spin_earn, "Spin & Earn"));
        navigationModelArrayList.add(new NavigationModel(R.drawable.refer, "Refer & Earn"));
        navigationModelArrayList.add(new NavigationModel(R.drawable.icon_withdraw, "Withdraw History"));
        navigationModelArrayList.add(new NavigationModel(R.drawable.ic_withdraw, "Withdraw Coins"));
        navigationModelArrayList.add(new NavigationModel(R.drawable.ic_wins, "Today's Winners"));

        navigationModelArrayList.add(new NavigationModel(R.drawable.play_rates_h, "Play Rates"));
        navigationModelArrayList.add(new NavigationModel(R.drawable.ic_share, "Share"));

        navigationModelArrayList.add(new NavigationModel(R.drawable.logout, "Logout"));
        navigationModelArrayList.add(new NavigationModel(R.drawable.ic_baseline_exit_to_app_24, "Exit"));
        if (mPrefs.getString("userID", "").equals("1")) {
            navigationModelArrayList.add(new NavigationModel(R.drawable.result, "Add Result"));
        }

    }

    /**
     * Acts on a tapped drawer entry by its link text, which must match a case label exactly, such
     * as "UPI Details" or "Terms&Conditions". Most entries open their screen and finish this one;
     * Share stays here, Logout and Exit close the whole task, and an unmatched link does nothing.
     * A null link makes the switch throw NullPointerException.
     */
    public void Navigation_Click(NavModel navigationModel, int pos) {
        String link = navigationModel.getLink();
        switch (link) {
            case "UPI Details":
                Intent moveToBankDetail = new Intent(activity, BankDetail.class);
                startActivity(moveToBankDetail);
                finish();
                break;
            case "Buy History":
                Intent move = new Intent(activity, HistoryBuy.class);
                startActivity(move);
                finish();
                break;
            case "Offers":
                Intent moveToOffers = new Intent(activity, Offers.class);
                startActivity(moveToOffers);
                finish();
                break;
            case "Play Rates":
                Intent moveto = new Intent(activity, GameRates.class);
                startActivity(moveto);
                finish();
                break;
            case "Play History":
                Intent move3 = new Intent(activity, Play_History_Activity.class);
                startActivity(move3);
                finish();
                break;
            case "Win History":
                Intent move6 = new Intent(activity, HistoryWin.class);
                startActivity(move6);
                finish();
                break;
            case "Add Coins":
                Intent move4 = new Intent(activity, BuyCoin.class);
                startActivity(move4);
                finish();
                break;
            case "Spin & Earn":
                Intent move5 = new Intent(activity, Spinning.class);
                startActivity(move5);
                finish();
                break;

            case "Withdraw History":
                Intent move7 = new Intent(activity, WithDraw_History.class);
                startActivity(move7);
                finish();
                break;
            case "Withdraw Coins":
                Intent move8 = new Intent(activity, WithdrawCoins.class);
                startActivity(move8);
                finish();
                break;
            case "Result History":
                Intent move9 = new Intent(activity, Result.class);
                startActivity(move9);
                finish();
                break;
            case "Change Password":
                Intent moveChangePassword = new Intent(activity, Change_PassWord_Activity.class);
                startActivity(moveChangePassword);
                finish();
                break;
            // Share neither finishes this screen nor opens one of its own; it picks the tester or
            // full share text.
            case "Share":
                if (tester.equals("tester")) {
                    Share_App_tester();
                } else {
                    Share_App();
                }
                break;
            case "Terms&Conditions":
                Intent move14 = new Intent(activity, TermsAndCondition.class);
                startActivity(move14);
                finish();
                break;
            case "Refer & Earn":
                Intent move16 = new Intent(activity, ReferEarn.class);
                startActivity(move16);
                finish();
                break;
            case "Today's Winners":
                Intent move17 = new Intent(activity, WinnerActivity.class);
                startActivity(move17);
                finish();
                break;

            // The contact number is read before clear wipes every key in "label", including host,
            // userID and balances. It is then written back with commit, which saves synchronously
            // before Splash starts, and finishAffinity closes this and every activity below it in
            // the task.
            case "Logout":
                String whatsapp_no = getSharedPreferences("label", Context.MODE_PRIVATE).getString("comp_whatsapp", "0");

                mEditor.clear();
                mEditor.apply();
                Utils.isLogin = false;
                // keep the contact number across logout
                getSharedPreferences("label", Context.MODE_PRIVATE).edit().putString("comp_whatsapp", whatsapp_no).commit();

                Intent intent = new Intent(activity, Splash.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finishAffinity();
                break;

            // Exit only resets the login flag and closes the task; unlike Logout, it keeps the
            // stored preferences.
            case "Exit":
                Utils.isLogin = false;
                finishAffinity();
                break;

            case "Add Result":

                Intent moveToAddResult = new Intent(activity, Add_Result_Activity.class);
                startActivity(moveToAddResult);
                finish();
                break;

            case "Add Notification":

                Intent n = new Intent(activity, Add_Notification_Activity.class);
                startActivity(n);
                finish();
                break;

        }
        // A new main-thread handler closes the drawer 200 ms after any choice, including one that
        // has just finished this activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        }, 200);
    }

    /**
     * Copies the stored referral code, or "Error" when none is stored, to the clipboard, then
     * opens a plain-text share carrying only the download link from "appUrl".
     */
    private void Share_App_tester() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", mPrefs.getString("ownrefcode", "Error"));
        clipboard.setPrimaryClip(clip);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        String sAux;
        if (mPrefs.getString("appUrl", "URL").equals(".")) {
            sAux = "Download Link : " + mPrefs.getString("appUrl", "URL");
        } else {
            sAux = "Download Link : " + mPrefs.getString("appUrl", "URL");
        }

        intent.putExtra(Intent.EXTRA_TEXT, sAux);
        // When no app can take the share intent, startActivity throws ActivityNotFoundException,
        // which is caught so the screen stays as it is.
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Builds the share text from two stored switches: an "appUrl" of "." leaves the download link
     * out, and a "regReferralOnOff" of "0" leaves the referral code out. Any other switch value,
     * including the default "2", adds the code and shows a toast; appUrl "." with switch "1"
     * shares the code without a link. The code is copied to the clipboard in every case.
     */
    private void Share_App() {

        String auto = mPrefs.getString("regReferralOnOff", "2");
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", mPrefs.getString("ownrefcode", "Error"));
        clipboard.setPrimaryClip(clip);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        String sAux;
        if (mPrefs.getString("appUrl", "URL").equals(".")) {
            if (auto.equals("0")) {
                sAux = "Now you can earn from HOME. 100% Safe and secure App, Install the app and earn more.";
            } else {
                Toast.makeText(activity, "Referral Code Copied Succesfully", Toast.LENGTH_SHORT).show();
                sAux = "Now you can earn from HOME. 100% Safe and secure App, Install the app, Register with applying my referral code | :" + mPrefs.getString("ownrefcode", "XX") + "  and earn more.";
            }
        } else {
            if (auto.equals("0")) {
                sAux = "Now you can earn from HOME. 100% Safe and secure App, Install the app and earn more.\nDownload Link : " + mPrefs.getString("appUrl", "URL");
            } else {
                Toast.makeText(activity, "Referral Code Copied Succesfully", Toast.LENGTH_SHORT).show();
                sAux = "Now you can earn from HOME. 100% Safe and secure App, Install the app, Register with applying my referral code | : " + mPrefs.getString("ownrefcode", "XX") + "  and earn more.\n\nDownload Link : " + mPrefs.getString("appUrl", "URL");
            }
        }
        intent.putExtra(Intent.EXTRA_TEXT, sAux);
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Back always asks for confirmation, and super is never called, so back cannot simply pop this
     * screen. Yes clears the login flag and closes the whole task; No only dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Are You Sure You Want To Exit...?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Utils.isLogin = false;
                finishAffinity();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Fetches companySpl.php once per onCreate and stores six keys. Five of them are also written
     * from the company.php response in Start_Fun, so whichever response is handled last decides
     * their stored values; only this method writes "payment_method".
     */
    private void Set_Setting() {
        SharedPreferences prefs = getSharedPreferences("label", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = prefs.edit();


        OkHttpClient client = new OkHttpClient();
        String url = prefs.getString("host", "") + "companySpl.php";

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
                    final String res = response.body().string();
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // drop the trailing separator and close the JSON object
                                String res1 = res.substring(0, res.length() - 2) + "}";
                                // A 30-character body becomes its first 28 characters plus "}"; a
                                // body shorter than two characters makes substring throw, which
                                // the outer catch logs.
                                Log.e("JSON", res1);

                                JSONObject jsonObject = new JSONObject(new JSONTokener(res1));
                                // Each key has its own try, so a missing key keeps its earlier
                                // stored value and does not stop the keys after it.
                                try {
                                    String value = jsonObject.get("LoginPageContactUsOffOn").toString();
                                    mEditor.putString("LoginPageContactUsOffOn", value).apply();
                                } catch (Throwable th) {
                                    Log.e("ERROR", th.toString());
                                }
                                try {
                                    String value = jsonObject.get("payment_button").toString();
                                    mEditor.putString("payment_button", value).apply();
                                } catch (Throwable th) {
                                    Log.e("ERROR", th.toString());
                                }
                                try {
                                    String value = jsonObject.get("regReferralOnOff").toString();
                                    mEditor.putString("regReferralOnOff", value).apply();
                                } catch (Throwable th) {
                                    Log.e("ERROR", th.toString());
                                }

                                try {
                                    String value = jsonObject.get("registrationForgotpass").toString();
                                    mEditor.putString("registrationForgotpass", value).apply();
                                } catch (Throwable th) {
                                    Log.e("ERROR", th.toString());
                                }

                                try {
                                    String value = jsonObject.get("regd_skip_link").toString();
                                    mEditor.putString("regd_skip_link", value).apply();
                                } catch (Throwable th) {
                                    Log.e("ERROR", th.toString());
                                }

                                try {
                                    String value = jsonObject.get("payment_method").toString();
                                    mEditor.putString("payment_method", value).apply();
                                } catch (Throwable th) {
                                    Log.e("ERROR", th.toString());
                                }

                            } catch (Throwable th) {
                                Log.e("ERROR", th.toString());
                            }
                        }
                    });
                }
            }
        });
    }
}
