package insta.gallery.wall.com;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts ImageAssemblyFragment with this screen's extras as its arguments and, once the full-size
 * image is saved, opens the share/save screen with its path, as ImageCacheActivity does.
 */
public class ImageAssemblyActivity extends AppCompatActivity implements ImageAssemblyFragment.ImageSavedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ImageAssemblyFragment fragment = new ImageAssemblyFragment();
            fragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onImageSaved(String imgPath) {
        Intent i = new Intent(this, ActionActivity.class);
        i.putExtra("image_path", imgPath);
        startActivity(i);
    }
}
