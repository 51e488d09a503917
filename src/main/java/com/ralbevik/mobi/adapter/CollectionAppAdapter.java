/*
 * Lists app collections, one row per CollectionApp, and reuses row views through a
 * CollectionViewHolder stored in each view's tag. Binding a row loads the collection image with
 * Picasso, fills in the name, description and app total, and attaches a CollectionClickListener
 * that opens that collection's app list.
 */
package com.ralbevik.mobi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.object.CollectionApp;

import java.io.File;

public class CollectionAppAdapter extends ArrayAdapter<CollectionApp>{
    private LayoutInflater inflater;

    public static String cachePath = null;
    public static String tempPath = null;
    File appDir;

    protected CollectionAppAdapter()
    {
        super(null, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This runs on every row bind, so the directory check repeats for each row drawn.
        AppUtils.ensureDirectory("/AppMarket/APP", appDir);

        // Item layout
        CollectionViewHolder holder;

        // A layout is inflated and its views looked up only when no recycled view is offered.
        // Later binds read the holder back from the tag and skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_collection_app, parent, false);
            holder = CollectionViewHolder.bindViews((RelativeLayout) convertView);
            convertView.setTag(holder);
        } else {
            holder = (CollectionViewHolder) convertView.getTag();
        }

        RelativeLayout laout;

        // With no items, the row layout is returned without binding any data.
        if (getCount() <= 0) {
            laout = holder.layout;
        }
        else {
            CollectionApp item = getItem(position);

            // The default banner shows while the image loads and replaces it if loading fails.
            com.squareup.picasso.Picasso.with(getContext()).load(item.getAppCollectionImageRecUrl())
                    .placeholder(R.mipmap.banner_default).error(R.mipmap.banner_default).into(holder.icon);

            // A null name or description leaves whatever text a recycled row last showed.
            if (item.getAppCollectionName() != null) {
                holder.title.setText(item.getAppCollectionName());
                // Selection is what lets a TextView set to marquee ellipsizing scroll its text.
                holder.title.setSelected(true);
            }

            if (item.getAppCollectionDescription() != null) {
                holder.description.setText(item.getAppCollectionDescription());
            }

            // Converting to a String keeps setText from treating a numeric total as a string
            // resource ID.
            holder.total.setText(String.valueOf(item.getAppCollectionTotal()));

            // Setup the click listener
            CollectionClickListener listener = new CollectionClickListener(this, item);
            holder.layout.setOnClickListener(listener);
            laout = holder.layout;
        }

        return laout;
    }
}
