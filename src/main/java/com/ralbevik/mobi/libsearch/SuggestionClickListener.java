/*
 * Handles a tap on a suggestion row: fetches the entry at that position from the search box's
 * resultList, selects it, then closes the search.
 */
package com.ralbevik.mobi.libsearch;

import android.view.View;
import android.widget.AdapterView;

class SuggestionClickListener
  implements AdapterView.OnItemClickListener
{
  final SearchBox searchBox;

  SuggestionClickListener(SearchBox searchBox)
  {
    this.searchBox = searchBox;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    SearchSuggestion suggestion = (SearchSuggestion)this.searchBox.resultList.get(position);
    this.searchBox.selectSuggestion(suggestion);
    this.searchBox.closeSearch();
  }
}
