/*
 * Wraps an activity and returns the pixel width and height from its resources' display metrics as
 * a two-element array, read anew on each call.
 */
package gami.photoeditor.apps.manphotosuit;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Reads the screen size of an activity's display.
 */
public class ScreenMetrics {
    private final Activity activity;

    public ScreenMetrics(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns {width, height} of the screen in pixels.
     */
    public int[] getScreenSize() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
