package com.privaza.teer_app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The forgotten-password screen; nothing starts it (the MPIN screen shows its own dialog).
 */
public class ForgotPassword extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
    }
}
