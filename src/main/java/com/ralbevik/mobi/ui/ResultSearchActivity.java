/*
 * Shows search results for the "Keyword" extra. onCreate installs the crash handler, loads
 * preferences and the saved language, then puts a SearchResultFragment for the keyword into the
 * activity's content area. When an activity started with request code 109 returns, the results
 * fragment is told to refresh.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.fragment.SearchResultFragment;
import com.ralbevik.mobi.fragment.SearchScreenFragment;

public class ResultSearchActivity extends AppCompatActivity {
    /**
     * Static, so the latest keyword stays readable from other classes after this activity is
     * created.
     */
    public static String keyword;
    SearchResultFragment resultFragment;
    SearchScreenFragment suggestFragment = null;

    /**
     * Replacing in android.R.id.content removes whatever fragment was in that container before.
     */
    protected void replaceFragment(Fragment contentFragment){
        FragmentManager manager = getSupportFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(android.R.id.content, contentFragment);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes are ignored; the refresh runs for any result code, not only
        // RESULT_OK.
        if(requestCode == 109){

            SearchResultFragment.refreshResults();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        CustomActivityOnCrash.install(this);
        AppConfig.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        AppUtils.applySavedLanguage(getApplicationContext());
        if (Build.VERSION.SDK_INT < 11) {
        }
        setContentView(R.layout.activity_result_search);
        Bundle b = getIntent().getExtras();
        keyword = b.getString("Keyword");
        replaceFragment(SearchResultFragment.newInstance(keyword));
    }
}
