/*
 * Handles a tap on the install icon of an AppListAdapter5 row by offering actions for the tapped
 * App. Books get a single download action. Other apps get uninstall and launch when the package is
 * installed, and install choices otherwise. Below Honeycomb the choices appear as an AlertDialog
 * list, since PopupMenu exists only from that API level; from Honeycomb on, a PopupMenu anchored
 * on the holder's install icon is used. The chosen item goes to a listener that receives this
 * object and reads its adapter, app and holder.
 */
package com.ralbevik.mobi.adapter;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.common.AppUtils;

class AppRowClickListener implements View.OnClickListener {
    final AppListAdapter5 adapter;
    final App app;
    final FacebookAdViewHolder holder;

    AppRowClickListener(AppListAdapter5 adapter, App app, FacebookAdViewHolder holder) {
        this.adapter = adapter;
        this.app = app;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!app.getCategoryIsBook()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                // registerReceiver runs first on every path so that the adapter's kulSdk is set
                // before ListInstallDialogListener or ListMenuListener may call logout on it.
                adapter.registerReceiver();
                // Installed state is checked at tap time rather than taken from the row's bound
                // label, so an app installed or removed since binding gets the matching choices.
                boolean isPackageInstalled = AppUtils.isPackageInstalled(app.getAppPackage(), adapter.getContext());
                if (isPackageInstalled) {
                    // ListUninstallDialogListener maps item 0 to uninstall and item 1 to launch,
                    // so the array order must match.
                    String items[] = adapter.getContext().getResources().getStringArray(R.array.Array_UnInstall);
                    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext());
                    builder.setTitle(null);
                    builder.setItems(items, new ListUninstallDialogListener(AppRowClickListener.this));
                    builder.show();
                } else {

                    // ListInstallDialogListener downloads on item 0 and only checks login on item
                    // 1.
                    String channels[] =  adapter.getContext().getResources().getStringArray(R.array.Array_Install);
                    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext());
                    builder.setTitle(null);
                    builder.setItems(channels, new ListInstallDialogListener(AppRowClickListener.this));
                    builder.show();
                }

            } else {

                adapter.registerReceiver();
                final PopupMenu popup = new PopupMenu(adapter.getContext(), holder.installImage);
                boolean isPackageInstalled = AppUtils.isPackageInstalled(app.getAppPackage(), adapter.getContext());
                // ListMenuListener picks the action by comparing each item title against the
                // adapter's label strings, so these menu titles must equal those strings.
                if (isPackageInstalled)
                    popup.getMenuInflater().inflate(R.menu.launch_unsintall_menu, popup.getMenu());
                else
                    popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new ListMenuListener(AppRowClickListener.this));
                popup.show();
            }

        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                adapter.registerReceiver();
                // A one-item array, so the only index the listener gets is 0.
                String action[] = {adapter.getContext().getResources().getString(R.string.download)};

                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext());
                builder.setTitle(null);
                builder.setItems(action, new ActionDialogClickListener(AppRowClickListener.this));
                builder.show();
            } else {
                adapter.registerReceiver();
                PopupMenu popup = new PopupMenu(adapter.getContext(), holder.installImage);
                popup.getMenuInflater().inflate(R.menu.book_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupDownloadMenuListener(AppRowClickListener.this));
                popup.show();
            }
        }
    }
}
