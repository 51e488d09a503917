/*
 * Holds the image and three text views of one message row. They are found by ID once, when
 * bindViews runs on a freshly inflated layout, and the adapter then reuses them through the view's
 * tag. layout serves as both the lookup root and the view the adapter returns for the row.
 */
package com.ralbevik.mobi.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;

class MessengerViewHolder {

    public final RelativeLayout layout;
    public final ImageView icon;

    public final TextView subject;
    public final TextView content;

    public final TextView timeAdd;


    private MessengerViewHolder(RelativeLayout layout, ImageView icon, TextView subject, TextView content, TextView timeAdd) {
        this.layout = layout;
        this.icon = icon;
        this.subject = subject;
        this.content = content;
        this.timeAdd = timeAdd;
    }

    public static MessengerViewHolder bindViews(RelativeLayout layout) {
        ImageView icon = (ImageView) layout.findViewById(R.id.id_img_masenger);
        TextView subject = (TextView) layout.findViewById(R.id.tv_subject_masenger);
        TextView content = (TextView) layout.findViewById(R.id.tv_content_masenger);
        TextView timeAdd = (TextView) layout.findViewById(R.id.tv_timeAdd_masenger);

        return new MessengerViewHolder(layout, icon, subject, content, timeAdd);
    }
}
