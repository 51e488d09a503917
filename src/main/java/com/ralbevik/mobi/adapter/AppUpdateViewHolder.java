/*
 * Caches the child views of one update row so AppUpdateAdapter can rebind it without repeated
 * lookups; the constructor finds each one in the inflated item_lv_appupdate_fragment root. The
 * adapter treats updateButton and loadingLayout as a pair, showing one and hiding the other.
 * progressBar is set by the adapter, and downloadSize is set by the adapter, the update click
 * listener and the download callbacks.
 */
package com.ralbevik.mobi.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;

public class AppUpdateViewHolder {

  Context context;
  final AppUpdateAdapter adapter;

  public RelativeLayout root;

  public TextView name;

  public ImageView icon;

  public TextView size;

  public TextView publisher;
  public TextView version;

  public ImageView updateButton;

  ProgressBar progressBar;
  TextView downloadSize;
  public RelativeLayout loadingLayout;

  public AppUpdateViewHolder(AppUpdateAdapter adapter, Context context, RelativeLayout root) {
    this.adapter = adapter;
    this.context = context;
    this.root = root;
    this.icon = (ImageView) root.findViewById(R.id.iv_app_update);
    this.name = (TextView) root.findViewById(R.id.tv_name_app_update);
    this.size = (TextView) root.findViewById(R.id.tv_title_size_app_update);
    this.publisher = (TextView) root.findViewById(R.id.tv_content_version_app_alias);
    this.version = (TextView) root.findViewById(R.id.tv_content_version_app_update);
    this.updateButton = (ImageView) root.findViewById(R.id.iv_btn_Update);
    this.progressBar = (ProgressBar) root.findViewById(R.id.sb_update_app);
    this.downloadSize = (TextView) root.findViewById(R.id.tv_read_size_app);
    this.loadingLayout = (RelativeLayout) root.findViewById(R.id.rl_loading_down_app);

  }
}
