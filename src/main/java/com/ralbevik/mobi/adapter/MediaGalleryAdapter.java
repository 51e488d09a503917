/*
 * Shows an app's media items as gallery cells, reusing inflated cells through a MediaViewHolder
 * stored as the view's tag.
 */
package com.ralbevik.mobi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.object.AppMedia;

import java.util.List;

public class MediaGalleryAdapter extends ArrayAdapter<AppMedia> {
	private LayoutInflater inflater;
	public MediaGalleryAdapter(Context context, List<AppMedia> datas) {
		super(context, 0, datas);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MediaViewHolder viewHolder;
		// Only a new cell is inflated and tagged; a recycled cell hands back its stored holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.slide_image_detail_fragment, parent, false);
			viewHolder = MediaViewHolder.create((RelativeLayout) convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MediaViewHolder) convertView.getTag();
		}
		AppMedia data = getItem(position);
		// Only type 1 items load an image; a recycled cell bound to another type keeps whatever
		// image it showed before.
		if(data.getAppMediaType() == 1)
			com.squareup.picasso.Picasso.with( getContext()).load(data.getAppMediaUrl()).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(viewHolder.image);

		// A new MediaClickListener is set on every bind, so a recycled cell reports its current
		// item and position.
		viewHolder.root.setOnClickListener(new MediaClickListener(MediaGalleryAdapter.this, data,position));
		return viewHolder.root;
	}
}
