/*
 * Caches the child views of one app row, so each inflated row looks them up once instead of on
 * every bind. bind is the only way to build a holder, because the constructor is private, and
 * getView stores the result as the row's tag. Each field holds the view found under one id, and an
 * id missing from the inflated layout leaves its field null, since findViewById returns null for
 * it. Of the fields ending in 1, only avatarImage1, nameText1 and contentText1 are filled, with
 * the native ad's cover image, title and call-to-action.
 */
package com.ralbevik.mobi.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;

class ViewHolder {
    public final RelativeLayout contentLayout;
    public final RelativeLayout adLayout;
    /**
     * This is the layout passed to bind, and getView returns it as the row view.
     */
    public final RelativeLayout rootLayout;
    public final ImageView avatarImage;
    public final TextView countText;
    public final TextView nameText;
    public final TextView contentText;
    public final RatingBar ratingBar;
    public final ImageView installImage;
    public final TextView freeText;
    public final ImageView avatarImage1;
    public final TextView countText1;
    public final TextView nameText1;
    public final TextView contentText1;
    public final RatingBar ratingBar1;
    public final ImageView installImage1;
    public final TextView freeText1;


    private ViewHolder(RelativeLayout contentLayout, RelativeLayout adLayout, RelativeLayout rootLayout, ImageView avatarImage, TextView countText, TextView nameText, TextView contentText, RatingBar ratingBar, ImageView installImage, TextView freeText, ImageView avatarImage1, TextView countText1, TextView nameText1, TextView contentText1, RatingBar ratingBar1, ImageView installImage1, TextView freeText1) {
        this.contentLayout = contentLayout;
        this.adLayout = adLayout;
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.countText = countText;
        this.nameText = nameText;
        this.contentText = contentText;
        this.ratingBar = ratingBar;
        this.installImage = installImage;
        this.freeText = freeText;
        this.avatarImage1 = avatarImage1;
        this.countText1 = countText1;
        this.nameText1 = nameText1;
        this.contentText1 = contentText1;
        this.ratingBar1 = ratingBar1;
        this.installImage1 = installImage1;
        this.freeText1 = freeText1;
    }


    public static ViewHolder bind(RelativeLayout layout) {
        RelativeLayout contentLayout = (RelativeLayout) layout.findViewById(R.id.lv_content);
        ImageView avatarImage = (ImageView) layout.findViewById(R.id.iv_avatar);
        TextView countText = (TextView) layout.findViewById(R.id.tv_count);
        TextView nameText = (TextView) layout.findViewById(R.id.tv_name);
        TextView contentText = (TextView) layout.findViewById(R.id.tv_content);
        RatingBar ratingBar = (RatingBar) layout.findViewById(R.id.rb_rating);
        ImageView installImage = (ImageView) layout.findViewById(R.id.img_install);
        TextView freeText = (TextView) layout.findViewById(R.id.tv_free);

        ImageView avatarImage1 = (ImageView) layout.findViewById(R.id.iv_avatar1);
        // This looks up tv_count again, so countText1 is the same view as countText; freeText1
        // likewise shares tv_free with freeText.
        TextView countText1 = (TextView) layout.findViewById(R.id.tv_count);
        TextView nameText1 = (TextView) layout.findViewById(R.id.tv_name1);
        TextView contentText1 = (TextView) layout.findViewById(R.id.tv_content1);
        RatingBar ratingBar1 = (RatingBar) layout.findViewById(R.id.rb_rating1);
        ImageView installImage1 = (ImageView) layout.findViewById(R.id.img_install1);
        TextView freeText1 = (TextView) layout.findViewById(R.id.tv_free);


        // getView shows, hides or clears this container depending on whether the row gets a native
        // ad.
        RelativeLayout adLayout = (RelativeLayout) layout.findViewById(R.id.rl_quangcao_facebook);


        return new ViewHolder(contentLayout, adLayout, layout, avatarImage, countText, nameText, contentText, ratingBar, installImage, freeText, avatarImage1, countText1, nameText1, contentText1, ratingBar1, installImage1, freeText1);
    }
}
