/*
 * A Robolectric shadow for android.hardware.Camera. Its takePicture synchronously passes the JPEG
 * bytes of a bitmap set by the test to the JPEG callback and records the flash mode. It applies
 * only where a test's Robolectric config lists it as a shadow.
 */
package gami.photoeditor.apps.manphotosuit;

import android.graphics.Bitmap;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * Test stand-in for the device's camera: takePicture hands the JPEG bytes of the picture that the
 * test sets to the JPEG callback (Robolectric's own camera hands over an empty array).
 */
@Implements(Camera.class)
public class TestCamera extends ShadowCamera {
    /**
     * Static, so it is shared by every shadowed Camera. It stays null until setPicture runs, and
     * then the callback receives null.
     */
    static byte[] jpeg;
    /** The flash mode that was set when the last picture was taken. */
    static String flashAtShot;
    /**
     * Robolectric injects the Camera being shadowed.
     */
    @RealObject
    Camera camera;

    static void setPicture(Bitmap picture) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Even at quality 100, JPEG is lossy, so decoded pixels are close to the bitmap but not
        // exact.
        picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        jpeg = out.toByteArray();
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback jpegCallback) {
        // Read at shot time, so the flash mode in effect then is recorded. The shutter and raw
        // callbacks are never called.
        flashAtShot = camera.getParameters().getFlashMode();
        jpegCallback.onPictureTaken(jpeg, camera);
    }
}
