/*
 * Caches the views of an ad row for reuse across binds. bind looks up each view by a fixed id in
 * the row's RelativeLayout and passes it to the private constructor, which only stores the
 * references. Besides the row itself and the native ad container, it holds one set of avatar,
 * count, name, content, rating, install and free views and a parallel set looked up under ids
 * ending in 1.
 */
package com.ralbevik.mobi.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;

class FacebookAdViewHolder {
    /**
     * Container found by R.id.rl_quangcao_facebook; a listener such as FacebookAdListener shows or
     * hides it and registers it for ad interaction.
     */
    public final RelativeLayout adLayout;
    /**
     * The row view that bind received, kept so that callers can return or tag it.
     */
    public final RelativeLayout rootLayout;
    public final ImageView avatarView;
    public final TextView countView;
    public final TextView nameView;
    public final TextView contentView;
    public final RatingBar ratingBar;
    public final ImageView installImage;
    public final TextView freeLabel;

    /**
     * Second set of views, paired field by field with the set above.
     */
    public final ImageView avatarView1;
    public final TextView countView1;
    public final TextView nameView1;
    public final TextView contentView1;
    public final RatingBar ratingBar1;
    public final ImageView installImage1;
    public final TextView freeLabel1;

    /**
     * Private, so bind is the only way to build a holder and every field is set from a lookup.
     */
    private FacebookAdViewHolder(RelativeLayout adLayout, RelativeLayout rootLayout, ImageView avatarView, TextView countView, TextView nameView, TextView contentView, RatingBar ratingBar, ImageView installImage, TextView freeLabel, ImageView avatarView1, TextView countView1, TextView nameView1, TextView contentView1, RatingBar ratingBar1, ImageView installImage1, TextView freeLabel1) {
        this.adLayout = adLayout;
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.countView = countView;
        this.nameView = nameView;
        this.contentView = contentView;
        this.ratingBar = ratingBar;
        this.installImage = installImage;
        this.freeLabel = freeLabel;
        this.avatarView1 = avatarView1;
        this.countView1 = countView1;
        this.nameView1 = nameView1;
        this.contentView1 = contentView1;
        this.ratingBar1 = ratingBar1;
        this.installImage1 = installImage1;
        this.freeLabel1 = freeLabel1;
    }

    /**
     * The casts are unchecked, so the layout must hold these ids with these view types. A missing
     * id leaves its field null until a caller touches it.
     */
    public static FacebookAdViewHolder bind(RelativeLayout view) {
        ImageView avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        TextView countView = (TextView) view.findViewById(R.id.tv_count);
        TextView nameView = (TextView) view.findViewById(R.id.tv_name);
        TextView contentView = (TextView) view.findViewById(R.id.tv_content);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rb_rating);
        ImageView installImage = (ImageView) view.findViewById(R.id.img_install);
        TextView freeLabel = (TextView) view.findViewById(R.id.tv_free);

        ImageView avatarView1 = (ImageView) view.findViewById(R.id.iv_avatar1);
        TextView countView1 = (TextView) view.findViewById(R.id.tv_count);
        TextView nameView1 = (TextView) view.findViewById(R.id.tv_name1);
        TextView contentView1 = (TextView) view.findViewById(R.id.tv_content1);
        RatingBar ratingBar1 = (RatingBar) view.findViewById(R.id.rb_rating1);
        ImageView installImage1 = (ImageView) view.findViewById(R.id.img_install1);
        TextView freeLabel1 = (TextView) view.findViewById(R.id.tv_free);
        // Looked up last, but passed first to the constructor.
        RelativeLayout adLayout = (RelativeLayout) view.findViewById(R.id.rl_quangcao_facebook);

        return new FacebookAdViewHolder(adLayout, view, avatarView, countView, nameView, contentView, ratingBar, installImage, freeLabel, avatarView1, countView1, nameView1, contentView1, ratingBar1, installImage1, freeLabel1);
    }
}
