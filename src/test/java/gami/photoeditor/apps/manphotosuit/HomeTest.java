/*
 * Checks the home screen's back-press confirmation dialog and the album screen's back button under
 * Robolectric. Each test builds an activity and idles the main looper so that posted work has run.
 * It then clicks a view and asserts on cache files, dialog visibility or isFinishing.
 */
package gami.photoeditor.apps.manphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs every task queued on the main looper so that posted work, such as showing a dialog, is
     * done before the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts home, presses back and returns the dialog that back shows. */
    private static AlertDialog backOn(Main_App home) {
        // Lets start-up work finish before back is pressed.
        idle();
        home.onBackPressed();
        idle();
        // Takes the most recently shown AlertDialog. If back showed none, this is null and the
        // next line fails.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backThenYesClearsTheCacheAndFinishes() throws Exception {
        Main_App home = Robolectric.buildActivity(Main_App.class).setup().get();
        // A nested folder holding a file checks that the yes button clears the cache recursively,
        // so the file and its folder both go.
        File sub = new File(home.getCacheDir(), "edits");
        assertTrue(sub.mkdirs());
        File cached = new File(sub, "frame.jpg");
        assertTrue(cached.createNewFile());

        // btn_save11 is the yes button in the dialog's own layout, so it is looked up on the
        // dialog and not on the activity.
        backOn(home).findViewById(R.id.btn_save11).performClick();
        assertFalse(cached.exists());
        assertFalse(sub.exists());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backThenCancelOnlyDismisses() {
        Main_App home = Robolectric.buildActivity(Main_App.class).setup().get();
        AlertDialog dialog = backOn(home);
        // btn_can11 is the cancel button. The idle lets the dismiss take effect before visibility
        // is checked.
        dialog.findViewById(R.id.btn_can11).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void albumScreenShowsItsGridAndBackClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumImageViewDisplay.class);
        // A non-null result shows the package manager knows the album activity, so an intent can
        // reach it.
        assertNotNull(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        AlbumImageViewDisplay album =
                Robolectric.buildActivity(AlbumImageViewDisplay.class, intent).setup().get();
        idle();
        assertEquals(View.VISIBLE, album.findViewById(R.id.recycler_album).getVisibility());
        assertFalse(album.isFinishing());
        album.findViewById(R.id.backImage).performClick();
        assertTrue(album.isFinishing());
    }
}
