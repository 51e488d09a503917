package com.ralbevik.mobi.libsearch;

import android.graphics.drawable.Drawable;

/**
 * One row of the search box: the text it stands for and the icon shown beside it.
 */
public class SearchSuggestion
{
  public String value;
  public Drawable icon;

  public SearchSuggestion(String value, Drawable icon)
  {
    this.value = value;
    this.icon = icon;
  }
}
