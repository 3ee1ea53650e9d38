// Stand-in for the image loader's task order option (obfuscated form): accepted and ignored.
package com.a.a.b.a;

/**
 * Order in which queued loads run. The stand-in loads at once, so the order is ignored.
 */
public enum g {
    LIFO
}
