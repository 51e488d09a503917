/*
 * Handles the keyboard search action in the search box. It moves the typed keyword to the end of
 * the locally saved search history, posts it to the server with AddKeywordTask, and opens the
 * results screen with that keyword. Other editor actions return false, so the default handling
 * still runs.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ralbevik.mobi.common.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final SearchActivity activity;

  SearchEditorActionListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      String keyword = activity.searchInput.getText().toString();
      try {
        // History is a JSON array of {"Keyword": ...} objects. A null or unparsable stored value
        // starts a fresh empty array instead of aborting.
        String dataReentFileValue = AppUtils.getSavedSearchApps();
        JSONArray jSONArrayRows = null;
        try {
          if (dataReentFileValue != null)
            jSONArrayRows = new JSONArray(dataReentFileValue);
          else
            jSONArrayRows = new JSONArray();
        }
        catch (Exception ez) {
          jSONArrayRows = new JSONArray();
        }
        Boolean isAddNew = true;
        int posKeywordExist = 0;
        // Matching ignores case, so "Maps" and "maps" count as one entry. Entries that fail to
        // read are skipped.
        for (int index = 0; index < jSONArrayRows.length(); index++) {
          try {
            JSONObject jSONObjectKeyword = jSONArrayRows.getJSONObject(index);
            String keywordItem = jSONObjectKeyword.getString("Keyword");
            if (keywordItem.equalsIgnoreCase(keyword)) {
              isAddNew = false;
              posKeywordExist = index;
              break;
            }
          }
          catch (Exception e) {
          }
        }
        // if item exist we need remove and add current keyword to end list
        if (!isAddNew) {
          // Example: history [a, b, c] searched with "A" becomes [b, c, A], so the latest search
          // ends up last.
          jSONArrayRows = AppUtils.removeAt(jSONArrayRows, posKeywordExist);
        }
        JSONObject jSONObjectNewKeyword = new JSONObject();
        jSONObjectNewKeyword.put("Keyword", keyword);

        if (jSONObjectNewKeyword != null)
          jSONArrayRows.put(jSONObjectNewKeyword);
        AppUtils.saveSearchApps(jSONArrayRows);
      }
      catch (Exception ez) {
      }

      // Any failure while updating history is swallowed above, so the upload and navigation here
      // still run for the same input text.
      AddKeywordTask addKeywordTask = new AddKeywordTask(activity, activity.searchInput.getText().toString());
      addKeywordTask.execute("");
      Intent intent = new Intent(activity, ResultSearchActivity.class);
      intent.putExtra("Keyword", activity.searchInput.getText().toString());
      activity.startActivity(intent);
      return true;
    }
    return false;
  }
}
