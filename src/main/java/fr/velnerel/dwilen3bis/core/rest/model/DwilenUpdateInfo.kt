package fr.velnerel.dwilen3bis.core.rest.model

import com.squareup.moshi.JsonClass

/**
 * Informations concernant le fichier de mise à jour Dwilen.
 */
@JsonClass(generateAdapter = true)
data class DwilenUpdateInfo(
    val link: String,
    val version: String,
    val bootloader: DwilenUpdateInfo? = null,
) {
    /**
     * The text after the last '/' in link, e.g. "a/b/app.bin" gives "app.bin". It is the whole
     * link if there is no '/', and empty if link ends with '/'.
     */
    val filename: String
        get() = link.substringAfterLast("/")
}
