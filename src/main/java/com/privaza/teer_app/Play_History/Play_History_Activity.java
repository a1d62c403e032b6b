/*
 * Shows one user's plays for one game on one date as three number grids with running totals.
 * onCreate reads the balance and the cached game list from shared preferences, wires the game
 * spinner and the date picker, and sets up eight RecyclerViews whose adapters read the list fields
 * directly. It then calls Search_ for today. Search_ refills the lists with zero-valued slots,
 * fetches the bids from the server, and adds each bid's value into the slot for its number. It
 * then hands the single-number list to Set_Total, which inserts row sums and fills the summary
 * text views. After each change the adapters are rebuilt and set again rather than notified.
 */
package com.privaza.teer_app.Play_History;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privaza.teer_app.MainActivity;
import com.privaza.teer_app.Model.GameModel;
import com.privaza.teer_app.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Play_History_Activity extends AppCompatActivity {
    /**
     * Rec1 lists the headings down the screen and Rec2 lays them across. Rec3 is the single-number
     * grid with its row sums and Rec4 the column of those sums. Rec5/Rec6 hold the house headings
     * and values, and Rec7/Rec8 the ending headings and values.
     */
    RecyclerView Rec1, Rec2, Rec3, Rec4;
    RecyclerView Rec5, Rec6, Rec7, Rec8;
    Play_History_Num_Adapter play_history_num_adapter;
    Play_History_Num_Adapter play_history_num_adapter2;
    Play_History_Num_Adapter play_history_total_adapter;
    Play_History_Adapter play_history_adapter;
    Play_History_Num_Adapter play_history_num_adapter_h;
    Play_History_Adapter play_history_show_adapter_h;
    Play_History_Num_Adapter play_history_num_adapter_e;
    Play_History_Adapter play_history_show_adapter_E;
    /**
     * Each heading list holds "0" to "10". The Num adapter hides the eleventh entry, so an 11-wide
     * grid shows 0 to 9 with a blank cell above the sum column.
     */
    ArrayList<String> Num_Title = new ArrayList<>();
    ArrayList<String> Num_Title_Housing = new ArrayList<>();
    ArrayList<String> Num_Title_Ending = new ArrayList<>();
    /**
     * Ten group sums of the single-number list, rebuilt by Set_Total and shown in Rec4.
     */
    ArrayList<String> total_list = new ArrayList<>();
    /**
     * playlist starts as 100 slots whose index equals their number, 0 to 99, and the house and
     * ending lists as 11 slots each. Every slot's value is a running total kept as a decimal
     * string and parsed with Integer.parseInt when summed.
     */
    ArrayList<PlayModel> playlist = new ArrayList<>();
    ArrayList<PlayModel> playlist_Housing = new ArrayList<>();
    ArrayList<PlayModel> playlist_Ending = new ArrayList<>();
    ArrayList<String> game_List_Name = new ArrayList<>();
    ArrayList<GameModel> gameModels = new ArrayList<>();
    Activity activity;
    Spinner spinner;
    ArrayAdapter<String> game_adapter;
    ProgressDialog progressDialog;
    SharedPreferences mPrefs;
    /**
     * The game whose history is fetched. It starts as the first cached game and then follows the
     * spinner.
     */
    String Selected_Game_ID = "", Selected_Game_Name = "";
    TextView t_game_name, t_single, t_he, tt, t_single_text, t_harup;
    /**
     * Sent to the server in yyyy-MM-dd form, while the screen shows dd-MM-yyyy.
     */
    String Selected_Date = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_history);
        activity = this;
        t_game_name = findViewById(R.id.t_game_name);
        t_single_text = findViewById(R.id.t_single_text);
        t_harup = findViewById(R.id.t_harup);
        t_single_text.setText("SINGLE NUMBER");
        t_harup.setText("HOUSE & ENDING");
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Searching");
        progressDialog.setCancelable(false);

        // Balance, cached games, host and user ID all come from the "label" preference file. The
        // balance shows "0" when none is stored.
        mPrefs = getSharedPreferences("label", Context.MODE_PRIVATE);
        TextView tv_balance = findViewById(R.id.tv_balance);
        tv_balance.setText(mPrefs.getString("Balance", "0"));
        mPrefs.edit();
        TextView loading = findViewById(R.id.loading);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback();
            }
        });

        // Lifts the StrictMode thread restrictions for the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // With nothing cached, the default "[{}]" parses to a single game object, so
        // gameModels.get(0) below finds an element. A stored empty array would leave the list
        // empty and make that call throw.
        String gamesJson = mPrefs.getString("gamesjson", "[{}]");
        Gson gson = new Gson();
        ArrayList<GameModel> games = gson.fromJson(gamesJson, new TypeToken<List<GameModel>>() {
        }.getType());
        gameModels.addAll(games);
        // Names are added in the same order as gameModels, so a spinner position indexes
        // gameModels directly.
        for (int i = 0; i < games.size(); i++) {
            game_List_Name.add(games.get(i).getLottery_Name());
        }
        spinner = findViewById(R.id.spinner);
        t_single = findViewById(R.id.t_single);
        t_he = findViewById(R.id.t_he);
        tt = findViewById(R.id.tt);
        game_adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, game_List_Name);
        spinner.setAdapter(game_adapter);
        Selected_Game_Name = gameModels.get(0).getLottery_Name();
        Selected_Game_ID = gameModels.get(0).getLottery_Id();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Only records the choice. Nothing is fetched until the search button is pressed.
                Selected_Game_ID = gameModels.get(position).getLottery_Id();
                Selected_Game_Name = gameModels.get(position).getLottery_Name();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
        spinner.setSelection(0);

        Rec1 = findViewById(R.id.rec1);
        Rec1.setLayoutManager(new LinearLayoutManager(activity));
        play_history_num_adapter = new Play_History_Num_Adapter(Num_Title, activity);
        Rec1.setAdapter(play_history_num_adapter);

        Rec2 = findViewById(R.id.rec2);
        // Eleven columns fit ten numbers plus one sum cell per row of the Rec3 list built by
        // Set_Total. The heading grids use the same width so their cells line up.
        Rec2.setLayoutManager(new GridLayoutManager(activity, 11));
        play_history_num_adapter2 = new Play_History_Num_Adapter(Num_Title, activity);
        Rec2.setAdapter(play_history_num_adapter2);

        Rec3 = findViewById(R.id.rec3);
        Rec3.setLayoutManager(new GridLayoutManager(activity, 11));

        Rec4 = findViewById(R.id.rec4);
        Rec4.setLayoutManager(new LinearLayoutManager(activity));

        //////////////////////////////housing////////////////////
        Rec5 = findViewById(R.id.rec5);
        Rec5.setLayoutManager(new GridLayoutManager(activity, 11));
        play_history_num_adapter_h = new Play_History_Num_Adapter(Num_Title_Housing, activity);
        Rec5.setAdapter(play_history_num_adapter_h);


        Rec6 = findViewById(R.id.rec6);
        Rec6.setLayoutManager(new GridLayoutManager(activity, 11));

        /////////////////////ending/////////////////////
        Rec7 = findViewById(R.id.rec7);
        Rec7.setLayoutManager(new GridLayoutManager(activity, 11));
        play_history_num_adapter_e = new Play_History_Num_Adapter(Num_Title_Ending, activity);
        Rec7.setAdapter(play_history_num_adapter_e);


        Rec8 = findViewById(R.id.rec8);
        Rec8.setLayoutManager(new GridLayoutManager(activity, 11));

