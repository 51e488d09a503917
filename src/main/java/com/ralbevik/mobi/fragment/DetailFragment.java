/*
 * Detail screen for one app. onCreateView finds the views, then, if the network is up, starts a
 * MediaLoadTask; that task fills mediaList and videoUrl and calls showMedia to fill the horizontal
 * gallery. Without a network it opens NoInternetActivity and finishes the host activity. The app
 * id is a static field set by newInstance, falls back to DetailActivity.appId when it is zero, and
 * is also read by MediaLoadTask. Tapping the video image opens videoUrl through
 * YoutubeClickListener.
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.MediaGalleryAdapter;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.library.CenterLockHorizontalScrollview;
import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.object.AppMedia;
import com.ralbevik.mobi.ui.DetailActivity;
import com.ralbevik.mobi.ui.NoInternetActivity;

import java.util.ArrayList;

public class DetailFragment extends Fragment {

    private ArrayList<App> apps = new ArrayList<App>();
    private ImageView videoImage;
    private LinearLayout mediaContainer;
    /**
     * Static, so it holds the id from the latest newInstance call and is shared by all instances.
     */
    static int appId;
    private CenterLockHorizontalScrollview scrollView;
    private MediaGalleryAdapter mediaAdapter;
    /**
     * MediaLoadTask appends type-1 media here. The package-private fields below are also written
     * by that task and read by the click listener.
     */
    ArrayList<AppMedia> mediaList = new ArrayList<AppMedia>();
    ApiClient apiClient = new ApiClient();
    public String detailUrl = "http://api.appmarket.example/api/getByAppID";
    public String baseUrl = "http://api.appmarket.example/api";
    public String mediaUrl = "http://api.appmarket.example/api/media/getAll";
    AppMedia currentMedia;
    /**
     * Stays null until the media response contains a type-2 item.
     */
    String videoUrl = null;

    public static DetailFragment newInstance(int appId) {
        DetailFragment.appId = appId;
        return new DetailFragment();
    }


    private void initViews(View rootView) {
        videoImage = (ImageView) rootView.findViewById(R.id.img_video);
        mediaContainer = (LinearLayout) rootView.findViewById(R.id.ll_horizontail_imge);
        mediaContainer = (LinearLayout) rootView.findViewById(R.id.ll_horizontail_imge);
        scrollView = (CenterLockHorizontalScrollview) rootView.findViewById(R.id.hsv_imagecontain);
        videoImage.setOnClickListener(new YoutubeClickListener(this));
    }

    private void loadMedia() {
        // Zero means no id was given through newInstance, so the id held by DetailActivity is used
        // instead.
        if (appId == 0) {
            appId = DetailActivity.appId;
        }
        // Before API 11 the media request is started from a delayed background thread
        if (Build.VERSION.SDK_INT < 11) {
            new Thread(new DelayedLoadRunnable(this)).start();
        } else {
            new MediaLoadTask(this).execute(new String[0]);
        }
    }

    final void showMedia() {
        // The task can finish after the fragment has been detached. In that case no gallery is
        // built, because there is no activity to use as a context.
        if (getActivity() != null) {
            mediaAdapter = new MediaGalleryAdapter(getActivity(), mediaList);
            scrollView.setAdapter(this, mediaAdapter);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_fragment, null);
        initViews(view);
        // The network check runs before any request. The offline branch leaves the screen by
        // finishing the whole host activity.
        if (AppUtils.isNetworkConnected((Context) getActivity()) == true) {
            loadMedia();
        } else {
            Intent toNoInternet = new Intent(getActivity(), NoInternetActivity.class);
            startActivity(toNoInternet);
            getActivity().finish();
        }
        return view;
    }
}
