/*
 * Builds a layout description from JSON: premium flag, links, dimensions, image count,
 * recommendation, price presence, text stickers and sub-images. parse reads the top-level fields
 * and, when present, turns the texts array into ParcelableTextSticker entries. It only stores the
 * raw images array, which becomes Image objects when parseSubPictures is called afterwards, so
 * parse must run first. Resources is held only to be passed into each Image.
 */
package insta.gallery.wall.com.entities;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Template {
    private boolean isLocked;
    private boolean isPrice;
    private String link;
    private String thumbnailLink;
    private String recommendation;
    private int imagesNumber;
    private int width;
    private int height;
    private Category category;
    private Resources resources;

    /**
     * Null until parse reaches the "images" key.
     */
    private JSONArray subImagesJsonArray;


    public ArrayList<Image> images = new ArrayList<Image>();
    /**
     * parseTexts only appends and nothing here clears this list, so parsing the same template
     * twice duplicates its texts.
     */
    public ArrayList<ParcelableTextSticker> texts = new ArrayList<>();



    public Template(Resources resources) {
        this.resources = resources;
    }

    /**
     * Every key except "price" and "texts" is required. On the first missing key the exception is
     * printed and the rest of parse is skipped, so later fields keep their earlier values. That
     * includes subImagesJsonArray when "recommendation" or "images" is missing.
     */
    public void parse(JSONObject jsonObject){
        try {
            isLocked = jsonObject.getBoolean("is_premium");
            link = jsonObject.getString("link");
            thumbnailLink = jsonObject.getString("thumbnail_link");
            imagesNumber = jsonObject.getInt("images_number");
            width = jsonObject.getInt("width");
            height= jsonObject.getInt("height");
            recommendation = jsonObject.getString("recommendation");
            subImagesJsonArray =jsonObject.getJSONArray("images");
            // Only the presence of "price" matters here; its value is not read.
            isPrice = jsonObject.has("price");
            JSONArray jsonTextArray;
            if(jsonObject.has("texts")) {
                jsonTextArray = jsonObject.getJSONArray("texts");
                parseTexts(jsonTextArray);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void parseSubPictures(){
        // Replaces the list rather than appending, so repeated calls rebuild it from the stored
        // array.
        images = new ArrayList<Image>();
        try {
            // Only JSONException is caught, so running this before a successful parse throws
            // NullPointerException.
            for (int i = 0; i < subImagesJsonArray.length(); i++) {
                JSONObject jsonSubImage=subImagesJsonArray.getJSONObject(i);
                // All twelve coordinate and bounding-box keys are required, and the loop index is
                // passed as the image's position.
                Image image = new Image(jsonSubImage.getInt("x1"),jsonSubImage.getInt("x2"),jsonSubImage.getInt("x3")
                ,jsonSubImage.getInt("x4"),
                jsonSubImage.getInt("y1"),jsonSubImage.getInt("y2"),jsonSubImage.getInt("y3") ,jsonSubImage.getInt("y4"),
                jsonSubImage.getInt("bb_x1"),jsonSubImage.getInt("bb_y1"),jsonSubImage.getInt("bb_width"),
                jsonSubImage.getInt("bb_height"), i, resources);
                if(jsonSubImage.has("polygon")){
                    JSONArray jsonPolygon = jsonSubImage.getJSONArray("polygon");
                    for (int j=0;j<jsonPolygon.length();j++) {
                        // Polygon points are stored relative to the bounding box: x 150 with bb_x1
                        // 100 becomes 50.
                        Point point = new Point(jsonPolygon.getJSONObject(j).getInt("x")-jsonSubImage.getInt("bb_x1"),
                                jsonPolygon.getJSONObject(j).getInt("y")-jsonSubImage.getInt("bb_y1"));

                        image.polygon.add(point);
                    }
                }

                // Only p_x1 and p_y1 are checked, but the other six keys are then required. A
                // missing one throws, which ends the whole loop: this image and all later ones are
                // dropped, and earlier ones are kept.
                if(jsonSubImage.has("p_x1") && jsonSubImage.has("p_y1"))
                {
                    image.setP_x1(jsonSubImage.getInt("p_x1"));
                    image.setP_y1(jsonSubImage.getInt("p_y1"));

                    image.setP_x2(jsonSubImage.getInt("p_x2"));
                    image.setP_y2(jsonSubImage.getInt("p_y2"));

                    image.setP_x3(jsonSubImage.getInt("p_x3"));
                    image.setP_y3(jsonSubImage.getInt("p_y3"));

                    image.setP_x4(jsonSubImage.getInt("p_x4"));
                    image.setP_y4(jsonSubImage.getInt("p_y4"));

                    image.setHasPerspective(true);
                }

                images.add(image);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseTexts(JSONArray jsonTextArray)
    {
        // A null array adds nothing.
        if(jsonTextArray == null) return;
        for(int i = 0; i < jsonTextArray.length(); i++)
        {
            // Each entry has its own try, so a malformed entry is skipped and the loop moves on to
            // the next one.
            try {
                JSONObject jsonTextSticker = jsonTextArray.getJSONObject(i);
                // Random id in the range [0, 1000000).
                ParcelableTextSticker parcelableTextSticker = new ParcelableTextSticker(1000000 * new Random().nextDouble());
                // These flags come from key presence alone, so "underline": false still sets
                // underline.
                parcelableTextSticker.setUpperCase(jsonTextSticker.has("upper_case"));
                parcelableTextSticker.setUnderline(jsonTextSticker.has("underline"));
                parcelableTextSticker.setLinethrough(jsonTextSticker.has("line_through"));
                parcelableTextSticker.setShadow(jsonTextSticker.has("shadow"));
                parcelableTextSticker.setCentered((jsonTextSticker.has("centered")));
                parcelableTextSticker.setMixedCase(jsonTextSticker.has("mixed_case"));
                // A Font object is set even when "font" is absent, so parsed stickers never carry
                // a null font.
                parcelableTextSticker.setFont(new Font(((jsonTextSticker.has("font"))? jsonTextSticker.getString("font"):"")));
                parcelableTextSticker.setText(jsonTextSticker.getString("text"));
                parcelableTextSticker.setColorHex(jsonTextSticker.getString("color"));
                // Size defaults to 30 when missing.
                parcelableTextSticker.setSize((jsonTextSticker.has("size"))
                        ? jsonTextSticker.getInt("size")
                        : 30);
                parcelableTextSticker.setA5_IMAGE_WIDTH((jsonTextSticker.has("a5_width"))
                        ? jsonTextSticker.getInt("a5_width")
                        : 1080);

                // Order is the array index, so a skipped entry leaves a gap: entries 0 and 2
                // survive with orders 0 and 2.
                parcelableTextSticker.setOrder(i);

                // The alignment key itself is required, because getString throws when it is
                // missing. Any value other than the three names leaves alignment null. Checking
                // first keeps valueOf from throwing IllegalArgumentException, which the catch
                // below would not handle.
                if(jsonTextSticker.getString("alignment") != null &&
                        (jsonTextSticker.getString("alignment").equals("LEFT") ||
                        jsonTextSticker.getString("alignment").equals("CENTER") ||
                        jsonTextSticker.getString("alignment").equals("RIGHT")))
                {
                    parcelableTextSticker.setAlignment(TextAlignment.valueOf(jsonTextSticker.getString("alignment")));
                }


                float [] matrixPoints = new float[9];

                // Keys m0 to m8 are all required, and whole numbers are accepted as doubles.
                for(int j = 0; j < matrixPoints.length; j++)
                {
                    matrixPoints[j] = (float) jsonTextSticker.getDouble("m" + j);
                }

                parcelableTextSticker.setMatrixPoints(matrixPoints);

                texts.add(parcelableTextSticker);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public void resetImages() {
        // Calls resetBitmap on each Image currently in the list.
        for (Image image:images){
            image.resetBitmap();
        }
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getThumbnailLink() {
        return thumbnailLink;
    }

    public void setThumbnailLink(String thumbnailLink) {
        this.thumbnailLink = thumbnailLink;
    }

    public int getImagesNumber() {
        return imagesNumber;
    }

    public void setImagesNumber(int imagesNumber) {
        this.imagesNumber = imagesNumber;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }


    @Override
    public String toString() {
        return "Template{" +
                "isLocked=" + isLocked +
                ", link='" + link + '\'' +
                ", thumbnailLink='" + thumbnailLink + '\'' +
                ", imagesNumber=" + imagesNumber +
                ", width=" + width +
                ", height=" + height +
                ", images=" + images +
                '}';
    }

    public boolean isPrice() {
        return isPrice;
    }

    public void setPrice(boolean price) {
        isPrice = price;
    }
}
