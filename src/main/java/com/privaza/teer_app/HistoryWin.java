/*
 * Lists the logged-in user's wins between two chosen dates, fetched from a winHistory.php URL
 * built from the stored host and user id. Both date fields share one picker callback, and print_to
 * decides which field it fills. Search restarts this activity with the dates as yyyy-MM-dd extras.
 * onCreate reads them back, shows them as dd-MM-yyyy and sends them as query parameters. The reply
 * is trimmed and parsed with Gson into parallel lists, then each record becomes an inflated row.
 */
package com.privaza.teer_app;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HistoryWin extends AppCompatActivity {

    /**
     * count holds the number of parsed records. print_to picks the field the picker callback
     * writes: 1 means the from field, and any other value (2 is used) means the to field.
     */
    int count=0,print_to=1;
    /**
     * Both hold yyyy-MM-dd strings taken from the extras. They stay empty when the activity starts
     * without extras, so the query then sends empty b and c values.
     */
    String from="",to="";
    ArrayList<String> spareNames1 = new ArrayList<>();
    ArrayList<String> gameNames = new ArrayList<>();
    /**
     * gameNames, amounts, betTypes, createDates and bidValues are filled together, one entry per
     * record, so index i in each list belongs to the same record.
     */
    ArrayList<String> amounts = new ArrayList<>();
    ArrayList<String> betTypes = new ArrayList<>();
    ArrayList<String> createDates = new ArrayList<>();
    ArrayList<String> bidValues = new ArrayList<>();
    ArrayList<String> spareNames2 = new ArrayList<>();
    ArrayList<String> spareNames3 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_history);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor( R.color.teal_700 ) );
            getWindow().setStatusBarColor(getResources().getColor( R.color.teal_700));
        }
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        mPrefs.edit();
        ((TextView)findViewById( R.id.tv_balance )).setText(mPrefs.getString("Balance","0"));
        ((TextView)findViewById( R.id.title )).setText(Html.fromHtml( "<b>Win History" ));
        TextView loading = findViewById( R.id.loading );
        findViewById( R.id.back ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        } );
        // A single Calendar backs both dialogs, so each dialog opens on the date picked last in
        // either field.
        final Calendar myCalendar = Calendar.getInstance();
        final EditText from_date = findViewById(R.id.from);
        final EditText to_date = findViewById(R.id.to);
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,int monthOfYear,int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The DatePicker's zero-based month is stored as Calendar.MONTH, which is also
                // zero-based. The format then prints day, month and year with leading zeros and
                // dashes, matching what outdate later slices.
                String myFormat ="dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                if(print_to==1){
                    from_date.setText(sdf.format(myCalendar.getTime()));
                }else{
                    to_date.setText(sdf.format(myCalendar.getTime()));
                }
            }
        };

        findViewById(R.id.from).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                print_to=1;
                new DatePickerDialog(HistoryWin.this, R.style.MyDatePickerStyle,date,myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH),myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        findViewById(R.id.to).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                print_to=2;
                new DatePickerDialog(HistoryWin.this, R.style.MyDatePickerStyle,date,myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH),myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Search relaunches this same activity rather than reloading in place, and
                    // finish() keeps just one copy on the back stack. outdate throws
                    // StringIndexOutOfBoundsException on a field shorter than 10 characters, for
                    // example an empty one, and that lands in the catch that shows "Select Date".
                    Intent i = new Intent(getApplicationContext(),HistoryWin.class);
                    i.putExtra("from",outdate(from_date.getText().toString() ));
                    i.putExtra("to",outdate(to_date.getText().toString() ));
                    startActivity(i);
                    finish();
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Select Date", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Bundle extras = getIntent().getExtras();
        // The extras are expected to carry both keys. indate needs a yyyy-MM-dd string, and a
        // missing key gives null, which would throw here.
        if (extras != null) {
            from=extras.getString("from");
            to=extras.getString("to");
            from_date.setText(indate(from));
            to_date.setText(indate(to));
        }
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The extra Thread only builds and enqueues the call. enqueue runs the request on OkHttp's
        // own threads, so the callbacks below are off the main thread and must post UI work
        // through runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    // Parameter a is the user id, b the from date and c the to date, each appended
                    // to the URL as-is.
                    String URL = mPrefs.getString("host", "") + "winHistory.php?a=" + mPrefs.getString("userID", "") + "&b=" + from + "&c=" + to;
                    Request request = new Request.Builder().url(URL).build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("ERROR", String.valueOf(e.getMessage()));
                        }
                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // A non-success reply is just closed, so the loading label keeps its
                            // current text.
                            if (response.isSuccessful()) {
                                final String body = response.body().string();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // This is set before parsing, so any failure during
                                            // parsing leaves this message on screen.
                                            loading.setText( "No Records Found" );
                                            // The last two characters of the body are dropped and
                                            // a closing bracket is appended. For example, "[A,B,]"
                                            // (length 6) becomes substring(0,4) "[A,B" plus "]",
                                            // giving "[A,B]". A body shorter than two characters
                                            // throws, which the outer catch handles.
                                            String resString = body.substring(0, body.length() - 2)+"]";
                                            Log.e("WinResponse", resString);
                                            JsonParser parser = new JsonParser();
                                            JsonArray records = parser.parse( resString ).getAsJsonArray();
                                            count=records.size();
                                            for(int i=0;i<count;i++){
                                                JsonObject obj = records.get(i).getAsJsonObject();
                                                // toString() on a string JsonPrimitive includes its
                                                // quotes, and substring(1, length-1) strips them, so
                                                // "\"50\"" becomes 50. A bare number loses its first
                                                // and last digits instead: 50 gives "". A missing
                                                // key makes get() return null, which throws into the
                                                // outer catch.
                                                gameNames.add(obj.get("GameName").toString().substring(1,obj.get("GameName").toString().length()-1));
                                                amounts.add(obj.get("Amount").toString().substring(1,obj.get("Amount").toString().length()-1));
                                                betTypes.add(obj.get("Type").toString().substring(1,obj.get("Type").toString().length()-1));
                                                createDates.add(obj.get("CreateDate").toString().substring(1,obj.get("CreateDate").toString().length()-1));
                                                bidValues.add(obj.get("BidVal").toString().substring(1,obj.get("BidVal").toString().length()-1));
                                            }
                                            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            LinearLayout ll = findViewById(R.id.ntcontainer);
                                            try {
                                                // Zero records only resets the message; the loop
                                                // below then runs zero times and leaves the label
                                                // visible.
                                                if(count==0) {
                                                    loading.setText( "No Records Found" );
                                                }
                                                    View[] view_array = new View[count];
                                                    for(int i=0;i<count;i++){
                                                        view_array[i] = inflater.inflate(R.layout.win_history_row, null);
                                                        // The row layout's ids do not match their contents
                                                        // here: tv_game_name_1 shows the create date and
                                                        // tv_result_1 shows the amount.
                                                        TextView tv_createDate = view_array[i].findViewById(R.id.tv_game_name_1);
                                                        TextView tv_gameName = view_array[i].findViewById(R.id.tv_game_name);
                                                        TextView tv_Amount = view_array[i].findViewById(R.id.tv_result_1);
                                                        TextView tv_status = view_array[i].findViewById(R.id.tv_status_1);
                                                        tv_status.setVisibility(View.VISIBLE);
                                                        tv_createDate.setText(Html.fromHtml(crct(createDates.get(i))));
                                                        tv_gameName.setText(Html.fromHtml(gameNames.get(i)));
                                                        tv_Amount.setText(Html.fromHtml(amounts.get(i)));
                                                        // The status line reads Type(BidVal).
                                                        tv_status.setText(Html.fromHtml(betTypes.get(i)+"("+bidValues.get(i)+")"));
                                                        String display_gameName = gameNames.get(i);
                                                        tv_gameName.setText(Html.fromHtml(gameNames.get(i)));
                                                        // A game name is hidden when it equals the row
                                                        // directly above. Grouping therefore depends on the
                                                        // server returning records of the same game next to
                                                        // each other; non-adjacent repeats show the name
                                                        // again.
                                                        if(i>0){
                                                            if(display_gameName.equals(gameNames.get(i-1))){
                                                                tv_gameName.setVisibility(View.GONE);
                                                            }else{
                                                                tv_gameName.setVisibility(View.VISIBLE);
                                                            }
                                                        }else{
                                                            tv_gameName.setVisibility(View.VISIBLE);
                                                        }

                                                        ll.addView(view_array[i]);
                                                        // The loading label disappears as soon as the first
                                                        // row is added.
                                                        loading.setVisibility(View.GONE);
                                                    }

                                            }catch (Throwable e){
                                                Log.e("ERROR","LINE " + e.getStackTrace()[0]+" : "+e.getMessage());
                                            }
                                    }catch (Exception e){
                                        loading.setText( "No Records Found" );
                                        Log.e("ERROR","LINE " + e.getStackTrace()[0]+" : "+e.getMessage());
                                    }
                                    }
                                });
                            } else {
                                response.close();
                            }
                        }
                    });
                } catch (Throwable t) {
                    Log.e("ERROR", t.toString());
                }
            }
        }).start();
    }
    /**
     * Expects yyyy at positions 0–3, the month at 5–6 and the day from 8 onward. parseInt drops
     * the month's leading zero, so "YYYY-07-15" becomes "15/7/YYYY".
     */
    public String cmp1(String creDt){
        return creDt.substring(8)+"/"+Integer.parseInt(creDt.substring(5,7))+"/"+creDt.substring(0,4);
    }
    /**
     * Converts a 24-hour "HH:mm..." string to a 12-hour one, keeping characters 2–4 (":mm").
     * "13:45:00" gives hour 13 > 11, so it becomes 1 and prints "1:45 PM". "00:05" gives "12:05
     * AM", and "12:30" becomes 0, which prints "12:30 PM".
     */
    public String cmp2(String creDt){
        String am="AM";
        int i = Integer.parseInt(creDt.substring(0,2));
        if(Integer.parseInt(creDt.substring(0,2))>11){
            i-=12;
            am="PM";
        }
        return ((i==0)?"12"+creDt.substring(2,5):i+creDt.substring(2,5))+" "+am;
    }
    /**
     * Turns yyyy-MM-dd into dd-MM-yyyy by slicing fixed positions, so the input must be at least
     * 10 characters.
     */
    public String indate(String orig_date){
        return orig_date.substring(8,10)+"-"+orig_date.substring(5,7)+"-"+orig_date.substring(0,4);
    }
    /**
     * The inverse of indate: dd-MM-yyyy becomes yyyy-MM-dd, again by fixed positions, so it needs
     * at least 10 characters.
     */
    public String outdate(String orig_date){
        return orig_date.substring(6,10)+"-"+orig_date.substring(3,5)+"-"+orig_date.substring(0,2);
    }
    public String ch(String val){
        return val;
    }
    /**
     * A non-empty value is wrapped in small text on a new line; an empty string comes back
     * unchanged.
     */
    public String chk(String val){
        if(val.length()>0) {
            return "<small><br>" + val + "</small>";
        }else{
            return val;
        }
    }
    /**
     * Each year from 2018 to 2029 (the bound is exclusive) that is followed by a space gets an
     * HTML line break in place of that space, so "2025 10:00" becomes "2025<br>10:00". Any other
     * number in that range followed by a space is changed the same way.
     */
    public String crct(String oldStr){
        String newStr = oldStr;
        for(int i =2018;i<2030;i++){
            newStr=newStr.replace(i+" ",i+"<br>");
        }
        return newStr;
    }
    /**
     * Always opens a fresh MainActivity and finishes this one, instead of returning to whatever
     * screen came before.
     */
    void goback(){
        Intent i = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        finish();
    }
    @Override
    public void onBackPressed(){
        goback();
    }
}
