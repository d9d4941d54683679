package insta.gallery.wall.com.tools;

import android.app.Application;

import com.android.billingclient.api.SkuDetails;

import insta.gallery.wall.com.entities.Category;
import insta.gallery.wall.com.entities.Template;

import java.util.List;

/**
 * The application: holds the template categories filled from the script, the store's product
 * details and the interstitial counter, shared by every screen.
 */
public class Tools extends Application {

    /**
     * Set once the user owns the subscription or a purchase; premium users see no ads.
     */
    public static boolean isUserPremium;

    /**
     * Indexed by position elsewhere, so the order is fixed. Each category's buy name is its
     * store SKU and the name of its drawable.
     */
    public Category[] CATEGORIES = new Category[]{
            new Category("polyscape", "polyscape", "polyscape_buy", "Polyscape"),
            new Category("quote", "quote", "quote_buy", "Quotes"),
            new Category("photo", "photo", "photo_buy", "Photo"),
            new Category("brush", "brush", "brush_buy", "Brush"),
            new Category("word", "word", "word_buy", "Word"),
            new Category("frame", "frame", "frame_buy", "Frame"),
            new Category("girly", "girly", "girly_buy", "Girly"),
            new Category("bw", "bw", "bw_buy", "B&W"),
            new Category("film", "film", "film_buy", "Film")
    };

    public List<SkuDetails> skuDetailsList;

    public SkuDetails subscriptionSku;

    public int interstitialCounter;

    /**
     * The template server's base address, read in this one place; runs and tests point the
     * "server.url" property at the stand-in server. The script and the template images come over
     * https, so what the app parses and stores is what the server sent.
     */
    public static String serverUrl() {
        return System.getProperty("server.url", "https://203.0.113.10/story-wall-prod/");
    }

    /**
     * The category whose name (as in the script) or buy name (as a store SKU) is the given one,
     * or null.
     */
    public Category find(String name) {
        for (Category c : CATEGORIES) {
            if (c.getName().equals(name) || c.getImageBuyName().equals(name))
                return c;
        }
        return null;
    }

    /**
     * Appends the template to the named category; an unknown name is ignored.
     */
    public void add(String categoryName, Template template) {
        Category category = find(categoryName);
        if (category != null)
            category.templates.add(template);
    }

    /**
     * Empties every category's templates and price before the script is read again.
     */
    public void clear() {
        for (Category c : CATEGORIES) {
            c.templates.clear();
            c.setPrice(0, null);
        }
    }

    public void setPriceImage(String categoryName, Template template, float price) {
        Category category = find(categoryName);
        if (category != null)
            category.setPrice(price, template);
    }

    /**
     * Unlocks every template of the category; null (an unknown SKU) is ignored.
     */
    public void unlockCategory(Category category) {
        if (category == null)
            return;
        for (Template t : category.templates) {
            t.setLocked(false);
        }
    }

    public void unlockAllCategories() {
        for (Category c : CATEGORIES) {
            unlockCategory(c);
        }
    }
}
