/*
 * Feeds hand-written script JSON to Template and checks what ends up in its fields. parse reads
 * the top-level keys, parseSubPictures turns the "images" entries into Image slots, and parseTexts
 * builds ParcelableTextSticker entries. The last two tests cover the sticker side: toJsonString
 * output read back through parseTexts, copy, and the styling toggles of CustomStickerText.
 */
package insta.gallery.wall.com.entities;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The script's template form: parse, slots, texts, and the text sticker JSON that feeds it. */
@RunWith(RobolectricTestRunner.class)
public class TemplateTest {

    /**
     * SLOT gives the eight zero corner keys each image entry carries. MATRIX gives nine values m0
     * to m8, which are read back in that order as the sticker's matrix points.
     */
    private static final String SLOT = "\"x1\":0,\"x2\":0,\"x3\":0,\"x4\":0,\"y1\":0,\"y2\":0,\"y3\":0,\"y4\":0,";
    private static final String MATRIX = "\"m0\":1,\"m1\":0,\"m2\":5,\"m3\":0,\"m4\":1,\"m5\":7,\"m6\":0,\"m7\":0,\"m8\":1";

    /**
     * A Template needs Resources at construction, and parse fills it from the object.
     */
    private static Template template(String json) throws Exception {
        Template template = new Template(RuntimeEnvironment.getApplication().getResources());
        template.parse(new JSONObject(json));
        return template;
    }

    @Test
    public void aMissingRequiredKeyEndsParsingThere() throws Exception {
        // "height" is missing after "width". Parsing stops at that key, so everything after it is
        // never read: recommendation, images, price and texts.
        Template t = template("{\"is_premium\":true,\"link\":\"a.png\",\"thumbnail_link\":\"t.png\",\"images_number\":1,"
                + "\"width\":720,\"recommendation\":\"r\",\"images\":[],\"price\":1,"
                + "\"texts\":[{\"text\":\"x\",\"color\":\"#fff\",\"alignment\":\"LEFT\"," + MATRIX + "}]}");

        // is_premium comes before the missing key, so the template is still marked locked.
        assertTrue(t.isLocked());
        assertEquals(720, t.getWidth());
        assertEquals(0, t.getHeight());
        assertNull(t.getRecommendation());
        // "price":1 is present but sits after the missing key, so isPrice stays false.
        assertFalse(t.isPrice());
        assertTrue(t.texts.isEmpty());
    }

    @Test
    public void slotsKeepPolygonsRelativeToTheirBoxAndStopAtAnIncompletePerspective() throws Exception {
        // Three slots: a polygon inside a box at (100,200), a full four-point perspective, and a
        // perspective with only its first point.
        Template t = template("{\"is_premium\":false,\"link\":\"a\",\"thumbnail_link\":\"t\",\"images_number\":3,"
                + "\"width\":720,\"height\":1280,\"recommendation\":\"r\",\"images\":["
                + "{" + SLOT + "\"bb_x1\":100,\"bb_y1\":200,\"bb_width\":300,\"bb_height\":400,"
                + "\"polygon\":[{\"x\":150,\"y\":220},{\"x\":400,\"y\":600},{\"x\":100,\"y\":600}]},"
                + "{" + SLOT + "\"bb_x1\":10,\"bb_y1\":20,\"bb_width\":30,\"bb_height\":40,"
                + "\"p_x1\":1,\"p_y1\":2,\"p_x2\":3,\"p_y2\":4,\"p_x3\":5,\"p_y3\":6,\"p_x4\":7,\"p_y4\":8},"
                + "{" + SLOT + "\"bb_x1\":0,\"bb_y1\":0,\"bb_width\":9,\"bb_height\":9,\"p_x1\":1,\"p_y1\":2}]}");
        // parse alone leaves the slots unread; parseSubPictures builds t.images.
        t.parseSubPictures();

        // The third entry lacks p_x2 to p_y4, so reading stops there and only two slots remain.
        assertEquals(2, t.images.size());
        Image polygon = t.images.get(0);
        // Polygon points are stored relative to the box: 150-100 gives 50, 220-200 gives 20, and
        // 400-100 gives 300.
        assertEquals(50, polygon.polygon.get(0).getX());
        assertEquals(20, polygon.polygon.get(0).getY());
        assertEquals(300, polygon.polygon.get(1).getX());
        // The polygon entry has no p_ keys, and no picture has been given to it yet.
        assertFalse(polygon.hasPerspective());
        assertFalse(polygon.hasBitmap());
        Image perspective = t.images.get(1);
        assertTrue(perspective.hasPerspective());
        assertEquals(7, perspective.getP_x4());
        assertEquals(8, perspective.getP_y4());
        // The slot size comes from bb_width and bb_height, which are 30 and 40.
        assertEquals(30, perspective.getWidth());
        assertEquals(40, perspective.getHeight());
    }

