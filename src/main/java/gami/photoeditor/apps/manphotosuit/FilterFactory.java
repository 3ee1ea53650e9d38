/*
 * Defines the editor's filter list as two parallel pieces: a names array that becomes FilterItem
 * entries, and a switch that builds the matching GPUImage filter for a list position. The two stay
 * in step only through their order, so the i-th name and case i must describe the same effect.
 * Every call builds a new filter object.
 */
package gami.photoeditor.apps.manphotosuit;

import android.content.Context;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * The filters of MoreImageEditActivity's filter list. Position i of createFilterItems() is the
 * filter that createFilter(i, context) builds; position 0 leaves the picture as it is.
 */
public class FilterFactory {
    /**
     * A name added here without a matching case still shows in the list but applies the plain
     * filter; a seventh name at position 6, for example, falls through to default.
     */
    private static final String[] NAMES = {"Original", "Bright", "Contrast", "Mono", "Vignette", "Hue"};

    /**
     * A new list with one item per filter, in list order.
     */
    public static ArrayList<FilterItem> createFilterItems() {
        ArrayList<FilterItem> items = new ArrayList<FilterItem>();
        for (String name : NAMES) {
            items.add(new FilterItem(name));
        }
        return items;
    }

    /**
     * Builds the filter of the entry at position. The filters need no resources, so context is
     * not used. An unknown position gives the plain filter, which changes nothing.
     */
    public static GPUImageFilter createFilter(int position, Context context) {
        switch (position) {
            case 1:
                // brightness runs -0.5..0.5, 0 unchanged
                return new GPUImageBrightnessFilter(0.2f);
            case 2:
                // contrast 1 is unchanged
                return new GPUImageContrastFilter(1.5f);
            // Position 3 is listed as "Mono" and gets that look through saturation, not through a
            // separate greyscale filter.
            case 3:
                // saturation 0 is grey
                return new GPUImageSaturationFilter(0f);
            case 4:
                // vignette strength runs 0..1
                return new GPUImageVignetteFilter(0.6f);
            case 5:
                // hue rotation in degrees
                return new GPUImageHueFilter(90f);
            default:
                return new GPUImageFilter();
        }
    }
}
