// Stand-in for an image loader display option (obfuscated form): accepted and ignored.
package com.a.a.b.c;

/**
 * Display option: ignored by the stand-in loader, which sets the picture at once.
 */
public class b_2 {

    public b_2(int value) {
    }
}
