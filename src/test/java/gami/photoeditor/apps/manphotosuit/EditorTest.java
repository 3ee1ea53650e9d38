/*
 * Robolectric tests drive PhotoEditingActivity, which open() starts after placing a 200x100
 * two-colour picture in EditorState.sourceBitmap at full opacity. The helpers click buttons that
 * must have listeners, send single-pointer touches, draw one manual-brush stroke and read the
 * bitmap the drawing view shows. The tests check pixels after erasing, undo and redo, the magic
 * wand, restore, and the capture handed to MoreImageEditActivity. They also check the sticker
 * controls, flip, opacity and suit choices.
 */
package gami.photoeditor.apps.manphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The editor (issue 8) on a 200x100 picture, red top half and blue bottom half, shown one bitmap
 * pixel per view pixel from the top left of the editor frame.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private static final int RED = Color.RED, BLUE = Color.BLUE;

    private PhotoEditingActivity open() {
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 100; y++)
                picture.setPixel(x, y, y < 50 ? RED : BLUE);
        EditorState.sourceBitmap = picture;
        // Full opacity, which the opacity slider should then show as its starting progress.
        EditorState.opacityValue = 255;
        PhotoEditingActivity editor = Robolectric.buildActivity(PhotoEditingActivity.class).setup().get();
        idle(0);
        return editor;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs what falls due, so work that was posted
        // with a delay can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(PhotoEditingActivity editor, int id) {
        // performClick returns true only when a click listener ran, so a button with no handler
        // fails here.
        assertTrue(editor.findViewById(id).performClick());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and meta state is 0; the event is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The manual brush (width 70) along bitmap row 50 from x 60 to 140; the finger is yOffset lower. */
    private static void stroke(PhotoEditingActivity editor) {
        click(editor, R.id.manual);
        View canvas = editor.findViewById(R.id.drawingImageView);
        float y = 50 + editor.yOffset;
        touch(canvas, MotionEvent.ACTION_DOWN, 60, y);
        // Eight MOVE events, at x 70, 80 and so on to 140, in steps of 10.
        for (int x = 70; x <= 140; x += 10)
            touch(canvas, MotionEvent.ACTION_MOVE, x, y);
        touch(canvas, MotionEvent.ACTION_UP, 140, y);
    }

    private static Bitmap shown(PhotoEditingActivity editor) {
        ImageView canvas = editor.findViewById(R.id.drawingImageView);
        return ((BitmapDrawable) canvas.getDrawable()).getBitmap();
    }

    @Test
    public void strokeThenNextHandsTheCapturedFrameToTheFilterScreen() {
        PhotoEditingActivity editor = open();
        View frame = editor.findViewById(R.id.fl_editor1);
        assertTrue(frame.getWidth() >= 200 && frame.getHeight() >= 100);
        stroke(editor);

        click(editor, R.id.backto);
        idle(0);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save11).performClick());

        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(MoreImageEditActivity.class.getName(), started.getComponent().getClassName());
        Bitmap capture = EditorState.sharedBitmap;
        // The capture is the size of the fl_editor1 frame, not the bitmap's 200x100.
        assertEquals(frame.getWidth(), capture.getWidth());
        assertEquals(frame.getHeight(), capture.getHeight());
        // With a brush of width 70 along row 50 from x 60 to 140, the cleared band spans about x
        // 25..175 and y 15..85. (10,30) and (190,70) lie to the sides of it and (100,5) above it.
        // (80,30) and (120,70) lie inside it, and (250,50) lies past the bitmap's right edge.
        assertEquals(RED, capture.getPixel(10, 30));
        assertEquals(BLUE, capture.getPixel(190, 70));
        assertEquals(RED, capture.getPixel(100, 5));
        assertEquals(Color.TRANSPARENT, capture.getPixel(80, 30));
        assertEquals(Color.TRANSPARENT, capture.getPixel(120, 70));
        assertEquals(Color.TRANSPARENT, capture.getPixel(250, 50));
    }

    @Test
    public void strokeClearsItsPathUndoRestoresItRedoClearsItAgain() {
        PhotoEditingActivity editor = open();
        // With nothing done yet, undo only shows a toast.
        click(editor, R.id.btnundo);
        assertEquals("Can't undo more", ShadowToast.getTextOfLatestToast());

        stroke(editor);
        assertEquals(Color.TRANSPARENT, shown(editor).getPixel(100, 30));
        assertEquals(Color.TRANSPARENT, shown(editor).getPixel(60, 70));
        // (10,30) lies left of the band's x 25 and (100,95) below its y 85, so both keep their
        // colour.
        assertEquals(RED, shown(editor).getPixel(10, 30));
        assertEquals(BLUE, shown(editor).getPixel(100, 95));

        click(editor, R.id.btnundo);
        assertEquals(RED, shown(editor).getPixel(100, 30));
        assertEquals(BLUE, shown(editor).getPixel(60, 70));

        click(editor, R.id.btnredo);
        assertEquals(Color.TRANSPARENT, shown(editor).getPixel(100, 30));
        assertEquals(Color.TRANSPARENT, shown(editor).getPixel(60, 70));
        // The one stroke was already redone, so a second redo has nothing left to apply.
        click(editor, R.id.btnredo);
        assertEquals("Can't redo more", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void magicWandClearsTheTappedColourRegionAndKeepsTheOther() {
        PhotoEditingActivity editor = open();
        click(editor, R.id.auto);
        View canvas = editor.findViewById(R.id.drawingImageView);
        // The tap lands on bitmap row 25, inside the red half, and uses topOffset where stroke
        // uses yOffset.
        float y = 25 + editor.topOffset;
        touch(canvas, MotionEvent.ACTION_DOWN, 100, y);
        touch(canvas, MotionEvent.ACTION_UP, 100, y);
        // Gives delayed main-looper work 100 ms of clock time before the pixels are read.
        idle(100);

        Bitmap shown = shown(editor);
        // Every corner of the red half clears with the tapped point, while the blue half,
        // including row 50 at both edges, stays blue.
        for (int[] p : new int[][]{{100, 25}, {0, 0}, {199, 0}, {0, 49}, {199, 49}})
            assertEquals(Color.TRANSPARENT, shown.getPixel(p[0], p[1]));
        for (int[] p : new int[][]{{0, 50}, {199, 50}, {100, 99}})
            assertEquals(BLUE, shown.getPixel(p[0], p[1]));
    }

    /** The Sticker button, then the list's item at position: the sticker that it adds on top. */
    private static StickerView addSticker(PhotoEditingActivity editor, int position) {
        // The newest sticker is taken to be the last child of fl_editor1.
        click(editor, R.id.sticker);
        HorizontalListView list = editor.findViewById(R.id.pip_scrool_list);
        list.performItemClick(list.getChildAt(position), position, position);
        ViewGroup frame = editor.findViewById(R.id.fl_editor1);
        return (StickerView) frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void stickerFromTheListShowsItsPictureAndDeselectingHidesItsControls() throws Exception {
        PhotoEditingActivity editor = open();
        StickerView first = addSticker(editor, 0);

        // The list's item 0 is expected to show the first file that AssetManager.list returns for
        // the sticker folder.
        Bitmap asset = BitmapFactory.decodeStream(
                editor.getAssets().open("sticker/" + editor.getAssets().list("sticker")[0]));
        ImageView picture = first.findViewById(R.id.stikerimage);
        assertTrue(asset.sameAs(((BitmapDrawable) picture.getDrawable()).getBitmap()));
        assertEquals(View.VISIBLE, first.findViewById(R.id.stickerclose).getVisibility());

        // a tool button between two stickers (the tool buttons also step the sticker counter)
        click(editor, R.id.manual);
        StickerView second = addSticker(editor, 1);
        assertTrue(first != second);

        // A touch on the drawing canvas should deselect every sticker, hiding all of its controls,
        // on the first sticker as well as the second.
        touch(editor.findViewById(R.id.drawingImageView), MotionEvent.ACTION_DOWN, 10, 10);
        for (StickerView sticker : new StickerView[]{first, second})
            for (int id : new int[]{R.id.stickerclose, R.id.stickerrotate, R.id.stickerzoom, R.id.flip,
                    R.id.stickerright, R.id.stickerbottom, R.id.stickercoverborader})
                assertEquals(View.GONE, sticker.findViewById(id).getVisibility());
    }

    @Test
    public void frozenFlipIsNotCountedAndANewImageKeepsItsColours() {
        StickerView sticker = addSticker(open(), 0);
        ImageView picture = sticker.findViewById(R.id.stikerimage);
        // While frozen, the flip click must do nothing; if it counted, the two clicks would cancel
        // out and scaleX would be back at 1.
        sticker.setFreeze(true);
        sticker.findViewById(R.id.flip).performClick();
        sticker.setFreeze(false);
        sticker.findViewById(R.id.flip).performClick();
        assertEquals(-1f, picture.getScaleX(), 0);

        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(RED);
        // The sticker is flipped here, and the new image drawn into a 4x4 bitmap must still read
        // red, so its colours are kept.
        sticker.setImage(red);
        Bitmap drawn = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        picture.getDrawable().setBounds(0, 0, 4, 4);
        picture.getDrawable().draw(new Canvas(drawn));
        assertEquals(RED, drawn.getPixel(1, 1));
    }

    @Test
    public void opacitySuitAndRestore() {
        PhotoEditingActivity editor = open();
        View canvas = editor.findViewById(R.id.drawingImageView);
        click(editor, R.id.opacity);
        SeekBar bar = editor.findViewById(R.id.slider_view_seek_bar);
        assertEquals(255, bar.getProgress());
        // 51 of 255 is 0.2, so the slider sets the canvas view's alpha to progress / 255.
        bar.setProgress(51);
        assertEquals(0.2f, canvas.getAlpha(), 0.001f);

        click(editor, R.id.Suit);
        HorizontalListView list = editor.findViewById(R.id.pip_scrool_list);
        // Item 2 is expected to show the su3 drawable as the suit view's background.
        list.performItemClick(list.getChildAt(2), 2, 2);
        ImageView suit = editor.findViewById(R.id.imgsuite);
        Bitmap expected = BitmapFactory.decodeResource(editor.getResources(), R.drawable.su3);
        assertTrue(expected.sameAs(((BitmapDrawable) suit.getBackground()).getBitmap()));

        stroke(editor);
        assertEquals(Color.TRANSPARENT, shown(editor).getPixel(100, 30));
        click(editor, R.id.restore);
        // Confirming restore brings back the whole picture and empties the undo history, as the
        // toast that follows shows.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick());
        assertEquals(RED, shown(editor).getPixel(100, 30));
        assertEquals(BLUE, shown(editor).getPixel(100, 70));
        click(editor, R.id.btnundo);
        assertEquals("Can't undo more", ShadowToast.getTextOfLatestToast());
    }
}
