/*
 * Runs the template editor screen. It loads a template picture from the server, overlays a
 * tappable slot for each photo area, and lets the user fill slots with cropped photos, tune their
 * brightness and filters, and add image and text stickers on top. Setup is ordered: most of it
 * waits until the downloaded picture is laid out, because positionMultFactor (view width over
 * template width) scales every slot, bitmap and sticker placed afterwards. Bottom sheets for
 * brightness, filters, stickers and text are shown or hidden as the selection changes.
 * chosenImage, chosenImageHolder and chosenStickerText hold what the tools act on. Pressing Next
 * copies each sticker's matrix and style into parcelable records, snapshots the frame to storage
 * after a permission check, and passes everything to the assembly screen.
 */
package insta.gallery.wall.com;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import insta.gallery.wall.com.adapters.ColorsAdapter;
import insta.gallery.wall.com.adapters.FiltersAdapter;
import insta.gallery.wall.com.adapters.FontsAdapter;
import insta.gallery.wall.com.adapters.StickersAdapter;
import insta.gallery.wall.com.entities.Color;
import insta.gallery.wall.com.entities.CustomStickerText;
import insta.gallery.wall.com.entities.Font;
import insta.gallery.wall.com.entities.Image;
import insta.gallery.wall.com.entities.ImageSticker;
import insta.gallery.wall.com.entities.ParcelableTextSticker;
import insta.gallery.wall.com.entities.Template;
import insta.gallery.wall.com.entities.TextAlignment;
import insta.gallery.wall.com.tools.BitmapUtils;
import insta.gallery.wall.com.tools.BrightnessThread;
import insta.gallery.wall.com.tools.SpacesItemDecoration;
import insta.gallery.wall.com.tools.Tools;
import insta.gallery.wall.com.tools.filters.FiltersList;
import insta.gallery.wall.com.tools.mysticker.BitmapStickerIcon;
import insta.gallery.wall.com.tools.mysticker.DeleteIconEvent;
import insta.gallery.wall.com.tools.mysticker.DrawableSticker;
import insta.gallery.wall.com.tools.mysticker.FlipHorizontallyEvent;
import insta.gallery.wall.com.tools.mysticker.Sticker;
import insta.gallery.wall.com.tools.mysticker.StickerOperationAdapter;
import insta.gallery.wall.com.tools.mysticker.StickerView;
import insta.gallery.wall.com.tools.mysticker.ZoomIconEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Acts as the click listener for its own buttons and as the callback target of the filter,
 * sticker, font and color adapters, so a selection from any of those lists arrives as a method
 * call on this activity.
 */
public class LabActivity extends AppCompatActivity implements View.OnClickListener, FiltersAdapter.ThumbnailsAdapterListener, StickersAdapter.StickersAdapterListener, FontsAdapter.FontsAdapterListener, ColorsAdapter.ColorsAdapterListener {

    /**
     * The first back press sets this and it is cleared 3 seconds later. The dialog cancel and the
     * load error set it to true themselves, so their single onBackPressed call finishes the screen
     * at once.
     */
    boolean doubleBackToExitPressedOnce = false;

    @BindView(R.id.text_size_bar)
    SeekBar textSizeSeekBar;

    @BindView(R.id.edit_text)
    EditText textEdit;

    @BindView(R.id.image_holder)
    RelativeLayout imageHolder;

    @BindView(R.id.text)
    ImageButton textButton;

    @BindView(R.id.lab_image)
    ImageView labImage;

    @BindView(R.id.stickers_recycler_view)
    RecyclerView stickersRecycler;

    @BindView(R.id.fonts_recycler_view)
    RecyclerView fontsRecycler;

    @BindView(R.id.colors_recycler_view)
    RecyclerView colorsRecycler;

    @BindView(R.id.brightness_seek)
    SeekBar brightnessSeekBar;

    @BindView(R.id.stickers)
    ImageButton stickersButton;

