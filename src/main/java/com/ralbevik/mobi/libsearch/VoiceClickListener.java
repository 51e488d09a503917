/*
 * Mic click handler: a registered mic click listener handles the click alone; only when none is
 * set does the search box start voice recognition.
 */
package com.ralbevik.mobi.libsearch;

import android.view.View;

class VoiceClickListener
  implements View.OnClickListener
{
  final SearchBox searchBox;

  VoiceClickListener(SearchBox searchBox)
  {
    this.searchBox = searchBox;
  }

  @Override
  public void onClick(View view)
  {
    if (this.searchBox.micClickListener != null)
    {
      this.searchBox.micClickListener.onMicClick();
      return;
    }
    this.searchBox.startVoiceRecognition();
  }
}
