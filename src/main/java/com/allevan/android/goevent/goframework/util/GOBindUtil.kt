/*
 * Visibility binding helpers where hidden always means GONE, so the view takes no space.
 */
package com.allevan.android.goevent.goframework.util

import android.view.View
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingConversion

/** Shows the view only when the list has items. */
@BindingAdapter("visibleForList")
fun setVisibleForList(view: View, list: List<*>?) {
    view.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/**
 * Applies wherever a Boolean is bound to an int visibility attribute.
 */
@BindingConversion
fun convertBooleanToVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE
