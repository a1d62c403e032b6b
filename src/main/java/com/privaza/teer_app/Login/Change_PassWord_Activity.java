package com.privaza.teer_app.Login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privaza.teer_app.R;

/**
 * Changes the user's password.
 */
public class Change_PassWord_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pw);
    }
}
