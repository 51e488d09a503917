package com.ralbevik.mobi.observablescrollview;

/**
 * Colour helpers for views that fade with scrolling.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * Returns color with its alpha replaced by alpha (0..1); e.g. 0.5f on opaque red gives 0x7FFF0000.
     */
    public static int withAlpha(float alpha, int color) {
        return ((int) (alpha * 255f) << 24) | (color & 0x00FFFFFF);
    }
}
