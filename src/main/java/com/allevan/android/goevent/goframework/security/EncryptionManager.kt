package com.allevan.android.goevent.goframework.security

/**
 * Encrypts and decrypts the strings kept in preferences.
 */
interface EncryptionManager {
    /**
     * Input and result are both nullable, so callers handle a null result.
     */
    fun encryptText(text: String?): String?

    fun decryptText(text: String?): String?

    fun isEncryptedText(text: String?): Boolean
}
