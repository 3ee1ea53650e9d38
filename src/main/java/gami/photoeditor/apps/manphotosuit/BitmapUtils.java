/*
 * Decodes the picture behind a content or file Uri into a bitmap whose longer side does not exceed
 * a limit, in two passes. A bounds-only decode picks a power-of-two sample size, then a full
 * decode at that size is scaled exactly to the limit if it is still too large. openStream supplies
 * a fresh stream for each pass and turns a null stream into an IOException.
 */
package gami.photoeditor.apps.manphotosuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers for pictures picked from the gallery.
 */
public class BitmapUtils {

    /**
     * Decodes the picture at a content or file Uri, scaled down so its longer side is at most
     * maxSize. A smaller picture keeps its size; it is never enlarged. The stream is opened twice:
     * once for the bounds, once for the pixels.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int maxSize) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = openStream(context, uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }

        // The sample size only halves while the result stays at least maxSize, so the exact scale
        // below always shrinks.
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        // For example, a 3000px longer side with maxSize 1000: 3000/2 = 1500 sets sample 2, 3000/4
        // = 750 stops, so the decode gives about 1500px and the exact scale brings it to 1000. A
        // maxSize of zero or less keeps sample 1 and skips the scaling, giving the full picture.
        if (maxSize > 0) {
            while (longer / (sample * 2) >= maxSize) {
                sample *= 2;
            }
        }
        // A new Options object is needed because bounds still has inJustDecodeBounds set, and a
        // second stream because the first was consumed and closed.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = openStream(context, uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        // decodeStream returns null for data it cannot decode, so callers get an IOException
        // instead of a null bitmap.
        if (bitmap == null) {
            throw new IOException("Cannot decode picture at " + uri);
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (maxSize > 0 && Math.max(width, height) > maxSize) {
            float scale = (float) maxSize / Math.max(width, height);
            int newWidth = Math.max(1, Math.round(width * scale));
            int newHeight = Math.max(1, Math.round(height * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            // createScaledBitmap can return the same bitmap when the size is unchanged, and
            // recycling it then would free the result itself.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    private static InputStream openStream(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }
}
