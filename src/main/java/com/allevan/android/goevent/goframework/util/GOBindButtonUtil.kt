/*
 * Binding adapter that sets a button's background to the design colour looked up by name from the
 * colour manager.
 */
package com.allevan.android.goevent.goframework.util

import android.widget.Button
import androidx.databinding.BindingAdapter
import com.allevan.android.goevent.goframework.manager.GOColorManager

@BindingAdapter("goButtonBackgroundColor")
fun setGoButtonBackgroundColor(view: Button, colorName: String) {
    view.setBackgroundColor(GOColorManager.from(view.context).getColor(colorName))
}
