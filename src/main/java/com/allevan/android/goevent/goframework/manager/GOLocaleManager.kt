package com.allevan.android.goevent.goframework.manager

import android.content.Context
import android.content.res.Resources

import com.allevan.android.goevent.BuildConfig
import com.allevan.android.goevent.derivation.Config_Android
import com.allevan.android.goevent.goframework.util.GOUtils

import java.util.Locale

/**
 * The app's language: the one chosen and kept in preferences, else the system's when the app has
 * it, else the first of [BuildConfig.LANGUAGE_CODE].
 */
class GOLocaleManager private constructor(private val context: Context) {

    private val preferences
        get() = context.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE)

    /**
     * Each read looks again, so a language stored or removed takes effect on the next access.
     */
    val language: String
        get() = preferences.getString(GOUtils.getLanguage(), null) ?: systemLanguage() ?: BuildConfig.LANGUAGE_CODE[0]

    val locale: Locale
        get() = Locale(language)

    /**
     * The three-letter code of the language, as [Config_Android.Project.LANGUAGES] lists them in
     * the order of [BuildConfig.LANGUAGE_CODE].
     */
    val languageStringCode: String
        get() = Config_Android.Project.LANGUAGES.split(",")[BuildConfig.LANGUAGE_CODE.indexOf(language)]

    private fun systemLanguage(): String? {
        // Only the first system locale and its language part count, so a system fr-CA matches
        // "fr".
        val system = Resources.getSystem().configuration.locales[0].language
        return if (BuildConfig.LANGUAGE_CODE.contains(system)) system else null
    }

    /**
     * Drops the chosen language, so the system's applies again.
     */
    fun setPreferredLanguageToOSLocale() {
        preferences.edit().remove(GOUtils.getLanguage()).apply()
    }

    companion object {
        private var instance: GOLocaleManager? = null

        @Synchronized
        fun from(context: Context): GOLocaleManager {
            // Reused only while the application context is the same object.
            return instance?.takeIf { it.context === context.applicationContext }
                ?: GOLocaleManager(context.applicationContext).also { instance = it }
        }
    }
}
