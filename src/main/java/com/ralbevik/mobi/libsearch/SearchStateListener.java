package com.ralbevik.mobi.libsearch;

/**
 * Called when the box's navigation button is pressed with the search closed, and when a box
 * revealed from a menu item closes and hides itself.
 */
public abstract interface SearchStateListener
{
  public abstract void onMenuClick();
}
