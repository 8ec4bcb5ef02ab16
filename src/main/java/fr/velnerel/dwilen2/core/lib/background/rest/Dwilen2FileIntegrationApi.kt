/*
 * Declares a Retrofit endpoint that posts one multipart part to devices/2/{comkey}/trips. It
 * passes the caller's MD5 in a FILE_MD5 header and returns the raw response body.
 */
package fr.velnerel.dwilen2.core.lib.background.rest

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface Dwilen2FileIntegrationApi {
    @Multipart
    @POST("devices/2/{comkey}/trips")
    @Headers("Accept: */*")
    fun uploadFiles(
        @Path("comkey") comkey: String,
        @Header("FILE_MD5") md5: String,
        @Part body: MultipartBody.Part,
    ): Call<ResponseBody>
}
