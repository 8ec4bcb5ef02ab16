package fr.velnerel.dwilen4.core.rest.authentification

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Authenticator in charge of signing again a rejected call so that it is done again automatically
 */
class Dwilen4ApiTokenRefreshAuthenticator : Authenticator {
    /**
     *
     * Authenticator class in charge of re synchronise call list once a call has been paused with 401 error
     * (have to be signed in after being passing a refresh token call)
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        // retryCount is 0 on the first 401, so a re-signed request is sent at most three times.
        // Returning null makes OkHttp hand back the last 401.
        return if (response.retryCount > 2) {
            // If we've failed 3 times, give up.
            null
        } else response.createSignedRequest()
    }
}
