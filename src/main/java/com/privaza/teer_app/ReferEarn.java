/*
 * Shows the user's referral code from the shared preferences and wires four actions: copy it,
 * share an invitation through Share_App, open referralHistory on top of this screen, and go back.
 * Share_App builds its text from prefs regReferralOnOff, ownrefcode and appUrl, so those must be
 * saved before this screen opens. Back always starts a fresh MainActivity and closes this one.
 */
package com.privaza.teer_app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Refer & Earn: the user's referral code (pref ownrefcode), copied or shared as the side menu's
 * "Share" does, and the way to the referral history.
 */
public class ReferEarn extends AppCompatActivity {

    SharedPreferences mPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earn);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.teal_700));
            getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));
        }

        mPrefs = getSharedPreferences("label", MODE_PRIVATE);

        ((TextView) findViewById(R.id.mycode)).setText(mPrefs.getString("ownrefcode", "XX"));

        findViewById(R.id.back).setOnClickListener(v -> goback());

        findViewById(R.id.copy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies "Error" when no code is stored, while the label above shows "XX" in that
            // case.
            clipboard.setPrimaryClip(ClipData.newPlainText("label", mPrefs.getString("ownrefcode", "Error")));
            Toast.makeText(getApplicationContext(), "Referral Code Copied Succesfully", Toast.LENGTH_SHORT).show();
        });

        findViewById(R.id.invite).setOnClickListener(v -> Share_App());

        findViewById(R.id.myreferrals).setOnClickListener(v -> {
            // This screen is not finished here, so back from the history returns to it.
            startActivity(new Intent(getApplicationContext(), referralHistory.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
    }

    /** As MainActivity's "Share": copies the code and shares the invitation text. */
    private void Share_App() {
        // Only "0" turns the referral wording off; a missing pref defaults to "2", so any other
        // value, including none, puts the code in the text.
        String auto = mPrefs.getString("regReferralOnOff", "2");
        // The code is copied in both branches, though the toast announcing it appears only when
        // referral is on.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("label", mPrefs.getString("ownrefcode", "Error")));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        String sAux;
        if (auto.equals("0")) {
            sAux = "Now you can earn from HOME. 100% Safe and secure App, Install the app and earn more.";
        } else {
            Toast.makeText(getApplicationContext(), "Referral Code Copied Succesfully", Toast.LENGTH_SHORT).show();
            sAux = "Now you can earn from HOME. 100% Safe and secure App, Install the app, Register with applying my referral code | :" + mPrefs.getString("ownrefcode", "XX") + "  and earn more.";
        }
        // A value of "." leaves the link out, and a missing pref appends the literal "URL". The
        // link follows one newline when referral is off and a blank line when it is on.
        if (!mPrefs.getString("appUrl", "URL").equals(".")) {
            sAux += (auto.equals("0") ? "\n" : "\n\n") + "Download Link : " + mPrefs.getString("appUrl", "URL");
        }
        intent.putExtra(Intent.EXTRA_TEXT, sAux);
        // startActivity throws ActivityNotFoundException when nothing handles ACTION_SEND; the
        // empty catch leaves this screen as it is and still runs the transition below.
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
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
