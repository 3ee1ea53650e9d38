/*
 * Runs a full-screen camera screen and hands each photo it takes to PhotoEditingActivity. The
 * surface callbacks open, configure and release the camera, and a tap on the capture button calls
 * takePicture. PictureSaver then turns the JPEG bytes into bitmaps and passes them on through
 * static fields of EditorState. backCameraNext is shared by surfaceCreated, PictureSaver and
 * onPause, and decides which camera the next surface opens when two exist. previewRunning ties the
 * callbacks together: surfaceChanged sets it and a capture clears it. onPause releases the wake
 * lock that onResume acquires, so it relies on onResume having run first.
 */
package gami.photoeditor.apps.manphotosuit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

public class CAMActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * hasFrontCamera is recomputed in every onCreate from the camera count. When hasPendingImage
     * is true at onCreate, EditorState.pendingBitmap is shown once and the flag is cleared.
     */
    static boolean hasFrontCamera, hasPendingImage;
    Bitmap lastBitmap, previewBitmap;
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    Matrix rotationMatrix = new Matrix();
    /**
     * previewRunning is true only from a successful startPreview in surfaceChanged until the next
     * capture tap or surface teardown. When backCameraNext is true, the next surfaceCreated opens
     * camera 0.
     */
    boolean previewRunning = false, backCameraNext = true, flashOn = false, captureAllowed = true;
    Camera camera;
    int screenHeight, screenWidth, cameraCount, cameraId;
    ImageView captureButton, photoPreview, rotateButton, flashOnButton, flashOffButton;
    Camera.Parameters cameraParameters;
    BitmapFactory.Options decodeOptions;
    FrameLayout backgroundLayout;
    SharedPreferences preferences;
    String backgroundName;
    Animation slideAnimation;
    PowerManager.WakeLock wakeLock;
    /**
     * Returns the smallest sub-bitmap holding every pixel with non-zero alpha, or null when none
     * exists. It scans every pixel with getPixel, so a 1000x1000 input costs a million calls.
     * Example: in a 4x4 bitmap with visible pixels only at (1,2) and (2,3), left=1, right=2, top=2
     * and bottom=3, so the result is a 2x2 crop taken from (1,2).
     */
    Bitmap cropTransparentBorders(Bitmap original) {
        int left = original.getWidth(), right = -1, top = original.getHeight(), bottom = -1;

        for (int y = 0; y < original.getHeight(); y++) {
            for (int x = 0; x < original.getWidth(); x++) {
                int pixel = original.getPixel(x, y);
                // The alpha is the top byte of the ARGB int. Masking with 0xFF after the shift
                // gives 0..255 even though the shift sign-extends.
                if (((pixel >> 24) & 0xFF) > 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;

                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }

        // The bounds start outside the image (left=width, right=-1). If no pixel matched, right
        // stays below left and null is returned, which avoids a zero or negative size in
        // createBitmap.
        if (right < left || bottom < top) {
            return null;
        }

        return Bitmap.createBitmap(original, left, top, right - left + 1, bottom - top + 1);
    }
    /**
     * Receives the JPEG bytes from takePicture, registered in onClick.
     */
    class PictureSaver implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            // The preview is stopped after takePicture, so when flash is chosen the preview is
            // restarted.
            if (flashOn) {
                CAMActivity.this.camera.startPreview();
            }

            if (captureAllowed) {
                surfaceView.setVisibility(View.INVISIBLE);
                // surfaceCreated already flipped backCameraNext when it opened this camera.
                // Flipping it back here makes the next surface reopen the same camera.
                backCameraNext = !backCameraNext;
                // decodeOptions sets inSampleSize to 2, so a 4000x3000 JPEG decodes to 2000x1500.
                Bitmap original = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
                // Camera 0 is turned 90 degrees. The other camera is mirrored vertically and then
                // turned 270 degrees.
                if (cameraId == 0) {
                    rotationMatrix.postRotate(90);
                } else {
                    rotationMatrix.preScale(1, -1);
                    rotationMatrix.postRotate(270);
                }

                Bitmap rotated = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), rotationMatrix, true);
                // Scales the unrotated decode to exactly 1000x1000, so the aspect ratio is not
                // kept: 2000x1500 becomes 1000x1000.
                Bitmap small = Bitmap.createScaledBitmap(original, 1000, 1000, true);
                photoPreview.setImageBitmap(cropTransparentBorders(small));
                surfaceView.setVisibility(View.VISIBLE);

                // The full decoded bitmap, turned upright, goes to the media store, while the
                // 1000x1000 copy goes to the editor.
                EditorState.capturedImageUri = Uri.parse(MediaStore.Images.Media.insertImage(
                        getContentResolver(), rotated, "title", null));

                // The editor reads these static fields after it starts. finish removes this screen
                // from the back stack, so leaving the editor does not return here.
                EditorState.sourceBitmap = small;
                EditorState.fromCamera = true;
                startActivity(new Intent(CAMActivity.this, PhotoEditingActivity.class));
                CAMActivity.this.finish();
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Does not call super, so back always opens Main_App and then closes this screen.
        Intent intent = new Intent(getApplicationContext(), Main_App.class);
        startActivity(intent);
        finish();
    }
    @SuppressLint("ShowToast")
	@Override
    public void onClick(View v) {
        // Dispatches on the view id of the four buttons registered in onCreate.
        switch (v.getId()) {
            case R.id.cameracapture:
                // takePicture stops the preview, so a second tap before the picture arrives takes
                // none. With flash chosen, the torch is set before the shot.
                if (previewRunning) {
                    previewRunning = false;
                    if (flashOn) {
                        cameraParameters = camera.getParameters();
                        cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(cameraParameters);
                    }
                    camera.takePicture(null, null, new PictureSaver());
                }
                break;
            case R.id.rotatedScreen:
                if (hasFrontCamera) {
                    // Rebuilds the layout. The new SurfaceView's surfaceCreated then opens the
                    // camera named by backCameraNext.
                    onCreate(null);
                } else {
                    Toast.makeText(this, "camerafront Camera Not Detected.", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.cameraflashOn:
                // Only one flash button is visible at a time. While flash is on, the button that
                // turns it off is shown.
                flashOffButton.setVisibility(View.VISIBLE);
                flashOnButton.setVisibility(View.GONE);
                flashOn = true;
                break;
            case R.id.CameraflashOff:
                flashOffButton.setVisibility(View.GONE);
                flashOnButton.setVisibility(View.VISIBLE);
                flashOn = false;
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the fullscreen flag before setContentView so that the layout is built without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera);
        cameraCount = Camera.getNumberOfCameras();

        // Two or more cameras are treated as back plus front, opened later by ids 0 and 1 in
        // surfaceCreated.
        if (cameraCount < 2) {
            hasFrontCamera = false;
        } else {
            hasFrontCamera = true;
        }

        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 2;

        captureButton = (ImageView) findViewById(R.id.cameracapture);
        captureButton.setOnClickListener(this);
        rotateButton = (ImageView) findViewById(R.id.rotatedScreen);
        rotateButton.setOnClickListener(this);
        
        flashOnButton = (ImageView) findViewById(R.id.cameraflashOn);
        flashOnButton.setOnClickListener(this);
        flashOffButton = (ImageView) findViewById(R.id.CameraflashOff);
        flashOffButton.setOnClickListener(this);
        
        surfaceView = (SurfaceView) findViewById(R.id.cameraSurface);
        surfaceView.setDrawingCacheEnabled(true);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Push buffers are required for a camera preview surface on old Android releases. Newer
        // releases set this type themselves.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        
        // surfaceCreated compares these pixel sizes with the camera's picture sizes.
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        
        photoPreview = (ImageView) findViewById(R.id.imagecamera);
        
        if (hasPendingImage) {
        	photoPreview.setImageBitmap(EditorState.pendingBitmap);
            hasPendingImage = false;
        }
    }
    @Override
    protected void onPause() {
    	super.onPause();
        // Flips which camera the next surfaceCreated opens.
        backCameraNext = !backCameraNext;
        // wakeLock is only assigned in onResume, which always runs before onPause.
        wakeLock.release();
        
        if (lastBitmap != null) {
            lastBitmap.recycle();
        }
        if (previewBitmap != null) {
            previewBitmap.recycle();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A screen-bright wake lock keeps the display on and bright while this screen is in front.
        // A new lock is created on every resume.
        wakeLock = powerManager.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK),
                "My Tag");
        wakeLock.acquire();
        
        if (backgroundLayout != null) {
        	backgroundName = preferences.getString("name", "s0");
			backgroundLayout.setBackgroundResource(getResources().getIdentifier(backgroundName, "drawable", getPackageName()));
			backgroundLayout.startAnimation(slideAnimation);
		}
    }
    @SuppressLint("InlinedApi")
	@Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview must be stopped before setPreviewDisplay is called again. If
        // setPreviewDisplay throws, previewRunning stays false and capture taps do nothing.
        if (previewRunning) {
            camera.stopPreview();
            previewRunning = false;
        }
        if (camera != null) {
            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                previewRunning = true;
            } catch (IOException e) {
                e.printStackTrace();
            }

            Camera.Parameters cameraParameters = camera.getParameters();
            List<String> supportedFocusModes = cameraParameters.getSupportedFocusModes();
            // Continuous-video focus is used only where the camera lists it. Otherwise the
            // parameters are written back unchanged.
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(cameraParameters);
        }
    }
    @SuppressLint("NewApi")
	@Override
    public void surfaceCreated(SurfaceHolder holder) {
        // With a single camera, Camera.open() opens the first back-facing camera. cameraId 0 then
        // selects the 90-degree turn in PictureSaver.
        if (!hasFrontCamera) {
            camera = Camera.open();
            cameraId = 0;
        } else {
            if (backCameraNext) {
                cameraId = 0;
                camera = Camera.open(cameraId);
                backCameraNext = false;
            } else {
                cameraId = 1;
                camera = Camera.open(cameraId);
                backCameraNext = true;
            }
        }

        // getOrientation returns one of the Surface.ROTATION_ constants, the display's turn from
        // its natural orientation.
        int rotation = ((WindowManager) getSystemService(WINDOW_SERVICE))
                .getDefaultDisplay().getOrientation();
        if (rotation == Surface.ROTATION_0) {
            Camera.Parameters cameraParameters = camera.getParameters();
            int pictureHeight = cameraParameters.getPictureSize().height;
            int pictureWidth = cameraParameters.getPictureSize().width;
            // Camera sizes are given landscape-first, so the screen's height is passed as the
            // width. Example: a 1080x1920 portrait screen asks for 1920x1080.
            if (pictureHeight > screenHeight) {
                cameraParameters.setPreviewSize(screenHeight, screenWidth);
                cameraParameters.setPictureSize(screenHeight, screenWidth);
            }
            // In ROTATION_0 the preview is turned 90 degrees so that it shows upright.
            camera.setDisplayOrientation(90);
        } else {
            Camera.Parameters cameraParameters = camera.getParameters();
            // The screen's size is set only where the camera supports it as a picture size.
            if (cameraParameters.getSupportedPictureSizes().contains(camera.new Size(screenWidth, screenHeight))) {
                cameraParameters.setPictureSize(screenWidth, screenHeight);
            }
            camera.setDisplayOrientation(0);
            camera.setParameters(cameraParameters);
        }
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing the camera lets the next surfaceCreated open it again. Setting the field to
        // null makes surfaceChanged skip its work until then.
        camera.stopPreview();
        camera.release();
        camera = null;
        previewRunning = false;
    }
}
