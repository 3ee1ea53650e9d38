/*
 * Pans and pinch-zooms a bitmap by keeping three numbers, transX, transY and zoom, and rebuilding
 * the image matrix from them after every change. onTouchEvent tracks the last finger position for
 * drags and the last finger spacing for pinches. zoomAbout and the drag steps update the numbers,
 * and applyMatrix pushes them to the view. The pan flag gates only one-finger drags, so pinches
 * work in either mode.
 */
package gami.photoeditor.apps.manphotosuit;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows its bitmap through an image matrix of a translation and a uniform zoom. It starts at
 * translation (0, 0) and zoom 1, so a bitmap pixel is a view pixel until the user pans or zooms.
 * A view point (x, y) shows bitmap pixel ((x - trans.x) / zoom, (y - trans.y) / zoom).
 */
public class TouchImageView extends ImageView {
    /**
     * The zoom stays between half size and ten times; a pinch past either end stops there.
     */
    private static final float MIN_ZOOM = 0.5f;
    private static final float MAX_ZOOM = 10f;

    private final Matrix matrix = new Matrix();
    private float transX = 0;
    private float transY = 0;
    private float zoom = 1;
    private boolean pan = false;

    /**
     * Last finger position of a drag, and finger spacing of a pinch.
     */
    private float lastX, lastY;
    private float lastSpacing;
    private boolean pinching = false;

    public TouchImageView(Context context) {
        super(context);
        init();
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setScaleType(ScaleType.MATRIX);
        applyMatrix();
    }

    /**
     * While pan is true, one finger drags the picture. While false, single-finger moves are
     * ignored, so brush strokes leave the picture still.
     */
    public void setPan(boolean pan) {
        this.pan = pan;
    }

    /**
     * The current translation in view pixels.
     */
    public PointF getTransForm() {
        // Returns a new point, so changing it does not move the picture.
        return new PointF(transX, transY);
    }

    /**
     * The current scale of the picture; 1 means one bitmap pixel per view pixel.
     */
    public float getCurrentZoom() {
        return zoom;
    }

    /**
     * One finger drags while pan is true; two fingers pinch-zoom about their midpoint.
     * PhotoEditingActivity hands every ACTION_DOWN here, so a later drag or pinch starts from the
     * right point, and it only hands on two-finger events when it wants a pinch, even outside pan
     * mode.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts as a drag from this point and never inherits pinch state
                // from an earlier one.
                pinching = false;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    // The spacing is taken between pointers 0 and 1, which stay the first two
                    // fingers when a third one lands.
                    lastSpacing = spacing(event);
                    pinching = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    float newSpacing = spacing(event);
                    // A zero spacing, with both fingers at one point, would divide by zero or
                    // collapse the zoom, so that step is skipped.
                    if (lastSpacing > 0 && newSpacing > 0) {
                        float midX = (event.getX(0) + event.getX(1)) / 2;
                        float midY = (event.getY(0) + event.getY(1)) / 2;
                        // Each move applies only the ratio since the last move; a spacing of 200
                        // then 220 multiplies the zoom by 1.1.
                        zoomAbout(newSpacing / lastSpacing, midX, midY);
                    }
                    lastSpacing = newSpacing;
                } else if (!pinching) {
                    if (pan) {
                        transX += event.getX() - lastX;
                        transY += event.getY() - lastY;
                        applyMatrix();
                    }
                    // The last position is updated even while pan is off, so turning pan on during
                    // a gesture does not jump the picture by the whole distance moved so far.
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // The drag goes on with a finger that stays down, so the picture does not jump.
                int up = event.getActionIndex();
                // keep is a finger other than the one lifted: index 1 if the first one lifts,
                // otherwise index 0.
                int keep = up == 0 ? 1 : 0;
                // getPointerCount still counts the finger being lifted, so the count minus one is
                // what stays down; with three or more left, the pinch goes on from a new spacing.
                if (event.getPointerCount() - 1 >= 2) {
                    lastSpacing = spacingWithout(event, up);
                } else {
                    pinching = false;
                    lastX = event.getX(keep);
                    lastY = event.getY(keep);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pinching = false;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Multiplies the zoom by factor, within MIN_ZOOM..MAX_ZOOM, keeping the bitmap point under
     * (px, py) in place.
     */
    private void zoomAbout(float factor, float px, float py) {
        float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * factor));
        // applied is the factor left after clamping; at zoom 8, a factor of 2 is cut to 10 / 8 =
        // 1.25.
        float applied = newZoom / zoom;
        // With zoom 1, translation 0 and a factor of 2 about (100, 100), transX becomes 100 - 100
        // * 2 = -100, and view x 100 still shows bitmap x (100 + 100) / 2 = 100.
        transX = px - (px - transX) * applied;
        transY = py - (py - transY) * applied;
        zoom = newZoom;
        applyMatrix();
    }

    private void applyMatrix() {
        // Scaling first and translating after gives view = bitmap * zoom + trans, which inverts to
        // the mapping the class comment gives.
        matrix.setScale(zoom, zoom);
        matrix.postTranslate(transX, transY);
        setImageMatrix(matrix);
        invalidate();
    }

    private static float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The spacing of the first two pointers other than the one at index skip.
     */
    private static float spacingWithout(MotionEvent event, int skip) {
        // For skip 0 the pair is pointers 1 and 2, for skip 1 it is 0 and 2, and otherwise it is 0
        // and 1; the caller uses this only while at least three pointers are down.
        int first = skip == 0 ? 1 : 0;
        int second = skip <= 1 ? 2 : 1;
        float dx = event.getX(first) - event.getX(second);
        float dy = event.getY(first) - event.getY(second);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
