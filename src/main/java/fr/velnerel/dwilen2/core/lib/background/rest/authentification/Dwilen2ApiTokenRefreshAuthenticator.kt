/*
 * Stops re-sending a request once three earlier responses are already chained behind it; otherwise
 * it re-sends the request with a fresh token header.
 */
package fr.velnerel.dwilen2.core.lib.background.rest.authentification

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class Dwilen2ApiTokenRefreshAuthenticator : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        return if (response.getRetryCount() > 2) {
            null
        } else {
            response.createSignedRequest()
        }
    }
}
