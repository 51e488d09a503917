/*
 * Opens ResultSearchActivity from AllAppsFragment's toolbar search button, passing Keyword as an
 * empty string.
 */
package com.ralbevik.mobi.fragment;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.ui.ResultSearchActivity;

class SearchClickListener2 implements View.OnClickListener {
    final AllAppsFragment fragment;

    SearchClickListener2(AllAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), ResultSearchActivity.class);
        intent.putExtra("Keyword", "");
        fragment.startActivity(intent);
    }
}
