/*
 * Builds a picture from a background, which is a bundled asset, a color from the colors table or a
 * gallery pick, and the photo in EditorState.sharedBitmap, which ImageTouchListener moves through
 * imageMatrix. onCreate lists the Background asset folder into the static imagePaths that the
 * background list reads, wires the list and button listeners, and loads Background/b1.jpg as the
 * starting background. Gallery picks come back through onActivityResult under request code 1.
 * SaveImageListener captures editorLayout's drawing cache, crops away fully transparent edges,
 * writes a JPEG to external storage and registers it with the media store.
 */
package gami.photoeditor.apps.manphotosuit;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Places the photo from EditorState.sharedBitmap over a background (an asset image, a
 * solid color or a gallery pick), lets the user move it by touch, and saves the composed frame as
 * a JPEG.
 */
public class BackActivity extends Activity {

    /**
     * Names returned by listing the Background asset folder; each one becomes one entry of
     * backgroundPaths.
     */
    public String[] assetFiles;
    private float currentAngle = 0.0f;
    public ArrayList<String> backgroundPaths;
    ColorAdapter colorAdapter;
    HorizontalListView colorList;
    /**
     * Color ints shown by ColorAdapter and applied to backgroundImage by their list position.
     */
    int[] colors;
    View colorListScroll;
    HorizontalListView backgroundList;
    View backScroll;
    Uri selectedUri;
    ImageView photoView;
    public Drawable drawable;
    /**
     * Last gallery pick, decoded and copied into a mutable ARGB_8888 bitmap; it stays null until a
     * pick loads.
     */
    Bitmap bitmap;
    int screenHeight;
    String assetPrefix;
    ImageView backgroundImage;
    /**
     * Frame captured by the most recent save; it is recycled at the start of the next save.
     */
    Bitmap savedBitmap;
    FrameLayout editorLayout;
    int screenWidth;
    /**
     * imageMatrix is the transform applied to photoView. savedMatrix holds its value at the start
     * of a gesture, so each move applies to that snapshot instead of adding to the previous move.
     */
    Matrix imageMatrix;
    Matrix savedMatrix;
    PointF midPoint;
    PointF startPoint;
    // 5 = none, 6 = drag, 7 = pinch zoom/rotate
    int touchMode;
    ImageView backgroundButton;
    /**
     * Angle in degrees between the two pointers when the pinch began; the rotation applied is the
     * current angle minus this one.
     */
    float startAngle;
    ImageView colorButton;
    /**
     * Filled with both pointers' coordinates when a pinch starts and set to null at every other
     * step; moves read only whether it is null, to decide whether to rotate.
     */
    float[] pointerCoords;
    ImageView galleryButton;
    ImageView nextButton;
    View displayMenu;
    ImageView backMain;
    ImageView clearListButton;
    ImageView clearButton;
    /**
     * Pointer distance when the pinch began, used as the divisor of the scale factor.
     */
    private float startSpacing;
    public static ArrayList<String> imagePaths;


    class BackgroundButtonListener implements View.OnClickListener {
        public void onClick(View view) {
            backScroll.setVisibility(View.VISIBLE);
            colorListScroll.setVisibility(View.GONE);
            displayMenu.setVisibility(View.GONE);
            // 100 lies beyond the 36 color indexes 0 to 35, so EditorState.selectedPosition
            // matches no color position.
            EditorState.selectedPosition = 100;
        }
    }

    class ColorButtonListener implements View.OnClickListener {
        public void onClick(View view) {
            colorListScroll.setVisibility(View.VISIBLE);
            backScroll.setVisibility(View.GONE);
            displayMenu.setVisibility(View.GONE);
            EditorState.selectedPosition = 100;
        }
    }


    class ImageTouchListener implements View.OnTouchListener {


