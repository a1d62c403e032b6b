/*
 * Runs the "harup" betting screen, where a user enters coin amounts in ten house boxes and ten
 * ending boxes and submits them as bets for the current game. onCreate builds the views, fetches
 * the balance and starts a one-second tick that refreshes the balance, calls getdata to rebuild
 * the selection summary and total, and counts down to the closing time, going back to PlaChoice
 * when it runs out. Submitting leads to Start_Bidding, either directly or after Get_Harup_Max_Bid
 * refreshes the per-number limits. Start_Bidding checks the amounts against the minimum, the
 * balance, the per-number caps and the box counts, then sends the house and ending bet strings
 * through MyRunnable1 and MyRunnable2 and restarts the screen. All settings and cached values
 * (host, user, game, limits, balance) live in the "label" SharedPreferences file that every method
 * reads. The isLoaded flag separates the first limit load from the loads made at submit time.
 */
package com.privaza.teer_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privaza.teer_app.Adapter.Jodi_Today_Played_Bid_Adapter;
import com.privaza.teer_app.Adapter.Place_Bid_Adapter;
import com.privaza.teer_app.Model.BidModel;
import com.privaza.teer_app.Model.MaxBoxLimitModel;
import com.privaza.teer_app.Model.TodayPlayedClassModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Every input lives in two fixed ten-slot arrays of EditText. Most helpers turn those fields into
 * a semicolon-separated amount string of up to twenty slots: slots 0-9 are house boxes and slots
 * 10-19 are ending boxes.
 */
