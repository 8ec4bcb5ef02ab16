/*
 * Declares a Retrofit multipart upload of one file part to the trips endpoint of the device named
 * by comkey. It sends an MD5 value in the FILE_MD5 header and returns the raw response body.
 */
package fr.velnerel.dwilen4.core.rest

import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface Dwilen4FileApi {

    @Headers("Accept: */*")
    @Multipart
    @POST("devices/{comkey}/trips")
    fun uploadFiles(
        @Path("comkey") comkey: String,
        @Header("FILE_MD5") md5: String,
        @Part body: MultipartBody.Part
    ): Single<ResponseBody>
}
