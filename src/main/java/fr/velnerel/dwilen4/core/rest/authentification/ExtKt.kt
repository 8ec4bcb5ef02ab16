package fr.velnerel.dwilen4.core.rest.authentification

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.log.Logger
import okhttp3.Request
import okhttp3.Response

/**
 * In charge to add the token to the request
 */
fun Request.signedRequest(): Request.Builder {
    val token = Dwilen4Api.configurationProvider.token

    // A null token does not drop the header; it is sent with an empty value.
    val accessToken = token ?: ""

    return newBuilder().header("X-AUTH-TOKEN", accessToken)
}

/**
 * In charge to add the token to a rejected call in order to get a refresh token from Api and recyle the call afterward
 */
fun Response.createSignedRequest(): Request? {
    // Any failure while reading the token is logged and turned into null, which stops the retry
    // instead of throwing out of the authenticator.
    return try {
        request()
            .signedRequest()
            .build()
    } catch (e: Throwable) {
        Logger.e(e, "❌ Error during retrive token process")
        null
    }
}

/**
 * Counts the earlier responses chained behind this one: 0 for a first response, 2 after two
 * retries.
 */
val Response.retryCount: Int
    get() {
        var result = 0
        var currentResponse = priorResponse()

        while (currentResponse != null) {
            result++
            currentResponse = currentResponse.priorResponse()
        }

        return result
    }
