/*
 * Image view that draws its bitmap clipped to a circle inside a circular border ring. onMeasure
 * derives innerWidth, innerHeight and diameter. onDraw reloads the bitmap from the drawable,
 * scales it to the canvas and paints it through a BitmapShader, drawing a larger circle with
 * borderPaint first and the image circle on top of it.
 */
package com.ralbevik.mobi.library;

import android.view.View;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularImageView extends ImageView {
    private Bitmap bitmap;
    private BitmapShader shader;
    private int diameter;
    private Paint imagePaint;
    private Paint borderPaint;
    private int borderWidth = 2;
    private int innerWidth;
    private int innerHeight;
    private boolean isInitialized = false;

    public CircularImageView(Context context) {
        super(context);
        this.initPaints();
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initPaints();
    }

    /**
     * Uses the exact spec size; under any other mode it falls back to innerWidth from the previous
     * measure pass, which is 0 on the first pass.
     */
    private int resolveSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        return mode != MeasureSpec.EXACTLY ? this.innerWidth : size;
    }

    private int resolveSizeWithBorder(int measureSpec, int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // Adds 2 pixels to the height in both branches.
        return (mode != MeasureSpec.EXACTLY ? this.innerHeight : size) + 2;
    }

    private void initPaints() {
        this.imagePaint = new Paint();
        this.imagePaint.setAntiAlias(true);
        this.borderPaint = new Paint();
        // Called after borderPaint exists, so its null check passes and white is applied.
        this.setBorderColor(Color.WHITE);
        this.borderPaint.setAntiAlias(true);
        // The shadow layer needs a software layer in order to draw.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, this.borderPaint);
        this.borderPaint.setShadowLayer(0.0F, 0.0F, 0.0F, Color.WHITE);
    }

    private void loadBitmap() {
        // The drawable must be a BitmapDrawable or the cast throws; when a drawable is present, it
        // overwrites any bitmap given to setForceImageBitmap.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) this.getDrawable();
        if (bitmapDrawable != null) {
            this.bitmap = ((BitmapDrawable) this.getDrawable()).getBitmap();
        }

    }

    @Override
    @SuppressLint({"DrawAllocation"})
    public void onDraw(Canvas canvas) {
        this.loadBitmap();
        if (this.bitmap != null) {
            // A new scaled bitmap and a new shader are made on every draw, sized to the whole
            // canvas.
            Bitmap image = Bitmap.createScaledBitmap(this.bitmap, canvas.getWidth(), canvas.getHeight(), false);
            this.shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.imagePaint.setShader(this.shader);
            int circleCenter = this.diameter / 2;
            // With an exact width of 100 and borderWidth 2: innerWidth is 96, circleCenter 48, the
            // centre (50, 50), the ring radius 36 and the image radius 34, so the ring shows 2
            // pixels wide.
            canvas.drawCircle((float) this.borderWidth + (float) circleCenter, (float) this.borderWidth + (float) circleCenter, (float) this.borderWidth + (float) circleCenter - 14.0F, this.borderPaint);
            canvas.drawCircle((float) this.borderWidth + (float) circleCenter, (float) this.borderWidth + (float) circleCenter, (float) circleCenter - 14.0F, this.imagePaint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = this.resolveSize(widthMeasureSpec);
        // For an exact height of 100 this yields 102, so innerHeight becomes 98.
        int height = this.resolveSizeWithBorder(heightMeasureSpec, widthMeasureSpec);
        this.innerWidth = width - this.borderWidth * 2;
        this.innerHeight = height - this.borderWidth * 2;
        // The circle size follows the width alone; the height does not limit it.
        this.diameter = this.innerWidth;
        this.setMeasuredDimension(width, height);
    }

    public void setBorderColor(int borderColor) {
        if (this.borderPaint != null) {
            this.borderPaint.setColor(borderColor);
        }

        this.invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        // Only invalidates, so innerWidth and diameter keep the old border until the next measure
        // pass.
        this.borderWidth = borderWidth;
        this.invalidate();
    }

    public void setForceImageBitmap(Bitmap bm) {
        this.bitmap = bm;
        this.invalidate();
    }
}
