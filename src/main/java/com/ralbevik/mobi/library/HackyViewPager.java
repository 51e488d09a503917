/*
 * ViewPager that stops an IllegalArgumentException thrown while it decides whether to intercept a
 * touch from escaping to the caller.
 */
package com.ralbevik.mobi.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {
    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException iAE) {
            iAE.printStackTrace();
            return false;
        }
    }
}
