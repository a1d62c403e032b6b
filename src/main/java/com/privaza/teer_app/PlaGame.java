package com.privaza.teer_app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists today's games.
 */
public class PlaGame extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pla_game);
    }
}
