/*
 * Hashes a string with SHA-256 and returns the digest as Base16 text, or logs and returns null
 * when the algorithm is unavailable.
 */
package fr.velnerel.ddi.utils

import fr.velnerel.androkit.security.Base16
import timber.log.Timber
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HashUtils {
    fun sha256(toHash: String): String? {
        return try {
            val digest = MessageDigest.getInstance("SHA-256")
            // Kotlin encodes as UTF-8 by default, so equal text gives equal hashes.
            val bytes = toHash.toByteArray()
            digest.update(bytes, 0, bytes.size)
            Base16.encode(digest.digest())
        } catch (exception: NoSuchAlgorithmException) {
            Timber.e(exception)
            null
        }
    }
}
