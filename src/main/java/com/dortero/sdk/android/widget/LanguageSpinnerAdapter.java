package com.dortero.sdk.android.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dortero.sdk.android.model.SupportedLanguage;

import java.util.List;

/**
 * The languages of the language spinner, shown by their nation's name.
 */
public class LanguageSpinnerAdapter extends ArrayAdapter<SupportedLanguage> {

	public LanguageSpinnerAdapter(Context context, int layout, List<SupportedLanguage> languages) {
		super(context, layout, languages);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getNation());
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
}
