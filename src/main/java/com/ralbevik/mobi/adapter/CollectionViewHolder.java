/*
 * Caches the views of one collection row, so the adapter looks them up once per inflated layout
 * instead of on every bind. bindViews finds the image and the three text views by ID inside the
 * given layout, and the layout is kept as the row root.
 */
package com.ralbevik.mobi.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;

class CollectionViewHolder {

    public final RelativeLayout layout;
    public final ImageView icon;

    public final TextView title;
    public final TextView description;
    public final TextView total;

    private CollectionViewHolder(RelativeLayout layout, ImageView icon, TextView title, TextView dec, TextView total) {
        this.layout = layout;
        this.icon = icon;
        this.title = title;
        this.description = dec;
        this.total = total;
    }

    /**
     * An ID that is missing from the layout leaves a null field, which only fails later when the
     * adapter writes to it.
     */
    public static CollectionViewHolder bindViews(RelativeLayout layout) {
        ImageView icon = (ImageView) layout.findViewById(R.id.iv_collection_app);
        TextView name = (TextView) layout.findViewById(R.id.tv_name_collection_app);
        TextView desc = (TextView) layout.findViewById(R.id.tv_desc_collection);
        TextView total = (TextView) layout.findViewById(R.id.tv_total_app);

        return new CollectionViewHolder(layout, icon, name, desc, total);
    }
}
