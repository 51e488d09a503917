/*
 * Reacts to a tap on a row's install icon by offering actions for that row's App. Books get a
 * single download action and other apps get actions chosen by whether their package is installed.
 * API levels below 11 show an AlertDialog list, while newer ones show a PopupMenu anchored at the
 * install icon. Every path calls initKulSdk first, because the listeners it creates read
 * adapter.kulSdk and the login state. Those listeners reach the adapter, app and holder through
 * this object's final fields.
 */
package com.ralbevik.mobi.adapter;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.object.App;

class AppItemClickListener2 implements View.OnClickListener {
    final AppListAdapter6 adapter;
    final App app;
    final AppItemViewHolder holder;

    AppItemClickListener2(AppListAdapter6 adapter, App app, AppItemViewHolder holder) {
        this.adapter = adapter;
        this.app = app;
        this.holder = holder;
    }

    public void onClick(View view) {

        // Books take the else branch; only non-book apps check their install state.
        if (!app.getCategoryIsBook()) {
            int v = Build.VERSION.SDK_INT;
            // PopupMenu was added in API level 11, so older devices get a plain AlertDialog built
            // from a string array.
            if (v < 11) {
                // kulSdk stays null until initKulSdk runs, and the dialog listeners call
                // kulSdk.logout, so this call must come before the dialog is shown.
                adapter.initKulSdk();
                if (com.ralbevik.mobi.common.AppUtils.isPackageInstalled(app.getAppPackage(), adapter.getContext())) {
                    String[] actions = adapter.getContext().getResources().getStringArray(R.array.Array_UnInstall);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.getContext());
                    alertDialogBuilder.setTitle(null);
                    // UninstallDialogListener5 maps index 0 to uninstall and index 1 to launch, so
                    // the order of Array_UnInstall must match.
                    alertDialogBuilder.setItems(actions, new UninstallDialogListener5(this));
                    alertDialogBuilder.show();
                    // Returning here keeps the install dialog below from opening as well.
                    return;
                }

                String[] actions = adapter.getContext().getResources().getStringArray(R.array.Array_Install);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.getContext());
                alertDialogBuilder.setTitle(null);
                // InstallDialogListener5 reads only indexes 0 and 1 of Array_Install; any further
                // entry does nothing.
                alertDialogBuilder.setItems(actions, new InstallDialogListener5(this));
                alertDialogBuilder.show();
            } else {
                adapter.initKulSdk();
                PopupMenu popup = new PopupMenu(adapter.getContext(), holder.installIcon);
                if (com.ralbevik.mobi.common.AppUtils.isPackageInstalled(app.getAppPackage(), adapter.getContext())) {
                    popup.getMenuInflater().inflate(R.menu.launch_unsintall_menu, popup.getMenu());
                } else {
                    popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                }

                // AppMenuItemListener2 picks the action by the item's title text, not by its id,
                // so the titles in both menus must equal the adapter's label strings.
                popup.setOnMenuItemClickListener(new AppMenuItemListener2(this));

                popup.show();

            }
        } else {
            if (Build.VERSION.SDK_INT < 11) {
                adapter.initKulSdk();
                // With one entry, the dialog's "which" is always 0.
                String[] actions = new String[]{adapter.getContext().getResources().getString(R.string.download)};

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.getContext());
                alertDialogBuilder.setTitle(null);
                alertDialogBuilder.setItems(actions, new BookDownloadDialogListener3(this));
                alertDialogBuilder.show();
            } else {
                adapter.initKulSdk();
                PopupMenu popup = new PopupMenu(adapter.getContext(), holder.installIcon);

                popup.getMenuInflater().inflate(R.menu.book_menu, popup.getMenu());

                // BookMenuItemListener starts the same download whichever book_menu item is
                // tapped.
                popup.setOnMenuItemClickListener(new BookMenuItemListener(this));

                popup.show();
            }
        }
    }
}
