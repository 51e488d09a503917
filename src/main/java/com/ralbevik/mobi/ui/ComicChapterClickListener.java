/*
 * Handles a tap on a comic chapter label: the previously selected label returns to the default
 * colour, the tapped one takes the selected colour and is remembered, and the chapter reader opens
 * for its file.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralbevik.mobi.R;

class ComicChapterClickListener implements View.OnClickListener {
	final ShowACommic activity;

	ComicChapterClickListener(ShowACommic activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedView != null) {
			activity.selectedView.setTextColor(activity.getResources().getColor(
					R.color.color_text_chapter_comic_default));
		}
		activity.selectedView = (TextView) v;
		activity.selectedView.setTextColor(activity.getResources().getColor(
				R.color.color_text_chapter_comic_selected));
		Intent intent = new Intent(activity.baseContext,ReadAChapterComicsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The view's id is used as the index into filePaths, so each label's id must equal its
		// position there.
		intent.putExtra("FULL_FILE_PATH", activity.filePaths.get(v.getId()));
		activity.baseContext.startActivity(intent);
	}
}