public class PlaHarup extends AppCompatActivity {
    /**
     * Holds the same instance as this. It is used as the Context for dialogs, adapters and the
     * layout manager.
     */
    Activity activity;
    RecyclerView recyclerView_today_played;
    LottieAnimationView tv_delete_all;
    TextView tv_name, tv_number, tv_date;
    TextView tv_no_play;
    TextView tv_selected;
    ProgressDialog progressDialog;
    Jodi_Today_Played_Bid_Adapter jodi_today_played_bid_adapter;
    int count;
    TextView crosshelp, selctn;
    TextView total2;
    CheckBox check_all, ck_box;
    /**
     * Set to 1 the first time the countdown reaches zero, so goback runs at most once from the
     * tick loop for this instance.
     */
    int close = 0;
    RadioButton[] radioButtons = new RadioButton[2];
    /**
     * Slot i is house digit i. getdata reads these fields in index order, so the array order fixes
     * positions 0-9 of the amount string.
     */
    EditText[] housingBidFields = new EditText[10];
    /**
     * Slot i is ending digit i. It fills positions 10-19 of the amount string, and the
     * played-number and max-limit lists refer to it by the second digit of a two-digit number such
     * as "14".
     */
    EditText[] endingBidFields = new EditText[10];
    /**
     * Bids already placed today, filled by Set_Today_Bid with addAll. Start_Bidding sums these
     * amounts per number to find the remaining allowance, and the delete code indexes rows by
     * their position in this list.
     */
    ArrayList<TodayPlayedClassModel> todayPlayed_List = new ArrayList<>();
    /**
     * Number/amount pairs from maxlimit.php. The list is cleared at the start of each
     * Get_Harup_Max_Bid. Start_Bidding compares each entry's amount with HEMaxAmount.
     */
    ArrayList<MaxBoxLimitModel> maxBoxLimit_list = new ArrayList<>();
    /**
     * Rows for boxes whose new amount would pass the HEMaxAmount cap. They are shown with the
     * "Max" adapter, and Set_Max_bid reads them to refill the fields.
     */
    ArrayList<BidModel> bidModelArrayList = new ArrayList<>();
    /**
     * Rows for boxes whose new amount would pass the per-number remaining allowance. They are
     * shown with the "Min" adapter, and Set_Min_bid reads them.
     */
    ArrayList<BidModel> bidModelArrayList1 = new ArrayList<>();
    /**
     * False until the first Get_Harup_Max_Bid reply or failure arrives. After that, each later
     * call continues into Start_Bidding instead of only disabling boxes.
     */
    boolean isLoaded = false;
    /**
     * A one-element array so the anonymous tick runnable can repost itself on the same Handler.
     * onDestroy clears that Handler's queue.
     */
    final Handler[] handler = new Handler[1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pla_harup);
        activity = PlaHarup.this;
        // One shared progress dialog. Get_Harup_Max_Bid at the end of onCreate sets its message to
        // "Loading" before it is first shown, and later shows keep whatever message was set last.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Placing Bids...");
        progressDialog.setCancelable(false);
        // Tints the status bar and navigation bar on API 21 and above, where those Window setters
        // exist.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setNavigationBarColor(getResources().getColor(R.color.teal_700));
            w.setStatusBarColor(getResources().getColor(R.color.teal_700));
        }
        // The "label" preferences file is the shared store for this screen. mEditor is captured by
        // the balance callback and by the tick runnable below.
        SharedPreferences mPrefs = getSharedPreferences("label", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        tv_name = findViewById(R.id.tv_name);
        tv_number = findViewById(R.id.tv_number);
        tv_date = findViewById(R.id.tv_time);
        tv_name.setText(mPrefs.getString("Name", "temp"));
        tv_number.setText(mPrefs.getString("Phone", "temp"));
        // The date is formatted once as day/month/year and is not refreshed while the screen stays
        // open.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();
        String sfd = dateFormat.format(date);
        tv_date.setText(Html.fromHtml(sfd));
        tv_no_play = findViewById(R.id.no_play);
        tv_selected = findViewById(R.id.tv_selected);
        check_all = findViewById(R.id.all_check);
        tv_delete_all = findViewById(R.id.tv_delete_all);
        recyclerView_today_played = findViewById(R.id.RecyclerView_today_played);
        recyclerView_today_played.setLayoutManager(new LinearLayoutManager(activity));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.divider));
        recyclerView_today_played.addItemDecoration(itemDecoration);
        // Replaces this thread's StrictMode policy with one that permits every operation, so no
        // StrictMode thread check applies here.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        findViewById(R.id.back).setOnClickListener((view) -> {
            goback();
        });
        TextView tv= findViewById(R.id.title);
        // The stored game name is URL-decoded and then rendered as HTML for the title. An empty
        // default gives an empty title.
        tv.setText(Html.fromHtml(URLDecoder.decode(mPrefs.getString("gamename", ""))));
        TextView closes= findViewById(R.id.timeout);
        total2 = findViewById(R.id.total2);
        selctn = findViewById(R.id.selectn);
        TextView bal = findViewById(R.id.balance);
        // Shows the cached balance at once. The tick loop rewrites this label every second from
        // preferences, so a fresher value saved by a network callback appears within a second.
        bal.setText(Html.fromHtml("<b>"+"<font color=#FF6347> " + mPrefs.getString("Balance", "0.00")));
        // The first tick replaces this label with the "Time Left" countdown, unless endt fails to
        // parse.
        closes.setText(Html.fromHtml("Closing Time : <b>"+"<font color=#FF6347>" + mPrefs.getString("PlayEndTime", "00:00")));
        OkHttpClient client = new OkHttpClient();
        // Asks findBalance.php for the current user's balance. The reply only updates preferences,
        // and the tick loop then displays it.
        String url = mPrefs.getString("host", "") + "findBalance.php?a=" + mPrefs.getString("userID", "0");
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ERROR", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On a non-success status the body is closed and the cached balance is kept as it
                // is.
                if (response.isSuccessful()) {
                    final String resString = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("JSON", resString);
                            try {
                                JSONObject json = new JSONObject(new JSONTokener(resString));
                                // Stores the Balance field as text. A malformed body or a missing
                                // key is only logged, and the old balance stays.
                                mEditor.putString("Balance", json.get("Balance").toString()).apply();
                            } catch (Throwable throwable) {
                                Log.e("ERROR", throwable.toString());
                            }
                        }
                    });
                } else {
                    response.close();
                }
            }
        });
        // The no-argument Handler binds to the main looper here, so every tick runs on the UI
        // thread. The first tick comes one second after onCreate.
        handler[0] = new Handler();
        handler[0].postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return; // a finished screen (e.g. restarted after a bid) must not go back to PlaChoice at the close
                // Rescheduling comes before the work, so the loop keeps its one-second rate until
                // the activity is finishing or onDestroy clears the queue.
                handler[0].postDelayed(this, 1000);
                // A "quit" value of "true", written to preferences elsewhere, closes this screen
                // on the next tick.
                if (mPrefs.getString("quit", "false").equals("true")) {
                    finish();
                }
                bal.setText(Html.fromHtml("<b>"+"<font color=#FF6347> " + mPrefs.getString("Balance", "0.00")));
                // Rounds the stored balance to a whole number and writes it back. For example,
                // "152.5" is stored as "153" and "99.4" as "99".
                int val = Math.round(Float.parseFloat(mPrefs.getString("Balance", "")));
                mEditor.putString("Balance", val + "").apply();
                // Called for its side effects only: every second it revalidates the fields,
                // rewrites total2 and rebuilds the selection summary. The return value is ignored.
                getdata();
                try {
                    // endt holds the close time as hours, minutes and seconds. PlayEndTime is the
                    // display string and is only checked for "AM".
                    String closeTime = mPrefs.getString("endt", "");
                    String timeStamp = new SimpleDateFormat("kk:mm:ss").format(new Date());
                    // Both times are parsed with the same pattern onto the same base day, so
                    // subtracting getTime gives the gap between times of day in milliseconds.
                    SimpleDateFormat format = new SimpleDateFormat("kk:mm:ss");
                    Date date1 = format.parse(timeStamp);
                    Date date2 = format.parse(closeTime);
                    Date date3 = format.parse("23:59:59");
                    Date date4 = format.parse("00:00:00");
                    if (mPrefs.getString("PlayEndTime", "").contains("AM"))// closing time lies after midnight
                    {
                        // difference1 runs from now to 23:59:59, and difference2 from midnight to
                        // the close. For example, at 22:00:00 with a close at 01:30:00 they are
                        // 1:59:59 and 1:30:00, which sum to 3:29:59 left.
                        long difference1 = date3.getTime() - date1.getTime();
                        long difference2 = date2.getTime() - date4.getTime();
                        if (!date1.before(format.parse("12:00:00"))) // afternoon or evening: count to midnight, then to the close
                            difference2 = difference2 + difference1;
                        else // morning: the close is today
                            difference2 = date2.getTime() - date1.getTime();
                        // Splits the milliseconds into parts, and % 24 keeps hours below a day. ch
                        // returns its argument unchanged, so no zero padding is added: 3 h 5 min 9
                        // s shows as 3:5:9.
                        long seconds = difference2 / 1000 % 60;
                        long minutes = difference2 / (60 * 1000) % 60;
                        long hours = difference2 / (60 * 60 * 1000) % 24;
                        // Zero or negative means the close has passed. The close flag and the
                        // isFinishing guard keep PlaChoice from being opened again on later ticks.
                        if (difference2 <= 0 && close == 0) {
                            close = 1;
                            goback();
                        }
                        closes.setText(Html.fromHtml("Time Left : <b>"+"<font color=#FFFFFFFF>" + ch(hours + "") + ":" + ch(minutes + "") + ":" + ch(seconds + "")));
                    } else {
                        // For a same-day close, e.g. now 14:00:00 and close 15:30:15, the gap is
                        // 5,415,000 ms, shown as 1:30:15.
                        long difference = date2.getTime() - date1.getTime();
                        long seconds = difference / 1000 % 60;
                        long minutes = difference / (60 * 1000) % 60;
                        long hours = difference / (60 * 60 * 1000) % 24;
                        if (difference <= 0 && close == 0) {
                            close = 1;
                            goback();
                        }
                        closes.setText(Html.fromHtml("Time Left : <b>"+"<font color=#FFFFFFFF>" + ch(hours + "") + ":" + ch(minutes + "") + ":" + ch(seconds + "")));
                    }
                } catch (ParseException e) {
                    // When endt is empty or unreadable, a ParseException lands here, and each tick
                    // shows the fixed closing time instead of a countdown.
                    closes.setText(Html.fromHtml("Closing Time : <b>"+"<font color=#FFFFFFFF>" + mPrefs.getString("PlayEndTime", "00:00")));
                }
            }
        }, 1000);
        // The order matters: house field i maps to digit i, and getdata and the disable helpers
        // index by that digit.
        housingBidFields[0] = findViewById(R.id.ha0);
        housingBidFields[1] = findViewById(R.id.ha1);
        housingBidFields[2] = findViewById(R.id.ha2);
        housingBidFields[3] = findViewById(R.id.ha3);
        housingBidFields[4] = findViewById(R.id.ha4);
        housingBidFields[5] = findViewById(R.id.ha5);
        housingBidFields[6] = findViewById(R.id.ha6);
        housingBidFields[7] = findViewById(R.id.ha7);
        housingBidFields[8] = findViewById(R.id.ha8);
        housingBidFields[9] = findViewById(R.id.ha9);
        // Ending field i maps to ending digit i, which getdata places at position 10 + i of the
        // amount string.
        endingBidFields[0] = findViewById(R.id.hb0);
        endingBidFields[1] = findViewById(R.id.hb1);
        endingBidFields[2] = findViewById(R.id.hb2);
        endingBidFields[3] = findViewById(R.id.hb3);
        endingBidFields[4] = findViewById(R.id.hb4);
        endingBidFields[5] = findViewById(R.id.hb5);
        endingBidFields[6] = findViewById(R.id.hb6);
        endingBidFields[7] = findViewById(R.id.hb7);
        endingBidFields[8] = findViewById(R.id.hb8);
        endingBidFields[9] = findViewById(R.id.hb9);
        // When harupMaxValOff is non-zero, submitting first reloads the max limits, and that reply
        // then calls Start_Bidding. If it is pressed before the first load finishes, isLoaded is
        // still false, so the reply only disables boxes and no bid starts.
        findViewById(R.id.submit2).setOnClickListener((view) -> {
            SharedPreferences mPrefs2 = getSharedPreferences("label", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor2 = mPrefs2.edit();
            if (Integer.parseInt(mPrefs2.getString("harupMaxValOff", "0")) != 0) {
                progressDialog.show();
                Get_Harup_Max_Bid();
            }
            else
                Start_Bidding();
        });
        // These three requests run at the same time. Each callback fills its own part of the
        // screen, so their order of arrival does not matter.
        Set_Today_Bid();
        Set_Balence();
        Cursor_Updation();
        // Checks or unchecks only the rows the RecyclerView currently has attached. Rows scrolled
        // out of view keep their previous state.
        check_all.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                for (int i = 0; i < recyclerView_today_played.getChildCount(); i++) {
                    View row = recyclerView_today_played.getChildAt(i);
                    CheckBox ck_box = row.findViewById(R.id.check);
                    ck_box.setChecked(true);
                }
            } else {
                for (int i = 0; i < recyclerView_today_played.getChildCount(); i++) {
                    View row = recyclerView_today_played.getChildAt(i);
                    CheckBox ck_box = row.findViewById(R.id.check);
                    ck_box.setChecked(false);
                }
            }
        });
        tv_delete_all.setOnClickListener((view) -> {
            // Bulk delete runs only while the select-all box is ticked, and it still acts only on
            // the attached rows whose own checkbox is ticked.
            if (check_all.isChecked()) {
                String[] a1 = new String[1];
                a1[0] = "";
                String[] a2 = new String[1];
                a2[0] = "";
                // With no attached rows, nothing can be deleted, and the same toast appears as
                // when select-all is off.
                if (recyclerView_today_played.getChildCount() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Delete");
                    builder.setMessage("Are you sure you want to delete all Bid");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            for (int i = 0; i < recyclerView_today_played.getChildCount(); i++) {
                                View row = recyclerView_today_played.getChildAt(i);
                                CheckBox ck_box = row.findViewById(R.id.check);
                                if (ck_box.isChecked()) {
                                    int position = recyclerView_today_played.getChildAdapterPosition(row); // the row's place in the list, not among the shown rows
                                    TodayPlayedClassModel todayPlayedClassModel = todayPlayed_List.get(position);
                                    String delete_bid = todayPlayedClassModel.getBidtime() + "";
                                    String delete_bid_Pos = position + "";
                                    String g_id = todayPlayedClassModel.getGameid();
                                    String num = todayPlayedClassModel.getNumber();
                                    // Each ticked row gets its own request with a single position.
                                    // Each successful reply restarts the activity, so later
                                    // replies may arrive at an instance that is finishing.
                                    Delete_Bid_API_Call(delete_bid, delete_bid_Pos, g_id, num);
                                }
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                } else
                    Toast.makeText(activity, "Please select atleast one", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(activity, "Please select atleast one", Toast.LENGTH_SHORT).show();

        });
        // The first load runs with isLoaded false. It shows "Loading", disables boxes that have
        // reached HEMaxAmount and does not start bidding.
        Get_Harup_Max_Bid();
    }

    /**
     * The keyboard's Next and Done actions walk focus through ha0 to ha9, then hb0 to hb9. Focus
     * stays on the last ending field. Returning true marks the action as handled, so the
     * keyboard's default for that key does not run.
     */
    private void Cursor_Updation() {
        for (int i = 0; i < housingBidFields.length; i++) {
            // A final copy of the loop index, needed because the anonymous listeners below capture
            // it.
            int finalI = i;
            housingBidFields[i].setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    // The mask strips flag bits, so the check matches the action id itself.
                    switch (actionId & EditorInfo.IME_MASK_ACTION) {
                        case EditorInfo.IME_ACTION_NEXT:
                            if (finalI + 1 < housingBidFields.length)
                                housingBidFields[finalI + 1].requestFocus();
                            else
                                endingBidFields[0].requestFocus();
                            break;
                        case EditorInfo.IME_ACTION_DONE:
                            // Done moves focus the same way as Next, so the last house field still
                            // hands focus to the first ending field.
                            if (finalI + 1 < housingBidFields.length)
                                housingBidFields[finalI + 1].requestFocus();
                            else
                                endingBidFields[0].requestFocus();
                            break;
                    }
                    return true;
                }
            });
            housingBidFields[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The minimum is reread from preferences on every edit, so a changed
                    // minBidAmount applies at once. For example, with a minimum of 5, entering 3
                    // flags the field, while an emptied field is skipped.
                    SharedPreferences mPrefs2 = getSharedPreferences("label", Context.MODE_PRIVATE);
                    int minAmount = Integer.parseInt(mPrefs2.getString("minBidAmount", "1"));
                    if (!housingBidFields[finalI].getText().toString().equals("")) {
                        if (Integer.parseInt(housingBidFields[finalI].getText().toString()) < minAmount) {
                            housingBidFields[finalI].setError("Min bid value is " + minAmount);
                        }
                    }
                }
            });
        }
        for (int i = 0; i < endingBidFields.length; i++) {
            int finalI = i;
            endingBidFields[i].setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    switch (actionId & EditorInfo.IME_MASK_ACTION) {
                        case EditorInfo.IME_ACTION_NEXT:
                            // The bounds check leaves focus on hb9 when it is the field being
                            // edited.
                            if (finalI + 1 < endingBidFields.length)
                                endingBidFields[finalI + 1].requestFocus();
                            break;
                        case EditorInfo.IME_ACTION_DONE:
                            if (finalI + 1 < endingBidFields.length)
                                endingBidFields[finalI + 1].requestFocus();
                            break;
                    }
                    return true;
                }
            });
            endingBidFields[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same minimum check as for the house fields, applied to the ending field at
                    // the captured index.
                    SharedPreferences mPrefs2 = getSharedPreferences("label", Context.MODE_PRIVATE);
                    int minAmount = Integer.parseInt(mPrefs2.getString("minBidAmount", "1"));
                    if (!endingBidFields[finalI].getText().toString().equals("")) {
                        if (Integer.parseInt(endingBidFields[finalI].getText().toString()) < minAmount) {
                            endingBidFields[finalI].setError("Min bid value is " + minAmount);
                        }
                    }
                }
            });
        }
    }

    private void Start_Bidding() {
        // Both lists are cleared so the dialogs show only rows from this submit attempt.
        bidModelArrayList.clear();
        bidModelArrayList1.clear();
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        try {
            if (getdata().equals("ERROR1")) {
                // alertmax explains the limit on how many house or ending boxes may be filled in
                // one submit.
                alertmax("House", mPrefs.getString("housingboxes", "0"));
            } else if (getdata().equals("ERROR2")) {
                alertmax("Ending", mPrefs.getString("endingboxes", "0"));
            } else {
                // split drops trailing empty slots, so ss may be shorter than 20. For example, if
                // only ha3 holds 5, ss is ["", "", "", "5"], and an empty amount string gives
                // [""].
                String[] ss = getdata().split(";");
                String ss1 = "";
                for (int i = 0; i < ss.length; i++) {
                    // Indexes of boxes below minBidAmount collect in ss1. The alert in the outer
                    // else branch lists them, with ending boxes shown by their position 10-19.
                    if (!ss[i].isEmpty()&&Integer.parseInt(ss[i]) < Integer.parseInt(mPrefs.getString("minBidAmount", "1"))) {
                        ss1 += ch(i + "") + ",";
                        String msg = "Minimum bid coin is " + mPrefs.getString("minBidAmount", "1") + " at " + ch(i + "");
                        AlertDialog.Builder builder = new AlertDialog.Builder(PlaHarup.this);
                        builder.setMessage(msg);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
                // An empty ss1 means no box is under the minimum, so the entered units are summed
                // into a local count.
                if (ss1.equals("")) {
                    int count = 0;
                    for (String amount : ss) {
                        if (!amount.isEmpty()&&Integer.parseInt(amount) >= 0) {
                            count = count + Integer.parseInt(amount);
                        }
                    }
                    // A total under 1 means nothing was entered, so only a toast appears.
                    if (count < 1)
                        Toast.makeText(getApplicationContext(), "Value exceeded,please input value in range", Toast.LENGTH_SHORT).show();
                    else {
                        // Each unit costs 10 coins. For example, amounts 5 and 3 give a count of
                        // 8, which needs a rounded balance of at least 80.
                        if (Math.round(Float.parseFloat(mPrefs.getString("Balance", "0"))) >= count * 10) {
                            int housing_count = 0, ending_count = 0;
                            int housing_boxes = Integer.parseInt(mPrefs.getString("housingboxes", "0"));
                            int ending_boxes = Integer.parseInt(mPrefs.getString("endingboxes", "0"));
                            String[] housing_bet = {""}, ending_bet = {""};
                            // The per-number allowances are scaled by 10, so they are in the same
                            // coin units as the played amounts they are compared with.
                            int housing_boxval = Integer.parseInt(mPrefs.getString("housingvalue", "0"));
                            int ending_boxval = Integer.parseInt(mPrefs.getString("endingvalue", "0"));
                            housing_boxval = housing_boxval * 10;
                            ending_boxval = ending_boxval * 10;
                            String value_id1 = "";
                            // HEMaxAmount is the game-wide cap per number, checked against the
                            // amounts in maxBoxLimit_list.
                            int max_bidamount = Integer.parseInt(mPrefs.getString("HEMaxAmount", "0"));
                            String value_id2 = "";
                            // entries 0-9 are housing boxes, 10-19 ending boxes
                            for (int i = 0; i < ss.length; i++) {
                                // Positions 0-9 are house boxes. The played amounts for number i
                                // are matched by the plain string of i, such as "3".
                                if (!ss[i].isEmpty()&&Integer.parseInt(ss[i]) >= 0 && i < 10) {
                                    int sum = 0;
                                    for (int j = 0; j < todayPlayed_List.size(); j++) {
                                        if (todayPlayed_List.get(j).getNumber().equals(i + "")) {
                                            sum = sum + Integer.parseInt(todayPlayed_List.get(j).getAmount());
                                        }
                                    }
                                    // For example, with housingvalue 50 the cap is 500. With 300
                                    // already played on "3" and 25 entered, 250 > 200, so the box
                                    // is refused and the row ("3(H)", "300", "200", "500") is
                                    // added.
                                    int remain_limit = housing_boxval - sum;
                                    if (Integer.parseInt(ss[i]) * 10 > remain_limit) {// exceeds the remaining limit for this number
                                        value_id1 += i + "(H),";
                                        BidModel bidModel = new BidModel(i + "(H)", sum + "", remain_limit + "", housing_boxval+"");
                                        bidModelArrayList1.add(bidModel);
                                    } else {// within the limit: add to the bet string
                                        // An accepted house box adds its "i$amount@" entry ten
                                        // times. For example, i=3 with 5 adds "3$5@" ten times,
                                        // and the trailing "@" is cut before sending.
                                        for (int j = 0; j < 10; j++) {
                                            housing_bet[0] += i + "" + "$" + Integer.parseInt(ss[i]) + "@";
                                        }
                                    }
                                    // check against the game's max amount per box
                                    if (maxBoxLimit_list.size() > 0) {
                                        for (int j = 0; j < maxBoxLimit_list.size(); j++) {
                                            int lim = Integer.parseInt(maxBoxLimit_list.get(j).getAmount());
                                            if (maxBoxLimit_list.get(j).getNumber().equals(i + "")) {

                                                int limt = max_bidamount - Integer.parseInt(maxBoxLimit_list.get(j).getAmount());
                                                if (Integer.parseInt(ss[i]) * 10 > limt) {
                                                    value_id2 += i + "(H),";
                                                    BidModel bidModel = new BidModel(i + "(H)", Integer.parseInt(maxBoxLimit_list.get(j).getAmount()) + "", limt + "", max_bidamount+"");
                                                    bidModelArrayList.add(bidModel);
                                                }
                                            }
                                        }
                                    }
                                    // Counts every filled house box, accepted or not, for the
                                    // housingboxes limit.
                                    housing_count++;
                                } else if (!ss[i].isEmpty()&&Integer.parseInt(ss[i]) >= 0 && i > 9) {
                                    int sum = 0;
                                    for (int j = 0; j < todayPlayed_List.size(); j++) {
                                        if (todayPlayed_List.get(j).getNumber().equals(i + "")) {
                                            sum = sum + Integer.parseInt(todayPlayed_List.get(j).getAmount());
                                        }
                                    }
                                    int remain_limit = ending_boxval - sum;
                                    if (Integer.parseInt(ss[i]) * 10 > remain_limit) {    // exceeds the remaining limit for this number
                                        // charAt(1) keeps only the ending digit, so position 13 is
                                        // labelled "3(E)".
                                        value_id1 += ("" + i).charAt(1) + "(E),";
                                        BidModel bidModel = new BidModel(("" + i).charAt(1) + "(E)", sum + "", remain_limit + "", ending_boxval+"");
                                        bidModelArrayList1.add(bidModel);
                                    } else {// within the limit: add to the bet string
                                        for (int j = 0; j < 10; j++) {
                                            // Ending bet entries keep the two-digit position. For
                                            // example, position 13 with 5 adds "13$5@" ten times.
                                            ending_bet[0] += i + "" + "$" + Integer.parseInt(ss[i]) + "@";
                                        }
                                    }
                                    // check against the game's max amount per box
                                    if (maxBoxLimit_list.size() > 0) {
                                        for (int j = 0; j < maxBoxLimit_list.size(); j++) {
                                            int lim = Integer.parseInt(maxBoxLimit_list.get(j).getAmount());
                                            if (maxBoxLimit_list.get(j).getNumber().equals(i + "")) {
                                                int limt = max_bidamount - Integer.parseInt(maxBoxLimit_list.get(j).getAmount());
                                                if (Integer.parseInt(ss[i]) * 10 > limt) {
                                                    // value_id2 stores the two-digit id, while the
                                                    // BidModel label uses the single digit. Set_Max_bid
                                                    // takes the box from the label and uses the id only
                                                    // for its H/E test.
                                                    value_id2 += i + "(E),";
                                                    BidModel bidModel = new BidModel(("" + i).charAt(1) + "(E)", Integer.parseInt(maxBoxLimit_list.get(j).getAmount()) + "", limt + "", max_bidamount+"");
                                                    bidModelArrayList.add(bidModel);
                                                }
                                            }
                                        }
                                    }
                                    // Counts every filled ending box for the endingboxes limit.
                                    ending_count++;
                                }
                            }
                            // The box-count limits apply only after every box has been checked,
                            // and they override both the Max and Min dialogs.
                            if (housing_count > housing_boxes)
                                alertmax("House", mPrefs.getString("housingboxes", "0"));
                            else if (ending_count > ending_boxes)
                                alertmax("Ending", mPrefs.getString("endingboxes", "0"));
                            else {
                                // One inflated layout serves whichever dialog is shown. cnt2 is
                                // hidden and only revealed for the Min and confirm dialogs.
                                LayoutInflater inflater = getLayoutInflater();
                                View dialogView = inflater.inflate(R.layout.dialog_bid_place, null);
                                RecyclerView RecyclerView = dialogView.findViewById(R.id.RecyclerView);
                                RecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                                TextView tv_text1 = dialogView.findViewById(R.id.tv_text1);
                                TextView tv_text2 = dialogView.findViewById(R.id.tv_text2);
                                TextView cnt2 = dialogView.findViewById(R.id.cnt2);
                                cnt2.setVisibility(View.GONE);
                                // A HEMaxAmount breach stops the submit. The dialog can only be
                                // closed with OK, which refills the listed fields from their
                                // remaining amounts and sends nothing.
                                if (!value_id2.equals("")) {
                                    Place_Bid_Adapter adapter1 = new Place_Bid_Adapter(bidModelArrayList, activity, "Max");
                                    RecyclerView.setAdapter(adapter1);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(PlaHarup.this);
                                    builder.setCancelable(false);
                                    String maxIds;
                                    // Both branches drop the trailing comma. For example,
                                    // "3(H),13(E)," becomes "3(H),13(E)".
                                    if (value_id2.split(",").length > 2) {
                                        maxIds = value_id2.substring(0, value_id2.length() - 1);
                                        builder.setView(dialogView);
                                    }else {
                                        maxIds = value_id2.substring(0, value_id2.length() - 1) ;
                                        builder.setView(dialogView);
                                    }
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Set_Max_bid(maxIds,bidModelArrayList);
                                        }
                                    });
                                    builder.show();
                                } else {
                                    // The timer runs only after bets are sent. About two seconds
                                    // later it closes the progress dialog and replaces this screen
                                    // with a fresh instance, whose onCreate reloads the played
                                    // list, the balance and the limits.
                                    final CountDownTimer[] cdt = new CountDownTimer[1];
                                    cdt[0] = new CountDownTimer(2000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                        }
                                        @Override
                                        public void onFinish() {
                                            progressDialog.dismiss();
                                            // These refreshes start on an instance that finishes
                                            // right after, so the new instance's own loads are
                                            // what the user sees.
                                            Set_Balence();
                                            Set_Today_Bid();
                                            Intent intent = new Intent(getApplicationContext(), PlaHarup.class);
                                            startActivity(intent);
                                            finish();
                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                        }
                                    };
                                    // The caps in both lines are in coin units, i.e. the stored
                                    // allowance times 10.
                                    tv_text1.setText("MAXIMUM BID AMOUNT FOR EACH NUMBER IS "+housing_boxval+"(H), "+ending_boxval+"(E)");
                                    tv_text2.setText("HAR NUMBER KA MAXIMUM BID VALUE "+housing_boxval+"(H), "+ending_boxval+"(E)");
                                    cnt2.setVisibility(View.VISIBLE);
                                    String minIds = "";
                                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(PlaHarup.this);
                                    // At least one box is over its per-number allowance. Its row
                                    // is listed, and Cancel fills the field with its remaining
                                    // amount divided by 10.
                                    if (!value_id1.equals("")) {
                                        Place_Bid_Adapter adapter1 = new Place_Bid_Adapter(bidModelArrayList1, activity, "Min");
                                        RecyclerView.setAdapter(adapter1);
                                        // Nothing was accepted, so the dialog has only Cancel, and
                                        // no request is made.
                                        if (housing_bet[0].equals("") && ending_bet[0].equals("")) {
                                            if (value_id1.split(",").length > 2) {
                                                minIds = value_id1.substring(0, value_id1.length() - 1) ;
                                                String finalMinIds = minIds;
                                                builder.setView(dialogView);
                                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Set_Min_bid(finalMinIds,bidModelArrayList1);
                                                        dialog.dismiss();
                                                    }
                                                });
                                            } else {
                                                minIds = value_id1.substring(0, value_id1.length() - 1);
                                                String finalMinIds = minIds;
                                                builder.setView(dialogView);
                                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Set_Min_bid(finalMinIds,bidModelArrayList1);
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }
                                        }
                                        else {
                                            // Some boxes were accepted. SUBMIT sends only those,
                                            // while Cancel refills the refused ones and sends
                                            // nothing.
                                            if (value_id1.split(",").length > 2) {
                                                String finalMinIds = minIds = value_id1.substring(0, value_id1.length() - 1) ;

                                                builder.setTitle("Confirm Bids");
                                                builder.setView(dialogView);
                                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Set_Min_bid(finalMinIds,bidModelArrayList1);
                                                        dialog.dismiss();
                                                    }
                                                });
                                                builder.setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        if (!housing_bet[0].equals("")) {
                                                            // Cuts the final "@" separator. An empty bet string
                                                            // is left as it is.
                                                            housing_bet[0] = housing_bet[0].substring(0, housing_bet[0].length() - 1);
                                                        }
                                                        if (!ending_bet[0].equals("")) {
                                                            ending_bet[0] = ending_bet[0].substring(0, ending_bet[0].length() - 1);
                                                        }
                                                        Toast.makeText(getApplicationContext(), "Placing Bids...", Toast.LENGTH_SHORT).show();
                                                        progressDialog.show();
                                                        // Both requests are sent even when one bet string is
                                                        // empty. The timer starts at the same moment and
                                                        // does not wait for either reply.
                                                        Bid_Place(housing_bet[0], "house");
                                                        Bid_Place1(ending_bet[0], "ending");
                                                        cdt[0].start();

                                                        dialog.dismiss();
                                                    }
                                                });
                                            } else {
                                                String finalMinIds = minIds = value_id1.substring(0, value_id1.length() - 1) ;
                                                builder.setTitle("Confirm Bids");
                                                builder.setView(dialogView);
                                                builder.setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        if (!housing_bet[0].equals("")) {
                                                            housing_bet[0] = housing_bet[0].substring(0, housing_bet[0].length() - 1);
                                                        }
                                                        if (!ending_bet[0].equals("")) {
                                                            ending_bet[0] = ending_bet[0].substring(0, ending_bet[0].length() - 1);
                                                        }
                                                        Toast.makeText(getApplicationContext(), "Placing Bids...", Toast.LENGTH_SHORT).show();
                                                        progressDialog.show();
                                                        Bid_Place(housing_bet[0], "house");
                                                        Bid_Place1(ending_bet[0], "ending");
                                                        cdt[0].start();

                                                        dialog.dismiss();
                                                    }
                                                });
                                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Set_Min_bid(finalMinIds,bidModelArrayList1);
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }
                                        }
                                        builder.show();
                                    } else {
                                        // Every filled box passed every check, so the bets go out
                                        // at once without a confirmation dialog.
                                        if (!housing_bet[0].equals("")) {
                                            housing_bet[0] = housing_bet[0].substring(0, housing_bet[0].length() - 1);
                                        }
                                        if (!ending_bet[0].equals("")) {
                                            ending_bet[0] = ending_bet[0].substring(0, ending_bet[0].length() - 1);
                                        }
                                        Toast.makeText(getApplicationContext(), "Placing Bids...", Toast.LENGTH_SHORT).show();
                                        progressDialog.show();
                                        Bid_Place(housing_bet[0], "house");
                                        Bid_Place1(ending_bet[0], "ending");
                                        cdt[0].start();
                                    }
                                }
                            }
                        } else
                            alertoffer();
                    }
                } else {
                    // For example, with a minimum of 5 and ss1 "2,15,", the message reads "Minimum
                    // bid amount is 5 at 2,15".
                    String msg = "";
                    if (!ss1.equals(""))
                        msg += "Minimum bid amount is " + mPrefs.getString("minBidAmount", "1") + " at " + ss1.substring(0, ss1.length() - 1) + "\n\n";
                    AlertDialog.Builder builder = new AlertDialog.Builder(PlaHarup.this);
                    builder.setMessage(msg);
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        } catch (Exception e) {

        }
    }
    // set min bid
    private void Set_Min_bid(String value_id1, ArrayList<BidModel> bidModelArrayList) {
        // Each id and the row at the same index were appended together in Start_Bidding, so ids[i]
        // describes bidModelArrayList.get(i). The box digit is the id's first character.
        String[] ids = value_id1.split(",");
        for (int i = 0; i < ids.length; i++) {
            int box = Integer.parseInt(""+ids[i].charAt(0));
            if (ids[i].contains("H")) {
                // Remaining coins are divided by 10 to get field units. For example, 200 fills 20,
                // while 40 gives 4, which is below 5, so the field is left as it is.
                int val = Integer.parseInt(bidModelArrayList.get(i).getRemaining()) / 10;
                if (val >= 5) {
                    housingBidFields[box].setText(val + "");
                    housingBidFields[box].setSelection(housingBidFields[box].getText().length());
                }
            } else {
                int val = Integer.parseInt(bidModelArrayList.get(i).getRemaining()) / 10;
                if (val >= 5) {
                    endingBidFields[box].setText(val + "");
                    endingBidFields[box].setSelection(endingBidFields[box].getText().length());
                }
            }
        }
    }
    // set max bid
    private void Set_Max_bid(String maxIds, ArrayList<BidModel> bidModelArrayList) {
        // The box digit comes from the row label rather than the id, because ending ids here are
        // two-digit such as "13(E)", while labels are "3(E)".
        String[] ids = maxIds.split(",");
        for (int i = 0; i < ids.length; i++) {
            int box = Integer.parseInt(""+bidModelArrayList.get(i).getBno().charAt(0));
            if (ids[i].contains("H")) {
                // Same refill rule as Set_Min_bid: a remaining cap of 150 writes 15, and any
                // result under 5 leaves the field alone.
                int val = Integer.parseInt(bidModelArrayList.get(i).getRemaining()) / 10;
                if (val >= 5) {
                    housingBidFields[box].setText(val + "");
                    housingBidFields[box].setSelection(housingBidFields[box].getText().length());
                }
            } else {
                int val = Integer.parseInt(bidModelArrayList.get(i).getRemaining()) / 10;
                if (val >= 5) {
                    endingBidFields[box].setText(val + "");
                    endingBidFields[box].setSelection(endingBidFields[box].getText().length());
                }
            }
        }
    }

    /**
     * Loads the per-number totals for this game. On the first call, the reply only disables boxes
     * that have reached the cap. On later calls, success, a bad body or a failure all continue
     * into Start_Bidding.
     */
    private void Get_Harup_Max_Bid() {
        if (!isLoaded) {
            progressDialog.setMessage("Loading");
            progressDialog.show();
        }
        // Cleared before the request, so after any reply the list holds only this load, or nothing
        // if it failed.
        maxBoxLimit_list.clear();
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        int uid = Integer.parseInt(getSharedPreferences("label", MODE_PRIVATE).getString("userID", "19"));
        int gid = Integer.parseInt(getSharedPreferences("label", MODE_PRIVATE).getString("gameid", "00"));
        OkHttpClient client = new OkHttpClient();
        String url = mPrefs.getString("host", "") + "maxlimit.php?a="+gid+"&b=harup";
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a later call, a failure still goes on to Start_Bidding with an empty limit
                // list, so no HEMaxAmount rows can appear.
                Log.e("ERROR", e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isLoaded) {
                            isLoaded = true;
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            Start_Bidding();
                        }
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String resString = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressDialog.dismiss();
                                // The last two characters of the body are replaced by "]" before
                                // Gson reads it as a list. A body of another shape makes Gson
                                // throw, and the catch below treats that like a failure.
                                String json = resString.substring(0, resString.length() - 2) + "]";
                                Log.e("eeeeeeeeeeeeeee",json);
                                Gson gson = new Gson();
                                Type type = new TypeToken<List<MaxBoxLimitModel>>() {
                                }.getType();
                                ArrayList<MaxBoxLimitModel> temp = gson.fromJson(json, type);
                                // The first load stores the limits and greys out full boxes, but
                                // does not bid.
                                if (!isLoaded) {
                                    isLoaded = true;
                                    maxBoxLimit_list.addAll(temp);
                                    Set_Disabled_Box(maxBoxLimit_list);
                                    progressDialog.dismiss();
                                } else {
                                    // Both branches bid. The size check only decides whether new
                                    // limits are added first.
                                    if (temp.size() > 0) {
                                        maxBoxLimit_list.addAll(temp);
                                        Start_Bidding();
                                    } else {
                                        Start_Bidding();
                                    }
                                }
                            } catch (Throwable throwable) {
                                Log.e("ERROR", throwable.toString());
                                if (!isLoaded) {
                                    isLoaded = true;
                                    progressDialog.dismiss();
                                } else {
                                    progressDialog.dismiss();
                                    Start_Bidding();
                                }
                            }
                        }
                    });
                } else {
                    response.close();
                    // Non-success statuses go through onFailure, so they get the same isLoaded
                    // handling as network errors.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * Disables every box whose listed amount has reached HEMaxAmount. With the default of 0, every
     * listed number is disabled.
     */
    private void Set_Disabled_Box(ArrayList<MaxBoxLimitModel> maxBoxLimit_list) {
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        int h_e_amt = Integer.parseInt(mPrefs.getString("HEMaxAmount", "0"));
        for (int i = 0; i < maxBoxLimit_list.size(); i++) {
            if (Integer.parseInt(maxBoxLimit_list.get(i).getAmount()) >= h_e_amt)
                if (Integer.parseInt(maxBoxLimit_list.get(i).getNumber()) < 10) {
                    housingBidFields[Integer.parseInt(maxBoxLimit_list.get(i).getNumber())].setEnabled(false);
                    housingBidFields[Integer.parseInt(maxBoxLimit_list.get(i).getNumber())].setBackground(getResources().getDrawable(R.drawable.curve_blue_noborder4));
                } else {
                    // Numbers of 10 and above name ending boxes by their second digit. For
                    // example, "14" disables hb4.
                    endingBidFields[Integer.parseInt(maxBoxLimit_list.get(i).getNumber().charAt(1) + "")].setEnabled(false);
                    endingBidFields[Integer.parseInt(maxBoxLimit_list.get(i).getNumber().charAt(1) + "")].setBackground(getResources().getDrawable(R.drawable.curve_blue_noborder4));
                }
        }
    }

    /**
     * Same balance request as in onCreate. The reply only updates preferences, and the tick loop
     * shows it.
     */
    private void Set_Balence() {
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        OkHttpClient client = new OkHttpClient();
        String url = mPrefs.getString("host", "") + "findBalance.php?a=" + mPrefs.getString("userID", "0");
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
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
                            try {
                                JSONObject json = new JSONObject(new JSONTokener(resString));
                                mEditor.putString("Balance", json.get("Balance").toString()).apply();
                            } catch (Throwable throwable) {
                                Log.e("ERROR", throwable.toString());
                            }
                        }
                    });
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Loads today's harup bids for this user and game, fills the list and greys out boxes that
     * have used their full allowance.
     */
    private void Set_Today_Bid() {
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        int uid = Integer.parseInt(getSharedPreferences("label", MODE_PRIVATE).getString("userID", "19"));
        int gid = Integer.parseInt(getSharedPreferences("label", MODE_PRIVATE).getString("gameid", "00"));
        OkHttpClient client = new OkHttpClient();
        String url = mPrefs.getString("host", "") + "bidlist.php?a=" + uid + "&b=" + gid + "&c=harup";
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ERROR", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String resString = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("JSON1", resString);
                            try {
                                // The server sends this exact text when there are no bids, and it
                                // is shown instead of the list.
                                if (resString.equals("Not Played Yet")) {
                                    tv_no_play.setVisibility(View.VISIBLE);
                                    tv_no_play.setText("Not Played Yet");
                                    recyclerView_today_played.setVisibility(View.GONE);
                                } else {
                                    // Same trimming as the max-limit reply: the last two
                                    // characters become "]" before Gson parses.
                                    String json = resString.substring(0, resString.length() - 2) + "]";
                                    Log.e("JSON1", json);
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<TodayPlayedClassModel>>() {
                                    }.getType();
                                    ArrayList<TodayPlayedClassModel> temp = gson.fromJson(json, type);
                                    // The list is appended to, not replaced. Fresh data comes from
                                    // restarting the activity, as bidding and deleting do.
                                    todayPlayed_List.addAll(temp);
                                    jodi_today_played_bid_adapter = new Jodi_Today_Played_Bid_Adapter(todayPlayed_List, activity);
                                    recyclerView_today_played.setAdapter(jodi_today_played_bid_adapter);
                                    if (todayPlayed_List.size() > 0) {
                                        // Disables fields whose played totals reached their
                                        // allowance, using this list.
                                        Set_Disabled_Box1(todayPlayed_List);
                                        tv_no_play.setVisibility(View.GONE);
                                    } else {
                                        tv_no_play.setVisibility(View.VISIBLE);
                                        tv_no_play.setText("Not Played Yet");
                                    }
                                }
                            } catch (Throwable throwable) {
                                // Any parse or UI error is shown as "Not Played Yet" with the list
                                // hidden.
                                Log.e("ERROR", throwable.toString());
                                tv_no_play.setVisibility(View.VISIBLE);
                                tv_no_play.setText("Not Played Yet");
                                recyclerView_today_played.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * For each box, sums the played amounts for its number and disables the field once the total
     * reaches the allowance times 10.
     */
    private void Set_Disabled_Box1(ArrayList<TodayPlayedClassModel> todayPlayed_list) {
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        int housing_boxval = Integer.parseInt(mPrefs.getString("housingvalue", "0"));
        int ending_boxval = Integer.parseInt(mPrefs.getString("endingvalue", "0"));
        housing_boxval = housing_boxval * 10;
        ending_boxval = ending_boxval * 10;
        for (int i = 0; i < housingBidFields.length; i++) {
            int sum = 0;
            boolean IsSet = false;
            for (int j = 0; j < todayPlayed_list.size(); j++) {
                String num = todayPlayed_list.get(j).getNumber();
                if (Integer.parseInt(num) < 10 && Integer.parseInt(num) == i) {
                    sum = sum + Integer.parseInt(todayPlayed_list.get(j).getAmount());
                }
            }
            // For example, housingvalue 50 gives a cap of 500, and played amounts of 300 and 200
            // on "4" reach it, so ha4 is disabled.
            if (sum >= housing_boxval)
                IsSet = true;
            if (IsSet) {
                housingBidFields[i].setEnabled(false);
                housingBidFields[i].setBackground(getResources().getDrawable(R.drawable.curve_blue_noborder4));
            }
        }
        for (int i = 0; i < endingBidFields.length; i++) {
            int sum = 0;
            boolean IsSet = false;
            for (int j = 0; j < todayPlayed_list.size(); j++) {
                String num = todayPlayed_list.get(j).getNumber();
                // Ending numbers are two-digit, and their second digit picks the field. For
                // example, "13" adds to hb3.
                if (Integer.parseInt(num) > 9 && Integer.parseInt(num.charAt(1) + "") == i) {
                    sum = sum + Integer.parseInt(todayPlayed_list.get(j).getAmount());
                }
                // The check runs inside the loop, so the field is disabled as soon as the running
                // total reaches the cap. With an ending cap of 0, the first entry disables every
                // ending field.
                if (sum >= ending_boxval)
                    IsSet = true;
                if (IsSet) {
                    endingBidFields[i].setEnabled(false);
                    endingBidFields[i].setBackground(getResources().getDrawable(R.drawable.curve_blue_noborder4));
                }
            }
        }
    }

    /**
     * Shows "Deleting", then sends the bid time, its game id and its number to deleteharup.php.
     * The new thread only posts back to the UI thread, and OkHttp runs the request itself.
     */
    private void Delete_Bid_API_Call(String delete_bid, String delete_bid_Pos, String g_id, String num) {
        progressDialog.setMessage("Deleting");
        progressDialog.show();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
                            SharedPreferences.Editor mEditor = mPrefs.edit();
                            int uid = Integer.parseInt(getSharedPreferences("label", MODE_PRIVATE).getString("userID", "19"));
                            int gid = Integer.parseInt(getSharedPreferences("label", MODE_PRIVATE).getString("gameid", "00"));
                            OkHttpClient client = new OkHttpClient();
                            String url = mPrefs.getString("host", "") + "deleteharup.php?a=" + uid + "&b=" + g_id + "&c=" + delete_bid + "&d=" + num;
                            Log.e("eeeeeee", "url  " + url);
                            Request request = new Request.Builder().url(url).build();
                            client.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressDialog.dismiss();
                                            Toast.makeText(getApplicationContext(), "No Delete Bid", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (response.isSuccessful()) {
                                        final String resString = response.body().string();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressDialog.dismiss();
                                                Log.e("JSON1", " res  " + resString);
                                                try {
                                                    JSONObject json = new JSONObject(new JSONTokener(resString));
                                                    Log.e("eeeeeee", " res  " + resString);
                                                    // A status of "true" refreshes the balance, drops
                                                    // the row from the list and then restarts the screen
                                                    // so that all data reloads.
                                                    if (json.get("status").toString().equals("true")) {
                                                        Set_Balence();
                                                        if (delete_bid_Pos.contains(",")) {

                                                            // Positions are applied one by one to the shrinking
                                                            // list. For "1,3", index 1 is removed first, then
                                                            // whatever is now at index 3.
                                                            String[] ss1 = delete_bid_Pos.split(",");
                                                            for (int i = 0; i < ss1.length; i++) {
                                                                todayPlayed_List.remove(Integer.parseInt(ss1[i]));
                                                                jodi_today_played_bid_adapter = new Jodi_Today_Played_Bid_Adapter(todayPlayed_List, activity);
                                                                recyclerView_today_played.setAdapter(jodi_today_played_bid_adapter);
                                                            }
                                                            Toast.makeText(getApplicationContext(), "Bid Delete Succesfully", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            todayPlayed_List.remove(Integer.parseInt(delete_bid_Pos));
                                                            jodi_today_played_bid_adapter = new Jodi_Today_Played_Bid_Adapter(todayPlayed_List, activity);
                                                            recyclerView_today_played.setAdapter(jodi_today_played_bid_adapter);
                                                            Toast.makeText(getApplicationContext(), "Bid Delete Succesfully", Toast.LENGTH_SHORT).show();
                                                        }
                                                        // Restarting rebuilds the whole screen, including
                                                        // limits, played bids and disabled boxes, from the
                                                        // server.
                                                        Intent intent = new Intent(getApplicationContext(), PlaHarup.class);
                                                        startActivity(intent);
                                                        finish();
                                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    } else {
                                                        Log.e("eeeeeee", " else  ");
                                                        // Any status other than "true" is shown as a toast
                                                        // with its raw text.
                                                        Toast.makeText(getApplicationContext(), json.get("status").toString(), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Throwable throwable) {
                                                    Log.e("eeeeeee", " jj  " + throwable.toString());
                                                }
                                            }
                                        });

                                    } else {
                                        Log.e("eeeeeee", " unsuss  " + response.toString());
                                        response.close();
                                        // Non-success statuses go to onFailure, which closes the
                                        // dialog and shows the failure toast.
                                        onFailure(call, new IOException("HTTP " + response.code()));
                                    }
                                }
                            });
                        } catch (Throwable throwable) {
                            Log.e("ERROR", throwable.toString());
                            Log.e("eeeeeee", " jj  " + throwable.toString());
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Asks for confirmation, then deletes one bid using its list position and its model's bid
     * time, game id and number.
     */
    public void Delete_Bid(int position, TodayPlayedClassModel todayPlayedClassModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete Bid");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String delete_bid = todayPlayedClassModel.getBidtime() + "";
                String delete_bid_Pos = position + "";
                String g_id = todayPlayedClassModel.getGameid();
                String num = todayPlayedClassModel.getNumber();
                Delete_Bid_API_Call(delete_bid, delete_bid_Pos, g_id, num);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The thread only hands MyRunnable1 to the UI thread. The request itself is queued by OkHttp.
     */
    private void Bid_Place(String housing_bet, String type) {
        Thread thread = new Thread(new MyRunnable1(housing_bet,type));
        thread.start();
    }

    /**
     * Same as Bid_Place, for the ending bet string through MyRunnable2.
     */
    private void Bid_Place1(String ending_bet, String type) {
        Thread thread = new Thread(new MyRunnable2(ending_bet,type));
        thread.start();
    }

    /**
     * Numbers below 10 are "Andar" and the rest "Bahar". For example, "13" gives "Bahar", and text
     * that isn't a number throws NumberFormatException.
     */
    String get_subtype(String num) {
        if (Integer.parseInt(num) < 10) {
            return "Andar";
        } else if (Integer.parseInt(num) >= 10)
            return "Bahar";
        else return num;
    }

    /**
     * Maps a two-digit ending number back to "0" plus its digit. For example, "13" gives "03",
     * while "7" is returned unchanged.
     */
    String get_number(String num) {
        if (Integer.parseInt(num) >= 10) {
            return "0" + (Integer.parseInt(num) - 10);
        } else return num;
    }

    /**
     * Shown when the rounded balance can't cover the bid. "Add Coins" opens BuyCoin without
     * closing this screen.
     */
    void alertoffer() {
        new AlertDialog.Builder(this)
                .setTitle("Insufficient Coin")
                .setMessage("You Donot have enough Coin")
                .setCancelable(true)
                .setPositiveButton("Add Coins", (dialog, i) -> {
                    Intent intent = new Intent(getApplicationContext(), BuyCoin.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                })
                .setNegativeButton("Close", (dialog, i) -> {
                })
                .show();
    }

    /**
     * Keeps the first occurrence of each character in order. For example, "3313" gives "31".
     */
    String removeDuplicates(String str) {
        StringBuilder sb = new StringBuilder();
        LinkedHashSet<Character> set = new LinkedHashSet<>();
        for (int i = 0; i < str.length(); i++) {
            set.add(str.charAt(i));
        }
        for (Character ch : set) {
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * Deletes each doubled-digit pair followed by a semicolon. For example, "11;23;" gives "23;".
     */
    String replc(String str) {
        return str.replace("00;", "").replace("11;", "").replace("22;", "").replace("33;", "").replace("44;", "").replace("55;", "").replace("66;", "").replace("77;", "").replace("88;", "").replace("99;", "");
    }

    /**
     * Reads all twenty fields into a semicolon-separated amount string, marks fields above their
     * per-box cap, writes the total, and rebuilds the HTML summary of which pairs each box covers.
     * It returns the amount string, or "" when a box is over its cap or on any error.
     */
    String getdata() {
        try {
            SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mPrefs.edit();
            StringBuilder hh = new StringBuilder();
            String value = "";
            int val1 = 0, val2 = 0;
            int toatl=0;
            for (int i = 0; i < 10; i++) {
                // The house cap is reread on each pass. A value of 0 or below means no cap
                // applies.
                val1 = Integer.parseInt(mPrefs.getString("housingvalue", "0"));
                int val = 0;
                if (!housingBidFields[i].getText().toString().equals(""))
                    val = Integer.parseInt(housingBidFields[i].getText().toString());
                if (val1 > 0) {
                    if (val > val1)
                        value += i + ",";
                    else {
                        // Empty fields still add an empty slot, so each box keeps its position in
                        // the string.
                        hh.append(housingBidFields[i].getText().toString()).append(";");
                        if (!housingBidFields[i].getText().toString().isEmpty())
                            toatl=toatl+ Integer.parseInt(housingBidFields[i].getText().toString());
                    }
                } else {
                    hh.append(housingBidFields[i].getText().toString()).append(";");
                    if (!housingBidFields[i].getText().toString().isEmpty())
                        toatl=toatl+ Integer.parseInt(housingBidFields[i].getText().toString());
                }
            }
            // Any house box over its cap gets an error and empties the collected string. The
            // ending loop still runs, but the return below gives "" anyway.
            if (!value.equals("")) {
                String[] overMax = value.split(",");
                for (int i = 0; i < overMax.length; i++) {
                    int box = Integer.parseInt(overMax[i]);
                    housingBidFields[box].setError("Max bid value " + val1);
                }
                hh = new StringBuilder();
            }
            String value1 = "";
            for (int i = 0; i < 10; i++) {
                val2 = Integer.parseInt(mPrefs.getString("endingvalue", "0"));
                int _val = 0;
                if (!endingBidFields[i].getText().toString().equals(""))
                    _val = Integer.parseInt(endingBidFields[i].getText().toString());
                if (val2 > 0) {
                    if (_val > val2)
                        value1 += i + ",";
                    else {
                        hh.append(endingBidFields[i].getText().toString()).append(";");
                        if (!endingBidFields[i].getText().toString().isEmpty())
                            toatl=toatl+ Integer.parseInt(endingBidFields[i].getText().toString());
                    }
                } else {
                    hh.append(endingBidFields[i].getText().toString()).append(";");
                    if (!endingBidFields[i].getText().toString().isEmpty())
                        toatl=toatl+ Integer.parseInt(endingBidFields[i].getText().toString());
                }
            }
            // Any ending box over its cap also empties the string, and since it runs last, the
            // result is "".
            if (!value1.equals("")) {
                String[] overMax = value1.split(",");
                for (int i = 0; i < overMax.length; i++) {
                    int box = Integer.parseInt(overMax[i]);
                    endingBidFields[box].setError("Max bid value " + val2);
                }
                hh = new StringBuilder();
            }
            // Appending "0" multiplies by 10 as text. For example, 25 units show as "250", and
            // nothing entered shows "00".
            total2.setText(toatl + "0");
            String amounts = value.equals("") ? hh.toString() : ""; // a house box over its max blocks the whole bid, as an ending box does

            // Positions below 10 are house boxes and the rest ending boxes, matching the order in
            // which the string was built.
            String[] ss = amounts.split(";");
            String ss1 = "";
            for (int i = 0; i < ss.length; i++) {
                if (!ss[i].isEmpty()&&Integer.parseInt(ss[i]) >= 0) {
                    if (i<10) {
                        // A house box lists pairs with digit i first. For example, i=3 with 5
                        // shows a subtotal of 50, then "30-5, 31-5 ... 39-5".
                        ss1 += "<b>" + i + " Housing : " + "</b>" + "(Subtotal - "+ "<font color=#FF6347>" + (Integer.parseInt(ss[i])*10) + "</font>" + ")"+"<br>";
                        for (int j = 0; j < 10; j++) {
                            String num = i + "" + j;
                            ss1 += num + "-"+ "<font color=#FF6347>" + ss[i] + "</font>" + ", ";
                        }
                    }else{
                        // An ending box lists pairs with digit i%10 last. For example, position 13
                        // with 5 shows "03-5, 13-5 ... 93-5".
                        ss1 += "<b>" + i%10 + " Ending : " + "</b>" + "(Subtotal - "+"<font color=#FF6347>\u20B9" + (Integer.parseInt(ss[i])*10) + "</font>" + ")"+"<br>";
                        for (int j = 0; j < 10; j++) {
                            String num = j + "" + (i%10);
                            ss1 += num + "-"+ "<font color=#FF6347>" + ss[i] + "</font>" + ", ";
                        }
                    }
                    ss1+="<br><br>";
                }
            }
            // Cuts the last two characters. With no box filled, ss1 is empty, so this throws, and
            // the catch clears the summary and returns "" instead of the blank-slot string.
            selctn.setText(Html.fromHtml(ss1.substring(0, ss1.length() - 2)));
            return amounts;
        } catch (Exception e) {
            // Logs the first stack frame with the message. Callers just see an empty string.
            String msg = "LINE " + e.getStackTrace()[0] + " : " + e.getMessage();
            Log.e("ERROR", msg);
            selctn.setText("");
            return "";
        }
    }
    // places the house bets
    public class MyRunnable1 implements Runnable {
        /**
         * Holds the whole house bet string, such as repeated "3$5@" entries joined by "@", not a
         * single number.
         */
        private String number;
        private String type;

        public MyRunnable1(String number, String type) {
            this.number = number;
            this.type= type;
        }

        /**
         * Runs its work on the UI thread, where it builds the addBid22.php URL and queues it with
         * OkHttp.
         */
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
                        SharedPreferences.Editor mEditor = mPrefs.edit();
                        int uid = Integer.parseInt(getSharedPreferences("label", MODE_PRIVATE).getString("userID", "19"));
                        int gid = Integer.parseInt(getSharedPreferences("label", MODE_PRIVATE).getString("gameid", "00"));
                        OkHttpClient client = new OkHttpClient();
                        // The bet string, the "harup" game type and the bet type all go into the
                        // query string of this GET request.
                        String url = mPrefs.getString("host", "") + "addBid22.php?a=" + uid + "&b=" + gid + "&c=" + number+ "&d=harup" + "&e="+type;
                        Log.e("eeeeeee", "url  " + url);
                        Request request = new Request.Builder().url(url).build();
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    final String resString = response.body().string();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                JSONObject json = new JSONObject(new JSONTokener(resString));
                                                Log.e("eeeeeee", " res  " + resString);
                                                // Each reply shows its own toast, so a submit with
                                                // both house and ending bets can show two toasts.
                                                if (json.get("status").toString().equals("true")) {
                                                    Toast.makeText(getApplicationContext(), "Bid Placed Succesfully", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Log.e("eeeeeee", " else  ");
                                                    Toast.makeText(getApplicationContext(), json.get("status").toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Throwable throwable) {
                                                Log.e("eeeeeee", " jj  " + throwable.toString());
                                            }
                                        }
                                    });

                                } else {
                                    // A non-success status is only logged, and the user sees no
                                    // message for it.
                                    Log.e("eeeeeee", " unsuss  " + response.toString());
                                    response.close();
                                }
                            }
                        });
                    } catch (Throwable throwable) {
                        Log.e("ERROR", throwable.toString());
                        Log.e("eeeeeee", " jj  " + throwable.toString());
                    }
                }
            });
        }
    }
    // places the ending bets
    public class MyRunnable2 implements Runnable {
        /**
         * Holds the whole ending bet string, with two-digit positions such as "13$5@".
         */
        private String number;
        private String type;

        public MyRunnable2(String number, String type) {
            this.number = number;
            this.type = type;
        }

        /**
         * Same flow as MyRunnable1, with the ending bet string and its type.
         */
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
                        SharedPreferences.Editor mEditor = mPrefs.edit();
                        int uid = Integer.parseInt(getSharedPreferences("label", MODE_PRIVATE).getString("userID", "19"));
                        int gid = Integer.parseInt(getSharedPreferences("label", MODE_PRIVATE).getString("gameid", "00"));
                        OkHttpClient client = new OkHttpClient();
                        String url = mPrefs.getString("host", "") + "addBid22.php?a=" + uid + "&b=" + gid + "&c=" + number + "&d=harup&e="+type;
                        Log.e("eeeeeee", "url  " + url);
                        Request request = new Request.Builder().url(url).build();
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    final String resString = response.body().string();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                JSONObject json = new JSONObject(new JSONTokener(resString));
                                                Log.e("eeeeeee", " res  " + resString);
                                                if (json.get("status").toString().equals("true")) {
                                                    Toast.makeText(getApplicationContext(), "Bid Placed Succesfully", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Log.e("eeeeeee", " else  ");
                                                    Toast.makeText(getApplicationContext(), json.get("status").toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Throwable throwable) {
                                                Log.e("eeeeeee", " jj  " + throwable.toString());
                                            }
                                        }
                                    });

                                } else {
                                    Log.e("eeeeeee", " unsuss  " + response.toString());
                                    response.close();
                                }
                            }
                        });
                    } catch (Throwable throwable) {
                        Log.e("ERROR", throwable.toString());
                        Log.e("eeeeeee", " jj  " + throwable.toString());
                    }
                }
            });
        }
    }


    /**
     * Loads the logo as a 100x100 bitmap, then posts a sound notification on "channel-01",
     * creating the channel on API 26 and above. The fixed id 1 means each call replaces the
     * previous notification.
     */
    public void Notify(String title, String msg) {
        try {
            Glide.with(getApplicationContext()).asBitmap().
                    load(R.drawable.logo).fitCenter().into(new SimpleTarget<Bitmap>(100, 100) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    String CHANNEL_ID = "channel-01";
                    NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Channel Name", importance);
                        notificationManager.createNotificationChannel(mChannel);
                    }
                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Notification mNotification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                            .setSmallIcon(R.drawable.logo).setLargeIcon(resource).setContentTitle(title).setAutoCancel(true).setSound(defaultSoundUri).setContentText(msg).build();
                    notificationManager.notify(1,mNotification);

                }
            });

        } catch (Exception e) {
            Log.e("ERROR", e.getMessage());
        }
    }

    /**
     * Takes characters 0-1 and 3-4 of each time as HHmm. For example, "09:30" and "17:45" give 930
     * and 1745, so at 1800 the screen finishes. When start is after end, nothing happens.
     */
    public void cmp1(String s1, String s2) {
        String date = new SimpleDateFormat("HHmm").format(new Date());
        s1 = s1.substring(0, 2) + s1.substring(3, 5);
        s2 = s2.substring(0, 2) + s2.substring(3, 5);
        int time_start = Integer.parseInt(s1);
        int time_end = Integer.parseInt(s2);
        int time_current = Integer.parseInt(date);
        if (time_start <= time_end) {
            if (time_current < time_start || time_current >= time_end)
                finish();
        }
    }


    /**
     * Returns its argument unchanged, so the countdown parts are shown without padding.
     */
    public String ch(String text) {
        return text;
    }

    /**
     * Zero-pads values below 10. For example, "5" gives "05", while "12" is returned as is.
     */
    public String chh(String str) {
        if (Integer.parseInt(str) < 10)
            return "0" + str;
        else
            return str;
    }

    /**
     * Explains the box-count limit. "Contact Us" opens a chat link with a fixed message, built
     * from the comp_whatsapp number in preferences, while "OKAY" just closes the dialog.
     */
    void alertmax(String market, String val) {
        new AlertDialog.Builder(this)
                .setIcon(getDrawable(R.drawable.logo))
                .setTitle("Maximum " + market + " Boxes Reached")
                .setMessage("Maximum " + market + " Boxes can be filled at once is " + val + ", Please enter amount to less than or equal to " + val + " " + market + " boxes.")
                .setCancelable(true)
                .setPositiveButton("Contact Us", (dialogInterface, i) -> {
                    String url = "https://wa.me/" + "91" + getSharedPreferences("label", Context.MODE_PRIVATE).getString("comp_whatsapp", "0") + "?text=" + "Hello Admin, I didn't understood max boxes limit concept";
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                })
                .setNegativeButton("OKAY", (dialogInterface, i) -> {
                })
                .show();
    }
    /**
     * The back button, the back key and the countdown all go through here: PlaChoice is started
     * first, then this screen finishes.
     */
    void goback() {
        startActivity(new Intent(getApplicationContext(), PlaChoice.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        goback();
    }

    @Override
    protected void onDestroy() {
        // Removes every pending tick from the handler, so the countdown stops and cannot act on a
        // destroyed screen.
        handler[0].removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
