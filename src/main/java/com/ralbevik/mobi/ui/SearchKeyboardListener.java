/*
 * Hides the soft keyboard when a list item is tapped. If the input method reports it is accepting
 * text, the keyboard is dismissed using the search box's window token. Otherwise the window's
 * soft-input mode is set to always hidden, so it stays closed.
 */
package com.ralbevik.mobi.ui;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class SearchKeyboardListener implements AdapterView.OnItemClickListener {
  final SearchActivity activity;

  SearchKeyboardListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm.isAcceptingText()) {
      imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
    }
    else {
      activity.getWindow().setSoftInputMode(
          WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
  }
}
