/*
 * Holds an update's link and version, with an optional nested bootloader update; filename is
 * whatever follows the link's last slash.
 */
package fr.velnerel.dwilen3.core.rest.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DwilenUpdateInfo(
    val link: String,
    val version: String,
    val bootloader: DwilenUpdateInfo? = null
) {
    val filename: String get() {
        return link.substringAfterLast("/")
    }
}
