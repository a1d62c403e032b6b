package com.privaza.teer_app.Admin;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privaza.teer_app.Model.ResultModel;
import com.privaza.teer_app.R;

/**
 * Admin: posts and deletes results.
 */
public class Add_Result_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_result);
    }

    public void Delete_Result(ResultModel model, int position) {
    }
}
