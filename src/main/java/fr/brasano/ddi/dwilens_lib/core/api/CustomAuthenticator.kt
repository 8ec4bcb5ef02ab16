/*
 * Answers HTTP 401 challenges from the update host with Basic authentication. authenticate returns
 * null, giving up, for any other host. It also gives up when the failing request already carried
 * the same Authorization value, so a rejected key is sent once and does not loop.
 */
package fr.brasano.ddi.dwilens_lib.core.api

import android.util.Base64

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class CustomAuthenticator : Authenticator {
    private val HEADER_AUTHORIZATION = "Authorization"

    override fun authenticate(route: Route?, response: Response): Request? {
        val request = response.request()
        val url = route?.address()?.url()?.host()
        if (request.url().host() != ApiDwilenS.UPDATE_URL.host() && url != ApiDwilenS.UPDATE_URL.host()) {
            return null
        }
        if (request.header(HEADER_AUTHORIZATION) == updateAuthorizationKey) {
            return null
        }
        return request.newBuilder()
            .header(HEADER_AUTHORIZATION, updateAuthorizationKey)
            .build()
    }

    internal val updateAuthorizationKey: String
        get() {
            val login = "<USERNAME>"
            val pwd = "<PASSWORD>"
            val requestAuth = "$login:$pwd"
            // Base64.DEFAULT ends its output with a line break, which trim removes before the
            // Basic prefix is added.
            val base64Auth = Base64.encode(requestAuth.toByteArray(), Base64.DEFAULT)
            return "Basic ${String(base64Auth).trim()}"
        }

}
