/*
 * Frame layout that paints a drawable over the system window insets. fitSystemWindows records the
 * insets, turns drawing on when the XML set a drawable, and asks for a redraw. draw then paints
 * that drawable into the top, bottom, left and right bands on top of the children. An optional
 * RectChangeCallback is told about each new inset rectangle. The drawable is linked to the view as
 * its callback only while the view is attached to a window.
 */
package com.ralbevik.mobi.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralbevik.mobi.R;

public class ScrimInsetsFrameLayout extends FrameLayout {

    /**
     * Reused for every band on every frame, so drawing allocates nothing.
     */
    private Rect tempRect = new Rect();
    private RectChangeCallback callback;
    private Drawable statusBarBackground;
    private Rect lastInsets;

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsView, defStyleAttr, 0);
        if (a != null) {
            // Index 0 is the first attribute declared in the ScrimInsetsView styleable.
            statusBarBackground = a.getDrawable(0);
            a.recycle();
            // Drawing stays off until fitSystemWindows supplies insets and switches it on.
            setWillNotDraw(true);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (lastInsets != null && statusBarBackground != null) {
            int restore = canvas.save();
            // Translating by the scroll offset keeps the bands fixed on screen while the content
            // scrolls.
            canvas.translate(getScrollX(), getScrollY());

            // Top
            tempRect.set(0, 0, width, lastInsets.top);
            statusBarBackground.setBounds(tempRect);
            statusBarBackground.draw(canvas);

            // Bottom
            tempRect.set(0, height - lastInsets.bottom, width, height);
            statusBarBackground.setBounds(tempRect);
            statusBarBackground.draw(canvas);

            // Left
            tempRect.set(0, lastInsets.top, lastInsets.left, height - lastInsets.bottom);
            // The side bands run from y = top to height - bottom. For example, with insets top 50
            // and bottom 100 and a height of 1000, they cover 50 to 900, so the corners are
            // painted only by the top and bottom bands.
            statusBarBackground.setBounds(tempRect);
            statusBarBackground.draw(canvas);

            // Right
            tempRect.set(width - lastInsets.right, lastInsets.top, width, height - lastInsets.bottom);
            statusBarBackground.setBounds(tempRect);
            statusBarBackground.draw(canvas);

            canvas.restoreToCount(restore);
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // A copy is kept, so later changes to the passed Rect do not affect drawing.
        lastInsets = new Rect(insets);
        setWillNotDraw(statusBarBackground == null);
        ViewCompat.postInvalidateOnAnimation(this);
        if (callback != null) {
            callback.onRectChanged(insets);
        }
        // Returning true marks the insets as consumed, so they are not passed on to the children.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (statusBarBackground != null) {
            // Lets the drawable ask this view to redraw when its state changes.
            statusBarBackground.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (statusBarBackground != null) {
            // Cleared on detach so the drawable holds no reference to the detached view.
            statusBarBackground.setCallback(null);
        }
    }

    public void setOnInsetsCallback(RectChangeCallback callback) {
        this.callback = callback;
    }

}
