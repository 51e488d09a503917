/*
 * Keeps a row root and its version TextView so AppVersionAdapter looks up the label once per
 * inflated row instead of on every bind.
 */
package com.ralbevik.mobi.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;

class AppVersionViewHolder {
    public final RelativeLayout root;
    public final TextView versionText;

    private AppVersionViewHolder (RelativeLayout rl,TextView m) {
        root = rl;
        versionText = m;
    }

    public static AppVersionViewHolder create(RelativeLayout rl) {
        TextView versionText = (TextView) rl.findViewById(R.id.tv_name_version);
        return new AppVersionViewHolder(rl, versionText);
    }


}
