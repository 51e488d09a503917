/*
 * Caches the child views of one app row, so that getView can rebind a recycled row without
 * repeating findViewById. Instances come only from bind, which looks each view up by a fixed id
 * inside the inflated RelativeLayout. installIcon serves both as the tap target and as the anchor
 * of the action PopupMenu.
 */
package com.ralbevik.mobi.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.library.ScaleImageView;

class AppItemViewHolder {
    public final RelativeLayout rootLayout;
    public final ScaleImageView posterView;
    public final TextView titleView;
    public final RatingBar ratingBar;
    public final ImageView installIcon;
    public final TextView developerView;

    private AppItemViewHolder(RelativeLayout rootLayout, ScaleImageView posterView, TextView titleView, RatingBar ratingBar, ImageView installIcon, TextView developerView) {
        this.rootLayout = rootLayout;
        this.posterView = posterView;
        this.titleView = titleView;
        this.ratingBar = ratingBar;
        this.installIcon = installIcon;
        this.developerView = developerView;
    }

    /**
     * The casts are unchecked, so the inflated layout must hold these ids with these view types. A
     * missing id leaves its field null, and the failure only shows later at bind time.
     */
    public static AppItemViewHolder bind(RelativeLayout rootLayout) {
        ScaleImageView posterView = (ScaleImageView) rootLayout.findViewById(R.id.img_topgme);
        TextView titleView = (TextView) rootLayout.findViewById(R.id.tv_name);
        RatingBar ratingBar = (RatingBar) rootLayout.findViewById(R.id.rb_rating_topgame);
        ImageView installIcon = (ImageView) rootLayout.findViewById(R.id.img_install);
        TextView developerView = (TextView) rootLayout.findViewById(R.id.tv_name_development);
        return new AppItemViewHolder(rootLayout, posterView, titleView, ratingBar, installIcon, developerView);
    }
}
