/*
 * Lists a user's withdrawal records, optionally filtered by a from/to date range. Two date fields
 * open pickers that share one Calendar and write dd-MM-yyyy text, and the print_to flag tells the
 * shared listener which field to fill. Search converts both fields to yyyy-MM-dd with outdate and
 * restarts this activity with them as "from" and "to" extras. On start those extras are read back,
 * shown through indate, and sent with the stored userID to withdrawalHistory.php. The response is
 * parsed into three parallel lists and drawn as rows whose background colour follows the addedBy
 * text. The remaining helpers reformat dates, times and HTML snippets.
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
import androidx.appcompat.widget.Toolbar;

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

public class WithDraw_History extends AppCompatActivity {
    /**
     * Number of parsed records; it is the length of dates, addedBy and withdrawPoints and the
     * number of rows drawn.
     */
    int count = 0;
    /**
     * Each entry is add_date and add_time joined by "/", and it is split apart again when the row
     * is built.
     */
    ArrayList<String> dates = new ArrayList<>();
    /**
     * Start of the range in yyyy-MM-dd form; it is empty on a first open without extras, which
     * sends an empty b parameter.
     */
    String from = "";
    /**
     * Set to 1 while the from picker is open and 2 for the to picker; the shared OnDateSetListener
     * reads it to choose the target field.
     */
    int print_to = 1;
    ArrayList<String> addedBy = new ArrayList<>();
    ArrayList<String> withdrawPoints = new ArrayList<>();
    /**
     * End of the range, sent as parameter c and empty unless a search supplied it.
     */
    String to = "";
    Toolbar toolwithdraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widraw_history);
        // Window bar colours need API 21, so older devices keep the theme defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.teal_700));
            getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));
        }
        final SharedPreferences sharedPreferences = getSharedPreferences("label", MODE_PRIVATE);
        sharedPreferences.edit();
        ((TextView) findViewById(R.id.tv_balance)).setText(sharedPreferences.getString("Balance", "0"));
        ((TextView) findViewById(R.id.title)).setText(Html.fromHtml("<b>Withdraw History"));
        final TextView loading = findViewById(R.id.loading);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goback();
            }
        });
        // A single Calendar serves both pickers, so each picker opens on the date chosen last in
        // either field.
        final Calendar myCalendar = Calendar.getInstance();
        final EditText from_date = findViewById(R.id.from);
        final EditText to_date = findViewById(R.id.to);
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The fields use dd-MM-yyyy, which is the layout outdate slices when search is
                // pressed.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                if (WithDraw_History.this.print_to == 1) {
                    from_date.setText(sdf.format(myCalendar.getTime()));
                } else {
                    to_date.setText(sdf.format(myCalendar.getTime()));
                }
            }
        };
        findViewById(R.id.from).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WithDraw_History.this.print_to = 1;
                // Only the from picker uses MyDatePickerStyle; the to picker below uses the
                // default dialog theme.
                new DatePickerDialog(WithDraw_History.this, R.style.MyDatePickerStyle, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        findViewById(R.id.to).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WithDraw_History.this.print_to = 2;
                new DatePickerDialog(WithDraw_History.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Search relaunches this same activity with the range as extras and finishes
                    // the current one, so the list is rebuilt from scratch rather than cleared.
                    Intent intent = new Intent(WithDraw_History.this.getApplicationContext(), WithDraw_History.class);
                    // outdate slices by fixed positions, so a field with fewer than ten
                    // characters, such as an empty one, throws and the catch shows the Select Date
                    // toast before anything starts.
                    intent.putExtra("from", WithDraw_History.this.outdate(from_date.getText().toString()));
                    intent.putExtra("to", WithDraw_History.this.outdate(to_date.getText().toString()));
                    WithDraw_History.this.startActivity(intent);
                    WithDraw_History.this.finish();
                    WithDraw_History.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } catch (Exception e) {
                    Toast.makeText(WithDraw_History.this.getApplicationContext(), "Select Date", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Extras exist only after a search; indate turns the yyyy-MM-dd values back into
        // dd-MM-yyyy so the fields show what was searched.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.from = extras.getString("from");
            this.to = extras.getString("to");
            from_date.setText(indate(this.from));
            to_date.setText(indate(this.to));
        }
        // Loosens StrictMode on the main thread; the network call below still runs through enqueue
        // on OkHttp's threads.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        new Thread(new Runnable() {
            public void run() {
                try {
                    final OkHttpClient okHttpClient = new OkHttpClient();
                    // The stored userID and the range go in as query parameters a, b and c, in
                    // that order, with the range in yyyy-MM-dd form.
                    okHttpClient.newCall(new Request.Builder().url(sharedPreferences.getString("host", "") + "withdrawalHistory.php?a=" + sharedPreferences.getString("userID", "") + "&b=" + WithDraw_History.this.from + "&c=" + WithDraw_History.this.to).build()).enqueue(new Callback() {
                        // Failures are only logged; the loading label keeps its text.
                        public void onFailure(Call call, IOException e) {
                            Log.e("ERROR", String.valueOf(e.getMessage()));
                        }

                        public void onResponse(Call call, final Response response) throws IOException {
                            if (response.isSuccessful()) {
                                // The body is read here, off the UI thread, and only the string is
                                // passed to runOnUiThread, where the views are updated.
                                final String body = response.body().string();
                                WithDraw_History.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            // Set before parsing so that a body that fails to trim
                                            // or parse, caught by the outer catch, leaves this
                                            // message on screen.
                                            loading.setText("No Records Found");
                                            // Drop the last two characters of the response and close the JSON array
                                            String json = body.substring(0, body.length() - 2) + "]";
                                            Log.e("Response", json);
                                            JsonArray records = new JsonParser().parse(json).getAsJsonArray();
                                            WithDraw_History.this.count = records.size();
                                            for (int i = 0; i < WithDraw_History.this.count; i++) {
                                                JsonObject record = records.get(i).getAsJsonObject();
                                                StringBuilder sb = new StringBuilder();
                                                // Each field is a JSON string whose toString
                                                // includes the quotes, which substring(1, length -
                                                // 1) removes; a missing key throws and stops the
                                                // whole parse.
                                                sb.append(record.get("add_date").toString().substring(1, record.get("add_date").toString().length() - 1));
                                                sb.append("/");
                                                sb.append(record.get("add_time").toString().substring(1, record.get("add_time").toString().length() - 1));
                                                WithDraw_History.this.dates.add(sb.toString());
                                                WithDraw_History.this.addedBy.add(record.get("addedBy").toString().substring(1, record.get("addedBy").toString().length() - 1));
                                                WithDraw_History.this.withdrawPoints.add(record.get("withdraw_points").toString().substring(1, record.get("withdraw_points").toString().length() - 1));
                                            }
                                            // Rows are inflated with a null parent and get their
                                            // layout params from addView into the container.
                                            LayoutInflater layoutInflater = (LayoutInflater) WithDraw_History.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            LinearLayout linearLayout = WithDraw_History.this.findViewById(R.id.ntcontainer);
                                            try {
                                                if (WithDraw_History.this.count == 0) {
                                                    loading.setText("No Records Found");
                                                }
                                                View[] rows = new View[WithDraw_History.this.count];
                                                for (int i = 0; i < WithDraw_History.this.count; i++) {
                                                    rows[i] = layoutInflater.inflate(R.layout.win_history_row, null);
                                                    TextView tv_date = rows[i].findViewById(R.id.tv_game_name_1);
                                                    TextView tv_status = rows[i].findViewById(R.id.tv_game_name);
                                                    TextView tv_points = rows[i].findViewById(R.id.tv_result_1);
                                                    StringBuilder dateText = new StringBuilder();
                                                    // Splitting on "/" puts the date and the time on
                                                    // separate lines joined by <br>, and crct then also
                                                    // breaks the line after any year from 2018 through
                                                    // 2029 that is followed by a space.
                                                    dateText.append(WithDraw_History.this.dates.get(i).split("/")[0]);
                                                    dateText.append("<br>");
                                                    dateText.append(WithDraw_History.this.dates.get(i).split("/")[1]);
                                                    tv_date.setText(Html.fromHtml(WithDraw_History.this.crct(dateText.toString())));
                                                    // The first of Pending, Accepted and Rejected found
                                                    // in the text picks a yellow, green or red
                                                    // background; text that matches none keeps the
                                                    // layout's background.
                                                    if (WithDraw_History.this.addedBy.get(i).contains("Pending")) {
                                                        tv_status.setBackground(WithDraw_History.this.getResources().getDrawable(R.drawable.bottomrounded_yellow));
                                                    } else if (WithDraw_History.this.addedBy.get(i).contains("Accepted")) {
                                                        tv_status.setBackground(WithDraw_History.this.getResources().getDrawable(R.drawable.bottomrounded_green));
                                                    } else if (WithDraw_History.this.addedBy.get(i).contains("Rejected")) {
                                                        tv_status.setBackground(WithDraw_History.this.getResources().getDrawable(R.drawable.bottomrounded_red));
                                                    }
                                                    tv_status.setText(Html.fromHtml(WithDraw_History.this.addedBy.get(i)));
                                                    tv_points.setText(Html.fromHtml(WithDraw_History.this.withdrawPoints.get(i)));
                                                    linearLayout.addView(rows[i]);
                                                    // This runs inside the loop, so the label hides once
                                                    // the first row is added; with zero records it stays
                                                    // visible.
                                                    loading.setVisibility(View.GONE);
                                                }
                                            } catch (Throwable t) {
                                                Log.e("ERROR", "LINE " + t.getStackTrace()[0] + " : " + t.getMessage());
                                            }
                                        } catch (Exception e) {
                                            Log.e("ERROR", "LINE " + e.getStackTrace()[0] + " : " + e.getMessage());
                                        }
                                    }
                                });
                            } else {
                                // Unsuccessful responses are closed with no change to the screen.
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
     * Reorders a yyyy-MM-dd string into day/month/year: parseInt drops the month's leading zero,
     * so a month of 03 comes out as 3, while the day is everything from index 8 on.
     */
    public String cmp1(String date) {
        return date.substring(8) + "/" + Integer.parseInt(date.substring(5, 7)) + "/" + date.substring(0, 4);
    }

    /**
     * Converts a time that starts with 24-hour HH:mm to 12-hour form. 13:45:00 has hour 13 > 11,
     * so it becomes 1 with PM, giving "1:45 PM". 00:10 keeps AM, and hour 0 shows as 12, giving
     * "12:10 AM". 12:30 gives "12:30 PM". Needs at least five characters.
     */
    public String cmp2(String time) {
        String ampm = "AM";
        int hour = Integer.parseInt(time.substring(0, 2));
        StringBuilder sb = new StringBuilder();
        if (Integer.parseInt(time.substring(0, 2)) > 11) {
            hour -= 12;
            ampm = "PM";
        }
        int finalHour = hour == 0 ? 12 : hour;
        sb.append(finalHour);
        sb.append(time.substring(2, 5));
        sb.append(" ");
        sb.append(ampm);
        return sb.toString();
    }

    /**
     * Returns its argument unchanged.
     */
    public String ch(String data) {
        return data;
    }

    /**
     * Turns yyyy-MM-dd into dd-MM-yyyy by fixed positions; it needs at least ten characters, so a
     * null or shorter value throws.
     */
    public String indate(String date) {
        return date.substring(8, 10) + "-" + date.substring(5, 7) + "-" + date.substring(0, 4);
    }

    /**
     * Inverse of indate, turning dd-MM-yyyy into yyyy-MM-dd by fixed positions; fewer than ten
     * characters throws, which the search handler turns into a toast.
     */
    public String outdate(String date) {
        return date.substring(6, 10) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2);
    }

    /**
     * Non-empty text is wrapped as <small><br>text</small> so it renders smaller on a new line;
     * empty text comes back unchanged.
     */
    public String chk(String text) {
        if (text.length() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<small><br>");
            stringBuilder.append(text);
            return stringBuilder.toString() + "</small>";
        }

        return text;
    }

    /**
     * Checks each year from 2018 to 2029 in turn and replaces every occurrence of that year plus a
     * space with the year plus <br>; years outside the range, or not followed by a space, are left
     * alone.
     */
    public String crct(String str) {
        for (int i = 2018; i < 2030; i++) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("");
            stringBuilder.append(i);
            str = str.replace(stringBuilder.toString() + " ", "" + i + "<br>");
        }
        return str;
    }

    /**
     * Returns to MainActivity with a fade and finishes this activity, so the history screen does
     * not stay on the back stack.
     */
    void goback() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * System back goes through goback instead of the default back-stack behaviour.
     */
    @Override
    public void onBackPressed() {
        goback();
    }
}
