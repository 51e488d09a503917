/*
 * Spinner that records that it has been opened and tells an optional SpinnerEventsListener before
 * the dropdown is shown.
 */
package com.ralbevik.mobi.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import com.ralbevik.mobi.R;

public class CustomSpinner extends Spinner {
    private boolean opened;
    private SpinnerEventsListener spinnerListener;

    public CustomSpinner(Context context) {
        this(context, null);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.item_text_dropdown_list);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.opened = false;
    }

    @Override
    public boolean performClick() {
        // The listener is told before super.performClick opens the popup; with no listener set,
        // only the flag changes.
        this.opened = true;
        if (this.spinnerListener != null) {
            this.spinnerListener.onSpinnerOpened();
        }
        return super.performClick();
    }

    public void setSpinnerEventsListener(SpinnerEventsListener onSpinnerEventsListener) {
        // Passing null stops the open notifications.
        this.spinnerListener = onSpinnerEventsListener;
    }
}
