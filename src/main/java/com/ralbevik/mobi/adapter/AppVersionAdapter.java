/*
 * Lists an app's versions as "Version : " followed by the version name. The main view uses an
 * inflated row with a reused holder, and the drop-down uses a plain, padded, black TextView.
 */
package com.ralbevik.mobi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.dto.AppVersionDto;

import java.util.List;

public class AppVersionAdapter extends ArrayAdapter<AppVersionDto> {
    private LayoutInflater inflater;
    private Context context;

    public AppVersionAdapter(Context context, List<AppVersionDto> listVersion) {
        super(context, 0, listVersion);
        this.inflater = LayoutInflater.from(context);
        this.context = context;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        AppVersionDto item = getItem(position);
        TextView txt = new TextView(context);
        txt.setPadding(30, 30, 30, 30);
        txt.setTextColor(Color.BLACK);
        txt.setText("Version : " + item.getAppVersionName());
        return txt;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AppVersionViewHolder holder;
        // A recycled view already carries its holder in the tag, so only new views are inflated
        // and searched.
        if (view == null) {
            view = inflater.inflate(R.layout.item_show_dialog_multiple_version, parent, false);
            holder = AppVersionViewHolder.create((RelativeLayout) view);
            view.setTag(holder);
        } else {
            holder = (AppVersionViewHolder) view.getTag();
        }
        AppVersionDto item = getItem(position);
        holder.versionText.setText("Version : " + item.getAppVersionName());
        
        return holder.root;
    }

}
