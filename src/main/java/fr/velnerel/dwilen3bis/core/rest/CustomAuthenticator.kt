/*
 * OkHttp calls authenticate after a 401 reply; it retries requests to the update host once with
 * basic credentials and gives up on every other host.
 */
package fr.velnerel.dwilen3bis.core.rest

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class CustomAuthenticator : Authenticator {
    // Only requests to the update server get the basic credentials
    override fun authenticate(route: Route?, response: Response): Request? {
        // A request that already carried the key failed with it, so returning null stops an
        // endless retry loop.
        if (response.request().header("Authorization") == ApiHelper.updateAuthorizationKey) {
            return null
        }
        return if (response.request().url().host() == ApiHelper.UPDATE_URL.host() || route?.address()?.url()?.host() == ApiHelper.UPDATE_URL.host()) {
            response.request()
                .newBuilder()
                .header("Authorization", ApiHelper.updateAuthorizationKey)
                .build()
        } else {
            null
        }
    }
}