        public boolean onTouch(View v, MotionEvent event) {
            ImageView image = (ImageView) v;
            // Every touch event sets the view's layout size to the screen size read in onCreate,
            // before the matrix is applied.
            image.getLayoutParams().height = BackActivity.this.screenHeight;
            image.getLayoutParams().width = BackActivity.this.screenWidth;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger ends the gesture. With touchMode 5, later moves leave the
                    // image where the gesture left it.
                    touchMode = 5;
                    pointerCoords = null;
                    break;
                case MotionEvent.ACTION_DOWN:
                    // setImageMatrix only takes effect under the MATRIX scale type, so the first
                    // touch switches the view to it.
                    photoView.setScaleType(ImageView.ScaleType.MATRIX);
                    savedMatrix.set(imageMatrix);
                    // Drag example: a down at (100, 200) followed by a move to (130, 180)
                    // translates the snapshot by (30, -20).
                    startPoint.set(event.getX(), event.getY());
                    touchMode = 6;
                    pointerCoords = null;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Records the distance, midpoint and angle of the two pointers as the
                    // reference for the whole pinch; savedMatrix keeps the transform that any
                    // earlier drag reached.
                    startSpacing = spacing(event);
                    savedMatrix.set(imageMatrix);
                    midPoint(midPoint, event);
                    touchMode = 7;
                    pointerCoords = new float[4];
                    pointerCoords[0] = event.getX(0);
                    BackActivity.this.pointerCoords[1] = event.getX(1);
                    BackActivity.this.pointerCoords[2] = event.getY(0);
                    BackActivity.this.pointerCoords[3] = event.getY(1);
                    startAngle = rotation(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only a two-pointer move in mode 7 scales and rotates, and only mode 6
                    // drags.
                    if (touchMode != 6 && touchMode == 7 && event.getPointerCount() == 2) {
                        float newDist = spacing(event);

                        imageMatrix.set(savedMatrix);
                        // Skips scaling while the pointers are within 10 px of each other.
                        // Example: a pinch that starts 200 px apart and is now 300 px apart scales
                        // by 1.5 about the starting midpoint.
                        if (newDist > 10.0f) {
                            float scale = newDist / startSpacing;
                            imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                        if (pointerCoords != null) {
                            BackActivity.this.currentAngle = rotation(event);
                            // Rotates about the centre of photoView's measured size, not about the
                            // pinch midpoint; a start angle of 10 and a current angle of 40 rotate
                            // by 30 degrees.
                            BackActivity.this.imageMatrix.postRotate(BackActivity.this.currentAngle - BackActivity.this.startAngle, (float) (BackActivity.this.photoView.getMeasuredWidth() / 2), (float) (BackActivity.this.photoView.getMeasuredHeight() / 2));
                            break;
                        }
                    }
                    if (touchMode == 6) {
                        imageMatrix.set(savedMatrix);
                        imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                    }
                    break;
            }
            // The matrix is set again on every event, including down and up, where it is
            // unchanged.
            image.setImageMatrix(imageMatrix);
            return true;
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1; for example (0, 0) and (30, 40) give 50. It
     * needs two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    /**
     * Writes into the given point instead of returning a new one, so the midPoint field is reused
     * by each pinch.
     */
    private void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0; atan2 keeps it between -180 and
     * 180.
     */
    private float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable is drawn at its intrinsic
     * size onto a new ARGB_8888 bitmap.
     */
    private Bitmap drawableToBitmap(Drawable myDrawable) {
        if (myDrawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) myDrawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(myDrawable.getIntrinsicWidth(), myDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        myDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        myDrawable.draw(canvas);
        return bitmap;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one PickImageListener uses. The "_data"
        // column gives the picked file path.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            String[] projection = new String[]{"_data"};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            // An empty cursor picks nothing; a row without the column picks the uri alone.
            if (cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(projection[0]);
                EditorState.selectedImagePath = column < 0 ? null : cursor.getString(column);
                EditorState.selectedImageUri = uri;
            }
            cursor.close();
        }

        // Checked even when the pick was cancelled, so a URI kept from an earlier pick is decoded
        // again.
        if (EditorState.selectedImageUri != null) {
            selectedUri = EditorState.selectedImageUri;
            try {
                // If loading throws, bitmap keeps its earlier value; the copy makes the decoded
                // bitmap a mutable ARGB_8888 one.
                bitmap = BitmapUtils.loadBitmap(BackActivity.this.getApplicationContext(), selectedUri, screenHeight);
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // With nothing loaded, the shown background stays.
        if (bitmap != null) {
            backgroundImage.setImageBitmap(bitmap);
        }
    }


    public void onBackPressed() {
        super.onBackPressed();
        BackActivity.this.finish();
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        colors = new int[]{-14606047, -14521120, -1092784, -1294214, -5552196, -12627531, -14575885, -10011977, -14273992, -8825528, -16611119, -16742021, -16757440, -13154481, -10453621, -16728876, -12434878, -10354454, -11922292, -6381922, -8825528, -2937041, -12756226, -12232092, -14983648, -37120, -10011977, -8708190, -16725933, -16540699, -720809, -769226, -16742021, -2818048, -16752540, -16728155};
        startAngle = 0.0f;
        pointerCoords = null;

        // The matrices and points must exist before the touch listener is attached below, because
        // every touch event uses them.
        imageMatrix = new Matrix();
        savedMatrix = new Matrix();
        startPoint = new PointF();
        midPoint = new PointF();
        touchMode = 6;
        startSpacing = 1f;
        // Marks each background path as a bundled asset; ImageItemListener strips the prefix again
        // before opening the file.
        assetPrefix = "assets://";
        photoView = (ImageView) findViewById(R.id.photo);
        backgroundImage = (ImageView) findViewById(R.id.backgroundimage);

        colorListScroll = findViewById(R.id.colorlistscroll);
        displayMenu = findViewById(R.id.displaymenu);
        clearListButton = (ImageView) findViewById(R.id.clear_list);
        clearButton = (ImageView) findViewById(R.id.clear);

        nextButton = (ImageView) findViewById(R.id.nextactivity);
        backMain = (ImageView) findViewById(R.id.backmain);

        editorLayout = (FrameLayout) findViewById(R.id.fl_editor);
        backgroundList = (HorizontalListView) findViewById(R.id.BackgroundImage_list);
        colorList = (HorizontalListView) findViewById(R.id.color_list);
        backScroll = findViewById(R.id.back_scroll);

        colorButton = (ImageView) findViewById(R.id.Color_btn);

        backgroundButton = (ImageView) findViewById(R.id.backgrund);
        galleryButton = (ImageView) findViewById(R.id.Gallery_btn);

        DisplayMetrics Metrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = Metrics.widthPixels;
        // Screen size in pixels; it sizes the photo view on touch and is passed along when a
        // gallery pick is decoded.
        screenHeight = Metrics.heightPixels;

        try {

            // Default background; if it cannot be opened, the error is only logged.
            InputStream drawablestream = getAssets().open("Background/b1.jpg");


            backgroundImage.setImageDrawable(Drawable.createFromStream(drawablestream, null));
            drawablestream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Depends on EditorState.sharedBitmap holding the photo when this activity
        // starts.
        photoView.setImageBitmap(EditorState.sharedBitmap);

        try {
            assetFiles = getAssets().list("Background");
        } catch (IOException e) {

            e.printStackTrace();
        }
        StringBuilder strBuilder = new StringBuilder();
        this.backgroundPaths = new ArrayList<String>();
        for (String str : assetFiles) {
            this.backgroundPaths.add("Background" + File.separator + str);
        }
        String slots[] = new String[1];
        ArrayList<String> prefixes = new ArrayList<String>();
        prefixes.add(assetPrefix);
        for (int i = 0; i < this.backgroundPaths.size(); i++) {
            for (String prefix : prefixes) {
                for (String slot : slots) {
                    strBuilder.append(prefix + backgroundPaths.get(i) + ",");
                }
            }

        }
        // Drops the trailing comma that the loop leaves.
        strBuilder.deleteCharAt(strBuilder.length() - 1);
        imagePaths = new ArrayList<String>(Arrays.asList(strBuilder.toString().split(",")));

        colorAdapter = new ColorAdapter(getApplicationContext(), colors);

        colorList.setAdapter(colorAdapter);
        backgroundList.setAdapter(new BackgroundAdapter(getApplicationContext(), BackActivity.imagePaths));
        backgroundList.setOnItemClickListener(new ImageItemListener());
        colorList.setOnItemClickListener(new ColorItemListener());
        backgroundButton.setOnClickListener(new BackgroundButtonListener());
        colorButton.setOnClickListener(new ColorButtonListener());
        nextButton.setOnClickListener(new SaveImageListener());
        galleryButton.setOnClickListener(new PickImageListener());
        backMain.setOnClickListener(new BackPressListener());
        photoView.setOnTouchListener(new ImageTouchListener());
        // Each clear button hides its own list and shows the main menu again.
        clearListButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                colorListScroll.setVisibility(View.GONE);
                displayMenu.setVisibility(View.VISIBLE);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                backScroll.setVisibility(View.GONE);
                displayMenu.setVisibility(View.VISIBLE);
            }
        });


    }

    class ColorItemListener implements AdapterView.OnItemClickListener {
        ColorItemListener() {
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
            // Clearing the image bitmap lets the background color set below show through.
            backgroundImage.setImageBitmap(null);
            // Stored before the adapter is notified, so the redrawn list sees the new index.
            EditorState.selectedPosition = index;
            colorAdapter.notifyDataSetChanged();
            backgroundImage.setBackgroundColor(BackActivity.this.colors[index]);
        }
    }

    class ImageItemListener implements AdapterView.OnItemClickListener {
        ImageItemListener() {
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
            String currentImageUrl = BackActivity.imagePaths.get(index);

            if (currentImageUrl != null) {
                InputStream drawablestream = null;
                try {
                    drawablestream = getAssets().open("Background/" + currentImageUrl.replace("assets://Background/", ""));
                    drawable = Drawable.createFromStream(drawablestream, null);
                    drawablestream.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If the open failed, drawable still holds the previously chosen asset, and that
                // asset is shown again.
                backgroundImage.setImageBitmap(drawableToBitmap(drawable));

            }

        }
    }

    class PickImageListener implements View.OnClickListener {
        PickImageListener() {
        }

        public void onClick(View view) {
            backScroll.setVisibility(View.GONE);
            colorListScroll.setVisibility(View.GONE);

            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            // Request code 1 is the only one onActivityResult accepts.
            startActivityForResult(intent, 1);
        }
    }

    class BackPressListener implements View.OnClickListener {
        BackPressListener() {
        }

        public void onClick(View view) {
            BackActivity.this.onBackPressed();
        }
    }

    class SaveImageListener implements View.OnClickListener {

        class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
            ScanCompletedListener() {
            }

            public void onScanCompleted(String path, Uri uri) {
            }
        }

        SaveImageListener() {

        }

        // Crops the bitmap to the bounds of its non-transparent pixels.
        private Bitmap cropTransparent(Bitmap sourceBitmap) {
            // The bounds start inverted, with the minimums at the size and the maximums at -1, so
            // the first visible pixel sets all four. Example: visible pixels only in columns 2 to
            // 5 of rows 3 to 4 crop to a 4 by 2 bitmap at (2, 3).
            int minX = sourceBitmap.getWidth();
            int minY = sourceBitmap.getHeight();
            int maxX = -1;
            int maxY = -1;
            for (int y = 0; y < sourceBitmap.getHeight(); y++) {
                for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                    // The top byte of an ARGB pixel is alpha, and any alpha above 0 counts as
                    // content.
                    if (((sourceBitmap.getPixel(x, y) >> 24) & 255) > 0) {
                        if (x < minX) {
                            minX = x;
                        }
                        if (x > maxX) {
                            maxX = x;
                        }
                        if (y < minY) {
                            minY = y;
                        }
                        if (y > maxY) {
                            maxY = y;
                        }
                    }
                }
            }
            // Bounds that are still inverted mean every pixel was transparent, and then null is
            // returned.
            if (maxX < minX || maxY < minY) {
                return null;
            }
            return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
        }



        private void insertImageIntoGallery(File file) {
            try {
                ContentValues values = new ContentValues();
                values.put("_data", file.getAbsolutePath());
                values.put("mime_type", "image/jpeg");
                // Failures are swallowed, so the written file stays in place even when the media
                // store rejects the row.
                BackActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
            }
        }

        public void onClick(View view) {
            // The output folder is "BackGround Changer" under the external storage root; mkdirs
            // creates it when needed, and its result is not checked.
            File path = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString())).append("/").append("BackGround Changer").toString());
            path.mkdirs();
            // The name uses a random number from 0 to 9999, drawn again while it names an earlier
            // save.
            String imageName = "Image-" + new Random().nextInt(10000) + ".jpg";
            File file = new File(path, imageName);
            while (file.exists()) {
                imageName = "Image-" + new Random().nextInt(10000) + ".jpg";
                file = new File(path, imageName);
            }
            try {
                if (savedBitmap != null) {

                    // Recycles the previous capture before taking a new one, freeing its pixels.
                    savedBitmap.recycle();
                    savedBitmap = null;
                }
                // The drawing cache holds editorLayout as drawn, with the background and the
                // transformed photo together.
                editorLayout.setDrawingCacheEnabled(true);
                editorLayout.refreshDrawableState();
                editorLayout.buildDrawingCache();
                savedBitmap = Bitmap.createBitmap(editorLayout.getWidth(), editorLayout.getHeight(), Bitmap.Config.RGB_565);
                // Copies the cache, so the capture survives when the cache is turned off below.
                savedBitmap = Bitmap.createBitmap(editorLayout.getDrawingCache());
                savedBitmap = cropTransparent(savedBitmap);

                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // Written at quality 100; the stream is closed in the finally block even if
                    // compressing or scanning throws.
                    savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    MediaScannerConnection.scanFile(BackActivity.this.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, new ScanCompletedListener());
                    fos.flush();
                } finally {
                    fos.close();
                }
                editorLayout.setDrawingCacheEnabled(false);
                insertImageIntoGallery(file);
                // Only announce the file when it was saved.
                try {
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);
                } catch (Exception e) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Sent whether or not the save succeeded, with the output folder given as a file
                // URI.
                BackActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse(new StringBuilder("file://").append(Environment.getExternalStorageDirectory()).append("/").append("BackGround Changer").toString())));
            } catch (Exception e) {
            }
        }
    }

}
