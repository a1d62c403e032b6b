/*
 * Shows a date-range results table for one game. onCreate reads the game list and credit balance
 * from the "label" preferences, fills a spinner with distinct game names, and connects two date
 * fields to a shared date picker. Choosing another game or pressing search restarts this activity
 * with "from", "to" and "game" extras, so each instance sends one request built from those extras.
 * The response is parsed on the UI thread into parallel per-date lists, which drive one inflated
 * row per date. indate and outdate convert between the on-screen dd-MM-yyyy form and the
 * yyyy-MM-dd form carried in the extras and the query.
 */
package com.privaza.teer_app;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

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

public class Result extends AppCompatActivity {
    /**
     * Holds the number of games while the spinner is filled, then is overwritten with the number
     * of records in the server response.
     */
    int count = 0;
    /**
     * Tells the shared date listener which field to fill: 1 means the from field and any other
     * value the to field; each field's click handler sets it before opening the picker.
     */
    int print_to = 1;
    /**
     * Query dates in yyyy-MM-dd form, taken from the intent extras; they stay empty when the
     * activity was opened without them, and are then sent empty in the request.
     */
    String from = "", to = "";
    /**
     * Game name in upper case with FR and SR removed. It titles the screen, is sent as the d
     * parameter, and stops the spinner listener from relaunching for the game already shown.
     */
    String Title;
    /**
     * Distinct cleaned game names, used only to skip duplicates while the spinner entries are
     * built.
     */
    ArrayList<String> games_ = new ArrayList<String>();
    /**
     * Parallel lists: index i of each refers to the same distinct CreateDate, with "XX" marking a
     * result the response did not contain.
     */
    ArrayList<String> dates = new ArrayList<String>();
    ArrayList<String> frResults = new ArrayList<String>();
    ArrayList<String> srResults = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        final SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        mPrefs.edit();
//        show credit balance
        TextView tv_balance = findViewById(R.id.tv_balance);
        // Falls back to "0" when no balance has been stored.
        tv_balance.setText(mPrefs.getString("Balance", "0"));
        /////FILLING GAME NAMES AND COUNT/////////////////////////////////////////////////////////////////
        final Spinner dropdown = findViewById(R.id.spinner1);
        String gamesJson = mPrefs.getString("gamesjson", "{}");
        JsonArray games = new JsonParser().parse(gamesJson).getAsJsonArray();
        count = games.size();
        String gameNames = "";
        for(int i = 0; i < count; i++) {
            JsonObject game = games.get(i).getAsJsonObject();
            // toString on a JSON string element keeps its quotes, so substring(1, length-1) strips
            // them. Upper-casing and removing FR and SR then folds both draws of a game into one
            // name, e.g. "Abc FR" and "Abc SR" both become "ABC " (the space stays), so it is
            // added once.
            if(!games_.contains(game.get("Lottery_Name").toString().substring(1, game.get("Lottery_Name").toString().length()-1).toUpperCase().replace("SR","").replace("FR",""))) {
                games_.add(game.get("Lottery_Name").toString().substring(1, game.get("Lottery_Name").toString().length() - 1).toUpperCase().replace("FR", "").replace("SR", ""));
                // Names are joined with ";" and split again below; split drops the trailing empty
                // piece left by the final separator.
                gameNames = gameNames + game.get("Lottery_Name").toString().substring(1, game.get("Lottery_Name").toString().length() - 1).toUpperCase().replace("FR", "").replace("SR", "") + ";";
            }
        }
        // The first game's cleaned name becomes the default Title and matches spinner entry 0, so
        // the spinner's initial selection does not trigger a relaunch.
        JsonObject game = games.get(0).getAsJsonObject(); //initial game
        String[] gameNameArray = gameNames.split(";");
        final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, gameNameArray);
        dropdown.setAdapter(adapter);
        TextView search = findViewById(R.id.search);
        final TextView loading = findViewById(R.id.loading);
        /////OPEN THE DATE PICKERS AND ATTACH ACTIVITIES/////////////////////////////////////////////////////////////////
        final Calendar myCalendar = Calendar.getInstance();
        final EditText from_date = findViewById(R.id.from);
        final EditText to_date = findViewById(R.id.to);
        // One listener serves both fields. It writes the picked date into the shared calendar, so
        // the next picker opens on the last picked date. It then formats the date as dd-MM-yyyy,
        // the form outdate expects.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                if(print_to == 1) {
                    from_date.setText(sdf.format(myCalendar.getTime()));
                } else {
                    to_date.setText(sdf.format(myCalendar.getTime()));
                }
            }

        };
        findViewById(R.id.from).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                print_to = 1;
                new DatePickerDialog(Result.this, R.style.MyDatePickerStyle, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        findViewById(R.id.to).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                print_to = 2;
                new DatePickerDialog(Result.this, R.style.MyDatePickerStyle, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) 	{
                try {
                    // The activity restarts itself with the query in extras instead of refreshing
                    // in place; finishing the current instance keeps only one result screen on the
                    // stack.
                    Intent intent = new Intent(getApplicationContext(), Result.class);
                    // outdate throws on a field shorter than 10 characters, e.g. an empty field.
                    // The empty catch then leaves the screen as it is, so search does nothing
                    // until both dates are set.
                    intent.putExtra("from",outdate(from_date.getText().toString()));
                    intent.putExtra("to",  outdate(to_date.getText().toString()));
                    intent.putExtra("game", dropdown.getSelectedItem().toString());
                    startActivity(intent);
                    Result.this.finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } catch (Exception e) {

                }
            }
        });

        // Same cleaning as for the spinner entries, so Title equals a spinner item unless a game
        // extra overrides it.
        Title = game.get("Lottery_Name").toString().substring(1, game.get("Lottery_Name").toString().length() - 1).toUpperCase().replace("FR","").replace("SR","");
        /////MISC OPERATIONS/////////////////////////////////////////////////////////////////
        if(getIntent().getStringExtra("from") != null) {
            from = getIntent().getStringExtra("from");
            // Extras carry yyyy-MM-dd; indate turns them back into the dd-MM-yyyy shown in the
            // field.
            from_date.setText(indate(from));
        }
        if(getIntent().getStringExtra("to") != null) {
            to = getIntent().getStringExtra("to");
            to_date.setText(indate(to));
        }
        if(getIntent().getStringExtra("game") != null) {
            Title = getIntent().getStringExtra("game");
            // The extra holds a spinner item chosen earlier, so getPosition finds its index among
            // the adapter's entries.
            int spinnerPosition = adapter.getPosition(Title);
            dropdown.setSelection(spinnerPosition);
        }
        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its initial selection when it is laid out. Comparing with
                // Title makes that report a no-op, so the activity restarts only for a different
                // game.
                if(!adapter.getItem(position).equals(Title)) {
                    Intent intent = new Intent(getApplicationContext(), Result.class);
                    intent.putExtra("game", dropdown.getSelectedItem().toString());
                    // Unlike search, a game change still restarts when the dates are unset: the
                    // exception skips the remaining date extras, and the new instance then queries
                    // with empty dates.
                    try {
                        intent.putExtra("from", outdate(from_date.getText().toString()));
                        intent.putExtra("to", outdate(to_date.getText().toString()));
                    } catch (Exception e) {

                    }
                    startActivity(intent);
                    Result.this.finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ((TextView) findViewById(R.id.title)).setText(Html.fromHtml("<b>" + (Title.substring(0,1).toUpperCase() + Title.substring(1).toUpperCase()) + " Results"));
        /////ADDING BACK BUTTON FUNCTIONALITY/////////////////////////////////////////////////////////////////
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) 	{
                goback();
            }
        });
        /////ENABLING INTERNET ACCESS/////////////////////////////////////////////////////////////////
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // Lifts the StrictMode checks for the main thread, including the one on network access.
        StrictMode.setThreadPolicy(threadPolicy);
        /////SENDING HTTP REQUEST TO SERVER FOR DATA FROM SELECTED DATE RANGE/////////////////////////////////////////////////////////////////
        Thread id_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    String url = mPrefs.getString("host", "");
                    // Parameters are concatenated as they are: a is the stored user id, b and c
                    // are the yyyy-MM-dd range (empty without extras), and d is the Title.
                    String getData = "resultslot.php?a=" + mPrefs.getString("userID", "") + "&b=" + from + "&c=" + to + "&d=" + Title;
                    url += getData;
                    /////GET REQUEST TO SERVER/////////////////////////////////////////////////////////////////
                    Request request = new Request.Builder().url(url).build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            // Network errors are only logged, and the loading text stays on
                            // screen.
                            Log.e("ERROR", e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if(response.isSuccessful()){
                                /////FETCHING RESPONSE/////////////////////////////////////////////////////////////////
                                final String body = response.body().string();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Set first so the message remains if parsing below
                                            // throws or yields no rows.
                                            loading.setText("No Records Found");
                                            // The body is expected to end with a comma after its
                                            // last object. Everything from the last comma on is
                                            // cut and "]" closes the array, e.g. "[{..},{..},"
                                            // becomes "[{..},{..}]". A body without a comma makes
                                            // lastIndexOf return -1; substring then throws, and
                                            // the outer catch logs it.
                                            String json = body.substring(0, body.lastIndexOf(","));
                                            json += "]";
                                            Log.e("Response_result", json);
                                            JsonArray objects = new JsonParser().parse(json).getAsJsonArray();
                                            count = objects.size();

                                            /////FILLING GLOBAL ARRAY LISTS/////////////////////////////////////////////////////////////////
                                            for (int index = 0; index < count; index++) {
                                                JsonObject object = objects.get(index).getAsJsonObject();
                                                // The first pass collects each CreateDate once, in
                                                // order of first appearance, and adds "XX" to both
                                                // result lists so the three lists keep the same
                                                // indices.
                                                if(!dates.contains(object.get("CreateDate").toString().substring(1, object.get("CreateDate").toString().length()-1))) {
                                                    dates.add(object.get("CreateDate").toString().substring(1, object.get("CreateDate").toString().length() - 1));
                                                    frResults.add("XX");
                                                    srResults.add("XX");
                                                }
                                            }
                                            // Second pass: set(index, value) replaces the "XX"
                                            // placeholder of the record's date.
                                            for (int index = 0; index < count; index++) {
                                                JsonObject object = objects.get(index).getAsJsonObject();
                                                if(dates.contains(object.get("CreateDate").toString().substring(1, object.get("CreateDate").toString().length()-1))) {
                                                    // A GameName containing FR once upper-cased goes to
                                                    // the FR column and any other to the SR column; a
                                                    // later record for the same date and column
                                                    // overwrites an earlier one.
                                                    if (object.get("GameName").toString().substring(1, object.get("GameName").toString().length() - 1).toUpperCase().contains("FR")) {
                                                        frResults.set(dates.indexOf(object.get("CreateDate").toString().substring(1, object.get("CreateDate").toString().length() - 1)), object.get("Value").toString().substring(1, object.get("Value").toString().length() - 1));
                                                    } else {
                                                        srResults.set(dates.indexOf(object.get("CreateDate").toString().substring(1, object.get("CreateDate").toString().length() - 1)), object.get("Value").toString().substring(1, object.get("Value").toString().length() - 1));
                                                    }
                                                }
                                            }
                                            /////CREATING THE RESULT ROW/////////////////////////////////////////////////////////////////
                                            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            LinearLayout parent = findViewById(R.id.ntcontainer);
                                            try {
                                                if(count == 0) {
                                                    loading.setText("No Records Found");
                                                }
                                                // One row per distinct date.
                                                final View[] childView = new View[dates.size()];
                                                for (int index = 0; index < dates.size(); index++) {
                                                    childView[index] = inflater.inflate(R.layout.result_row, null);
                                                    TextView tv_date = childView[index].findViewById(R.id.tv_game_name);
                                                    TextView tv_time1 = childView[index].findViewById(R.id.tv_time_1);
                                                    TextView tv_time2 = childView[index].findViewById(R.id.tv_time_2);
                                                    TextView tv_result1 = childView[index].findViewById(R.id.tv_result_1);
                                                    TextView tv_result2 = childView[index].findViewById(R.id.tv_result_2);
                                                    // Slashes in the date become dashes; the same date
                                                    // text fills the name field and both time fields.
                                                    tv_time1.setText(Html.fromHtml(dates.get(index).replace("/","-")));
                                                    tv_time2.setText(Html.fromHtml(dates.get(index).replace("/","-")));
                                                    tv_result1.setText(Html.fromHtml(frResults.get(index)));
                                                    tv_result2.setText(Html.fromHtml(srResults.get(index)));
                                                    tv_date.setText(Html.fromHtml(dates.get(index).replace("/","-")));
                                                    parent.addView(childView[index]);
                                                    // Hidden only once a row exists, so with no dates
                                                    // the "No Records Found" text remains.
                                                    loading.setVisibility(View.GONE);
                                                }
                                            } catch (Throwable e) {
                                                // getStackTrace()[0] is the frame where the error
                                                // was thrown.
                                                Log.e("ERROR", "LINE "+ e.getStackTrace()[0] + " : " + e.getMessage());
                                            }
                                        } catch (Exception e) {
                                            Log.e("ERROR", "LINE "+ e.getStackTrace()[0] + " : " + e.getMessage());
                                        }
                                    }
                                });
                            } else {
                                // On success, string() reads and closes the body; this branch
                                // closes the response when the status is not successful.
                                response.close();
                            }
                        }
                    });
                } catch (Throwable e) {
                    Log.e("ERROR", e.toString());
                }
            }
        });

        id_thread.start();
    }

    /**
     * Turns "yyyy-MM-dd" into day/month/year. The day is everything from index 8 on, and the month
     * is parsed as a number, dropping a leading zero: month "03" prints as 3, while a day "09"
     * keeps its zero. Input shorter than 8 characters throws.
     */
    public String cmp1(String date) {
        String out = "";
        int idx = 8;
        out += date.substring(idx);
        out += "/";
        idx = 5;
        out +=Integer.parseInt(date.substring(idx, idx+2));
        out += "/";
        out += date.substring(0, 4);
        return out;
    }

    /**
     * Converts a 24-hour "HH:mm" time to 12-hour text, using characters 0-1 for the hour and 2-5
     * for ":mm". "13:05" gives "1:05 PM" and "00:30" gives "12:30 AM". "12:15" is above 11, so it
     * becomes PM, drops to 0 and is reset to 12, giving "12:15 PM".
     */
    public String cmp2(String time) {
        String out = "";
        int hour = 0;
        String am_pm = "AM";
        hour = Integer.parseInt(time.substring(0, 2));
        if (Integer.parseInt(time.substring(0, 2)) > 11) {
            am_pm = "PM";
            hour = hour - 12;
        }
        if (hour == 0) {
            hour = 12;
        }
        out += hour;
        out += time.substring(2, 5);
        out += " ";
        out += am_pm;
        return out;
    }
    /**
     * Reorders "yyyy-MM-dd" into "dd-MM-yyyy" by fixed positions, so input needs at least 10
     * characters.
     */
    public String indate(String date) {
        String out = "";
        out += date.substring(8, 10);
        out += "-";
        out += date.substring(5, 7);
        out += "-";
        out += date.substring(0, 4);
        return out;
    }

    /**
     * Inverse of indate: "dd-MM-yyyy" becomes "yyyy-MM-dd". Input shorter than 10 characters
     * throws StringIndexOutOfBoundsException, which the callers' catch blocks absorb.
     */
    public String outdate(String date) {
        String out = "";
        out += date.substring(6, 10);
        out += "-";
        out += date.substring(3, 5);
        out += "-";
        out += date.substring(0, 2);
        return out;
    }

    /**
     * Non-empty text is wrapped in small markup after a line break; empty text is returned
     * unchanged, so no blank line is added.
     */
    public String chk(String text) {
        if(text.length() > 0) {
            return "<small><br>" + text + "</small>";
        } else {
            return text;
        }
    }

    /**
     * Replaces each year from 2018 to 2029 that is followed by a space with the year and a
     * line-break tag, e.g. "2020 12:00" becomes "2020<br>12:00".
     */
    public String crct(String text) {
        for(int i = 2018; i < 2030; i++) {
            text = text.replace(i + " ", i + "<br>");
        }
        return text;
    }

    /**
     * Opens the main screen and finishes this one, so back does not return to an earlier result
     * screen.
     */
    void goback(){
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Result.this.finish();
    }

    @Override
    public void onBackPressed() {
        // Routes the system back action through goback instead of the default finish.
        goback();
    }

    /**
     * Returns its argument unchanged.
     */
    public String ch(String s) {
        return s;
    }
}
