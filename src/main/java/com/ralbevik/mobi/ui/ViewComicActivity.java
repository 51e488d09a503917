package com.ralbevik.mobi.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.ralbevik.mobi.R;

/**
 * Shows the comic page named by the "ComicUrl" extra in a WebView; ComicWebViewClient dismisses the
 * progress dialog when the page has loaded.
 */
public class ViewComicActivity extends AppCompatActivity {
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        progressDialog = ProgressDialog.show(this, null, getString(R.string.detail_comic_loading), true, true);
        webView.setWebViewClient(new ComicWebViewClient(this));
        webView.loadUrl(getIntent().getStringExtra("ComicUrl"));
    }
}
