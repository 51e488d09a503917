/*
 * Routes each link a WebViewFragment's page would open to its epubViewer with the fragment's
 * position instead of loading it; any exception forwards a page-load error to the activity.
 */
package com.ralbevik.mobi.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralbevik.mobi.R;

class FragmentWebViewClient extends WebViewClient
{
	final WebViewFragment fragment;

	FragmentWebViewClient(WebViewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		try
		{
			this.fragment.epubViewer.updatePage(url, this.fragment.position);
		}
		catch (Exception e)
		{
			this.fragment.forwardToActivity(this.fragment.getString(R.string.error_LoadPage));
		}

	    return true;
	}
}
