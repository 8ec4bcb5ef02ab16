/*
 * Describes one file by size, name, state, optional time and a changeable bad-CRC flag.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class DwilenFileDescription(
    val size: Int,
    val filename: String,
    val state: String,
    val datetime: Date?,
    var isBadCRC: Boolean?,
)
