// Stand-in for the GPUImage hue filter, computed on the CPU.
package jp.co.cyberagent.android.gpuimage;

/**
 * Hue: turns each colour by hueDegrees (0..360, 0 and 360 unchanged) around the grey axis of the
 * RGB cube, so 120 takes red to green and greys stay as they are.
 */
public class GPUImageHueFilter extends GPUImageFilter {
    private final float hueDegrees;

    public GPUImageHueFilter(float hueDegrees) {
        this.hueDegrees = hueDegrees;
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        // Rotates in RGB about the grey axis; the library's shader turns the hue in YIQ colour
        // space instead, so colours can differ.
        double angle = Math.toRadians(hueDegrees);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        // Rotation about the unit vector (1, 1, 1) / sqrt(3).
        float same = (float) (cos + (1 - cos) / 3);
        float next = (float) ((1 - cos) / 3 + sin / Math.sqrt(3));
        float previous = (float) ((1 - cos) / 3 - sin / Math.sqrt(3));
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            pixels[i] = withRgb(p, same * r + previous * g + next * b, next * r + same * g + previous * b,
                    previous * r + next * g + same * b);
        }
    }
}
