package com.allevan.android.goevent.modules.base.discover.models

/**
 * The place of a Live Nation ad in the list.
 */
class LivenationAdModel : Model()
