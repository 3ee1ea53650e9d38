// Stand-in for the GPUImage view: the library draws through OpenGL, this stand-in is an
// ImageView that shows the filtered picture computed on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a picture with a filter applied; getGPUImage().getBitmapWithFilterApplied() gives that
 * filtered picture.
 */
public class GPUImageView extends ImageView {
    private final GPUImage gpuImage = new GPUImage();

    public GPUImageView(Context context) {
        super(context);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the picture, keeps the current filter, and shows the result. */
    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
        // The filter runs on the calling thread, pixel by pixel, before this returns; the library
        // renders on its OpenGL thread.
        setImageBitmap(gpuImage.getBitmapWithFilterApplied());
    }

    /** Replaces the filter and shows the picture with it applied. */
    public void setFilter(GPUImageFilter filter) {
        gpuImage.setFilter(filter);
        setImageBitmap(gpuImage.getBitmapWithFilterApplied());
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }
}
