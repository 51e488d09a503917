/*
 * Opens the launch and uninstall PopupMenu for a row of AppInstallAdapter, anchored at
 * holder.anchorView. UninstallMenuItemListener reaches the adapter and the row's AppInstallDto
 * through this object's fields to act on the chosen item.
 */
package com.ralbevik.mobi.adapter;

import android.view.View;
import android.widget.PopupMenu;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.dto.AppInstallDto;

class InstalledAppMenuClickListener implements View.OnClickListener {
    final AppInstallAdapter owner;
    final AppInstallViewHolder holder;
    final AppInstallDto dto;

    InstalledAppMenuClickListener(AppInstallAdapter owner, AppInstallViewHolder holder, AppInstallDto dto) {
        this.owner = owner;
        this.holder = holder;
        this.dto = dto;
    }

    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(owner.getContext(), holder.anchorView);
        popup.getMenuInflater().inflate(R.menu.launch_unsintall_menu, popup.getMenu());

        popup.setOnMenuItemClickListener(new UninstallMenuItemListener(this));

        popup.show();
    }
}