    @BindView(R.id.frame)
    RelativeLayout frame;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.filters)
    ImageButton filtersButton;

    @BindView(R.id.delete)
    ImageButton deleteButton;

    @BindView(R.id.brightness)
    ImageButton brightnessButton;

    @BindView(R.id.sticker_view)
    StickerView stickersHolder;

    static final String TAG = "LAB_ACTIVITY";

    /**
     * Taken in onCreate from the application's category list using the two indexes passed in; it
     * stays null if no indexes arrive.
     */
    Template template;

    /**
     * Start angle of the collapse arrow, accumulated over toggles. Each toggle rotates 180 degrees
     * from it, so it goes 0, 180, 360 and so on.
     */
    int lastDegree = 0;

    /**
     * The photo slot the tools act on. It is null until a slot is tapped, and it is set back to
     * null by delete and onDestroy.
     */
    Image chosenImage;

    /**
     * Inflated placeholder of chosenImage, searched for its editable_image view. It is set and
     * cleared together with chosenImage.
     */
    RelativeLayout chosenImageHolder;

    /** The picked photo waiting for the read permission (request 201) before its crop. */
    Uri pickedImageUri;

    BottomSheetBehavior threeButtonsSheetBehavior;

    BottomSheetBehavior brightnessSheetBehavior;

    BottomSheetBehavior filtersSheetBehavior;

    BottomSheetBehavior stickersSheetBehavior;

    BottomSheetBehavior textSheetBehavior;

    /**
     * Filled on a background thread by prepareThumbnail. The same list object is shared with
     * filtersAdapter, so it is refilled in place rather than replaced.
     */
    List<ThumbnailItem> thumbnailItemList;

    ArrayList<ImageSticker> stickersList;

    ArrayList<Font> fontsList;

    ArrayList<Color> colorsList;

    /**
     * Worker that applies bar moves to the selected slot's bitmap. It is killed and nulled when
     * leaving and recreated by onResume.
     */
    BrightnessThread brightnessThread;

    FiltersAdapter filtersAdapter;

    ProgressDialog dialog;

    StickersAdapter stickersAdapter;

    FontsAdapter fontsAdapter;

    ColorsAdapter colorsAdapter;

    /**
     * Displayed image width divided by the template's width in pixels; it converts template
     * coordinates into view pixels. A 1080 wide template shown 540 wide gives 0.5.
     */
    float positionMultFactor;

    /**
     * Category and template indexes from the launching intent, passed on unchanged to the assembly
     * screen.
     */
    int position, selectedCategoryIndex;

    /**
     * Built when Next is pressed. It is started only after the frame snapshot is saved, which may
     * come after a permission round trip.
     */
    Intent intent;

    /**
     * Records of the image stickers the user added, matched to live stickers by unique ID. They
     * get their matrix and order only when Next is pressed.
     */
    ArrayList<ImageSticker> userChosenStickers;

    /**
     * Records of text stickers, both from the template and added by the user. Their style and
     * matrix are copied from the live stickers when Next is pressed.
     */
    ArrayList<ParcelableTextSticker> userChosenTexts;

    /**
     * The text sticker the text sheet edits. Most text controls do nothing while it is null.
     */
    CustomStickerText chosenStickerText;

    /**
     * Asset that prepareThumbnail decodes as the sample picture for every filter thumbnail.
     */
    public static final String IMAGE_NAME = "girl.jpg";


    static {
        // Loaded once when the class initializes, before any filter runs, because the filter
        // processors call into this native library.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Reads the template, resets the sheets and starts the template picture download. Nearly all
     * other setup waits for that download, since it needs the measured view size.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab);
        ButterKnife.bind(this);

        initAds();
        Toolbar toolbar = findViewById(R.id.lab_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // Indeterminate progress shown until the template picture is placed. Cancelling it leaves
        // the screen.
        dialog =  ProgressDialog.show(this, "",
                "Downloading assets. Please wait...", true);
        dialog.setCancelable(true);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Set first so that the following onBackPressed finishes at once instead of asking
                // for a second press.
                doubleBackToExitPressedOnce = true;
                onBackPressed();
            }
        });


        Bundle bundle = getIntent().getExtras();

        // The array holds the category index, then the template index within that category. With
        // fewer than two entries, onCreate stops here and leaves the screen unset.
        if(bundle.getIntArray("indexes") != null) {

            if(bundle.getIntArray("indexes").length < 2) {

                Log.d(TAG, "onCreate: no image");
                return;
            }
            this.template = ((Tools) getApplication()).CATEGORIES[bundle.getIntArray("indexes")[0]].templates.get(bundle.getIntArray("indexes")[1]);

            // Runs before resetImages and displayClickableImages, which both read the template's
            // images.
            this.template.parseSubPictures();

            this.selectedCategoryIndex = bundle.getIntArray("indexes")[0];

            this.position = bundle.getIntArray("indexes")[1];
        }

        // The template object comes from the application-wide list and outlives this screen, so
        // its images are reset each time the screen opens.
        this.template.resetImages();

        this.chosenImage = null;

        this.chosenImageHolder = null;

        // Only the three-button sheet starts open. The tool sheets start hidden and are opened by
        // the button handlers.
        this.threeButtonsSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet_three_buttons));

        threeButtonsSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        this.brightnessSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet_brightness));

        brightnessSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        this.filtersSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet_filters));

        filtersSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);


        this.stickersSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet_stickers));

        stickersSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        this.textSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet_text));

        textSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // The URL is the server base plus assets/ plus the template's link. Every view setup and
        // listener that needs the picture or its size runs in the callbacks below.
        Picasso.get().load(Tools.serverUrl().concat("assets/").concat(this.template.getLink())).into(labImage, new Callback() {
            @Override
            public void onSuccess() {
                // Posted to the view's queue so it runs after the new picture is laid out, when
                // getWidth returns a real size. Every step inside depends on that width.
                labImage.post(new Runnable() {
                    @Override
                    public void run() {
                        setImageHolderDimensions();
                        // Multiplying by 1.0F forces float division. For a 540 px view and a 1080
                        // px template the result is 0.5.
                        positionMultFactor = labImage.getWidth() * 1.0F / template.getWidth();

                        // Stored in a static field so BitmapUtils works with the same factor.
                        BitmapUtils.positionMultFactor = positionMultFactor;

                        fireUpBrightnessThread();

                        setUpStickersHolderDimensions();

                        // Reads positionMultFactor, so it must come after the line that computes
                        // it.
                        displayClickableImages();

                        setUpStickersStuff();

                        // Creates userChosenTexts, which initTextStickers fills below, so this
                        // call must come first.
                        setUpFontsStuff();

                        setUpColorsStuff();

                        setUpTextStuff();

                        // Uses labImage's measured width to rescale the template's texts.
                        initTextStickers();

                        // No slot is chosen yet, so the slot tools start dimmed.
                        disableThreeButtons();

                        dialog.dismiss();
                    }

                });

                // 150 is the neutral middle of the bar. It is set before handleBrightnessSeek
                // attaches the listener, so no brightness change fires for it.
                brightnessSeekBar.setProgress(150);

                handleBrightnessSeek();

                // Starts rendering the filter thumbnails in the background.
                setUpFiltersStuff();

                // These five buttons get this activity as their click handler only after the
                // picture has loaded.
                brightnessButton.setOnClickListener(LabActivity.this);

                filtersButton.setOnClickListener(LabActivity.this);

                deleteButton.setOnClickListener(LabActivity.this);

                stickersButton.setOnClickListener(LabActivity.this);

                textButton.setOnClickListener(LabActivity.this);

            }

            @Override
            public void onError(Exception e) {

                // On a failed download the screen closes right away, because the flag is set
                // before onBackPressed is called.
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "This template is not available offline, please connect to internet to download it", Toast.LENGTH_LONG).show();
                doubleBackToExitPressedOnce = true;
                onBackPressed();
            }
        });
    }


    /**
     * Sizes the slot container to the displayed picture, so slot offsets computed from
     * positionMultFactor line up with it.
     */
    public void setImageHolderDimensions() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(labImage.getWidth(), labImage.getHeight());
        this.imageHolder.setLayoutParams(layoutParams);
    }

    /**
     * Starts a fresh brightness worker in place of the one running, if any. It is stopped in
     * onDestroy and before handing off to the next screen, and restarted by onResume when null.
     */
    public void fireUpBrightnessThread() {
        if (this.brightnessThread != null)
            this.brightnessThread.kill();
        this.brightnessThread = new BrightnessThread();
        this.brightnessThread.start();
    }

    /**
     * Sizes the sticker view to the displayed picture, sets its three corner controls and attaches
     * the listener that keeps the export records and text sheet in step with sticker events.
     */
    public void setUpStickersHolderDimensions() {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(labImage.getWidth(), labImage.getHeight());
        this.stickersHolder.setLayoutParams(layoutParams);

        // icon positions: 0 = left top, 1 = right top, 3 = right bottom
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.mipmap.ic_close), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomRotateIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_rotate_right_black_24dp), 3);
        zoomRotateIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.mipmap.ic_scale), 1);

        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        stickersHolder.setIcons(Arrays.asList(deleteIcon, zoomRotateIcon, flipIcon));

        stickersHolder.setLocked(false);
        stickersHolder.setConstrained(true);

        stickersHolder.setBackgroundColor(android.graphics.Color.TRANSPARENT);

        // sticker listener
        stickersHolder.setOnStickerOperationListener(new StickerOperationAdapter(new StickerOperationAdapter.StickerOperationAd() {

            // Any touch turns the selection rectangle back on. Touching a text sticker makes it
            // the edited text and opens its sheet.
            @Override
            public void onStickerClicked(Sticker sticker) {

                stickersHolder.setShowRect(true);
                if(sticker instanceof CustomStickerText) {

                    updateTextBottomSheetStuff(sticker);

                }

            }

            @Override
            public void onStickerDeleted(Sticker sticker) {

                // Removes the matching record so Next does not export a deleted sticker. The loop
                // stops at the first match.
                stickersHolder.setShowRect(true);
                if(sticker instanceof DrawableSticker) {

                    for(int i = 0; i < userChosenStickers.size(); i++) {

                        // IDs are matched exactly.
                        if(sticker.getUniqueID() == userChosenStickers.get(i).getUniqueID()) {

                            userChosenStickers.remove(i);
                            return;
                        }
                    }
                }

                // Deleting a text also closes every tool sheet and returns to the three buttons.
                if(sticker instanceof CustomStickerText) {
                    for(int i = 0; i < userChosenTexts.size(); i++) {

                        if(sticker.getUniqueID() == userChosenTexts.get(i).getUniqueID()) {

                            userChosenTexts.remove(i);

                            brightnessSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            filtersSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            stickersSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            textSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            threeButtonsSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            return;
                        }
                    }
                }

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

                // A dragged text keeps its dragged position. The centered flag is cleared, and
                // that flag is what Next exports and what centerSticker calls depend on.
                if(sticker instanceof  CustomStickerText)
                    ((CustomStickerText)sticker).setCentered(false);

            }

        }));
    }

    /**
     * Adds one tappable placeholder per template slot, placed and sized from the slot's bounding
     * box times positionMultFactor. For a box at x 200 with width 400 and a factor of 0.5, the
     * placeholder sits at x 100 and is 200 wide.
     */
    public void displayClickableImages() {

        for(final Image image: this.template.images) {

            // Inflated without a parent, so its size comes only from the explicit layout params
            // set below.
            final RelativeLayout clickableImage = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.image_place_holder, null);
            RippleView rippleView = clickableImage.findViewById(R.id.clickable_ripple_layout);

            clickableImage.setX(image.getBb_x1() * this.positionMultFactor);

            clickableImage.setY(image.getBb_y1() * this.positionMultFactor);


            int width = (int) (image.getBb_width() * this.positionMultFactor);
            int height = (int) (image.getBb_height() * this.positionMultFactor);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);

            clickableImage.setLayoutParams(layoutParams);

            this.imageHolder.addView(clickableImage);

            rippleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The slot is selected before branching, because the crop step later reads
                    // chosenImage. An empty slot opens the photo picker, whose result arrives in
                    // onActivityResult; a filled slot just gets its tools.
                    chosenImage = image;

                    chosenImageHolder = clickableImage;
                    if (!chosenImage.hasBitmap())
                        {


                            brightnessSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            filtersSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            stickersSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            textSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

                            CropImage.startPickImageActivity(LabActivity.this);
                        }
                        else
                        imageClickedSetup();
                       }

            });



        }

    }

    /**
     * Points the brightness worker at the chosen slot's view and bitmap, restores the bar to that
     * slot's stored brightness and undims the slot tools. It needs chosenImage with a bitmap and
     * chosenImageHolder already set.
     */
    public void imageClickedSetup() {
        // setup the state of the sheets.

        brightnessSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        filtersSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        stickersSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        textSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        threeButtonsSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // setup the state of the brightness seek bar
        brightnessThread.setImageView(chosenImageHolder.findViewById(R.id.editable_image));
        brightnessThread.setBitmap(chosenImage.getBitmap());

        brightnessThread.chosenImage = chosenImage;


        // The bar stores brightness shifted by 150, so a saved brightness of -30 shows as 120.
        brightnessSeekBar.setProgress(chosenImage.getBrightness() + 150);
        brightnessThread.setBrightness(chosenImage.getBrightness());

        enableThreeButtons();
    }

    /**
     * Handles the two steps of filling a slot. The picked photo is sent to the crop screen, and
     * the cropped result is decoded and fitted into the slot.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: ");

        if(requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            // When reading the picked file needs storage permission, the URI is kept and cropping
            // resumes from onRequestPermissionsResult with code 201.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions and handle the result in onRequestPermissionsResult()
                pickedImageUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
            } else {
                startCropImageActivity(imageUri);
            }

        }
        // A crop result that is neither success nor the library's error code, such as a cancel,
        // leaves the slot unchanged.
        if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                Bitmap bitmap = null;
                try {
                    // A failure while decoding or fitting the photo is caught here and shown as a
                    // toast.
                    bitmap = MediaStore.Images.Media.getBitmap(
                            this.getContentResolver(), resultUri);
                    Log.d(TAG, "onActivityResult: we got a cropped bitmap");
                    handleActivityResult(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "There was an error opening the picture", Toast.LENGTH_LONG).show();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                error.printStackTrace();
            }
        }
    }

    /**
     * Locks the crop frame to chosenImage's width-to-height ratio, so chosenImage must still be
     * set when the crop starts.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setAspectRatio(this.chosenImage.getWidth(), this.chosenImage.getHeight())
                .start(LabActivity.this);
    }

    /**
     * Fits a cropped photo into the chosen slot. It keeps a full-size copy at the slot's template
     * size and builds a view-size copy, which may be warped to the slot's corner points and
     * clipped to its polygon before it is shown.
     */
    private void handleActivityResult(Bitmap bitmap) {


        // The big bitmap keeps the slot's size in template pixels, for example 400 by 300. The
        // display copy below is scaled by positionMultFactor, giving 200 by 150 at a factor of
        // 0.5.
        this.chosenImage.setBigBitmap(Bitmap.createScaledBitmap(bitmap, this.chosenImage.getBb_width(), this.chosenImage.getBb_height(), false));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) (this.chosenImage.getBb_width() * positionMultFactor), (int) (this.chosenImage.getBb_height() * positionMultFactor), false);



        ImageView editableImage = chosenImageHolder.findViewById(R.id.editable_image);
        // Stretches the placeholder view to fill the slot. This replaces the centered wrap-content
        // layout that the delete button restores.
        editableImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        editableImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // A mutable ARGB copy, used as it is when the slot has no perspective.
        Bitmap cleanBitmap = scaled.copy(Bitmap.Config.ARGB_8888, true);

        if(chosenImage.hasPerspective()) {

            int width = scaled.getWidth();
            int height = scaled.getHeight();

            // The source corners run top-left, bottom-left, bottom-right, top-right and are pinned
            // to points 1, 4, 3 and 2. Each point is taken relative to the bounding box's top-left
            // and scaled to view pixels. At a factor of 0.5, a point 1 at (250, 220) in a box
            // starting at (200, 200) maps to (25, 10).
            cleanBitmap = BitmapUtils.cornerPin(scaled, new float[]{0, 0, 0, height, width, height, width, 0}, new float[]{(chosenImage.getP_x1() - chosenImage.getBb_x1()) * positionMultFactor, (chosenImage.getP_y1() - chosenImage.getBb_y1()) * positionMultFactor,
                    (chosenImage.getP_x4() - chosenImage.getBb_x1()) * positionMultFactor, (chosenImage.getP_y4() - chosenImage.getBb_y1()) * positionMultFactor,
                    (chosenImage.getP_x3() - chosenImage.getBb_x1()) * positionMultFactor, (chosenImage.getP_y3() - chosenImage.getBb_y1()) * positionMultFactor,
                    (chosenImage.getP_x2() - chosenImage.getBb_x1()) * positionMultFactor, (chosenImage.getP_y2() - chosenImage.getBb_y1()) * positionMultFactor
            });

        }

        // Slots with a polygon are clipped to it after any warp, so the mask applies to the final
        // shape.
        if(chosenImage.polygon.size() > 0) {

            cleanBitmap = BitmapUtils.addMask(cleanBitmap, chosenImage).copy(Bitmap.Config.ARGB_8888, true);
        }

        editableImage.setImageBitmap(cleanBitmap);
        chosenImage.setBitmap(cleanBitmap);
        // A separate copy of the fitted photo is kept as the original. Filters always start from
        // it, so repeated filters do not stack.
        chosenImage.setOriginalBitmap(cleanBitmap.copy(Bitmap.Config.ARGB_8888, true));

        imageClickedSetup();

    }

    /**
     * Builds the horizontal filter strip around an empty list that prepareThumbnail fills later.
     */
    private void setUpFiltersStuff() {

        this.thumbnailItemList = new ArrayList<>();
        this.filtersAdapter = new FiltersAdapter(this, thumbnailItemList, this);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(llm);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Converts 8 dp to pixels for the current screen, for example 16 px at a density of 2.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        this.recyclerView.addItemDecoration(new SpacesItemDecoration(space));
        this.recyclerView.setAdapter(this.filtersAdapter);
        prepareThumbnail();

    }

    /**
     * Lists the sticker asset files in the order the three-column grid shows them. It also creates
     * userChosenStickers, which onStickerSelected appends to.
     */
    private void setUpStickersStuff() {

        this.userChosenStickers = new ArrayList<>();
        this.stickersList = new ArrayList<>();
        this.stickersList.add(new ImageSticker("0.png"));
        this.stickersList.add(new ImageSticker("1.png"));
        this.stickersList.add(new ImageSticker("2.png"));
        this.stickersList.add(new ImageSticker("3.png"));
        this.stickersList.add(new ImageSticker("4.png"));
        this.stickersList.add(new ImageSticker("21.png"));
        this.stickersList.add(new ImageSticker("5.png"));
        this.stickersList.add(new ImageSticker("25.png"));
        this.stickersList.add(new ImageSticker("6.png"));
        this.stickersList.add(new ImageSticker("7.png"));
        this.stickersList.add(new ImageSticker("12.png"));
        this.stickersList.add(new ImageSticker("8.png"));
        this.stickersList.add(new ImageSticker("10.png"));
        this.stickersList.add(new ImageSticker("11.png"));
        this.stickersList.add(new ImageSticker("13.png"));
        this.stickersList.add(new ImageSticker("15.png"));
        this.stickersList.add(new ImageSticker("24.png"));
        this.stickersList.add(new ImageSticker("17.png"));
        this.stickersList.add(new ImageSticker("18.png"));
        this.stickersList.add(new ImageSticker("23.png"));
        this.stickersList.add(new ImageSticker("14.png"));
        this.stickersList.add(new ImageSticker("9.png"));
        this.stickersList.add(new ImageSticker("19.png"));
        this.stickersList.add(new ImageSticker("20.png"));
        this.stickersList.add(new ImageSticker("22.png"));


        this.stickersAdapter = new StickersAdapter(this, stickersList, this);

        GridLayoutManager llm = new GridLayoutManager(this, 3);
        this.stickersRecycler.setLayoutManager(llm);
        this.stickersRecycler.setItemAnimator(new DefaultItemAnimator());

        this.stickersRecycler.setAdapter(this.stickersAdapter);

    }

    /**
     * Creates userChosenTexts together with the font strip. Each entry names a font file.
     */
    private void setUpFontsStuff() {
        this.userChosenTexts = new ArrayList<>();
        this.fontsList = new ArrayList<>();
        this.fontsList.add(new Font("CAROBTN_.TTF"));
        this.fontsList.add(new Font("dustismo.ttf"));
        this.fontsList.add(new Font("Eutemia.ttf"));
        this.fontsList.add(new Font("Fran Sancisco Hilton.ttf"));
        this.fontsList.add(new Font("opa puk.ttf"));
        this.fontsList.add(new Font("Precious.ttf"));
        this.fontsList.add(new Font("GardenParty.ttf"));
        this.fontsList.add(new Font("QUIGLEYW.TTF"));
        this.fontsList.add(new Font("rm_playtime_medium.ttf"));
        this.fontsList.add(new Font("GreatVibes-Regular.ttf"));
        this.fontsList.add(new Font("Snake.ttf"));
        this.fontsList.add(new Font("Hypeface.otf"));
        this.fontsList.add(new Font("teen.ttf"));
        this.fontsList.add(new Font("TheGodfather-v2.ttf"));


        this.fontsAdapter = new FontsAdapter(this, fontsList, this);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.fontsRecycler.setLayoutManager(llm);
        this.fontsRecycler.setItemAnimator(new DefaultItemAnimator());

        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        this.fontsRecycler.addItemDecoration(new SpacesItemDecoration(space));
        this.fontsRecycler.setAdapter(this.fontsAdapter);
    }

    /**
     * Builds the color strip. The first entry opens the color picker instead of applying its own
     * color; black is also the last entry, which onColorSelected applies directly.
     */
    private void setUpColorsStuff() {

        this.colorsList = new ArrayList<>();

        this.colorsList.add(new Color("#000000"));
        this.colorsList.add(new Color("#ffffff"));
        this.colorsList.add(new Color("#222C35"));
        this.colorsList.add(new Color("#ff0000"));
        this.colorsList.add(new Color("#ec407a"));
        this.colorsList.add(new Color("#9c27b0"));
        this.colorsList.add(new Color("#311b92"));
        this.colorsList.add(new Color("#1565c0"));
        this.colorsList.add(new Color("#039be5"));
        this.colorsList.add(new Color("#00b8d4"));
        this.colorsList.add(new Color("#80cbc4"));
        this.colorsList.add(new Color("#00e676"));
        this.colorsList.add(new Color("#76ff03"));
        this.colorsList.add(new Color("#9e9d24"));
        this.colorsList.add(new Color("#ffff00"));
        this.colorsList.add(new Color("#ffecb3"));
        this.colorsList.add(new Color("#fb8c00"));
        this.colorsList.add(new Color("#bf360c"));
        this.colorsList.add(new Color("#8d6e63"));
        this.colorsList.add(new Color("#eeeeee"));
        this.colorsList.add(new Color("#546e7a"));
        this.colorsList.add(new Color("#000000"));


        this.colorsAdapter = new ColorsAdapter(this, colorsList, this);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.colorsRecycler.setLayoutManager(llm);
        this.colorsRecycler.setItemAnimator(new DefaultItemAnimator());

        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        this.colorsRecycler.addItemDecoration(new SpacesItemDecoration(space));
        this.colorsRecycler.setAdapter(this.colorsAdapter);
    }

    public void setUpTextStuff() {

        this.textEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Typing edits only the chosen text sticker. An emptied field sets a single space
                // so the sticker text is never empty, and the sticker is then remeasured and
                // redrawn.
                if(chosenStickerText != null) {

                    if(charSequence.length() == 0) {
                        chosenStickerText.setText(" ");
                    }
                    else {
                        chosenStickerText.setText(charSequence.toString());
                    }
                    chosenStickerText.resizeText();
                    stickersHolder.invalidate();

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        this.textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The bar holds half the font size, so progress 30 gives a size of 60.
                // updateTextBottomSheetStuff sets the bar back to the size divided by two.
                chosenStickerText.setSize(progress*2);
                chosenStickerText.resizeText();
                stickersHolder.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * Renders one thumbnail per filter off the UI thread, then refills the adapter's list on the
     * UI thread.
     */
    public void prepareThumbnail() {

        Runnable r = new Runnable() {
            @Override
            public void run() {

                Bitmap bitmap = BitmapUtils.getBitmapFromAssets(getApplicationContext(), LabActivity.IMAGE_NAME, 630, 630);

                // If the sample asset cannot be decoded, the list is left as it is.
                if (bitmap == null) {

                    return;
                }

                // The thumbnails manager keeps its items in static state, so earlier thumbnails
                // are cleared before new ones are added.
                ThumbnailsManager.clearThumbs();


                // The first item has no filter and shows the sample unchanged under the name
                // Normal.
                ThumbnailItem thumbnailItem = new ThumbnailItem();
                thumbnailItem.image = bitmap;
                thumbnailItem.filterName = "Normal";


                ThumbnailsManager.addThumb(thumbnailItem);

                List<Filter> list = (new FiltersList()).getFilterPack(getApplicationContext());


                for (Filter f : list) {


                    ThumbnailItem tI = new ThumbnailItem();
                    tI.image = bitmap;
                    tI.filter = f;
                    tI.filterName = f.getName();
                    ThumbnailsManager.addThumb(tI);


                }


                // Applies each item's filter to its picture and returns the finished list.
                final List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(getApplicationContext());

                // The adapter reads the list on the UI thread, so it is refilled there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        thumbnailItemList.clear();
                        thumbnailItemList.addAll(thumbs);
                        filtersAdapter.notifyDataSetChanged();
                    }
                });
            }
        };


        new Thread(r).start();
    }

    /**
     * Applies a filter to a fresh copy of the slot's original photo, clips it to the slot polygon
     * again and shows it. Brightness is set back to 0 because the new bitmap is built from the
     * original without it.
     */
    @Override
    public void onFilterSelected(Filter filter) {

        Log.d(TAG, "onFilterSelected: applying filter");
        // Filter taps are ignored until a slot has been chosen.
        if(this.chosenImage == null)
            return;

        Bitmap bitmap = this.chosenImage.getOriginalBitmap().copy(Bitmap.Config.ARGB_8888, true);

        ImageView editableImage = chosenImageHolder.findViewById(R.id.editable_image);


        bitmap = filter.processFilter(bitmap);

        if(this.chosenImage.polygon.size() > 0) {

            bitmap = BitmapUtils.addMask(bitmap, chosenImage).copy(Bitmap.Config.ARGB_8888, true);
        }

        editableImage.setImageBitmap(bitmap);
        this.chosenImage.setBitmap(bitmap);

        this.chosenImage.setFilter(filter);

        this.chosenImage.setBrightness(0);

    }

    /**
     * Maps the bar to a brightness offset of progress minus 150, so progress 200 gives +50 and
     * progress 0 gives -150.
     */
    private void handleBrightnessSeek() {

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Ignores bar moves while there is no worker, no worker bitmap, no chosen slot or
                // no slot bitmap.
                if((brightnessThread == null) ||
                        (brightnessThread != null && brightnessThread.getBitmap() == null) ||
                        (chosenImage == null) ||
                        (chosenImage != null && !chosenImage.hasBitmap())) {

                    return;
                }

                // sameAs compares size, config and pixels. When the slot has changed, the worker
                // is rebound to the current slot's bitmap and view.
                if(!brightnessThread.getBitmap().sameAs(chosenImage.getBitmap())) {

                    brightnessThread.setBitmap(chosenImage.getBitmap());
                    brightnessThread.setImageView(chosenImageHolder.findViewById(R.id.editable_image));
                }
                brightnessThread.chosenImage = chosenImage;

                brightnessThread.setBrightness(i - 150);

                // Also stored on the slot, so imageClickedSetup can restore the bar later.
                chosenImage.setBrightness(i - 150);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.lab_toolbar_menu, menu);
        return true;
    }

    /**
     * The home arrow goes through the double-press back check. Next exports the stickers and
     * starts the save.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if(id == R.id.action_next) {

            // started later from saveImageAndStartActivity()
            this.intent = new Intent(this, ImageAssemblyActivity.class);
            this.intent.putExtra("indexes", new int[]{selectedCategoryIndex, position});

            // get sticker stuff here.
            for(int i = 0; i < this.stickersHolder.getStickerCount(); i++) {

                Log.d(TAG, "onOptionsItemSelected: " + stickersHolder.getChildCount());


                // Walks the live stickers in the view's order, so i becomes each sticker's order.
                // Each record whose ID matches gets that sticker's nine matrix values copied into
                // its matrixPoints.
                for(ImageSticker iS: this.userChosenStickers) {

                    if(iS.getUniqueID() == this.stickersHolder.getStickers().get(i).getUniqueID()) {

                        this.stickersHolder.getStickers().get(i).getMatrix().getValues(iS.matrixPoints);
                        iS.setOrder(i);
                    }
                }

                for(ParcelableTextSticker pS: this.userChosenTexts) {

                    if(pS.getUniqueID() == this.stickersHolder.getStickers().get(i).getUniqueID()) {

                        // Text records also take every style field and the current view width, so
                        // the next screen can rescale them.
                        CustomStickerText sticker = (CustomStickerText) this.stickersHolder.getStickers().get(i);
                        this.stickersHolder.getStickers().get(i).getMatrix().getValues(pS.matrixPoints);
                        pS.setUpperCase(sticker.isUpperCase());
                        pS.setUnderline(sticker.isUnderline());
                        pS.setLinethrough(sticker.isLinetrough());
                        pS.setShadow(sticker.isShadow());
                        pS.setFont(sticker.getFont());
                        pS.setAlignment(sticker.getAlignment());
                        pS.setText(sticker.getText());
                        pS.setColorHex(sticker.getColorHex());
                        pS.setMixedCase(sticker.isMixedCase());
                        pS.setOrder(i);
                        pS.setSize(sticker.getSize());
                        pS.setA5_IMAGE_WIDTH(labImage.getWidth());
                        pS.setCentered(sticker.isCentered());


                    }
                }
            }

            this.intent.putExtra("imageStickers", userChosenStickers);
            this.intent.putExtra("textStickers", userChosenTexts);
            this.intent.putExtra("positionMultFactor", positionMultFactor);

            // Saving and starting the next screen happen here, or in onRequestPermissionsResult if
            // storage permission has to be requested first.
            this.isStoragePermissionGranted();

            return true;
        }




        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops the brightness worker and drops the selection, so nothing keeps working on this
     * screen's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();


        if(this.brightnessThread != null) {
            this.brightnessThread.kill();
            this.brightnessThread = null;
            this.chosenImage = null;
        }

    }

    /**
     * A single handler for every tool button. Each branch checks a view ID, and the text-style
     * branches also need a chosen text sticker.
     */
    @Override
    public void onClick(View view) {

        // Brightness and filters need a slot with a photo; otherwise a hint toast is shown.
        if(view.getId() == R.id.brightness) {

            if(this.chosenImage != null && this.chosenImage.hasBitmap())
                this.brightnessSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            else showPlsAddImageMsg();

        }


        if(view.getId() == R.id.filters) {

            if(this.chosenImage != null && this.chosenImage.hasBitmap())
                this.filtersSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            else showPlsAddImageMsg();

        }

        if(view.getId() == R.id.stickers) {

            Log.d(TAG, "onClick: should ");
            this.stickersSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        }

        if(view.getId() == R.id.text) {

            Log.d(TAG, "onClick: should text ");
            this.textSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            // Every tap on the text button adds a new text sticker.
            addTextSticker();

        }

        if(view.getId() == R.id.delete) {

            // Delete restores the slot's placeholder bitmap, clears the selection and dims the
            // slot tools. With no filled slot it shows the hint instead.
            if(this.chosenImage != null && this.chosenImage.hasBitmap()) {

                this.chosenImage.resetBitmap();


                ImageView editableImage = chosenImageHolder.findViewById(R.id.editable_image);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The reset placeholder image is centered in its slot again.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                editableImage.setLayoutParams(layoutParams);
                editableImage.setImageBitmap(this.chosenImage.getBitmap());
                this.chosenImage = null;
                this.chosenImageHolder = null;
                disableThreeButtons();

            } else showPlsAddImageMsg();
        }

        if(view.getId() == R.id.collapse_controls_button) {

            // Rotates the arrow about its own center from lastDegree by 180 degrees over 250 ms.
            // setFillAfter keeps the end angle, so the next toggle starts from there.
            RotateAnimation rotateAnimation = new RotateAnimation(this.lastDegree, this.lastDegree + 180,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

            rotateAnimation.setDuration(250);

            rotateAnimation.setInterpolator(new DecelerateInterpolator());

            rotateAnimation.setFillAfter(true);

            findViewById(R.id.collapse_controls_image).startAnimation(rotateAnimation);

            this.lastDegree += 180;

            if(threeButtonsSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED)
                threeButtonsSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            if(threeButtonsSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                threeButtonsSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        }

        if(view.getId() == R.id.collapse_brightness_button) {

            brightnessSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }

        if(view.getId() == R.id.collapse_filters_button) {

            filtersSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }

        if(view.getId() == R.id.collapse_stickers_button) {

            stickersSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }

        if(view.getId() == R.id.collapse_text_button) {

            textSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }

        // Each style toggle flips a flag on the chosen text, tints its icon with the accent color
        // when on or the normal text color when off, and redraws.
        if(view.getId() == R.id.upperLowerCase && this.chosenStickerText != null) {

            this.chosenStickerText.setUpperLowerCaseBoolean();

            if(this.chosenStickerText.isUpperCase())
                ((ImageView) findViewById(R.id.upperLowerCase)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.accent), PorterDuff.Mode.SRC_IN);

            else ((ImageView) findViewById(R.id.upperLowerCase)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.primary_text), PorterDuff.Mode.SRC_IN);

            this.stickersHolder.invalidate();
        }

        if(view.getId() == R.id.underline && this.chosenStickerText != null) {

            this.chosenStickerText.setUnderlineBoolean();

            if(this.chosenStickerText.isUnderline())
                ((ImageView) findViewById(R.id.underline)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.accent), PorterDuff.Mode.SRC_IN);

            else ((ImageView) findViewById(R.id.underline)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.primary_text), PorterDuff.Mode.SRC_IN);

            this.stickersHolder.invalidate();

        }

        if(view.getId() == R.id.linethrough && this.chosenStickerText != null) {

            this.chosenStickerText.setLinetroughBoolean();

            if(this.chosenStickerText.isLinetrough())
                ((ImageView) findViewById(R.id.linethrough)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.accent), PorterDuff.Mode.SRC_IN);

            else ((ImageView) findViewById(R.id.linethrough)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.primary_text), PorterDuff.Mode.SRC_IN);

            this.stickersHolder.invalidate();

        }

        if(view.getId() == R.id.shadow && this.chosenStickerText != null) {

            this.chosenStickerText.setShadowBoolean();

            if(this.chosenStickerText.isShadow())
                ((ImageView) findViewById(R.id.shadow)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.accent), PorterDuff.Mode.SRC_IN);

            else ((ImageView) findViewById(R.id.shadow)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.primary_text), PorterDuff.Mode.SRC_IN);

            this.stickersHolder.invalidate();

        }


        // Alignment is exclusive: the chosen icon is tinted and the other two are reset.
        if(view.getId() == R.id.alignLeft && this.chosenStickerText != null) {

            this.chosenStickerText.setAlignment(TextAlignment.LEFT);
            ((ImageView) findViewById(R.id.alignLeft)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.accent), PorterDuff.Mode.SRC_IN);

            ((ImageView) findViewById(R.id.alignRight)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.primary_text), PorterDuff.Mode.SRC_IN);
            ((ImageView) findViewById(R.id.alignCenter)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.primary_text), PorterDuff.Mode.SRC_IN);

            this.stickersHolder.invalidate();
        }

        if(view.getId() == R.id.alignRight && this.chosenStickerText != null) {

            this.chosenStickerText.setAlignment(TextAlignment.RIGHT);
            ((ImageView) findViewById(R.id.alignRight)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.accent), PorterDuff.Mode.SRC_IN);

            ((ImageView) findViewById(R.id.alignLeft)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.primary_text), PorterDuff.Mode.SRC_IN);
            ((ImageView) findViewById(R.id.alignCenter)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.primary_text), PorterDuff.Mode.SRC_IN);

            this.stickersHolder.invalidate();
        }

        if(view.getId() == R.id.alignCenter && this.chosenStickerText != null) {

            this.chosenStickerText.setAlignment(TextAlignment.CENTER);
            ((ImageView) findViewById(R.id.alignCenter)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.accent), PorterDuff.Mode.SRC_IN);

            ((ImageView) findViewById(R.id.alignLeft)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.primary_text), PorterDuff.Mode.SRC_IN);
            ((ImageView) findViewById(R.id.alignRight)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.primary_text), PorterDuff.Mode.SRC_IN);

            this.stickersHolder.invalidate();
        }

        if(view.getId() == R.id.alignHorizontally && this.chosenStickerText != null) {
            float[] values = new float[9];
            this.chosenStickerText.getMatrix().getValues(values);
            // Takes the rotation out of the matrix: each scale entry gets the length of its axis
            // (with the sign of a flip), the skew entries are zeroed and the translation stays.
            float flip = Math.signum(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_Y] - values[Matrix.MSKEW_X] * values[Matrix.MSKEW_Y]);
            // For a scale of 2 rotated by 30 degrees, MSCALE_X is about 1.732 and MSKEW_Y is 1,
            // and their hypot gives back 2.
            values[Matrix.MSCALE_X] = flip * (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
            values[Matrix.MSCALE_Y] = (float) Math.hypot(values[Matrix.MSKEW_X], values[Matrix.MSCALE_Y]);
            values[Matrix.MSKEW_X] = 0;
            values[Matrix.MSKEW_Y] = 0;
            this.chosenStickerText.getMatrix().setValues(values);
            this.stickersHolder.invalidate();
        }

        // Sets the centered flag, which Next exports and a drag clears, and centers the sticker
        // now.
        if(view.getId() == R.id.centerHorizontally && this.chosenStickerText != null) {

            this.chosenStickerText.setCentered(true);
            this.stickersHolder.centerSticker(this.chosenStickerText);
        }


    }


    /**
     * Adds the chosen asset as a drawable sticker with a random ID between 0 and 1,000,000, closes
     * the sticker sheet and records the sticker for export.
     */
    @Override
    public void onStickerSelected(ImageSticker sticker, int position) {

        Log.d(TAG, sticker.getPath());
        this.stickersHolder.setShowRect(true);

        DrawableSticker drawableSticker = null;

        AssetManager assetManager = getAssets();
        InputStream ims = null;
        // The same random ID goes on the live sticker and on its record, linking them for deletion
        // and export.
        double id = 1E06 * new Random().nextDouble();
        try {
            ims = assetManager.open(sticker.getPath());

            Drawable drawable = Drawable.createFromStream(ims, null);
            ims.close();

            drawableSticker = new DrawableSticker(drawable);
            drawableSticker.setUniqueID(id);
            this.stickersHolder.addSticker(drawableSticker, true);

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        this.threeButtonsSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        this.textSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        this.filtersSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        this.stickersSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        ImageSticker imageSticker = new ImageSticker(sticker.getPath());
        // A record is added only when the asset opened, so a failed read leaves no record without
        // a sticker.
        if(drawableSticker != null) {
            imageSticker.setUniqueID(id);
            this.userChosenStickers.add(imageSticker);
        }

    }

    /**
     * Fonts apply only to a chosen text. The sheet is refreshed so the font strip marks the new
     * font.
     */
    @Override
    public void onFontSelected(Font font, int position) {

        if(this.chosenStickerText != null) {

            this.chosenStickerText.setFont(font);
            updateTextBottomSheetStuff(this.chosenStickerText);
            this.stickersHolder.invalidate();

        }

    }

    @Override
    public void onColorSelected(Color color, int position) {

        // Position 0 opens the color picker instead of applying its listed color.
        if(position == 0) {

            showPalette();
        }
        else {
            changeTextColor(color.getHex());
        }
    }

    /**
     * Only the ok button applies a color; moving through the wheel changes nothing until then.
     */
    public void showPalette() {

        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose color")
                .initialColor(0xFF74CBFF)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                        // toHexString keeps the alpha byte, so the starting color 0xFF74CBFF
                        // arrives as #ff74cbff.
                        changeTextColor("#" + Integer.toHexString(selectedColor));
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build()
                .show();
    }

    /**
     * Does nothing while no text sticker is chosen.
     */
    public void changeTextColor(String hex) {

        if(this.chosenStickerText != null) {
            this.chosenStickerText.setColor(hex);
            this.stickersHolder.invalidate();
        }
    }

    /**
     * Creates a white, centered default text, makes it the chosen text, opens its sheet and
     * focuses the field with the keyboard shown. Only its ID goes into the record now; its style
     * and matrix are copied in when Next is pressed.
     */
    public void addTextSticker() {

        this.stickersHolder.setShowRect(true);
        double id = 1E06 * new Random().nextDouble();
        CustomStickerText customStickerText = new CustomStickerText(this, this.labImage.getWidth());

        customStickerText.setText("creative thought!");
        customStickerText.setColor("#FFFFFF");
        customStickerText.setAlignment(TextAlignment.CENTER);
        customStickerText.setUniqueID(id);


        float[] values = new float[9];
        customStickerText.getMatrix().getValues(values);

        // The vertical translation is set to 310 view pixels before the sticker is added and
        // centered.
        values[Matrix.MTRANS_Y] = 310;

        customStickerText.getMatrix().setValues(values);

        customStickerText.setSize(45);
        this.chosenStickerText = customStickerText;
        this.stickersHolder.addSticker(customStickerText, false);
        this.stickersHolder.centerSticker(customStickerText);
        updateTextBottomSheetStuff(customStickerText);

        ParcelableTextSticker pS = new ParcelableTextSticker(id);

        this.userChosenTexts.add(pS);
        textEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this.textEdit, InputMethodManager.SHOW_IMPLICIT);
        // The selection runs from the end of the text back to its start, covering all of it.
        this.textEdit.setSelection(this.textEdit.getText().length(), 0);

    }

    /**
     * Makes the given sticker the chosen text and syncs the text sheet to it. It opens the sheet,
     * loads the text into the field, tints the alignment and style icons, marks the font and sets
     * the size bar. The caller must pass a CustomStickerText, as the cast requires.
     */
    public void updateTextBottomSheetStuff(Sticker sticker) {

        this.chosenStickerText = (CustomStickerText) sticker;
        this.brightnessSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        this.filtersSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        this.stickersSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        this.textSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        // Setting the field fires the text watcher, which writes the same text back to this
        // sticker.
        textEdit.setText(this.chosenStickerText.getText());

        // setup align icons
        ((ImageView) findViewById(R.id.alignCenter)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.primary_text), PorterDuff.Mode.SRC_IN);
        ((ImageView) findViewById(R.id.alignLeft)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.primary_text), PorterDuff.Mode.SRC_IN);
        ((ImageView) findViewById(R.id.alignRight)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.primary_text), PorterDuff.Mode.SRC_IN);

        if(this.chosenStickerText.getAlignment() == TextAlignment.CENTER)
            ((ImageView) findViewById(R.id.alignCenter)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.accent), PorterDuff.Mode.SRC_IN);

        if(this.chosenStickerText.getAlignment() == TextAlignment.LEFT)
            ((ImageView) findViewById(R.id.alignLeft)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.accent), PorterDuff.Mode.SRC_IN);

        if(this.chosenStickerText.getAlignment() == TextAlignment.RIGHT)
            ((ImageView) findViewById(R.id.alignRight)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.accent), PorterDuff.Mode.SRC_IN);


        // setup uppercase
        if(this.chosenStickerText.isUpperCase())
            ((ImageView) findViewById(R.id.upperLowerCase)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.accent), PorterDuff.Mode.SRC_IN);

        else ((ImageView) findViewById(R.id.upperLowerCase)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.primary_text), PorterDuff.Mode.SRC_IN);


        // underline stuff

        if(this.chosenStickerText.isUnderline())
            ((ImageView) findViewById(R.id.underline)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.accent), PorterDuff.Mode.SRC_IN);

        else ((ImageView) findViewById(R.id.underline)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.primary_text), PorterDuff.Mode.SRC_IN);


        // linethrough stuff

        if(this.chosenStickerText.isLinetrough())
            ((ImageView) findViewById(R.id.linethrough)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.accent), PorterDuff.Mode.SRC_IN);

        else ((ImageView) findViewById(R.id.linethrough)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.primary_text), PorterDuff.Mode.SRC_IN);

        // shadow stuff

        if(this.chosenStickerText.isShadow())
            ((ImageView) findViewById(R.id.shadow)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.accent), PorterDuff.Mode.SRC_IN);

        else ((ImageView) findViewById(R.id.shadow)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.primary_text), PorterDuff.Mode.SRC_IN);

        fontsAdapter.setSelectedFont(this.chosenStickerText.getFont());

        // Integer division, so a size of 45 shows as progress 22.
        textSizeSeekBar.setProgress(this.chosenStickerText.getSize()/2);


    }

    /**
     * A first press shows a warning and sets the flag for 3 seconds. A second press within that
     * time, or any call made with the flag already set, may show an interstitial and then
     * finishes.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {

            shouldShowInterstitial();
            finish();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "going back will discard all your edits! click again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 3000);
    }

    /**
     * Undoes what saveImageAndStartActivity did on leaving. It unlocks the stickers and starts a
     * new brightness worker if the old one was killed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(this.stickersHolder != null)
            this.stickersHolder.setLocked(false);

        if(this.brightnessThread == null) {
            Log.d(TAG, "onResume: ressetting thread");
            fireUpBrightnessThread();
        }

    }


    /**
     * Returns true when the save started at once. From API 23 the write permission is checked at
     * run time and requested with code 1 if missing; earlier versions grant it at install, so the
     * save runs directly.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                // start activity
                saveImageAndStartActivity();

                return true;
            } else {

                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else {

            Log.v(TAG,"Permission is granted");

            // start activity
            saveImageAndStartActivity();

            return true;
        }
    }



    /**
     * Handles both the write request (code 1) and the read request for a picked photo (code 201).
     * Only the first result entry is checked, since each request asks for a single permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length> 0 && grantResults[0]==  PackageManager.PERMISSION_GRANTED) {

            // A granted read permission (code 201) crops the picked photo; otherwise save image
            // then start activity
            if (requestCode == 201)
                startCropImageActivity(pickedImageUri);
            else
                saveImageAndStartActivity();


        } else {
            Toast.makeText(this, "Story Wall needs to access your storage in order to save your edited images", Toast.LENGTH_LONG).show();
            Log.d(TAG, "user didn't grant permissions");
        }
    }

    /**
     * Locks the stickers, renders the whole frame to a bitmap and saves it. On success it kills
     * the brightness worker and starts the next screen with the saved path. An empty path means
     * the save failed, and the screen stays open.
     */
    public void saveImageAndStartActivity() {

        stickersHolder.setLocked(true);

        String path = BitmapUtils.saveToStorage(BitmapUtils.getBitmapFromView(frame), getApplicationContext());
        if(!TextUtils.isEmpty(path)) {

            if(this.brightnessThread != null) {
                this.brightnessThread.kill();
                this.brightnessThread = null;

                }
            this.intent.putExtra("smallImagePath", path);
            LabActivity.this.startActivity(this.intent);
            }
        else{
                Log.d(TAG,"image NOT saved");
            Toast.makeText(LabActivity.this, "There was an error saving the picture", Toast.LENGTH_LONG).show();
            }

    }


    /**
     * Turns each template text into a live text sticker with a fresh random ID, which its copied
     * record shares; the record joins userChosenTexts for export. Stickers are added invisible and
     * get their rescaled matrix and full alpha in a step posted for later.
     */
    public void initTextStickers() {
        stickersHolder.setShowRect(false);

        Random random = new Random();

        for(int i = 0; i  < this.template.texts.size(); i++) {

            double id = 1E06 * random.nextDouble();
            final ParcelableTextSticker parcelableTextSticker = this.template.texts.get(i).copy();

            // An entry whose copy is null is skipped.
            if(parcelableTextSticker == null)
                continue;

            final CustomStickerText customStickerText = new CustomStickerText(this, parcelableTextSticker.getText(), parcelableTextSticker.isMixedCase(), parcelableTextSticker.isUpperCase(),
                    parcelableTextSticker.isUnderline(), parcelableTextSticker.isLinethrough(), parcelableTextSticker.isShadow(), parcelableTextSticker.getFont(),
                    parcelableTextSticker.getAlignment(), parcelableTextSticker.getColorHex(), this.labImage.getWidth(), this.getA5Factor(parcelableTextSticker.getA5_IMAGE_WIDTH()));
            customStickerText.setUniqueID(id);
            parcelableTextSticker.setUniqueID(id);
            customStickerText.setSize(parcelableTextSticker.getSize());
            customStickerText.resizeText();
            customStickerText.setCentered(parcelableTextSticker.isCentered());
            // Kept invisible until the posted step below has placed it, so it is not seen at its
            // default position.
            customStickerText.setAlpha(0);
            stickersHolder.addSticker(customStickerText, false);

            // apply the saved matrix, rescaled to the current image width, once the sticker is added
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Template matrices were saved at an image width of getA5_IMAGE_WIDTH(); this
                    // scales the x and y scales and translations to the current width, so the
                    // text's shown size lives in its matrix's scale. For example, saved width 1080
                    // on a 540 px view gives a factor of 2 and a multiplier of 0.5, so a
                    // translation of 400 becomes 200. The copy's
                    // matrixPoints are changed in place, so this must run only once per sticker.
                    float multiplyingFactor = 1.0F / getA5Factor(parcelableTextSticker.getA5_IMAGE_WIDTH());
                    parcelableTextSticker.matrixPoints[Matrix.MSCALE_X] *= multiplyingFactor;
                    parcelableTextSticker.matrixPoints[Matrix.MTRANS_X] *= multiplyingFactor;
                    parcelableTextSticker.matrixPoints[Matrix.MSCALE_Y] *= multiplyingFactor;
                    parcelableTextSticker.matrixPoints[Matrix.MTRANS_Y] *= multiplyingFactor;
                    customStickerText.getMatrix().setValues(parcelableTextSticker.matrixPoints);


                    if(customStickerText.isCentered()) {

                        stickersHolder.centerSticker(customStickerText);
                    }

                    customStickerText.setAlpha(255);
                }
            }, 1);
            this.userChosenTexts.add(parcelableTextSticker);

        }
    }

    /**
     * Ratio of a saved image width to the current view width. A text saved at 1080 and shown at
     * 540 gives 2.
     */
    public float getA5Factor(int imageWidth) {

        return ((float)imageWidth / this.labImage.getWidth());
    }

    public void disableThreeButtons() {

        setThreeButtonsOpacity(0.35f);
    }

    public void enableThreeButtons() {

        setThreeButtonsOpacity(1);
    }

    /**
     * Only dims or brightens the slot buttons. Their handlers still run and check the selection
     * themselves.
     */
    public void setThreeButtonsOpacity(float alpha) {

        this.filtersButton.setAlpha(alpha);
        this.brightnessButton.setAlpha(alpha);
        this.deleteButton.setAlpha(alpha);

    }

    public void showPlsAddImageMsg() {
        Toast.makeText(getApplicationContext(), "You need to add a picture first, you can add pictures by clicking on the grey area", Toast.LENGTH_LONG).show();
    }

    private InterstitialAd interstitialAd;

    /**
     * Requests the interstitial when the screen opens, so it may be ready by the time the user
     * leaves.
     */
    public void initAds() {

        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the ad only if loading has finished; otherwise it just logs.
     */
    public void showInterstitial() {

        Log.d(TAG, "shouldShowInterstitial: Loading ads");

        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }

    }

    /**
     * Premium users skip the count entirely. Otherwise the shared counter decides: an ad shows
     * when the counter is 1, 5, 9 and so on, and the counter is then incremented.
     */
    public void shouldShowInterstitial() {


        if (Tools.isUserPremium) {

            return;
        }

        Log.d(TAG, "shouldShowInterstitial: " + ((Tools)getApplication()).interstitialCounter);
        if (((Tools)getApplication()).interstitialCounter % 4 == 1) {

            showInterstitial();
        }

        ((Tools)getApplication()).interstitialCounter++;
    }

}
