/*
 * Shows the options for one app row when its install icon is tapped. Books get a single download
 * choice. Other apps get launch and uninstall choices when the package is installed, and install
 * choices otherwise. Below Honeycomb the choices come from a string array shown in an AlertDialog
 * and handled by index in the dialog listeners. From Honeycomb on, a PopupMenu anchored to the
 * row's install icon routes picks to the menu-item listeners by title. Every branch calls
 * registerLoginReceiver first, so the adapter's receiver and mSdk are set before any choice
 * reaches them. The child listeners read the adapter and app fields through their parent
 * reference.
 */
package com.ralbevik.mobi.adapter;

import android.app.AlertDialog;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.PopupMenu;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.object.App;

class AppOptionsClickListener implements View.OnClickListener {

    final TopAppAdapter adapter;
    final App app;
    final AdViewHolder holder;

    AppOptionsClickListener(TopAppAdapter adapter, App app, AdViewHolder holder) {
        this.adapter = adapter;
        this.app = app;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            // The app's book flag alone decides between the book menu and the app menu.
            if (!app.getCategoryIsBook()) {
                // Dialog lists report only an index. The array order must therefore match the
                // listeners: uninstall then launch for an installed app, and install then wish
                // list otherwise.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

                    String[] array_spinner;
                    adapter.registerLoginReceiver();
                    if (AppUtils.isPackageInstalled(app.getAppPackage(), adapter.getContext())) {
                        array_spinner = adapter.getContext().getResources().getStringArray(R.array.Array_UnInstall);
                        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext());
                        builder.setTitle(null);
                        builder.setItems(array_spinner, new UninstallDialogListener2(this));
                        builder.show();
                    } else {
                        array_spinner = adapter.getContext().getResources().getStringArray(R.array.Array_Install);
                        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext());
                        builder.setTitle(null);
                        builder.setItems(array_spinner, new InstallDialogListener2(this));
                        builder.show();
                    }

                } else {
                    adapter.registerLoginReceiver();
                    PopupMenu popupMenu = new PopupMenu(adapter.getContext(), holder.installIcon);

                    if (AppUtils.isPackageInstalled(app.getAppPackage(), adapter.getContext())) {
                        // The item titles in these menus must equal the adapter's label strings,
                        // because AppMenuItemClickListener chooses its action by title.
                        popupMenu.getMenuInflater().inflate(R.menu.launch_unsintall_menu, popupMenu.getMenu());
                    } else {
                        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
                    }

                    popupMenu.setOnMenuItemClickListener(new AppMenuItemClickListener(this));
                    popupMenu.show();
                }
            } else {


                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    adapter.registerLoginReceiver();
                    String download = adapter.getContext().getResources().getString(R.string.download);
                    // A one-entry list, so DownloadBookDialogListener does not need to look at the
                    // index.
                    final String[] array_spinner = new String[]{download};

                    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext());
                    builder.setTitle(null);
                    builder.setItems(array_spinner, new DownloadBookDialogListener(this));
                    builder.show();
                } else {
                    adapter.registerLoginReceiver();
                    PopupMenu popupMenu = new PopupMenu(adapter.getContext(), holder.installIcon);
                    popupMenu.getMenuInflater().inflate(R.menu.book_menu, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new BookMenuItemClickListener(this));
                    popupMenu.show();
                }
            }
        }catch (Exception e){
            // Any exception while building or showing the menu is logged at debug level, and the
            // tap then has no further effect.
            Log.d("moretopgamehomeAdapter:","error:"+e.getMessage());
        }
    }
}
