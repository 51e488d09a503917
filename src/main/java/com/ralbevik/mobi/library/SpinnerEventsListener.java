package com.ralbevik.mobi.library;

/**
 * Told by CustomSpinner when its dropdown is opened.
 */
public interface SpinnerEventsListener {
    void onSpinnerOpened();
}
