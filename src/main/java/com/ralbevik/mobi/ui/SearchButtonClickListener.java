/*
 * On Lollipop and later, the search button opens the in-activity search box. On older API levels
 * it starts ResultSearchActivity with an empty Keyword extra instead.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final DetailActivity activity;

    SearchButtonClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.activity.openSearch();
        } else {
            Intent resultSearh = new Intent(activity.getBaseContext(),
                    ResultSearchActivity.class);
            resultSearh.putExtra("Keyword", "");
            activity.startActivity(resultSearh);
        }
    }
}
