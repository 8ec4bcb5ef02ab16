/*
 * Shared request-signing helpers used by the interceptor and by the authenticator.
 */
@file:JvmName("ExtKt")

package fr.velnerel.dwilen2.core.lib.background.rest.authentification

import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.util.Logger
import okhttp3.Request
import okhttp3.Response

/**
 * The token is read fresh on every call, so a refreshed token reaches the next retry; a null token
 * sends an empty header value.
 */
fun Request.signedRequest(): Request.Builder {
    val token = Dwilen2Api.configurationProvider.getToken()
    return newBuilder()
        .header("X-AUTH-TOKEN", token ?: "")
}

/**
 * Any failure while reading the token is logged and turned into null, which makes OkHttp stop
 * retrying.
 */
fun Response.createSignedRequest() : Request?{
    return try {
        request().signedRequest().build()
    } catch (e: Throwable) {
        Logger.e("RESPONSE", e, "❌ Error during retrive token process")
        null
    }
}

/**
 * Walks the `priorResponse` chain: a first failure gives 0, and a failure after two earlier
 * attempts gives 2.
 */
fun Response.getRetryCount(): Int{
    var result = 0
    var response: Response? = this
    while (response?.priorResponse() != null) {
        result++
        response = response.priorResponse()
    }
    return result
}
