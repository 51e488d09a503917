/*
 * Caches the views of one download-list row, looked up once from the row layout when the holder is
 * built, and keeps a reference to the DownloadListAdapter that owns the row.
 */
package com.ralbevik.mobi.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;

public class AppUpdateHolder {

    final DownloadListAdapter parentAdapter;
    public RelativeLayout root;
    public ImageView iconView;
    public TextView nameText;
    public TextView aliasText;
    /**
     * progressBar and sizeText are package-private, so only code in this package can update a
     * row's progress and size.
     */
    ProgressBar progressBar;
    TextView sizeText;
    public RelativeLayout loadingLayout;
    public RelativeLayout cancelLayout;
    Context context;
    public TextView versionText;
    private ImageView pauseButton;

    /**
     * Every findViewById runs against rl, so the holder must be built from the row's own inflated
     * layout. An id absent from that layout leaves its field null, which only fails when the field
     * is used.
     */
    public AppUpdateHolder(DownloadListAdapter adapter, Context ctx, RelativeLayout rl) {
        parentAdapter = adapter;
        context = ctx;
        root = rl;
        iconView = (ImageView) rl.findViewById(R.id.iv_app_update);
        pauseButton = (ImageView) rl.findViewById(R.id.iv_btn_Pause);
        nameText = (TextView) rl.findViewById(R.id.tv_name_app_update);
        aliasText = (TextView) rl.findViewById(R.id.tv_content_version_app_alias);
        versionText = (TextView) rl.findViewById(R.id.tv_content_version_app_update);
        progressBar = (ProgressBar) rl.findViewById(R.id.sb_update_app);
        sizeText = (TextView) rl.findViewById(R.id.tv_read_size_app);
        loadingLayout = (RelativeLayout) rl.findViewById(R.id.rl_loading_down_app);
        cancelLayout = (RelativeLayout) rl.findViewById(R.id.rl_cancel_download_new);

    }
}
