/*
 * Shows the download list: onCreateView builds a DownloadTask around the ListView, attaches the
 * adapter that the task supplies, and hides the loading spinner without waiting for data. The
 * adapter is kept in a static field so refreshAdapter can redraw the list without a fragment
 * instance. onResume redraws the list and onDestroy empties the adapter. refreshAdapter must only
 * be called after onCreateView has set the adapter, because it does not check for null.
 */
package com.ralbevik.mobi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.DownloadListAdapter;
import com.ralbevik.mobi.common.DownloadTask;

public class AppInstallFragment extends Fragment {

    private ListView listView;
    /**
     * Static, so every instance shares it, and the adapter from the most recently created view
     * replaces any earlier one.
     */
    static DownloadListAdapter adapter;
    ProgressBar progressBar;
    DownloadTask helper;

    public static void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    public static AppInstallFragment newInstance() {
        return new AppInstallFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_install_fragment, null);
        listView = (ListView) view.findViewById(R.id.lv_data_app_install);
        progressBar = (ProgressBar) view.findViewById(R.id.prsb_loading_dataList);
        listView.setVisibility(View.VISIBLE);
        helper = new DownloadTask(getContext(), listView);
        helper.setListView(listView);
        // This may be null; setAdapter accepts null, and the later calls check for it.
        adapter = helper.getDownloadListAdapter();
        listView.setAdapter(adapter);
        listView.refreshDrawableState();
        listView.setOnFocusChangeListener(new AdapterFocusListener(this));
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // The spinner is hidden as soon as the adapter is attached, not when rows arrive.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because the adapter is static, clearing it also empties the list of any other instance
        // that shares it.
        if (adapter != null)
            adapter.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

}
