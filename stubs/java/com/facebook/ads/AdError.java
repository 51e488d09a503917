package com.facebook.ads;

/**
 * Plain stand-in for the Facebook Audience Network ad service (see NativeAd).
 * A failed request; never made here, since every request is filled.
 */
public class AdError {
}
