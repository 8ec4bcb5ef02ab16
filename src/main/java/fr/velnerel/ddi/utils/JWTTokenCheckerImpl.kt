/*
 * Parses the token with the auth0 JWT library and checks expiry with zero leeway.
 */
package fr.velnerel.ddi.utils

import com.auth0.android.jwt.JWT

class JWTTokenCheckerImpl : JWTTokenChecker {
    override fun isTokenExpired(token: String): Boolean {
        val jwt = JWT(token)
        return jwt.isExpired(0L)
    }
}
