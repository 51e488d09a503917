/*
 * On click, starts ResultSearchActivity from the best-free list screen, built on the activity's
 * base context and carrying an empty string as its Keyword extra.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.view.View;

class BestFreeSearchListener implements View.OnClickListener {
	final AppGameListBestFreeActivity activity;
	BestFreeSearchListener(AppGameListBestFreeActivity activity) {
		this.activity=activity;
	}   
	@Override
	public void onClick(View view) {
		final Intent intent = new Intent(activity.getBaseContext(),
				ResultSearchActivity.class);
		intent.putExtra("Keyword","");
		activity.startActivity(intent);

	}

}
