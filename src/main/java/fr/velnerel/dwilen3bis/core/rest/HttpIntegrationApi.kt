/*
 * Carries the same multipart trip upload as HttpApi, posted under devices/3/{commonKey}/trips;
 * ApiHelper binds it to the integration base URL and uses it when the integration flag is set.
 */
package fr.velnerel.dwilen3bis.core.rest

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface HttpIntegrationApi {

    @Multipart
    @POST("devices/3/{commonKey}/trips")
    @Headers("Accept: */*")
    fun uploadFiles(
        @Header("X-AUTH-TOKEN") xAuthToken: String,
        @Path("commonKey") commonKey: String,
        @Header("FILE_MD5") checksum: String,
        @Part file: MultipartBody.Part
    ): Call<ResponseBody>
}
