/*
 * Serializes a 64-byte tag: the provider's user id with hyphens removed, as a 32-byte ASCII field,
 * followed by 32 bytes of 0xFF.
 */
package fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types

import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.frames.Frame

class STag() : Frame {
    val tag1 = PrimitiveArray<UInt8>(32)
    val tag2 = PrimitiveArray<UInt8>(32)

    override fun toByteArray(): ByteArray {
        Logger.d("on vient d'écrire le tag")
        val infosProvider = DwilenSManager.INSTANCE.provider
        // An absent provider or id gives an empty string, hence 32 zero bytes.
        val username = infosProvider?.apiUserId?.replace("-", "") ?: ""
        return CharArray(username, 32).getBytes() + ByteArray(32) { 0xFF.toByte() }
    }
}
