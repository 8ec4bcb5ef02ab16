/*
 * Declares Retrofit calls made on behalf of an activated user: fetching the caller's vehicles and
 * activating a device under a user id. Relative paths resolve against BASE_URL.
 */
package fr.brasano.ddi.dwilens_lib.core.api

import fr.brasano.ddi.dwilens_lib.core.model.VehicleInfo
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.HttpUrl
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/* API call that requires activation or that uses a user_id */
interface DDIApiLogged {

    @GET("vehicles/mine")
    @Headers( "Version: 1.0")
    fun getVehicles(): Single<List<VehicleInfo>>

    @Headers(
        "Cache-Control: no-cache",
        "Accept: application/vnd.daeron.v1+json",
        "Accept-Encoding: gzip",
        "Accept-Language: R.string.param_lang",
        "Version: 2.0"
    )
    /**
     * apiUserId fills the path segment, and the Completable ignores any response body and reports
     * only success or error.
     */
    @POST("v2/users/{apiUserId}/dwilen5")
    fun activateDwilenS(
        @Path("apiUserId") apiUserId: String,
        @Body dwilenSActivationBody: DwilenSActivationBody)
    : Completable

    companion object {
        val BASE_URL: HttpUrl = HttpUrl.get("https://fota.service.example/")
    }

}
