/*
 * Lists app categories by name, reusing each row's CategoryViewHolder through the view tag. The
 * actionBar value given to the constructor is not used for display; CategoryClickListener passes
 * it along when a row opens DetailCategoryActivity.
 */
package com.ralbevik.mobi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.object.AppCategory;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<AppCategory> {

  private LayoutInflater inflater;
  int actionBar;

  public CategoryAdapter(Context context, List<AppCategory> category, int actionBar) {
    super(context, 0, category);
    this.actionBar = actionBar;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    CategoryViewHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_lv_category_app,
          parent, false);

      holder = CategoryViewHolder.create((RelativeLayout) convertView);

      convertView.setTag(holder);
    } else {
      holder = (CategoryViewHolder) convertView.getTag();
    }

    AppCategory category = getItem(position);

    if (category != null) {
      holder.name.setText(category.getAppCategoryName());
    }
    // A new listener is bound on every call because a recycled row may now show a different
    // category.
    holder.root.setOnClickListener(new CategoryClickListener(this, category));

    return holder.root;
  }
}
