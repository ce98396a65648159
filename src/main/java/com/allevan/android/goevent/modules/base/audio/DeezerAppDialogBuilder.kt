/*
 * Builds a two-button alert whose title, message, button labels and store link all come from the
 * text manager. Cancel just dismisses; OK opens the link with an ACTION_VIEW intent.
 */
package com.allevan.android.goevent.modules.base.audio

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.allevan.android.goevent.derivation.partners.deezer.Deezer_textsIds
import com.allevan.android.goevent.goframework.manager.GOTextManager

/**
 * The dialog that offers to download the Deezer app from the store.
 */
class DeezerAppDialogBuilder {

    companion object {
        /**
         * Returns the dialog unshown; the caller must call show().
         */
        fun build(context: Context): AlertDialog {
            val texts = GOTextManager.from(context)
            return AlertDialog.Builder(context)
                .setTitle(texts.getString(Deezer_textsIds.DEEZER_POPUP_DOWNLOAD_TITLE))
                .setMessage(texts.getString(Deezer_textsIds.DEEZER_POPUP_DOWNLOAD_MESSAGE))
                .setNegativeButton(texts.getString(Deezer_textsIds.DEEZER_POPUP_DOWNLOAD_CANCEL), null)
                .setPositiveButton(texts.getString(Deezer_textsIds.DEEZER_POPUP_DOWNLOAD_OK)) { _, _ ->
                    try {
                        // The store link is itself a text entry and is fetched only when OK is
                        // tapped; if nothing can open it, the dialog simply closes.
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(texts.getString(Deezer_textsIds.DEEZER_PLAY_STORE_UTM_URL))))
                    } catch (e: ActivityNotFoundException) {
                        // No app opens the store link.
                    }
                }
                .create()
        }
    }
}
