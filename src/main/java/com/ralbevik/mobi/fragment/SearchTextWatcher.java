/*
 * Reacts to edits in SearchScreenFragment's search field: empty text restores the saved keyword
 * list and non-empty text starts a SearchTask. beforeTextChanged and onTextChanged run the same
 * check, on the old and the new text.
 */
package com.ralbevik.mobi.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.ralbevik.mobi.adapter.SearchHistoryAdapter;
import com.ralbevik.mobi.common.AppUtils;

import java.net.URLEncoder;

class SearchTextWatcher implements TextWatcher {

    final SearchScreenFragment fragment;

    SearchTextWatcher(SearchScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Example: typing c after ab starts a SearchTask here for ab and another in onTextChanged
        // for abc; deleting the only letter a starts one here and restores history in
        // onTextChanged.
        if (TextUtils.isEmpty(s.toString())) {
            fragment.suggestions = AppUtils.parseKeywords(AppUtils
                    .getSavedSearchApps());
            fragment.resultList.setAdapter(new SearchHistoryAdapter(fragment
                    .getActivity().getBaseContext(), fragment.suggestions));

        } else {

            try {
                String search = URLEncoder.encode(s.toString(), "utf-8");
            } catch (Exception ex) {
                Log.e(SearchScreenFragment.TAG, Log.getStackTraceString(ex));
            }
            new SearchTask(fragment).execute(new String[]{""});
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text rebuilds the adapter from saved searches instead of reusing the old list.
        if (TextUtils.isEmpty(s.toString())) {
            fragment.suggestions = AppUtils.parseKeywords(AppUtils
                    .getSavedSearchApps());
            fragment.resultList.setAdapter(new SearchHistoryAdapter(fragment
                    .getActivity().getBaseContext(), fragment.suggestions));

        } else {

            try {
                String search = URLEncoder.encode(s.toString(), "utf-8");
            } catch (Exception ex) {
                Log.e(SearchScreenFragment.TAG, Log.getStackTraceString(ex));
            }

            new SearchTask(fragment).execute(new String[]{""});
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
