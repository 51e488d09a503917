/*
 * Shows app collections as a column of banner images that are added by hand to contentLayout, not
 * through an adapter. onCreateView wires the toolbar and the closable support banner. It then
 * either calls loadCollections or, when there is no network, opens NoInternetActivity and finishes
 * the host. loadCollections resets paging and empties the shared collectionApps list before
 * CollectionLoadTask runs. That task fills the list and calls addCollections, which lays out a
 * full-width top banner followed by rows of pairs and single banners. Each banner's view id is set
 * to its collection ID, so CollectionItemClickListener can find the collection that was tapped.
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.images.BitmapLoader;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.CollectionAppAdapter;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.common.FanPreferences;
import com.ralbevik.mobi.library.ScaleImageView;
import com.ralbevik.mobi.object.CollectionApp;
import com.ralbevik.mobi.ui.NoInternetActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CollectionHomeFragment extends Fragment {

	private ScaleImageView headerImage;
	private LinearLayout contentLayout;
	private PullToRefreshGridView gridView;
	ProgressBar progressBar;
	private RelativeLayout footLoadingLayout;
	private ProgressBar loadingBar;
	CollectionApp collectionApp;
	CollectionApp pendingApp;
	ArrayList<CollectionApp> collectionApps = new ArrayList<CollectionApp>();
	ApiClient httpClient = new ApiClient();
	/**
	 * Static, so every instance shares the value. It keeps the last constructor argument even when
	 * the fragment is created again through the empty constructor.
	 */
	public static int collectionId;
	public String url = "http://api-android.appshop.example/api/collection/getAll";
	private BitmapLoader imageLoader;
	private FanPreferences prefs;
	private static CollectionAppAdapter collectionAdapter;

	private RelativeLayout searchLayout;
	private TextView titleText;
	private RelativeLayout backLayout;

	TextView supportText;
	ImageView cancelImage;
	RelativeLayout supportLayout;

	/**
	 * Paging state. CollectionLoadTask sends offset as the request Offset and fills total from the
	 * response.
	 */
	private int page = 0;
	int offset = 0;
	int total = 0;
	private boolean isLoadingMore = false;

	private boolean isFirstLoad = false;

	/**
	 * One listener is shared by every banner. It reads the clicked view's id, so each banner's id
	 * must be its collection ID.
	 */
	View.OnClickListener itemClickListener = new CollectionItemClickListener(this);

	public CollectionHomeFragment() {

	}

	/**
	 * Writes the static collectionId, so creating another instance changes the value that all
	 * instances see.
	 */
	@SuppressLint("ValidFragment")
	public CollectionHomeFragment(int collectionId) {
		this.collectionId = collectionId;

	}

	@SuppressLint("InlinedApi")
	private void initToolbar(Toolbar toolbar) {
		titleText = (TextView) toolbar.findViewById(R.id.tv_name_app);
		searchLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_search);

		titleText.setText(R.string.runtexttbosutap);

		backLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
		backLayout.setOnClickListener(new CollectionHomeClickListener(this));

		searchLayout.setOnClickListener(new CollectionSearchClickListener(this));


	}

	private void initViews(View v) {
		contentLayout = (LinearLayout) v.findViewById(R.id.rl_content);
		headerImage = (ScaleImageView) v.findViewById(R.id.iv_collection_app);
		gridView = (PullToRefreshGridView) v
				.findViewById(R.id.lv_more_top_game_home);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar3);
		footLoadingLayout = (RelativeLayout) v
				.findViewById(R.id.rl_loading_foot);
		loadingBar = (ProgressBar) v.findViewById(R.id.pb_loading);
	}

	public void loadCollections() {
		isLoadingMore = false;
		// The load task only appends, so the list must be emptied here or banners from an earlier
		// load would be laid out again.
		isFirstLoad = true;
		page = 0;
		offset = 0;
		collectionApps.clear();

		new CollectionLoadTask(this).execute();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.collection_home_more_detail,
				null);
		Toolbar toolbar = (Toolbar) rootView
				.findViewById(R.id.toolbar_actionbar);
		initToolbar(toolbar);
		prefs = new FanPreferences(getActivity());

		supportLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_support_ralbevik);
		cancelImage = (ImageView) rootView.findViewById(R.id.img_cancel);
		cancelImage.setOnClickListener(new SupportBannerCloseListener(this));

		supportText = (TextView) rootView
				.findViewById(R.id.tv_support_ralbevik);
		supportText.setEnabled(true);
		supportText.setSelected(true);
		supportText.setText(getResources().getString(R.string.hotro_ralbevik));

		initViews(rootView);
		imageLoader = new BitmapLoader(getActivity());

		// Without a network the view is still returned, but the host activity is finished right
		// after NoInternetActivity starts.
		if (AppUtils.isNetworkConnected((Context) getActivity())) {
			loadCollections();
		} else {
			Intent intent = new Intent(getActivity(), NoInternetActivity.class);
			startActivity(intent);
			getActivity().finish();
		}
		return rootView;
	}

	// 1 item
	public void addTopCollection(final CollectionApp collection) {
		// The load task may call this after the view or activity is gone. In that case the banner
		// is dropped without any error.
		if (contentLayout == null)
			return;
		if (getActivity() == null)
			return;
		View child = null;
		ScaleImageView collectionImage = null;

		// Preferences are rebuilt on each call, so the Google Play flag is read fresh from
		// loadFan.
		prefs = new FanPreferences(getActivity());

		// When the flag equals "1", the collection with ID 46 gets no banner. Any other flag value
		// shows every collection. Apart from that, both branches build the same full-width top
		// banner.
		if ("1".equals(prefs.loadFan().getGooglePlayFlag())) {
			if (collection.getAppCollectionID() != 46) {
				child = View.inflate(getActivity(),
						R.layout.item_one_collection_top, null);
				contentLayout.addView(child);
				collectionImage = (ScaleImageView) child
						.findViewById(R.id.imgCollection);

				// The view id carries the collection ID to the click listener. Picasso shows
				// banner_default while loading and when the load fails.
				collectionImage.setId(collection.getAppCollectionID());

				collectionImage.setOnClickListener(itemClickListener);

				Picasso
						.with(getActivity())
						.load(collection.getAppCollectionImageUrl())
						.placeholder(R.mipmap.banner_default)
						.error(R.mipmap.banner_default)
						.into(collectionImage);
			}
		} else {
			child = View.inflate(getActivity(),
					R.layout.item_one_collection_top, null);
			contentLayout.addView(child);
			collectionImage = (ScaleImageView) child
					.findViewById(R.id.imgCollection);

			collectionImage.setId(collection.getAppCollectionID());

			collectionImage.setOnClickListener(itemClickListener);

			Picasso
					.with(getActivity())
					.load(collection.getAppCollectionImageUrl())
					.placeholder(R.mipmap.banner_default)
					.error(R.mipmap.banner_default)
					.into(collectionImage);
		}

	}

	// 1 item
	public void addOneCollection(final CollectionApp collection) {

		if (contentLayout == null)
			return;
		if (getActivity() == null)
			return;

		prefs = new FanPreferences(getActivity());
		// Same flag and ID 46 rule as addTopCollection, but it inflates item_one_collection, the
		// layout for single banners below the top one.
		if ("1".equals(prefs.loadFan().getGooglePlayFlag())) {
			if (collection.getAppCollectionID() != 46) {
				View child = View.inflate(getActivity(),
						R.layout.item_one_collection, null);
				contentLayout.addView(child);
				ScaleImageView collectionImage = (ScaleImageView) child
						.findViewById(R.id.imgCollection);

				collectionImage.setId(collection.getAppCollectionID());

				collectionImage.setOnClickListener(itemClickListener);

				Picasso
						.with(getActivity())
						.load(collection.getAppCollectionImageUrl())
						.placeholder(R.mipmap.banner_default)
						.error(R.mipmap.banner_default)
						.into(collectionImage);
			}
		} else {
			View child = View.inflate(getActivity(),
					R.layout.item_one_collection, null);
			contentLayout.addView(child);
			ScaleImageView collectionImage = (ScaleImageView) child
					.findViewById(R.id.imgCollection);

			collectionImage.setId(collection.getAppCollectionID());

			collectionImage.setOnClickListener(itemClickListener);

			Picasso
					.with(getActivity())
					.load(collection.getAppCollectionImageUrl())
					.placeholder(R.mipmap.banner_default)
					.error(R.mipmap.banner_default)
					.into(collectionImage);
		}

	}

	// 2 items
	public void addTwoCollections(final CollectionApp collectionOne,
								  final CollectionApp collectionTwo) {

		if (contentLayout == null)
			return;
		if (getActivity() == null)
			return;

		// Pairs use the rectangular image URL and the small placeholder. They skip the Google Play
		// flag check, so ID 46 still appears when it falls inside a pair.
		View child = View.inflate(getActivity(),
				R.layout.item_two_collection, null);
		contentLayout.addView(child);

		ScaleImageView collectionImageOne = (ScaleImageView) child
				.findViewById(R.id.imgCollectionLeft);
		ScaleImageView collectionImageTwo = (ScaleImageView) child
				.findViewById(R.id.imgCollectionRight);

		collectionImageOne.setId(collectionOne.getAppCollectionID());

		collectionImageOne.setOnClickListener(itemClickListener);

		Picasso
				.with(getActivity())
				.load(collectionOne.getAppCollectionImageRectUrl())
				.placeholder(R.mipmap.banner_small_default)
				.error(R.mipmap.banner_small_default)
				.into(collectionImageOne);

		collectionImageTwo.setId(collectionTwo.getAppCollectionID());

		collectionImageTwo.setOnClickListener(itemClickListener);
		Picasso
				.with(getActivity())
				.load(collectionTwo.getAppCollectionImageRectUrl())
				.placeholder(R.mipmap.banner_small_default)
				.error(R.mipmap.banner_small_default)
				.into(collectionImageTwo);

	}

	// add phan bosuutap
	void addCollections(ArrayList<CollectionApp> collections) {
		// i counts layout rows and j counts collections used so far. A row whose i is divisible by
		// 3 holds one banner, and row 0 uses the top layout. The other rows take two banners. With
		// 4 items: row 0 is top(item0), row 1 is pair(item1, item2), row 2 finds only item3 left
		// and adds it as a single, and the loop ends at j = 4.
		int i = 0;
		int j = 0;

		while (j < collections.size()) {

			CollectionApp collectionOne = collections.get(j);
			if (i % 3 == 0) {
				if (i == 0) {
					addTopCollection(collectionOne);
				} else {
					addOneCollection(collectionOne);
				}

				j = j + 1;
				i = i + 1;

			} else {
				// Two items remain only while j <= size - 2. Otherwise the last item is added
				// alone.
				if (j <= (collections.size() - 2)) {

					CollectionApp collectionTwo = collections.get(j);
					j = j + 1;
					CollectionApp collectionThree = collections.get(j);
					j = j + 1;

					addTwoCollections(collectionTwo, collectionThree);
					i = i + 1;
				} else {
					if (j < collections.size()) {
						CollectionApp collectionLast = collections.get(j);
						// j advances even when the flag rule skips the banner, so the loop still
						// reaches the end of the list.
						j = j + 1;
						addOneCollection(collectionLast);
					}

				}
			}
		}

	}

	/**
	 * Static and null-checked, so it can be called without an instance and does nothing while no
	 * adapter is set.
	 */
	public static void refreshAdapter() {
		if (collectionAdapter != null) {
			collectionAdapter.notifyDataSetChanged();
		}
	}

}
