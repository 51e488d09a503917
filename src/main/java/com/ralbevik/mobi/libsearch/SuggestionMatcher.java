package com.ralbevik.mobi.libsearch;

/**
 * Decides which stored suggestions are shown for the typed text.
 */
public abstract interface SuggestionMatcher
{
  public abstract boolean matches(SearchSuggestion suggestion, String query);
}
