package com.allevan.android.goevent.modules.base.discover.models

import com.allevan.android.goevent.derivation.Constants
import com.allevan.android.goevent.goframework.util.GOUtils

import java.util.Date

/**
 * An artist, event or venue cell. id and type name the object; onAir is a GOSchedulePeriod value
 * telling whether its show is to come, on now or over; startDate is the festival day of the show.
 */
class CellModel : Model() {
    var title: String? = null
    var subtitle: String? = null
    var id: Int = 0
    /**
     * DiscoverFragment opens a detail screen only for a type with a detail class; AD cells span
     * the full row.
     */
    var type: Int = GOUtils.BaseType.UNDEFINED
    var photoSuffix: String? = null
    var headliner: Boolean = false
    var tagColor: Int = Constants.DEFAULT_TAG_COLOR
    /**
     * Unknown until the show's period is set.
     */
    var onAir: Int = Constants.GOSchedulePeriod.Unknown.value
    var startDate: Date? = null
    var startDateTime: Date? = null
}
