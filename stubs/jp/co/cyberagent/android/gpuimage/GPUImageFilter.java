// Stand-in for the GPUImage base filter: the library renders on the GPU, this stand-in computes
// the same kind of result on the CPU, pixel by pixel. The base class is the identity filter.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A filter. Subclasses override filter(pixels, width, height); this base leaves the pixels as
 * they are.
 */
public class GPUImageFilter {

    public GPUImageFilter() {
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size: source with this filter applied. The source
     * is not changed.
     */
    public Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        filter(pixels, width, height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        result.setDensity(source.getDensity());
        return result;
    }

    /**
     * Changes the ARGB pixels in place; they are stored row by row, width to a row. The identity
     * filter leaves them.
     */
    protected void filter(int[] pixels, int width, int height) {
    }

    /** The pixel's alpha with these channel values, each rounded and clamped to 0..255. */
    static int withRgb(int pixel, float red, float green, float blue) {
        return Color.argb(Color.alpha(pixel), clamp(red), clamp(green), clamp(blue));
    }

    private static int clamp(float value) {
        return value <= 0 ? 0 : value >= 255 ? 255 : Math.round(value);
    }
}
