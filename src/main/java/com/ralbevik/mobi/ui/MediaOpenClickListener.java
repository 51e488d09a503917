/*
 * Opens the activity's current videoUrl with a generic ACTION_VIEW intent, reaching the activity
 * through the MediaLoadTask that created this listener. If building or starting the intent throws,
 * a long toast shows the exception message instead.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class MediaOpenClickListener implements View.OnClickListener {
    final MediaLoadTask owner;

    MediaOpenClickListener(MediaLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(this.owner.activity.videoUrl));
            this.owner.activity.startActivity(i);

        } catch (Exception e) {
            if (this.owner.activity.getBaseContext() != null) {
                Toast.makeText(this.owner.activity.getBaseContext(), "have not youtube :" + e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

    }
}
