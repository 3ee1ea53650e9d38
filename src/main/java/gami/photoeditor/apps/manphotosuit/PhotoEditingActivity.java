package gami.photoeditor.apps.manphotosuit;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

/**
 * Also acts as the com.facebook.ads interstitial listener. onAdLoaded and onError close the wait
 * dialog opened in onCreate, and onInterstitialDismissed loads the next ad.
 */
public class PhotoEditingActivity extends Activity implements com.facebook.ads.InterstitialAdListener {
    HorizontalListView listView;
    public DisplayImageOptions imageOptions;
    LinearLayout mainLayout;
    BrushView brushView;
    /**
     * Set by the threshold slider so that the next runFloodFill first reverts the previous fill
     * through undoLastFill. selectFillSeed clears it because a new seed starts a new fill.
     */
    boolean pendingFillUndo;
    /**
     * Becomes true once a stroke has seen holdThreshold move events. From then on, extra fingers
     * no longer switch the gesture to pan and zoom.
     */
    boolean longPressReady;
    private ProgressDialog loadingDialog;
    /**
     * Unscaled input taken from EditorState in onCreate; scaleSourceBitmap derives patternBitmap
     * from it.
     */
    Bitmap sourceBitmap;
    Context appContext;
    private ArrayList<View> viewList;
    ImageView frameBack;
    Vector<Integer> redoToolTypes = new Vector<Integer>();
    View openListView;
    ImageButton listOkButton;
    View allMenuView;
    Point screenSize;
    public String saveName;
    FrameLayout editorLayout;
    FrameLayout backFrame;
    ProgressDialog waitDialog;
    int screenWidth;
    int screenHeight;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private com.facebook.ads.NativeAd nativeAd;
    /**
     * Stroke width in bitmap pixels: brushWidth divided by the zoom when the stroke starts. It is
     * stored in strokeSizes so a replay uses the width the stroke was drawn with.
     */
    int brushSize;
    /**
     * True once any move point of the current stroke falls strictly inside the bitmap. A stroke
     * that never does is not committed.
     */
    boolean strokeInBounds;
    Vector<Integer> strokeSizes = new Vector<Integer>();
    ImageView autoButton;
    ImageView manualButton;
    /**
     * Cycled by the tool buttons through 0..1 or 0..2 and incremented by addSticker; its value
     * becomes the new sticker's view id.
     */
    public int stickerCounter;
    /**
     * Largest allowed difference per color channel, on the 0..255 scale, used by isColorSimilar.
     * The threshold slider sets it within 0..50.
     */
    int colorTolerance = 50;
    int displayWidth;
    int displayHeight;
    /**
     * Bitmap coordinates where a tool 7 stroke began; only written in startStroke.
     */
    int moveStartX;
    int moveStartY;
    /**
     * Mirrors drawingView's pan flag. While true, every touch goes to the view's own pan and zoom
     * handling instead of a tool.
     */
    public boolean panMode = false;
    ImageView backToButton;
    ImageView repairButton;
    ImageView zoomButton;
    ImageView opacityButton;
    /**
     * True while a fill seed is held that the threshold slider may re-run. Taps outside the
     * bitmap, undo, redo and tool changes clear it.
     */
    boolean hasSelection;
    ImageView suitButton;
    ImageView stickerButton;
    int backgroundResIds[] = {R.drawable.back1, R.drawable.back2, R.drawable.back3, R.drawable.back4, R.drawable.back5, R.drawable.back6, R.drawable.back7, R.drawable.back8};
    /**
     * pointHistory, pathHistory, toolTypes and strokeSizes are parallel lists: index i of each
     * describes the same committed edit. Every add or remove must touch all four together, or
     * replay pairs paths with the wrong tool and size.
     */
    private ArrayList<Vector<Point>> pointHistory = new ArrayList<Vector<Point>>();
    private ArrayList<Path> pathHistory = new ArrayList<Path>();
    Vector<Integer> redoSizes = new Vector<Integer>();
    /**
     * The redo lists mirror the history lists and are filled in undo order, so their last element
     * is the most recently undone edit.
     */
    private ArrayList<Path> redoPaths = new ArrayList<Path>();
    private ArrayList<Vector<Point>> redoPoints = new ArrayList<Vector<Point>>();
    ImageView backgroundButton;
    /**
     * Brush width in screen pixels. WidthSeekListener maps progress 0..150 to 20..170, so the
     * starting value 70 matches progress 50.
     */
    float brushWidth = 70;
    boolean useEditedCache;
    /**
     * When this many edits are held, commitStroke folds the oldest one into baseBitmap before
     * adding a new one. That caps undo at ten steps.
     */
    int maxHistory = 10;
    public boolean blurEdges = false;
    View fourthLayout;
    ImageView backCropButton;
    int spareValue = 0;
    ImageView undoButton;
    /**
     * Stored tool codes: 1 transparent brush, 2 pattern brush, 6 point-list fill (from tool 3 or
     * 4), 7 path mask.
     */
    Vector<Integer> toolTypes = new Vector<Integer>();
    /**
     * Path of the stroke being drawn, in bitmap coordinates. commitStroke hands it to pathHistory
     * and replaces it.
     */
    private Path currentPath;
    /**
     * Move events seen in the current stroke, counted up to holdThreshold. A value above zero
     * means a partly drawn stroke exists.
     */
    int strokeCount;
    TextView eraseLabel;
    TouchImageView drawingView;
    ImageView redoButton;
    ImageView restoreButton;
    int density;
    /**
     * Number of moves after which a stroke counts as deliberate drawing and longPressReady is set.
     */
    int holdThreshold = 20;
    /**
     * Active tool code: 1 transparent brush, 2 pattern brush, 3 whole-image color replace, 4 flood
     * fill, 7 path mask.
     */
    int tool = 1;
    int seedX;
    int seedY;
    /**
     * 0 when idle, 1 while a one-finger gesture is drawing, 5 while the gesture is passed to
     * drawingView for pan or zoom. Undo and redo run only at 0.
     */
    int touchState = 0;
    /**
     * Pixels cleared by the fill in progress. commitStroke moves this vector into pointHistory and
     * starts a new one.
     */
    Vector<Point> strokePoints;
    private StickerView activeSticker;
    private SeekBar sliderSeekBar;
    View sliderView;
    public static Bitmap sharedBitmap;
    /**
     * Displayed working surface; the canvas field draws into it and drawingView shows it.
     */
    Bitmap editBitmap;
    /**
     * State that every replay in redrawHistory starts from. applyOldestStroke and the restore
     * dialog change it.
     */
    Bitmap baseBitmap;
    /**
     * Scaled copy of the source image. It is used to paint erased areas back and as the tinted
     * guide under the pattern brush.
     */
    Bitmap patternBitmap;
    TextView cursorLabel;
    /**
     * Screen pixels subtracted from the touch y of the fill tools: 66 times the integer display
     * density.
     */
    public float topOffset;
    TextView sizeLabel;
    /**
     * Canvas bound to editBitmap in resetEditBitmap; previews, clears and replays all draw through
     * it.
     */
    Canvas canvas;
    View thirdLayout;
    /**
     * Screen pixels subtracted from the touch y of brush strokes, so a stroke lands above the
     * finger. The offset slider sets it within 0..350.
     */
    int yOffset = 250;
    String[] stickerAssets;
    Drawable stickerDrawable;

    /**
     * Sends each touch on drawingView either to the view's own pan and zoom handling or to the
     * active tool. The choice depends on panMode, the pointer count and longPressReady.
     */
    class CanvasTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Any touch on the canvas first hides the sticker controls.
            deselectStickers();
            int actionType = event.getAction();

