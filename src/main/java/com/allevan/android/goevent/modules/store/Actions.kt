/*
 * Actions the store's reducer handles. Each carries one new value that rootReducer copies into the
 * matching RootState field, leaving the other fields as they were.
 */
package com.allevan.android.goevent.modules.store

import com.allevan.android.goevent.modules.store.substate.Bluetooth
import com.allevan.android.goevent.modules.store.substate.Camera
import com.allevan.android.goevent.modules.store.substate.Location
import org.rekotlin.Action

data class UpdateLocationPermission(val location: Location) : Action

data class UpdateNotificationPermission(val enabled: Boolean) : Action

data class UpdateCameraPermission(val camera: Camera) : Action

data class UpdateBluetoothPermission(val bluetooth: Bluetooth) : Action

data class SetGender(val gender: String) : Action

data class SetAgeRange(val ageRange: String) : Action