    @Test
    public void textsReadFlagsAndDefaultsAndSkipBrokenEntries() throws Exception {
        // The third text has m0 but lacks m1 to m8, so it is skipped and two texts remain.
        Template t = template("{\"is_premium\":false,\"link\":\"a\",\"thumbnail_link\":\"t\",\"images_number\":0,"
                + "\"width\":720,\"height\":1280,\"recommendation\":\"r\",\"images\":[],\"texts\":["
                + "{\"text\":\"one\",\"color\":\"#ffffff\",\"alignment\":\"LEFT\",\"underline\":true,\"shadow\":true," + MATRIX + "},"
                + "{\"text\":\"two\",\"color\":\"#000000\",\"alignment\":\"MIDDLE\",\"size\":12,\"a5_width\":540,\"font\":\"teen.ttf\"," + MATRIX + "},"
                + "{\"text\":\"three\",\"color\":\"#000000\",\"alignment\":\"RIGHT\",\"m0\":1}]}");

        assertEquals(2, t.texts.size());
        ParcelableTextSticker one = t.texts.get(0);
        assertEquals(TextAlignment.LEFT, one.getAlignment());
        assertTrue(one.isUnderline() && one.isShadow());
        assertFalse(one.isUpperCase() || one.isLinethrough() || one.isMixedCase());
        // With no "size" or "a5_width" key, the defaults apply: size 30 and A5 width 1080.
        assertEquals(30, one.getSize());
        assertEquals(1080, one.getA5_IMAGE_WIDTH());
        assertEquals("", one.getFont().getFont());
        assertArrayEquals(new float[]{1, 0, 5, 0, 1, 7, 0, 0, 1}, one.getMatrixPoints(), 0f);
        ParcelableTextSticker two = t.texts.get(1);
        // "MIDDLE" is not read as an alignment, so the alignment stays null rather than failing
        // the parse.
        assertNull(two.getAlignment());
        assertEquals(12, two.getSize());
        assertEquals(540, two.getA5_IMAGE_WIDTH());
        assertEquals("teen.ttf", two.getFont().getFont());
        // The order is the entry's index in the array, so the second text gets 1.
        assertEquals(1, two.getOrder());
    }

    @Test
    public void aTextStickersJsonParsesBackAndItsCopyIsDeep() throws Exception {
        ParcelableTextSticker sticker = new ParcelableTextSticker(3);
        // The text holds quotes, a backslash and a newline, which stresses the escaping in
        // toJsonString.
        sticker.setText("\"two\\\nlines\"");
        sticker.setColorHex("#123456");
        sticker.setAlignment(TextAlignment.RIGHT);
        sticker.setUpperCase(true);
        sticker.setLinethrough(true);
        sticker.setCentered(true);
        sticker.setFont(new Font("Snake.ttf"));
        sticker.setSize(44);
        sticker.setA5_IMAGE_WIDTH(544);
        sticker.setMatrixPoints(new float[]{2, 0, 10, 0, 2, 20, 0, 0, 1});

        Template t = new Template(RuntimeEnvironment.getApplication().getResources());
        // parseTexts can be called without parse when only the text array is at hand.
        t.parseTexts(new JSONArray("[" + sticker.toJsonString() + "]"));
        ParcelableTextSticker back = t.texts.get(0);
        // The text survives the round trip with one change: the newline comes back with a space on
        // each side.
        assertEquals("\"two\\ \n lines\"", back.getText());
        assertEquals("#123456", back.getColorHex());
        assertEquals(TextAlignment.RIGHT, back.getAlignment());
        assertTrue(back.isUpperCase() && back.isLinethrough() && back.isCentered());
        assertFalse(back.isUnderline() || back.isShadow() || back.isMixedCase());
        assertEquals("Snake.ttf", back.getFont().getFont());
        assertEquals(44, back.getSize());
        assertEquals(544, back.getA5_IMAGE_WIDTH());
        assertArrayEquals(sticker.getMatrixPoints(), back.getMatrixPoints(), 0f);

        // copy is deep. Changing the copy's matrix leaves the original at 10, the font is a
        // separate object with the same name, and the unique id 3 carries over.
        ParcelableTextSticker copy = sticker.copy();
        copy.matrixPoints[2] = 99;
        assertEquals(10f, sticker.matrixPoints[2], 0f);
        assertNotSame(sticker.getFont(), copy.getFont());
        assertEquals("Snake.ttf", copy.getFont().getFont());
        assertEquals(3, copy.getUniqueID(), 0);
    }

    @Test
    public void aRebuiltTextStickerAppliesEachSavedStyleOnce() throws Exception {
        // The text is given in mixed case but comes out upper case, since the saved upper-case
        // style is applied once during construction.
        CustomStickerText text = new CustomStickerText(RuntimeEnvironment.getApplication(), "Hi there", false, true, true,
                false, true, new Font("teen.ttf"), TextAlignment.RIGHT, "#00ff00", 500, 1);

        assertEquals("HI THERE", text.getText());
        assertTrue(text.isUpperCase() && text.isUnderline() && text.isShadow());
        assertFalse(text.isLinetrough() || text.isMixedCase());
        assertEquals(TextAlignment.RIGHT, text.getAlignment());

        // Each setter toggles its style: upper case turns to lower case, underline turns off and
        // linethrough turns on.
        text.setUpperLowerCaseBoolean();
        assertEquals("hi there", text.getText());
        text.setUnderlineBoolean();
        text.setLinetroughBoolean();
        assertFalse(text.isUnderline());
        assertTrue(text.isLinetrough());

        // A sticker built with only a width starts unstyled. Setting mixed text marks it mixed
        // case, and one toggle turns it to upper case and clears that mark.
        CustomStickerText fresh = new CustomStickerText(RuntimeEnvironment.getApplication(), 500);
        fresh.setText("Mixed Case");
        assertTrue(fresh.isMixedCase());
        fresh.setUpperLowerCaseBoolean();
        assertEquals("MIXED CASE", fresh.getText());
        assertFalse(fresh.isMixedCase());
    }
}
