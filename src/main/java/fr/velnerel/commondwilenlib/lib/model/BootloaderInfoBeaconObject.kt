/*
 * Holds bootloader status fields, and state defaults to NEVER_DONE when omitted.
 */
package fr.velnerel.commondwilenlib.lib.model

import java.util.Date

data class BootloaderInfoBeaconObject(
    val state: String = "NEVER_DONE",
    val date: Date?,
    val version: String?,
    val lastError: String?
)
