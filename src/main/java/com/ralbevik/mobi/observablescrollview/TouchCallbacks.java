/*
 * Callback contract for a touch stream: down, move with X and Y differences, up or cancel, and
 * scroll changes whose handler returns whether it consumed the event.
 */
package com.ralbevik.mobi.observablescrollview;

import android.view.MotionEvent;

public interface TouchCallbacks {
    void onDownMotionEvent(MotionEvent event);

    void onMoveMotionEvent(MotionEvent event, float diffX, float diffY);

    void onUpOrCancelMotionEvent(MotionEvent event);

    /**
     * @return true when the event is consumed.
     */
    boolean onScrollChanged(MotionEvent event, boolean isDragging,
                                          float scrollContainerY, float crossedWhileDragging);
}
