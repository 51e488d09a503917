package com.ralbevik.mobi.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;

/**
 * Holds the views of an installed-app row; it uses the ids of the update row
 * (item_lv_appupdate_fragment), and its button opens the launch/uninstall menu.
 */
class AppInstallViewHolder {
    public final RelativeLayout root;
    public final ImageView icon;
    public final TextView name;
    public final TextView version;
    public final TextView size;
    public final ImageView installButton;
    /**
     * The view the popup menu is anchored to: the button itself.
     */
    public final ImageView anchorView;

    private AppInstallViewHolder(RelativeLayout root, ImageView icon, TextView name, TextView version,
                                 TextView size, ImageView installButton) {
        this.root = root;
        this.icon = icon;
        this.name = name;
        this.version = version;
        this.size = size;
        this.installButton = installButton;
        this.anchorView = installButton;
    }

    public static AppInstallViewHolder create(RelativeLayout v) {
        return new AppInstallViewHolder(v,
                (ImageView) v.findViewById(R.id.iv_app_update),
                (TextView) v.findViewById(R.id.tv_name_app_update),
                (TextView) v.findViewById(R.id.tv_content_version_app_update),
                (TextView) v.findViewById(R.id.tv_title_size_app_update),
                (ImageView) v.findViewById(R.id.iv_btn_Update));
    }
}
