/*
 * Handles a tap on a row's install icon by offering the actions that fit the app's current state.
 * A non-book app gets uninstall and launch choices when its package is installed, and install
 * choices when it is not; a book item gets a single download choice. Below API level 11 the
 * choices appear in an AlertDialog list whose listeners act on the item index. From level 11 up
 * they appear in a PopupMenu anchored to the icon, whose listeners act on the item title. Each
 * branch calls initKulSdk first, so the adapter's kulSdk is set before any listener uses it.
 */
package com.ralbevik.mobi.adapter;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.common.AppUtils;

class AppActionClickListener implements View.OnClickListener {

    final AppListAdapter3 adapter;
    final App app;
    final NativeAdViewHolder holder;

    AppActionClickListener(AppListAdapter3 adapter, App app, NativeAdViewHolder holder) {
        this.adapter = adapter;
        this.app = app;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (app.getCategoryIsBook() == false) {
            // PopupMenu exists only from API 11, so older devices fall back to a dialog whose item
            // order must match the indexes 0 and 1 that the dialog listeners test.
            if (Build.VERSION.SDK_INT < 11) {
                adapter.initKulSdk();
                if (AppUtils.isPackageInstalled(app.getAppPackage(), adapter.getContext())) {
                    String[] uninstall_content = adapter.getContext().getResources().getStringArray(R.array.Array_UnInstall);
                    AlertDialog.Builder pBuilder = new AlertDialog.Builder(adapter.getContext());
                    pBuilder.setTitle(null);
                    pBuilder.setItems(uninstall_content, new UninstallDialogListener3(this));
                    pBuilder.show();

                } else {
                    String[] install_content = adapter.getContext().getResources().getStringArray(R.array.Array_Install);
                    AlertDialog.Builder pBuilder = new AlertDialog.Builder(adapter.getContext());
                    pBuilder.setTitle(null);
                    pBuilder.setItems(install_content, new InstallDialogListener3(this));
                    pBuilder.show();
                }
            } else {
                adapter.initKulSdk();
                // The menu is anchored to the install icon of the holder passed in, which is the
                // row this listener was built for.
                PopupMenu popup = new PopupMenu(adapter.getContext(), holder.installIconView);
                if (AppUtils.isPackageInstalled(app.getAppPackage(), adapter.getContext())) {
                    popup.getMenuInflater().inflate(R.menu.launch_unsintall_menu, popup.getMenu());
                } else {
                    popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                }

                popup.setOnMenuItemClickListener(new AppMenuItemListener(this));
                popup.show();
            }
        } else {
            //App Book
            if (Build.VERSION.SDK_INT < 11) {
                adapter.initKulSdk();
                // The dialog gets a one-item array, so the only choice is download, and
                // BookDownloadDialogListener does not check the index it receives.
                String[] download_content = new String[1];
                download_content[0] = adapter.getContext().getResources().getString(R.string.download);
                AlertDialog.Builder pBuilder = new AlertDialog.Builder(adapter.getContext());
                pBuilder.setTitle(null);
                pBuilder.setItems(download_content, new BookDownloadDialogListener(this));
                pBuilder.show();
            } else {
                adapter.initKulSdk();
                PopupMenu popup = new PopupMenu(adapter.getContext(), holder.installIconView);
                popup.getMenuInflater().inflate(R.menu.book_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new DownloadMenuItemListener(this));
                popup.show();
            }

        }

    }
}
