package com.dortero.sdk.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dortero.sdk.android.model.SMSConfig;

import java.util.List;

/**
 * The SMS payment types, shown by name.
 */
public class SMSMethodAdapter extends ArrayAdapter<SMSConfig> {

	public SMSMethodAdapter(Context context, int layout, List<SMSConfig> types) {
		super(context, layout, types);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getName());
		return view;
	}
}
