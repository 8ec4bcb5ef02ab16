/*
 * Mutable record linking a DiagnosticItem to a status, its change time and current versus expected
 * values; every field defaults to null.
 */
package fr.velnerel.commondwilenlib.lib.model

import java.util.Date

data class Diagnostic(
    var name: DiagnosticItem? = null,
    var status_change_datetime: Date? = null,
    var status: Boolean? = null,
    var mandatory: Boolean? = null,
    var current_value: String? = null,
    var expected_value: String? = null
)
