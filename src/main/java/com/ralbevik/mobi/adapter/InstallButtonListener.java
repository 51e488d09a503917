/*
 * Handles a tap on the install icon of an AppSearchAdapter row, mirroring AppRowClickListener for
 * the search list. Books get a download action handled by BookDownloadDialogListener2 or
 * BookDownloadMenuListener2. Other apps get uninstall and launch through UninstallDialogListener4,
 * or install choices through InstallDialogListener4, when shown as a dialog. When shown as a
 * popup, InstallMenuListener handles them. Below Honeycomb an AlertDialog list is used, and from
 * Honeycomb on a PopupMenu anchored on holder.installButton.
 */
package com.ralbevik.mobi.adapter;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.common.AppUtils;

class InstallButtonListener implements View.OnClickListener {
    final AppSearchAdapter fragment;
    final App app;
    final AppRowHolder holder;

    InstallButtonListener(AppSearchAdapter fragment, App app, AppRowHolder holder) {
        this.fragment = fragment;
        this.app = app;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!app.getCategoryIsBook()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                // Each of the four paths calls registerReceivers before showing choices, so that
                // setup is done before any chosen action runs.
                fragment.registerReceivers();
                // Installed state is checked at tap time, so the choices match the device as it is
                // now.
                boolean isPackageInstalled = AppUtils.isPackageInstalled(app.getAppPackage(), fragment.getContext());
                if (isPackageInstalled) {
                    // UninstallDialogListener4 treats item 0 as uninstall and item 1 as launch, so
                    // the array order must match.
                    String[] uninstall = fragment.getContext().getResources().getStringArray(R.array.Array_UnInstall);
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                    builder.setTitle(null);
                    builder.setItems(uninstall, new UninstallDialogListener4(InstallButtonListener.this));
                    builder.show();
                } else {
                    // InstallDialogListener4 downloads on item 0 and only checks login on item 1.
                    String[] channels = fragment.getContext().getResources().getStringArray(R.array.Array_Install);
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                    builder.setTitle(null);
                    builder.setItems(channels, new InstallDialogListener4(InstallButtonListener.this));
                    builder.show();
                }
            } else {
                fragment.registerReceivers();
                PopupMenu popupMenu = new PopupMenu(fragment.getContext(), holder.installButton);
                boolean isPackageInstalled = AppUtils.isPackageInstalled(app.getAppPackage(), fragment.getContext());
                // InstallMenuListener compares item titles with the adapter's label strings, so
                // these menu titles must equal those strings.
                if (isPackageInstalled)
                    popupMenu.getMenuInflater().inflate(R.menu.launch_unsintall_menu, popupMenu.getMenu());
                else popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new InstallMenuListener(InstallButtonListener.this));
                popupMenu.show();
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                fragment.registerReceivers();
                String[] action = {fragment.getContext().getResources().getString(R.string.download)};
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                builder.setTitle(null);
                builder.setItems(action, new BookDownloadDialogListener2(InstallButtonListener.this));
                builder.show();
            } else {
                fragment.registerReceivers();
                PopupMenu popupMenu = new PopupMenu(fragment.getContext(), holder.installButton);
                popupMenu.getMenuInflater().inflate(R.menu.book_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new BookDownloadMenuListener2(InstallButtonListener.this));
                popupMenu.show();
            }
        }
    }
}
