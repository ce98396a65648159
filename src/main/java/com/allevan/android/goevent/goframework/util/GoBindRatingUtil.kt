package com.allevan.android.goevent.goframework.util

import android.view.View
import androidx.databinding.BindingAdapter
import com.allevan.android.goevent.goframework.model.Venue
import com.allevan.android.goevent.goframework.widget.RatingView
import com.allevan.android.goevent.goframework.widget.detail.itemview.GORateItemView

/** The user's rating of the venue, the view gone while there is none. */
@BindingAdapter("rating")
fun setRating(view: RatingView, venue: Venue?) {
    // No venue counts as rating 0, which hides the view.
    val rating = if (venue == null) 0 else GORateItemView.getRating(view.context, venue.id)
    view.rating = rating.toFloat()
    view.visibility = if (rating > 0) View.VISIBLE else View.GONE
}

/** Lets the user rate the venue. */
@BindingAdapter("rating")
fun setRating(view: GORateItemView, venue: Venue?) {
    // Both adapters use "rating"; data binding picks one by the view's class.
    view.setVenue(venue)
}
