/*
 * Robolectric tests with the TestCamera shadow cover the home screen's Camera button, permission
 * handling, the camera preview screen and capture into the editor. @Before registers a single
 * back-facing camera at id 0, grants storage permissions and builds Main_App. openCamera then
 * grants the camera permission, follows the started intent into CAMActivity and feeds it the
 * surface callbacks by hand with a 320x470 size. Capture tests read the stored picture back
 * through TestMedia rows and then build the editor from the intent CAMActivity started.
 */
package gami.photoeditor.apps.manphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TestCamera.class)
public class CameraTest {
    private Main_App home;

    @Before
    public void oneBackCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Only index 0 is registered, so the front-camera switch finds no camera and shows its
        // toast.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(Main_App.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home's Camera button with the permission granted, then the preview as the device starts it. */
    private CAMActivity openCamera() {
        // Granted here and not in @Before, so deniedPermissionOnlyToasts still reaches the
        // permission request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.open_Camera).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CAMActivity.class.getName(), intent.getComponent().getClassName());
        CAMActivity cam = Robolectric.buildActivity(CAMActivity.class, intent).setup().get();
        SurfaceHolder holder = ((SurfaceView) cam.findViewById(R.id.cameraSurface)).getHolder();
        cam.surfaceCreated(holder);
        cam.surfaceChanged(holder, PixelFormat.RGBA_8888, 320, 470);
        return cam;
    }

    @Test
    public void captureOpensEditorWithThePicture() {
        TestMedia media = TestMedia.register();
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // Left half (x below 100) red and right half blue, so any rotation of the stored picture
        // shows up as a change in where the colours lie.
        for (int y = 0; y < 100; y++) for (int x = 100; x < 200; x++) picture.setPixel(x, y, Color.BLUE);
        TestCamera.setPicture(picture);
        CAMActivity cam = openCamera();
        assertTrue(shadowOf(cam.camera).isPreviewing());

        cam.findViewById(R.id.cameraflashOn).performClick();
        // Clicked twice, but only one row may be stored: the second click must not produce another
        // picture.
        cam.findViewById(R.id.cameracapture).performClick();
        cam.findViewById(R.id.cameracapture).performClick();
        assertEquals(1, media.rows.size());
        // The flash button was pressed before the shot, so the camera should be in torch mode when
        // the picture is taken.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, TestCamera.flashAtShot);
        Bitmap stored = BitmapFactory.decodeFile(media.rows.get(0).getAsString(MediaStore.Images.Media.DATA));
        // A 200x100 landscape picture stored with height twice its width means it was rotated, and
        // the left (red) half now lies on top.
        assertEquals(2 * stored.getWidth(), stored.getHeight()); // turned upright: red above blue
        assertColor(Color.RED, stored.getPixel(stored.getWidth() / 2, stored.getHeight() / 4));
        assertColor(Color.BLUE, stored.getPixel(stored.getWidth() / 2, stored.getHeight() * 3 / 4));
        assertTrue(cam.isFinishing());
        Intent toEditor = shadowOf(cam).getNextStartedActivity();
        assertEquals(PhotoEditingActivity.class.getName(), toEditor.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(PhotoEditingActivity.class, toEditor).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TouchImageView view = editor.findViewById(R.id.drawingImageView);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = shown.getWidth(), h = shown.getHeight();
        // The editor shows a square bitmap no wider than 1000, with red on the left and blue on
        // the right.
        assertTrue(w <= 1000 && w == h);
        assertColor(Color.RED, shown.getPixel(w / 4, h / 2));
        assertColor(Color.BLUE, shown.getPixel(w * 3 / 4, h / 2));
    }

    /**
     * Each of red, green and blue must differ by less than 16, to allow for compression; alpha is
     * ignored and the message shows the actual colour in hex.
     */
    private static void assertColor(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    @Test
    public void deniedPermissionOnlyToasts() {
        // No camera permission has been granted, so the click should start the permission request
        // rather than the camera.
        home.findViewById(R.id.open_Camera).performClick();
        Intent asked = shadowOf(home).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        // 555 is the request code the activity uses and that onRequestPermissionsResult must
        // match.
        assertEquals(555, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(555, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please grant camera permission"));
    }

    @Test
    public void switchWithOneCameraToastsAndFlashButtonsSwap() {
        CAMActivity cam = openCamera();
        cam.findViewById(R.id.rotatedScreen).performClick();
        assertEquals("camerafront Camera Not Detected.", ShadowToast.getTextOfLatestToast());

        // Flash on and flash off are two buttons, and exactly one is visible at a time; each click
        // hides itself and shows the other.
        View on = cam.findViewById(R.id.cameraflashOn), off = cam.findViewById(R.id.CameraflashOff);
        on.performClick();
        assertEquals(View.GONE, on.getVisibility());
        assertEquals(View.VISIBLE, off.getVisibility());
        off.performClick();
        assertEquals(View.VISIBLE, on.getVisibility());
        assertEquals(View.GONE, off.getVisibility());
    }
}
