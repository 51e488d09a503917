/*
 * Reacts to edits in the search box. Empty text shows the saved search history, and a keyword of
 * three or more characters starts a new SearchAppsTask. After each edit the result list is shown
 * and the suggestion grid hidden.
 */
package com.ralbevik.mobi.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.ralbevik.mobi.adapter.SearchHistoryAdapter;
import com.ralbevik.mobi.common.AppUtils;

class SearchTextWatcher implements TextWatcher {
  final SearchActivity activity;

  SearchTextWatcher(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable s) {
    activity.resultList.setVisibility(View.VISIBLE);
    activity.suggestGrid.setVisibility(View.GONE);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    String keyword = s.toString();
    if (TextUtils.isEmpty(keyword)) {
      // Returns early, so no search task is cancelled or started when the text is empty.
      activity.suggestions = AppUtils.parseKeywords(AppUtils.getSavedSearchApps());
      activity.resultList.setAdapter(new SearchHistoryAdapter(activity.getBaseContext(), activity.suggestions));
      return;
    }
    else {
      activity.resultList.setVisibility(View.VISIBLE);
      activity.suggestGrid.setVisibility(View.GONE);
    }

    String searchkeyword = keyword;
    try {
      searchkeyword = s.toString();
    }
    catch (Exception e) {
      Log.e(SearchActivity.TAG, Log.getStackTraceString(e));
    }
    // Cancelling comes before the length check, so shortening the text still stops a pending
    // search. For example, "ab" only cancels, while "abc" cancels and starts a new search.
    if (activity.searchTask != null)
      activity.searchTask.cancel(true);
    if (searchkeyword.length() >= 3) {
      activity.searchTask = new SearchAppsTask(activity, searchkeyword);
      activity.searchTask.execute("");
    }
  }
}
