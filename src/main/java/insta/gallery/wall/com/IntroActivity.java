/*
 * Shows an onboarding flow with two information slides and a buy slide, and sets up Play Billing.
 * At creation it connects the billing client; on success it queries the subscription SKU and
 * stores it in allSku, which onBuyClicked uses to start a purchase. The purchase listener
 * acknowledges purchases of the accepted SKUs, unlocks all categories, records the SKU in
 * preferences and opens MainActivity. Skip and Done also open MainActivity, marking the intro as
 * seen.
 */
package insta.gallery.wall.com;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;

import insta.gallery.wall.com.tools.Tools;

import java.util.Arrays;
import java.util.List;

public class IntroActivity extends AppIntro implements IntroBuyFragment.BuyFragmentInterface {
    /**
     * Names the preferences file that holds both the intro flag and the per-SKU purchase flags.
     */
    static String MY_PREFS_NAME = "GALLERY_WALL";

    private BillingClient billingClient;
    /**
     * Set asynchronously by a SKU query callback; null until one succeeds.
     */
    private SkuDetails allSku;

    String buyAllTxt = "Service Unavailable";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The connection starts before the slides are built, so SKU queries run in parallel with
        // the intro.
        initBillingStuff();

        // setStatusBarColor exists only from API 21, so the status bar is made white only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.parseColor("#ffffff"));
        }
        setSeparatorColor(Color.parseColor("#00000000"));
        setIndicatorColor(
                Color.parseColor("#b0b0b0"),
                Color.parseColor("#b0b0b0")
        );
        setNextArrowColor(Color.parseColor("#b0b0b0"));
        setColorDoneText(Color.parseColor("#b0b0b0"));
        setColorSkipButton(Color.parseColor("#b0b0b0"));


        SliderPage sliderPage1 = new SliderPage();
        sliderPage1.setTitle("BEAUTIFUL STORY TEMPLATES");
        sliderPage1.setTitleColor(Color.parseColor("#555555"));
        sliderPage1.setDescription("Customize your stories with more than 150 unique and eye catching templates");
        sliderPage1.setDescColor(Color.parseColor("#b0b0b0"));
        sliderPage1.setImageDrawable(R.drawable.intro_1);
        sliderPage1.setBgColor(Color.parseColor("#ffffff"));
        SliderPage sliderPage2 = new SliderPage();
        sliderPage2.setTitle("HIGH RESOLUTION IMAGES");
        sliderPage2.setTitleColor(Color.parseColor("#555555"));
        sliderPage2.setDescription("A pixel won't be missing! Your stories will have the highest resolution");
        sliderPage2.setDescColor(Color.parseColor("#b0b0b0"));
        sliderPage2.setImageDrawable(R.drawable.intro_2);
        sliderPage2.setBgColor(Color.parseColor("#ffffff"));
        addSlide(AppIntroFragment.newInstance(sliderPage1));
        addSlide(AppIntroFragment.newInstance(sliderPage2));
        // The fragment receives buyAllTxt's current value; reassigning the field later does not
        // change what was passed.
        addSlide(IntroBuyFragment.createInstance(buyAllTxt));

    }

    @Override
    public void onBuyClicked() {
        // allSku stays null until the subscription query succeeds, and then the button shows a
        // toast instead.
        if (this.allSku != null) {
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(allSku)
                    .build();
            billingClient.launchBillingFlow(this, flowParams);
        } else {
            Toast.makeText(getApplicationContext(), "The payment system is unavailable right now", Toast.LENGTH_LONG).show();
        }
    }

    public void initBillingStuff() {
        this.billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
                        // The BillingResult is not checked; only non-empty lists are handled.
                        // Purchases in any state other than PURCHASED, such as pending, are
                        // skipped.
                        if (purchases != null && purchases.size() > 0) {
                            for (Purchase purchase : purchases) {
                                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                    continue;
                                }
                                // A matching purchase is acknowledged, unlocks everything, is
                                // saved as a preference flag and leads to MainActivity.
                                if (purchase.getSku().equals("all_buy") || purchase.getSku().equals("story_wall_gold")) {
                                    acknowledgePurchase(purchase);
                                    ((Tools) getApplication()).unlockAllCategories();
                                    saveSkuLocally(purchase.getSku());
                                    goToMainActivity();
                                }
                            }
                        }
                    }
                }).build();

        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only an OK setup triggers the subscription query; a disconnect is ignored.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadSubscriptionsBillingData();
                    // The BillingClient is ready. You can query purchases here.
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Queries ten in-app SKUs and stores the result in the application. It then picks "all_buy" as
     * allSku and builds an HTML price label from it.
     */
    public void loadBillingData() {
        List<String> skuList = Arrays.asList("polyscape_buy", "quote_buy", "photo_buy", "brush_buy", "word_buy", "frame_buy", "girly_buy", "bw_buy", "film_buy", "all_buy");
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ((Tools) getApplication()).skuDetailsList = skuDetailsList;
                    allSku = getBuyAllSku();
                    if (allSku != null) {
                        buyAllTxt = "buy all for <strong><i>" + allSku.getPrice() + "</i></strong>";
                    }
                }
            }
        });
    }

    public void loadSubscriptionsBillingData() {
        List<String> skuList = Arrays.asList("story_wall_gold");
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.SUBS)
                .build();
        // On OK, the first returned entry is stored as the application's subscription SKU and as
        // allSku, so the buy slide purchases the subscription.
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ((Tools) getApplication()).subscriptionSku = skuDetailsList.get(0);
                    allSku = skuDetailsList.get(0);
                    Log.d("INTRO", skuDetailsList.get(0).toString());
                } else {
                    Log.d("INTRO", "Error " + billingResult.getDebugMessage());

                }
            }
        });
    }

    /**
     * Searches the application's stored SKU list linearly for "all_buy" and returns null if the
     * list is null or has no such entry.
     */
    public SkuDetails getBuyAllSku() {
        if (((Tools) getApplication()).skuDetailsList != null) {
            for (SkuDetails sku : ((Tools) getApplication()).skuDetailsList) {
                if (sku.getSku().equals("all_buy"))
                    return sku;
            }
        }
        return null;
    }

    /**
     * Marks the new intro as seen, opens MainActivity and finishes this activity so Back does not
     * return to it; apply writes asynchronously.
     */
    public void goToMainActivity() {
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putBoolean("hasSeenNewIntro", true);
        editor.apply();
        Intent i = new Intent(IntroActivity.this, MainActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        goToMainActivity();

    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);

        goToMainActivity();

    }

    /**
     * Stores a true flag under the SKU id itself.
     */
    public void saveSkuLocally(String sku) {
        SharedPreferences.Editor editor = this.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putBoolean(sku, true);
        editor.apply();
    }

    /**
     * Returns early for a purchase already acknowledged; otherwise it sends the purchase token to
     * Play Billing. The response is only logged and its result is not checked.
     */
    public void acknowledgePurchase(Purchase purchase) {
        if (purchase.isAcknowledged()) {
            return;
        }

        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                Log.d("INTRO", "has purchased: acknowledged");
            }
        };

        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
    }
}
