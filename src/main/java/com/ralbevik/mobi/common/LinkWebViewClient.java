/*
 * Sends each URL that a WebPageHost's web view would open to the host's epubViewer with the host's
 * position and keeps the view from loading it; any exception forwards a page-load error.
 */
package com.ralbevik.mobi.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralbevik.mobi.R;

class LinkWebViewClient extends WebViewClient
{
	final WebPageHost owner;

	LinkWebViewClient(WebPageHost owner)
	{
	this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		try
		{
			this.owner.epubViewer.updatePage(url, this.owner.position);
		}
		catch (Exception e)
		{
			this.owner.forwardToActivity(this.owner.getString(R.string.error_LoadPage));
		}

	    return true;
	}
}
