/*
 * Base fragment for one panel of a split view in OpenEpubActivity, sized by a LinearLayout weight
 * that can be persisted per position. onCreateView takes the activity's bookManager and inflates
 * the panel. onActivityCreated then finds the layouts, records the screen size and applies the
 * current weight.
 */
package com.ralbevik.mobi.common;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.ui.OpenEpubActivity;

public abstract class SplitPanelFragment extends Fragment {
	protected BookViewManager epubViewer;
	protected int position;
	protected float weight = 0.5f;
	private RelativeLayout generalLayout;
	protected RelativeLayout contentLayout;
	protected int screenWidth;
	protected int screenHeight;
	/**
	 * Guards setWeight, because generalLayout exists only after onActivityCreated.
	 */
	protected boolean created;
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public float getWeight() {
		return weight;
	}
	
	public void setWeight(float weight) {
		this.weight = weight;
		// Before creation only the field changes; onActivityCreated applies it later.
		if (created) {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
					weight);			
			
			generalLayout.setLayoutParams(param);
		}
	}
	
	public void saveWeight(SharedPreferences.Editor e) {
		// The key includes the position, so position 2 saves to "weight2"; the caller must commit
		// the editor.
		e.putFloat("weight" + position, weight);
	}
	
	public void loadWeight(SharedPreferences p) {
		// A missing key falls back to 0.5.
		setWeight(p.getFloat("weight" + position, 0.5f));
	}
	
	public void forwardToActivity(String s) {
		((OpenEpubActivity) this.getActivity()).showToast(s);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		created = true;
		super.onActivityCreated(savedInstanceState);
		generalLayout = (RelativeLayout) getView().findViewById(
				R.id.GeneralLayout);
		
		contentLayout = (RelativeLayout) getView().findViewById(R.id.Content);
		
		DisplayMetrics defaultDisplay = this.getResources().getDisplayMetrics();

		screenWidth = defaultDisplay.widthPixels;
		screenHeight = defaultDisplay.heightPixels;
		
		
		
		setWeight(weight);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast throws ClassCastException if the host activity is not an OpenEpubActivity.
		epubViewer = ((OpenEpubActivity) getActivity()).bookManager;
		
		View view = inflater.inflate(R.layout.activity_split_panel, container,
				false);

		

		// Reset because a newly inflated view makes the previous layout reference stale until
		// onActivityCreated runs again.
		created = false;
		return view;
	}

	
}
