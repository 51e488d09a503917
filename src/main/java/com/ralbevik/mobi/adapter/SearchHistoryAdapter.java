/*
 * Lists past search keywords, each with a history icon, and hands taps to
 * SearchHistoryClickListener, which opens a new search for that keyword. Rows are recycled by
 * reusing convertView.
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

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> items;

    public SearchHistoryAdapter(Context context, ArrayList<String> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read keywords from items rather than
        // from getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        if (v == null) {
            // Inflating with a null parent drops the layout params of the row's root, so the list
            // applies default ones.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_search_item, null);
        }
        final String AppsName = items.get(position);
        Log.i("", "AppsName:" + AppsName);
        if ((items != null) && (items.size() > position)) {
            TextView textView = (TextView) v.findViewById(R.id.txt_item_search);
            ((ImageView) v.findViewById(R.id.img_icon_search)).setImageResource(R.mipmap.icon_history_search);
            textView.setText(AppsName);
            // The listener keeps the position, not the string, so the keyword is read again at
            // click time.
            v.setOnClickListener(new SearchHistoryClickListener(this, position));
        }
        return v;
    }
}
