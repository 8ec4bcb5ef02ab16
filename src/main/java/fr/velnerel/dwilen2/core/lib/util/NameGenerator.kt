/*
 * Builds file names stamped with today's date in yyyy-MM-dd form, using the device's default
 * locale.
 */
package fr.velnerel.dwilen2.core.lib.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object NameGenerator {

    private val fileFormatter by lazy {
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    }

    fun generateWithDate(prefix: String, ext: String): String = "${prefix}_${fileFormatter.format(Date())}.$ext"

    /**
     * The result has the form prefix_<date>_hash_android.ext.
     */
    fun generateWithDateAndVersion(prefix: String, hash: String, ext: String): String = "${prefix}_${fileFormatter.format(Date())}_${hash}_android.$ext"
}
