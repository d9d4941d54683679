/*
 * Uses the Application, cast to Tools, as the category registry. It covers lookup by script name
 * or by the name with "_buy", storing templates and prices, unlocking one category or all, and
 * clearing. Templates are added by hand, so the results do not depend on any script.
 */
package insta.gallery.wall.com.tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import insta.gallery.wall.com.entities.Category;
import insta.gallery.wall.com.entities.Template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The categories: finding by script name or store SKU, filling, pricing and unlocking. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * Adds a locked template to the named category and returns it so its lock can be checked
     * later.
     */
    private static Template locked(Tools tools, String category) {
        Template t = new Template(tools.getResources());
        t.setLocked(true);
        tools.add(category, t);
        return t;
    }

    @Test
    public void categoriesAreFoundByNameOrBuyName() {
        Tools tools = (Tools) RuntimeEnvironment.getApplication();
        // Index 7 is "bw", and the "_buy" name reaches the same object. The subscription SKU
        // matches no category, so find returns null.
        assertSame(tools.CATEGORIES[7], tools.find("bw"));
        assertSame(tools.CATEGORIES[7], tools.find("bw_buy"));
        assertNull(tools.find("story_wall_gold"));
    }

    @Test
    public void unlockingACategoryUnlocksOnlyItsTemplatesAndClearEmptiesThem() {
        Tools tools = (Tools) RuntimeEnvironment.getApplication();
        Template polyscape = locked(tools, "polyscape");
        Template film = locked(tools, "film");
        Template price = new Template(tools.getResources());
        // Stores both the price image and the price, 2.5, on the film category.
        tools.setPriceImage("film", price, 2.5f);
        tools.add("unknown", new Template(tools.getResources()));

        tools.unlockCategory(tools.find("film_buy"));
        // Unlocking through an unknown "_buy" name, together with the add to "unknown" above, must
        // not throw.
        tools.unlockCategory(tools.find("unknown_buy"));
        assertFalse(film.isLocked());
        // Unlocking film leaves polyscape locked.
        assertTrue(polyscape.isLocked());
        assertEquals(2.5f, tools.find("film").getPrice(), 0f);
        assertSame(price, tools.find("film").getPriceImage());

        tools.unlockAllCategories();
        assertFalse(polyscape.isLocked());

        // clear empties the template list of every category.
        tools.clear();
        for (Category c : tools.CATEGORIES) {
            assertTrue(c.templates.isEmpty());
        }
    }
}
