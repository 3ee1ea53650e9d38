/*
 * Holds process-wide static values that screens read and write instead of passing them along, plus
 * a few constants. The values last only while the process lives, since nothing here saves them.
 */
package gami.photoeditor.apps.manphotosuit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

/**
 * Static fields and constants through which the screens hand things on to each other.
 */
public class EditorState {
    /**
     * Intent extra key: how many pictures ImageInGallery lets the user pick, as a String.
     */
    public static final String imageCountKey = "imageCount";
    /**
     * Visibility values for MoreImageEditActivity's panels.
     */
    public static final int shown = View.VISIBLE;
    /**
     * GONE, unlike INVISIBLE, also frees the layout space of the hidden panel.
     */
    public static final int hidden = View.GONE;

    /**
     * The picture that PhotoEditingActivity edits, picked in the gallery or captured.
     */
    public static Bitmap sourceBitmap;
    /**
     * The editor's capture, read by MoreImageEditActivity and BackActivity.
     */
    public static Bitmap sharedBitmap;
    public static Bitmap pendingBitmap;
    public static Uri capturedImageUri;
    public static boolean fromCamera;
    public static Uri selectedImageUri;
    public static String selectedImagePath;
    public static boolean imageFromGallery;
    public static Uri imageUri;
    public static String imagePath;
    /**
     * Grid_Gallery's tapped picture, and BackActivity's chosen colour (100 when none).
     */
    public static int selectedPosition;
    public static int selectionMode;
    public static int returnFlag;
    public static int backState;
    public static int filterIndex;
    /**
     * The editor's opacity bar, 0..255; it starts opaque.
     */
    public static int opacityValue = 255;
    public static String stickerFileName;
}
