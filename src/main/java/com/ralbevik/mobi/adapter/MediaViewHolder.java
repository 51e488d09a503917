/*
 * Caches the root and the ScaleImageView found by id when a gallery cell is inflated, so that
 * MediaGalleryAdapter binds it without searching again; create is the only way to build one.
 */
package com.ralbevik.mobi.adapter;

import android.widget.RelativeLayout;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.library.ScaleImageView;

class MediaViewHolder {
    public final RelativeLayout root;
    public final ScaleImageView image;

    private MediaViewHolder(RelativeLayout root, ScaleImageView image) {
        this.root = root;
        this.image = image;
    }

    public static MediaViewHolder create(RelativeLayout root) {
        ScaleImageView image = (ScaleImageView) root.findViewById(R.id.img_name);
        return new MediaViewHolder(root, image);
    }
}
