/*
 * Caches the child views of one home-grid row so getView can rebind a recycled row without
 * repeated findViewById calls. create looks up each view by id under the given root and passes
 * them to the private constructor, which is the only way to build an instance. The holder covers
 * both halves of the row: the app layout with its icon, name, developer, rating and install icon,
 * and the ad layout with its icon, title and call-to-action.
 */
package com.ralbevik.mobi.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;

class AppViewHolder {

    public final RelativeLayout root;
    public final ImageView icon;
    public final TextView nameView;
    public final TextView developerView;
    public final RatingBar ratingBar;
    public final ImageView installIcon;
    public final RelativeLayout adLayout;
    public final RelativeLayout appLayout;
    public final ImageView adIcon;
    public final TextView adTitle;
    public final TextView adCta;

    /**
     * The parameter order differs from the field order (ratingBar and installIcon come before
     * developerView), so callers must follow this signature, not the field list.
     */
    private AppViewHolder(RelativeLayout root, ImageView icon, TextView nameView, RatingBar ratingBar, ImageView installIcon, TextView developerView,
                          RelativeLayout adLayout, RelativeLayout appLayout, ImageView adIcon, TextView adTitle, TextView adCta) {

        this.root = root;
        this.icon = icon;
        this.nameView = nameView;
        this.ratingBar = ratingBar;
        this.installIcon = installIcon;
        this.developerView = developerView;
        this.adLayout = adLayout;
        this.appLayout = appLayout;
        this.adIcon = adIcon;
        this.adTitle = adTitle;
        this.adCta = adCta;
    }

    /**
     * Expects a root inflated from item_lv_topgame_home. If an id is missing from that layout,
     * findViewById returns null and the field stays null; if a view has a different type, the cast
     * throws ClassCastException.
     */
    public static AppViewHolder create(RelativeLayout root) {
        ImageView icon = (ImageView) root.findViewById(R.id.img_topgme);
        TextView nameView = (TextView) root.findViewById(R.id.tv_name);
        RatingBar ratingBar = (RatingBar) root.findViewById(R.id.rb_rating_topgame);
        ImageView installIcon = (ImageView) root.findViewById(R.id.img_install);
        TextView developerView = (TextView) root.findViewById(R.id.tv_name_development);
        // Facebook native ad views
        RelativeLayout adLayout = (RelativeLayout) root.findViewById(R.id.rl_quangcao_facebook);
        RelativeLayout appLayout = (RelativeLayout) root.findViewById(R.id.rl_item_topgame_home1);

        // FanAdListener fills this view with the ad's cover image.
        ImageView adIcon = (ImageView) root.findViewById(R.id.img_facebook);
        TextView adTitle = (TextView) root.findViewById(R.id.tv_name_facebook);
        TextView adCta = (TextView) root.findViewById(R.id.tv_cta);
        return new AppViewHolder(root, icon, nameView, ratingBar, installIcon, developerView, adLayout, appLayout, adIcon, adTitle, adCta);
    }
}
