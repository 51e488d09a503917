/*
 * Opens the detail fragment's video URL with an ACTION_VIEW intent when the video image is tapped.
 * Any failure, such as no installed activity that can handle the link, is caught.
 */
package com.ralbevik.mobi.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class YoutubeClickListener implements View.OnClickListener {

    final DetailFragment fragment;

    YoutubeClickListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(fragment.videoUrl));
            fragment.startActivity(intent);
        } catch (Exception ex) {
            // The failure is shown as a long toast with the exception message, but only while the
            // fragment is attached; otherwise it is dropped silently.
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), "have not youtube :" + ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
