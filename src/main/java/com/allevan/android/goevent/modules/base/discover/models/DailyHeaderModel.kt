package com.allevan.android.goevent.modules.base.discover.models

/**
 * The date above the cells of one festival day.
 */
class DailyHeaderModel : Model() {
    /**
     * Null hides the cell's title line.
     */
    var text: String? = null
}
