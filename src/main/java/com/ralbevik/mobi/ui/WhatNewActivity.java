/*
 * Shows an app's name, description and what's-new text taken from intent extras, rendering each as
 * HTML. The what's-new section is hidden when its text is empty. The cancel area is wired to a
 * WhatNewCloseListener.
 */
package com.ralbevik.mobi.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;

public class WhatNewActivity extends AppCompatActivity {
    private RelativeLayout cancelLayout;
    private TextView nameView;
    private TextView descriptionView;
    private RelativeLayout whatNewLayout;
    private TextView whatNewView;
    /**
     * Static copies of the last screen's extras, overwritten on each onCreate.
     */
    public static int appId = 0;
    public static String whatNew = "";
    public static String appName = "";
    public static String description = "";

    private void initViews() {
        cancelLayout = (RelativeLayout) findViewById(R.id.rl_cancel_new);
        nameView = (TextView) findViewById(R.id.tv_name_new);
        descriptionView = (TextView) findViewById(R.id.tv_mota_new);
        whatNewLayout = (RelativeLayout) findViewById(R.id.rl_what_new);
        whatNewView = (TextView) findViewById(R.id.tv_whatnew_new_noidung);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatnew);

        initViews();
        // A missing WhatNew extra leaves whatNew null, and the contentEquals check below then
        // throws.
        Bundle bundle = getIntent().getExtras();
        appId = bundle.getInt("AppID");
        whatNew = bundle.getString("WhatNew");
        appName = bundle.getString("NameApp");
        description = bundle.getString("MoTa");

        nameView.setText(Html.fromHtml(appName));
        descriptionView.setText(Html.fromHtml(description));
        // contentEquals("") is true only for an empty string, so whitespace-only text still shows
        // the section.
        if (whatNew.contentEquals("")) {
            whatNewLayout.setVisibility(View.GONE);
        } else {
            whatNewLayout.setVisibility(View.VISIBLE);
            whatNewView.setText(Html.fromHtml(whatNew));
        }
        cancelLayout.setOnClickListener(new WhatNewCloseListener(this));

    }
}
