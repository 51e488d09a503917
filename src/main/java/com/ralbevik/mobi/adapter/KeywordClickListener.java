/*
 * Opens the search results screen for the keyword at a fixed list position.
 */
package com.ralbevik.mobi.adapter;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.ui.ResultSearchActivity;

class KeywordClickListener implements View.OnClickListener {
        final int position;
        final KeywordAdapter adapter;

        KeywordClickListener(KeywordAdapter kwAdapter, int position) {
            this.adapter = kwAdapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The position is captured when the listener is created, so a null or shorter keyword
            // list makes the tap do nothing instead of throwing.
            if (adapter.keywords == null || adapter.keywords.size() <= position) {
                return;
            }

            String keyword = adapter.keywords.get(position);
            Intent intent = new Intent(adapter.context, ResultSearchActivity.class);
            intent.putExtra("Keyword", keyword);
            // NEW_TASK is required when the stored context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent);

        }
    }
