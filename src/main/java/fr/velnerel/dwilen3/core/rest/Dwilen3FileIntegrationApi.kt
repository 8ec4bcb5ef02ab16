/*
 * Same multipart trip upload as the other file API, but posted under the devices/3/ prefix, with
 * the md5 argument sent as FILE_MD5.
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

interface Dwilen3FileIntegrationApi {
    @Multipart
    @Headers("Accept: */*")
    @POST("devices/3/{comkey}/trips")
    fun uploadFiles(
        @Path("comkey") comkey: String,
        @Header("FILE_MD5") md5: String,
        @Part body: MultipartBody.Part
    ): Single<ResponseBody>

}
