/*
 * Case-insensitive prefix match: 'Map' matches a suggestion value 'maps' but not 'road maps'; a
 * null value or query throws NullPointerException.
 */
package com.ralbevik.mobi.libsearch;

class SuggestionFilter
  implements SuggestionMatcher
{
  final SearchBox searchBox;

  SuggestionFilter(SearchBox searchBox)
  {
    this.searchBox = searchBox;
  }

  @Override
  public boolean matches(SearchSuggestion suggestion, String query)
  {
    return suggestion.value.toLowerCase().startsWith(query.toLowerCase());
  }
}
