// Stand-in for the Facebook Audience Network ad error. The stand-ins only ever report no fill.
package com.facebook.ads;

/**
 * The error passed to AdListener.onError: here always "no fill".
 */
public class AdError {
}
