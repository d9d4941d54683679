/*
 * Covers the splash path: fetching or reusing the script, restoring purchases from the phone and
 * from the store, and picking the next screen. Each test sets up its conditions before startApp:
 * the network is cut, a saved script.json is copied in, flags are written, the server URL is
 * altered or the fake store is seeded. The test then checks the returned activity, the parsed
 * categories, and the premium state in Tools and in preferences.
 */
package insta.gallery.wall.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.StoreForTests;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import insta.gallery.wall.com.entities.Category;
import insta.gallery.wall.com.entities.Template;
import insta.gallery.wall.com.tools.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash loads the script, restores purchases and opens the next screen. */
public class StartTest extends AppTest {

    /**
     * Clears the active network info, so the app finds no connection.
     */
    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void firstStartDownloadsTheScriptAndOpensTheIntro() throws Exception {
        Activity next = startApp();

        // On a first start the intro has not been seen, so the splash leads to IntroActivity.
        assertTrue(next instanceof IntroActivity);
        Category polyscape = tools().find("polyscape");
        assertEquals(4, polyscape.templates.size());
        // These values mirror the stub script: polyscape has 4 templates and the last is locked,
        // and quote_buy has 2 templates, price 1.99 and a price image link.
        assertTrue(polyscape.templates.get(3).isLocked());
        Category quote = tools().find("quote_buy");
        assertEquals(2, quote.templates.size());
        assertEquals(1.99f, quote.getPrice(), 0.001f);
        assertEquals("quote/price.png", quote.getPriceImage().getLink());
        // The downloaded script is kept as files/script.json, which is the copy the offline tests
        // place by hand.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "script.json").isFile());
        // With no purchases, the static premium flag stays false.
        assertFalse(Tools.isUserPremium);
    }

    @Test
    public void offlineReturningUserGetsTheSavedScriptAndPurchasesSavedOnThePhone() throws Exception {
        offline();
        // Puts the script where an earlier run would have saved it, since offline there is nothing
        // to download.
        Files.copy(new File("stubs/server/script-minified.json").toPath(),
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "script.json").toPath());
        seenIntro();
        // commit() writes synchronously, so the flag is present before the splash reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("GALLERY_WALL", 0).edit()
                .putBoolean("polyscape_buy", true).commit();

        Activity next = startApp();

        assertTrue(next instanceof MainActivity);
        for (Template t : tools().find("polyscape").templates) {
            // The saved polyscape_buy flag unlocks every polyscape template, index 3 included.
            assertFalse(t.isLocked());
        }
        // "quote" and "quote_buy" name the same category, so this reads the category parsed from
        // the saved script.
        assertEquals(2, tools().find("quote").templates.size());
    }

    @Test
    public void aFailingServerLeavesTheSavedScript() throws Exception {
        // Appends "gone/" to the server address, so the script request goes to a path the test
        // expects the server to fail on.
        System.setProperty("server.url", System.getProperty("server.url") + "gone/");
        Files.copy(new File("stubs/server/script-minified.json").toPath(),
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "script.json").toPath());
        seenIntro();

        assertTrue(startApp() instanceof MainActivity);
        // The saved copy is still parsed, giving the 4 polyscape templates.
        assertEquals(4, tools().find("polyscape").templates.size());
    }

    @Test
    public void offlineWithoutAScriptOffersRetry() throws Exception {
        offline();
        Host.launch();
        // Host.launch is used instead of startApp because no screen follows. The time run lets the
        // splash find no network and no script.
        Host.run(1500);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Internet unavailable", shadowOf(dialog).getTitle().toString());
        assertEquals("Retry", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void storeHistoryUnlocksEverythingAndPromotesTheUser() throws Exception {
        StoreForTests.open();
        // An in-app history record for all_buy is the store purchase that unlocks every category.
        StoreForTests.setPurchaseHistory(BillingClient.SkuType.INAPP, new PurchaseHistoryRecord("all_buy"));
        seenIntro();

        startApp();

        assertFalse(tools().find("polyscape").templates.get(3).isLocked());
        assertTrue(Tools.isUserPremium);
        // Premium is both set in memory and persisted as "isPremium".
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("GALLERY_WALL", 0).getBoolean("isPremium", false));
    }
}
