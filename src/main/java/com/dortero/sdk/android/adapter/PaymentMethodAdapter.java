package com.dortero.sdk.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dortero.sdk.android.model.PaymentMethodItemView;

import java.util.List;

/**
 * The payment method list: each row shows the method's icon and label.
 */
public class PaymentMethodAdapter extends ArrayAdapter<PaymentMethodItemView> {

	public PaymentMethodAdapter(Context context, int layout, List<PaymentMethodItemView> methods) {
		super(context, layout, methods);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		PaymentMethodItemView item = getItem(position);
		view.setText(item.getName());
		view.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
		return view;
	}
}
