/*
 * Opens MoreACollectionAppActivity for a tapped collection banner. It passes the view id as
 * CollectionID, together with Feature 7.
 */
package com.ralbevik.mobi.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.object.CollectionApp;
import com.ralbevik.mobi.ui.MoreACollectionAppActivity;

class CollectionItemClickListener implements View.OnClickListener {

    final CollectionHomeFragment fragment;

    CollectionItemClickListener(CollectionHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // v.getId() se bang voi id cua collection
        // toi goi class Moreacollectionapp
        Log.e("capt", "bosuutap-->" + v.getId());
        Intent intent = new Intent(fragment.getActivity(),
                MoreACollectionAppActivity.class);
        intent.putExtra("Feature", 7);
        intent.putExtra("CollectionID", v.getId());
        // Finds the display name in fragment.collectionApps. When the language index is 0 it uses
        // the default name, otherwise the EN name. If no collection matches, no CollectionName
        // extra is set. If several match, the last one wins.
        for (CollectionApp c : fragment.collectionApps) {
            if (c.getAppCollectionID() == v.getId()) {
                intent.putExtra("CollectionName", AppUtils.getLanguageIndex(v.getContext()) == 0 ? c.getAppCollectionName() : c.getAppCollectionNameEN());
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.getActivity().startActivity(intent);
    }
}
