// Stand-in for the GPUImage brightness filter, computed on the CPU.
package jp.co.cyberagent.android.gpuimage;

/**
 * Brightness: adds brightness (-0.5..0.5, 0 unchanged) times 255 to each colour channel.
 */
public class GPUImageBrightnessFilter extends GPUImageFilter {
    private final float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        float offset = brightness * 255;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = withRgb(p, ((p >> 16) & 0xff) + offset, ((p >> 8) & 0xff) + offset, (p & 0xff) + offset);
        }
    }
}
