/*
 * A sticker overlay that the user can drag, resize, rotate, mirror and remove inside a FrameLayout
 * parent. Its position and size live in its FrameLayout.LayoutParams: margins place it, and width
 * and height size it. Rotation uses the view's rotation property. Each control button has its own
 * touch or click listener. The listeners share the touch and start fields: each listener resets
 * them on ACTION_DOWN and reads them on ACTION_MOVE. Dragging, rotating, closing and flipping cast
 * getParent() to FrameLayout, so the sticker must already sit in a FrameLayout parent when they
 * run.
 */
package gami.photoeditor.apps.manphotosuit;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The root FrameLayout is the sticker itself. The inflated layout supplies the image and the
 * control buttons that move with it.
 */
public class StickerView extends FrameLayout {
    ImageView stickerImage;

    Button closeButton;
    Button rotateButton;
    Button zoomButton;
    Button rightButton;
    Button bottomButton;
    Button flipButton;
    Button borderButton;

    /**
     * View rotation captured on a rotate ACTION_DOWN. Each move adds its angle to this value, not
     * to the current rotation.
     */
    float startRotation;

    int screenWidth;
    int screenHeight;
    int centerX;
    int centerY;
    /**
     * Shared by every listener, with a different meaning per gesture: for the image drag it is the
     * finger's offset from the margins, for zoom and edge resize it is the raw down point, and for
     * rotate it is the down point as a vector from the centre with Y pointing up.
     */
    int touchX;
    int touchY;

    Activity activity;
    int[] screenSize;
    public LayoutInflater inflater;
    FrameLayout stickerLayout;
    FrameLayout parentLayout;
    int startWidth;
    int startHeight;
    int startTopMargin;
    int startLeftMargin;
    int startRightMargin;
    /**
     * First bitmap passed to setImage. Later calls redisplay this one and ignore their argument.
     */
    Bitmap image;
    Bitmap shadowBitmap;
    DoubleTapListener doubleTapListener;
    DisplayImageOptions displayOptions;
    boolean keepBackground;
    /**
     * When true, every touch listener consumes the event unchanged, and close and flip do nothing.
     */
    boolean frozen = false;
    /**
     * Kept separately from the view alpha so setImage can reapply it after swapping the bitmap.
     */
    float opacity = 1f;

    public StickerView(Activity ctx, DisplayImageOptions displayOptions, String Url) {
        super(ctx);

        // Init Vars
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        activity = ctx;
        ScreenMetrics screenMetrics = new ScreenMetrics(activity);
        screenSize = screenMetrics.getScreenSize();
        // stickerLayout is an alias of this view. The listeners below edit it through that field.
        stickerLayout = this;
        this.displayOptions = displayOptions;
        touchX = 0;
        touchY = 0;
        centerX = 0;
        centerY = 0;

        // Create the sticker
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.clipsticker, this, true);
        // The sticker starts square, half of screenSize[0] on each side. These params must exist
        // before setLocation, which casts and edits them.
        stickerLayout.setLayoutParams(new FrameLayout.LayoutParams(screenSize[0] / 2, screenSize[0] / 2));
        stickerImage = (ImageView) findViewById(R.id.stikerimage);
        // White multiplies every channel by one, so the image keeps its colours until setColor.
        stickerImage.setTag(0xFFFFFFFF);
        closeButton = (Button) findViewById(R.id.stickerclose);
        rotateButton = (Button) findViewById(R.id.stickerrotate);
        zoomButton = (Button) findViewById(R.id.stickerzoom);
        rightButton = (Button) findViewById(R.id.stickerright);
        bottomButton = (Button) findViewById(R.id.stickerbottom);
        flipButton = (Button) findViewById(R.id.flip);
        borderButton = (Button) findViewById(R.id.stickercoverborader);

        // Modify Sticker
        Bitmap placeholder = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        stickerImage.setImageBitmap(placeholder);
        // The launcher icon stays visible until the loader replaces it asynchronously with the
        // image at Url.
        ImageLoader.getInstance().displayImage(Url, stickerImage, displayOptions);
        stickerImage.setOnTouchListener(new DragTouchListener());
        zoomButton.setOnTouchListener(new ZoomTouchListener());
        rightButton.setOnTouchListener(new RightEdgeResizeListener());
        bottomButton.setOnTouchListener(new BottomEdgeResizeListener());
        rotateButton.setOnTouchListener(new RotateTouchListener());
        closeButton.setOnClickListener(new CloseClickListener());
        flipButton.setOnClickListener(new FlipClickListener());