            // A second finger before the stroke reaches holdThreshold moves means a pan or zoom,
            // so the partly drawn stroke is discarded below.
            if (panMode || (event.getPointerCount() != 1 && !longPressReady)) {

                // allow pan/zoom
                // if there's an unfinished appending operation, undo the last stroke
                if (strokeCount > 0) {
                    // undo the partially appended stroke
                    if (tool == 1 || tool == 2) {
                        // The preview was drawn straight into editBitmap, so the history is
                        // replayed to remove it before the path is emptied.
                        redrawHistory(false);
                        currentPath.reset();
                        drawingView.invalidate();
                    } else if (tool == 7) {
                        // Tool 7 shows its preview through brushView, so only that path needs
                        // clearing.
                        brushView.path.reset();
                        brushView.invalidate();
                    }
                    strokeCount = 0;
                }
                drawingView.onTouchEvent(event);
                drawingView.invalidate();
                touchState = 5;
            } else {
                if (actionType == MotionEvent.ACTION_DOWN) {
                    strokeInBounds = false;
                    // The down event also reaches drawingView so it can track the start point if
                    // the gesture becomes a pan. The counters reset for the new gesture.
                    drawingView.onTouchEvent(event);
                    touchState = 1;
                    strokeCount = 0;
                    longPressReady = false;
                    // store starting coordinates
                    if (tool == 1 || tool == 2 || tool == 7)
                        startStroke((TouchImageView) v, editBitmap, event.getX(), event.getY());
                } else if (actionType == MotionEvent.ACTION_MOVE) {
                    // Moves only draw while the gesture started as a drawing touch. After a switch
                    // to pan, touchState is 5 and moves are ignored here.
                    if (touchState == 1) {
                        lastX = event.getX();
                        lastY = event.getY();
                        if (tool == 1 || tool == 2 || tool == 7) {
                            continueStroke((TouchImageView) v, editBitmap, lastX, lastY);
                            // Tools 1 and 2 draw a live preview into editBitmap on every move;
                            // tool 7 is shown through brushView instead.
                            if (tool != 7)
                                drawStrokePreview();
                        }
                    }
                } else if (actionType == MotionEvent.ACTION_UP || actionType == MotionEvent.ACTION_POINTER_UP) {
                    if (touchState == 1) {
                        // Fill tools act on lift. Tool 4 resets the tolerance to 25 and floods
                        // from the lifted point; tool 3 replaces similar colors across the whole
                        // image.
                        if (tool == 4) {
                            colorTolerance = 25;
                            thresholdSeekBar.setProgress(colorTolerance);
                            selectFillSeed(event.getX(), event.getY());
                        } else if (tool == 3) {
                            fillAtPoint(event.getX(), event.getY());
                        } else if ((tool == 1 || tool == 2 || tool == 7) && strokeCount > 0) {
                            // path committing
                            if (tool == 7 && strokeInBounds) {
                                // Cuts editBitmap down to the traced outline while currentPath
                                // still holds the stroke, before commitStroke replaces it.
                                applyPathMask();
                            }
                            // A stroke is kept only if it had at least one move and some move
                            // point fell inside the bitmap. Strokes that never entered the bitmap
                            // get no history entry.
                            if (strokeInBounds)
                                commitStroke();
                        }
                    }
                    // A lift ends the gesture, so the long-stroke flag and the move counter reset
                    // for the next one.
                    longPressReady = false;
                    strokeCount = 0;
                    touchState = 0;
                }
            }

            // accept up events regardless of number of touch points
            if (actionType == MotionEvent.ACTION_UP || actionType == MotionEvent.ACTION_POINTER_UP) {
                // Also runs after a pan gesture, which leaves state 5, so undo and redo work
                // again.
                touchState = 0;
            }

            drawingView.invalidate();

