/*
 * Extension helpers for the interceptor and authenticator: signing a request with the stored
 * token, rebuilding a challenged request, and counting how many responses preceded one.
 */
package fr.velnerel.dwilen3.core.rest.authentification

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.log.Logger
import okhttp3.Request
import okhttp3.Response

/**
 * A null token still adds the header, with an empty value.
 */
fun Request.signedRequest(): Request.Builder =
    this.newBuilder().header("X-AUTH-TOKEN", Dwilen3Api.configurationProvider.token ?: "")

fun Response.createSignedRequest(): Request? =
    runCatching {
        this.request().signedRequest()
            .build()
    }
        .onFailure { Logger.e(it, "❌ Error during retrive token process") }
        .getOrNull()

// Number of prior responses in the chain
val Response.retryCount: Int
    get() {
        var result = 0
        var response: Response? = this.priorResponse()
        while (response != null) {
            result++
            response = response.priorResponse()
        }
        return result
    }
