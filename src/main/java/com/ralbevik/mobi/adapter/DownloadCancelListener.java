/*
 * On click, removes the row's DownloadManager id, which cancels the download and deletes any
 * partial or finished file, then shows a toast.
 */
package com.ralbevik.mobi.adapter;

import android.app.DownloadManager;
import android.view.View;
import android.widget.Toast;

import com.ralbevik.mobi.dto.ListDownLoadDTO;

class DownloadCancelListener implements View.OnClickListener {
    final ListDownLoadDTO dto;
    final DownloadManager manager;
    final DownloadListAdapter adapter;

    DownloadCancelListener(DownloadListAdapter ada, DownloadManager manager, ListDownLoadDTO dto) {
        adapter = ada;
        this.manager = manager;
        this.dto = dto;
    }

    public void onClick(View v) {
        this.manager.remove(this.dto.getIddownload());
        // The toast appears whether or not the id matched a download.
        Toast.makeText(adapter.context, "Cancel download", Toast.LENGTH_SHORT).show();
    }
}
