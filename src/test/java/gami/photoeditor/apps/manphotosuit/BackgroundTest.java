/*
 * Robolectric tests drive BackActivity from a uniform 40x40 capture that is placed in
 * EditorState.sharedBitmap before the activity is built. They cover picking a background from a
 * list or a colour, dragging and pinching the photo, saving the JPEG and gallery picks. The
 * helpers tap adapter items, read the background ImageView's bitmap, dispatch multi-pointer
 * touches on the photo view and compare colours loosely. Each test starts from the same @Before
 * state, and @After clears the static pick fields so one test's choice cannot reach the next.
 */
package gami.photoeditor.apps.manphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {
    /**
     * Colour of the capture; later pixel checks use it to find where the dragged photo ended up in
     * the saved frame.
     */
    private static final int PHOTO = Color.rgb(20, 40, 230);
    private TestMedia media;
    private BackActivity screen;

    @Before
    public void startWithTheEditorsCapture() {
        // Registered before the activity exists; the tests later read media.rows to see what the
        // activity inserted and to build content URIs for picks.
        media = TestMedia.register();
        Bitmap capture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        capture.eraseColor(PHOTO);
        // Set before buildActivity so the screen has the capture to show while it is created.
        EditorState.sharedBitmap = capture;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackActivity.class);
        screen = Robolectric.buildActivity(BackActivity.class, intent).setup().get();
        // Runs the work the activity posted during setup, so every test begins with that work
        // already done.
        idle();
    }

    @After
    public void forgetThePick() {
        // EditorState fields are static and outlive the activity, so a pick made in one test would
        // otherwise still be set in the next.
        EditorState.selectedImageUri = null;
        EditorState.selectedImagePath = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Passes the visible child at position and uses position as the id too; the child index
     * matches the adapter position only while the list sits at its start.
     */
    private void tapItem(int listId, int position) {
        AdapterView<?> list = screen.findViewById(listId);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private Bitmap background() {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.backgroundimage)).getDrawable()).getBitmap();
    }

    /**
     * xy holds flat x,y pairs, one per pointer, with pointer ids 0..n-1; for example
     * (50,100,250,100) makes two pointers, and an odd trailing value is dropped by the integer
     * division.
     */
    private void touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta state, button state, device id, edge flags, source and flags are all zero,
        // and both precisions are 1.
        screen.findViewById(R.id.photo).dispatchTouchEvent(MotionEvent.obtain(
                0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Checks blue, green and red (shifts 0, 8 and 16) separately, each within 12, and ignores
     * alpha so JPEG loss passes; for example 0xff1428e6 against 0xff1a2ae0 differs by 6, 2 and 6.
     */
    private static void assertNear(int expected, int actual) {
        for (int s = 0; s <= 16; s += 8) {
            int d = Math.abs(((expected >> s) & 255) - ((actual >> s) & 255));
            assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual), d <= 12);
        }
    }

    @Test
    public void backgroundColourAndDragAreSavedAsJpeg() throws Exception {
        screen.findViewById(R.id.backgrund).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.back_scroll).getVisibility());
        tapItem(R.id.BackgroundImage_list, 1);
        String asset = BackActivity.imagePaths.get(1).replace("assets://", "");
        try (InputStream in = screen.getAssets().open(asset)) {
            Bitmap expected = BitmapFactory.decodeStream(in);
            assertTrue(expected.sameAs(background()));
        }

        screen.findViewById(R.id.Color_btn).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.colorlistscroll).getVisibility());
        tapItem(R.id.color_list, 2);
        AdapterView<?> colours = screen.findViewById(R.id.color_list);
        // Items of the colour adapter are Integer colours; this is the one that tapping position 2
        // applies.
        int colour = (Integer) colours.getAdapter().getItem(2);
        // The tapped item is marked with a white background, while an untapped one keeps colour 0.
        assertEquals(Color.WHITE, ((ColorDrawable) colours.getChildAt(2).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) colours.getChildAt(1).getBackground()).getColor());

        // Drags the photo by (100, 80), which should move the 40x40 capture from the top left to
        // cover about x 100..140 and y 80..120.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 110, 90);
        touch(MotionEvent.ACTION_UP, 110, 90);
        idle();
        screen.findViewById(R.id.nextactivity).performClick();

        File[] saved = new File(Environment.getExternalStorageDirectory(), "BackGround Changer").listFiles();
        // A second file would mean the save wrote more than the one frame.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName(), saved[0].getName().matches("Image-\\d+\\.jpg"));
        Bitmap frame = BitmapFactory.decodeFile(saved[0].getPath());
        View editor = screen.findViewById(R.id.fl_editor);
        // The saved frame has the size of the fl_editor view, not the size of the capture.
        assertEquals(editor.getWidth(), frame.getWidth());
        assertEquals(editor.getHeight(), frame.getHeight());
        // (20,20) lies where the photo sat before the drag and should now show the chosen colour,
        // so the colour replaces the asset background. (120,100) lies inside the moved photo, and
        // (160,140) lies past it.
        assertNear(colour, frame.getPixel(20, 20));
        assertNear(PHOTO, frame.getPixel(120, 100));
        assertNear(colour, frame.getPixel(160, 140));
        // The saved path should also be inserted as the media row's _data column.
        assertEquals(saved[0].getAbsolutePath(), media.rows.get(0).getAsString("_data"));
    }

    @Test
    public void twoFingersZoomAboutTheirMidpointAndRotate() {
        ImageView photo = screen.findViewById(R.id.photo);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // POINTER_DOWN with index 1 in the pointer-index bits: the second finger lands at
        // (200,100) while the first stays at (100,100).
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // The finger gap grows from 100 to 200 around the fixed midpoint (150,100), so the photo
        // should scale by 2 about that point: (150,100) stays put and (160,100) maps to (170,100).
        touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        float[] mid = {150, 100, 160, 100};
        photo.getImageMatrix().mapPoints(mid);
        assertEquals(150, mid[0], 0.01);
        assertEquals(100, mid[1], 0.01);
        assertEquals(170, mid[2], 0.01);

        touch(MotionEvent.ACTION_MOVE, 150, 0, 150, 200);
        float[] unit = {1, 0};
        photo.getImageMatrix().mapVectors(unit);
        assertEquals(0, unit[0], 0.01);
        assertEquals(2, unit[1], 0.01);

        // one finger lifts and the other goes on moving: the zoom and turn stay, with no jump
        Matrix pinched = new Matrix(photo.getImageMatrix());
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 0, 150, 200);
        touch(MotionEvent.ACTION_MOVE, 180, 30);
        assertEquals(pinched, photo.getImageMatrix());
    }

    @Test
    public void cancelledOrVanishedPickKeepsTheBackground() {
        // Starts with no pick recorded.
        EditorState.selectedImageUri = null;
        screen.findViewById(R.id.Gallery_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Bitmap shown = background();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        Uri gone = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 99);
        // Id 99 has no row in the registered media, so this OK result points at a picture that
        // does not exist.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(gone));
        // Reference equality: even reloading an identical image would fail, so neither result may
        // replace the drawable's bitmap.
        assertTrue(shown == background());
    }

    @Test
    public void saveKeepsEarlierSavesWhenItsNameRepeats() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "BackGround Changer");
        dir.mkdirs();
        // Fills Image-0.jpg through Image-9998.jpg with empty files, so every one of those names
        // is already taken.
        for (int i = 0; i < 9999; i++) assertTrue(new File(dir, "Image-" + i + ".jpg").createNewFile());
        screen.findViewById(R.id.nextactivity).performClick();
        // The new save must add a file rather than overwrite one, and 9999 old files plus the new
        // one gives 10000; the new one is the non-empty Image-9999.jpg.
        assertEquals(10000, dir.list().length);
        assertTrue(new File(dir, "Image-9999.jpg").length() > 0);
    }

    @Test
    public void galleryPickResultBecomesTheBackground() throws Exception {
        Bitmap picture = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 120, 10));
        File file = media.addImage("Pictures", "pick.png", picture);
        // Builds the content URI from the _id of the row that addImage inserted.
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                media.rows.get(0).getAsLong("_id"));

        screen.findViewById(R.id.Gallery_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick must use ACTION_PICK and request code 1 for the activity's result handling to
        // accept it.
        assertEquals(1, pick.requestCode);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();

        assertTrue(picture.sameAs(background()));
        // The pick also records the file path that the media row maps the URI to.
        assertEquals(file.getAbsolutePath(), EditorState.selectedImagePath);
    }
}
