/*
 * Treats Enter in the search field as submit: empty or null text toggles the search box, and any
 * other text is searched.
 */
package com.ralbevik.mobi.libsearch;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener
  implements View.OnKeyListener
{
  final SearchBox searchBox;

  SearchKeyListener(SearchBox searchBox)
  {
    this.searchBox = searchBox;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    boolean handled;
    if (keyCode == KeyEvent.KEYCODE_ENTER)
    {
      if (TextUtils.isEmpty(this.searchBox.getSearchText()))
        this.searchBox.toggleSearch();
      else
        this.searchBox.search(this.searchBox.getSearchText());
      handled = true;
    }
    else
    {
      // Other keys return false so the view's own key handling still runs.
      handled = false;
    }
    return handled;
  }
}
