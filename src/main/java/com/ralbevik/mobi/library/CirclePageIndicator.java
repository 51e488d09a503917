package com.ralbevik.mobi.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, centred in the view; the dot of the shown page is
 * marked. Dots are drawn as circles, or as the two given bitmaps when setUseImage(true).
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private boolean useImage;
    private Bitmap dot;
    private Bitmap dotSelected;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    /**
     * Told of the pager's page changes after the dots have followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setUseImage(boolean useImage) {
        this.useImage = useImage;
        requestLayout();
    }

    /**
     * The bitmaps of the other pages' dots and of the shown page's dot.
     */
    public void setDotBitmaps(Bitmap dot, Bitmap dotSelected) {
        this.dot = dot;
        this.dotSelected = dotSelected;
        requestLayout();
    }

    private boolean drawsImages() {
        return useImage && dot != null && dotSelected != null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (drawsImages() ? Math.max(dot.getHeight(), dotSelected.getHeight()) : (int) (2 * radius))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float dotWidth = drawsImages() ? Math.max(dot.getWidth(), dotSelected.getWidth()) : 2 * radius;
        float step = dotWidth * 2;
        float left = (getWidth() - (count * step - dotWidth)) / 2;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float x = left + i * step;
            if (drawsImages()) {
                Bitmap b = i == currentPage ? dotSelected : dot;
                canvas.drawBitmap(b, x, centerY - b.getHeight() / 2f, paint);
            } else {
                paint.setColor(i == currentPage ? 0xFFFFFFFF : 0x80FFFFFF);
                canvas.drawCircle(x + radius, centerY, radius, paint);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
