/*
 * Shows the image named by the "image_path" argument behind two BlurView buttons: one shares the
 * image through a chooser, the other saves a copy to the gallery. onCreate starts loading an
 * interstitial ad. onCreateView loads the bitmap and then calls setUpBlurStuff, which wires the
 * blur views and, after a delay, raises their blur and fades in the texts. A tap raises the blur
 * on the tapped view and then runs the action chosen by its id. Users who are not premium see the
 * interstitial first if it has loaded. The image file is deleted after a successful save and again
 * checked on detach.
 */
package insta.gallery.wall.com;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import insta.gallery.wall.com.tools.BitmapUtils;
import insta.gallery.wall.com.tools.Tools;

import java.io.File;

public class SaveActionFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.blurred_lines) ImageView blurredBackground;
    @BindView(R.id.text1) TextView text1;
    @BindView(R.id.text2) TextView text2;
    /**
     * Assigned in setUpBlurStuff, not by ButterKnife, so both blur views stay null when no
     * image_path is given.
     */
    BlurView blurView;
    BlurView blurView2;
    /**
     * Decoded once in onCreateView; saveFileInGallery compresses this same bitmap, not the resized
     * preview.
     */
    Bitmap bitmap;
    /**
     * Parsed from imagePath; deleteTempImage uses only its path part.
     */
    private Uri imageUri;
    private String imagePath;
    /**
     * Equals the radius where the intro animation ends, so a tap animates the blur on from 9 to
     * 19.
     */
    private float startOnClickBlurRadius = 9.f;
    static final String TAG = "SAVE_ACTION_FRAGMENT";
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts when the fragment is created, so the ad may be ready by the time the user
        // taps.
        interstitialAd = new InterstitialAd(getActivity().getApplicationContext());
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_save_action, container, false);
        ButterKnife.bind(this, view);
        Bundle b = this.getArguments();
        // getArguments must not be null. Without image_path, no blur view is set up and no click
        // listener is attached, so taps do nothing.
        if(b.getString("image_path")!=null){
            imagePath = b.getString("image_path");
            imageUri = Uri.parse(imagePath);
            Log.d(TAG, "onCreate: "+imageUri);
            bitmap = BitmapUtils.getBitmapFromLocalStorage(imagePath);
            // The ImageView shows the output of BitmapUtils.resizeBitmap, while the full bitmap is
            // kept for saving.
            blurredBackground.setImageBitmap(BitmapUtils.resizeBitmap(bitmap));
            setUpBlurStuff(view);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // An empty or null path skips deletion. This also runs after a save has already removed
        // the file; deleteTempImage then only logs that the file is absent.
        if(imagePath!=null && !imagePath.equals("")){
            BitmapUtils.deleteBitmapFromLocalStorage(imagePath);
            deleteTempImage();
            Log.d(TAG, "onDestroy: deleted image");
        }
    }

    public void setUpBlurStuff(View view){
        View decorView = getActivity().getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        // The window background fills the frame behind the blur, so transparent areas of the
        // content do not blur to black.
        Drawable windowBackground = decorView.getBackground();

        blurView = view.findViewById(R.id.blurView1);
        // Both views blur the activity's content root. They start at radius 0.1 so they look
        // almost clear before the intro, and auto-update redraws them when that content changes.
        blurView.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new RenderScriptBlur(getActivity()))
                .setBlurRadius(0.1f)
                .setBlurAutoUpdate(true);

        blurView2 = view.findViewById(R.id.blurView2);
        blurView2.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new RenderScriptBlur(getActivity()))
                .setBlurRadius(0.1f)
                .setBlurAutoUpdate(true);


        blurView.setOnClickListener(this);
        blurView2.setOnClickListener(this);

        // The Handler is created on the UI thread, so the intro animation starts on that thread
        // 700 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initialBlurViewAnimation();
            }
        }, 700);
    }

    @Override
    public void onClick(final View view) {
        // Each tap starts a new 500 ms animator on the tapped view only; the cast assumes this
        // listener is set only on BlurViews, as in setUpBlurStuff.
        final ValueAnimator animator = ValueAnimator.ofFloat(startOnClickBlurRadius, startOnClickBlurRadius+10.f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ((BlurView)view).setBlurRadius((Float) animator.getAnimatedValue());
                ((BlurView)view).invalidate();
            }
        });
        animator.setDuration(500);
        animator.start();
        // The listener is added after start(), but the end still reaches it because the animation
        // runs over later frames. The view id picks share or save.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(view.getId()==R.id.blurView1){
                    shareFileToInstagram();
                }
                if(view.getId()==R.id.blurView2){
                    saveFileInGallery();
                }
            }
        });
    }

    public void initialBlurViewAnimation(){
        // Both views get the same value each frame, going from 0.1 to 9 over 1200 ms.
        final ValueAnimator animator = ValueAnimator.ofFloat(0.1f, 9.f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                blurView.setBlurRadius((Float) animator.getAnimatedValue());
                blurView.invalidate();
                blurView2.setBlurRadius((Float) animator.getAnimatedValue());
                blurView2.invalidate();
            }
        });
        // The texts fade in only after the blur has finished.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showTexts();
            }
        });
        animator.setDuration(1200);
        animator.start();
    }

    public void showTexts(){
        // Alpha goes from 0 to 1 over 1000 ms, with both texts set in the same frame.
        final ValueAnimator animator = ValueAnimator.ofFloat(0.f, 1);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                text1.setAlpha((Float) animator.getAnimatedValue());
                text2.setAlpha((Float) animator.getAnimatedValue());
            }
        });
        animator.setDuration(1000);
        animator.start();
    }

    private void proceedShareFileToInstagram(){
        try {
            File filePath = new File(imagePath);
            // The authority must match a FileProvider declared for the app; getUriForFile throws
            // IllegalArgumentException for a file outside its configured paths, and the catch
            // below swallows that.
            Uri uri = FileProvider.getUriForFile(
                    getActivity().getApplicationContext(),
                    "insta.gallery.wall.com.provider",
                    filePath);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Without this grant, the app that receives the content URI could not read the image.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser lists every app that accepts image/jpeg, not only one target app.
            startActivity(Intent.createChooser(shareIntent, "Share to"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareFileToInstagram(){
        // Tools.isUserPremium is a static flag; premium users go straight to the share.
        if (!Tools.isUserPremium) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                // The share waits until the user closes the ad, so it runs after the ad and not
                // alongside it.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        proceedShareFileToInstagram();
                    }
                });
            } else {
                // If the ad has not loaded yet, the share runs at once with no ad.
                Log.d("TAG", "The interstitial wasn't loaded yet.");
                proceedShareFileToInstagram();
            }
        } else {
            proceedShareFileToInstagram();
        }
    }

    private void saveFileInGallery() {
        Log.d(TAG, "saveFileInGallery: ");
        // A new jpeg file is created from the "story_wall" prefix and saved from the full bitmap.
        File imageFile = BitmapUtils.generateImagePath("story_wall", "jpeg");
        // If compressing fails, nothing is shown to the user; the failure is only logged.
        if(BitmapUtils.compressAndSaveImage(imageFile, bitmap)){
            BitmapUtils.addImageToGallery(getActivity().getContentResolver(), "jpeg", imageFile);
            // The temp image is removed only after a successful save and gallery insert.
            deleteTempImage();
            if (!Tools.isUserPremium) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            showSuccessDialog();
                        }
                    });
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                    showSuccessDialog();
                }
            } else {
                showSuccessDialog();
            }

        }else{
            Log.d(TAG, "saveFileInGallery: Error saving image");
        }
    }

    public void showSuccessDialog(){
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setTitle("Success!");
        dialog.setMessage("Image successfully saved in gallery");
        // The temp image is gone once saved, so this screen is left only through Close.
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the task, so MainActivity becomes its
                // only activity and back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                startActivity(intent);
                getActivity().finish();
            }
        });
        dialog.show();
    }
    public void deleteTempImage(){

        // imagePath is a plain file path, so Uri.parse keeps it whole as the path; for example
        // "/x/a.jpg" gives the path "/x/a.jpg".
        File file = new File(imageUri.getPath());

        // A missing file is only logged, so calling this twice does no harm beyond a log line.
        if(file.exists())
        {
            if (file.delete())
            {
                Log.d(TAG,"file Deleted :" + imageUri.getPath());
            }
            else
            {
                Log.d(TAG,"file not Deleted :" + imageUri.getPath());
            }
        }
        else
        {
            Log.d(TAG,"file doesn't exist :" + imageUri.getPath());
        }
    }
}
