/*
 * Caches asset typefaces by file name in a static map, so every lookup of the same font returns
 * the same Typeface object.
 */
package gami.photoeditor.apps.manphotosuit;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads typefaces from assets. Each font file is read once and kept for the life of the process.
 */
public class FontLoader {
    private static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

    /**
     * Returns the typeface of the asset font with this file name, loading it on first use.
     */
    public static Typeface getTypeface(String name, Context context) {
        // The lock covers both the lookup and the insert, so two threads asking for a new font at
        // once create it only once.
        synchronized (cache) {
            Typeface typeface = cache.get(name);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), name);
                cache.put(name, typeface);
            }
            return typeface;
        }
    }
}
