/*
 * Wraps a reveal animation. While it plays, the target view draws on a hardware layer. At the end,
 * its saved layer type returns, clipping turns off, the pivot goes to the origin, its target view
 * is cleared and the stored rectangle is redrawn. The target is held weakly and must also be a
 * View.
 */
package com.ralbevik.mobi.libsearch;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.graphics.Rect;
import android.view.View;

import java.lang.ref.WeakReference;

public class RevealAnimationListener extends AnimatorListenerBase
{
	volatile Rect clipRect;
	/**
	 * Layer type read at construction, so onAnimationEnd can put it back.
	 */
	int layerType;
	WeakReference<RevealAnimationTarget> viewRef;

	@TargetApi(11)
	RevealAnimationListener(RevealAnimationTarget target, Rect clipRect)
	{
		this.viewRef = new WeakReference<RevealAnimationTarget>(target);
		this.clipRect = clipRect;
		this.layerType = ((View)target).getLayerType();
	}

	@Override
	@TargetApi(11)
	public void onAnimationEnd(Animator animator)
	{
		super.onAnimationEnd(animator);
		((View)this.viewRef.get()).setLayerType(this.layerType, null);
		RevealAnimationTarget target = (RevealAnimationTarget)this.viewRef.get();
		if (target != null)
		{
			target.setClipOutlines(false);
			target.setPivot(0.0F, 0.0F);
			target.setTarget(null);
			target.invalidate(this.clipRect);
		}
	}

	@Override
	@TargetApi(11)
	public void onAnimationStart(Animator animator)
	{
		super.onAnimationStart(animator);
		// a hardware layer while the animation runs
		((View)this.viewRef.get()).setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}
}
