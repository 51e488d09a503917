/*
 * Opens DetailCategoryActivity for a tapped category through the adapter's context. It passes the
 * category's ID and name and the adapter's actionBar value under the CategoryID, namecategory and
 * actionbar extras. The category is the one captured when the row was last bound.
 */
package com.ralbevik.mobi.adapter;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.object.AppCategory;
import com.ralbevik.mobi.ui.DetailCategoryActivity;

class CategoryClickListener implements View.OnClickListener {

  final CategoryAdapter adapter;
  final AppCategory category;

  CategoryClickListener(CategoryAdapter adapter, AppCategory category) {
    this.adapter = adapter;
    this.category = category;
  }

  @Override
  public void onClick(View v) {
    Intent memberIntent = new Intent(adapter.getContext(), DetailCategoryActivity.class);
    memberIntent.putExtra("CategoryID", category.getAppCategoryID());
    memberIntent.putExtra("namecategory", category.getAppCategoryName());
    memberIntent.putExtra("actionbar", adapter.actionBar);
    adapter.getContext().startActivity(memberIntent);
  }


}
