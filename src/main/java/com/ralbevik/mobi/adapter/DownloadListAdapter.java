/*
 * Shows the apps in the download list, one row each with a name, icon, alias, progress bar, size
 * text and cancel control. Rows are recycled through an AppUpdateHolder stored in the view tag.
 * Each bind hands the row's DTO and the system DownloadManager to a DownloadCancelListener.
 */
package com.ralbevik.mobi.adapter;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.dto.ListDownLoadDTO;

import java.util.List;

public class DownloadListAdapter extends ArrayAdapter<ListDownLoadDTO> {
    private LayoutInflater inflater;
    Context context;
    ListView listView;
    ApiClient helper = new ApiClient();
    public String versionUrl = "http://api-android.appdepot.example/api/version/getAll";

    public DownloadListAdapter(Context i_Context, List<ListDownLoadDTO> appList, ListView i_listView) {
        super(i_Context, 0, appList);
        context = i_Context;
        inflater = LayoutInflater.from(i_Context);
        listView = i_listView;
    }

    @SuppressLint("LongLogTag")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppUpdateHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_downloading_fragment, parent, false);
            holder = new AppUpdateHolder(this, getContext(), (RelativeLayout) convertView);
            convertView.setTag(holder);
        } else {
            holder = (AppUpdateHolder) convertView.getTag();
        }
        // Any exception while binding is caught below and dropped, so the row is still returned
        // with whatever fields were set before the failure.
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            ListDownLoadDTO mListDownLoadDTO = getItem(position);
            holder.nameText.setText(mListDownLoadDTO.getAppName());
            // The percent value is truncated to an int for the bar, and only exactly 100 counts as
            // finished, so 99.9 still shows progress.
            holder.progressBar.setProgress((int) mListDownLoadDTO.getPhantramdownload());
            if (mListDownLoadDTO.getPhantramdownload() != 100) {
                holder.progressBar.setVisibility(View.VISIBLE);
                // Total bytes are converted to megabytes with two decimals. For example, 5242880
                // bytes give 5242880 / 1024 / 1024 = 5.00, so a row at 37.6 percent shows the
                // downloaded text, then / 5.00MB(37%). String.format uses the default locale, so
                // some locales print a decimal comma.
                holder.sizeText.setText(mListDownLoadDTO.getStrDownload() + " / " + String.format("%.2f" + "MB",
                        ((mListDownLoadDTO.getBytes_total() * 1.0) / 1024.0) / 1024.0) + "(" + (int)mListDownLoadDTO.getPhantramdownload() + "%)");
            } else {
                holder.sizeText.setText("download complete");
                holder.progressBar.setVisibility(View.GONE);
            }
            com.squareup.picasso.Picasso.with(getContext()).load(mListDownLoadDTO.getAppImageUrl()).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(holder.iconView);
            // A non-null OBB URL adds an (obb) suffix after the alias.
            if (mListDownLoadDTO.getMyurlobb() != null) {
                holder.aliasText.setText(mListDownLoadDTO.getAlias() + "(obb)");
            } else {
                holder.aliasText.setText(mListDownLoadDTO.getAlias());
            }
            holder.cancelLayout.setOnClickListener(new DownloadCancelListener(this, downloadManager, mListDownLoadDTO));

        } catch (Exception ex) {

        }
        return holder.root;
    }


}
