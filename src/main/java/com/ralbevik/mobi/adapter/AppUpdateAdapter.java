/*
 * Fills a ListView with apps that have updates. Each row shows either an update button or, while a
 * DownloadTask for that app ID is registered in AppUtils, live download progress. Rows reuse
 * AppUpdateViewHolder through the view tag, and every bind attaches fresh UpdateClickListener and
 * OpenDetailClickListener2 instances, so a recycled row never keeps the previous item's handlers.
 * The ListView given to the constructor is handed to running tasks together with the row position.
 */
package com.ralbevik.mobi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.object.AppUpdate;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.common.DownloadTask;
import com.dortero.sdk.android.core.KulSDK;

import java.util.List;

public class AppUpdateAdapter extends ArrayAdapter<AppUpdate> {

  private LayoutInflater inflater;

  String accessToken;
  KulSDK kulSDK;
  ApiClient downloadStore = new ApiClient();

  Context context;
  ListView listView;
  boolean loggedIn = false;

  public String versionUrl = "http://api.appmarket.example/api/version/getAll";

  public AppUpdateAdapter(Context context, List<AppUpdate> category, ListView listView) {
    super(context, 0, category);

    this.context = context;
    inflater = LayoutInflater.from(context);
    this.listView = listView;

  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    AppUpdateViewHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_lv_appupdate_fragment, parent, false);
      holder = new AppUpdateViewHolder(this, getContext(), (RelativeLayout) convertView);
      convertView.setTag(holder);
    } else {
      holder = (AppUpdateViewHolder) convertView.getTag();
    }

    AppUpdate app = getItem(position);

    holder.name.setText(app.getAppName().toString());
    holder.name.setSelected(true);
    com.squareup.picasso.Picasso.with(getContext()).load(app.getAppImageUrl()).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(holder.icon);
    holder.publisher.setText(app.getPublisherName().toString());
    holder.size.setText(app.getAppSizeLatest().toString());
    holder.version.setText(app.getAppVersionLatest().toString());

    // A task is looked up by the app ID as a string; its presence, not its state, decides whether
    // the row shows progress.
    DownloadTask task = AppUtils.findEntry(String.valueOf(app.getAppID()));
    if (null != task) {
      holder.loadingLayout.setVisibility(View.VISIBLE);
      holder.updateButton.setVisibility(View.GONE);
      if (listView.isFocused()) {
        task.setListPosition(position);
        task.setListView(listView);
      }
      // A total of 0 means the size isn't known yet; checking it first also keeps the percentage
      // below from dividing by zero.
      if (task.getTotalBytes() == 0) {
        holder.downloadSize.setText(getContext().getResources().getString(R.string.WaitingDownload));
      } else {
        // Example: 5,242,880 of 20,971,520 bytes gives 5.0 MB of 20.0 MB and 25%; the bar itself
        // works in whole megabytes, truncated.
        float downloadedMb = (float) task.getBytesRead() / (1024F * 1024F);
        float totalMb = (float) task.getTotalBytes() / (1024F * 1024F);
        holder.progressBar.setMax((int) totalMb);
        holder.progressBar.setProgress((int) downloadedMb);
        String downloadedMbText = String.format("%.1f", downloadedMb);
        String totalMbText = String.format("%.1f", totalMb);
        // Casting to long first makes the multiplication by 100 happen in 64-bit arithmetic, so
        // large byte counts don't overflow before the division.
        int progress = (int) ((long) task.getBytesRead() * 100 / task.getTotalBytes());
        holder.downloadSize.setText(downloadedMbText + "MB" + " / " + totalMbText + "MB" + " (" + progress + "%)");
        holder.downloadSize.invalidate();
      }
    } else {
      holder.loadingLayout.setVisibility(View.GONE);
      holder.updateButton.setVisibility(View.VISIBLE);
    }

    holder.updateButton.setOnClickListener(new UpdateClickListener(this, holder, app, position));

    holder.root.setOnClickListener(new OpenDetailClickListener2(this, app));

    return holder.root;
  }
}
