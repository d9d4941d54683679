/*
 * Holds a named category: its image names, a display name, a price with its own Template, and a
 * public list of templates that the constructor creates empty. Two categories count as equal when
 * their names match, whatever their other fields hold.
 */
package insta.gallery.wall.com.entities;

import java.util.ArrayList;

public class Category {


    private String name;
    private String image;
    private  String imageBuyName;
    private String displayName;
    private float price;
    private Template priceImage;



    public Category(String name, String image, String imageBuyName, String displayName) {
        this.name = name;
        this.image = image;
        this.imageBuyName = imageBuyName;
        templates = new ArrayList<>();
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Created empty by the constructor and left public, so code outside this class fills it
     * directly.
     */
    public ArrayList<Template> templates;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageBuyName() {
        return imageBuyName;
    }

    public void setImageBuyName(String imageBuyName) {
        this.imageBuyName = imageBuyName;
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof  Category)) return false;
        if(((Category)obj).getName().equals(name)) return true;
        return false;
    }

    @Override
    public String toString() {
        return "Category{" +
                "name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", price='" + price + '\'' +
                '}';
    }

    public float getPrice() {
        return price;
    }

    /**
     * Sets the price and its Template together. Until this is called, price is 0.
     */
    public void setPrice(float price, Template priceImage) {
        this.price = price;
        this.priceImage = priceImage;
    }

    public Template getPriceImage() {
        return priceImage;
    }

    public void setPriceImage(Template priceImage) {
        this.priceImage = priceImage;
    }
}
