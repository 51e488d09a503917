/*
 * Shows a paged pull-to-refresh list of messages for an access token kept in a static field.
 * refresh and loadNextPage set page, offset and the refreshing and loadingMore flags, then start a
 * MessengerLoadTask that reads this state to build its request and appends the results to
 * messages. MessengerScrollListener calls loadNextPage when the last row comes into view. The
 * adapter and the token are static, so every instance shares them.
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.MessengerAdapter;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.dto.MessengerDTO;

import java.util.ArrayList;

public class MessengerFragment extends Fragment {

    static MessengerAdapter adapter;
    public static int categoryId = 0;
    public static String accessToken = null;
    MessengerDTO messenger;
    ProgressBar loadingBar;
    RelativeLayout footerLayout;
    PullToRefreshListView listView;
    ArrayList<MessengerDTO> messages = new ArrayList<>();
    ApiClient apiClient = new ApiClient();
    int page = 0;
    int offset = 0;
    int total = 0;
    boolean loadingMore = false;
    boolean refreshing = false;

    public MessengerFragment() {
    }

    @SuppressLint("ValidFragment")
    public MessengerFragment(String accessToken) {
        // This writes the static field, so whichever instance was constructed last supplies the
        // token for the requests of all instances.
        MessengerFragment.accessToken = accessToken;
    }

    public static MessengerFragment newInstance(String accessToken) {
        MessengerFragment f = new MessengerFragment(accessToken);
        return f;
    }

    private void initViews(View v) {
        this.loadingBar = (ProgressBar) v.findViewById(R.id.prsb_loading_dataList);
        this.footerLayout = (RelativeLayout) v.findViewById(R.id.rl_loading_foot);
        this.listView = (PullToRefreshListView) v.findViewById(R.id.lv_data_topdowload);
        this.listView = (PullToRefreshListView) v.findViewById(R.id.lv_data_messenger);
        // Reaching the last row starts a load-more, subject to the offset < total check in the
        // listener.
        this.listView.setOnLastItemVisibleListener(new MessengerScrollListener(this));
        this.listView.getRefreshableView();
    }

    /**
     * messages is cleared before the task starts, so a refresh replaces the list instead of
     * extending it, and offset ends at 0.
     */
    public void refresh() {
        this.loadingMore = false;//没有获取更多数据
        this.refreshing = true;//刷新获取数据
        this.page = 0;
        this.offset = this.page * 0;
        this.messages.clear();
        new MessengerLoadTask(this).execute(new String[0]);
    }

    public void loadNextPage() {
        this.loadingMore = true;
        this.refreshing = false;
        // page goes up before the request, and MessengerLoadTask steps it back if no reply
        // arrives. With cacheDays at 20, say, page 2 asks for rows starting at offset 40.
        this.page++;
        this.offset = this.page * AppConfig.cacheDays;
        new MessengerLoadTask(this).execute(new String[0]);
        ((ListView) this.listView.getRefreshableView()).setStackFromBottom(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.activity_management_messenger, null);
        // Views must be bound before refresh, because the task's onPreExecute shows loadingBar as
        // soon as refreshing is true.
        initViews(layoutView);
        refresh();
        return layoutView;
    }
}
