package com.ralbevik.mobi.libsearch;

/**
 * The box's own listener for its open/close cycle (set while it is revealed from a menu item).
 */
public abstract interface SearchBoxListener
{
  public abstract void onSearchOpened();

  public abstract void onSearchClosed();

  public abstract void onSearchCancelled();

  public abstract void onSearchFinished();
}
