/*
 * Forwards WebView touches to the host's page handler, passing 0 as the third argument, but only
 * while the host is in books mode. It then always lets the WebView process the event itself and
 * returns its result.
 */
package com.ralbevik.mobi.common;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

class WebViewTouchListener implements View.OnTouchListener{
	WebPageHost host;
	WebViewTouchListener(WebPageHost host) {
		super();
		this.host = host;
	}

	/**
	 * Method call when has touch event on Web View
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (host.state == DisplayMode.books) {
			host.onTouchPage(view, motionEvent, 0);
		}

		return ((WebView) view).onTouchEvent(motionEvent);
	}
}
