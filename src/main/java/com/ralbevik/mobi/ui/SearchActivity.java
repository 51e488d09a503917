/*
 * Runs the search screen: an edit field, a history ListView fed from keywords saved by AppUtils,
 * and a suggestion GridView filled by SuggestTask. Tapping the search icon records the keyword in
 * the saved history, sends it to the server with AddKeywordTask and opens ResultSearchActivity.
 * Listener classes built in onCreate receive this activity and handle text changes, scrolling and
 * item taps, while startSearch pages through results with SearchAppsTask using page and offset.
 * Without a network connection the screen hands over to NoInternetActivity and closes.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.SearchHistoryAdapter;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.object.App;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {
    static final String TAG = SearchActivity.class.getName();
    GridView suggestGrid;
    ListView resultList;
    EditText searchInput;
    ArrayList<App> apps = new ArrayList<>();
    ApiClient apiClient = new ApiClient();
    public String apiUrl = "http://api-android.market.example/api";
    ArrayList<String> suggestions = new ArrayList<>();
    ArrayList<String> suggestedKeywords = new ArrayList<>();

    SearchAppsTask searchTask;
    /**
     * page is advanced before each request in startSearch, and offset is derived from it there.
     */
    int page = 0, offset = 0, totalCount = 0;
    boolean loading = false;

    public String getSearchText(){
        return searchInput.getText().toString();
    }

    /**
     * page is incremented first, so the first call requests page 1; offset is page times
     * AppConfig.cacheDays, so page 2 with a value of 20 gives 40.
     */
    public void startSearch(){
        page++;
        offset = page * AppConfig.cacheDays;
        searchTask = new SearchAppsTask(this, getSearchText(), true);
        searchTask.execute("");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                String keyword = searchInput.getText().toString();



                //save recent keyword
                if(!TextUtils.isEmpty(keyword)){
                    try{
                        int keypos = -1;
                        boolean addKeyword = true;
                        // History is stored as a JSON array of objects with a "Keyword" field;
                        // missing or unparsable text starts an empty array.
                        String savedJson = AppUtils.getSavedSearchApps();
                        JSONArray recentApps;
                        try {
                            if(savedJson != null){
                                recentApps = new JSONArray(savedJson);
                            }else{
                                recentApps = new JSONArray();
                            }
                        } catch (Exception e) {
                            recentApps = new JSONArray();
                        }

                        // Matching ignores case; entries that lack a "Keyword" string are skipped.
                        for(int i = 0; i < recentApps.length(); i++){
                            try {
                                JSONObject recentApp = recentApps.getJSONObject(i);
                                String keywords = recentApp.getString("Keyword");
                                if(keywords.equalsIgnoreCase(keyword)){
                                    addKeyword = false;
                                    keypos = i;
                                    break;
                                }

                            } catch (Exception e) {
                            }
                        }

                        //remove app in position
                        if(!addKeyword){
                            recentApps = AppUtils.removeAt(recentApps, keypos);
                        }

                        //add to tail
                        JSONObject keywordObj = new JSONObject();
                        keywordObj.put("Keyword", keyword);
                        if(keywordObj != null){
                            recentApps.put(keywordObj);
                        }

                        AppUtils.saveSearchApps(recentApps);
                    }catch(Exception ex){}

                    //add new record save keyword by web api
                    new AddKeywordTask(this, searchInput.getText().toString()).execute("");

                    Intent curentActivity = new Intent(this, ResultSearchActivity.class);
                    // The raw input text becomes the "Keyword" extra that ResultSearchActivity
                    // reads.
                    curentActivity.putExtra("Keyword", searchInput.getText().toString());
                    startActivity(curentActivity);
                }

                break;
            case R.id.llClearText:
            case R.id.iconClear:
                // Clearing the text hides the history list and shows the suggestion grid again.
                searchInput.setText("");
                resultList.setVisibility(View.GONE);
                suggestGrid.setVisibility(View.VISIBLE);
                break;
        }

        // A tap on the screen's root layout closes it; the search and clear views are handled by
        // their cases above.
        if (view == rootLayout) {
            finish();
        }
    }

    private View rootLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppConfig.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        AppUtils.applySavedLanguage(getApplicationContext());
        if (Build.VERSION.SDK_INT < 11) {
        }
        setContentView(R.layout.search_screen);

        searchInput = (EditText) findViewById(R.id.edit_search);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        resultList = (ListView) findViewById(R.id.list_search);
        resultList.setOnScrollListener(new SearchScrollListener(this));

        suggestGrid = (GridView) findViewById(R.id.grid_suggest);
        suggestGrid.setOnItemClickListener(new SearchItemClickListener(this));

        resultList.setOnItemClickListener(new SearchKeyboardListener(this));

        searchInput.setOnClickListener(new SearchShowListListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));


        rootLayout = findViewById(R.id.search_screen_layout);
        rootLayout.setOnClickListener(this);

        View ivSearch = findViewById(R.id.img_search);
        ivSearch.setOnClickListener(this);

        View ivClear = findViewById(R.id.iconClear);
        ivClear.setOnClickListener(this);

        View llClearText = findViewById(R.id.llClearText);
        llClearText.setOnClickListener(this);

        // History entries come from the same saved JSON that onClick updates.
        suggestions = AppUtils.parseKeywords(AppUtils.getSavedSearchApps());

        SearchHistoryAdapter adapter = new SearchHistoryAdapter(getBaseContext(), suggestions);
        resultList.setAdapter(adapter);

        // Suggestions are fetched only with a connection; otherwise this screen is replaced by the
        // no-internet screen.
        if (AppUtils.isNetworkConnected(getBaseContext())) {
            new SuggestTask(this).execute("");
        }
        else {
            Intent internet = new Intent(getBaseContext(), NoInternetActivity.class);
            startActivity(internet);
            finish();
        }
    }
}
