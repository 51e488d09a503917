/*
 * Keeps a category row's root and its tv_content text view; the private constructor makes create,
 * which looks up that view, the only way to build one.
 */
package com.ralbevik.mobi.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;

class CategoryViewHolder {

  public final RelativeLayout root;

  public final TextView name;


  private CategoryViewHolder(RelativeLayout root, TextView uerName) {
    this.root = root;
    this.name = uerName;
  }

  public static CategoryViewHolder create(RelativeLayout root) {

    TextView name = (TextView) root.findViewById(R.id.tv_content);
    return new CategoryViewHolder(root, name);
  }
}
