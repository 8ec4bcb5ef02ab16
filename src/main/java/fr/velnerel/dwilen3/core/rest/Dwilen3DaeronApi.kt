/*
 * Retrofit call fetching the vehicle list as one Single, with a fixed Version header.
 */
package fr.velnerel.dwilen3.core.rest

import fr.velnerel.dwilen3.core.rest.model.VehicleInfo
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers

interface Dwilen3DaeronApi {
    @Headers("Version: 1.0")
    @GET("vehicles/mine")
    fun getVehicles(): Single<List<VehicleInfo>>
}
