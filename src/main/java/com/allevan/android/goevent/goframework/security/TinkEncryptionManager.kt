/*
 * Encrypts strings with deterministic AES-SIV and returns the result as Base64. The init block
 * registers Tink's AEAD config and derives one key with PBKDF2, so equal plaintexts always give
 * equal ciphertext. Both encryptText and decryptText rely on isEncryptedText, which accepts only
 * text that this key can decrypt.
 */
package com.allevan.android.goevent.goframework.security

import android.content.Context
import android.os.Build
import android.util.Base64

import com.google.crypto.tink.DeterministicAead
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.subtle.AesSiv
import com.allevan.android.goevent.gcframework.util.GCDeviceUniqueIdGenerator

import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * Google Tink-based implementation of [EncryptionManager].
 *
 * The AES-SIV key is derived with PBKDF2 from a fixed secret combined with the device's unique id.
 */
class TinkEncryptionManager(context: Context) : EncryptionManager {

    /**
     * Must match between encryption and decryption, or decryption fails.
     */
    private val associatedData: ByteArray = "gcCheckedAssociatedData".toByteArray()
    private val keyFactory: SecretKeyFactory
    private val aead: DeterministicAead

    init {
        AeadConfig.register()
        keyFactory = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SecretKeyFactory.getInstance("PBKDF2withHmacSHA512")
        } else {
            SecretKeyFactory.getInstance("PBDDG0kabpKqjlQBP7Wbx5HSC")
        }

        val secret = "YOUR_SECRET_KEY_PREFIX".plus(GCDeviceUniqueIdGenerator.getDeviceUuid(context))
        // 256 * 2 requests 512 bits, which is the 64-byte key that AesSiv takes.
        val keySpec = PBEKeySpec(secret.toCharArray(), "examplefest/2019".toByteArray(), 1250, 256 * 2)

        aead = AesSiv(keyFactory.generateSecret(keySpec).encoded)
    }

    override fun encryptText(text: String?): String? {
        // Text that already decrypts comes back unchanged, so repeated calls never double-encrypt
        // it.
        return if (text == null) null else if (isEncryptedText(text)) text else Base64.encodeToString(aead.encryptDeterministically(text.toByteArray(), associatedData), Base64.NO_WRAP)
    }

    override fun decryptText(text: String?): String? {
        // Null, empty or undecryptable text is returned as given.
        return if (text != null && text.isNotEmpty() && isEncryptedText(text)) String(aead.decryptDeterministically(Base64.decode(text, Base64.DEFAULT), associatedData)) else text
    }

    override fun isEncryptedText(text: String?): Boolean {
        // Any exception from decoding or decryption yields false.
        return try {
            val encryptedBytes = Base64.decode(text, Base64.DEFAULT)
            aead.decryptDeterministically(encryptedBytes, associatedData)
            true
        } catch (e: Exception) {
            false
        }
    }
}
