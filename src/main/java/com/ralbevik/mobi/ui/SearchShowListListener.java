/*
 * Shows the result list and hides the suggestion grid on click, switching the search screen from
 * suggestions back to results.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

class SearchShowListListener implements View.OnClickListener {
  final SearchActivity activity;

  SearchShowListListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.resultList.setVisibility(View.VISIBLE);
    activity.suggestGrid.setVisibility(View.GONE);
  }
}
