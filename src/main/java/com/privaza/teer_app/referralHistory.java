/*
 * Shows the user's referral code and a list of referrals fetched from the server, optionally
 * limited to a from/to date range. Dates are picked as dd-MM-yyyy and converted by outdate to
 * yyyy-MM-dd for the next launch's extras. indate converts them back for the fields, and they are
 * sent unchanged as query parameters. The request runs through OkHttp off the UI thread, and its
 * body is parsed and turned into inflated rows inside runOnUiThread. Host, user id, balance and
 * referral code are all read from the "label" shared preferences.
 */
package com.privaza.teer_app;

import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class referralHistory extends AppCompatActivity {

    /**
     * Number of records in the last response, shared by the parsing loop and the row-building
     * loop.
     */
    int count;
    /**
     * Selects which field the shared date listener writes: 1 for the from field, 2 for the to
     * field. Each field's click handler sets it before it opens the dialog.
     */
    int print_to = 1;
    /**
     * Query values in yyyy-MM-dd form, left empty when no extras arrive, so the request then sends
     * empty b and c parameters.
     */
    String from = "";
    String to = "";
    /**
     * Parallel lists filled once per record, so index i in each list describes the same referral.
     */
    ArrayList<String> dates = new ArrayList<>();
    ArrayList<String> times = new ArrayList<>();
    ArrayList<String> usernames = new ArrayList<>();
    ArrayList<String> referrals = new ArrayList<>();
    ArrayList<String> extraList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_reffrel_history);

        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        mPrefs.edit();


        ((TextView)findViewById(R.id.tv_balance)).setText(mPrefs.getString("Balance", "0"));

        ((TextView)findViewById(R.id.title)).setText(Html.fromHtml("<b>Referral History"));

        TextView loading = findViewById(R.id.loading);

        findViewById(R.id.back).setOnClickListener(v -> {
            goback();
        });


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setNavigationBarColor(getResources().getColor(R.color.teal_700));
            getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));
        }


        //code for from date and to date

        Calendar.getInstance(TimeZone.getDefault());

        String[] mon = {"January","Febraury","March","April","May","June","July","August","September","October","November","December"};

        // One calendar backs both dialogs, so each dialog opens at the date last picked in either
        // field.
        final Calendar myCalendar = Calendar.getInstance();

        EditText from_date = findViewById(R.id.from);
        EditText to_date = findViewById(R.id.to);


        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                String myFormat = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                if (print_to==1){
                    from_date.setText(sdf.format(myCalendar.getTime()));
                }else{
                    to_date.setText(sdf.format(myCalendar.getTime()));
                }

            }

        };

        findViewById(R.id.from).setOnClickListener(v -> {
            print_to = 1;
            new DatePickerDialog(referralHistory.this,R.style.MyDatePickerStyle, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        });
        findViewById(R.id.to).setOnClickListener(v -> {
            print_to = 2;
            new DatePickerDialog(referralHistory.this,R.style.MyDatePickerStyle, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        });

        // The search recreates the activity instead of refetching in place, so the old rows are
        // discarded. An empty or short date field makes outdate() throw, and the catch asks for a
        // date.
        findViewById(R.id.search).setOnClickListener(v -> {
            try {
                Intent intent = new Intent(getApplicationContext(), referralHistory.class);
                intent.putExtra("from", outdate(from_date.getText().toString()));
                intent.putExtra("to", outdate(to_date.getText().toString()));
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Select Date", Toast.LENGTH_SHORT).show();
            }
        });

        // Extras are present when the search button launched this activity, and it sets both keys.
        // indate reverses outdate, so the fields show dd-MM-yyyy again.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            from = extras.getString("from");
            to = extras.getString("to");

            from_date.setText(indate(from));
            to_date.setText(indate(to));
        }

        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout container = findViewById(R.id.ntcontainer1);
        View[] row = new View[1];
        // The referral code header goes into ntcontainer1, not ntcontainer, so the fetched rows
        // added later do not mix with it.
        row[0] = inflater.inflate(R.layout.datstamp, null);

        TextView tv_refcode = row[0].findViewById(R.id.date);
        tv_refcode.setText(Html.fromHtml("<font color=#FF6347>Your Referral Code : <b>"+mPrefs.getString("ownrefcode","Error")));
        container.addView(row[0]);

        // Copies the same preference value shown in the header; if the code is not stored, the
        // literal text Error is copied.
        tv_refcode.setOnClickListener(v -> {
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label",mPrefs.getString("ownrefcode","Error"));
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Referral Code Copied Succesfully",Toast.LENGTH_SHORT).show();
            } catch (Exception e) {}
        });

        //code for fetching
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // Sets a thread policy that permits all operations on the current thread; the fetch itself
        // runs on a new thread and through OkHttp's enqueue.
        StrictMode.setThreadPolicy(policy);
        new Thread(new Runnable() {
            public void run() {

                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(mPrefs.getString("host", "")+"referralHistory.php?a="+mPrefs.getString("userID","19")+"&b="+from+"&c="+to)
                        .build();
                Log.e("JSON",mPrefs.getString("host", "")+"referralHistory.php?a="+mPrefs.getString("userID","19")+"&b="+from+"&c="+to);


                // enqueue delivers callbacks on OkHttp's threads, so views are touched only inside
                // runOnUiThread.
                okHttpClient.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed call is only logged: no rows are added and the loading label is
                        // not changed.
                        Log.e("ERROR",String.valueOf(e.getMessage()) );
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // The body is read on the callback thread because reading it is
                            // network I/O; only the finished string is passed to the UI thread.
                            final String body = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        // Set before parsing so the message remains if parsing
                                        // throws or no records arrive; the label is hidden once
                                        // the first row is added.
                                        loading.setText("No Referrals Found");
                                        Log.e("JSON", body);

                                        // drop the trailing two characters and close the array
                                        String myResponse = body.substring(0,body.length()-2)+"]";
                                        final JsonArray records = new JsonParser().parse(myResponse).getAsJsonArray();

                                        count = records.size();
                                        for (int i = 0; i < count; i++) {
                                            JsonObject record = records.get(i).getAsJsonObject();

                                            // toString on a JSON string element includes its
                                            // quotes, so the substring removes the first and last
                                            // characters: "abc" becomes abc. A missing field makes
                                            // record.get return null, and the outer catch then
                                            // stops every row from being built.
                                            dates.add(record.get("add_date").toString().substring(1, record.get("add_date").toString().length() - 1));
                                            times.add(record.get("add_time").toString().substring(1, record.get("add_time").toString().length() - 1));
                                            usernames.add(record.get("username").toString().substring(1, record.get("username").toString().length() - 1));
                                            referrals.add(record.get("referral").toString().substring(1, record.get("referral").toString().length() - 1));

                                        }



                                        Typeface custom_font = Typeface.createFromAsset(getAssets(), "font2.ttf");

                                        Typeface.createFromAsset(getAssets(), "font2.ttf");

                                        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        LinearLayout container = findViewById(R.id.ntcontainer);
                                        try {
                                            if(count==0){loading.setText("No Referrals Found");}


                                            View[] row = new View[count];
                                            for (int i = 0; i < count; i++) {
                                                // Each record gets its own inflated row, appended in
                                                // response order.
                                                row[i] = inflater.inflate(R.layout.rows, null);

                                                TextView cnt1 = row[i].findViewById(R.id.cnt1);
                                                TextView cnt2 = row[i].findViewById(R.id.cnt2);
                                                TextView cnt3 = row[i].findViewById(R.id.cnt3);
                                                TextView cnt4 = row[i].findViewById(R.id.cnt4);
                                                cnt1.setTypeface(custom_font);
                                                cnt2.setTypeface(custom_font);
                                                cnt3.setTypeface(custom_font);
                                                cnt4.setTypeface(custom_font);


                                                // cmp1 and cmp2 throw on strings shorter than they
                                                // expect. The inner catch then logs the error, and
                                                // rows already added stay on screen.
                                                cnt1.setText(Html.fromHtml(cmp1(dates.get(i))+"<br><small>"+cmp2(times.get(i))));
                                                cnt2.setText(Html.fromHtml(usernames.get(i)));
                                                cnt3.setText(Html.fromHtml(referrals.get(i)));

                                                container.addView(row[i]);
                                                loading.setVisibility(View.GONE);
                                            }

                                        }catch (Exception e){Log.e("ERROR",e.getMessage() );}

                                    }catch (Throwable e){Log.e("ERROR",e.toString() );}

                                }
                            });
                        } else {
                            // An unsuccessful status closes the response without reading it, so
                            // nothing is shown.
                            response.close();
                        }
                    }
                });
            }
        }).start();



    }

    /**
     * Turns yyyy-MM-dd into day/month/year, with parseInt dropping the month's leading zero: month
     * 05 and day 09 give 09/5/ followed by the year. Everything from index 8 onward is kept as the
     * day.
     */
    public String cmp1(String old_date){
        return old_date.substring(8)+"/"+Integer.parseInt(old_date.substring(5,7))+"/"+old_date.substring(0,4);
    }

    /**
     * Turns a 24-hour HH:mm time into 12-hour form, taking characters 2 to 4 as the minutes.
     * 13:45:00 gives 1:45 PM and 00:10:00 gives 12:10 AM. 12:30:00 gives 12:30 PM because hour 12
     * drops to 0 and is then reset to 12.
     */
    public String cmp2(String old_time){
        int hour = Integer.parseInt(old_time.substring(0,2));
        String am = "AM";
        if (Integer.parseInt(old_time.substring(0,2))>11){
            hour = hour-12;
            am = "PM";
        }
        if (hour==0) hour = 12;
        return hour+old_time.substring(2,5)+" "+am;
    }

    /**
     * Turns yyyy-MM-dd into dd-MM-yyyy; the input needs at least 10 characters or substring
     * throws.
     */
    public String indate(String old_date){
        return old_date.substring(8,10)+"-"+old_date.substring(5,7)+"-"+old_date.substring(0,4);
    }

    /**
     * Inverse of indate, dd-MM-yyyy to yyyy-MM-dd. An empty or shorter field throws
     * StringIndexOutOfBoundsException, which the search handler turns into the Select Date toast.
     */
    public String outdate(String old_date){
        return old_date.substring(6,10)+"-"+old_date.substring(3,5)+"-"+old_date.substring(0,2);
    }

    public String ch(String text){return text;}

    /**
     * Adds a line break only before non-empty text, so an empty string stays empty and adds no
     * blank line.
     */
    public String chk(String txt) {
        if (txt.length()>0)txt = "<br>"+txt;
        return txt;
    }

    /**
     * The on-screen back control starts MainActivity before finishing, while the system back in
     * onBackPressed only finishes.
     */
    void goback(){
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
