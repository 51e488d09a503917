/*
 * Opens ViewPhotoActivity when a media item of type 1 is tapped, passing the app id and the item's
 * gallery position under "point_image"; taps on other types do nothing.
 */
package com.ralbevik.mobi.adapter;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.object.AppMedia;
import com.ralbevik.mobi.ui.ViewPhotoActivity;

class MediaClickListener implements View.OnClickListener {
    final MediaGalleryAdapter adapter;
    final AppMedia media;
    final int position;

    MediaClickListener(MediaGalleryAdapter adapter, AppMedia media, int position) {
        this.adapter = adapter;
        this.media = media;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position is the one captured at bind time, and MediaGalleryAdapter renews it on every
        // bind.
        if(media.getAppMediaType()==1){
            Intent i = new Intent(adapter.getContext(), ViewPhotoActivity.class);
            i.putExtra("AppID",media.getAppID());
            i.putExtra("point_image",position);
            adapter.getContext().startActivity(i);
        }
    }
}
