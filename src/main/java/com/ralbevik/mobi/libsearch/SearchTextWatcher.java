/*
 * Keeps the mic button and result list in step with the search text after each edit. Any text
 * swaps the button to a clear icon and refreshes results. Empty text restores the mic icon, then
 * shows the initial results if any were set, or else refreshes. The search listener, when
 * registered, then gets the new term.
 */
package com.ralbevik.mobi.libsearch;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

import com.ralbevik.mobi.R;

class SearchTextWatcher
  implements TextWatcher
{
  final SearchBox searchBox;

  SearchTextWatcher(SearchBox searchBox)
  {
    this.searchBox = searchBox;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    if (editable.length() > 0)
    {
      this.searchBox.micStateChanged(false);
      this.searchBox.micButton.setImageDrawable(this.searchBox.getContext().getResources().getDrawable(R.mipmap.ic_clear));
      this.searchBox.updateResults();
    }
    else
    {
      this.searchBox.micStateChanged(true);
      // With empty text the mic button is hidden even though its icon is reset.
      this.searchBox.micButton.setVisibility(View.GONE);
      this.searchBox.micButton.setImageDrawable(this.searchBox.getContext().getResources().getDrawable(R.mipmap.ic_action_mic));
      if (this.searchBox.initialResults != null)
      {
        this.searchBox.showInitialResults();
      }
      else
      {
        this.searchBox.updateResults();
      }
    }
    // Reached from both branches after the results update, so an empty string is reported too.
    if (this.searchBox.searchListener != null)
    {
      this.searchBox.searchListener.onSearchTermChanged(editable.toString());
    }
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
