/*
 * Click listener that opens ResultSearchActivity from DetailCategoryActivity, passing an empty
 * string as the Keyword extra.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener{
    final DetailCategoryActivity detailCategoryActivity;

    SearchClickListener(DetailCategoryActivity detailCategoryActivity) {
        this.detailCategoryActivity = detailCategoryActivity;
    }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(detailCategoryActivity.getBaseContext(), ResultSearchActivity.class);
        myIntent.putExtra("Keyword", "");
        detailCategoryActivity.startActivity(myIntent);
    }
}
