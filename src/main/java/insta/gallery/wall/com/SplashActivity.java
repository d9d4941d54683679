/*
 * Shows the splash screen while the template script is loaded and purchases are restored, then
 * opens the next screen. loadData downloads the script when a network is up and saves it as
 * script.json. LoadScriptAsync then parses that file into the Tools application store, reapplies
 * purchases saved in preferences and starts the billing history queries. A progress counter runs
 * alongside on a worker thread that posts to the main thread. Four flags track the counter, the
 * script and the two billing queries; each path that sets one calls goToMainActivity, which moves
 * on only once all four are set.
 */
package insta.gallery.wall.com;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import insta.gallery.wall.com.entities.Category;
import insta.gallery.wall.com.entities.Template;
import insta.gallery.wall.com.tools.InputStreamVolleyRequest;
import insta.gallery.wall.com.tools.Tools;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {


    /**
     * Name of the preferences file that holds the premium flag, the intro flag and the
     * per-purchase flags read in getWhatUserBought_Offline.
     */
    static String MY_PREFS_NAME = "GALLERY_WALL";
    static String TAG = "SPLASH_SCREEN";
    AssetManager assetManager;
    /**
     * Animation counter from 0 to 100; it is raised only inside runnables posted to the
     * main-thread handler, and reaching 99 marks the animation as done.
     */
    int progressStatus = 0;
    private Handler handler = new Handler();
    /**
     * These four flags are set from the main thread, the script task's worker thread and the
     * billing callbacks; goToMainActivity reads them together and moves on only when all are true.
     */
    private boolean isDoneLoadingScript = false;
    private boolean isDoneLoadingAnimation = false;
    private boolean isDoneLoadingBillingInapp = false;
    private boolean isDoneLoadingBillingSubs = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        assetManager = getAssets();
        // Applies the premium status saved by promoteUser before any loading, so it holds even if
        // the billing queries later fail.
        if (isUserPremium())
            Tools.isUserPremium = true;

        loadData();
    }

    void loadData() {
        // With a connection the script is downloaded first and then parsed; without one, the copy
        // saved by an earlier download is parsed straight away.
        if (isNetworkAvailable()) {
            new DownloadScriptAsync().execute("");
        } else {
            new LoadScriptAsync().execute("");
        }
        Thread splashThread = new Thread(new Runnable() {
            public void run() {
                // The loop tests progressStatus, which the posted runnables raise, so it ends once
                // the main thread has counted to 100.
                while (progressStatus < 100) {
                    handler.post(new Runnable() {
                        public void run() {
                            progressStatus++;
                            // The counter passes 99 once, so the flag is set once; if another flag
                            // is still false at that moment, the later completion's own call to
                            // goToMainActivity does the navigation.
                            if (progressStatus == 99) {
                                isDoneLoadingAnimation = true;
                                goToMainActivity();
                            }
                        }
                    });
                    try {
                        // Steps are 50 ms apart while the script is still loading, so 99 steps
                        // take about five seconds; once it has loaded, each wait is a random 0 to
                        // 29 ms and the bar finishes quickly.
                        Thread.sleep(!isDoneLoadingScript ? 50 : new Random().nextInt(30));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        splashThread.start();
    }

    /**
     * Called from several threads; being synchronized and checking isFinishing means that once one
     * caller has started the next screen and called finish, later callers do nothing, so the next
     * screen is started once.
     */
    synchronized void goToMainActivity() {
        if (isDoneLoadingAnimation && isDoneLoadingScript && isDoneLoadingBillingInapp && isDoneLoadingBillingSubs && !isFinishing()) {
            // The intro is shown until the hasSeenNewIntro preference is set; this activity never
            // sets it.
            if (hasSeenIntro())
                startActivity(new Intent(this, MainActivity.class));
            else
                startActivity(new Intent(this, IntroActivity.class));
            finish();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Connects to Play Billing and queries the in-app and subscription purchase histories,
     * unlocking categories for what was bought. Each query sets its own flag when it answers,
     * whatever its result code, and a failed setup sets both, so the splash is not held waiting on
     * billing.
     */
    public void setUpHistoryStuff() {
        final BillingClient billingClient;
        // The builder is given a listener that ignores purchase updates; only past purchases are
        // read here.
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
            }
        };

        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases().setListener(purchasesUpdatedListener)
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "Billing setup OK");
                    billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
                        @Override
                        public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
                            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                Log.d(TAG, "Error " + billingResult.toString());
                            } else {
                                Log.d(TAG, purchaseHistoryRecordList.toString());
                                // Every history record marks the user premium and saves it through
                                // promoteUser; the all_buy SKU unlocks every category, and any
                                // other SKU unlocks the category that find returns for it.
                                for (PurchaseHistoryRecord purchase : purchaseHistoryRecordList) {
                                    // Process the result.
                                    if (purchase.getSku().equals("all_buy")) {
                                        ((Tools) getApplication()).unlockAllCategories();
                                    } else {
                                        ((Tools) getApplication()).unlockCategory(((Tools) getApplication()).find(purchase.getSku()));
                                    }
                                    Tools.isUserPremium = true;
                                    promoteUser();
                                }
                            }
                            // Set after the loop even when the query failed, so a billing error
                            // does not block navigation.
                            isDoneLoadingBillingInapp = true;
                            goToMainActivity();
                        }
                    });
                    billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, new PurchaseHistoryResponseListener() {
                        @Override
                        public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
                            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                Log.d(TAG, "Error " + billingResult.toString());
                            } else {
                                Log.d(TAG, purchaseHistoryRecordList.toString());
                                // Any subscription record makes the user premium, but only
                                // story_wall_gold unlocks all categories; other subscription SKUs
                                // unlock nothing here.
                                for (PurchaseHistoryRecord purchase : purchaseHistoryRecordList) {
                                    // Process the result.
                                    if (purchase.getSku().equals("story_wall_gold")) {
                                        ((Tools) getApplication()).unlockAllCategories();
                                    }
                                    Tools.isUserPremium = true;
                                    promoteUser();
                                }
                            }
                            isDoneLoadingBillingSubs = true;
                            goToMainActivity();
                        }
                    });
                } else {
                    // Setup failed, so neither history query runs; both flags are set here so
                    // navigation can still happen.
                    isDoneLoadingBillingInapp = true;
                    isDoneLoadingBillingSubs = true;
                    goToMainActivity();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "Billing disconnected");
            }
        });
    }

    /**
     * Retry dismisses the dialog and runs loadData again, which checks the network afresh and
     * restarts either the download or the local load.
     */
    public void showInternetErrorDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Internet unavailable");
        alertDialog.setMessage("Story wall needs internet connection to run for the first time!, if you are connected to internet and the problem still persists, please contact us!");
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Retry",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        loadData();
                    }
                });
        alertDialog.show();
    }

    /**
     * apply writes the flag asynchronously; isUserPremium reads it back on the next launch.
     */
    public void promoteUser() {
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putBoolean("isPremium", true);
        editor.apply();
    }

    public boolean isUserPremium() {
        return getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).getBoolean("isPremium", false);
    }

    public boolean hasSeenIntro() {
        return getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).getBoolean("hasSeenNewIntro", false);
    }

    /**
     * Restores unlocks from flags kept in preferences: one boolean per category keyed by its image
     * buy name, all_buy or story_wall_gold to unlock everything, and hasRatedUs to unlock the
     * categories at indices 0, 3 and 8, which needs CATEGORIES to hold at least nine entries.
     */
    public void getWhatUserBought_Offline() {
        SharedPreferences preferences = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        for (Category c : ((Tools) getApplicationContext()).CATEGORIES) {
            if (preferences.getBoolean(c.getImageBuyName(), false)) {
                ((Tools) getApplication()).unlockCategory(c);
            }
        }
        if (preferences.getBoolean("all_buy", false)) {
            ((Tools) getApplication()).unlockAllCategories();
        }
        if (preferences.getBoolean("story_wall_gold", false)) {
            ((Tools) getApplication()).unlockAllCategories();
        }
        if (preferences.getBoolean("hasRatedUs", false)) {
            ((Tools) getApplication()).unlockCategory(((Tools) getApplication()).CATEGORIES[0]);
            ((Tools) getApplication()).unlockCategory(((Tools) getApplication()).CATEGORIES[3]);
            ((Tools) getApplication()).unlockCategory(((Tools) getApplication()).CATEGORIES[8]);
        }
    }

    /**
     * Parses script.json from app storage into the Tools store, then restores purchases and marks
     * the script as loaded. It runs on a background thread, so dialogs are shown through
     * runOnUiThread.
     */
    private class LoadScriptAsync extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... urls) {
            try {
                FileInputStream fis = getApplicationContext().openFileInput("script.json");
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader bufferedReader = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine drops line breaks; the JSON still parses because breaks between tokens
                // are only whitespace.
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                bufferedReader.close();
                String jsonObject = sb.toString();
                JSONArray jsonArray = new JSONArray(jsonObject);
                ((Tools) getApplication()).clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    Template t = new Template(getResources());
                    t.parse(obj);
                    t.setCategory(((Tools) getApplicationContext()).find(obj.getString("category")));
                    // Free templates are added to their category's list; priced ones go to
                    // setPriceImage with the price narrowed to float, so 1.99 becomes 1.99f.
                    if (!t.isPrice()) {
                        ((Tools) getApplication()).add(obj.getString("category"), t);
                    } else {
                        double price = jsonArray.getJSONObject(i).getDouble("price");
                        ((Tools) getApplication()).setPriceImage(obj.getString("category"), t, (float) price);
                    }
                }
                // Purchases are applied only after the categories exist, first from preferences
                // and then from billing history.
                getWhatUserBought_Offline();
                setUpHistoryStuff();
                // The flag is set only on success; on failure it stays false and the user can go
                // on only through Retry.
                isDoneLoadingScript = true;
                goToMainActivity();
            } catch (IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        showInternetErrorDialog();
                    }
                });
                e.printStackTrace();
            } catch (JSONException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        showInternetErrorDialog();
                    }
                });
                e.printStackTrace();
            }
            return "Loaded";
        }
    }


    private class DownloadScriptAsync extends AsyncTask<String, Void, String> {

        /**
         * Only enqueues the request and returns; the download runs on Volley's threads and its
         * listeners run on the main thread, which then starts LoadScriptAsync.
         */
        protected String doInBackground(String... urls) {

            String url = Tools.serverUrl();
            String file = "script-minified.json";
            // The file name is appended directly, so serverUrl must already end with the path
            // separator; the download is saved locally under the name script.json.
            url += file;  // path to file
            Response.Listener<byte[]> responseListener = new Response.Listener<byte[]>() {
                @Override
                public void onResponse(byte[] response) {
                    if (response != null) {
                        try {
                            FileOutputStream outputStream;

                            // MODE_PRIVATE replaces any earlier copy, so the newest download is
                            // what LoadScriptAsync reads.
                            outputStream = openFileOutput("script.json", Context.MODE_PRIVATE);
                            outputStream.write(response);
                            outputStream.close();
                            Log.d(TAG, "onResponse: download completed");
                            new LoadScriptAsync().execute("");

                        } catch (Exception e) {
                            Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                            e.printStackTrace();
                            // If saving fails, the previous copy, if there is one, is parsed
                            // instead.
                            new LoadScriptAsync().execute("");
                        }
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // Goes on with the saved script, or offers Retry without one.
                    new LoadScriptAsync().execute("");
                }
            };

            InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, url,
                    responseListener, errorListener, null);
            // A new request queue is built for each download.
            RequestQueue mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack());
            mRequestQueue.add(request);

            return "Executed";
        }
    }

}
