/*
 * Checks text encryption in TinkEncryptionManager. The same input gives the same ciphertext each
 * time, and ciphertext passed in again comes back unchanged. Decryption restores the original,
 * text not recognised as ciphertext passes through decryption unchanged, and null encrypts to
 * null.
 */
package com.allevan.android.goevent.goframework.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TinkEncryptionManagerTest {

    @Test
    public void encryptsDeterministicallyAndLetsPlainTextThrough() {
        TinkEncryptionManager manager = new TinkEncryptionManager(RuntimeEnvironment.getApplication());
        String cipher = manager.encryptText("festival");

        assertNotEquals("festival", cipher);
        assertTrue(manager.isEncryptedText(cipher));
        assertEquals(cipher, manager.encryptText("festival"));
        // Encryption is idempotent: text that isEncryptedText recognises is returned as it is.
        assertEquals(cipher, manager.encryptText(cipher));
        assertEquals("festival", manager.decryptText(cipher));

        assertFalse(manager.isEncryptedText("festival"));
        assertEquals("festival", manager.decryptText("festival"));
        assertEquals("", manager.decryptText(""));
        assertNull(manager.encryptText(null));
    }
}
