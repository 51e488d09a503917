/*
 * Facebook ads interstitial listener that shows the owning SearchBox's FB_INTERSTITIAL as soon as
 * a load succeeds; every other callback does nothing.
 */
package com.ralbevik.mobi.libsearch;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class InterstitialShowListener
  implements InterstitialAdListener
{
  final SearchBox searchBox;

  InterstitialShowListener(SearchBox searchBox)
  {
    this.searchBox = searchBox;
  }

  @Override
  public void onAdClicked(Ad ad)
  {
  }

  @Override
  public void onAdLoaded(Ad ad)
  {
    if (ad != null)
    {
      // Exceptions from show() are caught and dropped here; a null ad skips showing altogether.
      try
      {
        this.searchBox.FB_INTERSTITIAL.show();
      }
      catch (Exception e)
      {
      }
    }
  }

  @Override
  public void onError(Ad ad, AdError error)
  {
  }

  @Override
  public void onInterstitialDismissed(Ad ad)
  {
  }

  @Override
  public void onInterstitialDisplayed(Ad ad)
  {
  }
}
