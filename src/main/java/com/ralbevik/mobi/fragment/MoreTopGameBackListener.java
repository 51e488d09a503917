/*
 * Closes the host activity of a MoreTopGameFragment2 on click. It then sets the open_next and
 * close_main animations, and overridePendingTransition must come right after finish to apply to
 * that exit.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.ralbevik.mobi.R;

class MoreTopGameBackListener implements OnClickListener {

	final MoreTopGameFragment2 fragment;
	
	MoreTopGameBackListener(MoreTopGameFragment2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {	
		fragment.getActivity().finish();		
		fragment.getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_main);		
	}
}
