// Stand-in for the GPUImage contrast filter, computed on the CPU.
package jp.co.cyberagent.android.gpuimage;

/**
 * Contrast: scales each colour channel around mid grey by contrast (1 unchanged, above 1 more
 * contrast, below 1 less).
 */
public class GPUImageContrastFilter extends GPUImageFilter {
    private static final float MID_GREY = 127.5f;
    private final float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = withRgb(p, scale((p >> 16) & 0xff), scale((p >> 8) & 0xff), scale(p & 0xff));
        }
    }

    private float scale(int channel) {
        return (channel - MID_GREY) * contrast + MID_GREY;
    }
}
