/*
 * Fetches today's games from the host pref plus PlaGame.php on OkHttp's background thread. On the
 * UI thread it trims the body into a JSON array, parses it with Gson, and folds each consecutive
 * pair of draws into one GameResultModel row for GameListAdapter. A failed call only logs and a
 * non-success status does nothing, so in both cases the loading text stays. Any trimming, parsing
 * or building error is caught and logged the same way.
 */
package com.privaza.teer_app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privaza.teer_app.Adapter.GameListAdapter;
import com.privaza.teer_app.Model.GameResultModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lists today's games (PlaGame.php), two draws a row; an open draw opens PlaChoice.
 */
public class PlaGame extends AppCompatActivity {
    Activity activity;
    RecyclerView recyclerView;
    TextView loading;
    /**
     * Holds the rows built from the one request made per onCreate; it is only appended to, on the
     * UI thread, and never cleared.
     */
    ArrayList<GameResultModel> game_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pla_game);
        activity = this;
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        recyclerView = findViewById(R.id.RecyclerView);
        loading = findViewById(R.id.loading);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(mPrefs.getString("host", "") + "PlaGame.php")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ERROR", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String res = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The trim keeps all but the body's last two characters, so a body
                            // shorter than two characters makes substring throw
                            // StringIndexOutOfBoundsException, which the catch below logs.
                            try {
                                // drop the trailing separator and close the JSON array
                                String res1 = res.substring(0, res.length() - 2) + "]";
                                ArrayList<GameResultModel> list = new Gson().fromJson(res1, new TypeToken<List<GameResultModel>>() {
                                }.getType());
                                // the two draws of a game come one after the other: one row each pair
                                for (int i = 1; i < list.size(); i = i + 2) {
                                    // i steps over odd indices and pairs i-1 with i: five draws
                                    // give rows (0,1) and (2,3) and the fifth is left out; zero or
                                    // one draw gives no row at all.
                                    GameResultModel model = list.get(i - 1);
                                    GameResultModel model2 = list.get(i);
                                    game_list.add(new GameResultModel(model.getResult(), model.getTime(), model.getLottery_Id(), model.getLottery_Name(), model.getBettingTimeF(), model.getBettingTimeT(), model.getResultTime(), model.getActive(), model.getStartt(), model.getEndt(), model2.getResult(), model2.getTime(), model2.getLottery_Id(), model2.getLottery_Name(), model2.getBettingTimeF(), model2.getBettingTimeT(), model2.getResultTime(), model2.getActive(), model2.getStartt(), model2.getEndt()));
                                }
                                // An empty result keeps the loading view visible but changes its
                                // text, and the empty adapter is still set below.
                                if (game_list.size() > 0) {
                                    loading.setVisibility(View.GONE);
                                } else {
                                    loading.setText("No Games Today");
                                }
                                recyclerView.setAdapter(new GameListAdapter(activity, game_list));
                            } catch (Exception e) {
                                // Logs only the first stack frame with the message; the loading
                                // view then keeps whatever text it had.
                                Log.e("ERROR", "LINE " + e.getStackTrace()[0] + " : " + e.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }
}
