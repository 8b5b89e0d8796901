/*
 * Hashes the string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters, or "" if
 * anything throws.
 */
package com.pelvarel.mobileapp.core.utils

import java.security.MessageDigest

object HashingUtils {

    fun getMD5HashFromString(toEncrypt: String): String {
        try {
            val digest = MessageDigest.getInstance("md5")
            digest.update(toEncrypt.toByteArray())
            val bytes = digest.digest()
            val sb = StringBuilder()
            for (i in bytes.indices) {
                // Each byte becomes two digits, so 10 gives "0A" and -1 gives "FF".
                sb.append(String.format("%02X", bytes[i]))
            }
            return sb.toString().lowercase()
        } catch (exc: Exception) {
            return ""
        }
    }
}
