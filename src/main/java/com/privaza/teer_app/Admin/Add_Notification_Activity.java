package com.privaza.teer_app.Admin;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privaza.teer_app.Model.NotificationModel;
import com.privaza.teer_app.R;

/**
 * Admin: sends and deletes notifications.
 */
public class Add_Notification_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notification);
    }

    public void Delete_Notification(NotificationModel model, int position) {
    }
}
