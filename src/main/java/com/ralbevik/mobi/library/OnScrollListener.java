package com.ralbevik.mobi.library;

/**
 * Told by ScrollViewExt of each scroll change, with the new and old scroll positions.
 */
public interface OnScrollListener {
    void onScrollChanged(ScrollViewExt scrollView, int l, int t, int oldl, int oldt);
}
