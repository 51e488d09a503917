/*
 * When a history row is tapped, starts ResultSearchActivity with that row's keyword under
 * "Keyword".
 */
package com.ralbevik.mobi.adapter;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.ui.ResultSearchActivity;

class SearchHistoryClickListener
        implements View.OnClickListener {
    final int position;
    final SearchHistoryAdapter adapter;

    SearchHistoryClickListener(SearchHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        // The list is checked again at click time because it may have changed since the row was
        // bound; an out-of-range position does nothing.
        if ((adapter.items != null) && (adapter.items.size() > position)) {
            Intent intent = new Intent(adapter.context, ResultSearchActivity.class);
            intent.putExtra("Keyword", adapter.items.get(position));
            // A new task is needed when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent);
        }
    }
}
