/*
 * Uploads one multipart file part to a device's trips endpoint via Retrofit, sending the md5
 * argument in the FILE_MD5 header.
 */
package fr.velnerel.dwilen3.core.rest

import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface Dwilen3FileApi {
    /**
     * The Single emits the unparsed response body.
     */
    @Multipart
    @Headers("Accept: */*")
    @POST("devices/{comkey}/trips")
    fun uploadFiles(
        @Path("comkey") comkey: String,
        @Header("FILE_MD5") md5: String,
        @Part body: MultipartBody.Part
    ): Single<ResponseBody>
}
