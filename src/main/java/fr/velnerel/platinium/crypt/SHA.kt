/*
 * Hashes a string with SHA-1 and returns the digest as lowercase hex, logging the input at verbose
 * level; any failure is logged and yields null.
 */
package fr.velnerel.platinium.crypt

import fr.velnerel.platinium.log.PlatiniumLogger
import java.security.MessageDigest

internal object SHA {

    fun ByteArray.toHexString(): String {
        val hexChars = "0123456789abcdef"
        val result = StringBuffer()

        forEach {
            val octet = it.toInt()
            // Masking before the shift keeps both indexes in 0..15 even for negative bytes, so
            // byte -1 gives "ff".
            val firstIndex = octet.and(0xF0).ushr(4)
            val secondIndex = octet.and(0x0F)
            result.append(hexChars[firstIndex])
            result.append(hexChars[secondIndex])
        }

        return result.toString()
    }

    fun sha1(text: String): String? {
        PlatiniumLogger.v("SHA1 string to sign= $text")
        try {
            val digest = MessageDigest.getInstance("SHA-1")
            // Kotlin encodes the text as UTF-8 here.
            digest.update(text.toByteArray())
            return digest.digest().toHexString()
        } catch (e: Exception) {
            PlatiniumLogger.e(e, "SHA1 error")
        }
        return null
    }
}
