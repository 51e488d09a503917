/*
 * Turns a star rating on the detail screen into a comment dialog. For whole ratings from 1 to 5,
 * it stores the value in the activity's ratingValue. If the app is marked installed, it then opens
 * a WriteCommentDialog for the current app id with that rating; otherwise a toast asks the user to
 * install first. A rating of 0 or a fractional rating passes every check and does nothing.
 */
package com.ralbevik.mobi.ui;

import android.widget.RatingBar;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.fragment.WriteCommentDialog;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final DetailActivity activity;

    RatingChangeListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

        // Exact float comparison, so only whole-number ratings match: 3.0 opens the dialog, but
        // 3.5 matches none of the five checks.
        if (rating == 1) {
            this.activity.ratingValue = 1;
            // appInstalled is a static flag on DetailActivity, read at the moment of the change.
            if (DetailActivity.appInstalled) {

                this.activity.commentDialog = WriteCommentDialog.newInstance(DetailActivity.appId, this.activity.ratingValue);
                // The dialog is shown under the "writecomment" tag and kept in commentDialog,
                // replacing any earlier reference.
                this.activity.commentDialog.show(this.activity.getSupportFragmentManager(), "writecomment");

            } else {
                // The rating bar keeps the chosen value here even though no comment dialog opens.
                Toast.makeText(this.activity.getBaseContext(), this.activity.getResources().getString(R.string.install_before_rating), Toast.LENGTH_SHORT).show();
            }

        }
        if (rating == 2) {
            this.activity.ratingValue = 2;
            if (DetailActivity.appInstalled) {
                this.activity.commentDialog = WriteCommentDialog.newInstance(DetailActivity.appId, this.activity.ratingValue);
                this.activity.commentDialog.show(this.activity.getSupportFragmentManager(), "writecomment");
            } else {
                Toast.makeText(this.activity.getBaseContext(), this.activity.getResources().getString(R.string.install_before_rating), Toast.LENGTH_SHORT).show();
            }
        }
        if (rating == 3) {
            this.activity.ratingValue = 3;
            if (DetailActivity.appInstalled) {


                this.activity.commentDialog = WriteCommentDialog.newInstance(DetailActivity.appId, this.activity.ratingValue);
                this.activity.commentDialog.show(this.activity.getSupportFragmentManager(), "writecomment");


            } else {
                Toast.makeText(this.activity.getBaseContext(), this.activity.getResources().getString(R.string.install_before_rating), Toast.LENGTH_SHORT).show();
            }
        }
        if (rating == 4) {
            this.activity.ratingValue = 4;
            if (DetailActivity.appInstalled) {

                this.activity.commentDialog = WriteCommentDialog.newInstance(DetailActivity.appId, this.activity.ratingValue);
                this.activity.commentDialog.show(this.activity.getSupportFragmentManager(), "writecomment");

            } else {
                Toast.makeText(this.activity.getBaseContext(), this.activity.getResources().getString(R.string.install_before_rating), Toast.LENGTH_SHORT).show();
            }
        }
        if (rating == 5) {
            this.activity.ratingValue = 5;
            if (DetailActivity.appInstalled) {

                this.activity.commentDialog = WriteCommentDialog.newInstance(DetailActivity.appId, this.activity.ratingValue);
                this.activity.commentDialog.show(this.activity.getSupportFragmentManager(), "writecomment");

            } else {
                Toast.makeText(this.activity.getBaseContext(), this.activity.getResources().getString(R.string.install_before_rating), Toast.LENGTH_SHORT).show();
            }

        }


    }


}
