// Stand-in for the Facebook Audience Network ad error (obfuscated form). The stand-ins only
// ever report no fill.
package com.facebook.ads;

/**
 * The error passed to a listener's a(a_2, b_2): here always "no fill".
 */
public class b_2 {
}
