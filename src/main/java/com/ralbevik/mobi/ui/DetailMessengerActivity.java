/*
 * Opens one messenger message by id, after checking the network. It stores the message id and
 * token from the intent in fields, then starts DetailMessengerLoadTask with the activity itself.
 * Without a network connection it goes to NoInternetActivity and finishes instead.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;

/**
 * One message of the messenger list, with its replies. The adapter opens it with the message id
 * ("ParentID") and the messenger's token ("AccessToken").
 */
public class DetailMessengerActivity extends AppCompatActivity {

    ApiClient apiClient = new ApiClient();
    /**
     * Endpoint for the message data; declared public next to the id and token fields.
     */
    public String messageUrl = "https://api.shop.example/api/newmessage/getAll";
    int parentId;
    String accessToken;
    ProgressBar loadingBar;
    TextView subjectView;
    TextView contentView;
    TextView timeView;
    LinearLayout replyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        AppUtils.applySavedLanguage(getApplicationContext());
        setContentView(R.layout.activity_detail_messenger);
        loadingBar = (ProgressBar) findViewById(R.id.prsb_loading_dataList);
        subjectView = (TextView) findViewById(R.id.tv_subject_masenger);
        contentView = (TextView) findViewById(R.id.tv_content_masenger);
        timeView = (TextView) findViewById(R.id.tv_timeAdd_masenger);
        replyLayout = (LinearLayout) findViewById(R.id.ll_reply_messenger);
        // The extras are read only when online, so offline the id stays 0 and the token stays
        // null.
        if (AppUtils.isNetworkConnected(getBaseContext())) {
            Bundle bundle = getIntent().getExtras();
            parentId = bundle.getInt("ParentID");
            accessToken = bundle.getString("AccessToken");
            // No arguments are passed to the task; it receives only the activity reference, and
            // the id and token are already set in fields.
            new DetailMessengerLoadTask(this).execute(new String[0]);
        } else {
            startActivity(new Intent(getBaseContext(), NoInternetActivity.class));
            finish();
        }
    }
}
