/*
 * Shows the user's profile, bank and payment-app details from the "label" preferences and posts
 * the edited values to updateBank.php on the stored host. Both submit buttons call submitdetails.
 * It copies every field into the instance strings and the preferences, then starts the thread
 * built in onCreate. That thread's runnable builds the form and enqueues the call from the UI
 * thread. A status of "true" returns to MainActivity; any other status is shown as a toast. A
 * handler refreshes the clock label every 600 ms until onDestroy removes it.
 */
package com.privaza.teer_app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

public class MyProfile extends AppCompatActivity {
    /**
     * col0–col3 show name, username, phone and password. The EditTexts col4–col8 hold account
     * number, holder, bank name, IFSC and UPI, followed by three payment-app numbers.
     */
    TextView col0,col1,col2,col3,tv_date,tv_name;
    EditText col4,col5,col6,col7,col8,tv_paytm,tv_googlePay,tv_phonePay;
    Toolbar profiletool;
    /**
     * Built once in onCreate and reused by every submit; see submitdetails for how repeat presses
     * are handled.
     */
    Thread submitThread;
    Handler handler = new Handler();
    /**
     * submitdetails assigns these before the request runnable reads them. If they are still null,
     * FormBody.Builder.add would throw.
     */
    String name,username,phone,password, accno,accholder, bankname,ifsc,upi,paytm_no,googlePay_no,phonePay_no;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor( R.color.teal_700 ) );
            getWindow().setStatusBarColor(getResources().getColor( R.color.teal_700));
        }
        findViewById( R.id.back ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        } );
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        mPrefs.edit();
        ((TextView)findViewById( R.id.tv_balance )).setText(mPrefs.getString("Balance","0"));
        col0 = findViewById(R.id.col0);
        col1 = findViewById(R.id.col1);
        col2 = findViewById(R.id.col2);
        col3 = findViewById(R.id.col3);
        // Stored values are run through Html.fromHtml, so any markup characters in them are
        // rendered rather than shown literally.
        col0.setText(Html.fromHtml( mPrefs.getString("Name","") ));
        col1.setText(Html.fromHtml( mPrefs.getString("Username","") ));
        col2.setText(Html.fromHtml( mPrefs.getString("Phone","") ));
        col3.setText(Html.fromHtml( mPrefs.getString("password","") ));
        col4 = findViewById(R.id.col4);
        col5 = findViewById(R.id.col5);
        col6 = findViewById(R.id.col6);
        col7 = findViewById(R.id.col7);
        col8 = findViewById(R.id.col8);
        col4.setText(Html.fromHtml( mPrefs.getString("accno","") ));
        col5.setText(Html.fromHtml( mPrefs.getString("accholder","") ));
        col6.setText(Html.fromHtml( mPrefs.getString("bankname","") ));
        col7.setText(Html.fromHtml( mPrefs.getString("ifsc","") ));
        col8.setText(Html.fromHtml( mPrefs.getString("upi","") ));
        tv_date = findViewById(R.id.tv_date);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable reposts itself before formatting, so the clock keeps ticking every
                // 600 ms. The label stays blank until the first tick.
                handler.postDelayed(this, 600);
                SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat time = new SimpleDateFormat("hh:mm:ss a");

                String datetime = date.format(new Date());
                String timenow = time.format(new Date());
                tv_date.setText(Html.fromHtml(datetime+"<br>"+timenow));
            }
        },600);
        tv_name = findViewById(R.id.tv_name);
        // "Dummy Name" appears on each line whose preference key is missing.
        tv_name.setText(Html.fromHtml( mPrefs.getString("Username","Dummy Name")+"<br>"+mPrefs.getString("Phone","Dummy Name")));
        tv_paytm = findViewById(R.id.col_pytm);
        tv_paytm.setText(Html.fromHtml( mPrefs.getString("paytm_no","") ));

        tv_googlePay = findViewById(R.id.col_google_pay);
        tv_googlePay.setText(Html.fromHtml( mPrefs.getString("googlePay_no","") ));

        tv_phonePay = findViewById(R.id.col_PhonePe);
        tv_phonePay.setText(Html.fromHtml( mPrefs.getString("phonePay_no","") ));

        profiletool = findViewById(R.id.profiletool);
        setSupportActionBar(profiletool);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The thread only posts to the UI thread. enqueue then sends the request on OkHttp's own
        // threads, so the main thread never waits on the network.
        submitThread = new Thread(new Runnable() {
            public void run() {
                    MyProfile.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OkHttpClient client = new OkHttpClient();
                            // sent as a form body (which encodes each value), so the password stays out of the URL
                            String URL = mPrefs.getString("host","")+"updateBank.php";
                            // Key map: a is the user id, ab name, bb username, b phone, h
                            // password, c account number, d holder, e bank name, f IFSC, g UPI,
                            // and p, i, j the three payment-app numbers.
                            FormBody form = new FormBody.Builder().add("a",mPrefs.getString("userID",""))
                                    .add("ab",name)
                                    .add("bb",username)
                                    .add("b",phone)
                                    .add("h",password)
                                    .add("c",accno)
                                    .add("d",accholder)
                                    .add("e",bankname)
                                    .add("f",ifsc)
                                    .add("g",upi)
                                    .add("p",paytm_no)
                                    .add("i",googlePay_no)
                                    .add("j",phonePay_no).build();
                            Request request = new Request.Builder().url(URL).post(form).build();
                            client.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e){
                                    Log.e("ERROR",String.valueOf(e.getMessage()));
                                    MyProfile.this.runOnUiThread(new Runnable(){
                                        @Override
                                        public void run() {
                                            Toast.makeText(MyProfile.this.getApplicationContext(), "Some error occurred, please try again", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // A non-success reply is closed without any toast, so the user
                                    // sees only the earlier "Updating..." message.
                                    if(response.isSuccessful()){
                                        final String resString = response.body().string();
                                        MyProfile.this.runOnUiThread(new Runnable(){
                                            @Override
                                            public void run() {
                                                Log.e("JSON",resString);
                                                try{
                                                    JSONObject Jobject = new JSONObject(new JSONTokener(resString));
                                                    // Comparing through toString() accepts both a JSON
                                                    // boolean true and the string "true". A missing
                                                    // status key throws JSONException, which the catch
                                                    // below logs.
                                                    if (Jobject.get("status").toString().equals("true")){
                                                        goback();
                                                        // The toast uses the application context, so it
                                                        // still shows after goback() has finished this
                                                        // activity.
                                                        Toast.makeText(MyProfile.this.getApplicationContext(), "Details Confirmed Succesfully", Toast.LENGTH_SHORT).show();
                                                    }else{
                                                        Toast.makeText(MyProfile.this.getApplicationContext(), Jobject.get("status").toString(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }catch(Throwable t){
                                                    Log.e("ERROR",t.toString());
                                                }
                                            }
                                        });
                                    }else{
                                        response.close();
                                    }
                                }
                            });
                        }
                    });
            }
        });
        findViewById(R.id.submit1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons send the complete set of fields, whichever section was edited.
                Toast.makeText(MyProfile.this.getApplicationContext(), "Updating Profile Details...",Toast.LENGTH_SHORT).show();
                submitdetails();
            }
        });
        findViewById(R.id.submit2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MyProfile.this.getApplicationContext(), "Updating Bank Details...",Toast.LENGTH_SHORT).show();
                submitdetails();
            }
        });
    }
    /**
     * Local preferences are updated before the request, so they keep the new values even if the
     * server rejects them. One editor gathers every put, and each apply() writes what has been put
     * so far.
     */
    void submitdetails(){
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        name = col0.getText().toString();
        mEditor.putString("Name",name).apply();
        username = col1.getText().toString();
        mEditor.putString("Username",username).apply();
        phone = col2.getText().toString();
        mEditor.putString("Phone",phone).apply();
        password = col3.getText().toString();
        mEditor.putString("password",password).apply();
        accno = col4.getText().toString();
        mEditor.putString("accno",accno).apply();
        accholder = col5.getText().toString();
        mEditor.putString("accholder",accholder).apply();
        bankname = col6.getText().toString();
        mEditor.putString("bankname",bankname).apply();
        ifsc = col7.getText().toString();
        mEditor.putString("ifsc",ifsc).apply();
        upi = col8.getText().toString();
        mEditor.putString("upi",upi).apply();
        paytm_no = tv_paytm.getText().toString();
        mEditor.putString("paytm_no",paytm_no).apply();
        googlePay_no = tv_googlePay.getText().toString();
        mEditor.putString("googlePay_no",googlePay_no).apply();
        phonePay_no = tv_phonePay.getText().toString();
        mEditor.putString("phonePay_no",phonePay_no).apply();
        try {
            // A Thread can be started only once, so a second press throws
            // IllegalThreadStateException. The catch then calls run() directly on this thread,
            // which posts the same request runnable, so repeat submits still send.
            submitThread.start();
        }catch (Exception e){
            submitThread.run();
            Log.e("ERROR",submitThread.toString());
        }
    }
    void goback(){
        Intent i = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        finish();
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Clears the self-reposting clock runnable, which would otherwise keep running and
        // updating tv_date after destruction.
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onBackPressed(){
        goback();
    }
}
