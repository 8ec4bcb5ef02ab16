/*
 * OkHttp authenticator that resends a challenged request re-signed with the current token.
 */
package fr.velnerel.dwilen3.core.rest.authentification

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class Dwilen3ApiTokenRefreshAuthenticator : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        return when {
            // Prior-response counts 0, 1 and 2 resend; the fourth challenge stops retrying.
            response.retryCount > 2 -> null
            else -> response.createSignedRequest()
        }
    }
}
