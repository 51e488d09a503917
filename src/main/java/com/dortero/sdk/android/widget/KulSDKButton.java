package com.dortero.sdk.android.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dortero.sdk.android.core.KulSDK;

/**
 * The SDK's floating button: an image in its own window that can be dragged around; a tap (a touch
 * that does not move) is reported to KulSDK.onClick.
 */
public class KulSDKButton extends FrameLayout {
	private final WindowManager mWindowManager;
	private final WindowManager.LayoutParams mParams;
	private final ImageView mImageView;
	private final int mTouchSlop;
	private float mDownX, mDownY;
	private int mStartX, mStartY;
	private boolean mDragging;

	public KulSDKButton(Activity context, WindowManager windowManager, WindowManager.LayoutParams params) {
		super(context);
		mWindowManager = windowManager;
		mParams = params;
		mImageView = new ImageView(context);
		addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setClickable(true);
	}

	public ImageView getChatheadImageView() {
		return mImageView;
	}

	@Override
	public boolean performClick() {
		super.performClick();
		KulSDK.getInstance().onClick(this);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getRawX();
			mDownY = event.getRawY();
			mStartX = mParams.x;
			mStartY = mParams.y;
			mDragging = false;
			KulSDK.getInstance().onTouch(this);
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - mDownX, dy = event.getRawY() - mDownY;
			if (mDragging || Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
				mDragging = true;
				mParams.x = mStartX + (int) dx;
				mParams.y = mStartY + (int) dy;
				mWindowManager.updateViewLayout(this, mParams);
				KulSDK.getInstance().onDragging(this);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				KulSDK.getInstance().onStopDrag(this);
			} else {
				performClick();
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
