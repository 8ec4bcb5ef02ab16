/*
 * Describes the regular gateway's trip upload as a multipart POST to devices/{commonKey}/trips,
 * with the token and checksum sent as headers and a synchronous Call result.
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

interface HttpApi {

    @Multipart
    @POST("devices/{commonKey}/trips")
    @Headers("Accept: */*")
    fun uploadFiles(
        @Header("X-AUTH-TOKEN") xAuthToken: String,
        @Path("commonKey") commonKey: String,
        @Header("FILE_MD5") checksum: String,
        @Part file: MultipartBody.Part
    ): Call<ResponseBody>
}
