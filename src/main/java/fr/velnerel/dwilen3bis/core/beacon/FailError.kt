package fr.velnerel.dwilen3bis.core.beacon

/**
 * FailError
 * Object to contain errors during a check call
 * @param failContext (String?) the context who call the failure
 * @param failReason (String?) the reason why we have failure
 * @param failString (String?) a failure string
 */
open class FailError(var failContext: String? = null, var failReason: String? = null, var failString: String? = null)