        // Position the sticker near the center x,y
        setLocation();
    }

    /**
     * Builds a bitmap the size of the original that holds only its shape, filled with solid grey.
     * extractAlpha keeps just the alpha channel. Drawing that alpha-only mask through a Paint
     * tints it with the paint colour. The mask is drawn at the offset that extractAlpha reports.
     */
    public Bitmap createShadowBitmap(Bitmap originalImage) {
        Bitmap shadowBitmap = Bitmap.createBitmap(originalImage.getWidth(), originalImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas shadowCanvas = new Canvas(shadowBitmap);
        int[] shadowOffset = new int[2];

        Bitmap alphaMask = originalImage.extractAlpha(new Paint(), shadowOffset);

        Paint shadowPaint = new Paint();
        shadowPaint.setColor(0xFF555555);


        int newWidth = alphaMask.getWidth();
        int newHeight = alphaMask.getHeight();

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(alphaMask, newWidth, newHeight, false);

        shadowCanvas.drawBitmap(scaledBitmap, shadowOffset[0], shadowOffset[1], shadowPaint);

        // The mask is recycled here because only its drawn copy in shadowBitmap is kept.
        alphaMask.recycle();

        return shadowBitmap;
    }

    /**
     * Hides every handle, leaving only the image. The drag listener shows them all again on its
     * next ACTION_DOWN.
     */
    public void hideControls() {
        closeButton.setVisibility(View.GONE);
        rotateButton.setVisibility(View.GONE);
        zoomButton.setVisibility(View.GONE);
        flipButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        bottomButton.setVisibility(View.GONE);
        borderButton.setVisibility(View.GONE);
    }

    /**
     * Sets the current alpha on the image and stores it in opacity so setImage can restore it.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setOpacity(float value) {
        opacity = value;
        stickerImage.setAlpha(value);
    }

    /**
     * Reads the live alpha from the image view, which can differ from the opacity field if
     * something else changed the view.
     */
    @SuppressLint("NewApi")
    public float getOpacity() {
        return stickerImage.getAlpha();
    }

    /**
     * Tints the current drawable and remembers the colour in the image tag, which setImage reads
     * back as an Integer.
     */
    public void setColor(int color) {
        stickerImage.getDrawable().setColorFilter(null);
        // LightingColorFilter multiplies each RGB channel by the matching channel of color divided
        // by 255 and adds nothing. So 0xFFFF0000 keeps red and removes green and blue, and white
        // leaves the image unchanged.
        ColorFilter filter = new LightingColorFilter(color, 0x00000000);
        stickerImage.getDrawable().setColorFilter(filter);
        stickerImage.setTag(color);
        // Fires any long-click listener on the sticker after each colour change.
        stickerLayout.performLongClick();
    }

    public void setFreeze(boolean freeze) {
        frozen = freeze;
    }

    /**
     * Displays the cached bitmap, then reapplies the stored opacity and tint, because a new
     * drawable starts without the old colour filter.
     */
    @SuppressLint("NewApi")
    public void setImage(Bitmap bitmap) {

        // Only the first non-null bitmap is cached, and its grey shape copy is built at that
        // point.
        if (image == null) {
            image = bitmap;
            shadowBitmap = createShadowBitmap(image);
        }

        if (keepBackground) {
            stickerImage.setImageBitmap(image);
        } else {
            stickerImage.setImageBitmap(image);
            // Unless keepBackground is set, any background resource on the image view is cleared.
            stickerImage.setBackgroundResource(0);
        }

        stickerImage.setAlpha(opacity);

        setColor((Integer) stickerImage.getTag());

        stickerLayout.performLongClick();
    }

    /**
     * Derives the image view id from the sticker id plus 10000, so the two ids differ.
     */
    public void setImageId() {
        stickerImage.setId(stickerLayout.getId() + 10000);
    }

    /**
     * Places the sticker at fixed offsets from the screen centre. For example, a 1080x1920 screen
     * gives a leftMargin of 540-140=400 and a topMargin of 960-300=660.
     */
    public void setLocation() {
        FrameLayout.LayoutParams layoutParams;
        // When called from the constructor, the sticker has no parent yet, so this stores null.
        // The listeners read getParent() again before they use it.
        parentLayout = (FrameLayout) getParent();
        layoutParams = (FrameLayout.LayoutParams) stickerLayout.getLayoutParams();
        layoutParams.topMargin = (screenHeight / 2) - 300;
        layoutParams.leftMargin = (screenWidth / 2) - 140;
        stickerLayout.setLayoutParams(layoutParams);
    }

    public void setOnDoubleTapListener(DoubleTapListener listener) {
        doubleTapListener = listener;
    }

    /**
     * Handles touches on the image itself. A touch-down selects the sticker and shows its handles,
     * and moves drag it within the parent.
     */
    class DragTouchListener implements View.OnTouchListener {
        final GestureDetector gestureDetector;

        DragTouchListener() {
            // The detector gets every event at the end of onTouch. Its listener turns down double
            // taps.
            gestureDetector = new GestureDetector(activity, new NoDoubleTapListener());
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returning true here consumes the event, so a frozen sticker neither moves nor passes
            // the touch on.
            if (frozen)
                return frozen;

            int X = (int) event.getRawX();
            int Y = (int) event.getRawY();

            FrameLayout.LayoutParams layoutParams;
            layoutParams = (FrameLayout.LayoutParams) stickerLayout.getLayoutParams();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Clicks the sticker so any click listener on it sees the selection before the
                    // drag starts.
                    stickerLayout.performClick();

                    closeButton.setVisibility(View.VISIBLE);
                    rotateButton.setVisibility(View.VISIBLE);
                    zoomButton.setVisibility(View.VISIBLE);
                    flipButton.setVisibility(View.VISIBLE);
                    borderButton.setVisibility(View.VISIBLE);
                    rightButton.setVisibility(View.VISIBLE);
                    bottomButton.setVisibility(View.VISIBLE);

                    // Saves the finger's offset from the current margins, so a move keeps the same
                    // point of the image under the finger.
                    touchX = (int) (event.getRawX() - layoutParams.leftMargin);
                    touchY = (int) (event.getRawY() - layoutParams.topMargin);

                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:

                    // The sticker location limits
                    parentLayout = (FrameLayout) getParent();
                    // Each axis is updated only while at least half of the sticker stays inside
                    // the parent. For a 540-wide sticker in a 1080-wide parent, leftMargin must
                    // fall strictly between -270 and 810. A move outside that range leaves this
                    // axis where it was.
                    if ((X - touchX) > (-(stickerLayout.getWidth() * 1 / 2)) && ((X - touchX) < parentLayout.getWidth() - stickerLayout.getWidth() / 2)) {
                        layoutParams.leftMargin = X - touchX;
                    }

                    if ((Y - touchY) > (-(stickerLayout.getHeight() * 1 / 2)) && ((Y - touchY) < parentLayout.getHeight() - stickerLayout.getHeight() / 2)) {
                        layoutParams.topMargin = Y - touchY;
                    }

                    // Large negative right and bottom margins widen the space FrameLayout offers
                    // when measuring the sticker. This stops the sticker from being squeezed as it
                    // nears the parent's right or bottom edge.
                    layoutParams.rightMargin = -1000;
                    layoutParams.bottomMargin = -1000;
                    stickerLayout.setLayoutParams(layoutParams);
                    break;

                default:
                    break;
            }
            stickerLayout.invalidate();
            gestureDetector.onTouchEvent(event);
            return true;
        }

        class NoDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent event) {

                return false;
            }

        }
    }

    /**
     * Handles the corner zoom handle. The drag vector is projected onto the sticker's rotated
     * axes, and the sticker stays square.
     */
    class ZoomTouchListener implements View.OnTouchListener {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (frozen)
                return frozen;

            int X = (int) event.getRawX();
            int Y = (int) event.getRawY();

            FrameLayout.LayoutParams layoutParams;
            layoutParams = (FrameLayout.LayoutParams) stickerLayout.getLayoutParams();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates of the down point, the size and the margins are
                    // saved. Each move is measured from these values, not from the previous move.
                    touchX = X;
                    touchY = Y;
                    startWidth = stickerLayout.getWidth();
                    startHeight = stickerLayout.getHeight();
                    int pointerArray[] = new int[2];
                    stickerLayout.getLocationOnScreen(pointerArray);

                    startLeftMargin = layoutParams.leftMargin;
                    startTopMargin = layoutParams.topMargin;

                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:

                    // Direction of the drag from the down point in degrees, folded into 0..360.
                    // atan2 uses screen Y, which grows downward.
                    float angle = (float) Math.toDegrees(Math.atan2(Y - touchY, X - touchX));
                    angle = (angle < 0) ? angle + 360 : angle;
                    int Width;
                    int Height;
                    int diagonal_width;
                    int diagonal_height;

                    int deltaX = X - touchX;
                    int deltaYSquared = (Y - touchY) * (Y - touchY);
                    // Splits the drag length along the sticker's own axes. Example at rotation 0,
                    // dragging 30 right and 40 down: the length is 50, the angle is 53.13°, and
                    // the projections are 30 and 40. Width grows by 2*30 and the candidate height
                    // by 2*40.
                    diagonal_width = (int) (Math.sqrt(deltaX * deltaX + deltaYSquared) * Math.cos(Math.toRadians(angle - stickerLayout.getRotation())));
                    diagonal_height = (int) (Math.sqrt(deltaX * deltaX + deltaYSquared) * Math.sin(Math.toRadians(angle - stickerLayout.getRotation())));
                    Width = startWidth + 2 * diagonal_width;
                    Height = startHeight + 2 * diagonal_height;

                    // Size must stay strictly between 1/6 and 3/2 of screenSize[0]. Example: 1080
                    // gives 180..1620. A move outside the range leaves the previous size in place.
                    if (Width > (screenSize[0] / 6) && Width < (screenSize[0] / 2 + screenSize[0]) && Height > (screenSize[0] / 6) && Height < (screenSize[0] / 2 + screenSize[0])) {
                        layoutParams.width = Width;
                        layoutParams.leftMargin = startLeftMargin;
                        // The height is set to the new width, not to Height, so zoom keeps the
                        // sticker square. Height only takes part in the range check.
                        layoutParams.height = Width;
                        layoutParams.topMargin = startTopMargin;
                    }
                    stickerLayout.setLayoutParams(layoutParams);

                    break;
                default:
                    break;
            }
            stickerLayout.invalidate();
            return true;
        }
    }

    /**
     * Handles the rotate button by turning the sticker about its centre, measured in the parent's
     * coordinates.
     */
    class RotateTouchListener implements View.OnTouchListener {
        @SuppressLint("NewApi")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (frozen)
                return frozen;

            FrameLayout.LayoutParams layoutParams;
            layoutParams = (FrameLayout.LayoutParams) stickerLayout.getLayoutParams();

            int X;
            int Y;
            // Raw coordinates minus the parent's screen position put the touch in the same space
            // as the margins. This lets the touch be compared with the centre computed from them.
            parentLayout = (FrameLayout) getParent();
            int locationPointerArray[] = new int[2];
            parentLayout.getLocationOnScreen(locationPointerArray);
            X = (int) event.getRawX() - locationPointerArray[0];
            Y = (int) event.getRawY() - locationPointerArray[1];

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:

                    startRotation = stickerLayout.getRotation();
                    // The centre is the left and top margins plus half of this view's own size, so
                    // it uses the unrotated layout box.
                    centerX = layoutParams.leftMargin + (getWidth() / 2);
                    centerY = layoutParams.topMargin + (getHeight() / 2);
                    touchX = X - centerX;
                    touchY = centerY - Y;

                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:

                    // Rotation is the angle of the touch-down point around the centre minus the
                    // current finger angle. Y is flipped so up is positive, which makes the result
                    // clockwise, matching setRotation. Example: down right of centre (0°), finger
                    // moved straight below (-90°) gives deltaAngle = 0 - (-90) = 90.
                    int deltaAngle = (int) (Math.toDegrees(Math.atan2(touchY, touchX)) - Math.toDegrees(Math.atan2(centerY - Y, X - centerX)));
                    // The difference of two atan2 angles lies strictly between -360 and 360, so a
                    // single +360 brings it into 0..359. The int cast keeps the angle in whole
                    // degrees.
                    deltaAngle = (deltaAngle < 0) ? deltaAngle + 360 : deltaAngle;

                    // Each move renders the sticker through a hardware layer before the rotation
                    // is set.
                    stickerLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    // startRotation plus up to 359 degrees is wrapped to below 360, so the stored
                    // rotation does not keep growing.
                    stickerLayout.setRotation((startRotation + deltaAngle) % 360);

                    break;
                default:
                    break;
            }
            stickerLayout.invalidate();
            return true;
        }
    }

    /**
     * Handles the bottom handle by stretching the height equally up and down, which keeps the
     * vertical centre fixed.
     */
    class BottomEdgeResizeListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (frozen)
                return frozen;

            int Y = (int) event.getRawY();

            FrameLayout.LayoutParams layoutParams;
            layoutParams = (FrameLayout.LayoutParams) stickerLayout.getLayoutParams();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchY = Y;
                    startHeight = stickerLayout.getHeight();
                    int pointerArray[] = new int[2];
                    stickerLayout.getLocationOnScreen(pointerArray);

                    startTopMargin = layoutParams.topMargin;

                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:

                    int Height;
                    Height = startHeight + 2 * (Y - touchY);

                    // Same limits as zoom: the height must stay strictly between one sixth and
                    // three halves of screenSize[0]. Outside that range the last accepted height
                    // remains.
                    if (Height > (screenSize[0] / 6) && Height < (screenSize[0] / 2 + screenSize[0])) {
                        layoutParams.height = Height;
                        layoutParams.topMargin = startTopMargin - (Y - touchY);
                    }
                    stickerLayout.setLayoutParams(layoutParams);

                    break;
                default:
                    break;
            }
            stickerLayout.invalidate();
            return true;
        }
    }

    /**
     * Removes the sticker from its parent when not frozen. The parent is clicked first, so its
     * click listener runs while the sticker is still attached.
     */
    class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (!frozen) {
                parentLayout = (FrameLayout) getParent();
                parentLayout.performClick();
                parentLayout.removeView(stickerLayout);
            }
        }
    }

    /**
     * Mirrors only the image view horizontally. The buttons are not mirrored.
     */
    class FlipClickListener implements View.OnClickListener {
        /**
         * Counts clicks since the last reset. Each listener instance keeps its own count, so the
         * count belongs to this sticker only.
         */
        public int clickCount = 0;

        @SuppressLint("NewApi")
        @Override
        public void onClick(View view) {
            if (!frozen) {
                clickCount++;
                parentLayout = (FrameLayout) getParent();
                parentLayout.performClick();
                // An odd click mirrors the image and an even click restores it. Resetting to 0 at
                // two keeps the count at 0, 1 or 2.
                if (clickCount == 1) {
                    stickerImage.setScaleX(-1f);
                }
                if (clickCount == 2) {
                    stickerImage.setScaleX(1f);
                    clickCount = 0;
                }
            }
        }
    }

    public interface DoubleTapListener {
    }

    /**
     * Handles the right handle by stretching the width equally left and right, which keeps the
     * horizontal centre fixed. It uses raw screen X, so rotation is not taken into account.
     */
    class RightEdgeResizeListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (frozen)
                return frozen;

            int X = (int) event.getRawX();

            FrameLayout.LayoutParams layoutParams;
            layoutParams = (FrameLayout.LayoutParams) stickerLayout.getLayoutParams();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchX = X;
                    startWidth = stickerLayout.getWidth();
                    startHeight = stickerLayout.getHeight();
                    int pointerArray[] = new int[2];
                    stickerLayout.getLocationOnScreen(pointerArray);

                    startLeftMargin = layoutParams.leftMargin;
                    startRightMargin = layoutParams.rightMargin;

                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:

                    int Width;
                    // Example: a start width of 540 dragged right by 30 gives 600. leftMargin then
                    // moves left by 30, so the sticker grows 30 on each side.
                    Width = startWidth + 2 * (X - touchX);

                    // The width must stay strictly between one sixth and three halves of
                    // screenSize[0]. Outside that range the last accepted width remains.
                    if (Width > (screenSize[0] / 6) && Width < (screenSize[0] / 2 + screenSize[0])) {
                        layoutParams.width = Width;
                        layoutParams.leftMargin = startLeftMargin - (X - touchX);
                    }
                    stickerLayout.setLayoutParams(layoutParams);

                    break;
                default:
                    break;
            }
            stickerLayout.invalidate();
            return true;
        }
    }

}
