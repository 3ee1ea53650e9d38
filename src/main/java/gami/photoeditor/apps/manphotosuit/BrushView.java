/*
 * Paints a cyan view with a 320 by 480 transparent bitmap at its top-left corner and, while a
 * finger is down, a blue 4 px circle outline of radius 30 around the latest touch point. Each
 * touch event rebuilds path as that single circle and invalidates the view, so onDraw paints the
 * bitmap and then the path.
 */
package gami.photoeditor.apps.manphotosuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

public class BrushView extends View implements View.OnTouchListener {
    Path path;
    Paint paint;
    Bitmap drawingBitmap;
    private int touchX = 0;
    private int touchY = 0;
    private final Paint bitmapPaint = new Paint();
    private final Paint eraserPaint = new Paint();

    public BrushView(Context context) {

        super(context);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setOnTouchListener( this );
        this.setBackgroundColor(Color.CYAN);


        drawingBitmap
                = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(drawingBitmap);
        canvas.drawColor(Color.TRANSPARENT);

        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeWidth(4f);

        eraserPaint.setAlpha(0x00);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        // The CLEAR transfer mode turns everything this paint covers transparent.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraserPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {

        canvas.drawBitmap(drawingBitmap, 0, 0, bitmapPaint);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The coordinates are cast to int, so the circle centre snaps to whole pixels.
        touchX = (int) event.getX();
        touchY = (int) event.getY();

        //Initialize this path
        path.reset();

        //Draw new figure
        path.addCircle(touchX, touchY, 30, Path.Direction.CW);
        // On lift the path is emptied after the circle was added, so the redraw shows only the
        // bitmap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            path.reset();
        }

        invalidate();

        // Returning true consumes the event, so the view keeps receiving the move and up events of
        // the gesture.
        return true;
    }


}
