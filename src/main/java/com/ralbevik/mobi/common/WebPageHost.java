/*
 * A split-panel pane that shows a page in a JavaScript-enabled WebView and turns pages on
 * horizontal swipes. Its URL and display state are saved to and restored from SharedPreferences
 * under keys suffixed with the pane's position. setUrl loads right away only once the view is
 * created, and onActivityCreated loads whatever URL was set before that. Swipe handling records
 * the touch-down point and compares it with the lift point to call the viewer's next or previous
 * page for this pane.
 */
package com.ralbevik.mobi.common;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import com.ralbevik.mobi.R;

/**
 * Webview pane
 */
public class WebPageHost extends SplitPanelFragment {
    // State of the pane, see DisplayMode
    public DisplayMode state = DisplayMode.books;

    // Url of this pane
    protected String url;

    /**
     * Static, so every pane shares it; each qualifying swipe sets it to the swiping pane's
     * position before the page turn is tried.
     */
    public static int currentPage = 1;

    // The webview of this pane
    protected WebView webView;

    /**
     * Touch-down coordinates, kept from ACTION_DOWN until ACTION_UP measures the swipe.
     */
    protected float touchDownX, touchDownY;

    /**
     * Keys carry the pane position: pane 2 writes "state2" and "page2".
     */
    @Override
    public void saveWeight(SharedPreferences.Editor editor) {
        super.saveWeight(editor);
        editor.putString("state" + position, state.name());
        editor.putString("page" + position, url);
    }

    /**
     * A missing page key gives an empty URL and a missing state key gives books; a stored state
     * that is not a DisplayMode name makes valueOf throw IllegalArgumentException.
     */
    @Override
    public void loadWeight(SharedPreferences prefs) {
        super.loadWeight(prefs);
        setUrl(prefs.getString("page" + position, ""));
        state = DisplayMode.valueOf(prefs.getString("state" + position,
                DisplayMode.books.name()));
    }

    // Swipes turn the page using this pane's own position
    protected void onTouchPage(View v, MotionEvent event, int position) {
        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP: {
                // A swipe must travel more than a quarter of the screen width: at 1080 px that is
                // 270 px.
                int SWIPE_MIN_DISTANCE = (int) (screenWidth * 0.25);
                float deltaX = touchDownX - event.getX();
                float deltaY = touchDownY - event.getY();
                float distanceX = Math.abs(deltaX);
                float distanceY = Math.abs(deltaY);

                // deltaX is down minus up, so a positive value means the finger moved left. A drag
                // from 800 to 400 gives 400, past 270, and turns to the next page. The horizontal
                // distance must also exceed the vertical one, so diagonal drags do nothing.
                if ((deltaX > SWIPE_MIN_DISTANCE) && (distanceX > distanceY)) {
                    try {
                        Log.d("capt(9/7/15)--->", this.position + "");
                        currentPage = this.position;
                        epubViewer.showNextPage(this.position);
                        Animation anim = AnimationUtils.loadAnimation(
                                getActivity(), R.anim.slide_out_left);
                        webView.startAnimation(anim);
                    } catch (Exception e) {
                        // A failed turn is reported through forwardToActivity with the
                        // cannot-turn-page message, and the exception goes no further.
                        forwardToActivity(getString(R.string.error_cannotTurnPage));
                    }
                } else if ((deltaX < -SWIPE_MIN_DISTANCE)
                        && (distanceX > distanceY)) {
                    // A rightward swipe of the same size turns back a page, with the opposite
                    // slide animation.
                    try {
                        currentPage = this.position;
                        epubViewer.showPreviousPage(this.position);
                        Animation anim = AnimationUtils.loadAnimation(
                                getActivity(), R.anim.slide_out_right);
                        webView.startAnimation(anim);
                    } catch (Exception e) {
                        forwardToActivity(getString(R.string.error_cannotTurnPage));
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    public void setUrl(String url) {
        this.url = url;
        // Until created is set, the URL is only stored; onActivityCreated loads it later.
        if (created)
            webView.loadUrl(url);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View root = getView();

        // The WebView comes from the layout inflated in onCreateView, so this has to run after it.
        webView = (WebView) root.findViewById(R.id.Viewport);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnTouchListener(new WebViewTouchListener(this));
        webView.setOnLongClickListener(new LinkLongClickListener(this));
        webView.setWebViewClient(new LinkWebViewClient(this));
        // Loads any URL that was set before the view existed.
        setUrl(url);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_book_view, container,
                false);
        return view;
    }

}
