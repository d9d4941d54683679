// Stands in for AppIntro's AppIntroFragment; written from the app's calls (IntroActivity).
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.paolorotolo.appintro.model.SliderPage;

/**
 * A slide showing a SliderPage: title, image and description on its background colour. The
 * views are built in code.
 */
public class AppIntroFragment extends Fragment {
    private static final String TITLE = "title";
    private static final String TITLE_COLOR = "title_color";
    private static final String DESC = "desc";
    private static final String DESC_COLOR = "desc_color";
    private static final String DRAWABLE = "drawable";
    private static final String BG_COLOR = "bg_color";

    public static AppIntroFragment newInstance(SliderPage sliderPage) {
        AppIntroFragment fragment = new AppIntroFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, sliderPage.getTitle());
        args.putInt(TITLE_COLOR, sliderPage.getTitleColor());
        args.putString(DESC, sliderPage.getDescription());
        args.putInt(DESC_COLOR, sliderPage.getDescColor());
        args.putInt(DRAWABLE, sliderPage.getImageDrawable());
        args.putInt(BG_COLOR, sliderPage.getBgColor());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int pad = dp(24);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(args.getInt(BG_COLOR));

        TextView title = new TextView(getContext());
        title.setText(args.getString(TITLE));
        title.setTextColor(args.getInt(TITLE_COLOR));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        title.setGravity(Gravity.CENTER);
        layout.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView image = new ImageView(getContext());
        image.setImageResource(args.getInt(DRAWABLE));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        imageParams.setMargins(0, pad, 0, pad);
        layout.addView(image, imageParams);

        TextView description = new TextView(getContext());
        description.setText(args.getString(DESC));
        description.setTextColor(args.getInt(DESC_COLOR));
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        description.setGravity(Gravity.CENTER);
        layout.addView(description, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
