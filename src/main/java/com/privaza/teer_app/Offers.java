/*
 * Shows a list of coin offers fetched from the server, takes a UPI payment for the chosen offer,
 * and then asks the server to credit coins to the user. onCreate starts two requests: Set_Setting
 * caches server switches in the "label" preferences, and a second request fetches the offers and
 * builds one row per offer. A row's buy button stores the offer's amounts in the coins and newcoin
 * fields and opens Show_Dialog, whose payment choices pass coins to makePayment for an
 * EasyUpiPayment transaction. On success, onTransactionSuccess credits the coins through
 * Call_Payment_Add. A second flow, payUsingUpi with onActivityResult and upiPaymentDataOperation,
 * goes through a plain UPI intent and credits through AddPoint.
 */
package com.privaza.teer_app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Registered as the PaymentStatusListener in makePayment, so EasyUpiPayment reports results to
 * onTransactionCompleted and onTransactionCancelled on this activity.
 */
public class Offers extends AppCompatActivity implements PaymentStatusListener {
    Toolbar offersTool;
    /**
     * Purchase amount (offervalue) of the last offer whose buy button was pressed; it is the
     * payment amount and the number of coins credited by both credit paths.
     */
    String coins = "";
    /**
     * Purchase amount plus reward for the chosen offer, kept as a decimal string; AddPoint shows
     * it in its success notification and then clears it.
     */
    String newcoin = "";
    private EasyUpiPayment easyUpiPayment;

