/*
 * Hides the hot fragment's support strip when its close icon is tapped; the next onCreateView sets
 * its visibility again.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;

class SupportCloseListener implements View.OnClickListener {
final HotFragment fragment;
	SupportCloseListener(HotFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.supportLayout.setVisibility(View.GONE);						
	}
}
