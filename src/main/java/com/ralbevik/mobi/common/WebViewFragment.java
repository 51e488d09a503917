/*
 * Shows an HTML string in a WebView inside a split panel and keeps that string across sessions.
 * loadContent stores the text but renders it only once the view exists; onActivityCreated finds
 * the view, installs FragmentWebViewClient and renders any content that arrived earlier.
 */
package com.ralbevik.mobi.common;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralbevik.mobi.R;

public class WebViewFragment extends SplitPanelFragment
{
	protected WebView webView;
	protected String htmlContent;

	@Override
	public void saveWeight(SharedPreferences.Editor editor)
	{
		super.saveWeight(editor);
		// The key is data plus position, for example data2 for position 2, so each panel keeps its
		// own content.
		editor.putString("data" + this.position, this.htmlContent);
	}

	@Override
	public void loadWeight(SharedPreferences preferences)
	{
		super.loadWeight(preferences);
		this.loadContent(preferences.getString("data" + this.position, ""));
	}

	public void loadContent(String htmlContent)
	{
		this.htmlContent = htmlContent;

		// Content set while created is still false is rendered later by onActivityCreated.
		if (this.created)
			this.webView.loadData(
					this.htmlContent,
					this.getActivity()
							.getApplicationContext()
							.getResources()
							.getString(
									R.string.textOrHTML),
					null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		this.webView = (WebView)this.getView().findViewById(R.id.Viewport);
		this.webView.setWebViewClient(new FragmentWebViewClient(this));
		this.loadContent(this.htmlContent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.activity_data_view, container, false);
	}
}
