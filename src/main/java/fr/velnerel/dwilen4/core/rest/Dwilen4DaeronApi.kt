/*
 * Declares the Retrofit call that fetches the current user's vehicles, sent with a Version header.
 */
package fr.velnerel.dwilen4.core.rest

import fr.velnerel.dwilen4.core.rest.model.VehicleInfo

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers

interface Dwilen4DaeronApi {
    @Headers("Version: 1.0")
    @GET("vehicles/mine")
    fun getVehicles():Single<List<VehicleInfo>>
}
