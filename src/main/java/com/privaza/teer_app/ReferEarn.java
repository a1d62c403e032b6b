package com.privaza.teer_app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Refer & Earn: the user's referral code.
 */
public class ReferEarn extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earn);
    }
}
