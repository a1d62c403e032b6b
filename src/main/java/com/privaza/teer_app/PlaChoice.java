/*
 * Reads the chosen draw from the shared "label" preferences and shows its name and display times.
 * It decides only once, at creation, whether the draw is open, by passing the raw startt and endt
 * to isOpen. Both play buttons hand that one flag to play, which either starts the jodi or harup
 * screen and closes this one, or only shows a toast. Toolbar back and the device back key both go
 * through goback to a fresh MainActivity.
 */
package com.privaza.teer_app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the chosen draw and opens its jodi or harup play.
 */
public class PlaChoice extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pla_choice);

        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbarplaychich);
        toolbar.setTitle("Play");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

        ((TextView) findViewById(R.id.t_game_name)).setText(Html.fromHtml(URLDecoder.decode(mPrefs.getString("gamename", ""))));
        ((TextView) findViewById(R.id.tv_time)).setText(Html.fromHtml("Open : <b>" + mPrefs.getString("PlayStartTime", "")
                + "</b> | Close : <b>" + mPrefs.getString("PlayEndTime", "") + "</b>"));

        // Computed once here and captured by both listeners, so a screen left open past endt still
        // lets play start until it is created again.
        final boolean open = isOpen(mPrefs.getString("startt", ""), mPrefs.getString("endt", ""));
        TextView playnow = findViewById(R.id.playnow);
        playnow.setText(open ? "PLAY NOW" : "CLOSED");
        playnow.setTextColor(open ? 0xFF4FBA6F : 0xFFFA0737);

        findViewById(R.id.play1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(open, Jodi_Play_Activity.class);
            }
        });
        findViewById(R.id.play2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(open, PlaHarup.class);
            }
        });
    }

    /** Whether now lies between the draw's startt and endt (HH:mm:ss; an endt before startt closes after midnight). */
    static boolean isOpen(String startt, String endt) {
        // Plain string comparison orders times correctly only because both sides are zero-padded
        // 24-hour HH:mm:ss, so startt and endt must be stored in exactly that form; for example
        // "09:05:00" sorts before "10:00:00".
        String now = new SimpleDateFormat("HH:mm:ss").format(new Date());
        if (startt.isEmpty() || endt.isEmpty()) {
            return false;
        }
        // Same-day window, start inclusive and end exclusive: with 10:00:00 to 16:00:00, now
        // 15:59:59 is open and 16:00:00 is closed. Equal start and end also land here and are
        // never open.
        if (startt.compareTo(endt) <= 0) {
            return now.compareTo(startt) >= 0 && now.compareTo(endt) < 0;
        }
        // Window across midnight: with 22:00:00 to 02:00:00, 23:30:00 passes the first test,
        // 01:00:00 passes the second, and 12:00:00 passes neither.
        return now.compareTo(startt) >= 0 || now.compareTo(endt) < 0;
    }

    void play(boolean open, Class<?> screen) {
        if (!open) {
            Toast.makeText(getApplicationContext(), "Playing closed today, please comeback tomorrow", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(getApplicationContext(), screen));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    void goback() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        goback();
    }
}
