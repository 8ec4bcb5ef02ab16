/*
 * Declares a multipart upload of one file part, authenticated by a token header and sent with its
 * MD5 header, while the companion holds the production and integration hosts.
 */
package fr.brasano.ddi.dwilens_lib.core.api

import okhttp3.HttpUrl
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface HttpApi {

    @Multipart
    @Headers("Accept: */*")
    @POST
    fun uploadFiles(
        @Url url : String ="https://prod.service.example/",
        @Header("X-AUTH-TOKEN") value :String,
        @Header("FILE_MD5") md5 :String,
        @Part body : MultipartBody.Part): Call<ResponseBody>

    companion object{
        const val PROD_URL="https://prod.service.example/"
        const val INTERGRATION_URL="https://integration.service.example/"

        val SERVER_URL: HttpUrl = HttpUrl.get("https://prod.service.example")
    }
}
