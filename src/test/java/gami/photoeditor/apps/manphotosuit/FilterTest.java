/*
 * Robolectric tests drive MoreImageEditActivity, which open() starts after placing a uniform 40x40
 * capture in EditorState.sharedBitmap. The slide helper clicks a tool button, moves that tool's
 * seek bar and checks that its label shows the progress. The tests check one pixel of the shown
 * image for the filter and each slider, and follow the Next button into Save_Share_Img_Activity.
 * They also check that each button shows exactly one of the six panels in PANELS.
 */
package gami.photoeditor.apps.manphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {
    /**
     * Every panel a tool button can show; each button must leave exactly one of these visible.
     */
    private static final int[] PANELS = {R.id.filterLayout, R.id.brightnessseekbarLayout,
            R.id.contrastseekbarLayout, R.id.vignetteseekbarLayout, R.id.saturationseekbarLayout,
            R.id.sharpseekbarLayout};

    private static MoreImageEditActivity open(int colour) {
        Bitmap capture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        capture.eraseColor(colour);
        EditorState.sharedBitmap = capture;
        MoreImageEditActivity activity = Robolectric.buildActivity(MoreImageEditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Bitmap shown(Activity activity, int imageId) {
        ImageView view = activity.findViewById(imageId);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void slide(Activity activity, int button, int seekBar, int progress, int label) {
        activity.findViewById(button).performClick();
        ((SeekBar) activity.findViewById(seekBar)).setProgress(progress);
        // The label must show the progress as a plain decimal number.
        assertEquals(String.valueOf(progress), ((TextView) activity.findViewById(label)).getText().toString());
    }

    @Test
    public void filterTapAndBrightnessSliderReachTheSaveScreen() {
        int source = Color.rgb(100, 80, 60);
        MoreImageEditActivity activity = open(source);
        RecyclerView list = activity.findViewById(R.id.recyclerViewFilter);
        list.findViewHolderForAdapterPosition(3).itemView.performClick(); // "Mono"
        int mono = shown(activity, R.id.gridImage).getPixel(20, 20);
        // Equal red, green and blue means the tapped filter turned the colour to grey.
        assertTrue(Color.red(mono) == Color.green(mono) && Color.green(mono) == Color.blue(mono));

        slide(activity, R.id.imagebrightnessbutton, R.id.BrightnessSeekbar, 100, R.id.txtBrightness);
        activity.findViewById(R.id.nextactivity).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Save_Share_Img_Activity.class.getName(), next.getComponent().getClassName());

        Activity save = Robolectric.buildActivity(Save_Share_Img_Activity.class, next).setup().get();
        int saved = shown(save, R.id.saveimage).getPixel(20, 20);
        // Every channel above the source's (100, 80, 60) shows that the brightness change, not
        // only the filter, reached the save screen's image.
        assertTrue(Color.red(saved) > 100 && Color.green(saved) > 80 && Color.blue(saved) > 60);
    }

    @Test
    public void eachSliderChangesThePictureAsItsNameSaysAndShowsItsProgress() {
        MoreImageEditActivity activity = open(Color.rgb(200, 60, 40));

        slide(activity, R.id.imagebrightnessbutton, R.id.BrightnessSeekbar, 0, R.id.txtBrightness);
        int p = shown(activity, R.id.gridImage).getPixel(20, 20);
        // Progress 0 on brightness must darken every channel below the source's (200, 60, 40).
        assertTrue(Color.red(p) < 200 && Color.green(p) < 60 && Color.blue(p) < 40);

        slide(activity, R.id.Imgecontast, R.id.ContrastSeekbar, 100, R.id.txtContrast);
        p = shown(activity, R.id.gridImage).getPixel(20, 20);
        // Contrast at 100 spreads the channels apart, pushing red above 200 while green and blue
        // fall.
        assertTrue(Color.red(p) > 200 && Color.green(p) < 60 && Color.blue(p) < 40);

        slide(activity, R.id.Imgeblurbutton, R.id.VignetteSeekbar, 100, R.id.txtVignette);
        Bitmap vignette = shown(activity, R.id.gridImage);
        // The centre must equal the unchanged source exactly, which holds only if the vignette
        // starts from the capture and not from the brightness and contrast results.
        assertEquals(Color.rgb(200, 60, 40), vignette.getPixel(20, 20));
        // The corner (0,0) is darkened, red below 50.
        assertTrue(Color.red(vignette.getPixel(0, 0)) < 50);

        slide(activity, R.id.Imagesaturationbutton, R.id.SaturationSeekbar, 0, R.id.txtSaturation);
        p = shown(activity, R.id.gridImage).getPixel(20, 20);
        assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));

        // The Hue button drives the sharp seek bar; turning the hue should move the red-dominant
        // source so green dominates.
        slide(activity, R.id.Imagehuebutton, R.id.sharpSeekbar, 33, R.id.txtSharp); // about 120 degrees
        p = shown(activity, R.id.gridImage).getPixel(20, 20);
        assertTrue(Color.green(p) > Color.red(p) && Color.green(p) > Color.blue(p));
    }

    @Test
    public void eachButtonShowsExactlyItsOnePanel() {
        MoreImageEditActivity activity = open(Color.GRAY);
        int[][] buttonToPanel = {
                {R.id.imagebrightnessbutton, R.id.brightnessseekbarLayout},
                {R.id.Imgecontast, R.id.contrastseekbarLayout},
                {R.id.Imgeblurbutton, R.id.vignetteseekbarLayout},
                {R.id.Imagesaturationbutton, R.id.saturationseekbarLayout},
                {R.id.Imagehuebutton, R.id.sharpseekbarLayout},
                {R.id.imageeffect, R.id.filterLayout}};
        for (int[] pair : buttonToPanel) {
            // Checked after every click, so each button must also hide the panel the button before
            // it opened.
            activity.findViewById(pair[0]).performClick();
            for (int panel : PANELS) {
                assertEquals(panel == pair[1], activity.findViewById(panel).getVisibility() == View.VISIBLE);
            }
        }
    }
}
