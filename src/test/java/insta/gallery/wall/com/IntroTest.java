/*
 * Drives the intro screen under Robolectric by clicking buttons found by their visible text or id,
 * then reads what followed: the next started activity, the latest toast, the "GALLERY_WALL"
 * preferences and the lock state of the polyscape templates. Two tests walk to the buy slide
 * through toBuySlide. The purchase test seeds the fake store before the app starts, so the slide
 * shows a price and buying succeeds. The unpaid test leaves the store unset, so the slide shows
 * the retry text and buying only toasts.
 */
package insta.gallery.wall.com;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.StoreForTests;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import insta.gallery.wall.com.entities.Template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The intro's slides, skip, and the buy slide paid and unpaid. */
public class IntroTest extends AppTest {

    /**
     * Starts the app and clicks NEXT twice, running Host.run(300) after each click before the next
     * button is looked up, so it returns on the slide that holds the buy button.
     */
    private static IntroActivity toBuySlide() throws Exception {
        IntroActivity intro = (IntroActivity) startApp();
        for (int slide = 0; slide < 2; slide++) {
            withText(intro.getWindow().getDecorView(), "NEXT").performClick();
            Host.run(300);
        }
        return intro;
    }

    /**
     * Reads the flag the intro writes once it has been passed. A missing key reads false, so a
     * fresh app counts as not seen.
     */
    private static boolean seen() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("GALLERY_WALL", 0).getBoolean("hasSeenNewIntro", false);
    }

    @Test
    public void skipMarksTheIntroSeenAndOpensTheTemplates() throws Exception {
        IntroActivity intro = (IntroActivity) startApp();
        assertTrue(Host.texts(intro.getWindow().getDecorView()).contains("BEAUTIFUL STORY TEMPLATES"));

        withText(intro.getWindow().getDecorView(), "SKIP").performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(seen());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void unpaidBuySaysThePaymentSystemIsUnavailable() throws Exception {
        IntroActivity intro = toBuySlide();
        View root = intro.getWindow().getDecorView();
        // With no SKU details in the store, the subscription line shows the retry text instead of
        // a price.
        assertEquals("Please retry later", ((TextView) root.findViewById(R.id.intoro_sub)).getText().toString());

        root.findViewById(R.id.intro_buy_all).performClick();

        assertEquals("The payment system is unavailable right now", ShadowToast.getTextOfLatestToast());
        // Index 3 is the locked polyscape template in the stub script, and a failed purchase must
        // leave it locked.
        assertTrue(tools().find("polyscape").templates.get(3).isLocked());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A failed purchase must not mark the intro seen, so the intro still shows at the next
        // start.
        assertFalse(seen());
    }

    @Test
    public void subscribingUnlocksEverythingSavesItAndOpensTheTemplates() throws Exception {
        // The store is opened and filled before toBuySlide starts the app, because the slide text
        // below is built from these SKU details.
        StoreForTests.open();
        StoreForTests.setSkuDetails(BillingClient.SkuType.SUBS, new SkuDetails("story_wall_gold", "$2.99"));
        StoreForTests.setPurchases(new Purchase("story_wall_gold", Purchase.PurchaseState.PURCHASED, "token", false));
        IntroActivity intro = toBuySlide();
        View root = intro.getWindow().getDecorView();
        assertEquals("Subscribe for $2.99/month", ((TextView) root.findViewById(R.id.intoro_sub)).getText().toString());

        root.findViewById(R.id.intro_buy_all).performClick();

        for (Template t : tools().find("polyscape").templates) {
            assertFalse(t.isLocked());
        }
        // A successful subscription is stored as a boolean under its SKU name.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("GALLERY_WALL", 0).getBoolean("story_wall_gold", false));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
