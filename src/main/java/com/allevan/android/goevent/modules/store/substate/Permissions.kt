package com.allevan.android.goevent.modules.store.substate

/**
 * Permission states the home activity dispatches to the store.
 */
enum class Location { ALWAYS, DENIED }

/**
 * These names are persisted in RootState's JSON; renaming a constant breaks reading stored state.
 */
enum class Camera { AUTHORIZED, DENIED }

enum class Bluetooth { ON, OFF }
