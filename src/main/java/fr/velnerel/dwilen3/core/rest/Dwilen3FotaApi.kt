/*
 * Declares Retrofit GET calls for update metadata per package name, environment details and
 * firmware fetched from caller-supplied URLs, and the ephems.ubx file. Two of them default their
 * Authorization header to a Basic value built in the companion object, recomputed on each call
 * that omits it.
 */
package fr.velnerel.dwilen3.core.rest

import android.util.Base64
import fr.velnerel.dwilen3.core.rest.model.DwilenEnvInfo
import fr.velnerel.dwilen3.core.rest.model.DwilenUpdateInfo
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Url

interface Dwilen3FotaApi {

    companion object {
        private const val PACKAGE_NAME_PATH = "packageName"

        // Builds the Basic authorization header value from the credentials
        private fun getAuthorizationKey(): String {
            val userCredentials = "<user>:<password>"
            // Base64.DEFAULT ends its output with a line break, so trim keeps that out of the
            // header value.
            return "Basic " + Base64.encode(userCredentials.toByteArray(), Base64.DEFAULT).toString(Charsets.UTF_8).trim()
        }
    }

    @GET("dw3/{$PACKAGE_NAME_PATH}/update.json")
    fun getEnvironments(@Path(PACKAGE_NAME_PATH) id: String): Single<DwilenEnvInfo>

    @GET
    fun getEnvironementDetail(@Url pathUrl: String, @Header("Authorization") auth :String = getAuthorizationKey()): Single<DwilenUpdateInfo>

    @GET
    fun downloadFirmware(@Url pathUrl: String): Single<ResponseBody>

    @GET("dw3/ephems.ubx")
    fun downloadEphemeride(@Header("Authorization") auth :String = getAuthorizationKey()): Single<Response<ResponseBody>>
}
