package com.allevan.android.goevent.goframework.util

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.allevan.android.goevent.goframework.manager.GOImageManager
import com.allevan.android.goevent.goframework.model.GODetailModel

/** The design image of that name. */
@BindingAdapter("goImage")
fun setGoImage(view: ImageView, imageName: String) {
    view.setImageDrawable(GOImageManager.from(view.context).getDesignDrawable(imageName))
}

/** The photo of the artist, event or venue, none when it has no photo. */
@BindingAdapter("goDetailImageObject")
fun setGoDetailImageObject(view: ImageView, model: GODetailModel?) {
    // A null model or a null photoSuffix clears the image rather than keeping the previous one.
    view.setImageDrawable(model?.photoSuffix?.let { GOImageManager.from(view.context).getImageDrawable(it) })
}

/** The star full for a favorite, empty otherwise; selected state follows. */
@BindingAdapter("goDetailFavoriteIconState")
fun setGoDetailFavoriteIconState(view: ImageView, favorite: Boolean) {
    // The selected state lets a selector-based background or tint follow the favorite state as
    // well.
    view.isSelected = favorite
    view.setImageDrawable(GOImageManager.from(view.context).getDesignDrawable(if (favorite) "detail_favorite_on" else "detail_favorite_off"))
}
