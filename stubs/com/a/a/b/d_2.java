// Stand-in for the image loader (obfuscated form): it loads at once, on the calling thread, a
// file path, a file:// URI or an assets:// URI into an ImageView; what can't be loaded shows the
// options' fallback drawable.
package com.a.a.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The image loader: a() is the shared instance, a(e_2) initialises it and a(uri, view, options)
 * displays a picture.
 */
public class d_2 {
    private static final String FILE_SCHEME = "file://";
    private static final String ASSETS_SCHEME = "assets://";
    private static d_2 instance;

    private d_2() {
    }

    /** The shared loader. */
    public static synchronized d_2 a() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    /** Initialises the loader: the configuration's options are ignored. */
    public void a(e_2 configuration) {
    }

    /**
     * Decodes the picture at uri into view. A plain path or a file:// URI is read from the file,
     * an assets:// URI from the view's assets. When it can't be loaded, the drawable given to
     * c_2.a_2.a(Drawable) is shown instead, if there is one.
     */
    public void a(String uri, ImageView view, c_2 options) {
        Bitmap bitmap = decode(uri, view);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (options != null && options.fallback != null) {
            view.setImageDrawable(options.fallback);
        }
    }

    /** The decoded picture, or null when uri names nothing that decodes. */
    private static Bitmap decode(String uri, ImageView view) {
        if (uri == null) {
            return null;
        }
        try {
            InputStream in;
            if (uri.startsWith(ASSETS_SCHEME)) {
                in = view.getContext().getAssets().open(uri.substring(ASSETS_SCHEME.length()));
            } else {
                File file = new File(uri.startsWith(FILE_SCHEME) ? uri.substring(FILE_SCHEME.length()) : uri);
                if (!file.isFile()) {
                    return null;
                }
                in = new FileInputStream(file);
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
