package insta.gallery.wall.com;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The share/save screen: hosts SaveActionFragment with this screen's extras ("image_path") as its
 * arguments.
 */
public class ActionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            SaveActionFragment fragment = new SaveActionFragment();
            fragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
