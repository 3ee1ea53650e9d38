// Stand-in for an image loader cache option (obfuscated form): accepted and ignored.
package com.a.a.a.b.a;

/**
 * Cache option: ignored by the stand-in loader, which keeps no cache.
 */
public class c {
}
