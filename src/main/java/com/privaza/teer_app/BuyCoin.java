/*
 * Lets a user buy coins with a UPI payment app and then credits them through the server's
 * addPoints.php endpoint. On creation the activity shows the cached balance and applies the cached
 * "payment_button" value to choose between the online pay controls and the offline request button,
 * then refreshes that and other settings from companySpl.php and fetches optional promo text from
 * addcointext.php. Pressing pay checks the entered amount, opens a bottom sheet of payment apps
 * and starts EasyUpiPayment. A success reported through the listener credits coins via Volley; a
 * result arriving in onActivityResult is parsed and credited through the OkHttp-based AddPoint.
 * Both crediting paths read the shared fields coins and Ress, so those must be set before either
 * runs.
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
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

public class BuyCoin extends AppCompatActivity implements PaymentStatusListener {
    /**
     * Kept so the payment started in makePayment stays referenced while this activity waits for
     * its listener callbacks.
     */
    private EasyUpiPayment easyUpiPayment;
    /**
     * onActivityResult acts only on this request code; any other code falls through the switch
     * without effect.
     */
    final int UPI_PAYMENT = 0;
    Toolbar toolbar;
    /**
     * coins holds the amount text from the last pay click and is read later by the dialog,
     * makePayment and both crediting paths. Ress holds the raw payment response text, sent to the
     * server as the "d" query parameter.
     */
    String coins, Ress = "";

    /**
     * Downloads company settings and copies selected keys into the "label" preferences, then
     * reapplies the pay-button layout from the fresh "payment_button" value. The call runs
     * asynchronously, so onCreate first draws the screen from cached values and this method later
     * corrects it.
     */
    private void Set_Setting() {
        final SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mPrefs.edit();
        OkHttpClient client = new OkHttpClient();
        // The base host comes from preferences; if "host" is missing the URL is just
        // "companySpl.php", which OkHttp rejects when building the request, and the exception
        // reaches onCreate's catch.
        String url = mPrefs.getString("host", "") + "companySpl.php";
        Request request = new Request.Builder()
                .url(url)
                .build();
        final Call settingsCall = client.newCall(request);
        settingsCall.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                Log.e("ERROR", e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read on OkHttp's callback thread, since string() does blocking
                    // I/O; only the parsed result is handed to the UI thread.
                    final String resString = response.body().string();
                    BuyCoin.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // replace the last two characters with a closing brace
                                String ress = resString.substring(0, resString.length() - 2) + "}";
                                Log.e("JSON", ress);
                                JSONTokener tokener = new JSONTokener(ress);
                                JSONObject finalResult = new JSONObject(tokener);
                                // Each key has its own try so a key absent from the JSON only
                                // skips that key; the keys before and after it are still stored.
                                try {
                                    // apply() writes asynchronously, but the in-memory preferences
                                    // update at once, so the getString for "payment_button" below
                                    // already sees the new value.
                                    mEditor.putString("LoginPageContactUsOffOn", finalResult.get("LoginPageContactUsOffOn").toString()).apply();
                                } catch (Throwable ex) {
                                    Log.e("ERROR", ex.toString());
                                }
                                try {
                                    mEditor.putString("payment_button", finalResult.get("payment_button").toString()).apply();
                                } catch (Throwable ex) {
                                    Log.e("ERROR", ex.toString());
                                }
                                try {
                                    mEditor.putString("regReferralOnOff", finalResult.get("regReferralOnOff").toString()).apply();
                                } catch (Throwable ex) {
                                    Log.e("ERROR", ex.toString());
                                }
                                try {
                                    mEditor.putString("registrationForgotpass", finalResult.get("registrationForgotpass").toString()).apply();
                                } catch (Throwable ex) {
                                    Log.e("ERROR", ex.toString());
                                }
                                try {
                                    mEditor.putString("regd_skip_link", finalResult.get("regd_skip_link").toString()).apply();
                                } catch (Throwable ex) {
                                    Log.e("ERROR", ex.toString());
                                }

                                try {
                                    // "payment_method" is only stored here; nothing in this class
                                    // reads it back.
                                    mEditor.putString("payment_method", finalResult.get("payment_method").toString()).apply();
                                } catch (Throwable ex) {
                                    Log.e("ERROR", ex.toString());
                                }

                                try {
                                    // The four app flags paytm, googlepay, amazon and bhim are
                                    // read by Show_Dialog, where the value "0" hides that app's
                                    // row.
                                    mEditor.putString("paytm", finalResult.get("paytm").toString()).apply();
                                } catch (Throwable ex) {
                                    Log.e("ERROR", ex.toString());
                                }
                                try {
                                    mEditor.putString("googlepay", finalResult.get("googlepay").toString()).apply();
                                } catch (Throwable ex) {
                                    Log.e("ERROR", ex.toString());
                                }
                                try {
                                    mEditor.putString("amazon", finalResult.get("amazon").toString()).apply();
                                } catch (Throwable ex) {
                                    Log.e("ERROR", ex.toString());
                                }
                                try {
                                    mEditor.putString("bhim", finalResult.get("bhim").toString()).apply();
                                } catch (Throwable ex) {
                                    Log.e("ERROR", ex.toString());
                                }
                                EditText amt = findViewById(R.id.amt);
                                // Same three-way layout as in onCreate: "0" means offline only,
                                // "1" means online only, and any other value shows both the
                                // request button and the pay controls. A missing key is treated as
                                // "0".
                                String pymt = mPrefs.getString("payment_button", "0");
                                // For "0" the l1 and buy views are hidden and only req is shown;
                                // amt and pay are not touched here.
                                if (pymt.equals("0")) {
                                    findViewById(R.id.l1).setVisibility(View.GONE);
                                    findViewById(R.id.buy).setVisibility(View.GONE);
                                    findViewById(R.id.req).setVisibility(View.VISIBLE);
                                } else if (pymt.equals("1")) {
                                    findViewById(R.id.req).setVisibility(View.GONE);
                                    amt.setVisibility(View.VISIBLE);
                                    findViewById(R.id.pay).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.req).setVisibility(View.VISIBLE);
                                    amt.setVisibility(View.VISIBLE);
                                    findViewById(R.id.pay).setVisibility(View.VISIBLE);
                                }
                            } catch (final Throwable ex) {
                                Log.e("ERROR", ex.toString());
                            }
                        }

                    });
                } else {
                    // Non-successful responses are closed so the connection is released; nothing
                    // on screen changes and the cached settings stay in force.
                    response.close();
                }
            }
        });


    }

    /**
     * Builds the screen from cached preferences, wires every click handler, starts the settings
     * refresh and the promo-text fetch, and sets up the toolbar. All setup except the toolbar is
     * inside one try, so an exception part-way skips every later listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_coin);
        try {
            // Status and navigation bar colours can only be set from Lollipop on; older devices
            // keep their default colours.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.teal_700));
                getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));
            }
            final SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
            mPrefs.edit();
            TextView tv = findViewById(R.id.tv_balance);
            // "Balance" is shown as stored, defaulting to "0" here and "0.00" in the label below
            // when the key is missing.
            tv.setText(mPrefs.getString("Balance", "0"));

            TextView cntnt = findViewById(R.id.cntnt);
            // The offline instructions are stored as HTML in preferences and rendered with
            // Html.fromHtml; a missing key shows an empty text.
            cntnt.setText(Html.fromHtml(mPrefs.getString("addpointoffline", "")));

            TextView trouble = findViewById(R.id.trouble);
            trouble.setText(Html.fromHtml("Any Problem ?<br> <b><font color=#FA0737>Contact Us"));
            TextView balance = findViewById(R.id.balance);
            String bal = "Available Coin :  <b><font color=#FF6347>" + mPrefs.getString("Balance", "0.00");
            balance.setText(Html.fromHtml(bal));
            TextView offers = findViewById(R.id.offers);
            offers.setText(Html.fromHtml("Get Extra Coins"));
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goback();
                }
            });

            final EditText amt = findViewById(R.id.amt);
            final TextView pay = findViewById(R.id.pay);
            pay.setText(Html.fromHtml("<b>PAY NOW"));
            final TextView withdraw_text2 = findViewById(R.id.widraw_text2);
            // Applies the cached layout now; Set_Setting below fetches a fresh value and applies
            // the same rules again once its response arrives.
            String pymt = mPrefs.getString("payment_button", "0");
            if (pymt.equals("0")) {
                findViewById(R.id.l1).setVisibility(View.GONE);
                findViewById(R.id.buy).setVisibility(View.GONE);
                findViewById(R.id.req).setVisibility(View.VISIBLE);
            } else if (pymt.equals("1")) {
                findViewById(R.id.req).setVisibility(View.GONE);
                amt.setVisibility(View.VISIBLE);
                findViewById(R.id.pay).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.req).setVisibility(View.VISIBLE);
                amt.setVisibility(View.VISIBLE);
                findViewById(R.id.pay).setVisibility(View.VISIBLE);
            }
            // Called after the initial layout so the network result always overrides the cached
            // one rather than the other way round.
            Set_Setting();
            amt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        pay.setText(Html.fromHtml("<b>PAY " + editable + " COINS"));
                    } catch (Exception ex) {

                    }
                }
            });
            findViewById(R.id.trouble).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences mPrefs = BuyCoin.this.getSharedPreferences("label", MODE_PRIVATE);
                    // Builds a wa.me link from the prefix "91" and the "comp_whatsapp" preference
                    // with a fixed message; a missing key gives the number "910".
                    String url = "https://wa.me/91" + mPrefs.getString("comp_whatsapp", "0") + "?text=Hi, I am Having Trouble in ADD Coins.";
                    Intent bfd = new Intent(Intent.ACTION_VIEW);
                    bfd.setData(Uri.parse(url));
                    startActivity(bfd);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            findViewById(R.id.req).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The req button always opens BuyOffline, whichever payment_button mode is
                    // active.
                    Intent bfd = new Intent(getApplicationContext(), BuyOffline.class);
                    startActivity(bfd);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            findViewById(R.id.offers).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent bfd = new Intent(getApplicationContext(), Offers.class);
                    startActivity(bfd);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            // Validates the amount before offering payment apps. The text is stored in coins
            // before any check, so coins holds even rejected input until the next click.
            findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        coins = amt.getText().toString();
                        if (coins.equals("")) {
                            amt.setError("Enter Coin");
                            amt.requestFocus();
                            return;
                        }
                        // Both sides are parsed as integers, so input such as "12.5" or a value
                        // beyond int range throws, is logged by the catch below, and no dialog
                        // opens. With the default minimum of 100, entering 50 sets the field error
                        // and returns.
                        if (Integer.parseInt(coins) < Integer.parseInt(mPrefs.getString("minAddAmount", "100"))) {
                            amt.setError("Minimum Add Coins : " + mPrefs.getString("minAddAmount", "100"));
                            amt.requestFocus();
                            return;
                        }
                        Show_Dialog();
                    } catch (Exception ex) {
                        Log.e("ERROR", ex.toString());
                    }
                }
            });

            // The promo text starts hidden and is shown only if addcointext.php returns non-empty
            // "content".
            withdraw_text2.setVisibility(View.GONE);
            // The thread only builds and enqueues the call; enqueue itself runs the request on
            // OkHttp's own threads, so the view changes below are posted back with runOnUiThread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OkHttpClient client = new OkHttpClient();
                        String url = mPrefs.getString("host", "") + "addcointext.php";
                        Request request = new Request.Builder()
                                .url(url)
                                .build();
                        final Call contentCall = client.newCall(request);
                        contentCall.enqueue(new Callback() {
                            @Override
                            public void onFailure(final Call call, IOException e) {
                                Log.e("ERROR", e.getMessage());
                            }

                            @Override
                            public void onResponse(Call call, final Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    final String ress = response.body().string();
                                    BuyCoin.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {

                                                Log.e("JSON", ress);
                                                JSONTokener tokener = new JSONTokener(ress);
                                                JSONObject finalResult = new JSONObject(tokener);
                                                try {
                                                    // Shows the LL4 container and the HTML content, then
                                                    // applies "font" as the text size in scaled pixels.
                                                    if (!finalResult.get("content").toString().equals("") && finalResult.get("content").toString() != null) {
                                                        findViewById(R.id.LL4).setVisibility(View.VISIBLE);
                                                        withdraw_text2.setText(Html.fromHtml(finalResult.get("content").toString()));
                                                        withdraw_text2.setVisibility(View.VISIBLE);
                                                        String font = finalResult.get("font").toString();
                                                        // LL4 is made visible before "font" is parsed, so a
                                                        // missing or non-numeric font hides only the text
                                                        // through the catch below while the container stays
                                                        // visible.
                                                        withdraw_text2.setTextSize(Float.parseFloat(font));
                                                    } else
                                                        withdraw_text2.setVisibility(View.GONE);
                                                } catch (Throwable ex) {
                                                    withdraw_text2.setVisibility(View.GONE);
                                                    Log.e("ERROR", ex.toString());
                                                }
                                            } catch (final Exception ex) {
                                                // Logs only the first stack frame and the message;
                                                // the JSON parse of ress is the main thing that can
                                                // throw here.
                                                Log.e("ERROR", "LINE " + ex.getStackTrace()[0] + " : " + ex.getMessage());
                                            }
                                        }

                                    });
                                } else {
                                    response.close();
                                }
                            }
                        });
                    } catch (final Throwable ex) {
                        Log.e("ERROR", ex.toString());
                    }
                }

            });
            thread.start();
        } catch (final Exception ex) {
            Log.e("ERROR", ex.toString());
        }
        // Runs outside the try above, so the toolbar is set up even when earlier setup failed.
        toolbar=findViewById(R.id.toool);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Turns a returned payment result into a one-element list and always calls
     * upiPaymentDataOperation. RESULT_OK or 11 with data passes the "response" extra; otherwise
     * the string "nothing" is passed, which that method treats as aborted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case UPI_PAYMENT:
                if ((RESULT_OK == resultCode) || (resultCode == 11)) {
                    if (intent != null) {
                        // getStringExtra returns null if there is no "response" extra;
                        // upiPaymentDataOperation then substitutes "discard".
                        String trxt = intent.getStringExtra("response");
                        Log.d("UPI", "onActivityResult: " + trxt);
                        ArrayList<String> dataList = new ArrayList<>();
                        dataList.add(trxt);
                        upiPaymentDataOperation(dataList);
                    } else {
                        Log.d("UPI", "onActivityResult: " + "Return data is null");
                        ArrayList<String> dataList = new ArrayList<>();
                        dataList.add("nothing");
                        upiPaymentDataOperation(dataList);
                    }
                } else {
                    //when user simply back without payment
                    Log.d("UPI", "onActivityResult: " + "Return data is null");
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add("nothing");
                    upiPaymentDataOperation(dataList);
                }
                break;
        }
    }

    /**
     * Parses a UPI response string of "&"-separated key=value pairs and credits coins only when
     * Status is success. For example "txnId=1&Status=SUCCESS&ApprovalRefNo=99" yields status
     * "success" and approval "99"; "nothing" has no "=", so it is marked aborted. Without a
     * network connection nothing is parsed and only a toast is shown.
     */
    private void upiPaymentDataOperation(ArrayList<String> data) {
        if (isConnectionAvailable(this)) {
            String str = data.get(0);
            String status = "";
            Toast.makeText(this, "" + data.toString(), Toast.LENGTH_SHORT).show();
            // Ress takes the whole list's text, brackets included, with every "&" turned into a
            // space, e.g. "[a=1&Status=SUCCESS]" becomes "[a=1 Status=SUCCESS]". This runs before
            // the null check below, so a null entry gives "[null]".
            Ress = data.toString();
            Ress = Ress.replace(("&"), (" "));
            Log.d("UPIPAY", "upiPaymentDataOperation: " + str);
            String paymentCancel = "";
            if (str == null) {
                str = "discard";
            }
            String response[] = str.split("&");
            String approval;
            approval = "";
            // Keys are compared without regard to case, while Status values are lowercased, so
            // "SUCCESS" and "Success" both match. If several pairs set the same key, the last one
            // wins.
            for (int i = 0; i < response.length; i++) {
                String equalStr[] = response[i].split("=");
                if (equalStr.length >= 2) {
                    if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                        status = equalStr[1].toLowerCase();
                    } else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase())
                            || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                        approval = equalStr[1];
                    }
                } else {
                    paymentCancel = "Payment Aborted";
                }
            }

            if (status.equals("success")) {
                Toast.makeText(getApplicationContext(), "Payment Received, Updating Balance...", Toast.LENGTH_LONG).show();
                // Crediting runs through AddPoint on a new thread. Integer.parseInt(coins) throws
                // here if coins is no longer an integer string, for example after an earlier
                // success cleared it to "".
                new Thread(new AddPoint(Integer.parseInt(coins))).start();
                Log.d("UPI", "responseStr: " + approval);
            } else if ("Payment Aborted".equals(paymentCancel)) {
                Toast.makeText(this, "Payment Aborted", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "No Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when a ConnectivityManager exists and its active network reports
     * connected, connected-or-connecting and available all at once; any other case, including no
     * active network, returns false.
     */
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()
                    && netInfo.isConnectedOrConnecting()
                    && netInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a bottom sheet with one row per payment app. Rows whose preference is "0" are hidden,
     * and a missing preference defaults to "1", so a row stays visible until Set_Setting stores
     * "0" for it.
     */
    private void Show_Dialog() {
        final SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        final View dialogView = getLayoutInflater().inflate(R.layout.interview_panel_dialog, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(BuyCoin.this, R.style.BottomSheetDialogStyle);
        dialog.setContentView(dialogView);
        // The transparent window background lets the sheet layout's own shape show instead of the
        // default dialog background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        if (mPrefs.getString("paytm", "1").equals("0")) {
            dialogView.findViewById(R.id.ll_paytm).setVisibility(View.GONE);
        }
        if (mPrefs.getString("googlepay", "1").equals("0")) {
            dialogView.findViewById(R.id.ll_gp).setVisibility(View.GONE);
        }
        if (mPrefs.getString("amazon", "1").equals("0")) {
            dialogView.findViewById(R.id.ll_amazon).setVisibility(View.GONE);
        }
        if (mPrefs.getString("bhim", "1").equals("0")) {
            dialogView.findViewById(R.id.ll_bhim).setVisibility(View.GONE);
        }
        dialogView.findViewById(R.id.ll_paytm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every row passes the same values and differs only in PaymentApp. The coin text
                // is both amount and description, and one millisecond timestamp serves as both
                // transaction id and reference id, so each click gets a new id.
                makePayment(coins, mPrefs.getString("upiID", ""),
                        mPrefs.getString("appname", getString(R.string.app_name)), "" + coins,
                        "" + System.currentTimeMillis(), PaymentApp.PAYTM);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.ll_gp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makePayment(coins, mPrefs.getString("upiID", ""),
                        mPrefs.getString("appname", getString(R.string.app_name)),
                        "" + coins, "" + System.currentTimeMillis(), PaymentApp.GOOGLE_PAY);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.ll_amazon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makePayment(coins, mPrefs.getString("upiID", ""),
                        mPrefs.getString("appname", getString(R.string.app_name)), "" + coins,
                        "" + System.currentTimeMillis(), PaymentApp.AMAZON_PAY);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.ll_bhim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makePayment(coins, mPrefs.getString("upiID", ""),
                        mPrefs.getString("appname", getString(R.string.app_name)), "" + coins, "" + System.currentTimeMillis(), PaymentApp.BHIM_UPI);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Starts a UPI payment in the chosen app and registers this activity for the result callbacks.
     * The amount is the coin string parsed as a float, so "150" is sent as "150.0"; a non-numeric
     * coins value throws NumberFormatException from this method.
     */
    private void makePayment(String coins, String s, String app_name, String s1,
                             String currentTimeMillis, PaymentApp paymentApp) {
        try {
            String upi = s.split("@")[0];
        } catch (Exception ex) {
        }
        Toast.makeText(getApplicationContext(), "Connecting...", Toast.LENGTH_SHORT).show();
        // Parsed outside the try below, so a parse failure is not caught here and propagates to
        // the click handler that called this method.
        float a = Float.parseFloat(coins);

        EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(BuyCoin.this)
                .with(paymentApp)
                .setPayeeVpa_2(s)
                .setPayeeName_2(app_name)
                .setTransactionId_2(currentTimeMillis)
                .setTransactionRefId_2(currentTimeMillis)
                .setPayeeMerchantCode_2("5045")
                .setDescription_2(s1)
                .setAmount_2("" + a);
        try {
            // Building or starting can throw, for example when the chosen app is not installed;
            // the message is shown as a toast and nothing else changes.
            easyUpiPayment = builder.build();
            // On below line we are setting a listener for our payment method.
            easyUpiPayment.setPaymentStatusListener(BuyCoin.this);
            // On below line we are calling a start payment method to open a payment window.
            easyUpiPayment.startPayment();
        } catch (Exception exception) {
            Toast.makeText(BuyCoin.this, "" + exception.getMessage(), Toast.LENGTH_SHORT).show();
            exception.printStackTrace();
            Log.e("eee", "" + exception.toString());
        }

    }

    /**
     * Receives the result from EasyUpiPayment, stores its Gson JSON in Ress for the server
     * request, and dispatches on the status. Statuses other than SUCCESS, FAILURE and SUBMITTED
     * cause no action beyond the toast.
     */
    @Override
    public void onTransactionCompleted(TransactionDetails transactionDetails) {
        Log.d("TransactionDetails", transactionDetails.toString());
        Gson gson = new Gson();
        String jsonObject = gson.toJson(transactionDetails);
        Toast.makeText(BuyCoin.this, "TransactionCompleted", Toast.LENGTH_SHORT).show();
        // Ress must be set before onTransactionSuccess runs, because Call_Payment_Add puts it in
        // the URL.
        Ress = jsonObject.toString();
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
        Toast.makeText(BuyCoin.this, "Payment Aborted", Toast.LENGTH_SHORT).show();
    }

    /**
     * Credits the amount from coins through the Volley path; coins still holds the value entered
     * before the dialog opened.
     */
    private void onTransactionSuccess() {
        Toast.makeText(BuyCoin.this, "Payment Received, Updating Balance...", Toast.LENGTH_LONG).show();

        Call_Payment_Add(Integer.parseInt(coins));
    }

    /**
     * Sends userID as a, the amount as b, Phone as c and the stored payment response as d to
     * addPoints.php with a GET request. A JSON reply whose "status" is "true" counts as success;
     * any other status value is shown as a toast.
     */
    private void Call_Payment_Add(final int parseInt) {
        String a = "" + parseInt;
        final SharedPreferences mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        String url = mPrefs.getString("host", "") + "addPoints.php?a=" + mPrefs.getString("userID", "0") + "&b=" + a + "&c=" + mPrefs.getString("Phone", "00") + "&d=" + Ress;
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // Volley already delivers responses on the main thread, so runOnUiThread
                        // runs this block immediately, before the log line that follows it.
                        BuyCoin.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("JSON", response);
                                try {
                                    JSONTokener tokener = new JSONTokener(response);
                                    JSONObject finalResult = new JSONObject(tokener);

                                    Log.e("JSON_resss", finalResult.toString());
                                    // On success the activity notifies, opens MainActivity and
                                    // finishes. Unlike AddPoint, this path leaves coins unchanged.
                                    if (finalResult.get("status").toString().equals("true")) {
                                        Toast.makeText(getApplicationContext(), "Success, Amount Added Successfully", Toast.LENGTH_SHORT).show();
                                        Notify("Coins Added Succesfully", parseInt + " coins deposited succesfully to your wallet.");
                                        Intent bfd = new Intent(getApplicationContext(), MainActivity.class);
                                        startActivity(bfd);
                                        finish();
                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "" + finalResult.get("status").toString(), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Throwable ex) {
                                    Toast.makeText(getApplicationContext(), "Something went wrong, Please Contact Admin if amount deducted.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        Log.e("deleteBid_res", response.toString());
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BuyCoin.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Error, Something went wrong, Please Contact Admin if amount deducted.", Toast.LENGTH_LONG).show();
                    }
                });
                Log.e("onErrorResponse", error.toString());
            }
        });

        // A new request queue is created for each credit request.
        Volley.newRequestQueue(BuyCoin.this).add(stringRequest);
    }

    private void onTransactionSubmitted() {
        Toast.makeText(BuyCoin.this, "Payment Pending", Toast.LENGTH_SHORT).show();
    }

    private void onTransactionFailed() {
        Toast.makeText(BuyCoin.this, "Payment Failed", Toast.LENGTH_LONG).show();
    }


    /**
     * Credits coins after an activity-result payment. The URL uses the outer coins field; the
     * amount captured in the constructor only appears in the notification text.
     */
    public class AddPoint implements Runnable {
        private final int amount;

        public AddPoint(int iter) {
            amount = iter;
        }

        @Override
        public void run() {
            // Although started on a new thread, the work is posted straight back to the UI thread;
            // that is allowed because enqueue does not block and the network call runs on OkHttp's
            // threads.
            BuyCoin.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final SharedPreferences mPrefs = BuyCoin.this.getSharedPreferences("label", MODE_PRIVATE);

                    OkHttpClient client = new OkHttpClient();
                    String url = mPrefs.getString("host", "") + "addPoints.php?a=" + mPrefs.getString("userID", "0") + "&b=" + coins + "&c=" + mPrefs.getString("Phone", "00") + "&d=" + Ress;
                    Request request = new Request.Builder()
                            .url(url)
                            .build();

                    final Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(final Call call, final IOException e) {
                            Log.e("ERROR", e.getMessage());
                            BuyCoin.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            if (response.isSuccessful()) {
                                final String resString = response.body().string();
                                BuyCoin.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The raw server reply is shown as a toast before parsing,
                                        // so users see it even when it parses as a success.
                                        Toast.makeText(BuyCoin.this, "" + resString, Toast.LENGTH_SHORT).show();
                                        Log.e("JSON", resString);
                                        try {
                                            JSONTokener tokener = new JSONTokener(resString);
                                            JSONObject finalResult = new JSONObject(tokener);

                                            Log.e("JSON_resss", finalResult.toString());
                                            // Only the exact string "true" counts as success.
                                            // Afterwards coins is cleared to "", so a later
                                            // parseInt on it would throw until the user enters a
                                            // new amount.
                                            if (finalResult.get("status").toString().equals("true")) {
                                                Toast.makeText(getApplicationContext(), "Success, Amount Added Successfully", Toast.LENGTH_SHORT).show();
                                                Notify("Coins Added Succesfully", amount + " coins deposited succesfully to your wallet.");
                                                Intent bfd = new Intent(getApplicationContext(), MainActivity.class);
                                                startActivity(bfd);
                                                finish();
                                                coins = "";
                                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                            } else {
                                                Toast.makeText(getApplicationContext(), "" + finalResult.get("status").toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Throwable ex) {
                                            Toast.makeText(getApplicationContext(), "Something went wrong, Please Contact Admin if amount deducted.", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });

                            } else {
                                // An HTTP error status closes the response and shows a dialog with
                                // a fixed message; no credit is reported and coins keeps its
                                // value.
                                response.close();
                                BuyCoin.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new AlertDialog.Builder(BuyCoin.this)
                                                .setMessage("///fail")
                                                .show();
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Loads the app logo as a 100 by 100 bitmap and, once it is ready, posts a notification with
     * that bitmap as the large icon. The notification is posted inside Glide's callback, so if the
     * image never loads, no notification appears.
     */
    public void Notify(String title, String msg) {
        try {
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(R.drawable.logo)
                    .fitCenter()
                    .into(new SimpleTarget<Bitmap>(100, 100) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                                    .getSystemService(NOTIFICATION_SERVICE);
                            // Notification channels exist only from Android O on; creating
                            // "channel-01" again each time is harmless because an existing channel
                            // is left as it was.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                NotificationChannel notificationChannel = new
                                        NotificationChannel("channel-01", "Channel Name",
                                        NotificationManager.IMPORTANCE_HIGH);
                                notificationManager.createNotificationChannel(notificationChannel);
                            }

                            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel-01")
                                    .setSmallIcon(R.drawable.logo)
                                    .setLargeIcon(resource)
                                    .setContentTitle(title)
                                    .setAutoCancel(true)
                                    .setSound(alarmSound)
                                    .setContentText(msg);
                            // A fixed id of 1 means each new notification replaces the previous
                            // one instead of stacking.
                            notificationManager.notify(1, notificationBuilder.build());
                        }
                    });

        } catch (Exception ex) {
            Log.e("ERROR", ex.getMessage());
        }
    }

    /**
     * Returns to MainActivity with a fade and finishes this activity, so it is not left on the
     * back stack.
     */
    void goback() {
        Intent bfd = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(bfd);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * The back key takes the same route as the on-screen back view instead of popping the stack.
     */
    @Override
    public void onBackPressed() {
        goback();
    }
}
