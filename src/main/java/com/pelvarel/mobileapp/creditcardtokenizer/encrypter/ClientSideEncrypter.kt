package com.pelvarel.mobileapp.creditcardtokenizer.encrypter

import android.util.Base64
import java.math.BigInteger
import java.security.KeyFactory
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.RSAPublicKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

/**
 * Client-side encryption of one card field with the payment server's public key
 * ("<exponent hex>|<modulus hex>"): a fresh AES key encrypts the text (AES/GCM), RSA encrypts the AES
 * key, and the result reads "adyenjs_0_1_25$<RSA-encrypted key, base64>$<IV + ciphertext, base64>".
 */
class ClientSideEncrypter(publicKey: String) {

    private val rsaKey: PublicKey

    init {
        val parts = publicKey.split("|")
        if (parts.size != 2) throw IllegalArgumentException("Invalid public key: expected exponent|modulus")
        rsaKey = KeyFactory.getInstance("RSA")
            .generatePublic(RSAPublicKeySpec(BigInteger(parts[1], 16), BigInteger(parts[0], 16)))
    }

    fun encrypt(data: String): String {
        val aesKey = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        val iv = ByteArray(12).also { random.nextBytes(it) }
        val aes = Cipher.getInstance("AES/GCM/NoPadding")
        aes.init(Cipher.ENCRYPT_MODE, aesKey, GCMParameterSpec(64, iv))
        val body = iv + aes.doFinal(data.toByteArray(Charsets.UTF_8))
        val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        rsa.init(Cipher.ENCRYPT_MODE, rsaKey)
        val wrappedKey = rsa.doFinal(aesKey.encoded)
        return PREFIX + Base64.encodeToString(wrappedKey, Base64.NO_WRAP) + SEPARATOR +
            Base64.encodeToString(body, Base64.NO_WRAP)
    }

    companion object {
        private const val PREFIX = "adyenjs_0_1_25$"
        private const val SEPARATOR = "$"
        private val random = SecureRandom()
    }
}
