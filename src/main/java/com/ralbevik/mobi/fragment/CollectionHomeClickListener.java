/*
 * Back button handler for CollectionHomeFragment. It opens HomeActivity and then finishes the host
 * activity, so pressing back does not return here.
 */
package com.ralbevik.mobi.fragment;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.ui.HomeActivity;

class CollectionHomeClickListener implements View.OnClickListener {

    final CollectionHomeFragment fragment;

    CollectionHomeClickListener(CollectionHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent newIntent = new Intent(fragment.getActivity(),
                HomeActivity.class);
        fragment.startActivity(newIntent);
        fragment.getActivity().finish();
    }
}
