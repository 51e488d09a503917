/*
 * Fragment listing the child categories of one parent category. newInstance stores parentId and
 * columns both in fields and in the argument bundle. onCreateView reads them back from the bundle,
 * binds the views and starts a CategoryLoadTask, which fills categories and builds the static
 * adapter. With no network it opens NoInternetActivity and finishes the host activity instead.
 */
package com.ralbevik.mobi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.CategoryAdapter;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.object.AppCategory;
import com.ralbevik.mobi.ui.NoInternetActivity;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {
    static CategoryAdapter categoryAdapter;
    int columns;
    /**
     * Points at the fragment most recently made by newInstance.
     */
    static CategoryFragment instance = null;
    int parentId;
    ApiClient api = new ApiClient();
    AppCategory category;
    ArrayList<AppCategory> categories = new ArrayList();
    ListView listView;
    ProgressBar progressBar;
    public String url = "http://api-android.market.example/api/category/getAll";

    /**
     * The fragment must be created here, because onCreateView calls getArguments, which returns
     * null for a fragment built without arguments.
     */
    public static CategoryFragment newInstance(int parentId, int mcolumns) {
        instance = new CategoryFragment();
        instance.parentId = parentId;
        instance.columns = mcolumns;
        Bundle args = new Bundle();
        args.putInt("parentId", parentId);
        args.putInt("columns", mcolumns);
        instance.setArguments(args);
        return instance;
    }

    private void bindViews(View v) {
        this.progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        this.listView = (ListView) v.findViewById(R.id.lv_data_category_app);
    }

    private void initialize() {
    }

    final void showEmptyView() {
        if (getActivity() != null) {
            View emptyView = View.inflate(getActivity(), R.layout.data_null, null);
            this.listView.setEmptyView(emptyView);
        }
    }

    /**
     * Empties the list first, so the task's results replace the previous load instead of extending
     * it.
     */
    public void loadCategories() {
        this.categories.clear();
        new CategoryLoadTask(this).execute(new String[0]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.category_app_fragment, null);
        // The values are read from the bundle rather than the fields so they survive when the
        // framework recreates the fragment.
        parentId = getArguments().getInt("parentId");
        columns = getArguments().getInt("columns");
        bindViews(v);
        if (AppUtils.isNetworkConnected(getActivity())) {
            loadCategories();
        } else {
            startActivity(new Intent(getActivity(), NoInternetActivity.class));
            getActivity().finish();
        }
        initialize();
        return v;
    }
}
