/*
 * Rebuilds a finished template image off-screen and saves it to storage. onCreateView finds the
 * template chosen by the "indexes" argument and loads its background into cake with Picasso. Once
 * the background is laid out, it sizes the scroll containers to it and calls initImage, then
 * initStickers. initImage lays each template image, warped, masked and filtered, over the
 * background; initStickers replays the saved stickers in stacking order, and each sticker restores
 * its matrix one posted tick later. Two done flags gate trafficImage, which waits a second, asks
 * for storage permissions and hands the saved path to the attached activity.
 */
package insta.gallery.wall.com;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Callback;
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

public class ImageAssemblyFragment extends Fragment {
	static final String TAG = "IMAGE_ASSEMBLY_FRAGMENT";

	static {
		System.loadLibrary("NativeImageProcessor");
	}

	@BindView(R.id.cake)
	ImageView cake;
	@BindView(R.id.scroll_image_holder)
	RelativeLayout scrollImageHolder;
	@BindView(R.id.scrollView)
	HorizontalScrollView scrollView;
	@BindView(R.id.vertical_scroll)
	ScrollView verticalScrollView;
	@BindView(R.id.cache_sticker_view)
	StickerView scrollStickersHolder;
	/**
	 * Collects one JSON string per text sticker, each followed by a comma; initStickers trims the
	 * final comma and logs the result.
	 */
	StringBuffer stickerJson;
	ImageSavedListener listener;
	Template template;
	/**
	 * Created in the Picasso callback just before initImage, which points it at one image after
	 * another.
	 */
	BrightnessThread brightnessThread;
	Bundle bundle;
	/**
	 * True means nothing is left to wait for; initStickers clears a flag only when its list is
	 * non-empty, so a missing or empty list never blocks saving.
	 */
	boolean doneLoadingImageStickers = true;
	boolean doneLoadingTextStickers = true;
	/**
	 * Counts of each sticker kind, compared with the 1-based index given to the add methods to
	 * detect the last sticker of that kind.
	 */
	int textStickersSize = 0;
	int imageStickersSize = 0;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_image_assembly, container, false);

		ButterKnife.bind(this, rootView);


		// Resets the static factor in BitmapUtils to 1; stickers are scaled instead by dividing by
		// the factor passed in the arguments.
		BitmapUtils.positionMultFactor = 1;
		stickerJson = new StringBuffer();

		bundle = getArguments();

		// The first index picks the category and the second the template within it; with fewer
		// than two, template stays null, nothing is loaded and the view stays empty.
		if(bundle.getIntArray("indexes") != null && bundle.getIntArray("indexes").length >= 2) {
			template = ((Tools) getActivity().getApplication()).CATEGORIES[bundle.getIntArray("indexes")[0]].templates
							.get(bundle.getIntArray("indexes")[1]);
		}


		if (template != null) {
			Picasso.get().load(Tools.serverUrl().concat("assets/")
					.concat(template.getLink()))
					.into(cake, new Callback() {
						@Override
						public void onSuccess() {
							// Posting waits for layout, so cake reports its measured size; before
							// layout its width and height would be 0.
							cake.post(new Runnable() {
								@Override
								public void run() {

									// Both containers take the exact size of the loaded background
									// so the rendered output matches it.
									RelativeLayout.LayoutParams scrollHolderParam = new RelativeLayout.LayoutParams
											(cake.getWidth(), cake.getHeight());
									scrollImageHolder.setLayoutParams(scrollHolderParam);

									FrameLayout.LayoutParams scrollViewParam = new FrameLayout.LayoutParams
											(cake.getWidth(), cake.getHeight());
									verticalScrollView.setLayoutParams(scrollViewParam);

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
							// Nothing can be assembled: says so and goes back to the editor.
							Toast.makeText(getActivity().getApplicationContext(), "This template is not available offline, please connect to internet to download it", Toast.LENGTH_LONG).show();
							getActivity().finish();
						}
					});
		}


		return rootView;
	}

	/**
	 * Sizes cake to the template's own pixel size, then adds one placeholder per template image,
	 * placed at that image's bounding-box top-left corner and sized to the box.
	 */
	private void initImage() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
				(template.getWidth(), template.getHeight());

		cake.setLayoutParams(params);


		for (Image image : template.images) {
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context
					.LAYOUT_INFLATER_SERVICE);
			RelativeLayout imagePlaceHolder = (RelativeLayout) inflater.inflate(R.layout
					.image_place_holder, null);
			imagePlaceHolder.setX(image.getBb_x1());
			imagePlaceHolder.setY(image.getBb_y1());

			int width = image.getBb_width();
			int height = image.getBb_height();

			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(width,
					height);
			imagePlaceHolder.setLayoutParams(relativeParams);

			ImageView imageView = imagePlaceHolder.findViewById(R.id.editable_image);

			Bitmap bitmap;

			// Prefers the big bitmap and works on a mutable ARGB_8888 copy, so the warp, mask and
			// filter steps leave the image's stored bitmaps unchanged.
			if (image.getBigBitmap() == null) {
				bitmap = image.getOriginalBitmap().copy(Bitmap.Config.ARGB_8888, true);
			} else {
				bitmap = image.getBigBitmap().copy(Bitmap.Config.ARGB_8888, true);
			}

			// Corner pin maps the bitmap's corners, in the order top-left, bottom-left,
			// bottom-right, top-right, to the points p1, p4, p3, p2, made relative to the box. For
			// example, bb_x1 100 and p_x1 120 give a destination x of 20. The warp runs only when
			// a big bitmap exists.
			if (image.hasPerspective() && image.getBigBitmap() != null) {
				int bitWidth = image.getBigBitmap().getWidth();
				int bitHeight = image.getBigBitmap().getHeight();

				float[] src = new float[]{
						0, 0,
						0, bitHeight,
						bitWidth, bitHeight,
						bitWidth, 0};

				float[] dst = new float[]{
						image.getP_x1() - image.getBb_x1(), image.getP_y1() - image.getBb_y1(),
						image.getP_x4() - image.getBb_x1(), image.getP_y4() - image
								.getBb_y1(),
						image.getP_x3() - image.getBb_x1(), image.getP_y3() - image.getBb_y1(),
						image.getP_x2() - image.getBb_x1(), image.getP_y2() - image.getBb_y1(),
				};

				bitmap = BitmapUtils.cornerPin(bitmap,
						src, dst);
			}

			// A mask is applied only when the image has polygon points; otherwise the whole
			// rectangle shows.
			if (image.polygon.size() > 0) {
				bitmap = BitmapUtils.addMask(bitmap, image, false);
			}

			if (image.getFilter() != null) {
				bitmap = image.getFilter().processFilter(bitmap);
			}

			// The same thread is reassigned on each pass, so after the loop it holds the last
			// image's view and bitmap.
			brightnessThread.setImageView(imageView);
			brightnessThread.setBitmap(bitmap);
			brightnessThread.chosenImage = image;
			brightnessThread.setBrightness(image.getBrightness());
			imageView.setImageBitmap(bitmap);

			scrollImageHolder.addView(imagePlaceHolder);


		}
	}

	/**
	 * Pins the sticker layer to the background's size and locks it, so stickers cannot be edited,
	 * before replaying the stickers stored in the arguments.
	 */
	public void initStickers() {
		RelativeLayout.LayoutParams stickerParam = new RelativeLayout.LayoutParams(cake.getWidth(), cake
				.getHeight());
		scrollStickersHolder.setLayoutParams(stickerParam);
		scrollStickersHolder.setLocked(true);
		scrollStickersHolder.setConstrained(true);
		scrollStickersHolder.setBackgroundColor(Color.TRANSPARENT);

		ArrayList<ImageSticker> imageStickers = (ArrayList<ImageSticker>) bundle.getSerializable("imageStickers");
		ArrayList<ParcelableTextSticker> textStickers = (ArrayList<ParcelableTextSticker>) bundle.getSerializable
				("textStickers");

		// The scale the stickers were saved at; with the default of 1, their positions are used
		// unchanged.
		float recentMultFactor = bundle.getFloat("positionMultFactor", 1);

		int stickersSize = 0;

		if (imageStickers != null && imageStickers.size() > 0) {
			stickersSize += imageStickers.size();
			imageStickersSize = imageStickers.size();
			doneLoadingImageStickers = false;
		}
		if (textStickers != null && textStickers.size() > 0) {
			stickersSize += textStickers.size();
			textStickersSize = textStickers.size();
			doneLoadingTextStickers = false;
		}

		// Add stickers in their saved stacking order
		int imageStickerCount = 0;
		int textStickerCount = 0;
		for (int i = 0; i < stickersSize; i++) {
			for (ImageSticker sticker : imageStickers != null ? imageStickers : new ArrayList<ImageSticker>()) {
				if (sticker.getOrder()==i) {
					imageStickerCount++;
					addImageSticker(sticker, recentMultFactor, imageStickerCount);
				}
			}

			for (ParcelableTextSticker sticker : textStickers != null ? textStickers : new ArrayList<ParcelableTextSticker>()) {
				if (sticker.getOrder()==i) {
					textStickerCount++;
					addTextSticker(sticker, recentMultFactor, textStickerCount);
				}
			}
		}

		// Drops the trailing comma left by the last append.
		if(stickerJson.length() > 0) {
			stickerJson.setLength(stickerJson.length() - 1);
			Log.d("EXPORT",stickerJson.toString());

		}

		scrollStickersHolder.invalidate();

		// With no stickers both flags are still true, so this call starts the save; otherwise it
		// has no effect and the last sticker runnables trigger it.
		trafficImage();
	}

	/**
	 * Reads the drawable from the app assets, folding a doubled "stickers/stickers/" prefix into
	 * one, and adds it to the sticker layer. One tick later it overwrites the sticker's matrix
	 * with the saved one.
	 */
	public void addImageSticker(final ImageSticker imageSticker, final float recentMultFactor,
	                         final int index) {
		try {
			InputStream stream = getActivity().getAssets().open
					(imageSticker.getPath().replace("stickers/stickers/","stickers/"));
			Drawable drawable = Drawable.createFromStream(stream, null);
			stream.close();
			final DrawableSticker drawableSticker = new DrawableSticker(drawable);
			scrollStickersHolder.addSticker(drawableSticker, true);

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					float[] matrix = imageSticker.getMatrixPoints();

					// The first six matrix values are the scale, skew and translation parts;
					// dividing all of them shrinks the sticker and moves it together. For example,
					// factor 2 turns translation 300 into 150 and scale 1.0 into 0.5.
					for(int j = 0; j < 6; j++) {
						matrix[j] /= recentMultFactor;
					}
					drawableSticker.getMatrix().setValues(matrix);

					scrollStickersHolder.invalidate();

					// The sticker whose 1-based index equals the total is the last image sticker
					// added.
					if (index == imageStickersSize) {
						doneLoadingImageStickers = true;
					}

					trafficImage();
				}
			}, 1);


		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Rebuilds a text sticker from its saved style and text, adds it unselected, and one tick
	 * later restores its saved matrix.
	 */
	public void addTextSticker(final ParcelableTextSticker parcelableTextSticker, final float recentMultFactor,
	                           final int index) {

		final CustomStickerText textSticker = new CustomStickerText(getActivity().getApplicationContext(),
																		parcelableTextSticker.getText(),
		                                                                parcelableTextSticker.isMixedCase(),
		                                                                parcelableTextSticker.isUpperCase(),
		                                                                parcelableTextSticker.isUnderline(),
		                                                                parcelableTextSticker.isLinethrough(),
		                                                                parcelableTextSticker.isShadow(),
																		parcelableTextSticker.getFont(),
																		parcelableTextSticker.getAlignment(),
																		parcelableTextSticker.getColorHex(),
																		this.cake.getWidth(),
																		1);
		// Text is shrunk through its font size, so only the translations are divided below. For
		// example, size 45 with factor 2 gives (int) 22.5 = 22.
		textSticker.setSize((int)(parcelableTextSticker.getSize()/recentMultFactor));
		textSticker.resizeText();
		scrollStickersHolder.addSticker(textSticker, false);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				float[] matrix = parcelableTextSticker.getMatrixPoints();
				// Only the translations are divided, because the size was already reduced above;
				// dividing the scale too would shrink the text twice.
				matrix[Matrix.MTRANS_X] /= recentMultFactor;
				matrix[Matrix.MTRANS_Y] /= recentMultFactor;
				textSticker.getMatrix().setValues(matrix);

				scrollStickersHolder.invalidate();

				if (index == textStickersSize) {
					doneLoadingTextStickers = true;
				}

				trafficImage();
			}
		}, 1);

		// Appended at once rather than in the delayed runnable, so stickerJson is complete when
		// initStickers logs it.
		stickerJson.append(parcelableTextSticker.toJsonString() + ",");

	}

	/**
	 * Every call made while both flags are set posts its own save after 1000 ms.
	 */
	public void trafficImage() {
		if (doneLoadingTextStickers && doneLoadingImageStickers) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					askPermissionAndSaveImage();
				}
			}, 1000);
		}
	}

	/**
	 * Requests both storage permissions through Dexter. When both are granted, it renders the
	 * horizontal scroll view to a bitmap, saves it, and passes a non-empty path to the listener; a
	 * rationale request simply continues without explanation.
	 */
	public void askPermissionAndSaveImage() {

		Dexter.withActivity(getActivity())
				.withPermissions(
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE
				).withListener(new MultiplePermissionsListener() {
			@Override
			public void onPermissionsChecked(MultiplePermissionsReport report) {
				if (report.areAllPermissionsGranted()) {

					String path = BitmapUtils.saveToStorage(BitmapUtils.getBitmapFromScrollView
									(scrollView),
							getActivity().getApplicationContext());

					Log.d(TAG, "run: " + path);

					if (!TextUtils.isEmpty(path)) {
						Log.d(TAG, "image saved " + path);
						listener.onImageSaved(path);
					} else {
						Log.d(TAG, "image NOT saved");
					}
				} else {
					Toast.makeText(getActivity().getApplicationContext(), "Permissions are not " +
							"granted!", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
			                                               PermissionToken token) {
				token.continuePermissionRequest();
			}
		})
				.check();

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// The host activity must implement ImageSavedListener; any other context makes this cast
		// throw ClassCastException.
		listener = ((ImageSavedListener) context);

	}

	public interface ImageSavedListener {

		void onImageSaved(String imgPath);
	}
}
