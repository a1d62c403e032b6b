/*
 * Lets an admin post and remove results for one draw at a time. The draws come from the
 * "gamesjson" preference and fill the spinner. Choosing one stores its id in Selected_Game_ID and
 * loads that draw's results through Set_Results. Add_Result and Delete_Result both go through
 * Status_Call, which expects a JSON object with a "status" field, re-enables the add button on
 * every outcome, and runs a follow-up on success: a reload after adding, or removal of the local
 * row after deleting. resultModels and the adapter change only inside runOnUiThread.
 */
package com.privaza.teer_app.Admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privaza.teer_app.Adapter.Add_Result_GameResultAdapter;
import com.privaza.teer_app.MainActivity;
import com.privaza.teer_app.Model.GameModel;
import com.privaza.teer_app.Model.ResultModel;
import com.privaza.teer_app.R;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Admin: picks one of today's draws (from the stored games list), posts its two-digit result, and
 * lists and deletes the results posted for that draw.
 */
public class Add_Result_Activity extends AppCompatActivity {
    Activity activity;
    SharedPreferences mPrefs;
    /**
     * Parallel to game_List_Name: spinner position i is gameModels.get(i), which is how a
     * selection is mapped back to its draw id.
     */
    ArrayList<GameModel> gameModels = new ArrayList<>();
    ArrayList<String> game_List_Name = new ArrayList<>();
    ArrayList<ResultModel> resultModels = new ArrayList<>();
    Add_Result_GameResultAdapter adapter;
    /**
     * Empty until the spinner reports a selection; with an empty games list it stays empty, and
     * the add button only asks the admin to select a draw.
     */
    String Selected_Game_ID = "";
    TextView loading;
    EditText tv_result;
    View btn_add_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_result);
        activity = this;
        mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        loading = findViewById(R.id.loading);
        tv_result = findViewById(R.id.tv_result);
        btn_add_result = findViewById(R.id.btn_add_result);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

        // A missing preference parses as "[]", which gives an empty spinner rather than an error.
        List<GameModel> games = new Gson().fromJson(mPrefs.getString("gamesjson", "[]"), new TypeToken<List<GameModel>>() {
        }.getType());
        gameModels.addAll(games);
        for (int i = 0; i < gameModels.size(); i++) {
            game_List_Name.add(gameModels.get(i).getLottery_Name());
        }
        Spinner spinner = findViewById(R.id.spinner);
        spinner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, game_List_Name));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection reloads the results for the chosen draw, including the first
                // selection the spinner reports after its adapter is set.
                Selected_Game_ID = gameModels.get(position).getLottery_Id();
                Set_Results();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        RecyclerView recyclerView = findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new Add_Result_GameResultAdapter(activity, resultModels);
        recyclerView.setAdapter(adapter);

        btn_add_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = tv_result.getText().toString().trim();
                if (Selected_Game_ID.equals("")) {
                    Toast.makeText(activity, "Select a draw", Toast.LENGTH_SHORT).show();
                } else if (!value.matches("[0-9]{2}")) {
                    Toast.makeText(activity, "Enter a two-digit result", Toast.LENGTH_SHORT).show();
                } else {
                    Add_Result(Selected_Game_ID, value);
                }
            }
        });
    }

    /** Posts the result; the server stores it and settles the draw's bids. */
    void Add_Result(String gameId, String value) {
        // Disabled until Status_Call hears back, so a second tap cannot post the same result
        // twice; each success, failure and exception path there turns it back on.
        btn_add_result.setEnabled(false);
        // The draw id, the two-digit value and the logged-in user's userID are sent as a, b and c.
        String url = mPrefs.getString("host", "") + "addResult.php?a=" + gameId + "&b=" + value + "&c=" + mPrefs.getString("userID", "");
        Status_Call(url, "Result Added", new Runnable() {
            @Override
            public void run() {
                // The field is cleared and the list reloaded, so the new result appears as the
                // server stored it.
                tv_result.setText("");
                Set_Results();
            }
        });
    }

    /** Asks first, then deletes the result on the server and drops it from the list. */
    public void Delete_Result(final ResultModel model, final int position) {
        new AlertDialog.Builder(activity)
                .setTitle("Delete")
                .setMessage("Are you sure you want to delete the result " + model.getValue() + " of " + model.getCreateDate())
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result's id and the admin's userID are sent as a and b.
                        String url = mPrefs.getString("host", "") + "deleteResult.php?a=" + model.getId() + "&b=" + mPrefs.getString("userID", "");
                        Status_Call(url, "Result Deleted", new Runnable() {
                            @Override
                            public void run() {
                                // The index is found from the model when the reply comes, since a
                                // reload in between may have shifted rows; -1 means the row is
                                // already gone.
                                int at = resultModels.indexOf(model);
                                if (at >= 0) {
                                    resultModels.remove(at);
                                    adapter.notifyItemRemoved(at);
                                }
                                Show_Empty();
                            }
                        });
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** Calls a url answering {"status":"true"} or an error text; shows the outcome and runs onDone on success. */
    void Status_Call(String url, final String done, final Runnable onDone) {
        try {
            // The outer try catches errors that occur before the call is queued, such as
            // Request.Builder rejecting a url with no scheme when "host" is unset.
            new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btn_add_result.setEnabled(true);
                            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read whatever the HTTP code; a reply that is not JSON or lacks
                    // "status" throws in the parse below and shows the generic toast.
                    final String body = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btn_add_result.setEnabled(true);
                            try {
                                // Any status other than "true" is treated as an error message and
                                // shown to the admin unchanged.
                                String status = new JSONObject(body).get("status").toString();
                                if (status.equals("true")) {
                                    Toast.makeText(activity, done, Toast.LENGTH_SHORT).show();
                                    onDone.run();
                                } else {
                                    Toast.makeText(activity, status, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            btn_add_result.setEnabled(true);
            Log.e("ERROR", e.toString());
        }
    }

    /** Loads the results posted for the chosen draw, newest first. */
    void Set_Results() {
        // Captured before the request so the reply can be checked against whichever draw is
        // selected when it arrives.
        final String gameId = Selected_Game_ID;
        try {
            String url = mPrefs.getString("host", "") + "resultList.php?a=" + gameId;
            new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("ERROR", e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        return;
                    }
                    String body = response.body().string();
                    final List<ResultModel> list;
                    try {
                        // Parsed on the network thread after dropping the last two characters and
                        // appending "]": a body of length 20 keeps characters 0 to 17. A body
                        // shorter than two characters or a malformed one is logged, and the list
                        // is left unchanged.
                        list = new Gson().fromJson(body.substring(0, body.length() - 2) + "]", new TypeToken<List<ResultModel>>() {
                        }.getType());
                    } catch (Exception e) {
                        Log.e("ERROR", e.toString());
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Drops stale replies: if the admin picks draw A and then draw B
                            // before A's results arrive, A's list is discarded instead of
                            // overwriting B's.
                            if (!gameId.equals(Selected_Game_ID)) {
                                return;
                            }
                            // Refilled in place, so the list the adapter was built with is the one
                            // that is updated.
                            resultModels.clear();
                            resultModels.addAll(list);
                            adapter.notifyDataSetChanged();
                            Show_Empty();
                        }
                    });
                }
            });
        } catch (Exception e) {
            Log.e("ERROR", e.toString());
        }
    }

    void Show_Empty() {
        // The text is set every time, but the label shows only when there are no results.
        loading.setText("No Results Yet");
        loading.setVisibility(resultModels.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void goback() {
        // Reopens MainActivity and finishes; the back button is routed here too.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        goback();
    }
}
