/*
 * Holds the views of one search result row, looked up by id once when the row is inflated so that
 * later binds skip findViewById; InstallButtonListener anchors its PopupMenu on installButton.
 */
package com.ralbevik.mobi.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;

class AppRowHolder {
    public final RelativeLayout root;
    public final ImageView avatar,installButton;
    public final TextView count, name, content,free;
    public final RatingBar rating;

    /**
     * The constructor is private, so instances come only from create.
     */
    private AppRowHolder(RelativeLayout root, ImageView avatar, TextView count, TextView name, TextView content, RatingBar rating, TextView free, ImageView installButton) {
        this.root = root;
        this.avatar = avatar;
        this.count = count;
        this.name = name;
        this.content = content;
        this.rating = rating;
        this.free = free;
        this.installButton = installButton;
    }

    /**
     * Expects a root that contains every listed id; a missing id leaves that field null, since
     * findViewById returns null when no view matches.
     */
    public static AppRowHolder create(RelativeLayout root) {
        ImageView avatar = (ImageView) root.findViewById(R.id.iv_avatar);
        TextView count = (TextView) root.findViewById(R.id.tv_count);
        TextView name = (TextView) root.findViewById(R.id.tv_name);
        TextView content = (TextView) root.findViewById(R.id.tv_content);
        RatingBar rating = (RatingBar) root.findViewById(R.id.rb_rating);
        TextView free = (TextView) root.findViewById(R.id.tv_free);
        ImageView installButton = (ImageView) root.findViewById(R.id.img_install);

        return new AppRowHolder(root, avatar, count, name, content, rating, free, installButton);
}}
