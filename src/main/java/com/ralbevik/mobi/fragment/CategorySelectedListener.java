/*
 * Reacts to a category spinner selection by setting the search fragment's category filter and
 * reloading results from the first page. SearchResultFragment.categories is indexed by spinner
 * position, and a category id of -1 clears the filter.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;
import android.widget.AdapterView;

class CategorySelectedListener implements AdapterView.OnItemSelectedListener {

    final SearchResultFragment fragment;

    CategorySelectedListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        // Reporting the already selected position, including the initial 0, causes no reload.
        if (fragment.selectedCategoryIndex != pos) {
            fragment.selectedCategoryIndex = pos;
            if (SearchResultFragment.categories.get(pos).getAppCategoryID() == -1) {
                fragment.categoryId = null;
            } else {
                fragment.categoryId = String.valueOf(SearchResultFragment.categories.get(pos).getAppCategoryID());
            }
            fragment.loadFirstPage();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
