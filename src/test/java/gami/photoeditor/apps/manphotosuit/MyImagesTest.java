/*
 * Exercises the saved-pictures flow: the home screen's My Images button opens Grid_Gallery, and
 * tapping a cell starts ShowImage. The ShowImage pager, share, delete and back buttons are then
 * checked. Before each test, three solid-colour PNGs are written into the save folder and
 * registered in the in-memory TestMedia provider, so the grid has exactly three entries. The
 * static Grid_Gallery.imageFiles array is read to map a grid position to its file, and the tests
 * read it only after tap has started a grid.
 */
package gami.photoeditor.apps.manphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Native graphics give real bitmap pixels, so getPixel returns the colours that were drawn and
 * decoded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyImagesTest {
    /**
     * Colours of saved0, saved1 and saved2 in order. The digit in a file name indexes this array.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    /**
     * Registered afresh before each test. The delete tests read its rows directly.
     */
    private TestMedia media;

    @Before
    public void threeSavedPictures() throws Exception {
        // Registers the provider under authority "media", so MediaStore uris used by the app land
        // in it.
        media = TestMedia.register();
        // The same folder in which SaveTest finds its saved JPEGs.
        String folder = RuntimeEnvironment.getApplication().getString(R.string.save_name);
        for (int i = 0; i < 3; i++) {
            // The picture is 30x20, so (15, 10) in the pixel check is its centre.
            Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLORS[i]);
            media.addImage(folder, "saved" + i + ".png", bitmap);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the grid by the given intent, taps the item at position and starts ShowImage. */
    private static ShowImage tap(Intent gridIntent, int position) {
        Grid_Gallery grid = Robolectric.buildActivity(Grid_Gallery.class, gridIntent).setup().get();
        idle();
        GridView gridView = grid.findViewById(R.id.gridView1);
        // Clicks with the child view at position, as position and as id. This needs the grid to
        // have laid out at least position+1 children, which the idle above allows.
        gridView.performItemClick(gridView.getChildAt(position), position, position);
        // The tap must start ShowImage and finish the grid. The recorded intent is then used to
        // build ShowImage, so any extras it carries reach ShowImage.
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(ShowImage.class.getName(), next.getComponent().getClassName());
        assertTrue(grid.isFinishing());
        ShowImage show = Robolectric.buildActivity(ShowImage.class, next).setup().get();
        idle();
        return show;
    }

    private static File fileAt(int position) {
        // Reads the position from Grid_Gallery's static array. The tests call this only after tap
        // has run a grid.
        return Grid_Gallery.imageFiles[position];
    }

    @Test
    public void myImagesButtonThenSecondPictureOpensThePagerOnIt() {
        Main_App home = Robolectric.buildActivity(Main_App.class).setup().get();
        idle();
        // The click records the intent instead of starting the activity, so the grid is built by
        // hand from that intent.
        home.findViewById(R.id.open_myImg).performClick();
        Intent gridIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(Grid_Gallery.class.getName(), gridIntent.getComponent().getClassName());

        ShowImage show = tap(gridIntent, 1);
        ViewPager pager = show.findViewById(R.id.displayimage);
        // A count of 3 means the three files from setup, and the current item is the tapped
        // position 1.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // assertSame on the parent shows that ShowImage's second image view is the one attached to
        // the pager.
        ImageView page = show.imageViews.get(1);
        assertSame(pager, page.getParent());
        Bitmap shown = ((BitmapDrawable) page.getDrawable()).getBitmap();
        String name = fileAt(1).getName();
        // The grid's order is not assumed, so the colour comes from the file name instead. For
        // example, "saved2.png" has charAt(5) = '2', which gives BLUE.
        int expected = COLORS[name.charAt(5) - '0'];
        // The picture is one solid colour and PNG is lossless, so the centre pixel must equal it
        // exactly.
        assertEquals(expected, shown.getPixel(15, 10));
    }

    @Test
    public void shareSendsTheCurrentPageFileAndFollowsPaging() {
        // A bare intent is enough here: the grid does not need to have been opened from the home
        // screen.
        ShowImage show = tap(new Intent(), 1);
        for (int position : new int[] {1, 2}) {
            ((ViewPager) show.findViewById(R.id.displayimage)).setCurrentItem(position, false);
            idle();
            show.findViewById(R.id.share_icon).performClick();
            Intent chooser = shadowOf(show).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the ACTION_SEND intent under EXTRA_INTENT, as Intent.createChooser
            // does.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(Uri.fromFile(fileAt(position)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void deleteRemovesFileAndRowThenReopensTheGrid() {
        ShowImage show = tap(new Intent(), 1);
        // Captured before the click, because the delete may change the static array.
        File file = fileAt(1);
        show.findViewById(R.id.delete_icon).performClick();
        assertFalse(file.exists());
        // Three rows existed, so exactly one was removed.
        assertEquals(2, media.rows.size());
        for (android.content.ContentValues row : media.rows) {
            // "_data" is the column name behind MediaStore.Images.Media.DATA.
            assertFalse(file.getAbsolutePath().equals(row.getAsString("_data")));
        }
        Intent next = shadowOf(show).getNextStartedActivity();
        assertEquals(Grid_Gallery.class.getName(), next.getComponent().getClassName());
        assertTrue(show.isFinishing());
    }

    @Test
    public void deletingAFileAlreadyGoneOnlyToasts() {
        ShowImage show = tap(new Intent(), 0);
        // Removes the file directly, leaving its provider row in place.
        assertTrue(fileAt(0).delete());
        show.findViewById(R.id.delete_icon).performClick();
        // trim lets surrounding spaces in the toast text pass.
        assertEquals("file not Deleted", ShadowToast.getTextOfLatestToast().trim());
        // All three rows remain and the pager stays open.
        assertEquals(3, media.rows.size());
        assertFalse(show.isFinishing());
    }

    @Test
    public void backGoesFromPagerToGridAndFromGridHome() {
        ShowImage show = tap(new Intent(), 0);
        // backmain leads to the grid, not straight to the home screen.
        show.findViewById(R.id.backmain).performClick();
        Intent grid = shadowOf(show).getNextStartedActivity();
        assertEquals(Grid_Gallery.class.getName(), grid.getComponent().getClassName());
        assertTrue(show.isFinishing());

        // Builds the grid from the intent that ShowImage recorded, then checks that back_main
        // leads to Main_App.
        Activity gallery = Robolectric.buildActivity(Grid_Gallery.class, grid).setup().get();
        gallery.findViewById(R.id.back_main).performClick();
        assertEquals(Main_App.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }
}
