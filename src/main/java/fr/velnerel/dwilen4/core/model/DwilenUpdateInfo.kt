/*
 * Update description holding a link, a version and an optional nested bootloader; filename is the
 * link's last path segment.
 */
package fr.velnerel.dwilen4.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DwilenUpdateInfo(val link: String, val version: String, val bootloader: DwilenUpdateInfo? = null) {
    val filename: String
        get() = link.substringAfterLast("/")
}
