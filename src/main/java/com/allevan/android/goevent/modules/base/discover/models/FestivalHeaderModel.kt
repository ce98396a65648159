package com.allevan.android.goevent.modules.base.discover.models

/**
 * The special header: a design image, by name.
 */
class FestivalHeaderModel : Model() {
    /**
     * The name passed to getDesignDrawable for the cell's image.
     */
    var imageName: String? = null
}
