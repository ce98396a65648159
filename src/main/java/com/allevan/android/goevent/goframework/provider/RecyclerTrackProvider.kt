/*
 * Turns a URL into a provider whose Intent starts a syncing service for that URL. The factory
 * returns a Deezer provider for any URL, and that provider hands the URL to DeezerService as an
 * extra.
 */
package com.allevan.android.goevent.goframework.provider

import android.content.Context
import android.content.Intent

import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerService

abstract class RecyclerTrackProvider(protected var mUrl: String) {

    abstract fun getSyncingIntent(context: Context): Intent

    class DeezerTrackProvider(url: String) : RecyclerTrackProvider(url) {

        override fun getSyncingIntent(context: Context): Intent {
            val intent = Intent(context, DeezerService::class.java)
            intent.putExtra("com.allevan.android.goevent.service.URL", mUrl)
            return intent
        }
    }

    companion object {

        /**
         * No URL is inspected or rejected here.
         */
        fun providerForUrl(url: String): RecyclerTrackProvider {
            return DeezerTrackProvider(url)
        }
    }

}
