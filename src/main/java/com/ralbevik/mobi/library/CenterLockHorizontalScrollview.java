/*
 * Horizontal scroll view that builds its row of items from an adapter and scrolls a chosen item to
 * the middle of the screen. setAdapter fills the single child container. setCenter recolours the
 * old and new selections and tracks the selection in selectedIndex.
 */
package com.ralbevik.mobi.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class CenterLockHorizontalScrollview extends HorizontalScrollView {
    Context context;
    int selectedIndex = 0;

    public CenterLockHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setSmoothScrollingEnabled(true);
    }

    /**
     * The first child must be a ViewGroup; its old views are removed, then one view per adapter
     * position is added, each built with no recycled view. A null adapter leaves the children
     * untouched, and a missing child is only logged by setAdapter.
     */
    private void fillChildren(BaseAdapter adapter) throws ChildMissingException {
        if (getChildCount() == 0) {
            throw new ChildMissingException("CenterLockHorizontalScrollView must have one child");
        } else if (getChildCount() != 0 && adapter != null) {
            ViewGroup vg = (ViewGroup) getChildAt(0);
            vg.removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                vg.addView(adapter.getView(i, null, vg));
            }
        }
    }

    public void setAdapter(Fragment fragment, BaseAdapter adapter) {
        try {
            fillChildren(adapter);
        } catch (ChildMissingException e) {
            e.printStackTrace();
        }
    }

    public void setCenter(int index) {
        ViewGroup vg = (ViewGroup) getChildAt(0);
        // Both selectedIndex and index must refer to existing children, since getChildAt returns
        // null otherwise.
        View prevItem = vg.getChildAt(this.selectedIndex);
        prevItem.setBackgroundColor(Color.parseColor("#64CBD8"));
        // Resetting params also resets the margins of the previous item.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);
        prevItem.setLayoutParams(params);
        View item = vg.getChildAt(index);
        item.setBackgroundColor(Color.RED);
        int width = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
        // Scrolls so that the item's centre meets the screen centre: on a 1080-pixel display, an
        // item at left 1500 with width 200 gives 1500 - 540 + 100 = 1060.
        smoothScrollTo((item.getLeft() - (width / 2)) + (item.getWidth() / 2), 0);
        this.selectedIndex = index;
    }
}
