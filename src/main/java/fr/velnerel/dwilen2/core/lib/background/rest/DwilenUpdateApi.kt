/*
 * Retrofit calls for firmware updates. The environment list is read first, then one environment's
 * details are fetched from a full URL with Basic authorization, and finally the firmware is
 * streamed from another URL.
 */
package fr.velnerel.dwilen2.core.lib.background.rest

import android.util.Base64
import fr.velnerel.dwilen2.core.lib.background.rest.model.DwilenEnvInfo
import fr.velnerel.dwilen2.core.lib.background.rest.model.DwilenUpdateInfo
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DwilenUpdateApi {
    /**
     * The package name fills the packageName path segment.
     */
    @GET("dw2/{packageName}/update.json")
    fun getEnvironments(@Path(PACKAGE_NAME_PATH) id: String): Call<DwilenEnvInfo>

    /**
     * The default Authorization value is rebuilt on each call.
     */
    @GET
    fun getEnvironementDetail(
            @Url url: String,
            @Header("Authorization") auth: String = getAuthorizationKey()
    ): Call<DwilenUpdateInfo>

    /**
     * Streaming lets the body be read as it arrives instead of being buffered whole.
     */
    @GET
    @Streaming
    fun downloadFirmware(@Url url: String): Call<ResponseBody>

    companion object {
        private const val PACKAGE_NAME_PATH = "packageName"

        /**
         * Get the authorization key
         *
         * @return the authorization key with the login
         */
        private fun getAuthorizationKey(): String {
            // Base64 with DEFAULT flags appends a line break, which trim removes before the "Basic
            // " prefix is added.
            val cred = "USERNAME:PASSWORD".toByteArray()
            return "Basic " + String(Base64.encode(cred, Base64.DEFAULT)).trim()
        }
    }
}
