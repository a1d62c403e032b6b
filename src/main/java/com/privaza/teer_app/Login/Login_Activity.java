package com.privaza.teer_app.Login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privaza.teer_app.R;

/**
 * Log-in with phone or username and password.
 */
public class Login_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }
}
