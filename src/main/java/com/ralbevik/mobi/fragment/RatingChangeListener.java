/*
 * Records each rating bar change in the static WriteCommentDialog.rating and shows a matching word
 * in the dialog's ratingLabel for whole-star values from one to five.
 */
package com.ralbevik.mobi.fragment;

import android.widget.RatingBar;

import com.ralbevik.mobi.R;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final WriteCommentDialog dialog;

    RatingChangeListener(WriteCommentDialog writeCommentDialog) {
        this.dialog = writeCommentDialog;
    }

    public void onRatingChanged(RatingBar ratingBar, float rting, boolean arg2) {
        // Stored even when no label matches below, since validateInput and SubmitCommentTask read
        // this static value.
        WriteCommentDialog.rating = rting;
        // The comparisons are exact, so a value such as 2.5 or 0 matches none of the five branches
        // and the label keeps its previous text.
        if (rting == 1.0d) {
            this.dialog.ratingLabel.setText(this.dialog.getActivity().getResources().getString(R.string.poor));
        }
        if (rting == 2.0d) {
            this.dialog.ratingLabel.setText(this.dialog.getActivity().getResources().getString(R.string.below_average));
        }
        if (rting == 3.0d) {
            this.dialog.ratingLabel.setText(this.dialog.getActivity().getResources().getString(R.string.average));
        }
        if (rting == 4.0d) {
            this.dialog.ratingLabel.setText(this.dialog.getActivity().getResources().getString(R.string.good));
        }
        if (rting == 5.0d) {
            this.dialog.ratingLabel.setText(this.dialog.getActivity().getResources().getString(R.string.excellent));
        }
    }
}
