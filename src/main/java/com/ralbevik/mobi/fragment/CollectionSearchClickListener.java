/*
 * Search button handler for CollectionHomeFragment. It opens ResultSearchActivity with an empty
 * Keyword extra and does not finish the current activity.
 */
package com.ralbevik.mobi.fragment;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.ui.ResultSearchActivity;

class CollectionSearchClickListener implements View.OnClickListener {

    final CollectionHomeFragment fragment;

    CollectionSearchClickListener(CollectionHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent newIntent = new Intent(fragment.getContext(),
                ResultSearchActivity.class);
        newIntent.putExtra("Keyword", "");
        fragment.startActivity(newIntent);
    }
}
