/*
 * Runs a betting screen with 100 two-digit boxes, 00 to 99, where the user types amounts. It also
 * shows a per-second countdown to the game's close and lists the bids already placed today for the
 * stored game. It submits and deletes bids through HTTP endpoints built from the stored "host"
 * preference, and all user, game, limit and balance data comes from the "label" preferences file.
 * Each OkHttp callback hands its parsed result back with runOnUiThread before touching views or
 * the shared lists. Submitting runs Get_Jodi_Max_Bid (when jodiMaxValOff is nonzero) and then
 * Start_Bidding, which validates the entries and ends in Bid_Place. A successful bid restarts this
 * activity so every list reloads.
 */
package com.privaza.teer_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privaza.teer_app.Adapter.Jodi_Play_Adapter;
import com.privaza.teer_app.Adapter.Jodi_Today_Played_Bid_Adapter;
import com.privaza.teer_app.Adapter.Place_Bid_Adapter;
import com.privaza.teer_app.Model.BidModel;
import com.privaza.teer_app.Model.MaxBoxLimitModel;
import com.privaza.teer_app.Model.TodayPlayedClassModel;

import java.io.IOException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Owns the grid adapter's backing lists and both RecyclerViews; the public methods taking a box or
 * row position (Update_Total, Update_Cursor, Delete_Bid) act on that shared state from outside the
 * activity's own listeners.
 */
public class Jodi_Play_Activity extends AppCompatActivity {

