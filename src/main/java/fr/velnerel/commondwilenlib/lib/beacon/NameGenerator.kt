package fr.velnerel.commondwilenlib.lib.beacon

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object NameGenerator {

    /**
     * The date follows the device's default locale and time zone.
     */
    private val fileFormatter by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()) }

    /**
     * Generate the name of the file with the actual date and the hash if it isn't blank
     * The format of the date is yyyy-MM-dd
     *
     * @param ext String the extension for the file Name
     * @return String the filename
     */
    fun generateNameWithCurrentDate(prefix: String, hash: String, ext: String): String {
        val formatDate = fileFormatter.format(Date())

        // run returns the last append's result, which is the builder itself.
        val stringBuilder = StringBuilder().run {
            append(prefix)
            append("_$formatDate")
            // A blank hash is dropped together with its underscore.
            if (hash.isNotBlank()) {
                append("_$hash")
            }
            append(".${ext}")
        }
        return stringBuilder.toString()
    }
}
