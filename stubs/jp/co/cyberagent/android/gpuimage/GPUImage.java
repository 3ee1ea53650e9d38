// Stand-in for the GPUImage renderer: it holds the picture and the filter, and
// getBitmapWithFilterApplied() gives the filtered picture, computed on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * The picture and filter of a GPUImageView.
 */
public class GPUImage {
    private Bitmap image;
    private GPUImageFilter filter;
    private Bitmap result;

    GPUImage() {
    }

    void setImage(Bitmap image) {
        this.image = image;
        result = null;
    }

    void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        result = null;
    }

    /**
     * The picture with the current filter applied: the picture itself when no filter is set,
     * null when there is no picture.
     */
    public Bitmap getBitmapWithFilterApplied() {
        // Cached until setImage or setFilter resets it, so repeated calls return the same Bitmap
        // object.
        if (result == null) {
            result = image == null || filter == null ? image : filter.apply(image);
        }
        return result;
    }
}
