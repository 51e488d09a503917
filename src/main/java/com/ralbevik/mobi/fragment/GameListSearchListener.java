/*
 * Opens ResultSearchActivity from a MoreTopGameFragment's search button, passing an empty string
 * as the Keyword extra and starting it from the fragment.
 */
package com.ralbevik.mobi.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ralbevik.mobi.ui.ResultSearchActivity;

class GameListSearchListener implements OnClickListener {
	final MoreTopGameFragment fragment;

	GameListSearchListener(MoreTopGameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intentSearch = new Intent(fragment.getContext(),
				ResultSearchActivity.class);
		intentSearch.putExtra("Keyword", "");
		fragment.startActivity(intentSearch);
	}
}
