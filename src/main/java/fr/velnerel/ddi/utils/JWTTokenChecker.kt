/*
 * Lets callers check JWT expiry without depending on a particular implementation.
 */
package fr.velnerel.ddi.utils

interface JWTTokenChecker {
    fun isTokenExpired(token: String): Boolean
}
