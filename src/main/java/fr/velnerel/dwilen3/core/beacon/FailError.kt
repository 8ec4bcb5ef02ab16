/*
 * Holds optional context, reason and message text describing a failure.
 */
package fr.velnerel.dwilen3.core.beacon

class FailError(
    var failContext: String? = null,
    var failReason: String? = null,
    var failString: String? = null
)
