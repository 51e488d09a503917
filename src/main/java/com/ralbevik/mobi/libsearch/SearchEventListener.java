package com.ralbevik.mobi.libsearch;

/**
 * What the host hears from the search box: opened/closed, each text change, the text cleared, and
 * a search submitted.
 */
public abstract interface SearchEventListener
{
  public abstract void onSearchOpened();

  public abstract void onSearchTermChanged(String term);

  public abstract void onSearchCleared();

  public abstract void onSearch(String query);

  public abstract void onSearchClosed();
}
