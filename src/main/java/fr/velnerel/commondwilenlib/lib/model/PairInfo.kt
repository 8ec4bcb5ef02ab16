/*
 * Immutable record of device fields, failure details and a state string; only datetime and state
 * lack defaults, and only state is non-null.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class PairInfo(
    val device_mac: String? = null,
    val device_id: String? = null,
    val device_name: String? = null,
    val datetime: Date?,
    val fail_context: String? = null,
    val fail_reason: String? = null,
    val fail_string: String? = null,
    val state: String,
    val secondary: Boolean? = null
)
