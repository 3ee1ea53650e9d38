// Stand-in for the GPUImage saturation filter, computed on the CPU.
package jp.co.cyberagent.android.gpuimage;

/**
 * Saturation: moves each colour away from its grey (luminance) by saturation (0 grey,
 * 1 unchanged, 2 twice as far).
 */
public class GPUImageSaturationFilter extends GPUImageFilter {
    private final float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            // Rec. 709 luminance weights.
            float grey = 0.2126f * r + 0.7152f * g + 0.0722f * b;
            pixels[i] = withRgb(p, grey + (r - grey) * saturation, grey + (g - grey) * saturation,
                    grey + (b - grey) * saturation);
        }
    }
}
