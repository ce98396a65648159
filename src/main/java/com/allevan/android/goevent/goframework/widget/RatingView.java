/*
 * Fixes the small rating-bar style and a count of five stars; as an indicator it shows the rating
 * and ignores touches.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Five small stars showing a rating; not editable.
 */
public class RatingView extends AppCompatRatingBar {

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setIsIndicator(true);
    }
}