            return true;
        }
    }

    /**
     * Tool 3. Maps the screen point to a bitmap pixel and makes every pixel in the image within
     * colorTolerance of that pixel transparent, not just the connected region. Example: x=300,
     * y=500, topOffset 132 and translation (100, 68) at zoom 2 give pixel (100, 150). An edit is
     * committed only when pixels were recorded.
     */
    private void fillAtPoint(float x, float y) {
        hasSelection = false;
        float zoom = getZoomLevel();
        // Fill tools shift the point up by topOffset, not by the brush yOffset.
        y -= topOffset;
        PointF translate = getTranslation();
        int selX = (int) ((x - translate.x) / zoom), selY = (int) ((y - translate.y) / zoom);

        if (selX >= 0 && selX < editBitmap.getWidth() && selY >= 0 && selY < editBitmap.getHeight()) {
            // get the color component
            int floodColor = editBitmap.getPixel(selX, selY);
            // A transparent seed matches nothing in isColorSimilar, so there is nothing to
            // replace.
            if (floodColor == Color.TRANSPARENT) {
                return;
            }
            seedX = selX;
            seedY = selY;
            replaceColor(editBitmap, editBitmap.getPixel(seedX, seedY), Color.TRANSPARENT);

            if (strokePoints.size() == 0) {
                return;
            }
            hasSelection = true;
            // A new edit ends the redo chain.
            if (redoPaths.size() > 0) {
                clearRedoHistory();
            }
            commitStroke();
        }
    }

    /**
     * Tool 4. Maps the lifted point to bitmap pixels the same way as fillAtPoint, stores it as the
     * seed and starts the flood fill. A point outside the bitmap leaves hasSelection false, so
     * later slider moves do nothing.
     */
    private void selectFillSeed(float x, float y) {
        hasSelection = false;
        float zoom = getZoomLevel();
        y -= topOffset;
        PointF translate = getTranslation();
        int selX = (int) ((x - translate.x) / zoom), selY = (int) ((y - translate.y) / zoom);

        if (selX >= 0 && selX < editBitmap.getWidth() && selY >= 0 && selY < editBitmap.getHeight()) {
            hasSelection = true;
            seedX = selX;
            seedY = selY;
            // A fresh seed starts a new fill, so the previous fill is kept rather than reverted.
            pendingFillUndo = false;
            runFloodFill();
        }
    }

    /**
     * Tool 7: keeps only the pixels of editBitmap inside currentPath. A copy of the image is
     * taken, editBitmap is cleared, and the path is filled as an opaque mask (a default Paint
     * fills). The copy is then drawn back with SRC_IN, so each pixel takes the mask's alpha. The
     * blur radius, 10 with blurEdges and 1 otherwise, softens the mask edge so the cut fades over
     * a few pixels.
     */
    private void applyPathMask() {
        // The copy must exist before the clear below, or the image would be lost.
        Bitmap fgLayer = editBitmap.copy(editBitmap.getConfig(), true);
        Canvas fgCanvas = new Canvas(fgLayer);
        fgCanvas.drawBitmap(editBitmap, 0, 0, null);
        // now clear the edit layer so that it is a transparent window.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Paint fillPaint = new Paint();
        if (blurEdges) {
            fillPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
        } else {
            fillPaint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
        }
        fillPaint.setAntiAlias(true);
        canvas.drawPath(currentPath, fillPaint);
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // draw the image with this
        canvas.drawBitmap(fgLayer, 0, 0, fillPaint);
        drawingView.invalidate();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Frees the bitmaps' pixel memory when the activity ends. The fields are set to null so later
     * code finds them gone rather than recycled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (baseBitmap != null) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (patternBitmap != null) {
            patternBitmap.recycle();
            patternBitmap = null;
        }
        if (editBitmap != null) {
            editBitmap.recycle();
            editBitmap = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Applies a new tolerance only when the thumb is released, because each fill walks a whole
     * region or the whole image.
     */
    class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seek) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seek) {
            // Only the fill tools use the tolerance, and without a seed from an earlier tap there
            // is nothing to re-run.
            if (tool == 3 || tool == 4) {
                colorTolerance = seek.getProgress();
                if (!hasSelection) {
                    return;
                }
                if (tool == 4) {
                    // Marks the previous fill for reversal, so the region is recomputed from the
                    // restored pixels with the new tolerance.
                    pendingFillUndo = true;
                    runFloodFill();
                } else if (tool == 3) {
                    replaceColor(editBitmap, editBitmap.getPixel(seedX, seedY), Color.TRANSPARENT);
                }
            }
        }
    }

    /**
     * Example: progress 0 gives a width of 20 and progress 150 gives 170. The new width takes
     * effect when the next stroke starts.
     */
    class WidthSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
            brushWidth = progress + 20;

        }

        @Override
        public void onStartTrackingTouch(SeekBar seek) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seek) {
        }
    }

    /**
     * The new offset applies to the next touch points at once, even in the middle of a stroke.
     */
    class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
            yOffset = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seek) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seek) {
        }
    }

    /**
     * Posted after a fill finishes to hand the threshold slider and the window back to the user.
     */
    private class ReenableSeekBarTask implements Runnable {

        @Override
        public void run() {
            thresholdSeekBar.setEnabled(true);
            PhotoEditingActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Shows the loading dialog (id 0) and disables the slider. The fill itself runs 100 ms later
     * on the main thread, so the dialog can draw first. Inside, an optional revert of the last
     * fill comes before the new fill. The result is committed and redo cleared unless the seed was
     * transparent. The slider is re-enabled after a further 100 ms.
     */
    private void runFloodFill() {
        showDialog(0);
        thresholdSeekBar.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingFillUndo) {
                    undoLastFill();
                }
                // The target color is the seed pixel's current value, read after any revert above.
                floodFill(editBitmap, new Point(seedX, seedY), editBitmap.getPixel(seedX, seedY), Color.TRANSPARENT);
                // floodFill clears hasSelection when the seed is transparent, so nothing is
                // committed in that case.
                if (hasSelection) {
                    commitStroke();
                    clearRedoHistory();
                }
                dismissDialog(0);
                loadingDialog.dismiss();
                new Handler().postDelayed(new ReenableSeekBarTask(), 100);
            }
        }, 100);
    }

    /**
     * Remembers the tapped sticker and raises it above its siblings. deselectStickers then hides
     * the controls of every sticker, this one included.
     */
    class StickerClickListener implements View.OnClickListener {

        final StickerView sticker;

        StickerClickListener(StickerView sticker) {
            super();
            this.sticker = sticker;
        }

        @Override
        public void onClick(View v) {
            selectedSticker = sticker;
            sticker.bringToFront();
            deselectStickers();
        }
    }

    /**
     * Hides the controls of every sticker in editorLayout.
     */
    private void deselectStickers() {
        for (int i = 0; i < editorLayout.getChildCount(); i++) {
            if (editorLayout.getChildAt(i) instanceof StickerView) {
                ((StickerView) editorLayout.getChildAt(i)).hideControls();
            }
        }
    }

    /**
     * Gives the next stroke and fill fresh containers. onCreate calls it before any touch can
     * reach startStroke.
     */
    private void resetCurrentPath() {
        currentPath = new Path();
        strokePoints = new Vector<Point>();
    }

    /**
     * Stores the display size used by scaleSourceBitmap and computes topOffset. The density is
     * truncated to an int, so 2.625 becomes 2 and topOffset becomes 132 pixels.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void measureScreen() {
        Display display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();

        display.getSize(screenSize);

        density = (int) getResources().getDisplayMetrics().density;
        // vertical touch offset of the fill tools, 66dp
        final int toolTipHeight = 66;
        topOffset = density * toolTipHeight;
        Rect visibleFrame = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        screenWidth = screenSize.x;
        screenHeight = screenSize.y;
    }

    /**
     * Screen offset of the bitmap origin inside drawingView. Together with getZoomLevel it turns
     * touch points into bitmap pixels.
     */
    public PointF getTranslation() {
        return drawingView.getTransForm();
    }

    public float getZoomLevel() {
        return drawingView.getCurrentZoom();
    }

    /**
     * Converts the down point to bitmap pixels and starts currentPath there. Example: touch (400,
     * 900) with yOffset 250 and translation (0, 100) at zoom 2 gives (200, 275). brushSize is
     * fixed here as brushWidth divided by the zoom. A width of 70 at zoom 2 becomes 35 bitmap
     * pixels, so the stroke looks 70 pixels wide on screen.
     */
    private void startStroke(TouchImageView image, Bitmap bitmap, float pointX, float pointY) {
        float zoom = getZoomLevel();
        pointY -= yOffset;
        // Starting a new stroke ends the redo chain.
        if (redoPaths.size() > 0) {
            clearRedoHistory();
        }
        PointF translate = getTranslation();
        int selX = (int) ((pointX - translate.x) / zoom), selY = (int) ((pointY - translate.y) / zoom);
        currentPath.moveTo(selX, selY);
        if (tool == 7) {
            moveStartX = selX;
            moveStartY = selY;
        }
        brushSize = (int) (brushWidth / zoom);
    }

    /**
     * Counts moves up to holdThreshold, maps the point to bitmap pixels like startStroke, and
     * extends currentPath. strokeInBounds only turns true for points strictly inside the bitmap,
     * so a point on row or column 0 does not count.
     */
    private void continueStroke(TouchImageView image, Bitmap bitmap, float pointX, float pointY) {
        if (strokeCount < holdThreshold) {
            strokeCount += 1;
            if (strokeCount == holdThreshold) {
                // a long enough stroke keeps drawing even with more touch points
                longPressReady = true;
            }
        }

        float zoom = getZoomLevel();
        pointY -= yOffset;
        PointF translate = getTranslation();
        int selX = (int) ((pointX - translate.x) / zoom), selY = (int) ((pointY - translate.y) / zoom);
        if (!strokeInBounds && selX > 0 && selX < bitmap.getWidth() && selY > 0 && selY < bitmap.getHeight()) {
            strokeInBounds = true;
        }
        currentPath.lineTo(selX, selY);
    }

    /**
     * Reverts the newest history entry when it is a fill (code 6): it writes back the
     * patternBitmap pixel at each recorded point and removes the entry from all four lists. Other
     * entry types are left alone. Pixels are restored from the original image, not from the state
     * before the fill.
     */
    public void undoLastFill() {
        // This local shadows the field, so the active tool is not changed.
        int tool = 0;
        int offset = pathHistory.size() - 1;
        tool = toolTypes.get(offset);
        if (tool == 6) {
            Vector<Point> currentPoints = pointHistory.get(offset);
            Point pixel;
            for (int k = 0; k < currentPoints.size(); k++) {
                pixel = currentPoints.get(k);
                editBitmap.setPixel(pixel.x, pixel.y, patternBitmap.getPixel(pixel.x, pixel.y));
            }

            pointHistory.remove(offset);
            pathHistory.remove(offset);
            toolTypes.remove(offset);
            strokeSizes.remove(offset);
        }

    }

    /**
     * Appends the current edit to the four parallel history lists. When maxHistory entries are
     * already held, the oldest is first folded into baseBitmap, so at most ten edits can be
     * undone. Tools 3 and 4 are both stored as 6, an edit replayed from its point list.
     * currentPath and strokePoints are replaced by new objects after being stored, so later
     * strokes cannot change the saved ones.
     */
    private void commitStroke() {
        if (pathHistory.size() >= maxHistory) {
            applyOldestStroke();
            pointHistory.remove(0);
            pathHistory.remove(0);
            toolTypes.remove(0);
            strokeSizes.remove(0);
        }
        if (tool == 1)
            toolTypes.add(1);
        else if (tool == 2)
            toolTypes.add(2);
        else if (tool == 4 || tool == 3)
            toolTypes.add(6);
        else if (tool == 7)
            toolTypes.add(7);
        // brushSize is saved for fills too, so the lists stay aligned even though replay ignores
        // the size for them.
        strokeSizes.add(brushSize);
        pathHistory.add(currentPath);
        currentPath = new Path();
        pointHistory.add(strokePoints);
        strokePoints = new Vector<Point>();
    }

    /**
     * Rebuilds editBitmap from baseBitmap by replaying each history entry in order. Code 1 strokes
     * clear pixels, code 2 strokes paint the tiled patternBitmap, code 7 cuts the image to the
     * path, and code 6 clears the recorded pixels. With finalToolState false and the pattern brush
     * active, the result is laid over a green-tinted patternBitmap as a guide. Replayed strokes
     * carry no blur mask.
     */
    public void redrawHistory(boolean finalToolState) {
        // clear the edit surface
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(baseBitmap, 0, 0, null);
        // replay the edit history for the layer surface
        int strokeSize = 0;
        int toolType = 0;
        for (int i = 0; i < pathHistory.size(); i++) {
            strokeSize = strokeSizes.get(i);
            toolType = toolTypes.get(i);
            Paint drawPaint = new Paint();
            if (toolType == 1) {
                drawPaint.setColor(Color.TRANSPARENT);
                drawPaint.setStyle(Paint.Style.STROKE);
                drawPaint.setAntiAlias(true);
                drawPaint.setStrokeJoin(Paint.Join.ROUND);
                drawPaint.setStrokeCap(Paint.Cap.ROUND);
                // SRC writes the transparent color as it is instead of blending it over the image,
                // which is what clears the pixels.
                drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                drawPaint.setStrokeWidth(strokeSize);
            } else if (toolType == 2) {
                drawPaint.setStrokeWidth(strokeSize);
                drawPaint.setStyle(Paint.Style.STROKE);
                drawPaint.setAntiAlias(true);
                drawPaint.setStrokeJoin(Paint.Join.ROUND);
                drawPaint.setStrokeCap(Paint.Cap.ROUND);
                // The shader works in bitmap space with its tile origin at 0,0, so each stroke
                // pixel takes the patternBitmap pixel at the same position.
                BitmapShader patternShader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                drawPaint.setColor(Color.WHITE);
                drawPaint.setShader(patternShader);
            } else {
                if (toolType == 7) {
                    Bitmap fgLayer = editBitmap.copy(editBitmap.getConfig(), true);
                    Canvas fgCanvas = new Canvas(fgLayer);
                    fgCanvas.drawBitmap(editBitmap, 0, 0, null);
                    // now clear the edit layer so that it is a transparent window.

                    Canvas canvas = new Canvas(editBitmap);
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Paint maskPaint = new Paint();
                    canvas.drawPath(pathHistory.get(i), maskPaint);
                    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    // draw the image with this
                    canvas.drawBitmap(fgLayer, 0, 0, maskPaint);
                    // continue skips the shared drawPath at the end of the loop, because mask and
                    // point edits are already applied.
                    continue;
                }
                if (toolType == 6) {
                    Vector<Point> currentPoints = pointHistory.get(i);
                    Point pixel;
                    for (int k = 0; k < currentPoints.size(); k++) {
                        pixel = currentPoints.get(k);
                        editBitmap.setPixel(pixel.x, pixel.y, Color.TRANSPARENT);
                    }
                }
                continue;
            }
            canvas.drawPath(pathHistory.get(i), drawPaint);
        }
        if (!finalToolState) {
            if (tool == 2) {
                // The copy keeps the edit layer's transparency, so the tinted original shows only
                // where pixels were erased.
                Bitmap editLayer = editBitmap.copy(editBitmap.getConfig(), false);
                canvas.drawBitmap(patternBitmap, 0, 0, null);
                // A partly opaque green wash over the original marks which areas are not yet
                // restored.
                canvas.drawColor(Color.argb(150, 0, 255, 20));
                canvas.drawBitmap(editLayer, 0, 0, null);
            }
            drawingView.invalidate();
        }
    }

    /**
     * Draws the whole currentPath so far into editBitmap on every move, using the same paint as
     * replay plus the blurEdges mask. Only tools 1 and 2 reach it from the touch listener.
     */
    private void drawStrokePreview() {
        Paint drawPaint = new Paint();
        if (blurEdges) {
            drawPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
        } else {
            drawPaint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
        }
        if (tool == 1) {
            drawPaint.setStrokeWidth(brushSize);
            drawPaint.setColor(Color.TRANSPARENT);
            drawPaint.setStyle(Paint.Style.STROKE);
            drawPaint.setAntiAlias(true);
            drawPaint.setStrokeJoin(Paint.Join.ROUND);
            drawPaint.setStrokeCap(Paint.Cap.ROUND);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else if (tool == 2) {
            drawPaint.setStrokeWidth(brushSize);
            drawPaint.setStyle(Paint.Style.STROKE);
            drawPaint.setAntiAlias(true);
            drawPaint.setStrokeJoin(Paint.Join.ROUND);
            drawPaint.setStrokeCap(Paint.Cap.ROUND);
            BitmapShader patternShader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            drawPaint.setColor(Color.WHITE);
            drawPaint.setShader(patternShader);
        }
        canvas.drawPath(currentPath, drawPaint);
        drawingView.invalidate();
    }

    /**
     * Scanline flood fill. Each dequeued point that still matches is extended left, then right
     * from x+1. Every matching pixel is set to the replacement, recorded in strokePoints, and its
     * matching neighbors directly above and below are queued. Matching is always against
     * targetColor, the seed color, so the region is all connected pixels within colorTolerance of
     * the seed. The callers pass transparent, which never matches, so each pixel is filled only
     * once.
     */
    private void floodFill(Bitmap bmp, Point pt, int targetColor, int replacementColor) {
        if (targetColor == Color.TRANSPARENT) {
            hasSelection = false;
            return;
        }
        Queue<Point> queue = new LinkedList<Point>();
        queue.add(pt);
        while (queue.size() > 0) {
            pt = queue.poll();
            // A point can be queued more than once; points already filled fail this check and are
            // skipped.
            if (isColorSimilar(bmp.getPixel(pt.x, pt.y), targetColor)) {
                // The right-hand scan starts one pixel past the point because the left scan below
                // handles the point itself.
                Point edge = new Point(pt.x + 1, pt.y);
                while (pt.x >= 0 && isColorSimilar(bmp.getPixel(pt.x, pt.y), targetColor)) {
                    bmp.setPixel(pt.x, pt.y, replacementColor);
                    strokePoints.add(new Point(pt.x, pt.y));
                    if (pt.y > 0 && isColorSimilar(bmp.getPixel(pt.x, pt.y - 1), targetColor))
                        queue.add(new Point(pt.x, pt.y - 1));
                    if (pt.y < bmp.getHeight() - 1 && isColorSimilar(bmp.getPixel(pt.x, pt.y + 1), targetColor))
                        queue.add(new Point(pt.x, pt.y + 1));
                    pt.x--;
                }
                while (edge.x < bmp.getWidth() && isColorSimilar(bmp.getPixel(edge.x, edge.y), targetColor)) {
                    bmp.setPixel(edge.x, edge.y, replacementColor);
                    strokePoints.add(new Point(edge.x, edge.y));
                    if (edge.y > 0 && isColorSimilar(bmp.getPixel(edge.x, edge.y - 1), targetColor)) {
                        queue.add(new Point(edge.x, edge.y - 1));
                    }
                    if (edge.y < bmp.getHeight() - 1 && isColorSimilar(bmp.getPixel(edge.x, edge.y + 1), targetColor))
                        queue.add(new Point(edge.x, edge.y + 1));
                    edge.x++;
                }
            }
        }
    }

    /**
     * Names of the files in an assets folder; onCreate uses it for the sticker folder.
     */
    private String[] listAssets(String folder) throws IOException {
        return getAssets().list(folder);
    }

    /**
     * Visits every pixel, column by column, and swaps each one within colorTolerance of
     * replacedColor, recording it in strokePoints. The cost is one getPixel per pixel on the
     * calling thread; 1080 by 1440 is about 1.56 million calls.
     */
    public void replaceColor(Bitmap bmp, int replacedColor, int replacementColor) {

        for (int i = 0; i < bmp.getWidth(); i++) {
            for (int j = 0; j < bmp.getHeight(); j++) {
                if (isColorSimilar(bmp.getPixel(i, j), replacedColor)) {
                    bmp.setPixel(i, j, replacementColor);
                    strokePoints.add(new Point(i, j));
                }

            }
        }

        drawingView.invalidate();
    }

    // transparent pixels never match; otherwise each channel may differ by up to colorTolerance
    public boolean isColorSimilar(int color, int targetColor) {
        if (color != Color.TRANSPARENT && targetColor != Color.TRANSPARENT) {
            if (color == targetColor) {
                return true;
            }
            // Example with tolerance 25: (200, 100, 50) against (180, 120, 60) differs by 20, 20
            // and 10, so it matches. Alpha is not compared here.
            int redDiff = Math.abs(Color.red(color) - Color.red(targetColor));
            int greenDiff = Math.abs(Color.green(color) - Color.green(targetColor));
            int blueDiff = Math.abs(Color.blue(color) - Color.blue(targetColor));
            if (redDiff <= colorTolerance && greenDiff <= colorTolerance && blueDiff <= colorTolerance) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the app-private file BITMAP_EDITED through openFileInput. Returns null when the file
     * is missing or cannot be read; BitmapFactory also returns null for data it cannot decode.
     */
    public Bitmap loadEditedBitmap() {
        FileInputStream inputStream;
        // This local shadows the field, so the field is left untouched.
        Bitmap sourceBitmap = null;
        try {
            inputStream = openFileInput("BITMAP_EDITED");
            sourceBitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (FileNotFoundException fileEx) {
            fileEx.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return sourceBitmap;
    }

    /**
     * Fits the source into the screen. Landscape images take the screen width and other images the
     * screen height, with the other side in proportion. Example: 2000 by 1000 on a 1080-wide
     * screen gives 1080 by 540 and a ratio of 0.54. If the target is larger than the source on
     * either side, the sourceBitmap object itself is returned and imageScaled stays false.
     */
    public Bitmap scaleSourceBitmap(boolean saveUnscaled) {
        float scaledImageWidth, scaledImageHeight;

        float bitwidth = this.sourceBitmap.getWidth();
        float bitheight = this.sourceBitmap.getHeight();

        if (bitwidth > bitheight) {
            // scale by width
            scaledImageWidth = screenWidth;
            scaledImageHeight = screenWidth * bitheight / bitwidth;
        } else {
            // scale by height
            scaledImageHeight = screenHeight;
            scaledImageWidth = screenHeight * bitwidth / bitheight;
        }

        if (scaledImageWidth > bitwidth || scaledImageHeight > bitheight) {
            // no scaling to a larger image
            return this.sourceBitmap;
        }
        Bitmap scaledBitmap = Bitmap.createBitmap((int) scaledImageWidth, (int) scaledImageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);

        float scaleRatio = scaledImageWidth / bitwidth;

        Matrix matrix = new Matrix();
        // The height was derived from the same ratio, so this offset is zero up to float rounding.
        float translateY = (scaledImageHeight - bitheight * scaleRatio) / 2;
        matrix.postTranslate(0, translateY);
        // preScale applies before the earlier translation, so points are scaled first and then
        // shifted.
        matrix.preScale(scaleRatio, scaleRatio);

        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        canvas.drawBitmap(this.sourceBitmap, matrix, paint);
        imageScaled = true;
        return scaledBitmap;
    }

    /**
     * Builds the screen in this order: wait dialog and ads, view lookups, slider ranges and
     * listeners, then the bitmaps. measureScreen must run before resetEditBitmap because scaling
     * uses the screen size. drawingView must be looked up before it too, because resetEditBitmap
     * sets the view's image.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        //making it full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photo_edit);
        waitDialog = new ProgressDialog(PhotoEditingActivity.this);
        waitDialog.setMessage("Please Wait");
        // waitDialog stays up until onAdLoaded or onError of this activity cancels it.
        waitDialog.show();
        appContext = this;
        initAds();
        loadFacebookAd();
        saveName = getResources().getString(R.string.save_name);
        try {
            // If listing fails, stickerAssets stays null.
            stickerAssets = listAssets("sticker");
        } catch (IOException e) {
            e.printStackTrace();
        }
        viewList = new ArrayList<View>();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        displayWidth = displaymetrics.widthPixels;
        displayHeight = height;
        autoButton = (ImageView) findViewById(R.id.auto);
        manualButton = (ImageView) findViewById(R.id.manual);
        undoButton = (ImageView) findViewById(R.id.btnundo);
        restoreButton = (ImageView) findViewById(R.id.restore);
        backCropButton = (ImageView) findViewById(R.id.backcrop);
        redoButton = (ImageView) findViewById(R.id.btnredo);
        eraseLabel = (TextView) findViewById(R.id.txt_erase);
        sizeLabel = (TextView) findViewById(R.id.txt_size);
        cursorLabel = (TextView) findViewById(R.id.txt_cursor);
        mainLayout = (LinearLayout) findViewById(R.id.mainlayback);
        thirdLayout = (View) findViewById(R.id.third_layot);
        offsetSeekBar = (SeekBar) findViewById(R.id.offsetSeekBar);
        widthSeekBar = (SeekBar) findViewById(R.id.widthSeekBar);
        thresholdSeekBar = (SeekBar) findViewById(R.id.seekBar_threshold);
        editorLayout = (FrameLayout) findViewById(R.id.fl_editor1);
        zoomButton = (ImageView) findViewById(R.id.zoom);
        repairButton = (ImageView) findViewById(R.id.repair);
        fourthLayout = (View) findViewById(R.id.fourth_layout);
        listView = (HorizontalListView) findViewById(R.id.pip_scrool_list);
        suitImage = (ImageView) findViewById(R.id.imgsuite);
        opacityButton = (ImageView) findViewById(R.id.opacity);
        suitButton = (ImageView) findViewById(R.id.Suit);
        stickerButton = (ImageView) findViewById(R.id.sticker);
        backgroundButton = (ImageView) findViewById(R.id.background);
        openListView = (View) findViewById(R.id.open_list);
        allMenuView = (View) findViewById(R.id.allmenu);
        listOkButton = (ImageButton) findViewById(R.id.pip_list_ok);
        sliderView = (View) findViewById(R.id.sliderview);
        sliderSeekBar = (SeekBar) findViewById(R.id.slider_view_seek_bar);
        frameBack = (ImageView) findViewById(R.id.frame_back);
        backToButton = (ImageView) findViewById(R.id.backto);
        backFrame = (FrameLayout) findViewById(R.id.framelayoutback);
        Typeface font = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        eraseLabel.setTypeface(font);
        sizeLabel.setTypeface(font);
        cursorLabel.setTypeface(font);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The path and point containers must exist before the first touch reaches startStroke.
        resetCurrentPath();
        zoomButton = (ImageView) findViewById(R.id.zoom);
        autoButton = (ImageView) findViewById(R.id.auto);

        // A max of 150 plus the +20 in WidthSeekListener gives widths from 20 to 170.
        widthSeekBar.setMax( 150 );
        widthSeekBar.setProgress( (int) (brushWidth - 20) );
        widthSeekBar.setOnSeekBarChangeListener( new WidthSeekListener() );
        offsetSeekBar.setMax( 350 );
        offsetSeekBar.setProgress( yOffset );
        offsetSeekBar.setOnSeekBarChangeListener( new OffsetSeekListener() );
        drawingView = (TouchImageView) findViewById(R.id.drawingImageView);
        drawingView.setOnTouchListener(new CanvasTouchListener());
        // The tolerance slider runs from 0 to 50 and starts at 25. colorTolerance itself starts at
        // 50 until the slider or a tool 4 tap changes it.
        thresholdSeekBar.setMax(50);
        thresholdSeekBar.setProgress(25);
        thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener());

        // Lets resetEditBitmap use a saved BITMAP_EDITED file as the base when one loads.
        useEditedCache = true;
        canvas = null;
        this.measureScreen();

        // EditorState is the static hand-off from the previous screen. resetEditBitmap needs
        // sourceBitmap to be set.
        sourceBitmap = EditorState.sourceBitmap;
        resetEditBitmap();
        // The listener consumes nothing, so the background view handles its touches as usual.
        frameBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        listOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                allMenuView.setVisibility(View.VISIBLE);
                openListView.setVisibility(View.GONE);
                sliderView.setVisibility(View.GONE);
            }
        });

        autoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The auto, manual and restore buttons cycle stickerCounter through 0 and 1; the
                // other tool buttons cycle it through 0, 1 and 2.
                if (stickerCounter == 1) {
                    stickerCounter = 0;
                } else {
                    stickerCounter++;
                }
                fourthLayout.setVisibility(View.VISIBLE);
                thirdLayout.setVisibility(View.GONE);
                setMagicWandTool();
            }
        });

        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Shows the com.facebook.ads interstitial when it has loaded, otherwise tries
                    // the Google one. Any exception is ignored, so the button's own action still
                    // runs.
                    if (PhotoEditingActivity.this.facebookInterstitial.isAdLoaded()) {
                        PhotoEditingActivity.this.facebookInterstitial.show();
                    } else {
                        showInterstitialAd();
                    }
                } catch (Exception e) {
                }
                if (stickerCounter == 1) {
                    stickerCounter = 0;
                } else {
                    stickerCounter++;
                }
                showConfirmDialog();
            }
        });

        manualButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerCounter == 1) {
                    stickerCounter = 0;
                } else {
                    stickerCounter++;
                }

                fourthLayout.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.VISIBLE);
                setBrushTool();
            }
        });

        editorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectStickers();
            }
        });

        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undo();

            }
        });

        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (PhotoEditingActivity.this.facebookInterstitial.isAdLoaded()) {
                        PhotoEditingActivity.this.facebookInterstitial.show();
                    } else {
                        showInterstitialAd();
                    }
                } catch (Exception e) {
                }


                redo();

            }
        });

        repairButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerCounter == 2) {
                    stickerCounter = 0;
                } else {
                    stickerCounter++;
                }

                thirdLayout.setVisibility(View.VISIBLE);
                setPatternTool();
            }
        });

        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerCounter == 2) {
                    stickerCounter = 0;
                } else {
                    stickerCounter++;
                }

                fourthLayout.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.GONE);
                enablePan();
            }
        });

        backCropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoEditingActivity.this.onBackPressed();

            }
        });

        suitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (PhotoEditingActivity.this.facebookInterstitial.isAdLoaded()) {
                        PhotoEditingActivity.this.facebookInterstitial.show();
                    } else {
                        showInterstitialAd();
                    }
                } catch (Exception e) {
                }
                if (stickerCounter == 2) {
                    stickerCounter = 0;
                } else {
                    stickerCounter++;
                }

                // List and slider panels switch to pan mode, so touches on the image move it
                // instead of editing while a panel is open.
                enablePan();
                allMenuView.setVisibility(View.GONE);
                openListView.setVisibility(View.VISIBLE);
                sliderView.setVisibility(View.GONE);
                fourthLayout.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.GONE);

                setupSuitList();
            }
        });

        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerCounter == 2) {
                    stickerCounter = 0;
                } else {
                    stickerCounter++;
                }
                enablePan();
                allMenuView.setVisibility(View.GONE);
                openListView.setVisibility(View.VISIBLE);
                sliderView.setVisibility(View.GONE);
                fourthLayout.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.GONE);

                setupBackgroundList();
                showInterstitialAd();
            }
        });

        opacityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (stickerCounter == 2) {
                    stickerCounter = 0;
                } else {
                    stickerCounter++;
                }

                enablePan();
                fourthLayout.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.GONE);
                openListView.setVisibility(View.GONE);
                sliderView.setVisibility(View.VISIBLE);
                // Restores the last opacity from EditorState. Progress 0..255 becomes alpha
                // progress/255, so 128 gives about 0.5.
                sliderSeekBar.setProgress(EditorState.opacityValue);
                sliderSeekBar.setMax(255);
                sliderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Touching the slider brings the main menu back.
                        allMenuView.setVisibility(View.VISIBLE);
                        openListView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        EditorState.opacityValue = progress;
                        float alphaValue = (float) progress / 255;
                        drawingView.setAlpha(alphaValue);
                    }
                });
            }
        });

        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                enablePan();
                allMenuView.setVisibility(View.GONE);
                openListView.setVisibility(View.VISIBLE);
                sliderView.setVisibility(View.GONE);
                fourthLayout.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.GONE);
                setupStickerList();
            }
        });

        backToButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showNextActionDialog();
            }
        });
        // Editing starts in pan mode; a tool button must be chosen before touches change the
        // image.
        enablePan();
    }

    /**
     * Rebuilds all three bitmaps. The old pattern and edit bitmaps are recycled and patternBitmap
     * is scaled from the source. baseBitmap comes from the saved edit file when useEditedCache is
     * set and the file loads, otherwise it is a copy of patternBitmap. A new editBitmap of the
     * base size gets the base drawn in, and canvas and drawingView are bound to it. History is
     * cleared because its entries describe the old bitmaps, and the brush tool is selected.
     */
    public void resetEditBitmap() {

        imageScaled = false;

        if (patternBitmap != null) {
            patternBitmap.recycle();
            patternBitmap = null;
        }
        if (editBitmap != null) {
            editBitmap.recycle();
            editBitmap = null;
        }
        canvas = null;
        patternBitmap = scaleSourceBitmap(true);
        Bitmap reloadedEditBitmap;
        if (useEditedCache && (reloadedEditBitmap = loadEditedBitmap()) != null) {
            // A mutable ARGB_8888 copy is needed for the later setPixel and Canvas writes.
            baseBitmap = reloadedEditBitmap.copy(Bitmap.Config.ARGB_8888, true);
            reloadedEditBitmap.recycle();
        } else {
            baseBitmap = patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        editBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(editBitmap);
        canvas.drawBitmap(baseBitmap, 0, 0, null);
        drawingView.setImageBitmap(editBitmap);
        drawingView.invalidate();

        clearHistory();
        setBrushTool();

    }

    /**
     * Empties the undo and redo lists together, so their parallel indexes stay aligned.
     */
    public void clearHistory() {
        pointHistory.clear();
        redoPoints.clear();
        pathHistory.clear();
        strokeSizes.clear();
        toolTypes.clear();
        redoPaths.clear();
        redoSizes.clear();
        redoToolTypes.clear();
    }

    public void clearRedoHistory() {
        redoPoints.clear();
        redoPaths.clear();
        redoSizes.clear();
        redoToolTypes.clear();
    }

    /**
     * Moves the newest entry from each history list to the matching redo list, then replays what
     * remains. It is ignored while a gesture is in progress, so a half-drawn stroke is not mixed
     * into the replay.
     */
    public void undo() {
        if (touchState != 0) {
            return;
        }
        hasSelection = false;
        int elementCount = pathHistory.size();
        if (elementCount == 0) {
            Toast.makeText(getApplicationContext(), "Can't undo more", Toast.LENGTH_LONG).show();
            return;
        }
        redoPoints.add(pointHistory.remove(elementCount - 1));
        redoPaths.add(pathHistory.remove(elementCount - 1));
        redoToolTypes.add(toolTypes.remove(elementCount - 1));
        redoSizes.add(strokeSizes.remove(elementCount - 1));
        redrawHistory(false);
    }

    /**
     * Reverse of undo: the newest redo entry returns to the history lists and the image is
     * replayed.
     */
    public void redo() {
        if (touchState != 0) {
            return;
        }
        hasSelection = false;
        int elementCount = redoPaths.size();
        if (elementCount == 0) {
            Toast.makeText(getApplicationContext(), "Can't redo more", Toast.LENGTH_LONG).show();
            return;
        }
        pointHistory.add(redoPoints.remove(elementCount - 1));
        pathHistory.add(redoPaths.remove(elementCount - 1));
        toolTypes.add(redoToolTypes.remove(elementCount - 1));
        strokeSizes.add(redoSizes.remove(elementCount - 1));
        redrawHistory(false);
    }

    /**
     * Leaving the pattern brush replays history to remove its tinted guide. tool is set to 1
     * before the replay, so redrawHistory does not draw the guide again.
     */
    public void setBrushTool() {
        if (tool == 2) {
            tool = 1;
            if (pathHistory.size() > 0) {
                redrawHistory(false);
            }
        }
        drawingView.setPan(false);
        panMode = false;
        tool = 1;
        drawingView.invalidate();
    }

    /**
     * Entering the pattern brush draws the tinted original under the current edit layer, the same
     * guide redrawHistory adds. It is skipped when the brush is already active, so the guide is
     * not stacked twice.
     */
    public void setPatternTool() {
        if (tool != 2) {
            Bitmap editLayer = editBitmap.copy(editBitmap.getConfig(), false);
            canvas.drawBitmap(patternBitmap, 0, 0, null);
            canvas.drawColor(Color.argb(150, 0, 255, 20));
            canvas.drawBitmap(editLayer, 0, 0, null);
        }
        drawingView.setPan(false);
        panMode = false;
        tool = 2;
        drawingView.invalidate();
    }

    /**
     * Switches to the flood fill tool.
     */
    public void setMagicWandTool() {
        // Choosing tool 4 anew forgets the previous seed, so slider changes cannot refill it.
        if (tool != 4) {
            hasSelection = false;
        }
        // Coming from the pattern brush, tool is changed before the replay so its tinted guide is
        // dropped.
        if (tool == 2) {
            tool = 4;
            redrawHistory(false);
        }
        tool = 4;
        drawingView.setPan(false);
        panMode = false;
        drawingView.invalidate();
    }

    public void enablePan() {
        drawingView.setPan(true);
        panMode = true;
        drawingView.invalidate();
    }

    /**
     * True only when scaleSourceBitmap produced a smaller copy of the source.
     */
    boolean imageScaled;

    /**
     * Asks before restoring the whole image. Yes drops all undo and redo, paints patternBitmap
     * over editBitmap, and makes baseBitmap a copy of it so later replays start from the original.
     */
    public void showConfirmDialog() {
        final Dialog confirmDialog = new Dialog(PhotoEditingActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        LayoutInflater inflater = (LayoutInflater) PhotoEditingActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.custom_dialogbox, null);
        confirmDialog.setContentView(dialogView);
        confirmDialog.show();
        dialogView.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearHistory();
                canvas.drawBitmap(patternBitmap, 0, 0, null);
                if (baseBitmap != null) {
                    baseBitmap.recycle();
                    baseBitmap = null;
                }
                baseBitmap = patternBitmap.copy(patternBitmap.getConfig(), true);

                drawingView.invalidate();
                hasSelection = false;
                confirmDialog.dismiss();

            }
        });

    }

    /**
     * Creates the interstitial with this activity as listener and starts loading. The listener
     * methods at the end of the class close the wait dialog and reload after a dismissal.
     */
    private void loadFacebookAd() {
        this.facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        this.facebookInterstitial.setAdListener(this);
        this.facebookInterstitial.loadAd();
    }

    ImageView suitImage;

    /**
     * Fills the shared horizontal list with suit thumbnails. A tap clears any bitmap on suitImage
     * and shows the chosen drawable as its background.
     */
    public void setupSuitList() {
        listView.setAdapter(new SuitAdapter(this.getApplicationContext(), suitResIds));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                suitImage.setImageBitmap(null);
                // The position comes from the suitResIds adapter. suitImageResIds starts with the
                // same entries, so positions within suitResIds pick the same drawable.
                suitImage.setBackgroundResource(suitImageResIds[position]);
            }
        });
        drawingView.invalidate();
    }

    /**
     * Configures the shared ImageLoader with thread priority 3, a 52428800-byte (50 MB) disk cache
     * with MD5 file names, and last-in-first-out loading. It builds display options that show
     * stickerDrawable while loading, then adds a new StickerView to editorLayout. init runs on
     * every call, and existing stickers lose their controls before the new one is added.
     */
    public void addSticker(Intent data) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(52428800);
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
        this.imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(stickerDrawable)
                .considerExifParams(true).resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
        deselectStickers();
        stickerCounter += 1;
        StickerView sticker = new StickerView(this, this.imageOptions, "nam");
        sticker.setOpacity(255f);
        // The tool buttons also change stickerCounter, so ids may repeat; nothing looks stickers
        // up by id.
        sticker.setId(stickerCounter);
        editorLayout.addView(sticker);
        sticker.setOnClickListener(new StickerClickListener(sticker));

    }

    /**
     * Last sticker tapped; set by StickerClickListener.
     */
    StickerView selectedSticker = null;

    /**
     * Lists the file names from the sticker asset folder. A tap loads sticker/<name> as a Drawable
     * into stickerDrawable, records the name in EditorState, and adds a sticker. If opening fails,
     * the previous stickerDrawable is used.
     */
    public void setupStickerList() {

        listView.setAdapter(new StickerAdapter(this.getApplicationContext(),
                new ArrayList<String>(Arrays.asList(stickerAssets))));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String fileName = stickerAssets[position];
                EditorState.stickerFileName = fileName;
                try {
                    // get input stream
                    InputStream ims = getAssets().open("sticker/" + fileName);
                    // load image as Drawable
                    stickerDrawable = Drawable.createFromStream(ims, null);
                    ims.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                addSticker(new Intent());

            }
        });
        drawingView.invalidate();
    }

    /**
     * A tapped item puts the matching backgroundResIds drawable on frameBack, behind the edited
     * image.
     */
    public void setupBackgroundList() {
        listView.setAdapter(new BackgroundAdapter(this.getApplicationContext(),
                backgroundResIds));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                frameBack.setBackgroundResource(backgroundResIds[position]);
            }
        });
    }

    /**
     * Creates the Google interstitial with the ad unit from resources and loads it. After a failed
     * load or a close it requests a new one, and a close also reloads the com.facebook.ads
     * interstitial.
     */
    public void initAds() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this.getApplicationContext());
        interstitialAd.setAdUnitId(this.getApplicationContext().getResources().getString(R.string.interestial_add));
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
        this.interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                loadInterstitialAd();
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
                loadInterstitialAd();
                facebookInterstitial.loadAd();
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
            }
        });
    }

    /**
     * Reload requests are built without the test device added in initAds.
     */
    private void loadInterstitialAd() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    /**
     * Shows the ad only once it has loaded. Exceptions are swallowed, so callers continue either
     * way.
     */
    public void showInterstitialAd() {
        try {
            if (this.interstitialAd.isLoaded()) {
                this.interstitialAd.show();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Makes the oldest history entry permanent by applying it to baseBitmap, since commitStroke
     * removes it right after. Drawing matches redrawHistory, except that strokes carry the
     * blurEdges mask and the tool 7 mask is antialiased. The loop runs once, for index 0, so
     * history must not be empty.
     */
    public void applyOldestStroke() {
        // This canvas draws into baseBitmap, unlike the field, which draws into editBitmap.
        Canvas canvas = new Canvas(baseBitmap);

        int strokeSize = 0;
        int tool = 0;
        // only the oldest stroke is applied
        for (int i = 0; i < 1; i++) {
            strokeSize = strokeSizes.get(i);
            tool = toolTypes.get(i);
            Paint drawPaint = new Paint();
            if (blurEdges) {
                drawPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
            } else {
                drawPaint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
            }
            if (tool == 1) {
                drawPaint.setColor(Color.TRANSPARENT);
                drawPaint.setStyle(Paint.Style.STROKE);
                drawPaint.setAntiAlias(true);
                drawPaint.setStrokeJoin(Paint.Join.ROUND);
                drawPaint.setStrokeCap(Paint.Cap.ROUND);
                drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                drawPaint.setStrokeWidth(strokeSize);
            } else if (tool == 2) {
                drawPaint.setStrokeWidth(strokeSize);
                drawPaint.setStyle(Paint.Style.STROKE);
                drawPaint.setAntiAlias(true);
                drawPaint.setStrokeJoin(Paint.Join.ROUND);
                drawPaint.setStrokeCap(Paint.Cap.ROUND);
                BitmapShader patternShader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                drawPaint.setColor(Color.WHITE);
                drawPaint.setShader(patternShader);
            } else {
                if (tool == 7) {
                    Bitmap fgLayer = baseBitmap.copy(baseBitmap.getConfig(), true);
                    Canvas fgCanvas = new Canvas(fgLayer);
                    fgCanvas.drawBitmap(baseBitmap, 0, 0, null);
                    // now clear the edit layer so that it is a transparent window.
                    Canvas maskCanvas = new Canvas(baseBitmap);
                    maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Paint maskPaint = new Paint();
                    maskPaint.setAntiAlias(true);
                    maskCanvas.drawPath(pathHistory.get(i), maskPaint);
                    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    // draw the image with this
                    maskCanvas.drawBitmap(fgLayer, 0, 0, maskPaint);
                    continue;
                }
                if (tool == 6) {
                    Vector<Point> currentPoints = pointHistory.get(i);
                    Point pixel;
                    for (int k = 0; k < currentPoints.size(); k++) {
                        pixel = currentPoints.get(k);
                        baseBitmap.setPixel(pixel.x, pixel.y, Color.TRANSPARENT);
                    }
                }
                continue;
            }
            canvas.drawPath(pathHistory.get(i), drawPaint);
        }
    }

    /**
     * Latest move position in screen pixels, before any offset or zoom is applied.
     */
    float lastX = 0;
    float lastY = 0;
    /**
     * The sliders are looked up in onCreate; the listeners and runFloodFill use them after that.
     */
    SeekBar thresholdSeekBar = null;
    SeekBar widthSeekBar = null;
    SeekBar offsetSeekBar = null;

    /**
     * Holds 41 ids, with su16 absent; its first 33 entries equal suitResIds.
     */
    int[] suitImageResIds = {R.drawable.su1, R.drawable.su2, R.drawable.su3, R.drawable.su4, R.drawable.su5, R.drawable.su6, R.drawable.su7, R.drawable.su8,
            R.drawable.su9, R.drawable.su10, R.drawable.su11, R.drawable.su12, R.drawable.su13, R.drawable.su14, R.drawable.su15, R.drawable.su17,
            R.drawable.su18, R.drawable.su19, R.drawable.su20, R.drawable.su21, R.drawable.su22, R.drawable.su23, R.drawable.su24, R.drawable.su25,
            R.drawable.su26, R.drawable.su27, R.drawable.su28, R.drawable.su29, R.drawable.su30, R.drawable.su31, R.drawable.su32, R.drawable.su33,
            R.drawable.su34, R.drawable.su35, R.drawable.su36, R.drawable.su37, R.drawable.su38, R.drawable.su39, R.drawable.su40, R.drawable.su41,
            R.drawable.su42};

    /**
     * Builds the non-cancelable spinner shown during fills. The activity keeps the dialog per id
     * after the first showDialog(0), and loadingDialog keeps a reference so runFloodFill can
     * dismiss it.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0: // we set this to 0
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage("Loading");
                loadingDialog.setProgress(2);
                loadingDialog.setMax(100);
                loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.getVolumeControlStream();
                loadingDialog.show();
                return loadingDialog;
            default:
                return null;
        }

    }

    /**
     * Resets EditorState.backState before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {

        EditorState.backState = 0;
        super.onBackPressed();

    }

    /**
     * Offers to continue, with a native ad loaded into the dialog's container. Continue hides
     * sticker controls so they are not captured and copies editorLayout's drawing cache into a new
     * bitmap. That bitmap goes through EditorState.sharedBitmap to MoreImageEditActivity; then an
     * interstitial is tried and this activity finishes.
     */
    public void showNextActionDialog() {
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.nextactdialog, null);
        Button nextButton = (Button) dialogView
                .findViewById(R.id.btn_save11);
        Button cancelButton = (Button) dialogView
                .findViewById(R.id.btn_can11);
        Typeface myTypeface = Typeface.createFromAsset(getAssets(),
                "AvenirLTStd-Medium.otf");
        nextButton.setTypeface(myTypeface);

        nativeAd = new com.facebook.ads.NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

                new com.facebook.ads.NativeAdViewAttributes().setBackgroundColor(0xffcccccc).setTitleTextColor(0xffffffff)
                        .setDescriptionTextColor(0xff00ffff);
                View nativeAdView = com.facebook.ads.NativeAdView.render(PhotoEditingActivity.this, nativeAd, com.facebook.ads.NativeAdView.Type.HEIGHT_300);
                // Add the Native Ad View to your ad container.
                LinearLayout nativeAdContainer = (LinearLayout) dialogView.findViewById(R.id.native_ad_container);
                nativeAdContainer.addView(nativeAdView);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
            }
        });

        nativeAd.loadAd();


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                this);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);

        final AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        dialog.show();

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                deselectStickers();
                editorLayout.setDrawingCacheEnabled(true);
                // createBitmap copies the cache, so the snapshot survives the cache being disabled
                // on the next line.
                Bitmap snapshot = Bitmap.createBitmap(editorLayout
                        .getDrawingCache());
                editorLayout.setDrawingCacheEnabled(false);

                EditorState.sharedBitmap = snapshot;

                Intent saveImage = new Intent(getApplicationContext(),
                        MoreImageEditActivity.class);
                startActivity(saveImage);

                try {
                    if (PhotoEditingActivity.this.facebookInterstitial.isAdLoaded()) {
                        PhotoEditingActivity.this.facebookInterstitial.show();
                    } else {
                        showInterstitialAd();
                    }
                } catch (Exception e) {
                }
                finish();
                dialog.dismiss();

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Adapter source for the suit list; its positions index both this array and suitImageResIds.
     */
    int[] suitResIds = {R.drawable.su1, R.drawable.su2, R.drawable.su3, R.drawable.su4, R.drawable.su5, R.drawable.su6, R.drawable.su7, R.drawable.su8,
            R.drawable.su9, R.drawable.su10, R.drawable.su11, R.drawable.su12, R.drawable.su13, R.drawable.su14, R.drawable.su15, R.drawable.su17,
            R.drawable.su18, R.drawable.su19, R.drawable.su20, R.drawable.su21, R.drawable.su22, R.drawable.su23, R.drawable.su24, R.drawable.su25,
            R.drawable.su26, R.drawable.su27, R.drawable.su28, R.drawable.su29, R.drawable.su30, R.drawable.su31, R.drawable.su32, R.drawable.su33,
            R.drawable.su34};

    /**
     * A failed ad also closes the wait dialog, so the editor is usable without an ad.
     */
    @Override
    public void onError(com.facebook.ads.Ad pAd, com.facebook.ads.AdError adError) {

        waitDialog.cancel();
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad pAd) {

        waitDialog.cancel();
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad pAd) {


    }

    @Override
    public void onLoggingImpression(com.facebook.ads.Ad pAd) {


    }

    @Override
    public void onInterstitialDisplayed(com.facebook.ads.Ad pAd) {


    }

    /**
     * Loads the next interstitial as soon as one is closed.
     */
    @Override
    public void onInterstitialDismissed(com.facebook.ads.Ad pAd) {

        facebookInterstitial.loadAd();
    }


}
