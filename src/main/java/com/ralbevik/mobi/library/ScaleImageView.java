/*
 * Image view that sizes itself from the measure specs, derives a zero side from the drawable's
 * aspect ratio, and records the result in width and height for the two getters.
 */
package com.ralbevik.mobi.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {
    int height = 0;
    int width = 0;
    int heightSnapshot = 0;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getHeightAfterDraw() {
        // Also copies the current height into heightSnapshot.
        return this.heightSnapshot = this.height;
    }

    public int getWidthAfterDraw() {
        return this.width;
    }

    /**
     * Spec modes are ignored and only the sizes are read; with no drawable the view measures 0 by
     * 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Drawable d = this.getDrawable();
            int heightSize;
            int widthSize;
            if (d == null) {
                this.width = 0;
                this.height = 0;
                this.setMeasuredDimension(0, 0);
            } else {
                widthSize = MeasureSpec.getSize(widthMeasureSpec);
                heightSize = MeasureSpec.getSize(heightMeasureSpec);
                if (heightSize == 0 && widthSize == 0) {
                    this.height = heightSize;
                    this.width = widthSize;
                    this.setMeasuredDimension(widthSize, heightSize);
                } else if (heightSize == 0) {
                    // Example: width 300 and a 400 by 200 drawable give 300 * 200 / 400 = 150;
                    // integer division rounds down.
                    heightSize = widthSize * d.getIntrinsicHeight() / d.getIntrinsicWidth();
                    this.width = widthSize;
                    this.height = heightSize;
                    this.setMeasuredDimension(widthSize, heightSize);
                } else if (widthSize == 0) {
                    // Example: height 150 and a 400 by 200 drawable give 150 * 400 / 200 = 300.
                    widthSize = heightSize * d.getIntrinsicWidth() / d.getIntrinsicHeight();
                    this.width = widthSize;
                    this.height = heightSize;
                    this.setMeasuredDimension(widthSize, heightSize);
                } else {
                    this.width = widthSize;
                    this.height = heightSize;
                    this.setMeasuredDimension(widthSize, heightSize);
                }
            }
        } catch (Exception e) {
            // Any exception, such as division by a zero intrinsic size, falls back to the default
            // measurement and leaves width and height unchanged.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
