/*
 * Checks the template browser and the premium layouts screen, after marking the intro seen so the
 * app opens straight on MainActivity. Clicks go to the children of the two RecyclerViews. Each
 * result is read from the adapter counts, from the intent of the next started activity, or from
 * the latest toast.
 */
package insta.gallery.wall.com;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The categories with their templates, and the premium layouts. */
public class MainTest extends AppTest {

    /**
     * seenIntro must come first, or startApp lands on the intro and the cast to MainActivity
     * fails.
     */
    private static MainActivity main() throws Exception {
        seenIntro();
        MainActivity main = (MainActivity) startApp();
        Host.run(300);
        return main;
    }

    @Test
    public void categoriesSwitchTheTemplatesAndOnlyUnlockedOnesOpen() throws Exception {
        MainActivity main = main();
        RecyclerView categories = main.findViewById(R.id.categories_list);
        RecyclerView templates = main.findViewById(R.id.templates_list);
        // The stub script yields 9 categories, and the first one, polyscape, holds 4 templates.
        assertEquals(9, categories.getAdapter().getItemCount());
        assertEquals(4, templates.getAdapter().getItemCount());

        categories.getChildAt(1).findViewById(R.id.clickable_category).performClick();
        Host.run(300);
        assertEquals(2, templates.getAdapter().getItemCount());
        // Opening the second template of the second category passes {category index, template
        // index} = {1, 1} to LabActivity.
        templates.getChildAt(1).performClick();
        Intent lab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LabActivity.class.getName(), lab.getComponent().getClassName());
        assertArrayEquals(new int[]{1, 1}, lab.getIntArrayExtra("indexes"));

        categories.getChildAt(0).findViewById(R.id.clickable_category).performClick();
        Host.run(300);
        // The fourth polyscape template (index 3) is locked, so its lock badge shows and clicking
        // it only toasts.
        assertEquals(View.VISIBLE, templates.getChildAt(3).findViewById(R.id.template_lock).getVisibility());
        templates.getChildAt(3).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("This template is locked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void premiumLayoutsListThePricedCategoriesAndUpCloses() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.premium_button).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent is shown through Host by hand, because the click only records the next
        // activity.
        PremiumLayoutsActivity premium = (PremiumLayoutsActivity) Host.show(intent);
        Host.run(300);

        RecyclerView list = premium.findViewById(R.id.premium_list);
        // One category has a price in the stub script: Quotes at $1.99.
        assertEquals(1, list.getAdapter().getItemCount());
        String texts = Host.texts(list);
        assertTrue(texts, texts.contains("Quotes") && texts.contains("$1.99"));

        // The home (up) item finishes the screen.
        premium.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(premium.isFinishing());
    }
}
