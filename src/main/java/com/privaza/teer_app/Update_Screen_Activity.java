/*
 * Offers two ways to get a newer build of the app. The title comes from the stored "appname", or
 * the app-name resource if none is stored. One button opens the stored "appUrl" through an app
 * chooser, and the other opens the app's store page. Back, from the button or the system, only
 * finishes this screen.
 */
package com.privaza.teer_app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Update_Screen_Activity extends AppCompatActivity {
    //initilization
    SharedPreferences mPrefs;
    final int UPDATE_REQUEST = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_screen);

        mPrefs = getSharedPreferences("label", MODE_PRIVATE);

        ((TextView) findViewById(R.id.title)).setText(mPrefs.getString("appname", getString(R.string.app_name)));
        //hooks
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.update_from_chrome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) 	{

                Intent browserDownloadIntent = new Intent(Intent.ACTION_VIEW);
                // Without a stored appUrl, the literal "URL" is used as the address.
                browserDownloadIntent.setData(Uri.parse(mPrefs.getString("appUrl", "URL")));
                Intent chooser = Intent.createChooser(browserDownloadIntent, "Open with");
                // The chooser is started only when some activity can handle it, so nothing happens
                // when none can.
                if(chooser.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(chooser, UPDATE_REQUEST); //opening app
                }
            }
        });
        //opening up the app in the playstore
        findViewById(R.id.update_playstore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) 	{
                // Web page used when no app handles the market scheme.
                final String appPackageUrl = "https://play.google.com/store/apps/details?id=" + getPackageName() ;
                try {
                    // The market scheme opens the store app directly; ActivityNotFoundException
                    // means no app handles it, so the web page is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appPackageUrl)));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
