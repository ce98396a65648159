package com.allevan.android.goevent.goframework.notification.model.payload

/**
 * What a push message carries: its id, its text and its type (-1 when it has none).
 */
class GCNotificationPayload(val id: String?, val message: String?, val type: Int)
