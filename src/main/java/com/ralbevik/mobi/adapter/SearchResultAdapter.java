/*
 * Lists search results, with each row showing an app's name and icon and handing clicks to
 * SearchResultClickListener along with the row position. Rows reuse convertView. Picasso loads
 * each icon and uses the search button image as both placeholder and error image.
 */
package com.ralbevik.mobi.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.object.App;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter {
    String logTag = "ListViewSearchAdapter";
    Context context;
    ArrayList<App> apps;
    ApiClient itemStore = new ApiClient();

    public SearchResultAdapter(Context context, ArrayList<App> apps) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so the apps list is the only source of a row's App.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_search_item, null);
        }
        String AppsName = null;
        String ImageUrl = null;
        // A position beyond the list size returns the view as inflated or recycled, with no name,
        // icon or click listener set.
        if ((apps != null) && (apps.size() > position)) {
            AppsName = apps.get(position).getAppName();
            ImageUrl = apps.get(position).getAppImageUrl();
            Log.i("", "AppsName:" + AppsName);
            ImageView iconSearch = (ImageView) v.findViewById(R.id.img_icon_search);
            // Picasso cancels an earlier request into the same recycled ImageView, so a fast
            // scroll does not show another row's icon.
            Picasso.with(context).load(ImageUrl).placeholder(R.mipmap.btn_search).error(R.mipmap.btn_search).into(iconSearch);
            TextView textView = (TextView) v.findViewById(R.id.txt_item_search);
            textView.setText(AppsName);
            // Selecting the text view lets it scroll when its layout uses marquee ellipsizing.
            textView.setSelected(true);
            v.setOnClickListener(new SearchResultClickListener(this, position));
        }
        return v;
    }
}
