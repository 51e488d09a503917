/*
 * Binds a list of installed-app records to rows and reuses inflated rows through a view holder
 * kept as the row's tag. Each bind sets the name, version, size and icon. It also attaches fresh
 * listeners to the row and its button, so they act on the row's current item.
 */
package com.ralbevik.mobi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.dto.AppInstallDto;

import java.util.List;

public class AppInstallAdapter extends ArrayAdapter<AppInstallDto> {
	private LayoutInflater inflater;
	String packageName;
	//Text for various actions
	String uninstallLabel = "UNINSTALL";
	String removeLabel = "G\u1ee1 b\u1ecf";
	String launchLabel = "LAUNCH";
	String openLabel = "M\u1edf";
	com.ralbevik.mobi.common.ApiClient apiClient = new com.ralbevik.mobi.common.ApiClient();
	com.squareup.picasso.Target downloadTask = null;
	Context context;

	public AppInstallAdapter(Context context, List<AppInstallDto> appInstalledList) {
		super(context, 0, appInstalledList);
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AppInstallViewHolder appViewHolder;
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// cached as the tag; later binds then skip the view lookups.
		if (convertView == null) {
			View rowView = null;

			rowView = inflater.inflate(R.layout.item_lv_appinstall_fragment, parent, false);
			appViewHolder = AppInstallViewHolder.create((RelativeLayout) rowView);
			convertView = rowView;
			convertView.setTag(appViewHolder);
		} else {
			appViewHolder = (AppInstallViewHolder) convertView.getTag();
		}

		final AppInstallDto app = getItem(position);
		appViewHolder.name.setText((app.getAppName()));
		appViewHolder.version.setText(app.getVersion());
		appViewHolder.size.setText(app.getAppSize());
		appViewHolder.icon.setImageDrawable(app.getIcon());
		// Listeners are replaced on every bind, because keeping the old ones would act on the item
		// that last filled this recycled row.
		appViewHolder.installButton.setOnClickListener(new InstalledAppMenuClickListener(this, appViewHolder, app));
		appViewHolder.root.setOnClickListener(new AppInstallClickListener(this, app));
		// The holder's root is the inflated row, so this returns the same view that was tagged.
		return appViewHolder.root;
	}
}
