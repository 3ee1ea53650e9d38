// Stand-in for the image loader's configuration and its builder (obfuscated form): every option
// is accepted and ignored.
package com.a.a.b;

import android.content.Context;

/**
 * Loader configuration, built by e_2.a_2. It carries nothing: the stand-in loader needs no
 * options.
 */
public class e_2 {

    private e_2() {
    }

    /** Builds an e_2; every option is accepted and ignored. */
    public static class a_2 {

        public a_2(Context context) {
        }

        public a_2 a(int option) {
            return this;
        }

        public a_2 a() {
            return this;
        }

        public a_2 a(com.a.a.a.b.a.c option) {
            return this;
        }

        public a_2 a(com.a.a.a.a.b.c option) {
            return this;
        }

        public a_2 a(c_2 defaultOptions) {
            return this;
        }

        public a_2 a(com.a.a.b.a.g order) {
            return this;
        }

        public a_2 b(int option) {
            return this;
        }

        public a_2 b() {
            return this;
        }

        public a_2 b(com.a.a.a.a.b.c option) {
            return this;
        }

        public e_2 c() {
            return new e_2();
        }
    }
}
