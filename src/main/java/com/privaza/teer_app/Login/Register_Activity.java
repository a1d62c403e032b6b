/*
 * Shows the registration layout with the support action bar hidden; nothing else is set up on this
 * screen.
 */
package com.privaza.teer_app.Login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privaza.teer_app.R;

public class Register_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        getSupportActionBar().hide();

    }



}
