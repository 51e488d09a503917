/*
 * Caches the views of a list row that holds a Facebook ad area and two app entries; the second
 * entry is found through IDs ending in 1. create runs the lookups once per inflated row, and the
 * private constructor keeps each view in a final field. A recycled row can then be rebound from
 * its tag without searching the tree.
 */
package com.ralbevik.mobi.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;

class NativeAdViewHolder {
    /**
     * The ad container, found by rl_quangcao_facebook; row code can show or hide it on its own.
     */
    public final RelativeLayout adLayout;
    /**
     * The row itself, that is, the view passed to create.
     */
    public final RelativeLayout adRootLayout;
    public final ImageView adIcon;
    public final TextView countView;
    public final TextView nameView;
    public final TextView contentView;
    public final RatingBar ratingView;
    public final ImageView installIconView;
    public final TextView freeView;

    /**
     * Views of the second app entry, each matching a first-entry field with the same role.
     */
    public final ImageView secondIconView;
    public final TextView secondCountView;
    public final TextView secondNameView;
    public final TextView secondContentView;
    public final RatingBar secondRatingView;
    public final ImageView secondInstallIconView;
    public final TextView secondFreeView;

    /**
     * The sixteen parameters are positional and many share a type, so swapping two arguments of
     * the same type still compiles. The argument order in create must match this list.
     */
    private NativeAdViewHolder(RelativeLayout adLayout,
                           RelativeLayout adRootLayout,
                           ImageView adIcon,
                           TextView countView,
                           TextView nameView,
                           TextView contentView,
                           RatingBar ratingView,
                           ImageView installIconView,
                           TextView freeView,
                           ImageView secondIconView,
                           TextView secondCountView,
                           TextView secondNameView,
                           TextView secondContentView,
                           RatingBar secondRatingView,
                           ImageView secondInstallIconView,
                           TextView secondFreeView) {
        this.adLayout = adLayout;
        this.adRootLayout = adRootLayout;
        this.adIcon = adIcon;
        this.countView = countView;
        this.nameView = nameView;
        this.contentView = contentView;
        this.ratingView = ratingView;
        this.installIconView = installIconView;
        this.freeView = freeView;

        this.secondIconView = secondIconView;
        this.secondCountView = secondCountView;
        this.secondNameView = secondNameView;
        this.secondContentView = secondContentView;
        this.secondRatingView = secondRatingView;
        this.secondInstallIconView = secondInstallIconView;
        this.secondFreeView = secondFreeView;
    }

    /**
     * Each lookup returns null if the layout lacks that ID, and a widget of the wrong type fails
     * its cast here rather than later at bind time.
     */
    public static NativeAdViewHolder create(RelativeLayout v) {
        ImageView adIcon = (ImageView) v.findViewById(R.id.iv_avatar);
        TextView countView = (TextView) v.findViewById(R.id.tv_count);
        TextView nameView = (TextView) v.findViewById(R.id.tv_name);
        TextView contentView = (TextView) v.findViewById(R.id.tv_content);
        RatingBar ratingView = (RatingBar) v.findViewById(R.id.rb_rating);
        ImageView installIconView = (ImageView) v.findViewById(R.id.img_install);
        TextView freeView = (TextView) v.findViewById(R.id.tv_free);

        ImageView secondAdIcon = (ImageView) v.findViewById(R.id.iv_avatar1);
        TextView secondCountView = (TextView) v.findViewById(R.id.tv_count);
        TextView secondNameView = (TextView) v.findViewById(R.id.tv_name1);
        TextView secondContentView = (TextView) v.findViewById(R.id.tv_content1);
        RatingBar secondRatingView = (RatingBar) v.findViewById(R.id.rb_rating1);
        ImageView secondInstallIconView = (ImageView) v.findViewById(R.id.img_install1);
        TextView secondFreeView = (TextView) v.findViewById(R.id.tv_free);

        // The ad container is looked up last but passed first, ahead of the row v.
        RelativeLayout ads = (RelativeLayout) v.findViewById(R.id.rl_quangcao_facebook);

        return new NativeAdViewHolder(
                ads,
                v,
                adIcon,
                countView,
                nameView,
                contentView,
                ratingView,
                installIconView,
                freeView,
                secondAdIcon,
                secondCountView,
                secondNameView,
                secondContentView,
                secondRatingView,
                secondInstallIconView,
                secondFreeView);
    }
}
