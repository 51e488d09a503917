/*
 * Opens the app list for one collection. It sends the "Feature" extra as 7 along with the
 * collection's ID and name. The new-task flag lets it start from the adapter's context even when
 * that context is not an Activity.
 */
package com.ralbevik.mobi.adapter;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.object.CollectionApp;
import com.ralbevik.mobi.ui.MoreACollectionAppActivity;

class CollectionClickListener implements View.OnClickListener {

    final CollectionAppAdapter adapter;
    final CollectionApp collection;

    CollectionClickListener(CollectionAppAdapter adapter, CollectionApp collection) {
        this.adapter = adapter;
        this.collection = collection;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), MoreACollectionAppActivity.class);
        intent.putExtra("Feature", 7);
        intent.putExtra("CollectionID", collection.getAppCollectionID());
        intent.putExtra("CollectionName", collection.getAppCollectionName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        adapter.getContext().startActivity(intent);
    }
}
