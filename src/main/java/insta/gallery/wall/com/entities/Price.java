package insta.gallery.wall.com.entities;

/**
 * A priced category as listed on the premium layouts screen.
 */
public class Price {

    private float price;
    private Category category;

    public Price(float price, Category category) {
        this.price = price;
        this.category = category;
    }

    public float getPrice() {
        return price;
    }

    public Category getCategory() {
        return category;
    }
}
