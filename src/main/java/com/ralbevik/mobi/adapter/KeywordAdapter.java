package com.ralbevik.mobi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbevik.mobi.R;

import java.util.ArrayList;

/**
 * Suggested keywords for the search screen's grid; tapping one opens its search results.
 */
public class KeywordAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> keywords;

    public KeywordAdapter(Context context, ArrayList<String> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_dropdown_list, parent, false);
        }
        ((TextView) v).setText(keywords.get(position));
        v.setOnClickListener(new KeywordClickListener(this, position));
        return v;
    }
}
