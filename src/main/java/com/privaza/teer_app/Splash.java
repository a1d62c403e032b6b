package com.privaza.teer_app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privaza.teer_app.Login.Login_Activity;
import com.privaza.teer_app.Login.Login_Activity_MPIN;
import com.privaza.teer_app.Services.MyService;

/**
 * The launcher: points the app at its server, starts the background service, then opens the
 * MPIN screen for a signed-in user and the log-in screen for anyone else.
 */
public class Splash extends AppCompatActivity {

    static Context contextOfApplication;

    public static Context getContextOfApplication() {
        return contextOfApplication;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        contextOfApplication = getApplicationContext();

        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        mPrefs.edit().putString("host", Utils.BASE_URL).putString("host2", Utils.BASE_URL).apply();
        startService(new Intent(this, MyService.class));

        boolean logged = mPrefs.getString("Logged", "").equals("true");
        startActivity(new Intent(this, logged ? Login_Activity_MPIN.class : Login_Activity.class));
        finish();
    }
}
