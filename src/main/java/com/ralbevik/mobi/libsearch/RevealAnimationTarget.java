/*
 * Operations RevealAnimationListener needs from a view to reset pivot, clipping and target view
 * and redraw a region after a reveal.
 */
package com.ralbevik.mobi.libsearch;

import android.graphics.Rect;
import android.view.View;

public abstract interface RevealAnimationTarget
{
	public abstract void setPivot(float x, float y);

	public abstract void invalidate(Rect dirty);

	public abstract void setClipOutlines(boolean clip);

	public abstract void setTarget(View target);
}
