/*
 * Opens the detail screen for one message, passing its ID as "ParentID" and the static
 * MessengerFragment.accessToken as "AccessToken". The token is read at click time, so it is
 * whatever the fragment last stored there.
 */
package com.ralbevik.mobi.adapter;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.dto.MessengerDTO;
import com.ralbevik.mobi.ui.DetailMessengerActivity;
import com.ralbevik.mobi.fragment.MessengerFragment;

class MessengerClickListener implements View.OnClickListener {

    final MessengerAdapter adapter;
    final MessengerDTO message;

    MessengerClickListener(MessengerAdapter adapter, MessengerDTO message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(adapter.getContext(), DetailMessengerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ParentID", message.getID());
        intent.putExtra("AccessToken", MessengerFragment.accessToken);

        adapter.getContext().startActivity(intent);
    }
}
