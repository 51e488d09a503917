/*
 * Click handler that toggles the owning search box on every click, with no state check of its own.
 */
package com.ralbevik.mobi.libsearch;

import android.view.View;

class SearchClickListener
  implements View.OnClickListener
{
  final SearchBox searchBox;

  SearchClickListener(SearchBox searchBox)
  {
    this.searchBox = searchBox;
  }

  @Override
  public void onClick(View view)
  {
    this.searchBox.toggleSearch();
  }
}
