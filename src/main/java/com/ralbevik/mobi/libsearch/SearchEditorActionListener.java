package com.ralbevik.mobi.libsearch;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Runs a search on the IME search action using the current text, empty or not.
 */
class SearchEditorActionListener
  implements TextView.OnEditorActionListener
{
  final SearchBox searchBox;

  SearchEditorActionListener(SearchBox searchBox)
  {
    this.searchBox = searchBox;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    boolean handled;
    // 3 = IME search action
    if (actionId == 3)
    {
      this.searchBox.search(this.searchBox.getSearchText());
      handled = true;
    }
    else
    {
      handled = false;
    }
    return handled;
  }
}
