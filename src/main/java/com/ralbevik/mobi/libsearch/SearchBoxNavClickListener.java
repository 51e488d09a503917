/*
 * Navigation click handler: while the search is open it toggles the search box; otherwise it calls
 * the menu listener, and does nothing when none is set.
 */
package com.ralbevik.mobi.libsearch;

import android.view.View;

class SearchBoxNavClickListener
  implements View.OnClickListener
{
  final SearchBox searchBox;

  SearchBoxNavClickListener(SearchBox searchBox)
  {
    this.searchBox = searchBox;
  }

  @Override
  public void onClick(View view)
  {
    if (this.searchBox.searchOpen)
      this.searchBox.toggleSearch();
    else if (this.searchBox.menuListener != null)
      this.searchBox.menuListener.onMenuClick();
  }
}
