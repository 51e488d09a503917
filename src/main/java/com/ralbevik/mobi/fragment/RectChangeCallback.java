/*
 * Single-method callback that hands a Rect to its implementer.
 */
package com.ralbevik.mobi.fragment;

import android.graphics.Rect;

public interface RectChangeCallback {
    void onRectChanged(Rect rect);
}
