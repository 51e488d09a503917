/*
 * Shows messages in a list, one MessengerDTO per row, and recycles rows through a
 * MessengerViewHolder kept in each view's tag. Each bind copies the subject, content and time into
 * the row and attaches a listener that opens that message's detail screen.
 */
package com.ralbevik.mobi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.dto.MessengerDTO;

import java.util.List;

public class MessengerAdapter extends ArrayAdapter<MessengerDTO> {

    private LayoutInflater inflater;

    public MessengerAdapter(Context context, List<MessengerDTO> messengers) {
        super(context, 0, messengers);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Item layout
        MessengerViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_item_management_messenger, parent, false);
            holder = MessengerViewHolder.bindViews((RelativeLayout) convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessengerViewHolder) convertView.getTag();
        }

        MessengerDTO msg = this.getItem(position);

        // When the item is null, the row keeps whatever text a recycled view already showed.
        if (msg != null) {

            holder.subject.setText(msg.getSubject());

            holder.content.setText(msg.getContent());

            holder.timeAdd.setText(msg.getTimeAdd());
        }

        // A fresh listener on each bind ties the click to the message now at this position, not to
        // the one the recycled view first showed.
        MessengerClickListener listener = new MessengerClickListener(this, msg);
        holder.layout.setOnClickListener(listener);

        return holder.layout;
    }
}
