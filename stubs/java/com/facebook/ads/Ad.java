package com.facebook.ads;

/**
 * Plain stand-in for the Facebook Audience Network ad service (see NativeAd).
 * An ad of any kind, as passed to the listeners.
 */
public interface Ad {
}
