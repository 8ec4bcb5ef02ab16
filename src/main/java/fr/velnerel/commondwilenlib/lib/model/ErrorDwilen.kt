package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * ```
 *  {
 *      "datetime":<date>,
 *      "type":<int>,
 *      "line":<int>,
 *      "filename":<string>,
 *      "msg":<string>
 *  }
 * ```
 */
@JsonClass(generateAdapter = true)
data class ErrorDwilen(
    val datetime: Date?,
    val type: Int?,
    val line: Int?,
    val filename: String?,
    val msg: String?
)
