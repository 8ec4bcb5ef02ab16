/*
 * Immutable data class of three nullable strings, with generated equals, hashCode and copy.
 */
package fr.velnerel.commondwilenlib.lib.model

data class FailErrorBeaconObject(
        val failErrorFailContext: String?,
        val failErrorFailReason: String?,
        val failErrorFailString: String?
)
