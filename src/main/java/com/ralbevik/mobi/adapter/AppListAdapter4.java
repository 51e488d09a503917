/*
 * Fills a ranked list of apps, one per row. Each row shows a 1-based rank, icon, name, publisher
 * and a rating bar that ignores touches, and a click opens the app's details. Rows are recycled,
 * with an AppViewHolder2 stored as each view's tag.
 */
package com.ralbevik.mobi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.object.App;

import java.util.List;

public class AppListAdapter4 extends ArrayAdapter<App> {
	private LayoutInflater inflater;

	public AppListAdapter4(Context context, List<App> appList) {
		super(context, 0, appList);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final AppViewHolder2 appViewHolder;
		if (view == null) {
			View rowView = inflater.inflate(R.layout.item_lv_quangcao_menuleft, parent, false);
			appViewHolder = AppViewHolder2.create((RelativeLayout) rowView);
			view = rowView;
			view.setTag(appViewHolder);
		} else {
			appViewHolder = (AppViewHolder2) view.getTag();
		}

		final App app = getItem(position);
		// Picasso shows the default icon while loading and on failure, and loading into a recycled
		// ImageView replaces any earlier request for that view.
		com.squareup.picasso.Picasso.with(getContext()).load(app.getAppImageUrl())
				.placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(appViewHolder.icon);
		// The rank is position plus one, so position 0 shows "1. ".
		appViewHolder.rankView.setText(String.valueOf(position + 1) + ". ");
		// When the name or publisher is null the view is left unchanged, so a recycled row keeps
		// its previous text.
		if (app.getAppName() != null) {
			appViewHolder.nameView.setText(app.getAppName());
			// A marquee-ellipsized TextView scrolls only while selected.
			appViewHolder.nameView.setSelected(true);
		}

		if (app.getPublisherName() != null) {
			appViewHolder.publisherView.setText(app.getPublisherName());
		}
		appViewHolder.ratingBar.setRating(app.getAppRate());
		// The listener returns true for every touch, so the bar shows the rating but the user
		// cannot change it.
		appViewHolder.ratingBar.setOnTouchListener(new ConsumeTouchListener(this));
		appViewHolder.root.setOnClickListener(new AppItemClickListener(this, app));
		return appViewHolder.root;
	}
}