/////////calender
        final Calendar myCalendar = Calendar.getInstance();
        final TextView from_date = findViewById(R.id.from);


        // These two formats use the default locale, while the picker callback formats with
        // Locale.US.
        String todayAsString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String todayAsString2 = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        Selected_Date = todayAsString;
        from_date.setText(todayAsString2);

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // Only the stored date changes here. The grids keep the old date's data until the
                // search button is pressed.
                Selected_Date = dateFormat.format(myCalendar.getTime());
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                from_date.setText(dateFormat2.format(myCalendar.getTime()));
            }
        };


        findViewById(R.id.from).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                new DatePickerDialog(activity, R.style.MyDatePickerStyle, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any exception from the search is caught and dropped here, so a failure shows
                    // nothing to the user.
                    if (!from_date.getText().toString().trim().equals("")) {
                        Search_(Selected_Date);
                    } else {
                        Toast.makeText(getApplicationContext(), "Select Date", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {

                }
            }
        });


        loading.setVisibility(View.GONE);
        // These adapters are set on the still-empty lists. Search_ below replaces them straight
        // away.
        play_history_adapter = new Play_History_Adapter(playlist, activity);
        Rec3.setAdapter(play_history_adapter);

        play_history_show_adapter_h = new Play_History_Adapter(playlist_Housing, activity);
        Rec6.setAdapter(play_history_show_adapter_h);

        play_history_show_adapter_E = new Play_History_Adapter(playlist_Ending, activity);
        Rec8.setAdapter(play_history_show_adapter_E);

        // Loads today's plays for the first game as soon as the screen opens.
        Search_(Selected_Date);
    }

    /**
     * Resets every list, shows the zeroed grids at once, then asks the server for the bids of the
     * current user, Selected_Game_ID and the given date. The response handler adds the bids into
     * the slots and calls Set_Total. Set_Total is also called on failure and on any parse error,
     * so the summary views are always refreshed and the dialog is dismissed.
     */
    private void Search_(String date) {
        t_game_name.setText("TOTAL");
        Num_Title.clear();
        Num_Title_Ending.clear();
        Num_Title_Housing.clear();
        playlist.clear();
        playlist_Ending.clear();
        playlist_Housing.clear();

        for (int i = 0; i < 11; i++) {
            Num_Title.add("" + i);
        }

        // The house and ending slots are built like playlist below, with 11 numbers each from 0 to
        // 10.
        for (int i = 0; i < 11; i++) {
            Num_Title_Housing.add("" + i);
            // The fifth argument is the number and the sixth the value "0", so each slot starts at
            // zero and a bid's number can index its slot directly.
            playlist_Housing.add(new PlayModel("", "", "", "", "" + i, "0"));
        }
        for (int i = 0; i < 11; i++) {
            Num_Title_Ending.add("" + i);
            playlist_Ending.add(new PlayModel("", "", "", "", "" + i, "0"));
        }
        // Clearing and refilling matters because Set_Total rewrites playlist in place into 110
        // entries. Without this reset, a second search would index a list that holds sum rows.
        for (int i = 0; i < 100; i++) {
            playlist.add(new PlayModel("", "", "", "", "" + i, "0"));
        }
        // The grids are rebuilt here so the zeroed slots show while the request is running.
        play_history_adapter = new Play_History_Adapter(playlist, activity);
        Rec3.setAdapter(play_history_adapter);

        play_history_show_adapter_h = new Play_History_Adapter(playlist_Housing, activity);
        Rec6.setAdapter(play_history_show_adapter_h);

        play_history_show_adapter_E = new Play_History_Adapter(playlist_Ending, activity);
        Rec8.setAdapter(play_history_show_adapter_E);
        t_game_name.setText("TOTAL");

        // Dismissed on failure, on any error while handling the reply, or after the totals are
        // built.
        progressDialog.show();
        // This thread only builds the request and enqueues it. OkHttp runs the call and its
        // callbacks on its own threads, so every view update is posted back with runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    // Query parameters: a is the user ID, b the game ID and c the yyyy-MM-dd date,
                    // each inserted as it stands.
                    String url = mPrefs.getString("host", "") + "bidHistory.php?a=" + mPrefs.getString("userID", "") + "&b=" + Selected_Game_ID + "&c=" + date;


                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // On failure the grids keep their zero slots, and Set_Total still
                            // builds the zero row sums and summary figures.
                            Log.e("ERROR", String.valueOf(e.getMessage()));
                            progressDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Set_Total(playlist);
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            if (response.isSuccessful()) {
                                // The body is read on the callback thread before posting, because
                                // reading it does network I/O.
                                final String body = response.body().string();
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Log.e("eeeeeee", response.toString());
                                        try {
                                            // the server's reply ends with a trailing separator; close the array in its place
                                            String jsonResponse = body.substring(0, body.length() - 2) + "]";
                                            Log.e("eeeeeee", jsonResponse);

                                            Gson gson = new Gson();
                                            ArrayList<PlayModel> bids = gson.fromJson(jsonResponse, new TypeToken<List<PlayModel>>() {
                                            }.getType());
                                            // An empty reply only adds a toast. The grids below
                                            // are still rebuilt with their zero slots.
                                            if (bids.size() == 0) {
                                                Toast.makeText(activity, "No Play Yet", Toast.LENGTH_SHORT).show();
                                            }
                                            // Bids whose type is neither "jodi" nor "harup" with a
                                            // house or ending subtype are skipped.
                                            for (int i = 0; i < bids.size(); i++) {
                                                // A "jodi" bid's number, 0 to 99, indexes playlist
                                                // and its value is added to that slot. For example,
                                                // bids of 10 and 20 on "42" leave slot 42 at 30,
                                                // carrying the last bid's date, game name and type.
                                                if (bids.get(i).getType().equals("jodi")) {
                                                    PlayModel mer = playlist.get(Integer.parseInt(bids.get(i).getNumber()));
                                                    int val = Integer.parseInt(mer.getValue()) + Integer.parseInt(bids.get(i).getValue());
                                                    mer.setValue(val + "");
                                                    mer.setCreateDate(bids.get(i).getCreateDate());
                                                    mer.setGamename(bids.get(i).getGamename());
                                                    mer.setType(bids.get(i).getType());
                                                    playlist.set(Integer.parseInt(bids.get(i).getNumber()), mer);
                                                } else if (bids.get(i).getType().equals("harup") && bids.get(i).getSubtype().equals("house")) {
                                                    PlayModel mer = playlist_Housing.get(Integer.parseInt(bids.get(i).getNumber()));
                                                    int val = Integer.parseInt(mer.getValue()) + Integer.parseInt(bids.get(i).getValue());
                                                    mer.setValue(val + "");
                                                    mer.setCreateDate(bids.get(i).getCreateDate());
                                                    mer.setGamename(bids.get(i).getGamename());
                                                    mer.setType(bids.get(i).getType());
                                                    playlist_Housing.set(Integer.parseInt(bids.get(i).getNumber()), mer);
                                                } else if (bids.get(i).getType().equals("harup") && bids.get(i).getSubtype().equals("ending")) {
                                                    // For ending bids the first character of the number
                                                    // is dropped and the rest is the slot index. A
                                                    // two-character number whose second character is 7
                                                    // lands in slot 7.
                                                    PlayModel mer = playlist_Ending.get(Integer.parseInt(bids.get(i).getNumber().substring(1)));
                                                    int val = Integer.parseInt(mer.getValue()) + Integer.parseInt(bids.get(i).getValue());
                                                    mer.setValue(val + "");
                                                    mer.setCreateDate(bids.get(i).getCreateDate());
                                                    mer.setGamename(bids.get(i).getGamename());
                                                    mer.setType(bids.get(i).getType());
                                                    playlist_Ending.set(Integer.parseInt(bids.get(i).getNumber().substring(1)), mer);
                                                }
                                            }

                                            // Only the house and ending grids are rebuilt here.
                                            // Set_Total rebuilds Rec3 and Rec4.
                                            play_history_show_adapter_h = new Play_History_Adapter(playlist_Housing, activity);
                                            Rec6.setAdapter(play_history_show_adapter_h);
                                            play_history_show_adapter_E = new Play_History_Adapter(playlist_Ending, activity);
                                            Rec8.setAdapter(play_history_show_adapter_E);

                                            Set_Total(playlist);

                                            progressDialog.dismiss();

                                            Log.e("Response", jsonResponse);

                                        } catch (Exception e) {
                                            progressDialog.dismiss();
                                            Set_Total(playlist);

                                            Log.e("ERROR", "LINE " + e.getStackTrace()[0] + " : " + e.getMessage());
                                        }
                                    }
                                });
                            } else {
                                // A non-2xx reply is closed and handled like a network failure,
                                // with the status code in the message.
                                response.close();
                                onFailure(call, new IOException("HTTP " + response.code()));
                            }
                        }
                    });
                } catch (Throwable e) {
                    Log.e("ERROR", e.toString());
                    progressDialog.dismiss();
                }
            }
        }).start();
    }

    /**
     * Rewrites the given 100-slot list in place into ten rows, each made of ten numbers followed
     * by a sum entry numbered "213". It fills total_list with the ten sums and sets the three
     * summary figures. Example: if slot 3 holds 10 and slot 15 holds 4, row one ends with sum 10,
     * row two with 4, and t_single shows 14.
     */
    private void Set_Total(ArrayList<PlayModel> playlist) {
        Log.e("eeeeeeeeeeeeeeee", playlist.size() + "");
        ArrayList<PlayModel> list = new ArrayList<>();
        list.clear();
        total_list.clear();
        int t_sum = 0;
        int all_sum = 0;
        int h_sum = 0;
        for (int i = 0; i < playlist.size(); i++) {
            // every ten numbers, insert a row holding the sum of that group
            if (i != 0 && i % 10 == 0) {
                total_list.add(t_sum + "");
                Log.e("eeeeeeeeeeeeeeee", i + "");
                // The sum entry is added before slot i, so it closes the previous group of ten.
                // t_sum then restarts from slot i's value.
                list.add(new PlayModel("0", "0", "0", "0", "213", t_sum + ""));
                list.add(playlist.get(i));
                t_sum = 0 + Integer.parseInt(playlist.get(i).getValue());
            } else {
                list.add(playlist.get(i));
                t_sum = t_sum + Integer.parseInt(playlist.get(i).getValue());
            }

            // Only house and ending slots 0 to 9 are added, once each, so their slot 10 never
            // counts toward h_sum.
            if (i < 10) {
                h_sum = h_sum + Integer.parseInt(playlist_Housing.get(i).getValue());
            }
            if (i < 10) {
                h_sum = h_sum + Integer.parseInt(playlist_Ending.get(i).getValue());
            }
            // all_sum adds all 100 slots, regardless of the row grouping.
            all_sum = all_sum + Integer.parseInt(playlist.get(i).getValue());
        }
        Log.e("eeeeeeeeeeeeeeee", list.size() + "");
        // The loop never closes the last group, 90 to 99, so its sum is added here, bringing the
        // list to 110 entries.
        list.add(new PlayModel("0", "0", "0", "0", "213", t_sum + ""));


        // The caller's list is emptied and refilled. When called with the playlist field, that
        // field ends up holding the grid layout with its sum entries.
        playlist.clear();
        // Entry 0 is kept as is, and every later entry is kept unless its number is "0".
        playlist.add(list.get(0));
        for (int i = 1; i < list.size(); i++) {
            if (!list.get(i).getNumber().equals("0")) {
                playlist.add(list.get(i));
            }
        }
        total_list.add(t_sum + "");
        // Single-number total, house plus ending total, and their sum.
        t_single.setText("" + all_sum);
        t_he.setText("" + h_sum);
        tt.setText("" + (all_sum + h_sum));
        play_history_total_adapter = new Play_History_Num_Adapter(total_list, activity);
        Rec4.setAdapter(play_history_total_adapter);
        play_history_adapter = new Play_History_Adapter(playlist, activity);
        Rec3.setAdapter(play_history_adapter);

    }

    //go back
    void goback() {
        // Both the back arrow and the system back button come here: MainActivity opens with a fade
        // and this screen finishes.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        goback();
    }
}
