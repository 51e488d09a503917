/*
 * Acts on a tapped item of the installed-app popup by comparing its title with AppInstallAdapter's
 * label strings. The uninstall and remove labels start the system DELETE screen for the package,
 * with request code 100. The launch and open labels start the package's launch intent. Each check
 * is a separate if, so a title equal to two labels runs both branches, and the method always
 * returns true.
 */
package com.ralbevik.mobi.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ralbevik.mobi.R;

class UninstallMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final InstalledAppMenuClickListener parent;

    UninstallMenuItemListener(InstalledAppMenuClickListener parent) {
        this.parent = parent;
    }

    public boolean onMenuItemClick(MenuItem item) {

        // Only removeLabel is reloaded from resources here; the other labels keep whatever the
        // adapter holds.
        parent.owner.removeLabel = parent.owner.getContext().getResources().getString(R.string.uninstall);
        if (parent.owner.uninstallLabel.contentEquals(item.getTitle())) {
            // ACTION_DELETE takes a "package:" URI, e.g. "package:" + "com.a.b" gives
            // "package:com.a.b".
            Uri packageUri = Uri.parse("package:" + parent.dto.getAppPackage());
            // The owner's context must be a FragmentActivity, since the next step casts it to
            // start the activity for a result.
            Intent uninstallIntent = new Intent("android.intent.action.DELETE", packageUri);
            ((FragmentActivity) parent.owner.getContext()).startActivityForResult(uninstallIntent, 100);
        }
        if (parent.owner.removeLabel.contentEquals(item.getTitle())) {
            Uri packageUri = Uri.parse("package:" + parent.dto.getAppPackage());
            Intent uninstallIntent = new Intent("android.intent.action.DELETE", packageUri);
            ((FragmentActivity) parent.owner.getContext()).startActivityForResult(uninstallIntent, 100);
        }
        if (parent.owner.launchLabel.contentEquals(item.getTitle())) {
            new Intent("android.intent.action.MAIN");
            // getLaunchIntentForPackage returns null for packages with no launcher entry; nothing
            // is started then.
            Intent intent = parent.owner.getContext().getPackageManager().getLaunchIntentForPackage(parent.dto.getAppPackage());
            if (intent != null) {
                // Adds the LAUNCHER category to the intent the package manager returned, then
                // starts it from the owner's context.
                intent.addCategory("android.intent.category.LAUNCHER");
                parent.owner.getContext().startActivity(intent);
            }
        }

        // Runs the same launch steps as the branch above, for a title equal to openLabel.
        if (parent.owner.openLabel.contentEquals(item.getTitle())) {
            new Intent("android.intent.action.MAIN");
            Intent intent = parent.owner.getContext().getPackageManager().getLaunchIntentForPackage(parent.dto.getAppPackage());
            if (intent != null) {
                intent.addCategory("android.intent.category.LAUNCHER");
                parent.owner.getContext().startActivity(intent);
            }
        }
        // Returns true even when no label matched.
        return true;
    }
}
