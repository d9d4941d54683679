/*
 * Rebuilds a saved template composition from cached data, renders it to an image file and hands
 * that file to ActionActivity. onCreate picks the template from the "indexes" extra and loads its
 * background into cake with Picasso. After a successful load and a layout pass, it sizes the
 * holders and starts a BrightnessThread. Then initImage places, warps, masks and filters each
 * template image, and initStickers restores the stickers from intent extras. Each delayed sticker
 * callback updates the shared counters and flags and calls trafficImage. Once every sticker is
 * placed, trafficImage asks for storage permission and saves a snapshot of scrollView.
 */
package insta.gallery.wall.com;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;

import insta.gallery.wall.com.entities.CustomStickerText;
import insta.gallery.wall.com.entities.Image;
import insta.gallery.wall.com.entities.ImageSticker;
import insta.gallery.wall.com.entities.ParcelableTextSticker;
import insta.gallery.wall.com.entities.Template;
import insta.gallery.wall.com.tools.BitmapUtils;
import insta.gallery.wall.com.tools.BrightnessThread;
import insta.gallery.wall.com.tools.Tools;
import insta.gallery.wall.com.tools.mysticker.DrawableSticker;
import insta.gallery.wall.com.tools.mysticker.StickerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageCacheActivity extends AppCompatActivity {
    static {
        // Runs once, when the class is first initialized, so the native library is loaded before
        // any instance exists.
        System.loadLibrary("NativeImageProcessor");
    }
    static final String TAG = "IMAGE_CACHE_ACTIVITY";
    Template template;
    BrightnessThread brightnessThread;



    @BindView(R.id.cake)
    ImageView cake;
    @BindView(R.id.scroll_image_holder)
    RelativeLayout scrollImageHolder;

    @BindView(R.id.scrollView)
    HorizontalScrollView scrollView;
    @BindView(R.id.cache_sticker_view)
    StickerView scrollStickersHolder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cache);
        ButterKnife.bind(this);
        // Resets the static factor shared through BitmapUtils to 1 before any bitmap work in this
        // screen.
        BitmapUtils.positionMultFactor = 1.0f;
        Bundle extras = getIntent().getExtras();
        // indexes[0] selects the category and indexes[1] the template inside it; for example {2,
        // 5} gives CATEGORIES[2].templates.get(5). With fewer than two entries, template stays
        // null and nothing is loaded.
        if (extras.getIntArray("indexes") != null && extras.getIntArray("indexes").length >= 2) {
            template = ((Tools) getApplication()).CATEGORIES[extras.getIntArray("indexes")[0]].templates.get(extras.getIntArray("indexes")[1]);
        }
        if (template != null) {
            // The URL is the server root, then "assets/", then the template link; onError shows
            // the offline toast and closes the activity.
            Picasso.get().load(Tools.serverUrl() + "assets/" + template.getLink()).into(cake, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "onSuccess: cutting started");
                    // Posting defers the work to the UI queue, so cake's width and height are read
                    // after layout rather than at load time.
                    cake.post(new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(cake.getWidth(), cake.getHeight());
                            scrollImageHolder.setLayoutParams(rl);

                            // The thread must exist before initImage, which hands it each image's
                            // view, bitmap and brightness.
                            brightnessThread = new BrightnessThread();
                            brightnessThread.setFromCache(true);

                            brightnessThread.start();
                            initImage();
                            initStickers();
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    Toast.makeText(getApplicationContext(), "This template is not available offline, please connect to internet to download it", Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        }
    }

    private void initImage(){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(template.getWidth(), template.getHeight());
        cake.setLayoutParams(params);

        // Each iteration overwrites the thread's view, bitmap and chosen image, so after the loop
        // it holds the last image's values.
        for (Image image: template.images) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            RelativeLayout imagePlaceHolder =
                    (RelativeLayout) inflater.
                            inflate(R.layout.image_place_holder,
                                    null);

            // The placeholder sits at the image's bounding-box top-left corner and takes the
            // bounding-box size.
            imagePlaceHolder.setX(image.getBb_x1());
            imagePlaceHolder.setY(image.getBb_y1());
            int width = image.getBb_width();
            int height = image.getBb_height();

            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
            imagePlaceHolder.setLayoutParams(rl);

            ImageView imageView = imagePlaceHolder.findViewById(R.id.editable_image);
            Bitmap bitmap;
            // The big bitmap is preferred and the original is the fallback.
            if (image.getBigBitmap() == null)
                bitmap = image.getOriginalBitmap();
            else
                bitmap = image.getBigBitmap();

            // The later steps then work on a new mutable ARGB_8888 copy, not on the bitmap stored
            // in the image.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            // The warp runs only when a big bitmap exists, so bitmap is a copy of it and src
            // matches its size. src lists the corners top-left, bottom-left, bottom-right,
            // top-right; for a 400x300 bitmap that is (0,0), (0,300), (400,300), (400,0).
            if (image.hasPerspective() && image.getBigBitmap() != null) {
                float[] src = new float[8];
                int bWidth = image.getBigBitmap().getWidth();
                int bHeight = image.getBigBitmap().getHeight();
                src[0] = 0f;
                src[1] = 0f;

                src[2] = 0;
                src[3] = bHeight;

                src[4] = bWidth;
                src[5] = bHeight;

                src[6] = bWidth;
                src[7] = 0f;

                // Perspective points are made relative to the bounding box and paired p1, p4, p3,
                // p2 with those corners; with bb_x1 = 100 and p_x1 = 120, the first x is 20.
                float[] dst = new float[]{

                        image.getP_x1() - image.getBb_x1(),
                        image.getP_y1() - image.getBb_y1(),

                        image.getP_x4() - image.getBb_x1(),
                        image.getP_y4() - image.getBb_y1(),

                        image.getP_x3() - image.getBb_x1(),
                        image.getP_y3() - image.getBb_y1(),

                        image.getP_x2() - image.getBb_x1(),
                        image.getP_y2() - image.getBb_y1()


                };

                bitmap = BitmapUtils.cornerPin(bitmap, src, dst);

            }

            // The mask is applied after the warp, and only when the polygon has points; the filter
            // comes last.
            if (image.polygon.size() > 0) {
                bitmap = BitmapUtils.addMask(bitmap, image, false);
            }

            if (image.getFilter()!= null)
                bitmap = image.getFilter().processFilter(bitmap);


            brightnessThread.setImageView(imageView);
            brightnessThread.setBitmap(bitmap);
            brightnessThread.chosenImage = image;
            brightnessThread.setBrightness(image.getBrightness());

            imageView.setImageBitmap(bitmap);
            scrollImageHolder.addView(imagePlaceHolder);
        }

    }

    /**
     * Sizes the sticker layer to cake and locks it so stickers cannot be moved. It then adds the
     * image and text stickers from the intent in stacking order and finally calls trafficImage,
     * which continues at once when both lists are empty.
     */
    public void initStickers() {
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(cake.getWidth(), cake.getHeight());
        scrollStickersHolder.setLayoutParams(rl);
        scrollStickersHolder.setLocked(true);
        scrollStickersHolder.setConstrained(true);
        scrollStickersHolder.setBackgroundColor(Color.TRANSPARENT);

        ArrayList<ImageSticker> imageStickers = (ArrayList<ImageSticker>) getIntent().getSerializableExtra("imageStickers");
        ArrayList<ParcelableTextSticker> textStickers = (ArrayList<ParcelableTextSticker>) getIntent().getSerializableExtra("textStickers");
        float positionMultFactor = getIntent().getFloatExtra("positionMultFactor", 1.0f);

        // A done flag is cleared only for a kind that has stickers, so an absent or empty list
        // never holds back saving.
        int stickerCount = 0;
        if (imageStickers != null && imageStickers.size() > 0) {
            stickerCount = imageStickers.size();
            imageStickersLeft = imageStickers.size();
            doneLoadingImageStickers = false;
        }
        if (textStickers != null && textStickers.size() > 0) {
            stickerCount += textStickers.size();
            textStickersLeft = textStickers.size();
            doneLoadingTextStickers = false;
        }

        // add stickers in their original stacking order
        for (int i = 0; i < stickerCount; i++) {
            if (imageStickers != null) {
                for (ImageSticker imageSticker : imageStickers) {
                    if (imageSticker.getOrder() == i)
                        addImageSticker(imageSticker, positionMultFactor);
                }
            }
            if (textStickers != null) {
                for (ParcelableTextSticker textSticker : textStickers) {
                    if (textSticker.getOrder() == i)
                        addTextSticker(textSticker, positionMultFactor);
                }
            }
        }

        scrollStickersHolder.invalidate();
        trafficImage();

    }

    /**
     * Both flags start true and are cleared by initStickers; trafficImage continues only when both
     * are true.
     */
    boolean doneLoadingImageStickers = true;
    boolean doneLoadingTextStickers = true;
    /** Stickers of each kind not yet placed; a kind is done when its last one is. */
    int imageStickersLeft = 0;
    int textStickersLeft = 0;

    /**
     * Opens the asset after collapsing "stickers/stickers/" to "stickers/" and adds it as a
     * drawable sticker. After 25 ms it applies the saved matrix and counts the sticker as placed.
     * On IOException the trace is printed and the sticker is skipped.
     */
    public void addImageSticker(final ImageSticker imageSticker, final float positionMultFactor) {
        try {
            // get input stream
            InputStream stream = getAssets().open(imageSticker.getPath().replace("stickers/stickers/", "stickers/"));
            Drawable d = Drawable.createFromStream(stream, null);
            stream.close();
            final DrawableSticker drawableSticker = new DrawableSticker(d);
            scrollStickersHolder.addSticker(drawableSticker, true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Divides the first six saved values by positionMultFactor and leaves the rest
                    // unchanged; with factor 2, a value of 300 becomes 150.
                    float[] values = imageSticker.getMatrixPoints();

                    for(int i=0;i<6;i++){
                        values[i] /=positionMultFactor;
                    }

                    drawableSticker.getMatrix().setValues(values);
                    scrollStickersHolder.invalidate();
                    // The flag becomes true only when the last pending image sticker is placed;
                    // for three stickers the counter goes 3, 2, 1, 0.
                    doneLoadingImageStickers = --imageStickersLeft == 0;
                    trafficImage();
                }
            }, 25);


        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a text sticker from the saved style with resizeText. Like addImageSticker, it applies
     * the scaled matrix after 25 ms and counts the sticker as placed.
     */
    public void addTextSticker(final ParcelableTextSticker parcelableTextSticker, final float positionMultFactor) {

        final CustomStickerText sticker = new CustomStickerText(
                this,
                parcelableTextSticker.getText(),
                parcelableTextSticker.isMixedCase(),
                parcelableTextSticker.isUpperCase(),
                parcelableTextSticker.isUnderline(),
                parcelableTextSticker.isLinethrough(),
                parcelableTextSticker.isShadow(),
                parcelableTextSticker.getFont(),
                parcelableTextSticker.getAlignment(),
                parcelableTextSticker.getColorHex(), 0, 0f);
        sticker.resizeText();
        scrollStickersHolder.addSticker(sticker, false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                float[] values = parcelableTextSticker.getMatrixPoints();
                for(int i=0;i<6;i++){
                    values[i] /=positionMultFactor;
                }
                sticker.getMatrix().setValues(values);
                scrollStickersHolder.invalidate();
                doneLoadingTextStickers = --textStickersLeft == 0;
                trafficImage();
            }
        }, 25);
    }

    /**
     * Called once from initStickers and again after each sticker is placed. It goes on only when
     * both kinds are done, then waits one second before saving.
     */
    public void trafficImage() {
        if (doneLoadingTextStickers && doneLoadingImageStickers) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "trafficImage: leaving");
                    askPermissionAndSaveImage();
                }
            }, 1000);
        }
    }

    /**
     * Uses Dexter to request read and write access to external storage. When all are granted, it
     * renders scrollView to a bitmap, saves it, and opens ActionActivity with the path under
     * "image_path" if the path is not empty.
     */
    public void askPermissionAndSaveImage() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {

                            String imgPath = BitmapUtils.saveToStorage(BitmapUtils.getBitmapFromScrollView(scrollView), ImageCacheActivity.this);
                            Log.d(TAG, "run: " + imgPath);
                            if (!TextUtils.isEmpty(imgPath)) {
                                Log.d(TAG, "image saved " + imgPath);
                                Intent i = new Intent(ImageCacheActivity.this, ActionActivity.class);
                                i.putExtra("image_path", imgPath);
                                startActivity(i);
                            } else {
                                Log.d(TAG, "image NOT saved");
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Permissions are not granted!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                        // Continues the request without showing an explanation.
                        token.continuePermissionRequest();
                    }
                }).check();
    }



}
