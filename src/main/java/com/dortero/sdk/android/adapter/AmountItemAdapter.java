package com.dortero.sdk.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dortero.sdk.android.core.KulSDKConfig.GameCurrency;
import com.dortero.sdk.android.model.AmountItemView;

import java.util.List;

/**
 * The amounts to buy, each shown as "price currency = game currency amount", e.g. "10000 VND = 100 Gold".
 */
public class AmountItemAdapter extends ArrayAdapter<AmountItemView> {
	private final GameCurrency mGameCurrency;

	public AmountItemAdapter(Context context, int layout, List<AmountItemView> items, GameCurrency gameCurrency,
			String lang) {
		super(context, layout, items);
		mGameCurrency = gameCurrency;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		AmountItemView item = getItem(position);
		String text = (long) item.getAmount() + " " + item.getCurrency() + " = " + (long) item.getVirtualAmount();
		if (mGameCurrency != null && TextUtils.equals(mGameCurrency.type, "STRING")) {
			text += " " + mGameCurrency.data;
		}
		view.setText(text);
		return view;
	}
}
