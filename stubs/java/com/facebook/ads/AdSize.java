package com.facebook.ads;

/**
 * Plain stand-in for the Facebook Audience Network ad service (see NativeAd).
 * Width and height in dp; -1 fills the width.
 */
public class AdSize {
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(-1, 250);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
