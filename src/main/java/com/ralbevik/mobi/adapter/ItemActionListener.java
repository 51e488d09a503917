/*
 * Decides what a row's install button offers: book rows get a single download action, and other
 * rows get uninstall and launch when the package is installed, or install options when it is not.
 * Below Honeycomb the choices appear in an AlertDialog, and the dialog listeners act on the item
 * index. From Honeycomb on they appear in a PopupMenu anchored on installImage, whose listeners
 * act on the item title. Every path calls initKulSdk first, so kulSdk is set before any chosen
 * action can use it.
 */
package com.ralbevik.mobi.adapter;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.object.App;

class ItemActionListener implements View.OnClickListener {
	final App app;
	final  ViewHolder holder;
	final AppListAdapter2 adapter;
	ItemActionListener(AppListAdapter2 adapter, App app, ViewHolder holder) {
		this.adapter = adapter;
		this.app = app;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (!app.getCategoryIsBook()) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				// The SDK and its receiver are set up on each click in every branch.
				adapter.initKulSdk();
				if (AppUtils.isPackageInstalled(app.getAppPackage(), adapter.getContext())) {
					// The order of Array_UnInstall must match UninstallDialogListener: index 0
					// uninstalls and index 1 launches.
					String[] actions = adapter.getContext().getResources().getStringArray(R.array.Array_UnInstall);
					AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext());
					builder.setTitle(null);
					builder.setItems(actions, new UninstallDialogListener(this));
					builder.show();
				} else {
					// In Array_Install, index 0 downloads and index 1 maps to the logged-out-only
					// branch of InstallDialogListener.
					String[] actions = adapter.getContext().getResources().getStringArray(R.array.Array_Install);
					AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext());
					builder.setTitle(null);
					builder.setItems(actions, new InstallDialogListener(this));
					builder.show();
				}
			} else {
				adapter.initKulSdk();
				// PopupMenu exists only from Honeycomb on, which is why older versions take the
				// dialog branch.
				PopupMenu popup = new PopupMenu(adapter.getContext(), holder.installImage);
				if (AppUtils.isPackageInstalled(app.getAppPackage(), adapter.getContext())) {
					// if app installed
					popup.getMenuInflater().inflate(R.menu.launch_unsintall_menu, popup.getMenu());
				} else {
					// if app not installed
					popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
				}
				// Menu titles, not item ids, choose the action, so the titles in these menus must
				// equal the strings PopupMenuItemListener compares.
				popup.setOnMenuItemClickListener(new PopupMenuItemListener(this));
				popup.show();
			}
		} else {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				adapter.initKulSdk();
				String[] actions = {adapter.getContext().getResources().getString(R.string.download)};
				AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext());
				builder.setTitle(null);
				builder.setItems(actions, new DownloadDialogListener(this));
				builder.show();
			} else {
				adapter.initKulSdk();
				PopupMenu popup = new PopupMenu(adapter.getContext(), holder.installImage);
				popup.getMenuInflater().inflate(R.menu.book_menu, popup.getMenu());
				popup.setOnMenuItemClickListener(new BookDownloadMenuListener(this));
				popup.show();
			}
		}
	}
}
