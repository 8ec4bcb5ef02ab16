/*
 * Holds firmware date, version, env and last error; state starts as NEVER_DONE.
 */
package fr.velnerel.commondwilenlib.lib.model

import java.util.Date

data class FirmwareInfoModelBeaconObject(
    var date: Date?,
    var version: String?,
    var env: String?,
    var state: String = "NEVER_DONE",
    var lastError: String?
)
