/*
 * Declares Retrofit calls for updates: listing environments for a package name, fetching one
 * environment's details from a full URL, streaming a firmware download, and downloading an
 * ephemeris file.
 */
package fr.velnerel.dwilen4.core.rest

import android.util.Base64

import fr.velnerel.dwilen4.core.model.DwilenEnvInfo
import fr.velnerel.dwilen4.core.model.DwilenUpdateInfo

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url

interface Dwilen4FotaApi {

    @GET("dw4/{packageName}/update.json")
    fun getEnvironments(@Path("packageName") id: String): Single<DwilenEnvInfo>

    /**
     * The Authorization value defaults to the Basic header built in the companion. Kotlin fills in
     * the default at the call site, so Retrofit receives a concrete header value.
     */
    @GET
    fun getEnvironementDetail(@Url url: String, @Header("Authorization") id: String = getAuthorizationKey())
            : Single<DwilenUpdateInfo>

    @Streaming
    @GET
    fun downloadFirmware(@Url url: String): Single<ResponseBody>

    @GET("dw3/ephems.ubx")
    fun downloadEphemeride(@Header("Authorization") id: String = getAuthorizationKey()): Single<Response<ResponseBody>>

    companion object {
        private const val PACKAGE_NAME_PATH = "packageName"
        // Flag 0 is Base64.DEFAULT, which ends the output with a newline. trim removes it so the
        // header stays on one line.
        private fun getAuthorizationKey(): String {
            return "Basic ${Base64.encode(
                "<USERNAME>:<PASSWORD>".toByteArray(Charsets.UTF_8),
                0
            ).toString(Charsets.UTF_8).trim()}"
        }
    }

}
