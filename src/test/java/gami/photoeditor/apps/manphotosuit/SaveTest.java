/*
 * Checks Save_Share_Img_Activity. open puts a synthetic picture into the static
 * MoreImageEditActivity.editedBitmap before building the activity, and save clicks savegallery.
 * The tests then inspect the JPEG on external storage, the TestMedia row, the toast, the rating
 * dialog after a save and the back button.
 */
package gami.photoeditor.apps.manphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import rating.dialog.library.RateDialog;

/**
 * Native graphics make the compression and decoding produce real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
    /**
     * Top-left, top-right, bottom-left and bottom-right for i = 0..3.
     */
    private static final int[] QUADRANTS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    /** A 60x40 picture of four coloured quadrants, or a fully transparent one. */
    private static Save_Share_Img_Activity open(boolean transparent) {
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // When transparent is true the loop never runs, leaving the bitmap as created, fully
        // transparent.
        for (int i = 0; i < 4 && !transparent; i++) {
            // i / 2 picks the row half (y from 0 or 20) and i % 2 the column half (x from 0 or
            // 30). For example, i = 3 fills x 30..59 and y 20..39 with YELLOW.
            for (int y = i / 2 * 20; y < i / 2 * 20 + 20; y++) {
                for (int x = i % 2 * 30; x < i % 2 * 30 + 30; x++) {
                    picture.setPixel(x, y, QUADRANTS[i]);
                }
            }
        }
        // Set before the activity is built, so the picture is in place when it starts.
        MoreImageEditActivity.editedBitmap = picture;
        Save_Share_Img_Activity activity = Robolectric.buildActivity(Save_Share_Img_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void save(Save_Share_Img_Activity activity) {
        activity.findViewById(R.id.savegallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void rate(int stars) {
        // The dialog shown after a save. RATING_BAR_ID and SUBMIT_BUTTON_ID are view ids from the
        // rating library.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(RateDialog.RATING_BAR_ID)).setRating(stars);
        dialog.findViewById(RateDialog.SUBMIT_BUTTON_ID).performClick();
    }

    @Test
    public void saveWritesTheJpegRegistersItAndToasts() {
        TestMedia media = TestMedia.register();
        Save_Share_Img_Activity activity = open(false);
        save(activity);

        String folder = activity.getString(R.string.save_name);
        File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
        // Exactly one file after one save means nothing else was written to the folder.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("Image-\\d+\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(files[0].getAbsolutePath());
        // Width and height keep the 3:2 ratio within 3 pixels: for 60x40, 3 * 40 = 2 * 60 = 120.
        assertEquals(3 * saved.getHeight(), 2 * saved.getWidth(), 3); // the picture's 3:2, scaled
        for (int i = 0; i < 4; i++) {
            // Samples each quadrant's centre. For i = 1 on a 60x40 result, x = 3 * 60 / 4 = 45 and
            // y = 1 * 40 / 4 = 10, which falls in the green top-right.
            int p = saved.getPixel((i % 2 * 2 + 1) * saved.getWidth() / 4, (i / 2 * 2 + 1) * saved.getHeight() / 4);
            // Shifts 0, 8 and 16 compare the blue, green and red bytes, each within 8 to allow for
            // JPEG loss. Alpha is not compared.
            for (int shift = 0; shift <= 16; shift += 8) {
                assertEquals(QUADRANTS[i] >> shift & 0xff, p >> shift & 0xff, 8);
            }
        }
        // The first provider row holds the saved path, which shows the file was registered.
        assertEquals(files[0].getAbsolutePath(), media.rows.get(0).getAsString(MediaStore.Images.Media.DATA));
        assertEquals(files[0].getName() + " is stored in " + folder + " Folder", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveKeepsEarlierSavesWhenItsNameRepeats() throws Exception {
        TestMedia.register();
        Save_Share_Img_Activity activity = open(false);
        File dir = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.save_name));
        dir.mkdirs();
        // Image-0 to Image-9998 already exist and are empty. Ending with 10000 entries and a
        // non-empty Image-9999 shows the save took a free name instead of overwriting.
        for (int i = 0; i < 9999; i++) assertTrue(new File(dir, "Image-" + i + ".jpg").createNewFile());
        save(activity);
        assertEquals(10000, dir.list().length);
        assertTrue(new File(dir, "Image-9999.jpg").length() > 0);
    }

    @Test
    public void lowRatingToastsAndHighRatingOpensTheStorePage() {
        TestMedia.register();
        Save_Share_Img_Activity activity = open(false);
        save(activity);
        // One star gives a toast. Five stars, after a second save, give a VIEW intent for the
        // store page of this package.
        rate(1);
        assertEquals("We Will Try to give best results..", ShadowToast.getTextOfLatestToast());

        // Saves again so that a fresh rating dialog is shown.
        save(activity);
        rate(5);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=gami.photoeditor.apps.manphotosuit"),
                store.getData());
    }

    @Test
    public void fullyTransparentFrameIsNotRegisteredToastedOrRated() {
        TestMedia media = TestMedia.register();
        // A fully transparent picture yields no toast, no row and no dialog.
        save(open(true));
        assertNull(ShadowToast.getLatestToast());
        assertTrue(media.rows.isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backResetsReturnFlagAndGoesHome() {
        // Set to a non-zero value first, so that the reset to 0 on back can be seen.
        EditorState.returnFlag = 1;
        Save_Share_Img_Activity activity = open(false);
        activity.findViewById(R.id.backmoreedit).performClick();
        assertEquals(0, EditorState.returnFlag);
        assertEquals(Main_App.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
