package com.allevan.android.goevent.modules.base.discover.models

/**
 * One entry of the Discover list; internalId tells entries apart in the list.
 */
open class Model {
    /**
     * Every entry has 0 until one is given.
     */
    var internalId: Int = 0
}
