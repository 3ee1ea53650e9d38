// Stand-in for the image loader's display options and their builder (obfuscated form): only the
// fallback drawable is kept, the other options are accepted and ignored.
package com.a.a.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Display options, built by c_2.a_2. The loader shows the fallback drawable when a picture can't
 * be loaded.
 */
public class c_2 {
    final Drawable fallback;

    private c_2(Drawable fallback) {
        this.fallback = fallback;
    }

    /** Builds a c_2; options other than a(Drawable) are accepted and ignored. */
    public static class a_2 {
        private Drawable fallback;

        public a_2 a(boolean option) {
            return this;
        }

        public a_2 b(boolean option) {
            return this;
        }

        public a_2 c(boolean option) {
            return this;
        }

        public a_2 d(boolean option) {
            return this;
        }

        public a_2 a(int option) {
            return this;
        }

        public a_2 b(int option) {
            return this;
        }

        public a_2 c(int option) {
            return this;
        }

        public a_2 a(Bitmap.Config config) {
            return this;
        }

        public a_2 a(com.a.a.b.c.b_2 displayer) {
            return this;
        }

        /** The drawable shown when the picture can't be loaded. */
        public a_2 a(Drawable fallback) {
            this.fallback = fallback;
            return this;
        }

        public c_2 a() {
            return new c_2(fallback);
        }
    }
}
