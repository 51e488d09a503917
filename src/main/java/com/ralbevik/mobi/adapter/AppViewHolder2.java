/*
 * Caches the views of one ranked-app row, so a recycled row is rebound without searching its view
 * tree again. create looks up each child once by ID, and the private constructor stores them as
 * final fields.
 */
package com.ralbevik.mobi.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;

class AppViewHolder2 {
	public final RelativeLayout root;
	public final ImageView icon;
	public final TextView rankView;
	public final ImageView installIcon;
	public final TextView nameView;
	public final TextView publisherView;
	public final RatingBar ratingBar;
	public final TextView freeLabel;

	private AppViewHolder2(RelativeLayout root, ImageView icon, TextView rankView,
						   ImageView installIcon, TextView nameView, TextView publisherView,
						   RatingBar ratingBar, TextView freeLabel) {
		this.root = root;
		this.icon = icon;
		this.rankView = rankView;
		this.installIcon = installIcon;
		this.nameView = nameView;
		this.publisherView = publisherView;
		this.ratingBar = ratingBar;
		this.freeLabel = freeLabel;
	}

	/**
	 * findViewById returns null when the row has no view with an ID, and a view of another type
	 * fails its cast. The layout passed in must therefore contain every ID below, each with the
	 * matching widget type.
	 */
	public static AppViewHolder2 create(RelativeLayout v) {
		ImageView icon = (ImageView) v.findViewById(R.id.iv_avatar);
		TextView rankView = (TextView) v.findViewById(R.id.tv_count);
		ImageView installIcon = (ImageView) v.findViewById(R.id.img_install);
		TextView nameView = (TextView) v.findViewById(R.id.tv_name);
		TextView publisherView = (TextView) v.findViewById(R.id.tv_content);
		RatingBar ratingBar = (RatingBar) v.findViewById(R.id.rb_rating);
		TextView freeLabel = (TextView) v.findViewById(R.id.tv_free);
		return new AppViewHolder2(v, icon, rankView, installIcon, nameView, publisherView, ratingBar, freeLabel);
	}
}
