/*
 * Renders the launch flow to PNG files instead of asserting anything. write draws an activity's
 * decor view into a bitmap with native graphics, so the PNGs hold real pixels.
 */
package gami.photoeditor.apps.manphotosuit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: Robolectric is the host. Starts the launcher activity through the manifest's
 * launcher intent, lets the splash delay pass, starts the Main_App that the splash asked for and
 * writes target/screens/splash.png and target/screens/home.png. Run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The manifest's launcher intent is passed, so the splash receives the same intent a home
        // screen would send.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("gami.photoeditor.apps.manphotosuit");
        Activity splash = Robolectric.buildActivity(MainFirst_Activity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Captured before the delay passes, while the splash is still showing.
        write(splash, "splash");
        // 4500 ms covers the splash delay: StartTest shows nothing has started at 4000 ms and
        // Main_App has started by 4500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Main_App.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        write(home, "home");
    }

    private static void write(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses the laid-out decor view's size. A zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so it resolves against the JVM's working directory.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + new File(dir, name + ".png").getAbsolutePath());
    }
}
