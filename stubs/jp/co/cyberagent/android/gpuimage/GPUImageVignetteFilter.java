// Stand-in for the GPUImage vignette filter, computed on the CPU.
package jp.co.cyberagent.android.gpuimage;

/**
 * Vignette: darkens towards the corners. The inner half (by distance from the centre, the
 * corners being 1) is unchanged; beyond it the darkening rises smoothly to vignette (0..1) at the
 * corners, so 1 makes the corners black.
 */
public class GPUImageVignetteFilter extends GPUImageFilter {
    private static final float INNER = 0.5f;
    private final float vignette;

    public GPUImageVignetteFilter(float vignette) {
        this.vignette = vignette;
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        float centreX = width / 2f;
        float centreY = height / 2f;
        float cornerDistance = (float) Math.sqrt(centreX * centreX + centreY * centreY);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = x + 0.5f - centreX;
                float dy = y + 0.5f - centreY;
                // The library fades between set start and end distances toward a set colour; here
                // it fades from 0.5 to 1 of the corner distance toward black.
                float distance = (float) Math.sqrt(dx * dx + dy * dy) / cornerDistance;
                float t = Math.min(1f, (distance - INNER) / (1f - INNER));
                if (t <= 0) {
                    continue;
                }
                float factor = 1f - vignette * t * t * (3 - 2 * t);
                int i = y * width + x;
                int p = pixels[i];
                pixels[i] = withRgb(p, ((p >> 16) & 0xff) * factor, ((p >> 8) & 0xff) * factor, (p & 0xff) * factor);
            }
        }
    }
}
