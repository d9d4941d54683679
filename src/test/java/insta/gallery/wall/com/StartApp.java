package insta.gallery.wall.com;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README): runs the app on Robolectric the way a launcher does, until the screen after
 * the splash shows, prints the activities shown with their visible texts and saves a screenshot
 * of that screen in target/start.png. Not part of the test run: `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.prepare();
        Activity activity = Host.launch();
        print(activity);
        Intent next = Host.nextStarted(30000);
        if (next == null) {
            System.out.println("No screen followed the splash within 30 s.");
            return;
        }
        activity = Host.show(next);
        Host.run(1500);
        print(activity);
        Host.screenshot(activity, new File("target/start.png"));
        System.out.println("Screenshot: target/start.png");
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.print(Host.texts(activity.getWindow().getDecorView()));
    }
}
