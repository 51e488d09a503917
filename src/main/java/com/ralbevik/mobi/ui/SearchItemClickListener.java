/*
 * Opens the results screen for a tapped suggested keyword and finishes the search activity.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
  final SearchActivity activity;

  SearchItemClickListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Does nothing for a null list or a position at or past its size. For example, position 5 with
    // 5 keywords is ignored.
    if (!(activity.suggestedKeywords == null || (activity.suggestedKeywords != null && activity.suggestedKeywords.size() <= position))) {
      Intent intent = new Intent(activity, ResultSearchActivity.class);
      intent.putExtra("Keyword", activity.suggestedKeywords.get(position));
      activity.startActivity(intent);
      activity.finish();
    }
  }
}
