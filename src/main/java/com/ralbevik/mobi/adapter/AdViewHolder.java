/*
 * Holds the child views of one list row so an adapter can look them up once with findViewById and
 * reuse them on later binds. create runs every lookup against the row's root layout and hands the
 * results to the private constructor. The row has two parallel sets of fields, an unsuffixed set
 * and a set ending in 1, plus an ad container. All fields are final, so a holder stays bound to
 * the one inflated row it was created for.
 */
package com.ralbevik.mobi.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;

class AdViewHolder {
	public final RelativeLayout root;
	public final ImageView avatar;
	public final TextView count;
	public final TextView name;
	public final TextView content;
	public final RatingBar rating;
	public final TextView free;
	public final ImageView installIcon;
	public final RelativeLayout adContainer;

	public final ImageView avatar1;
	public final TextView count1;
	public final TextView name1;
	public final TextView content1;
	public final RatingBar rating1;
	public final ImageView installIcon1;
	public final TextView free1;

	/**
	 * The argument order must match the call in create exactly; several parameters share a type,
	 * so a swapped pair still compiles but binds the wrong view.
	 */
	private AdViewHolder(RelativeLayout rl, ImageView m, TextView n, TextView o,  TextView p,RatingBar q, TextView r, ImageView s,RelativeLayout adC, ImageView m1, TextView n1, TextView o1,  TextView p1,RatingBar q1, ImageView s1,TextView r1) {
		root = rl;
		avatar = m;
		count = n;
		name = o;
		content = p;
		rating = q;
		free = r;
		installIcon = s;
		adContainer = adC;

		avatar1 = m1;
		count1 = n1;
		name1 = o1;
		content1 = p1;
		rating1 = q1;
		installIcon1 = s1;
		free1 = r1;
	}

	/**
	 * Each lookup is cast to the expected widget type, so an id that maps to a different view
	 * class throws ClassCastException here, while an id absent from the layout leaves that field
	 * null and only fails when used.
	 */
	public static AdViewHolder create(RelativeLayout rl) {
		ImageView avatar = (ImageView) rl.findViewById(R.id.iv_avatar);
		TextView count = (TextView) rl.findViewById(R.id.tv_count);
		TextView name = (TextView) rl.findViewById(R.id.tv_name);
		TextView content = (TextView) rl.findViewById(R.id.tv_content);
		RatingBar rating = (RatingBar) rl.findViewById(R.id.rb_rating);
		TextView free = (TextView) rl.findViewById(R.id.tv_free);
		ImageView installIcon = (ImageView) rl.findViewById(R.id.img_install);
		RelativeLayout adContainer = (RelativeLayout) rl.findViewById(R.id.rl_quangcao_facebook);

		ImageView avatar1 = (ImageView) rl.findViewById(R.id.iv_avatar1);
		TextView count1 = (TextView) rl.findViewById(R.id.tv_count);
		TextView name1 = (TextView) rl.findViewById(R.id.tv_name1);
		TextView content1 = (TextView) rl.findViewById(R.id.tv_content1);
		RatingBar rating1 = (RatingBar) rl.findViewById(R.id.rb_rating1);
		ImageView installIcon1 = (ImageView) rl.findViewById(R.id.img_install1);
		TextView free1 = (TextView) rl.findViewById(R.id.tv_free);

		return new AdViewHolder(rl, avatar, count, name,content, rating,free, installIcon, adContainer, avatar1, count1, name1,content1, rating1,installIcon1, free1);
	}
}
