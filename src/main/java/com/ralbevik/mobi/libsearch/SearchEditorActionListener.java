/*
 * Runs a search with the box's current text when the keyboard sends the search action.
 */
package com.ralbevik.mobi.libsearch;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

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
    // Other actions return false so the TextView keeps its default handling of them.
    if (actionId == EditorInfo.IME_ACTION_SEARCH)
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
