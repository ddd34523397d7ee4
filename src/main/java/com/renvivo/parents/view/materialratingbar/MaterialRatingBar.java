/*
 * Wraps the platform RatingBar in its small style, editable and stepping in whole stars, and
 * forwards only changes the user makes to one OnRatingChangeListener.
 */
package com.renvivo.parents.view.materialratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Star rating bar of the review rows; tells OnRatingChangeListener each rating the user picks.
 */
public class MaterialRatingBar extends RatingBar {
    private OnRatingChangeListener listener;

    public MaterialRatingBar(Context context) {
        this(context, null);
    }

    public MaterialRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        // Not an indicator, so touch changes the rating; a step of 1 snaps the rating to whole
        // stars.
        setIsIndicator(false);
        setStepSize(1);
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Ratings set from code arrive with fromUser false and are not reported, so
                // setting a value while binding a row does not echo back as a user pick.
                if (fromUser && listener != null) {
                    listener.onRatingChanged(MaterialRatingBar.this, rating);
                }
            }
        });
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(MaterialRatingBar ratingBar, float rating);
    }
}
