/*
 * Search overlay with a text field and a list that starts with saved search keywords. Typing goes
 * through SearchTextWatcher, which either restores the saved keyword list or starts a SearchTask
 * for this fragment. The clear icon removes the fragment from its activity, and tapping a list
 * item only hides the soft keyboard.
 */
package com.ralbevik.mobi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.SearchHistoryAdapter;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.object.App;

import java.util.ArrayList;

public class SearchScreenFragment extends Fragment implements OnClickListener, OnItemClickListener {

    /**
     * Log tag also used by SearchTextWatcher.
     */
    static final String TAG = SearchScreenFragment.class.getName();
    EditText searchInput;
    ListView resultList;
    ArrayList<App> results = new ArrayList<App>();
    ApiClient apiClient = new ApiClient();
    public String apiUrl = "http://api-android.apps.example/api";
    /**
     * Keywords shown in the list, replaced by SearchTextWatcher whenever the field is empty.
     */
    ArrayList<String> suggestions = new ArrayList<String>();

    final String getSearchText() {
        return searchInput.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Only iconClear has a case; clicks on the root layout, which also use this listener, do
        // nothing here.
        switch (v.getId()) {


            case R.id.iconClear:
                // Removing itself dismisses the overlay; commit is asynchronous, so the view stays
                // until the transaction runs.
                this.getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                break;


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        // Any failure while inflating or wiring is logged and a null view is returned, so the
        // fragment shows no view.
        try {
            Log.d(TAG, "");
            rootView = inflater.inflate(R.layout.search_screen, null);
            searchInput = (EditText) rootView.findViewById(R.id.edit_search);

            resultList = (ListView) rootView.findViewById(R.id.list_search);

            resultList.setOnItemClickListener(this);

            searchInput.addTextChangedListener(new SearchTextWatcher(this));

            rootView.findViewById(R.id.search_screen_layout).setOnClickListener(this);

            rootView.findViewById(R.id.iconClear).setOnClickListener(this);
            // Saved searches are parsed into keyword strings for the history adapter.
            suggestions = AppUtils.parseKeywords(AppUtils.getSavedSearchApps());
            resultList.setAdapter(new SearchHistoryAdapter(getActivity().getBaseContext(), suggestions));
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
            rootView = null;
        }

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // While the keyboard is taking text it is hidden directly; otherwise the window is set to
        // keep it hidden.
        if (inputMethodManager.isAcceptingText()) {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        } else {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

    }


}