    /**
     * One amount string per box index, all starting as "0"; Update_Total overwrites entry pos and
     * re-sums the whole list, so every entry must stay parseable as an int or the sum throws.
     */
    ArrayList<String> list = new ArrayList<>(Collections.nCopies(100,"0"));
    Jodi_Play_Adapter jodi_play_adapter;
    Jodi_Today_Played_Bid_Adapter jodi_today_played_bid_adapter;
    RecyclerView recyclerView,recyclerView_today_played;
    Activity activity;
    LinearLayout LL_Submit;
    TextView total;
    TextView tv_name,tv_number,tv_date;
    /**
     * Latch for the countdown: set to 1 the first time the remaining time reaches zero, so goback
     * runs only once even though the tick keeps firing.
     */
    int close=0;
    ProgressDialog progressDialog;
    TextView tv_no_play;
    /**
     * Filled by Set_Today_Bid and shared by reference with both adapters; Start_Bidding sums
     * per-number played amounts from it, and the delete handlers map checked rows back to bid ids
     * through it.
     */
    ArrayList<TodayPlayedClassModel> todayPlayed_List=new ArrayList<>();
    /**
     * Per-number totals from the maxlimit endpoint, shared with the grid adapter; Get_Jodi_Max_Bid
     * clears it before each request, so it is empty while a request is in flight.
     */
    ArrayList<MaxBoxLimitModel> maxBoxLimit_list=new ArrayList<>();
    /**
     * Rebuilt on each Start_Bidding pass; the i-th entry lines up with the i-th number in the
     * comma string later handed to Set_Max_bid or Set_Min_bid, because both are appended in the
     * same step.
     */
    ArrayList<BidModel> bidModelArrayList=new ArrayList<>();
    LottieAnimationView tv_delete_all;
    CheckBox check_all;
    LinearLayout Container;
    /**
     * Drives the one-second countdown tick; onDestroy removes every pending callback on it.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jodi_play);
        activity=this;

        // A single progress dialog is reused for loading limits, placing bids and deleting bids,
        // so each caller sets its own message before showing it.
        progressDialog=new ProgressDialog(activity);
        progressDialog.setMessage("Placing Bids...");
        progressDialog.setCancelable(false);

        tv_no_play=findViewById(R.id.no_play);
        LL_Submit=findViewById(R.id.submit);
        tv_delete_all=findViewById(R.id.tv_delete_all);
        check_all=findViewById(R.id.all_check);
        recyclerView_today_played=findViewById(R.id.RecyclerView_today_played);
        // Today's bids are listed one per row, with a divider drawable between rows.
        recyclerView_today_played.setLayoutManager(new LinearLayoutManager(activity));
        DividerItemDecoration dividere = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        dividere.setDrawable(ContextCompat.getDrawable(activity, R.drawable.divider));
        recyclerView_today_played.addItemDecoration(dividere);
        Container=findViewById(R.id.ntcontainer);

        recyclerView=findViewById(R.id.RecyclerView);
        // Five columns, so the 100 boxes lay out as 20 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(activity,5));
        recyclerView.setNestedScrollingEnabled(true);
        // The adapter receives the same list objects this activity later fills, so a
        // notifyDataSetChanged after addAll is enough to show new limits or played bids.
        jodi_play_adapter=new Jodi_Play_Adapter(list,activity,maxBoxLimit_list,todayPlayed_List);
        recyclerView.setAdapter(jodi_play_adapter);

        // mEditor is final so the balance callback below can write through it from its inner
        // class.
        SharedPreferences mPrefs = this.getSharedPreferences("label", MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        tv_name=findViewById(R.id.tv_name);
        tv_number=findViewById(R.id.tv_number);
        tv_date=findViewById(R.id.tv_time);
        // "temp" is shown when no name or phone has been stored.
        tv_name.setText(mPrefs.getString("Name", "temp"));
        tv_number.setText(mPrefs.getString("Phone", "temp"));

        // Shows today's date as day/month/year in the device's default locale.
        String pattern = "dd/MM/yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String date = simpleDateFormat.format(new Date());
        tv_date.setText(Html.fromHtml(date));

        // The toolbar back view and the system back key both go through goback, which opens
        // PlaChoice and finishes this screen.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Submit starts enabled; Bid_Place's paths switch it to the disabled drawable while a
        // request runs and re-enable it on failure or success.
        LL_Submit.setEnabled(true);
        LL_Submit.setBackground(getDrawable(R.drawable.circular2));

        LL_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // jodiMaxValOff decides whether server limits are refreshed before validation;
                // parseInt throws if the stored value is not an integer.
                int MA=0;
                SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mPrefs.edit();
                MA=Integer.parseInt(mPrefs.getString("jodiMaxValOff", "0"));

                // A nonzero flag refetches the per-number limits, and that response calls
                // Start_Bidding once limitsLoaded is true. If the first load from onCreate has not
                // finished yet, limitsLoaded is still false, so that response only fills the list
                // and no bidding starts.
                if(MA!=0){
                    progressDialog.show();
                    Get_Jodi_Max_Bid();

                }else {
                    // With the flag at zero, validation uses whatever limits were loaded at
                    // startup.
                    Start_Bidding();
                }

            }
        });

        ((TextView) findViewById(R.id.title)).setText(Html.fromHtml(URLDecoder.decode(mPrefs.getString("gamename", ""))));
        total = findViewById(R.id.total);
        final TextView time = findViewById(R.id.timeout);
        final TextView balance=findViewById(R.id.balance);
        // Shows the cached balance at once; the tick below re-reads the preference every second,
        // so the fresh value from the request below appears within about a second of being stored.
        balance.setText(Html.fromHtml("<b><font color=#FF6347> "+mPrefs.getString("Balance","0.00")));
        // The plain closing time shows until the first tick replaces it with a countdown.
        time.setText(Html.fromHtml("Closing Time : <b><font color=#FF6347>"+ mPrefs.getString("PlayEndTime", "00:00")));

        {

            // Same balance request as Set_Balence; it only stores the result in the "Balance"
            // preference and leaves the display to the tick.
            OkHttpClient client;
            client = new OkHttpClient();
            String urr=mPrefs.getString("host","")+"findBalance.php?a="+ mPrefs.getString("userID","0");
            Request request = new Request.Builder().url(urr).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, IOException e) {
                    Log.e("ERROR",e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx response is closed and ignored, and the old balance stays in
                    // preferences.
                    if (response.isSuccessful()) {
                        final String resString = response.body().string();
                        runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                Log.e("JSON",resString);
                                try {
                                    final JSONObject jsonObject = new JSONObject(new JSONTokener(resString));
                                    // apply writes asynchronously; a body without a "Balance" key
                                    // throws and is only logged.
                                    mEditor.putString("Balance",jsonObject.get("Balance").toString()).apply();

                                }catch (Throwable e){
                                    Log.e("ERROR",e.toString());
                                }
                            }
                        });

                    } else {
                        response.close();
                    }
                }
            });
        }

        // The tick first runs one second after creation and then reschedules itself every second.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isFinishing()) return; // a finished screen (e.g. restarted after a bid) must not go back to PlaChoice at the close
                // Rescheduling comes before the work, so a ParseException below still leaves the
                // tick running.
                handler.postDelayed(this, 1000);

                // Any screen setting "quit" to "true" makes this one finish on its next tick.
                if(mPrefs.getString("quit","false").equals("true")){
                    finish();
                }
                // The balance text is refreshed from preferences every second, so any code that
                // stores a new "Balance" is reflected here.
                balance.setText(Html.fromHtml("<b><font color=#FF6347> "+mPrefs.getString("Balance","0.00")));

                // Rounds the stored balance and writes it back, e.g. "152.6" becomes "153". A
                // value that is not a number makes Float.parseFloat throw.
                int val=Math.round(Float.parseFloat(mPrefs.getString("Balance","0.0")));
                mEditor.putString("Balance",val+"").apply();
                // "endt" holds the close as kk:mm:ss for the arithmetic, while "PlayEndTime" is
                // used only for the AM test and the fallback display.
                String Play_End_Time =mPrefs.getString("endt", "");

                // Both the current time and the close are formatted and parsed with the same
                // pattern, so each Date falls on the same base day and the differences are pure
                // time-of-day differences in milliseconds.
                String pattern1 = "kk:mm:ss";
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(pattern1);
                String date1 = simpleDateFormat1.format(new Date());

                SimpleDateFormat format = new SimpleDateFormat("kk:mm:ss");
                try
                {
                    // An empty or malformed "endt" throws ParseException here, and the catch below
                    // shows the static closing time instead.
                    Date date_one = format.parse(date1);
                    Date date_two = format.parse(Play_End_Time);
                    Date date_three =format.parse("23:59:59");
                    Date date_four = format.parse("00:00:00");

                    // Without "AM" in PlayEndTime the close is taken as later the same day.
                    if(!mPrefs.getString("PlayEndTime", "").contains("AM")){

                        // Example: now 14:00:00 and close 15:30:15 give 5,415,000 ms, which splits
                        // into 1 h, 30 min and 15 s and displays as 01:30:15.
                        long mills = date_two.getTime() - date_one.getTime();
                        long Seconds = mills / 1000 % 60;
                        long minutes = mills / (60 * 1000) % 60;
                        long hours = mills / (60 * 60 * 1000) % 24;
                        // Zero or less means the close has passed: the user is sent back once,
                        // guarded by close.
                        if(mills<=0){
                            if(close==0){
                                close=1;
                                goback();
                            }
                        }

                        time.setText(Html.fromHtml("Time Left : <b><font color=#FFFFFFFF>"+ch(hours+"")+":"+ch(minutes+"")+":"+ch(Seconds+"")));

                    }else {
                        // With an AM close, mills runs from now to 23:59:59 and mills1 from
                        // midnight to the close.
                        long mills = date_three.getTime() - date_one.getTime();
                        long mills1 = date_two.getTime() - date_four.getTime();
                        long total = 0 ;
                        if (!date_one.before(format.parse("12:00:00"))) // afternoon or evening: the close lies after midnight
                        {
                            // Example: now 22:00:00 and close 01:30:00 give 7,199,000 + 5,400,000
                            // = 12,599,000 ms, which displays as 03:29:59, one second under the
                            // true gap because the first span stops at 23:59:59.
                            total = mills + mills1;
                        }
                        else {
                            // Before noon the AM close is still ahead the same day; e.g. now
                            // 09:00:00 and close 10:00:00 show 01:00:00.
                            total = date_two.getTime() - date_one.getTime();
                        }

                        // The split is the same as in the same-day branch: seconds and minutes
                        // modulo 60, hours modulo 24.
                        long Seconds = total / 1000 % 60;
                        long minutes = total / (60 * 1000) % 60;
                        long hours = total / (60 * 60 * 1000) % 24;

                        // Same one-time return to PlaChoice once the after-midnight total reaches
                        // zero.
                        if(total<=0){
                            if(close==0){
                                close=1;
                                goback();
                            }
                        }

                        time.setText(Html.fromHtml("Time Left : <b><font color=#FFFFFFFF>"+ch(hours+"")+":"+ch(minutes+"")+":"+ch(Seconds+"")));

                    }
                }
                catch (ParseException e)
                {
                    // The fallback shows the stored closing time as text, and the tick keeps
                    // retrying every second.
                    time.setText(Html.fromHtml("Closing Time : <b><font color=#FFFFFFFF>"+ mPrefs.getString("PlayEndTime", "00:00")));
                }

            }
        }, 1000);

        // Loads today's placed bids for this user and game into the lower list.
        Set_Today_Bid();

        // Both branches collect ids from checked rows and confirm the same way; they differ only
        // in the message shown when nothing is checked.
        tv_delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (check_all.isChecked()){

                    String[] delete_bid = {""};
                    String[] delete_bid_Pos = {""};
                    // getChildCount counts only attached row views, so only rows currently laid
                    // out are checked and collected.
                    for (int i = 0; i < recyclerView_today_played.getChildCount(); i++) {
                        CheckBox checkBox_Order = recyclerView_today_played.getChildAt(i).findViewById(R.id.check);
                        if (checkBox_Order.isChecked()) {
                            // Each checked row's adapter position picks its model; ids and visible
                            // indexes build up as comma-terminated strings, e.g. "41,57," and
                            // "0,2,".
                            delete_bid[0] += todayPlayed_List.get(recyclerView_today_played.getChildAdapterPosition(recyclerView_today_played.getChildAt(i))).getId() + ",";
                            delete_bid_Pos[0] += i + ",";
                        }
                    }

                    // The strings sit in one-element arrays so the dialog listener below can
                    // reassign them.
                    if (!delete_bid[0].equals("")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Delete");
                        builder.setMessage("Are you sure you want to delete Bids");
                        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Drops the trailing comma before sending, turning "41,57," into
                                // "41,57".
                                delete_bid[0] = delete_bid[0].substring(0,delete_bid[0].length()-1);
                                delete_bid_Pos[0] = delete_bid_Pos[0].substring(0,delete_bid_Pos[0].length()-1);
                                // Deletion goes through the shared call, which reloads the list
                                // and the balance on success.
                                Delete_Bid_API_Call(delete_bid[0],delete_bid_Pos[0]);

                            }
                        });

                        builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                    else {
                        Toast.makeText(activity, "Please select atleast one", Toast.LENGTH_SHORT).show();
                    }


            }
                else {

                    // Same collection as the select-all branch, over rows the user checked one by
                    // one.
                    String[] delete_bid = {""};
                    String[] delete_bid_Pos = {""};
                    for (int i = 0; i < recyclerView_today_played.getChildCount(); i++) {
                        CheckBox checkBox_Order = recyclerView_today_played.getChildAt(i).findViewById(R.id.check);
                        if (checkBox_Order.isChecked()) {
                            delete_bid[0] += todayPlayed_List.get(recyclerView_today_played.getChildAdapterPosition(recyclerView_today_played.getChildAt(i))).getId() + ",";
                            delete_bid_Pos[0] += i + ",";
                        }
                    }

                    if (!delete_bid[0].equals("")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Delete");
                        builder.setMessage("Are you sure you want to delete Bids");
                        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                delete_bid[0] = delete_bid[0].substring(0,delete_bid[0].length()-1);
                                delete_bid_Pos[0] = delete_bid_Pos[0].substring(0,delete_bid_Pos[0].length()-1);
                                Delete_Bid_API_Call(delete_bid[0],delete_bid_Pos[0]);

                            }
                        });

                        builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                    else {
                        // With nothing checked: "Select First" when bids exist, otherwise the
                        // generic prompt.
                        if (todayPlayed_List.size()>0) {
                            Toast.makeText(activity, "Select First", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "Please select atleast one", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });

        // Toggling select-all sets or clears the checkbox of every attached row; rows bound later
        // are not touched here.
        check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Each row is expected to contain a CheckBox with id "check", or findViewById
                    // returns null and setChecked throws.
                    for (int i = 0; i < recyclerView_today_played.getChildCount(); i++) {
                        CheckBox checkBox_Order = recyclerView_today_played.getChildAt(i).findViewById(R.id.check);
                        checkBox_Order.setChecked(true);
                    }
                }
                else {
                    for (int j = 0; j < recyclerView_today_played.getChildCount(); j++) {
                        CheckBox checkBox_Order = recyclerView_today_played.getChildAt(j).findViewById(R.id.check);
                        checkBox_Order.setChecked(false);

                    }
                }
            }
        });
        // Issues a second balance request alongside the inline one above; both write the same
        // preference.
        Set_Balence();
        // First call with limitsLoaded false: shows "Loading", fills maxBoxLimit_list and
        // refreshes the grid without starting any bidding.
        Get_Jodi_Max_Bid();
    }

    /**
     * False until the first limit response of any kind (success, failure or parse error). After
     * that, every Get_Jodi_Max_Bid result goes on to Start_Bidding.
     */
    boolean limitsLoaded=false;