    /**
     * Fetches companySpl.php from the cached host and copies selected keys into the "label"
     * preferences. Show_Dialog later reads the paytm, googlepay, amazon and bhim flags from there.
     */
    private void Set_Setting() {
        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        OkHttpClient client = new OkHttpClient();
        String url = mPrefs.getString("host", "") + "companySpl.php";
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ERROR", e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // An unsuccessful status only closes the response, so the earlier cached settings
                // stay as they were.
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String json = response.body().string();
                                // Swaps the body's last two characters for a closing brace before
                                // parsing. A body shorter than two characters throws here, and the
                                // outer catch logs it.
                                json = json.substring(0, json.length() - 2) + "}";
                                Log.e("JSON", json);

                                JSONObject js = new JSONObject(new JSONTokener(json));

                                // Each key has its own try, so a missing key (JSONObject.get
                                // throws) skips only that setting and the rest are still stored.
                                try {
                                    mEditor.putString("LoginPageContactUsOffOn", js.get("LoginPageContactUsOffOn").toString()).apply();
                                } catch (Throwable ex) {
                                    Log.e("ERROR", ex.toString());
                                }

                                try {
                                    mEditor.putString("payment_button", js.get("payment_button").toString()).apply();
                                } catch (Throwable ex) {
                                    Log.e("ERROR", ex.toString());
                                }

                                try {
                                    mEditor.putString("regReferralOnOff", js.get("regReferralOnOff").toString()).apply();
                                } catch (Throwable ex) {
                                    Log.e("ERROR", ex.toString());
                                }

                                try {
                                    mEditor.putString("registrationForgotpass", js.get("registrationForgotpass").toString()).apply();
                                } catch (Throwable ex) {
                                    Log.e("ERROR", ex.toString());
                                }

                                try {
                                    mEditor.putString("regd_skip_link", js.get("regd_skip_link").toString()).apply();
                                } catch (Throwable ex) {
                                    Log.e("ERROR", ex.toString());
                                }

                                try {
                                    mEditor.putString("payment_method", js.get("payment_method").toString()).apply();
                                } catch (Throwable ex) {
                                    Log.e("ERROR", ex.toString());
                                }
                                try {
                                    mEditor.putString("paytm", js.get("paytm").toString()).apply();
                                } catch (Throwable ex) {
                                    Log.e("ERROR", ex.toString());
                                }
                                try {
                                    mEditor.putString("googlepay", js.get("googlepay").toString()).apply();
                                } catch (Throwable ex) {
                                    Log.e("ERROR", ex.toString());
                                }
                                try {
                                    mEditor.putString("amazon", js.get("amazon").toString()).apply();
                                } catch (Throwable ex) {
                                    Log.e("ERROR", ex.toString());
                                }
                                try {
                                    mEditor.putString("bhim", js.get("bhim").toString()).apply();
                                } catch (Throwable ex) {
                                    Log.e("ERROR", ex.toString());
                                }


                            } catch (Throwable t) {
                                Log.e("ERROR", t.toString());
                            }
                        }
                    });
                } else {
                    response.close();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);

        // Runs in the background and does not wait for the offers request, so on first launch
        // Show_Dialog may read the payment flags before they are stored; missing flags default to
        // "1" (shown).
        Set_Setting();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.teal_700));
            getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));
        }

        SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        mPrefs.edit();

        ((TextView)findViewById(R.id.tv_balance)).setText(mPrefs.getString("Balance", "0"));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback();
            }
        });

        ((TextView)findViewById(R.id.cnt1)).setText(Html.fromHtml("<b>Offer Name"));
        ((TextView)findViewById(R.id.cnt2)).setText(Html.fromHtml("<b>Purchase Amount"));
        ((TextView)findViewById(R.id.cnt3)).setText(Html.fromHtml("<b>Reward Amount"));

        TextView loading = findViewById(R.id.loading);

        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        String[] months = {"January", "Febraury", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        Handler handler = new Handler();
        offersTool = findViewById(R.id.offersTool);
        setSupportActionBar(offersTool);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // With permitAll, StrictMode does not flag the body reads done inside the runOnUiThread
        // callbacks below.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The thread only enqueues an asynchronous OkHttp call and then ends; the response arrives
        // on an OkHttp thread and is posted to the UI thread.
        Thread myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();

                String url = mPrefs.getString("host", "") + "offer.php";
                client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("ERROR", e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {

                        if (response.isSuccessful()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        // Set before parsing, so if parsing fails the loading
                                        // label reads "No Offers Found" instead of a loading
                                        // message.
                                        loading.setText("No Offers Found");

                                        String responseStr = response.body().string();

                                        Log.e("GAMES", responseStr);

                                        // Swaps the last two characters for "]" before parsing the
                                        // body as a JSON array, as the settings request does with
                                        // "}".
                                        responseStr = responseStr.substring(0, responseStr.length() - 2) + "]";
                                        JsonParser parser = new JsonParser();
                                        JsonArray Jarray = parser.parse(responseStr).getAsJsonArray();
                                        // Stored in the count field; the two loops below use it to
                                        // index the three parallel lists.
                                        count = Jarray.size();

                                        for (int i = 0; i < count; i++) {
                                            JsonObject object = Jarray.get(i).getAsJsonObject();

                                            // toString of a JSON string keeps its quotes, and the
                                            // substring drops the first and last character, so
                                            // "50" in quotes becomes 50. An unquoted number would
                                            // lose its first and last digits instead.
                                            obj1.add(object.get("offername").toString().substring(1, object.get("offername").toString().length() - 1));
                                            obj2.add(object.get("offeramt").toString().substring(1, object.get("offeramt").toString().length() - 1));
                                            obj3.add(object.get("offervalue").toString().substring(1, object.get("offervalue").toString().length() - 1));


                                        }
                                        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        LinearLayout lv = findViewById(R.id.ntcontainer);
                                        View[] myView;

                                        if(count==0){
                                            loading.setText("No Offers Found");
                                        }

                                        // With zero offers no row is added and the loading label
                                        // stays visible with its "No Offers Found" text; the first
                                        // row added hides it.
                                        myView = new View[count];
                                        for (int i = 0; i < count; i++) {
                                            myView[i] = inflater.inflate(R.layout.offer_row, null);

                                            final TextView cnt1 = myView[i].findViewById(R.id.cnt1);
                                            final TextView cnt2 = myView[i].findViewById(R.id.cnt2);
                                            final TextView cnt3 = myView[i].findViewById(R.id.cnt3);
                                            final Button buy = myView[i].findViewById(R.id.buy);
                                            // Reward as a percentage of the purchase: offeramt 50
                                            // and offervalue 200 give 50/200*100 = 25.0, shown as
                                            // "+25%". A non-integer string throws and the outer
                                            // catch stops adding rows. A zero purchase gives
                                            // Infinity or NaN (float division, no exception).
                                            float val = (((float) Integer.parseInt(obj2.get(i))) / ((float) Integer.parseInt(obj3.get(i)))) * 100;

                                            buy.setText("ADD @ "+obj3.get(i));
                                            cnt1.setText(Html.fromHtml(obj1.get(i)));
                                            // Shows the purchase followed by the highlighted
                                            // reward, e.g. "200 + 50 coins".
                                            cnt2.setText(Html.fromHtml(obj3.get(i)+" + " +"<b><font color=#FF6347>"+obj2.get(i)+"</font></b>&nbsp;coins"));
                                            cnt3.setText(Html.fromHtml(obj2.get(i)+" <b><font color=#FF6347>"+"+" + fix(val) + "%"));

                                            lv.addView(myView[i]);
                                            loading.setVisibility(View.GONE);

                                            // Copies the loop index into a final local so each
                                            // click handler keeps its own row's index.
                                            final int finalI = i;
                                            myView[i].findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                    try {
                                                        coins = obj3.get(finalI);
                                                        // For offeramt 50 and offervalue 200, coins becomes
                                                        // "200" and newcoin becomes "250".
                                                        newcoin = ""+(Integer.parseInt(obj2.get(finalI)) + Integer.parseInt(obj3.get(finalI)));
                                                        Show_Dialog();
                                                    } catch (Exception e) {
                                                        Log.e("ERROR", e.toString());
                                                    }

                                                }
                                            });


                                        }

                                    } catch (Throwable t) {
                                        Log.e("ERROR", t.toString());
                                    }
                                }
                            });
                        } else {
                            response.close();
                        }
                    }
                });

            }
        });
        myThread.start();

    }

    /**
     * Bottom sheet with one entry per payment app. Each entry pays the current coins amount and
     * then closes the sheet.
     */
    private void Show_Dialog() {
        final SharedPreferences mPrefs = getSharedPreferences("label", 0);

        final View view = getLayoutInflater().inflate(R.layout.interview_panel_dialog, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(Offers.this, R.style.BottomSheetDialogStyle);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Only the exact string "0" hides an entry; a missing flag defaults to "1", so the entry
        // stays visible.
        if (mPrefs.getString("paytm", "1").equals("0"))
            view.findViewById(R.id.ll_paytm).setVisibility(View.GONE);

        if (mPrefs.getString("googlepay", "1").equals("0"))
            view.findViewById(R.id.ll_gp).setVisibility(View.GONE);

        if (mPrefs.getString("amazon", "1").equals("0"))
            view.findViewById(R.id.ll_amazon).setVisibility(View.GONE);

        if (mPrefs.getString("bhim", "1").equals("0"))
            view.findViewById(R.id.ll_bhim).setVisibility(View.GONE);

        view.findViewById(R.id.ll_paytm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount is also sent as the note, and the same current-millisecond string is
                // used as both transaction id and reference id.
                makePayment(coins, mPrefs.getString("upiID",""), mPrefs.getString("appname", getString(R.string.app_name)), ""+coins, "" + System.currentTimeMillis(), PaymentApp.PAYTM);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.ll_gp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makePayment(coins, mPrefs.getString("upiID",""), mPrefs.getString("appname", getString(R.string.app_name)), ""+coins, "" + System.currentTimeMillis(), PaymentApp.GOOGLE_PAY);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.ll_amazon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makePayment(coins, mPrefs.getString("upiID",""), mPrefs.getString("appname", getString(R.string.app_name)), ""+coins, "" + System.currentTimeMillis(), PaymentApp.AMAZON_PAY);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.ll_bhim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makePayment(coins, mPrefs.getString("upiID",""), mPrefs.getString("appname", getString(R.string.app_name)), ""+coins, "" + System.currentTimeMillis(), PaymentApp.BHIM_UPI);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds an EasyUpiPayment for the chosen app and starts it with this activity as listener.
     * Errors thrown by build or startPayment are shown as a toast and logged.
     */
    private void makePayment(String payingAmount, String stringVpa, String stringName, String stringNote, String bookingId, PaymentApp paymentApp) {

        try {
            String upiGateway = stringVpa.split("@")[0];
        } catch (Exception e) {
        }

        Toast.makeText(getApplicationContext(), "Connecting...", Toast.LENGTH_SHORT).show();

        // Parsed as a float and turned back into text, so coins "200" is sent as "200.0".
        float amount = Float.parseFloat(payingAmount);
        EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(this)
                .with(paymentApp)
                .setPayeeVpa_2(stringVpa)
                .setPayeeName_2(stringName)
                .setTransactionId_2(bookingId)
                .setTransactionRefId_2(bookingId)
                .setPayeeMerchantCode_2("5045")
                .setDescription_2(stringNote)
                .setAmount_2(amount + "");
        try {
            easyUpiPayment = builder.build();

            easyUpiPayment.setPaymentStatusListener(this);
            easyUpiPayment.startPayment();

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage() + "", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            Log.e("eee", e.toString() + "");
        }
    }

    /**
     * JSON form of the last TransactionDetails, set in onTransactionCompleted and sent URL-encoded
     * as parameter d by Call_Payment_Add.
     */
    String Ress = "";

    @Override
    public void onTransactionCompleted(TransactionDetails transactionDetails) {
        Log.d("TransactionDetails", transactionDetails.toString());
        Gson gson = new Gson();
        String jsonString = gson.toJson(transactionDetails);
        Toast.makeText(this, "TransactionCompleted", Toast.LENGTH_SHORT).show();
        // Saved before the switch so Call_Payment_Add, reached only through SUCCESS, sends the
        // details of this transaction.
        Ress = jsonString.toString();
        // Only SUCCESS credits coins; FAILURE and SUBMITTED only show a toast, and any other
        // status does nothing beyond the earlier toast.
        switch (transactionDetails.getTransactionStatus()) {
            case SUCCESS:
                onTransactionSuccess();
                break;
            case FAILURE:
                onTransactionFailed();
                break;
            case SUBMITTED:
                onTransactionSubmitted();
                break;
        }
    }

    @Override
    public void onTransactionCancelled() {
        Toast.makeText(this, "Payment Aborted", Toast.LENGTH_SHORT).show();
    }

    private void onTransactionSuccess() {
        Toast.makeText(this, "Payment Received, Updating Balance...", Toast.LENGTH_LONG).show();

        // Credits the purchase amount held in coins, not the purchase-plus-reward value in
        // newcoin.
        Call_Payment_Add(Integer.parseInt(coins));
    }

    /**
     * Sends a credit request to addPoints.php with Volley. When the server answers with status
     * true, it notifies the user and returns to MainActivity; other answers keep the user on this
     * screen with a toast.
     */
    private void Call_Payment_Add(int Points) {


        String A = "" + Points;
        SharedPreferences mPrefs = getSharedPreferences("label", 0);
        // a is userID (default "0"), b is the points, c is Phone (default "00"), d is the
        // URL-encoded transaction JSON; only d goes through Uri.encode.
        String url = mPrefs.getString("host", "") + "addPoints.php?a=" + mPrefs.getString("userID", "0") + "&b=" + A + "&c=" + mPrefs.getString("Phone", "00") + "&d=" + Uri.encode(Ress);

        StringRequest MyStringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Log.e("JSON", response);

                        try {

                            JSONObject jobject = new JSONObject(new JSONTokener(response));
                            Log.e("JSON_resss", jobject.toString());

                            // Compared as text, so both a boolean true and the string "true" count
                            // as success; a missing status key throws and leads to the generic
                            // error toast.
                            if (jobject.get("status").toString().equals("true")) {

                                Toast.makeText(getApplicationContext(), "Success, Amount Added Successfully", Toast.LENGTH_SHORT).show();

                                Notify("Coins Added Succesfully", Points + " coins deposited succesfully to your wallet.");

                                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(i);
                                finish();
                                // Called after finish so the fade animations apply to the switch
                                // to MainActivity.
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                            } else {
                                // Shows the server's status value itself when it is not "true".
                                Toast.makeText(getApplicationContext(), jobject.get("status").toString(), Toast.LENGTH_SHORT).show();
                            }


                        } catch (Throwable t) {

                            Toast.makeText(getApplicationContext(), "Something went wrong, Please Contact Admin if amount deducted.", Toast.LENGTH_LONG).show();

                        }

                    }
                });

                Log.e("deleteBid_res", response.toString());
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(getApplicationContext(), "Error, Something went wrong, Please Contact Admin if amount deducted.", Toast.LENGTH_LONG).show();

                    }
                });
                Log.e("onErrorResponse", error.toString());
            }
        });
        // Creates a new Volley request queue for each credit request.
        RequestQueue MyRequestQueue = Volley.newRequestQueue(this);
        MyRequestQueue.add(MyStringRequest);

    }

    private void onTransactionSubmitted() {
        Toast.makeText(this, "Payment Pending", Toast.LENGTH_SHORT).show();
    }

    private void onTransactionFailed() {
        Toast.makeText(this, "Payment Failed", Toast.LENGTH_LONG).show();
    }


    /**
     * Pays through a plain UPI intent instead of EasyUpiPayment. The result comes back in
     * onActivityResult with request code 0.
     */
    void payUsingUpi(String amount, String upiId, String name, String note) {
        
        // hh is the 12-hour clock, so 03:04:05 and 15:04:05 both give "030405". The reference tr
        // is that value, a "0", then the 8-digit yyyyMMdd date.
        String str = new SimpleDateFormat("hhmmss").format(new Date().getTime());
        String sdate = new SimpleDateFormat("yyyyMMdd").format(new Date().getTime());

        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", upiId)
                .appendQueryParameter("pn", name)
                .appendQueryParameter("tn", note)
                .appendQueryParameter("am", amount)
                .appendQueryParameter("mc", "5045")
                .appendQueryParameter("tr", str + "0" + sdate)
                .appendQueryParameter("cu", "INR")
                .build();
        
        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);

        // will always show a dialog to user to choose an app
        Intent chooser = Intent.createChooser(upiPayIntent, "pay with");

        // check if intent resolves
        if (null != chooser.resolveActivity(getPackageManager())) {
            startActivityForResult(chooser, 0);
        } else {
            Toast.makeText(Offers.this, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            ArrayList<String> dataList;
            // Result code 11 is handled like RESULT_OK. Any other code, or missing data, sends the
            // marker "nothing", which has no "=" and so ends as an aborted payment.
            if ((RESULT_OK == resultCode) || (resultCode == 11)) {
                if (data != null) {
                    String trxt = data.getStringExtra("response");
                    Log.d("UPI", "onActivityResult: " + trxt);
                    dataList = new ArrayList<>();
                    dataList.add(trxt);
                    upiPaymentDataOperation(dataList);
                } else {
                    Log.d("UPI", "onActivityResult: " + "Return data is null");
                    dataList = new ArrayList<>();
                    dataList.add("nothing");
                    upiPaymentDataOperation(dataList);
                }
            } else {
                Log.d("UPI", "onActivityResult: " + "Return data is null");
                dataList = new ArrayList<>();
                dataList.add("nothing");
                upiPaymentDataOperation(dataList);
            }
        }
    }

    /**
     * Parses the UPI response as "&"-separated key=value pairs, matching keys without regard to
     * case. For example, "txnId=X&Status=SUCCESS&ApprovalRefNo=Y" gives status "success" and
     * approvalRefNo "Y". Without a connection it only shows "No Connection".
     */
    private void upiPaymentDataOperation(ArrayList<String> data) {
        if (isConnectionAvailable(Offers.this)) {
            String str = data.get(0);
            Log.d("UPIPAY", "upiPaymentDataOperation: "+str);
            String paymentCancel = "";
            // A null response becomes "discard", which, like "nothing", has no "=" and ends as an
            // abort.
            if(str == null) str = "discard";
            String status = "";
            String approvalRefNo = "";
            String response[] = str.split("&");
            for (int i = 0; i < response.length; i++) {
                String equalStr[] = response[i].split("=");
                // A piece with no value marks the payment as aborted, but a "success" status found
                // in another piece still wins in the check below.
                if(equalStr.length >= 2) {
                    if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                        status = equalStr[1].toLowerCase();
                    }
                    else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                        approvalRefNo = equalStr[1];
                    }
                }
                else {
                    paymentCancel = "Payment Aborted";
                }
            }

            // The status was lowercased while parsing, so "SUCCESS" and "Success" both match.
            if (status.equals("success")) {
                Toast.makeText(getApplicationContext(), "Payment Received, Updating Balance...", Toast.LENGTH_LONG).show();



                // Credits through AddPoint on a new thread; parseInt throws if coins is empty or
                // not an integer.
                Thread myThread = new Thread(new Offers.AddPoint(Integer.parseInt(coins)));
                myThread.start();

                Log.d("UPI", "responseStr: "+approvalRefNo);
            }
            else if("Payment cancelled by user.".equals(paymentCancel)) {
                Toast.makeText(Offers.this, "Payment Aborted", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(Offers.this, "Payment Aborted", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(Offers.this, "No Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when an active network exists and reports connected, connected-or-connecting and
     * available; false when there is no ConnectivityManager.
     */
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected()
                    && netInfo.isConnectedOrConnecting()
                    && netInfo.isAvailable();
        }
        return false;
    }


    public void Notify(final String title, final String msg) {


        try {

            // Glide loads the logo asynchronously as a 100x100 bitmap, and the notification is
            // posted only once that load finishes.
            Glide.with(getApplicationContext()).asBitmap().load(R.drawable.logo).fitCenter().into(new SimpleTarget<Bitmap>(100, 100) {
                @Override
                public void onResourceReady(Bitmap icon, Transition<? super Bitmap> transition) {

                    NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    // Notification channels exist only from API 26; creating "channel-01" again
                    // with the same id is allowed, so this runs on every call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
                        mNotificationManager.createNotificationChannel(notificationChannel);
                    }

                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel-01").setSmallIcon(R.drawable.logo).setLargeIcon(icon).setContentTitle(title).setAutoCancel(true).setSound(defaultSoundUri).setContentText(msg);

                    // Uses the fixed id 1, so each new notification replaces the previous one.
                    mNotificationManager.notify(1, mBuilder.build());

                }
            });

        } catch (Exception e) {
            Log.e("ERROR", e.getMessage());
        }

    }

    int count;

    /**
     * Credits coins through OkHttp after the intent-based UPI flow. Unlike Call_Payment_Add, it
     * sends no transaction details.
     */
    public class AddPoint implements Runnable {

        public AddPoint(int amount) {
            this.amount = amount;
        }

        @Override
        public void run() {


            // Moves at once to the UI thread; the OkHttp call is enqueued from there and its
            // callbacks run on OkHttp threads.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    SharedPreferences mPrefs = getSharedPreferences("label", 0);

                    OkHttpClient client = new OkHttpClient();

                    // b is the activity's current coins value at the time of the request.
                    String url = mPrefs.getString("host", "") + "addPoints.php?a=" + mPrefs.getString("userID", "0") + "&b=" + coins + "&c=" + mPrefs.getString("Phone", "00");
                    client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("ERROR", e.getMessage());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Error, Something went wrong, Please Contact Admin if amount deducted.", Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            if (response.isSuccessful()) {
                                // The body is read on the OkHttp callback thread before posting,
                                // because string() does I/O and can consume the body only once.
                                final String resString = response.body().string();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("JSON", resString);

                                        try {

                                            JSONObject jobject = new JSONObject(new JSONTokener(resString));
                                            Log.e("JSON", jobject.toString());

                                            if (jobject.get("status").toString().equals("true")) {

                                                Toast.makeText(getApplicationContext(), "Success, Amount Added Successfully", Toast.LENGTH_SHORT).show();

                                                // Shows newcoin, purchase plus reward, even though b
                                                // sent the purchase amount only.
                                                Notify("Coins Added Succesfully", newcoin + " coins deposited succesfully to your wallet.");

                                                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                                                startActivity(i);
                                                finish();
                                                // Cleared after the notification has used it, so a
                                                // later credit cannot show a stale total.
                                                newcoin = "";
                                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                                            } else {
                                                Toast.makeText(getApplicationContext(), jobject.get("status").toString(), Toast.LENGTH_SHORT).show();
                                            }


                                        } catch (Throwable t) {

                                            Toast.makeText(getApplicationContext(), "Something went wrong, Please Contact Admin if amount deducted.", Toast.LENGTH_LONG).show();

                                        }

                                    }
                                });

                            } else {
                                response.close();
                                // A non-2xx answer goes through onFailure, so the user sees the
                                // same error toast as for a network failure.
                                onFailure(call, new IOException("HTTP " + response.code()));
                            }
                        }
                    });

                }
            });
        }

        private final int amount;

    }

    /**
     * Cuts the float's text at the first dot to get the whole part; the appended "." makes sure a
     * dot exists. For example, 25.0 gives "25.0.", whose dot at index 2 gives "25", and Infinity
     * gives "Infinity".
     */
    String fix(float val) {
        String text = val + ".";
        int dot = text.indexOf(".");
        return text.substring(0, dot);
    }

    /**
     * Opens MainActivity and finishes this activity instead of returning to whatever screen was
     * below it.
     */
    void goback() {
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * Back is routed to goback, so it always lands on MainActivity.
     */
    @Override
    public void onBackPressed() {
        goback();
    }

    /**
     * Parallel lists filled in server order: obj1 holds offername, obj2 offeramt and obj3
     * offervalue, and index i in each belongs to the same offer row.
     */
    ArrayList<String> obj1 = new ArrayList<>();
    ArrayList<String> obj2 = new ArrayList<>();
    ArrayList<String> obj3 = new ArrayList<>();

}
