/*
 * Click listener that ends the given DetailCategoryActivity by calling its finish method, whatever
 * view was clicked.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

class BackClickListener2 implements View.OnClickListener{
    final DetailCategoryActivity detailCategoryActivity;

    BackClickListener2(DetailCategoryActivity detailCategoryActivity) {
        this.detailCategoryActivity = detailCategoryActivity;
    }

    @Override
    public void onClick(View v) {
        detailCategoryActivity.finish();
    }
}
