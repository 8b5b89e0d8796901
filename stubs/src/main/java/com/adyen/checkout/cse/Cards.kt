// Stand-in for Adyen client-side encryption (com.adyen.checkout.cse): encrypts each card field
// separately with the merchant's public key ("<exponent hex>|<modulus hex>"): a fresh AES key
// encrypts the field as JSON with a timestamp (AES/GCM), and RSA (PKCS#1) encrypts the AES key; the
// result reads "adyenjs_0_1_25$<RSA key b64>$<IV+ciphertext b64>".
package com.adyen.checkout.cse

import android.util.Base64
import org.json.JSONObject
import java.math.BigInteger
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.RSAPublicKeySpec
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

class UnencryptedCard(
    val number: String?,
    val expiryMonth: String?,
    val expiryYear: String?,
    val cvc: String?,
    val cardHolderName: String?,
    val generationTime: Date?
)

class EncryptedCard(
    @JvmField val mEncryptedCardNumber: String?,
    @JvmField val mEncryptedExpiryMonth: String?,
    @JvmField val mEncryptedExpiryYear: String?,
    @JvmField val mEncryptedSecurityCode: String?
)

class EncryptionException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

object CardEncrypter {
    private const val PREFIX = "adyenjs_0_1_25$"
    private val random = SecureRandom()

    @JvmStatic
    fun encryptFields(card: UnencryptedCard, publicKey: String?): EncryptedCard {
        val key = parseKey(publicKey)
        val time = card.generationTime ?: Date()
        fun enc(name: String, value: String?): String? = if (value == null) null else encrypt(key, JSONObject().put(name, value).put("generationtime", iso(time)).toString())
        return EncryptedCard(enc("number", card.number), enc("expiryMonth", card.expiryMonth), enc("expiryYear", card.expiryYear), enc("cvc", card.cvc))
    }

    private fun iso(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    private fun parseKey(publicKey: String?): java.security.PublicKey {
        val parts = publicKey?.split("|") ?: throw EncryptionException("No public key")
        if (parts.size != 2) throw EncryptionException("Invalid public key: expected exponent|modulus")
        try {
            return KeyFactory.getInstance("RSA").generatePublic(RSAPublicKeySpec(BigInteger(parts[1], 16), BigInteger(parts[0], 16)))
        } catch (e: Exception) {
            throw EncryptionException("Invalid public key", e)
        }
    }

    private fun encrypt(rsaKey: java.security.PublicKey, plain: String): String {
        try {
            val aesKey = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
            val iv = ByteArray(12).also { random.nextBytes(it) }
            // GCM with a 64-bit tag is used here, whereas Adyen's own encrypter uses AES in CCM
            // mode for this step.
            val aes = Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.ENCRYPT_MODE, aesKey, GCMParameterSpec(64, iv)) }
            val body = iv + aes.doFinal(plain.toByteArray(Charsets.UTF_8))
            val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, rsaKey) }
            val wrapped = rsa.doFinal(aesKey.encoded)
            return PREFIX + Base64.encodeToString(wrapped, Base64.NO_WRAP) + "$" + Base64.encodeToString(body, Base64.NO_WRAP)
        } catch (e: Exception) {
            throw EncryptionException("Encryption failed", e)
        }
    }
}
