/*
 * Pager adapter with one PhotoView per URL in the static ViewPhotoActivity.mediaUrls, so the page
 * count is that array's length. Each page loads its image with Picasso, using the default icon as
 * placeholder and on error, is added to the container at full size, and is itself the page key
 * that destroyItem later removes.
 */
package com.ralbevik.mobi.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralbevik.mobi.R;

import uk.co.senab.photoview.PhotoView;

class PhotoPagerAdapter extends PagerAdapter {

    public View createPhotoView(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        com.squareup.picasso.Picasso.with(ViewPhotoActivity.baseContext).load(ViewPhotoActivity.mediaUrls[position]).placeholder(R.mipmap.icon_default)
                .error(R.mipmap.icon_default).into(photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return ViewPhotoActivity.mediaUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPhotoView(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
