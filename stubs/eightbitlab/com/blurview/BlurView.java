// Stand-in for the BlurView library (eightbitlab.com.blurview), which is not served at a version
// with the members this app calls; written from the app's calls.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A FrameLayout that shows, under its children, a blurred copy of the part of a root view lying
 * behind it. Each draw renders the root at 1/DOWNSCALE size over the frame-clear drawable into a
 * bitmap, blurs that bitmap by the radius (in its own, downscaled pixels) and stretches it over
 * the view. setupWith and the setters return this view so that they can be chained.
 */
public class BlurView extends FrameLayout {
    private static final float DOWNSCALE = 8f;

    /** True while some BlurView renders its root; BlurViews then leave themselves out. */
    private static boolean capturing;

    private ViewGroup rootView;
    private Drawable frameClearDrawable;
    private BlurAlgorithm blurAlgorithm;
    private float blurRadius;
    private boolean blurAutoUpdate = true;

    private Bitmap blurred;
    private boolean upToDate;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect bounds = new Rect();

    public BlurView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Blurs what lies behind this view inside root. */
    public BlurView setupWith(ViewGroup root) {
        rootView = root;
        upToDate = false;
        return this;
    }

    /** Drawn behind the root's content in the captured image, e.g. the window background. */
    public BlurView setFrameClearDrawable(Drawable drawable) {
        frameClearDrawable = drawable;
        upToDate = false;
        return this;
    }

    public BlurView setBlurAlgorithm(BlurAlgorithm algorithm) {
        blurAlgorithm = algorithm;
        upToDate = false;
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        blurRadius = radius;
        upToDate = false;
        return this;
    }

    /** true: the root is captured again on every draw; false: only after a setting or size change. */
    public BlurView setBlurAutoUpdate(boolean autoUpdate) {
        blurAutoUpdate = autoUpdate;
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!capturing) {
            super.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rootView == null || blurAlgorithm == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (blurAutoUpdate || !upToDate) {
            updateBlur();
        }
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(blurred, null, bounds, paint);
    }

    private void updateBlur() {
        int width = (int) Math.ceil(getWidth() / DOWNSCALE);
        int height = (int) Math.ceil(getHeight() / DOWNSCALE);
        if (blurred == null || blurred.getWidth() != width || blurred.getHeight() != height) {
            blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        int[] rootLocation = new int[2];
        int[] location = new int[2];
        rootView.getLocationInWindow(rootLocation);
        getLocationInWindow(location);

        blurred.eraseColor(0);
        Canvas canvas = new Canvas(blurred);
        canvas.scale(width / (float) getWidth(), height / (float) getHeight());
        canvas.translate(rootLocation[0] - location[0], rootLocation[1] - location[1]);
        if (frameClearDrawable != null) {
            // The drawable may be the window's own background: put its bounds back afterwards.
            Rect oldBounds = frameClearDrawable.copyBounds();
            frameClearDrawable.setBounds(0, 0, rootView.getWidth(), rootView.getHeight());
            frameClearDrawable.draw(canvas);
            frameClearDrawable.setBounds(oldBounds);
        }
        capturing = true;
        try {
            rootView.draw(canvas);
        } finally {
            capturing = false;
        }
        blurred = blurAlgorithm.blur(blurred, blurRadius);
        upToDate = true;
    }
}
