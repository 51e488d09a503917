package com.ralbevik.mobi.common;

import android.view.View;

/**
 * Redraws only the row at listPosition, and only while it is on screen. getChildAt takes an index
 * relative to the first visible row, so position 12 with first visible 10 is child 2.
 */
class ListRefreshRunnable implements Runnable {
    final DownloadWorker owner;

    ListRefreshRunnable(DownloadWorker worker) {
        owner = worker;
    }

    @Override
    public void run() {
        // Calculate the first and last visible positions of the ListView
        int firstVisiblePosition = owner.owner.listView.getFirstVisiblePosition();
        int lastVisiblePosition = owner.owner.listView.getLastVisiblePosition();

        // Check if the specific item is within the visible range
        if (owner.owner.listPosition >= firstVisiblePosition && owner.owner.listPosition <= lastVisiblePosition) {
            // Calculate the index of the item within the adapter
            int positionWithinAdapter = owner.owner.listPosition - firstVisiblePosition;

            // Get the view of the item from the ListView
            View itemToUpdate = owner.owner.listView.getChildAt(positionWithinAdapter);

            // Update the content of the item
            owner.owner.listView.getAdapter().getView(owner.owner.listPosition, itemToUpdate, owner.owner.listView);
        }
    }
}
