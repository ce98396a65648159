package com.allevan.android.goevent.goframework.firebase.messaging

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.allevan.android.goevent.gcframework.util.GCDeviceUniqueIdGenerator
import com.allevan.android.goevent.goframework.manager.GOLocaleManager
import com.allevan.android.goevent.goframework.manager.GONotificationManager
import com.allevan.android.goevent.goframework.notification.GCNotificationBuilder
import com.allevan.android.goevent.goframework.notification.model.payload.GCNotificationPayload
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences
import com.allevan.android.goevent.goframework.util.GOUtils
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

class FCMReceiverService : FirebaseMessagingService() {
    /**
     * \brief Build the notification payload
     *
     * \param the remote message
     * \return the notification payload
     */
    private fun buildPayload(message: RemoteMessage): GCNotificationPayload {
        // A missing key yields null for the id or the message.
        val id = message.data[GCM_ID]
        val msg = message.data[GCM_MESSAGE]
        // An absent type becomes -1. A value that is not an integer makes toInt throw
        // NumberFormatException.
        val type = message.data[GCM_TYPE]?.toInt() ?: -1

        return GCNotificationPayload(id, msg, type)
    }

    // ----------------------------------
    // Receive Notification
    // ----------------------------------

    /*
    * (non-Javadoc)
    *
    * @see
    * com.google.firebase.messaging.FirebaseMessagingService#onMessageReceived
    * (com.google.firebase.messaging.RemoteMessage)
    */
    override fun onMessageReceived(message: RemoteMessage) {

        super.onMessageReceived(message)

        // Build the payload
        val payload = buildPayload(message)

        // Send the message to the notification center
        GONotificationManager.from(applicationContext).notify(GCNotificationBuilder(payload))
    }

    // ----------------------------------
    // Registration
    // ----------------------------------

    /**
     * Registers the new token for the current language with the push API, then keeps it where
     * [MessagingRegistrationHelper.isRegistered] reads it. Firebase calls this on a worker thread.
     * A failure leaves the device unregistered.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val language = GOLocaleManager.from(this).language
        val form = FormBody.Builder()
                .add("device_id", GCDeviceUniqueIdGenerator.getDeviceUuid(this))
                .add("registration_id", token)
                .add("lang", language)
                .build()
        val registered = try {
            OkHttpClient().newCall(Request.Builder().url(GOWebServiceUtils.PUSH_API_REGISTER_PATH).post(form).build()).execute().use { it.isSuccessful }
        } catch (e: IOException) {
            false
        }
        // A null id drops the registration of the token this one replaces.
        SecureSharedPreferences(GOUtils.getMessagingPrefs(), this).edit()
                .putString(GOUtils.getMessagingRegistrationIdKey(), if (registered) token else null)
                .putString(GOUtils.getMessagingRegistrationLangKey(), language)
                .apply()
    }

    /**
     * Keys read from the message's data map, not from its notification part.
     */
    companion object FcmKeys {

        // ----------------------------------
        // Keys
        // ----------------------------------
        /**
         * \see GCM documentation
         */
        const val GCM_ID = "id"

        /**
         * \see GCM documentation
         */
        const val GCM_MESSAGE = "message"

        /**
         * \see GCM documentation
         */
        const val GCM_TYPE = "type"
    }

}
