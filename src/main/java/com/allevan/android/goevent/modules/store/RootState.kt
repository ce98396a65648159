/*
 * Holds the user's permission and profile state as an immutable value. It is serialised to JSON
 * for persistence, rebuilt from it, and changed only by rootReducer returning an updated copy.
 */
package com.allevan.android.goevent.modules.store

import com.allevan.android.goevent.modules.store.substate.Bluetooth
import com.allevan.android.goevent.modules.store.substate.Camera
import com.allevan.android.goevent.modules.store.substate.Location
import org.json.JSONObject
import org.rekotlin.Action
import org.rekotlin.StateType

/**
 * What the app knows of the user: permission states and profile data. A value not dispatched yet
 * is null.
 */
data class RootState(
    val location: Location? = null,
    val notification: Boolean? = null,
    val camera: Camera? = null,
    val bluetooth: Bluetooth? = null,
    val gender: String? = null,
    val ageRange: String? = null
) : StateType {

    /**
     * putOpt skips null values, so unset fields are left out of the JSON; enums are stored by
     * their constant name.
     */
    fun toJson(): String = JSONObject()
        .putOpt("location", location?.name)
        .putOpt("notification", notification)
        .putOpt("camera", camera?.name)
        .putOpt("bluetooth", bluetooth?.name)
        .putOpt("gender", gender)
        .putOpt("ageRange", ageRange)
        .toString()

    companion object {
        // A missing key reads back as null, because optString gives an empty string, which takeIf
        // turns into null. An enum name that no longer exists makes valueOf throw. For example,
        // RootState(notification = false, gender = "f") gives {"notification":false,"gender":"f"},
        // which reads back equal.
        fun fromJson(json: String): RootState {
            val o = JSONObject(json)
            return RootState(
                o.optString("location").takeIf { it.isNotEmpty() }?.let { Location.valueOf(it) },
                if (o.has("notification")) o.getBoolean("notification") else null,
                o.optString("camera").takeIf { it.isNotEmpty() }?.let { Camera.valueOf(it) },
                o.optString("bluetooth").takeIf { it.isNotEmpty() }?.let { Bluetooth.valueOf(it) },
                if (o.has("gender")) o.getString("gender") else null,
                if (o.has("ageRange")) o.getString("ageRange") else null
            )
        }
    }
}

/**
 * A null state, as on the store's first dispatch with nothing persisted, starts from all-null
 * defaults. Actions this reducer does not know return the state unchanged.
 */
fun rootReducer(action: Action, state: RootState?): RootState {
    val current = state ?: RootState()
    return when (action) {
        is UpdateLocationPermission -> current.copy(location = action.location)
        is UpdateNotificationPermission -> current.copy(notification = action.enabled)
        is UpdateCameraPermission -> current.copy(camera = action.camera)
        is UpdateBluetoothPermission -> current.copy(bluetooth = action.bluetooth)
        is SetGender -> current.copy(gender = action.gender)
        is SetAgeRange -> current.copy(ageRange = action.ageRange)
        else -> current
    }
}