    /**
     * Deletes the bids whose ids are given as a comma list and, when the server reports status
     * "true", reloads today's list and the balance. Any other status is shown to the user as a
     * toast.
     */
    private void Delete_Bid_API_Call(final String delete_bid, String delete_bid_Pos) {

        Log.e("eeeeeeee",delete_bid);
        progressDialog.setMessage("Deleting Bids");
        progressDialog.show();

        // The thread only posts straight back to the UI thread; the request itself runs through
        // OkHttp's async enqueue.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
                            SharedPreferences.Editor mEditor = mPrefs.edit();
                            // userID and gameid must be integer strings, or parseInt throws into
                            // the catch below, which logs and dismisses the dialog.
                            int userid = Integer.parseInt(getSharedPreferences("label", MODE_PRIVATE).getString("userID", "19"));
                            int gameid = Integer.parseInt(getSharedPreferences("label", MODE_PRIVATE).getString("gameid", "00"));

                            OkHttpClient client3 = new OkHttpClient();
                            // Only the user id and the id list go to the delete endpoint.
                            String url = mPrefs.getString("host","")+"deletejodi.php?a="+userid+"&b="+delete_bid;

                            Log.e("eeeeeee","url  "+url);

                            Request request3 = new Request.Builder().url(url).build();
                            client3.newCall(request3).enqueue(new Callback() {
                                @Override
                                public void onFailure(final Call call, IOException e) {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            progressDialog.dismiss();
                                            Toast.makeText(getApplicationContext(), "No Delete Coin", Toast.LENGTH_SHORT).show();

                                        }
                                    });

                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {

                                    // Failed transport shows a "No Delete Coin" toast; a non-2xx
                                    // response is only closed and logged.
                                    if (response.isSuccessful()) {

                                        final String[] resString = {response.body().string()};

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.e("JSON1"," res  "+ resString[0]);

                                                try {
                                                    progressDialog.dismiss();
                                                    final JSONObject jsonObject = new JSONObject(new JSONTokener(resString[0]));
                                                    Log.e("eeeeeee"," res  "+ resString[0]);
                                                    // "status" is compared as a string, so a JSON
                                                    // boolean true and the string "true" both pass.
                                                    if (jsonObject.get("status").toString().equals("true")){

                                                        // Set_Today_Bid clears and refetches the list,
                                                        // replacing its adapter, so deleted rows disappear.
                                                        Set_Today_Bid();
                                                        Set_Balence();

                                                    }else{
                                                        Log.e("eeeeeee"," else  ");
                                                        Toast.makeText(getApplicationContext(),jsonObject.get("status").toString(), Toast.LENGTH_SHORT).show();

                                                    }

                                                }catch (Throwable e){
                                                    progressDialog.dismiss();
                                                    Log.e("eeeeeee"," jj  "+e.toString());
                                                }
                                            }
                                        });

                                    }else {
                                        response.close();
                                        progressDialog.dismiss();
                                        Log.e("eeeeeee"," unsuss  "+response.toString());
                                    }
                                }
                            });


                        } catch (Throwable e) {
                            Log.e("ERROR",e.toString());
                            progressDialog.dismiss();
                            Log.e("eeeeeee"," jj  "+e.toString());
                        }
                    }
                });

            }

        }).start();
    }

    /**
     * Fetches the current balance and stores it in the "Balance" preference; it touches no views,
     * and the countdown tick shows the new value.
     */
    private void Set_Balence() {

        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        OkHttpClient client;
        client = new OkHttpClient();
        // An empty "host" preference leaves a relative URL, which the OkHttp request builder
        // rejects by throwing here.
        String urr=mPrefs.getString("host","")+"findBalance.php?a="+ mPrefs.getString("userID","0");
        Request request = new Request.Builder().url(urr).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                Log.e("ERROR",e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String resString = response.body().string();
                    runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            Log.e("JSON",resString);
                            try {
                                final JSONObject jsonObject = new JSONObject(new JSONTokener(resString));
                                // The value is stored as whatever text the JSON holds; the tick
                                // rounds it to a whole number on its next run.
                                mEditor.putString("Balance",jsonObject.get("Balance").toString()).apply();

                            }catch (Throwable e){
                                Log.e("ERROR",e.toString());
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
     * Reloads today's bids of type jodi for the stored user and game into todayPlayed_List, then
     * rebuilds the lower list's adapter and refreshes the grid that shares the list.
     */
    private void Set_Today_Bid() {

        // Clearing before the request leaves the list empty until the response arrives, so the
        // grid adapter sees no played bids in between.
        todayPlayed_List.clear();
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        int userid = Integer.parseInt(getSharedPreferences("label", MODE_PRIVATE).getString("userID", "19"));
        int gameid = Integer.parseInt(getSharedPreferences("label", MODE_PRIVATE).getString("gameid", "00"));

        OkHttpClient client1 = new OkHttpClient();
        // The query sends the user id, the game id and the fixed type "jodi".
        String url = mPrefs.getString("host","")+"bidlist.php?a="+userid+"&b="+gameid+"&c=jodi";
        Request request1 = new Request.Builder().url(url).build();
        client1.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                Log.e("ERROR",e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String resString = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // This exact plain-text body means there are no bids, and it is
                                // handled before any JSON parsing.
                                if (resString.equals("Not Played Yet")){

                                    tv_no_play.setVisibility(View.VISIBLE);
                                    tv_no_play.setText("Not Played Yet");
                                    recyclerView_today_played.setVisibility(View.GONE);

                                }else {

                                    // drop the last two characters of the response and close the JSON array
                                    String r = resString;
                                    // For example a body "[A,B,]" becomes "[A,B" and then "[A,B]";
                                    // a body shorter than two characters throws and falls into the
                                    // catch.
                                    r = r.substring(0, r.length() - 2);
                                    r += "]";
                                    Log.e("JSON1", r);

                                    Gson gson = new Gson();
                                    // Gson maps each element onto TodayPlayedClassModel, whose
                                    // number and amount fields Start_Bidding later reads.
                                    ArrayList<TodayPlayedClassModel> list = gson.fromJson(r, new TypeToken<List<TodayPlayedClassModel>>() {
                                    }.getType());
                                    todayPlayed_List.addAll(list);

                                    // A new adapter is built on every reload, wrapping the same
                                    // list instance.
                                    jodi_today_played_bid_adapter = new Jodi_Today_Played_Bid_Adapter(todayPlayed_List, activity);

                                    recyclerView_today_played.setAdapter(jodi_today_played_bid_adapter);
                                    // The grid adapter also holds todayPlayed_List, so it is
                                    // refreshed here too.
                                    jodi_play_adapter.notifyDataSetChanged();

                                    // An empty JSON array still shows the "Not Played Yet"
                                    // message.
                                    if (todayPlayed_List.size()>0){
                                        tv_no_play.setVisibility(View.GONE);
                                    }else {
                                        tv_no_play.setVisibility(View.VISIBLE);
                                        tv_no_play.setText("Not Played Yet");
                                    }
                                }

                            } catch (Throwable e) {
                                // Any parse or view error falls back to the empty-state message
                                // and hides the list.
                                Log.e("ERROR",e.toString());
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
     * Fetches per-number totals for this game's jodi market. The first call only fills
     * maxBoxLimit_list for the grid. Once limitsLoaded is true, each call ends in Start_Bidding,
     * whether the fetch succeeds or fails.
     */
    private void Get_Jodi_Max_Bid() {

        // Only the first load shows "Loading"; on submit the caller has already shown the dialog.
        if (!limitsLoaded){
            progressDialog.setMessage("Loading");
            progressDialog.show();
        }

        // Cleared before the request so a reload never keeps duplicates from the previous one.
        maxBoxLimit_list.clear();
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        int userid = Integer.parseInt(getSharedPreferences("label", MODE_PRIVATE).getString("userID", "19"));
        int gameid = Integer.parseInt(getSharedPreferences("label", MODE_PRIVATE).getString("gameid", "00"));

        OkHttpClient client1 = new OkHttpClient();
        // Limits are keyed by game id and market type only, not by user.
        String url = mPrefs.getString("host","")+"maxlimit.php?a="+gameid+"&b=jodi";
        Request request1 = new Request.Builder().url(url).build();
        client1.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                Log.e("ERROR",e.getMessage());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Transport failure on first load just marks limits as loaded with an
                        // empty list; on later calls, bidding continues without server totals.
                        if (!limitsLoaded){

                            limitsLoaded=true;
                            jodi_play_adapter.notifyDataSetChanged();
                            progressDialog.dismiss();

                        }else {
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

                                String r = resString;

                                // Same trimming as Set_Today_Bid: the last two characters are cut
                                // and "]" is appended before Gson parses the array.
                                r = r.substring(0,r.length()-2);
                                r += "]";
                                Log.e("eeeeeeeeeeeeeee",r);
                                Gson gson = new Gson();
                                ArrayList<MaxBoxLimitModel> list = gson.fromJson(r, new TypeToken<List<MaxBoxLimitModel>>() {}.getType());

                                // The first response fills the grid's limits without starting any
                                // bidding.
                                if (!limitsLoaded){

                                   limitsLoaded=true;
                                    maxBoxLimit_list.addAll(list);
                                    jodi_play_adapter.notifyDataSetChanged();
                                    progressDialog.dismiss();

                                }else {
                                    // On a submit-time reload both branches start bidding; only a
                                    // non-empty result is added to the list first.
                                    progressDialog.dismiss();
                                    if (list.size()>0){
                                        maxBoxLimit_list.addAll(list);
                                        Start_Bidding();
                                    }else {
                                        Start_Bidding();
                                    }

                                }


                            }catch (Throwable e){
                                // A parse error is handled like a transport failure, keeping the
                                // submit flow moving with an empty limit list.
                                Log.e("ERROR",e.toString());

                                if (!limitsLoaded){

                                    limitsLoaded=true;
                                    jodi_play_adapter.notifyDataSetChanged();
                                    progressDialog.dismiss();

                                }else {
                                    progressDialog.dismiss();
                                    Start_Bidding();
                                }
                            }
                        }
                    });

                } else {
                    // Non-2xx responses are sent through onFailure so they get the same first-load
                    // or continue-bidding handling.
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * Validates the amounts typed in the grid and either shows an error dialog, fills suggested
     * amounts into boxes, or sends the bids. The checks run in order: number of filled boxes,
     * per-box minimum and maximum, server totals, balance, then today's played totals per number.
     */
    private void Start_Bidding() {

        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        // jodiboxes caps how many boxes may hold amounts at once; jodiMaxAmount is the per-number
        // cap checked against server totals; jodivalue is the per-number cap checked against
        // today's played bids.
        int MaxBox=Integer.parseInt(mPrefs.getString("jodiboxes", "0"));
        int MaxBoxAmnt=Integer.parseInt(mPrefs.getString("jodiMaxAmount", "0"));
        int jodiMax=Integer.parseInt(mPrefs.getString("jodivalue", "0"));

        // Held in a one-element array so the dialog listener can trim it later.
        final String[] m_w_bid = {""};
        int filledBoxes=0;
        bidModelArrayList.clear();
        String bid_values = "",min_bid="",above_max_bid="";
        int total=0;
        // The child index i stands for the box number through crct, so box 7 is read as "07".
        for(int i=0;i<recyclerView.getChildCount();i++){
            final TextView b_value=recyclerView.getChildAt(i).findViewById(R.id.b_value);
            final TextView b_no=recyclerView.getChildAt(i).findViewById(R.id.b_no);
            String va=b_value.getText().toString();
            String no=b_no.getText().toString();

            // Empty boxes and boxes holding "0" are skipped entirely and do not count as filled.
            if(!va.equals("0") && !va.equals("")){
                Integer.parseInt(mPrefs.getString("jodivalue", "0"));
                // A value below minBidAmount (default 1) or above jodivalue is recorded once, in
                // the first list it fails; these lists block submission further down.
                if(Integer.parseInt(va)<Integer.parseInt(mPrefs.getString("minBidAmount", "1"))){
                    min_bid+=crct(i+"")+",";
                }else if(Integer.parseInt(va)>Integer.parseInt(mPrefs.getString("jodivalue", "1"))){
                    above_max_bid+=crct(i+"")+",";
                }

                // Example: jodiMaxAmount 500 and a server amount of "450" for "07" leave 50;
                // typing 80 adds a row ("07", "450", "50", "500") and appends "07," to m_w_bid.
                if (maxBoxLimit_list.size()>0){

                    for (int k=0;k<maxBoxLimit_list.size();k++){

                        if (maxBoxLimit_list.get(k).getNumber().equals(no)) {

                            // Server amounts must be integer strings. Repeated entries for the
                            // same number are each checked on their own.
                            int remaining = MaxBoxAmnt - Integer.parseInt(maxBoxLimit_list.get(k).getAmount());

                            if (Integer.parseInt(va)>remaining){
                                BidModel bidModel=new BidModel(no,crct(Integer.parseInt(maxBoxLimit_list.get(k).getAmount())+""),crct(remaining+""),crct(MaxBoxAmnt+""));
                                bidModelArrayList.add(bidModel);
                                m_w_bid[0] += no + ",";
                            }
                        }
                    }
                }
                // total collects every filled box's amount for the balance check; filledBoxes is
                // compared with jodiboxes next.
                total=total+Integer.parseInt(va);
                bid_values=bid_values+va+";";
                filledBoxes=filledBoxes+1;

            }
        }

        // Too many filled boxes stops here with the limit dialog; no other check runs.
        if(filledBoxes>Integer.parseInt(mPrefs.getString("jodiboxes", "0"))){

            alertmax();

        }
        else if(min_bid.equals("") && above_max_bid.equals("")){

            // One dialog layout serves both the server-limit and today's-limit tables.
            View layout = getLayoutInflater().inflate(R.layout.dialog_bid_place,  null);

            // This local recyclerView hides the grid field; the grid is reached through
            // this.recyclerView below.
            RecyclerView recyclerView = layout.findViewById(R.id.RecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            TextView tv_text1 = layout.findViewById(R.id.tv_text1);
            TextView tv_text2 = layout.findViewById(R.id.tv_text2);
            TextView cnt2 = layout.findViewById(R.id.cnt2);
            cnt2.setVisibility(View.GONE);

            // Any box over its server limit shows the table in "Max" mode, and the balance and
            // today's checks are skipped.
            if (!m_w_bid[0].equals("")){

                // Rows come from bidModelArrayList in the same order as the numbers in m_w_bid.
                recyclerView.setAdapter(new Place_Bid_Adapter(bidModelArrayList,activity,"Max"));

                AlertDialog.Builder alertaaa;
                alertaaa = new AlertDialog.Builder(Jodi_Play_Activity.this);
                alertaaa.setCancelable(false);

                if (m_w_bid[0].split(",").length > 2) {
                    m_w_bid[0].substring(0, m_w_bid[0].length() - 1);
                }else {
                    m_w_bid[0].substring(0, m_w_bid[0].length() - 1);
                }

                alertaaa.setView(layout);

                // OK trims the trailing comma ("07,15," becomes "07,15") and writes each box's
                // remaining amount into it, so the user can review and submit again.
                alertaaa.setPositiveButton("Ok",new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        m_w_bid[0] =m_w_bid[0].substring(0,m_w_bid[0].length()-1);
                        Set_Max_bid(m_w_bid[0],bidModelArrayList);
                        dialog.dismiss();
                    }
                });
                alertaaa.show();
                LL_Submit.setEnabled(true);
                LL_Submit.setBackground(getDrawable(R.drawable.circular2));

            }else {

                // A total under 1 means no box was filled.
                if(total<1)
                {
                    Toast.makeText(getApplicationContext(),"No Numbers are Selected",Toast.LENGTH_SHORT).show();
                    LL_Submit.setEnabled(true);
                    LL_Submit.setBackground(getDrawable(R.drawable.circular2));
                }
                else if(Math.round(Float.parseFloat(mPrefs.getString("Balance","0")))<total){
                    alertoffer();
                    LL_Submit.setEnabled(true);
                    LL_Submit.setBackground(getDrawable(R.drawable.circular2));
                } else {

                    // Second pass: each filled box is checked against jodivalue minus what this
                    // user already played on that number today.
                    final String[] max_limit_reached = {""};
                    tv_text1.setText("MAXIMUM BID AMOUNT FOR EACH NUMBER IS "+jodiMax);
                    tv_text2.setText("HAR NUMBER KA MAXIMUM BID VALUE "+jodiMax);
                    cnt2.setVisibility(View.VISIBLE);
                    // The table now lists only boxes over today's limit, so the rows built in the
                    // first pass are discarded.
                    bidModelArrayList.clear();

                    String heading = "B.No\t\t\tPlayed\t\t\tRemaining\t\t\tMaximum\n";
                    String bidd = "";
                    for(int i=0;i<this.recyclerView.getChildCount();i++){

                        TextView b_valuee=this.recyclerView.getChildAt(i).findViewById(R.id.b_value);
                        String va1=b_valuee.getText().toString();

                        if(!va1.equals("0") && !va1.equals("")){
                            int played = 0;
                            // Example: jodivalue 100 and two played rows for "07" of 30 and 40
                            // give played 70 and remaining 30. Typing 50 lists the box; typing 20
                            // adds "07$20@" to bidd.
                            for (int j = 0; j < todayPlayed_List.size(); j++) {
                                if (todayPlayed_List.get(j).getNumber().equals(crct(i + "")))
                                    played += Integer.parseInt(todayPlayed_List.get(j).getAmount());
                            }

                            int remaining = jodiMax - played;
                            if (Integer.parseInt(va1)>remaining){
                                BidModel bidModel=new BidModel(crct(i+""),crct(played+""),crct(remaining+""),crct(jodiMax+""));
                                bidModelArrayList.add(bidModel);
                                heading += "  "+crct(i+"")+"    \t\t\t   "+crct(played+"")+"   \t\t\t     "+crct(remaining+"")+"    \t\t\t        "+crct(jodiMax+"")+" \n";
                                max_limit_reached[0] += crct(i+"") + ",";
                            }else {
                                // bidd holds "number$amount@" for each accepted box, e.g.
                                // "07$20@15$10@".
                                bidd = bidd+crct(i+"")+"$"+va1+"@";
                            }
                        }
                    }

                    // The dialog below is built only when some box exceeds its limit; otherwise
                    // the bids are sent directly.
                    androidx.appcompat.app.AlertDialog.Builder alert;
                    alert = new androidx.appcompat.app.AlertDialog.Builder(Jodi_Play_Activity.this);

                    // "Min" mode shows the same columns for boxes over today's limit.
                    if (!max_limit_reached[0].equals("")){

                        recyclerView.setAdapter(new Place_Bid_Adapter(bidModelArrayList,activity,"Min"));

                        // With some valid boxes, SUBMIT places only those and Cancel writes the
                        // remaining amounts into the over-limit boxes.
                        if (!bidd.equals("")){
                            // split drops the trailing empty piece, so "07,15," counts as two
                            // boxes and "07," as one.
                            if (max_limit_reached[0].split(",").length > 1) {
                                String d1 = max_limit_reached[0].substring(0, max_limit_reached[0].length() - 1);
                                alert.setTitle("Confirm Bids");
                                alert.setMessage(max_limit_reached[0]);
                                alert.setView(layout);
                                String finalBiddd1 = bidd;
                                alert.setPositiveButton("SUBMIT",new DialogInterface.OnClickListener(){
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Any single "NN$x@" entry has at least five characters,
                                        // so this guard passes whenever bidd holds a bid.
                                        if (finalBiddd1.length()>2) {
                                            Toast.makeText(getApplicationContext(), "Placing Bids...", Toast.LENGTH_SHORT).show();
                                            LL_Submit.setEnabled(false);
                                            LL_Submit.setBackground(getDrawable(R.drawable.circular2_disable));
                                            progressDialog.setMessage("Placing Bids...");
                                            progressDialog.show();
                                            Bid_Place(finalBiddd1);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                // Cancel uses d1 (trailing comma removed) to fill each listed box
                                // with its remaining amount, paired by position with
                                // bidModelArrayList.
                                alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
                                    public void onClick(DialogInterface dialog, int which) {
                                        Set_Min_bid(d1,bidModelArrayList);
                                        dialog.dismiss();
                                    }
                                });

                            }else {

                                // For a single over-limit box the replacement text is not put on
                                // the dialog; it only keeps max_limit_reached non-empty for the
                                // show check below.
                                String d1 = max_limit_reached[0].substring(0, max_limit_reached[0].length() - 1);
                                max_limit_reached[0] = "\n This box limit has been exceeded, not able to play today.\nRest Box(es) Bid(s) whould be placed.";
                                alert.setTitle("Confirm Bids");
                                alert.setView(layout);
                                String finalBiddd = bidd;
                                alert.setPositiveButton("SUBMIT",new DialogInterface.OnClickListener(){
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (finalBiddd.length()>2) {
                                            Toast.makeText(getApplicationContext(), "Placing Bids...", Toast.LENGTH_SHORT).show();
                                            LL_Submit.setEnabled(false);
                                            LL_Submit.setBackground(getDrawable(R.drawable.circular2_disable));
                                            progressDialog.setMessage("Placing Bids...");
                                            progressDialog.show();
                                            Bid_Place(finalBiddd);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
                                    public void onClick(DialogInterface dialog, int which) {
                                        Set_Min_bid(d1,bidModelArrayList);
                                        dialog.dismiss();
                                    }
                                });

                            }

                        }else {
                            // With no valid boxes left, the dialog offers only Close, which fills
                            // in the remaining amounts.
                            if (max_limit_reached[0].split(",").length > 1) {
                                String d1 = max_limit_reached[0].substring(0, max_limit_reached[0].length() - 1);
                                max_limit_reached[0] = "\nThese boxes limit has been exceeded,So you are not able to play in these Boxes.";
                                alert.setView(layout);
                                alert.setNegativeButton("Close",new DialogInterface.OnClickListener(){
                                    public void onClick(DialogInterface dialog, int which) {
                                        Set_Min_bid(d1,bidModelArrayList);
                                        dialog.dismiss();
                                    }
                                });

                            }else {

                               // d1 is the single box number without its comma; the appended
                               // sentence again only serves to keep the string non-empty.
                               String d1 = max_limit_reached[0].substring(0, max_limit_reached[0].length() - 1);
                                max_limit_reached[0] = d1;
                                max_limit_reached[0] = d1+"\n This box limit has been exceeded, not able to play today.";
                                alert.setView(layout);
                                alert.setNegativeButton("Close",new DialogInterface.OnClickListener(){
                                    public void onClick(DialogInterface dialog, int which) {
                                        Set_Min_bid(d1,bidModelArrayList);
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                    }
                    // The dialog cannot be dismissed by tapping outside; a button must be chosen.
                    alert.setCancelable(false);

                    // Without over-limit boxes, the bids are sent directly with the trailing "@"
                    // removed, e.g. "07$20@15$10@" becomes "07$20@15$10".
                    if (!max_limit_reached[0].equals("")){

                        alert.show();

                    }else if (bidd.length()>2) {
 Toast.makeText(getApplicationContext(), "Placing Bids...", Toast.LENGTH_SHORT).show();
                            LL_Submit.setEnabled(false);
                            LL_Submit.setBackground(getDrawable(R.drawable.circular2_disable));
                            progressDialog.setMessage("Placing Bids...");
                            progressDialog.show();
                            Bid_Place(bidd.substring(0,bidd.length()-1));
                        }
                     else {
                        Toast.makeText(activity, "Offer Placed from correct boxes", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }else {
            // Example: minBidAmount 10 with boxes 03 and 12 below it gives "Minimum bid amount is
            // 10 at 03,12" followed by a blank line.
            if (!min_bid.equals(""))
                min_bid = "Minimum bid amount is " + mPrefs.getString("minBidAmount", "1") + " at " + min_bid.substring(0, min_bid.length() - 1) + "\n\n";
            if (!above_max_bid.equals(""))
                above_max_bid = "Maximum bid amount is " + mPrefs.getString("jodivalue", "1") + " at " + above_max_bid.substring(0, above_max_bid.length() - 1) + "\n";
            String message="";
            // When both lists have entries, the minimum message comes first, and its blank line
            // separates it from the maximum message.
            if(!min_bid.equals("") && !above_max_bid.equals("")){
                message= min_bid+above_max_bid;
            }
            else if(!min_bid.equals("")){
                message=min_bid;
            }
            else if(!above_max_bid.equals("")){
                message=above_max_bid;
            }
            // Submission stops here, and the button is re-enabled after the dialog appears.
            AlertDialog.Builder alertzz;
            alertzz = new AlertDialog.Builder(Jodi_Play_Activity.this);
            alertzz.setMessage(message);
            alertzz.setCancelable(false);
            alertzz.setPositiveButton("Ok",new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });

            alertzz.show();
            LL_Submit.setEnabled(true);
            LL_Submit.setBackground(getDrawable(R.drawable.circular2));
        }
    }


    /**
     * Writes each listed box's remaining amount into its grid field. xx[i] is a box number used as
     * a child index and pairs with bidModels.get(i); e.g. "07,15" sets child 7 to the first
     * model's remaining and child 15 to the second's.
     */
    private void Set_Max_bid(String bidd,ArrayList<BidModel> bidModels) {

        // Each piece must be numeric; a leading zero such as "07" still parses to 7.
        String[] xx=bidd.split(",");
        for(int i=0;i<xx.length;i++){
            int d=Integer.parseInt(xx[i]);

            // Boxes without an attached view are skipped, so their amounts stay unchanged.
            if (d<recyclerView.getChildCount()) {
                final EditText b_val=recyclerView.getChildAt(d).findViewById(R.id.b_value);
                // The cursor moves to the end of the new text so further typing appends.
                b_val.setText(bidModels.get(i).getRemaining());
                b_val.setSelection(b_val.getText().length());
            }
        }
    }

    /**
     * Same fill as Set_Max_bid, used by the today's-limit dialog's Cancel and Close buttons.
     */
    private void Set_Min_bid(String bid, ArrayList<BidModel> bidModelArrayList) {

        String[] xx=bid.split(",");
        for(int i=0;i<xx.length;i++){
            int d=Integer.parseInt(xx[i]);

            if (d<recyclerView.getChildCount()) {
                final EditText b_val=recyclerView.getChildAt(d).findViewById(R.id.b_value);
                b_val.setText(bidModelArrayList.get(i).getRemaining());
                b_val.setSelection(b_val.getText().length());
            }
        }
    }

    /**
     * Market-labelled form of the box-limit dialog; the text repeats val as the cap and market as
     * the box type.
     */
    void alertmax(String market,String val) {
        new AlertDialog.Builder(this)
                .setIcon(getDrawable(R.drawable.logo))
                .setTitle("Maximum " +market+ " Boxes Reached")
                .setMessage("Maximum "+market+" Boxes can be filled at once is "+val+", Please enter amount to less than or equal to "+val+" " +market+ " boxes.")
                .setCancelable(true)
                .setPositiveButton("Contact Us", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Builds a chat link from the stored comp_whatsapp number plus a prefilled
                        // message and opens it with ACTION_VIEW; if no app handles it,
                        // startActivity throws.
                        String url = "https://wa.me/91"
                                + getSharedPreferences("label", MODE_PRIVATE).getString("comp_whatsapp", "0")
                                + "?text=" + "Hello Admin, I didn't understood max boxes limit concept";

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                })
                .setNegativeButton("OKAY", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
    }

    /**
     * The thread only wraps the request setup, which MyRunnable1 immediately posts back to the UI
     * thread.
     */
    private void Bid_Place(String num){

        new Thread(new MyRunnable1(num)).start();

    }

    /**
     * Sends one request carrying every accepted box in the "number$amount@" string, then reports
     * the outcome on the UI thread.
     */
    public class MyRunnable1 implements Runnable {

        private String number;
        /**
         * amount only appears in log lines, where it prints its default 0.
         */
        private int amount;

        public MyRunnable1(String number) {
            this.number = number;
        }

        /**
         * All work, including reading preferences and building the request, runs on the UI thread;
         * only the network call is asynchronous.
         */
        @Override
        public void run() {

            // The catch below restores the submit button if building the request throws, e.g. on a
            // non-numeric userID.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {

                        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
                        SharedPreferences.Editor mEditor = mPrefs.edit();
                        int userid = Integer.parseInt(getSharedPreferences("label", MODE_PRIVATE).getString("userID", "19"));
                        int gameid = Integer.parseInt(getSharedPreferences("label", MODE_PRIVATE).getString("gameid", "00"));

                        OkHttpClient client3 = new OkHttpClient();
                        // The bid string goes in parameter c with the market fixed as "jodi" and e
                        // left empty.
                        String url = mPrefs.getString("host","")+"addBid22.php?a="+userid+"&b="+gameid+"&c="+ number+"&d=jodi&e=";

                        Log.e("eeeeeee","url  "+url);
                            Request request4 = new Request.Builder().url(url).build();
                            client3.newCall(request4).enqueue(new Callback() {
                                @Override
                                public void onFailure(final Call call, IOException e) {

                                    Log.e("JODI_ERROR_BID (" + number + "--" + amount +")",e.getMessage());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressDialog.dismiss();
                                            LL_Submit.setEnabled(true);
                                            LL_Submit.setBackground(getDrawable(R.drawable.circular2));
                                            Toast.makeText(getApplicationContext(),"Something went wrong", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    Log.e("eeeeeee"," failure JODI_ERROR_BID (" + number + "--" + amount +")"+e.getMessage());
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {

                                    // Only an HTTP 2xx response with JSON "status" equal to "true"
                                    // counts as placed.
                                    if (response.isSuccessful()) {

                                        final String[] resString = {response.body().string()};

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    final JSONObject jsonObject = new JSONObject(new JSONTokener(resString[0]));
                                                    Log.e("eeeeeee"," res  "+ resString[0]);
                                                    // Status is compared as text, so a boolean true and
                                                    // the string "true" both count as success.
                                                    if (jsonObject.get("status").toString().equals("true")){
                                                        progressDialog.dismiss();
                                                        LL_Submit.setEnabled(true);
                                                        LL_Submit.setBackground(getDrawable(R.drawable.circular2));
                                                        Toast.makeText(getApplicationContext(),"Bid Placed Succesfully", Toast.LENGTH_SHORT).show();
                                                        // Success reopens this activity fresh and finishes
                                                        // the current one, so the grid, today's list,
                                                        // balance and limits all reload.
                                                        Intent i = new Intent(getApplicationContext(), Jodi_Play_Activity.class);
                                                        startActivity(i);
                                                        finish();
                                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    }
                                                    else{
                                                        // Any other status is shown to the user as a toast,
                                                        // and the button is re-enabled for another try.
                                                        progressDialog.dismiss();
                                                        LL_Submit.setEnabled(true);
                                                        LL_Submit.setBackground(getDrawable(R.drawable.circular2));
                                                        Log.e("eeeeeee"," else  ");
                                                        Toast.makeText(getApplicationContext(),jsonObject.get("status").toString(), Toast.LENGTH_SHORT).show();

                                                    }

                                                }catch (Throwable e){
                                                    // A body that is not JSON, or has no "status", only
                                                    // dismisses the dialog.
                                                    progressDialog.dismiss();
                                                    Log.e("eeeeeee"," jj  "+e.toString());
                                                }
                                            }
                                        });

                                    }else {
                                        response.close();
                                        // Non-2xx responses go through onFailure, so they get the
                                        // same toast and button reset.
                                        onFailure(call, new IOException("HTTP " + response.code()));
                                        Log.e("eeeeeee"," unsuss  "+response.toString());
                                    }
                                }
                            });
                    } catch (Throwable e) {

                        Log.e("ERROR",e.toString());
                        progressDialog.dismiss();
                        LL_Submit.setEnabled(true);
                        LL_Submit.setBackground(getDrawable(R.drawable.circular2));
                        Log.e("eeeeeee"," jj  "+e.toString());
                    }
                }
            });
        }


    }

    /**
     * Confirms and deletes a single bid, passing its id and row position as strings to the shared
     * delete call.
     */
    public void Delete_Bid(int position, TodayPlayedClassModel todayPlayedClassModel) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete Bids");
        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The model's id becomes the whole id list, so the endpoint receives a single id.
                String id = todayPlayedClassModel.getId()+"";
                String pos = position+"";
                Delete_Bid_API_Call(id,pos);

            }
        });

        builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Shown when the rounded balance is below the total; Add Coins opens BuyCoin without finishing
     * this screen.
     */
    void alertoffer() {
        new AlertDialog.Builder(this)
                .setTitle("Insufficient Coins")
                .setMessage("You Donot have enough Coin")
                .setCancelable(true)
                .setPositiveButton("Add Coins", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // This screen stays on the back stack, so returning from BuyCoin comes
                        // back to the filled grid.
                        Intent i = new Intent(getApplicationContext(), BuyCoin.class);
                        startActivity(i);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).show();
    }

    /**
     * Posts a local notification whose large icon is the app logo, loaded through Glide as a
     * 100×100 bitmap.
     */
    public void Notify(final String title, final String description){


        try {
            // Loading is asynchronous; the notification is built only once Glide delivers the
            // bitmap.
            RequestBuilder requestBuilder = Glide.with(getApplicationContext()).asBitmap().load(R.drawable.logo).fitCenter();

            requestBuilder.into(new SimpleTarget<Bitmap>(100, 100) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                    NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                    // Channels exist from API 26; recreating an existing channel id has no effect.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationManager.createNotificationChannel(new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH));
                    }
                    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder((getApplicationContext()), "channel-01")
                            .setSmallIcon(R.drawable.logo)
                            .setLargeIcon(resource)
                            .setContentTitle(title)
                            .setAutoCancel(true)
                            .setSound(soundUri)
                            .setContentText(description);

                    // The fixed id 1 means each new notification replaces the previous one.
                    notificationManager.notify(1, notificationBuilder.build());

                }
            });

        }catch (Exception e){
            Log.e("ERROR",e.getMessage());
        }

    }

    /**
     * Box-limit dialog shown by Start_Bidding, reading the jodiboxes cap straight from preferences
     * for its text.
     */
    void alertmax() {
        new AlertDialog.Builder(this)
                .setIcon(getDrawable(R.drawable.logo))
                .setTitle("Maximum Boxes Reached")
                .setMessage("Maximum Boxes can be filled at once is "+getSharedPreferences("label", MODE_PRIVATE).getString("jodiboxes", "0")+", " +
                        "Please enter amount to less than or equal to "+getSharedPreferences("label", MODE_PRIVATE).getString("jodiboxes", "0")+" boxes. ")
                .setCancelable(true)
                .setPositiveButton("Contact Us", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String url = "https://wa.me/91"
                                + getSharedPreferences("label", MODE_PRIVATE).getString("comp_whatsapp", "0")
                                + "?text=" + "Hello Admin, I didn't understood max boxes limit concept";

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                })
                .setNegativeButton("OKAY", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
    }

    /**
     * Pads the countdown parts to two digits, e.g. "5" becomes "05" and "12" stays "12". Any value
     * below 10, negatives included, gets a leading zero, and input must be an integer string.
     */
    public String ch(String a){
        int aa=Integer.parseInt(a);
        if ( aa< 10)
            return "0" + a;
        else
            return a;
    }

    /**
     * Opens PlaChoice and finishes this screen; it is called by the back button, the back key and
     * the countdown reaching zero.
     */
    void goback(){
        Intent i = new Intent(getApplicationContext(), PlaChoice.class);
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * The back key also routes through goback instead of just closing this screen.
     */
    @Override
    public void onBackPressed() {
        goback();
    }

    /**
     * Removing every callback stops the countdown tick from outliving the activity.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * Stores box pos's amount and shows the sum of all 100 entries; e.g. "20" at box 3 and "30" at
     * box 7 show 50. An empty or non-numeric s makes the sum throw.
     */
    public void Update_Total(String s, int pos){
        list.set(pos,s);
        int t=0;
        // The sum is recomputed from scratch on each call, so it cannot drift from the stored
        // entries.
        for(int i=0;i<list.size();i++){
            t+=Integer.parseInt(list.get(i));
        }
        total.setText(""+t);
    }

    /**
     * Pads a box number to two digits, e.g. "7" becomes "07", matching the number strings compared
     * against server and today's-bid rows.
     */
    String crct(String a){
        int aa=Integer.parseInt(a);
        if ( aa< 10)
            return "0" + a;
        else
            return a;
    }

    /**
     * Moves focus to the next attached box; at the last attached child nothing happens.
     */
    public void Update_Cursor(int pos){

        // The bound is getChildCount minus one, so pos + 1 is always an attached child.
        if(pos<recyclerView.getChildCount()-1){
            TextView b_value=recyclerView.getChildAt(pos+1).findViewById(R.id.b_value);

            b_value.requestFocus();

        }

    }

    /**
     * Looks up the box view at pos when pos is not the last attached child and takes no further
     * action.
     */
    public void Update_error(String va, int pos,int m){

        if(pos<recyclerView.getChildCount()-1){

            TextView b_value=recyclerView.getChildAt(pos).findViewById(R.id.b_value);

        }

    }
    /**
     * Same lookup as Update_error, with no further action.
     */
    public void Update_error1(String va, int pos,int m){

        if(pos<recyclerView.getChildCount()-1){

            TextView b_value=recyclerView.getChildAt(pos).findViewById(R.id.b_value);

        }

    }
}
