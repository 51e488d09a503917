/*
 * Scroll view that forwards each change of scroll position to one optional OnScrollListener after
 * the base class has handled it.
 */
package com.ralbevik.mobi.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewExt extends ScrollView {
    private OnScrollListener listener = null;

    public ScrollViewExt(Context context) {
        super(context);
    }

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Passes itself together with the new and old offsets; with no listener set, nothing is
        // sent.
        if (this.listener != null) {
            this.listener.onScrollChanged(this, l, t, oldl, oldt);
        }

    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public void setScrollViewListener(OnScrollListener listener) {
        this.listener = listener;
    }
}
