/*
 * Shows the signed-in user's buy and recharge history for a chosen date range. Two date fields
 * feed a single picker listener, and Search restarts the activity, passing the range as extras in
 * yyyy-MM-dd form. On each start, a background thread asks the stored host's addHistory.php for
 * the user's records in that range. The reply is trimmed and parsed with Gson into four parallel
 * lists, then one inflated row per record is appended to the container. Back, by button or key,
 * always opens MainActivity and finishes this screen.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HistoryBuy extends AppCompatActivity {
    /**
     * Number of records in the last parsed reply; it sizes the row array and bounds both loops.
     */
    int count = 0;
    /**
     * Tells the shared date listener which field to fill: 1 for From, 2 for To; each click
     * listener sets it before opening its dialog.
     */
    int print_to = 1;
    /**
     * Range sent to the server as b and c, in yyyy-MM-dd form from the extras; on a first launch
     * without extras both stay empty and are sent empty.
     */
    String from = "", to = "";
    /**
     * Parallel lists: index i in each of the four belongs to record i. The response handler only
     * appends, and each search builds a new activity, so they start empty.
     */
    ArrayList<String> statuses = new ArrayList<>();
    ArrayList<String> amounts = new ArrayList<>();
    ArrayList<String> createDates = new ArrayList<>();
    ArrayList<String> addedByList = new ArrayList<>();

    /**
     * Reads balance, host and user id from the same "label" preferences file, then wires the UI
     * and starts the fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_history);

        // The bar colour setters exist only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.teal_700));
            getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));
        }

        final SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        mPrefs.edit();

        TextView tv_balance = findViewById(R.id.tv_balance);
        // Balance is shown as stored, or "0" when the key is absent.
        tv_balance.setText(mPrefs.getString("Balance", "0"));

        TextView title = findViewById(R.id.title);
        title.setText(Html.fromHtml("<b>" + "Buy History"));
        final TextView loading = findViewById(R.id.loading);
        findViewById(R.id.back).setOnClickListener(v -> goback());
        // One Calendar is shared by both dialogs, so each dialog opens on the last date picked in
        // either field.
        final Calendar myCalendar = Calendar.getInstance();
        final EditText from_date = findViewById(R.id.from);
        final EditText to_date = findViewById(R.id.to);

        // monthOfYear is zero-based, as is Calendar.MONTH, so it is stored unchanged; the "MM"
        // pattern then prints it one-based, e.g. index 0 prints "01".
        final DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "dd-MM-yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            if (print_to == 1) {
                from_date.setText(sdf.format(myCalendar.getTime()));
            } else {
                to_date.setText(sdf.format(myCalendar.getTime()));
            }
        };
        findViewById(R.id.from).setOnClickListener(v -> {
            print_to = 1;
            new DatePickerDialog(HistoryBuy.this, R.style.MyDatePickerStyle, date, myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        });

        findViewById(R.id.to).setOnClickListener(v -> {
            print_to = 2;
            new DatePickerDialog(HistoryBuy.this, R.style.MyDatePickerStyle, date, myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        });

        // Both fields must hold "dd-MM-yyyy" text; outdate throws on shorter input, and the catch
        // then asks for a date.
        findViewById(R.id.search).setOnClickListener(v -> {
            try {
                // Search reloads by starting a fresh copy of this activity with the new range and
                // finishing this one, so the back stack does not grow with each search.
                Intent startIntent = new Intent(getApplicationContext(), HistoryBuy.class);
                startIntent.putExtra("from", outdate(from_date.getText().toString()));
                startIntent.putExtra("to", outdate(to_date.getText().toString()));
                startActivity(startIntent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Select Date", Toast.LENGTH_SHORT).show();
            }
        });


        // On a relaunch the extras hold yyyy-MM-dd strings; indate turns them back into the
        // dd-MM-yyyy shown in the fields.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            from = extras.getString("from");
            to = extras.getString("to");
            from_date.setText(indate(from));
            to_date.setText(indate(to));
        }


        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The request is built on a new thread, but enqueue runs the call on OkHttp's own threads
        // and calls back off the main thread, hence runOnUiThread below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();

                    Request request = new Request.Builder().url(
                            mPrefs.getString("host", "") + "addHistory.php?a=" + mPrefs.getString("userID", "")
                                    + "&b=" + from + "&c=" + to)
                            .build();

                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("ERROR", String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onResponse(Call call, final Response response)
                                throws IOException {
                            // Only 2xx replies are parsed; any other reply is closed and the
                            // screen is left unchanged.
                            if (response.isSuccessful()) {
                                // string() reads the whole body once and closes it, so the result
                                // is kept in a final local for the UI runnable.
                                final String body = response.body().string();
                                HistoryBuy.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            // Set first so that an empty list or any parse failure
                                            // below leaves this message showing.
                                            loading.setText("No Records Found");

                                            // The body was read on the callback thread above.
                                            Log.e("BUYJSON",body);

                                            // replace the last two characters with a closing bracket
                                            String onlinejson = body.substring(0, body.length() - 2) + "]";
                                            // If the trimmed text is not a JSON array,
                                            // getAsJsonArray throws and the outer catch shows "No
                                            // Records Found".
                                            JsonArray array_data = new JsonParser().parse(onlinejson).getAsJsonArray();
                                            count = array_data.size();

                                            // strip the surrounding quotes from each value
                                            for (int i = 0; i < count; i++) {
                                                JsonObject game_obj = array_data.get(i).getAsJsonObject();
                                                // toString gives each value in JSON form, so a
                                                // string "250" arrives as "\"250\"" and dropping the
                                                // first and last characters leaves 250; a missing
                                                // key makes get return null and ends the loop with
                                                // an exception.
                                                statuses.add(game_obj.get("Status").toString()
                                                        .substring(1, game_obj.get("Status").toString().length() - 1));
                                                amounts.add(game_obj.get("Amount").toString()
                                                        .substring(1, game_obj.get("Amount").toString().length() - 1));
                                                createDates.add(game_obj.get("CreateDate").toString()
                                                        .substring(1, game_obj.get("CreateDate").toString().length() - 1));
                                                addedByList.add(game_obj.get("addedBy").toString()
                                                        .substring(1, game_obj.get("addedBy").toString().length() - 1));
                                            }

                                            // Rows are inflated with a null parent and then added
                                            // to the ntcontainer layout one by one.
                                            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            LinearLayout container = findViewById(R.id.ntcontainer);

                                            try {
                                                if (count == 0) {
                                                    loading.setText("No Records Found");
                                                }

                                                View[] child = new View[count];

                                                for (int i = 0; i < count; i++) {
                                                    child[i] = inflater.inflate(R.layout.buy_history_row, null);
                                                    TextView game_name = child[i].findViewById(R.id.tv_game_name);
                                                    TextView res = child[i].findViewById(R.id.tv_result_1);
                                                    TextView game_name_1 = child[i].findViewById(R.id.tv_game_name_1);
                                                    // Amount is rendered through Html.fromHtml, so any
                                                    // markup in it is interpreted.
                                                    res.setText(Html.fromHtml(amounts.get(i)));
                                                    // Admin and OnlineUPI entries get fixed text for
                                                    // status Y or R; other entries show the addedBy
                                                    // value itself. Any other status leaves the row's
                                                    // layout default text.
                                                    if (addedByList.get(i).equals("Admin") || addedByList.get(i).equals("OnlineUPI")) {
                                                        if (statuses.get(i).equals("Y")) {
                                                            game_name_1.setText("Recharged success");
                                                        } else if (statuses.get(i).equals("R")) {
                                                            game_name_1.setText(Html.fromHtml("Recharged pending" ));
                                                        }
                                                    } else {
                                                        if (statuses.get(i).equals("Y")) {
                                                            game_name_1.setText(Html.fromHtml(addedByList.get(i)));
                                                        } else if (statuses.get(i).equals("R")) {
                                                            game_name_1.setText(Html.fromHtml(addedByList.get(i)));
                                                        }
                                                    }

                                                    // CreateDate's part before the first space is read
                                                    // as a dd/MM/yyyy date; the whole string becomes the
                                                    // row's header text.
                                                    String[] dateToCompare = createDates.get(i).split(" ");

                                                    SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");

                                                    try {
                                                        Date d = inputFormat.parse(dateToCompare[0]);
                                                        game_name.setText(Html.fromHtml(createDates.get(i)));
                                                        // show the date header only when the day changes from the previous row
                                                        if(i>0){
                                                            String compared_string  = createDates.get(i-1).split(" ")[0];
                                                            Date temp = inputFormat.parse(compared_string);
                                                            Log.e("e_date",d.toString()+"/"+temp.toString());
                                                            // Headers are grouped by comparing the raw day
                                                            // strings; the parsed Dates are only logged.
                                                            if(dateToCompare[0].equals(compared_string)){
                                                                game_name.setVisibility(View.GONE);
                                                            }else {
                                                                game_name.setVisibility(View.VISIBLE);

                                                            }
                                                        }else{
                                                            game_name.setVisibility(View.VISIBLE);
                                                        }
                                                        System.out.println(d);
                                                        Log.e("ee",d.toString());
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                        Log.e("ee",e.toString());
                                                    }

                                                    container.addView(child[i]);
                                                    // Hidden once the first row is added; with zero
                                                    // records the loop never runs and the message stays
                                                    // visible.
                                                    loading.setVisibility(View.GONE);
                                                }
                                            } catch (Throwable e) {
                                                Log.e("ERROR", "LINE " + e.getStackTrace()[0] + " : " + e.getMessage());
                                            }
                                        } catch (Exception e) {
                                            loading.setText("No Records Found");
                                            Log.e("ERROR", "LINE " + e.getStackTrace()[0] + " : " + e.getMessage());
                                        }
                                    }
                                });
                            } else {
                                response.close();
                            }
                        }
                    });
                } catch (Throwable e) {
                    Log.e("ERROR", e.toString());
                }
            }
        }).start();

    }

    /**
     * Turns "yyyy-MM-dd" into "dd/M/yyyy": day from index 8 to the end, month passed through
     * parseInt so "07" becomes "7", then year.
     */
    public String cmp1(String date) {
        String over = date.substring(8);
        over += "/" + (Integer.parseInt(date.substring(5, 7)));
        over += "/" + date.substring(0, 4);
        return over;
    }

    /**
     * Converts a 24-hour "HH:mm" prefix to 12-hour text: "13:05" gives hour 1 PM, "1:05 PM";
     * "00:15" gives hour 0, then 12, "12:15 AM"; "12:30" drops to 0 and becomes "12:30 PM".
     */
    public String cmp2(String time1) {
        String over = "";
        int hour = Integer.parseInt(time1.substring(0, 2));
        String am_pm = "AM";
        if (Integer.parseInt(time1.substring(0, 2)) > 11) {
            hour -= 12;
            am_pm = "PM";
        }
        if (hour == 0) {
            hour = 12;
        }
        over += hour;
        over += time1.substring(2, 5) + " " + am_pm;

        return over;
    }

    /**
     * Reorders "yyyy-MM-dd" into "dd-MM-yyyy" by fixed positions; input under 10 characters throws
     * StringIndexOutOfBoundsException.
     */
    public String indate(String date) {
        String over = "" + date.substring(8, 10);
        over += "-" + date.substring(5, 7);
        over += "-" + date.substring(0, 4);
        return over;
    }

    /**
     * Inverse of indate: "dd-MM-yyyy" becomes "yyyy-MM-dd"; input under 10 characters throws,
     * which the search listener turns into its "Select Date" toast.
     */
    public String outdate(String date) {
        String over = "" + date.substring(6, 10);
        over += "-" + date.substring(3, 5);
        over += "-" + date.substring(0, 2);
        return over;
    }

    /**
     * Prefixes an HTML line break only for non-empty text, so an empty value adds no blank line
     * when joined into Html.fromHtml output.
     */
    public String chk(String s) {
        if (s.length() > 0) {
            return "<br>" + s;
        } else {
            return s;
        }
    }

    /**
     * MainActivity is started explicitly rather than returning to the previous screen, because
     * earlier copies of this activity were finished on each search.
     */
    void goback() {
        Intent startIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(startIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * The system back key takes the same route as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        goback();
    }

    /**
     * Returns its argument unchanged.
     */
    public String ch(String s) {
        return s;
    }

}
