/*
 * Robolectric tests follow the home screen's Gallery button into ImageInGallery. They fill
 * TestMedia with small two-colour images spread over albums and read the album list, the image
 * grid, the selected-count label and the strip of picked images. A pick followed by Done should
 * open PhotoEditingActivity with that picture. With no media provider or no pictures, a dialog
 * should appear whose OK button closes the screen. Selection stops at one picture, and clearing a
 * pick counts back down.
 */
package gami.photoeditor.apps.manphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * A 40x20 bitmap whose columns 0-19 are left and 20-39 are right.
     */
    private static Bitmap twoColours(int left, int right) {
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(left);
        for (int y = 0; y < 20; y++) for (int x = 20; x < 40; x++) b.setPixel(x, y, right);
        return b;
    }

    /** Home's Gallery button, as the user taps it, up to the started ImageInGallery. */
    private static ImageInGallery openGallery() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Activity home = Robolectric.buildActivity(Main_App.class).setup().get();
        home.findViewById(R.id.open_Gallery).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Built from the intent home actually started, so any extras it carries reach the gallery.
        ImageInGallery gallery = Robolectric.buildActivity(ImageInGallery.class, intent).setup().get();
        idle();
        return gallery;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pickFromAlbumOpensEditorWithThatPicture() throws Exception {
        TestMedia media = TestMedia.register();
        media.addImage("Trips", "a.png", twoColours(Color.GREEN, Color.GREEN));
        media.addImage("Pets", "b.png", twoColours(Color.RED, Color.BLUE));
        media.addImage("Pets", "c.png", twoColours(Color.BLACK, Color.WHITE));
        ImageInGallery gallery = openGallery();

        ListView albums = gallery.findViewById(R.id.imagelistView);
        // Three images in two folders give two albums, with Pets expected first and showing its
        // count of 2.
        assertEquals(2, albums.getAdapter().getCount());
        View pets = albums.getAdapter().getView(0, null, albums);
        assertEquals("Pets", text(pets, R.id.album_name));
        assertEquals("(2)", text(pets, R.id.album_total));
        assertEquals("(1)", text(albums.getAdapter().getView(1, null, albums), R.id.album_total));
        TextView label = gallery.findViewById(R.id.total_Image);
        // The label reads selected over maximum, and the maximum here is 1.
        assertEquals("0/1", label.getText().toString());

        // Opening the album at position 0, Pets, fills the grid with its two images.
        albums.performItemClick(null, 0, 0);
        GridView grid = gallery.findViewById(R.id.albumlistgridView);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1); // newest first: c.png, then b.png
        // Once the single allowed picture is chosen, the label turns into Done, and clicking it
        // starts the editor.
        assertEquals("Done", label.getText().toString());
        label.performClick();

        Intent toEditor = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoEditingActivity.class.getName(), toEditor.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(PhotoEditingActivity.class, toEditor).setup().get();
        idle();
        TouchImageView view = editor.findViewById(R.id.drawingImageView);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // b.png is red on the left and blue on the right, so the editor shows that exact picture.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2));
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() * 3 / 4, shown.getHeight() / 2));
    }

    @Test
    public void noMediaStoreOrNoAlbumsShowDialogWhoseOkClosesTheScreen() {
        // Robolectric serves a media provider of its own; a device without one answers null.
        ShadowContentResolver.registerProviderInternal("media", null);
        // With the provider gone, the gallery cannot query pictures at all.
        assertDialogClosesGallery("Cannot read the pictures on this device.");
        TestMedia.register();
        // Media is now registered but holds no images, so the dialog reports that nothing was
        // found.
        assertDialogClosesGallery("No pictures found.");
    }

    private static void assertDialogClosesGallery(String message) {
        ImageInGallery gallery = openGallery();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        // The dialog's positive button should finish the gallery.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void tapPastMaxOnlyToastsAndClearingAPickCountsBack() throws Exception {
        TestMedia media = TestMedia.register();
        media.addImage("Pets", "a.png", twoColours(Color.RED, Color.BLUE));
        media.addImage("Pets", "b.png", twoColours(Color.RED, Color.BLUE));
        ImageInGallery gallery = openGallery();
        ((ListView) gallery.findViewById(R.id.imagelistView)).performItemClick(null, 0, 0);
        GridView grid = gallery.findViewById(R.id.albumlistgridView);
        TextView label = gallery.findViewById(R.id.total_Image);

        grid.performItemClick(null, 0, 0);
        // A second pick with a maximum of 1 is refused with only a toast, and the label stays at
        // Done.
        grid.performItemClick(null, 1, 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't select more than 1"));
        assertEquals("Done", label.getText().toString());

        RecyclerView strip = gallery.findViewById(R.id.albumrecyclerView);
        // Lets the strip lay out its child before the test reads it.
        idle();
        assertEquals(1, strip.getChildCount());
        // Clearing the one pick in the strip empties its adapter and puts the label back to 0/1.
        strip.getChildAt(0).findViewById(R.id.clear_img).performClick();
        assertEquals("0/1", label.getText().toString());
        assertEquals(0, strip.getAdapter().getItemCount());
    }
}
