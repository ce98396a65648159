package com.allevan.android.goevent.goframework.util

import android.view.View
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.BindingAdapter
import com.allevan.android.goevent.goframework.manager.GOColorManager
import com.allevan.android.goevent.goframework.manager.GOImageManager
import com.allevan.android.goevent.goframework.manager.GOTextManager

/** The text of that id from the text manager. */
@BindingAdapter("goText")
fun setGoText(view: TextView, textId: Int) {
    // textId is an id known to GOTextManager, not an Android string resource.
    view.text = GOTextManager.from(view.context).getString(textId)
}

/** The design colour of that name. */
@BindingAdapter("goTextColor")
fun setGoTextColor(view: TextView, colorName: String) {
    view.setTextColor(GOColorManager.from(view.context).getColor(colorName))
}

/**
 * This colours links in the text, such as those made by autoLink.
 */
@BindingAdapter("goTextColorLink")
fun setGoTextColorLink(view: TextView, colorName: String) {
    view.setLinkTextColor(GOColorManager.from(view.context).getColor(colorName))
}

/** The text, the view gone when there is none. */
@BindingAdapter("nonEmptyText")
fun setNonEmptyText(view: TextView, text: String?) {
    view.text = text
    // An empty string hides the view as well as null does; GONE also frees its space.
    view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/** The photo credit, the view gone when the photo has none. */
@BindingAdapter("creditText")
fun setCreditText(view: TextView, credit: String?) {
    setNonEmptyText(view, credit)
}

/** The design image of that name left of the text, tinted with the named colour. */
@BindingAdapter("goDrawableLeft", "goDrawableColor")
fun setGoDrawableLeft(view: TextView, imageName: String, colorName: String) {
    // mutate keeps the tint off the shared drawable other views load from the same image. An
    // unknown name leaves the left side empty.
    val drawable = GOImageManager.from(view.context).getDesignDrawable(imageName)?.let { DrawableCompat.wrap(it.mutate()) }
    drawable?.let { DrawableCompat.setTint(it, GOColorManager.from(view.context).getColor(colorName)) }
    // The image keeps its intrinsic size.
    view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}
