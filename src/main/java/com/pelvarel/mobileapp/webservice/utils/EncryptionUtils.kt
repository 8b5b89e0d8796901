package com.pelvarel.mobileapp.webservice.utils

import android.content.Context
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the tokens kept in the web service preferences with AES-256/GCM. The key is made once
 * per installation with a secure random generator and kept in the app's private preferences file
 * "webservice_key". Output: Base64 of (12-byte IV + cipher text + tag).
 */
object EncryptionUtils {
    private const val KEY_FILE = "webservice_key"
    private const val KEY_NAME = "aes_key"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val IV_SIZE = 12
    private const val TAG_BITS = 128

    @Volatile
    private var cachedKey: SecretKey? = null

    @Synchronized
    private fun key(context: Context): SecretKey {
        cachedKey?.let { return it }
        val prefs = context.applicationContext.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE)
        val stored = prefs.getString(KEY_NAME, null)
        val key = if (stored != null) {
            SecretKeySpec(Base64.getDecoder().decode(stored), "AES")
        } else {
            val generated = KeyGenerator.getInstance("AES").apply { init(256, SecureRandom()) }.generateKey()
            prefs.edit().putString(KEY_NAME, Base64.getEncoder().encodeToString(generated.encoded)).commit()
            generated
        }
        cachedKey = key
        return key
    }

    fun encrypt(context: Context, plainText: String): String {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key(context), GCMParameterSpec(TAG_BITS, iv))
        val encrypted = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
        return Base64.getEncoder().encodeToString(iv + encrypted)
    }

    @Throws(GeneralSecurityException::class)
    fun decrypt(context: Context, cipherText: String): String {
        val bytes = try {
            Base64.getDecoder().decode(cipherText)
        } catch (e: IllegalArgumentException) {
            throw GeneralSecurityException("Not a Base64 value", e)
        }
        if (bytes.size <= IV_SIZE) throw GeneralSecurityException("Value too short")
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key(context), GCMParameterSpec(TAG_BITS, bytes, 0, IV_SIZE))
        return String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
    }

    /** Decrypts, or gives null when the value was not made with this installation's key. */
    fun decryptOrNull(context: Context, cipherText: String): String? = try {
        decrypt(context, cipherText)
    } catch (e: GeneralSecurityException) {
        null
    }
}
