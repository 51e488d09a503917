/*
 * Hides TopDownloadFragment's support strip when its close image is tapped. onCreateView decides
 * its visibility again when the view is rebuilt.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;

class CloseSupportClickListener implements View.OnClickListener {
    final TopDownloadFragment fragment;

    CloseSupportClickListener(TopDownloadFragment topDownloadFragment) {
        this.fragment = topDownloadFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.supportLayout.setVisibility(View.GONE);
    }
}
