/*
 * Opens SearchActivity when the attached view is clicked, building the intent from the
 * AppActivity's base context.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.view.View;

class SearchClickListener2 implements View.OnClickListener {
	final AppActivity appActivity;


	SearchClickListener2(AppActivity activity) {
		this.appActivity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent searchActivity = new Intent(
				appActivity.getBaseContext(), SearchActivity.class);

		appActivity.startActivity(searchActivity);
	}
}
