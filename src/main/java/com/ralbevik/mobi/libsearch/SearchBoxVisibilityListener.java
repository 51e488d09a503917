/*
 * Search box listener that acts only when the search closes, hiding the box with GONE and then
 * calling reset on it; the other three events are ignored.
 */
package com.ralbevik.mobi.libsearch;

import android.view.View;

class SearchBoxVisibilityListener
  implements SearchBoxListener
{
  final SearchBox searchBox;

  SearchBoxVisibilityListener(SearchBox searchBox)
  {
    this.searchBox = searchBox;
  }

  @Override
  public void onSearchCancelled()
  {
  }

  @Override
  public void onSearchClosed()
  {
    this.searchBox.setVisibility(View.GONE);
    this.searchBox.reset();
  }

  @Override
  public void onSearchFinished()
  {
  }

  @Override
  public void onSearchOpened()
  {
  }
}
