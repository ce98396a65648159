/*
 * Builds one rekotlin Store over RootState, seeded from the JSON saved under the root-state key,
 * and writes the current state back only when persist() is called.
 */
package com.allevan.android.goevent.modules.store

import android.content.Context
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences
import com.allevan.android.goevent.goframework.util.GOUtils
import org.rekotlin.Store

/**
 * Holds the app's store; its state starts from the one last persisted.
 */
class StoreManager private constructor(private val context: Context) {

    private val preferences = SecureSharedPreferences("goevent", context)

    /**
     * With nothing saved, the store starts with a null state, which rootReducer replaces by
     * defaults.
     */
    val store: Store<RootState> = Store(::rootReducer,
        preferences.getString(GOUtils.getRootStateKey(), null)?.let { RootState.fromJson(it) })

    fun persist() {
        preferences.edit().putString(GOUtils.getRootStateKey(), store.state.toJson()).apply()
    }

    companion object {
        private var instance: StoreManager? = null

        @Synchronized
        fun from(context: Context): StoreManager {
            val current = instance
            // The cached instance is reused only while the application context is the same object;
            // otherwise a new manager, with a new store, replaces it.
            if (current != null && current.context === context.applicationContext) {
                return current
            }
            return StoreManager(context.applicationContext).also { instance = it }
        }
    }
}
