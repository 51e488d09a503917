/*
 * Handles a tap on a row's install icon and offers actions that depend on whether the entry is a
 * book and whether its package is already installed. Devices below API level 11, which lack
 * PopupMenu, get an AlertDialog list built from string arrays; newer devices get a PopupMenu
 * anchored to the icon. Each branch calls adapter.initSdk first. The chosen item goes to a
 * separate listener, which receives this object so it can read the app, holder and adapter.
 */
package com.ralbevik.mobi.adapter;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.object.App;

class AppMenuClickListener implements View.OnClickListener {
        final App app;
        final AppViewHolder holder;
        final AppListAdapter adapter;

        AppMenuClickListener(AppListAdapter appListAdapter, App app, AppViewHolder holder) {
            this.adapter = appListAdapter;
            this.app = app;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Non-book entries: an installed package gets uninstall and launch choices, and any
            // other package gets install choices.
            if (!app.getCategoryIsBook()) {
                if (Build.VERSION.SDK_INT < 11) {
                    adapter.initSdk();
                    Boolean checkInstalled = AppUtils.isPackageInstalled(app.getAppPackage(), adapter.getContext());
                    if (checkInstalled) {
                        String[] choiceList = adapter.getContext().getResources().
                                getStringArray(R.array.Array_UnInstall);

                        AlertDialog.Builder choiceDialog = new AlertDialog.Builder(adapter.getContext());
                        choiceDialog.setTitle(null);
                        // UninstallChoiceListener maps item indexes to actions, so Array_UnInstall
                        // must keep uninstall first and launch second.
                        choiceDialog.setItems(choiceList, new UninstallChoiceListener(this));
                        choiceDialog.show();
                    } else {
                        String[] choiceList = adapter.getContext().getResources()
                                .getStringArray(R.array.Array_Install);

                        AlertDialog.Builder choiceDialog = new AlertDialog.Builder(adapter.getContext());
                        choiceDialog.setTitle(null);
                        // LoginChoiceListener treats index 0 as install through login and index 1
                        // as the wish-list path, which ties it to the order of Array_Install.
                        choiceDialog.setItems(choiceList, new LoginChoiceListener(this));
                        choiceDialog.show();
                    }

                } else {
                    adapter.initSdk();

                    PopupMenu popup = new PopupMenu(adapter.getContext(), holder.installIcon);
                    boolean checkInstalled = AppUtils.isPackageInstalled(app.getAppPackage(), adapter.getContext());
                    if (checkInstalled) {
                        // Both menu resources feed the same AppPopupMenuListener, which tells
                        // items apart by their titles, not their ids.
                        popup.getMenuInflater().inflate(R.menu.launch_unsintall_menu, popup.getMenu());
                    } else {
                        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                    }
                    popup.setOnMenuItemClickListener(new AppPopupMenuListener(this));
                    popup.show();

                }

            }
            else {
                // for book
                if (Build.VERSION.SDK_INT < 11) {
                    adapter.initSdk();
                    // Books offer a single download choice, and BookLoginClickListener ignores
                    // which item was tapped.
                    String[] choiceList = new String[1];
                    choiceList[0] = adapter.getContext().getResources().getString(R.string.download);
                    AlertDialog.Builder choiceDialog = new AlertDialog.Builder(adapter.getContext());
                    choiceDialog.setTitle(null);
                    choiceDialog.setItems(choiceList, new BookLoginClickListener(this));
                    choiceDialog.show();

                } else {
                    adapter.initSdk();
                    PopupMenu popup = new PopupMenu(adapter.getContext(), holder.installIcon);
                    popup.getMenuInflater().inflate(R.menu.book_menu, popup.getMenu());
                    // BookPopupMenuListener starts a download for any tapped item without
                    // requiring a login first.
                    popup.setOnMenuItemClickListener(new BookPopupMenuListener(this));
                    popup.show();
                }
            }

        }


    }
