/*
 * Declares the Retrofit calls for notifications, the user profile and password, vehicles, panels,
 * scores, trips, battery state and comments. Paths that begin with a slash resolve against the
 * host root and drop any path segment of the base URL, while the others are appended to it, so the
 * two styles only reach the same prefix when the base URL has no path. Most calls send Version
 * 1.0; the v2 score, battery and activation calls send 2.0, some with a vendor Accept type.
 */
package fr.velnerel.ddi.rest

import fr.velnerel.ddi.model.NotificationDaeron
import fr.velnerel.ddi.model.realm.Battery
import fr.velnerel.ddi.model.realm.Panel
import fr.velnerel.ddi.model.realm.ScoreData
import fr.velnerel.ddi.model.realm.ScoreDataV2
import fr.velnerel.ddi.model.realm.ScoreDataV3
import fr.velnerel.ddi.model.realm.Vehicle
import fr.velnerel.ddi.model.realm.VehicleInfo
import fr.velnerel.ddi.model.realm.advice.Advice
import fr.velnerel.ddi.model.realm.trip.Trip
import fr.velnerel.ddi.model.realm.trip.TripPoint
import fr.velnerel.ddi.rest.model.DwilenSActivationBody
import fr.velnerel.ddi.rest.model.PostChangePassword
import fr.velnerel.ddi.rest.model.PostComment
import fr.velnerel.ddi.rest.model.ResponseUser
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DDIApiLogged {
    /**
     * The ids array is sent as the request body in whatever form the configured converter
     * produces; the Completable only signals completion or failure.
     */
    @Headers("Version: 1.0")
    @POST("/notifications/ack")
    fun ackNotifications(@Body ids: Array<String>): Completable = error("not implemented")

    @Headers("Version: 1.0")
    @POST("vehicles/{vehicleId}/advice")
    fun getVehicleAdvice(@Path("vehicleId") id: String): Single<Advice> = error("not implemented")

    @Headers("Version: 1.0")
    @GET("/notifications/mine")
    fun getNotifications(): Single<List<NotificationDaeron>> = error("not implemented")

    @Headers("Version: 1.0")
    @GET("/users/user")
    fun getUser(): Single<ResponseUser> = error("not implemented")

    @Headers("Version: 1.0")
    @GET("vehicles/mine")
    fun getVehicles(): Single<List<VehicleInfo>> = error("not implemented")

    @Headers("Version: 1.0")
    @GET("vehicles/{vehicleId}")
    fun getVehicleInfos(@Path("vehicleId") id: String): Single<Vehicle> = error("not implemented")

    @Headers("Version: 1.0")
    @GET("panels/{panelId}")
    fun getPanelInfos(@Path("panelId") id: String): Single<Panel> = error("not implemented")

    /**
     * Callers that leave out n send n=6 as a query parameter.
     */
    @Headers("Version: 1.0")
    @GET("vehicles/{vehicleId}/scores/detailled")
    fun getScores(
            @Path("vehicleId") vehicleId: String,
            @Query("panelId") panelId: String,
            @Query("n") n: Int = 6
    ): Single<ScoreData> = error("not implemented")

    @Headers("Version: 2.0", "Accept: application/vnd.daeron.v1+json")
    @GET("/v2/vehicles/{vehicleId}/scores")
    fun getScoresV2(@Path("vehicleId") vehicleId: String): Single<List<ScoreDataV2>> = error("not implemented")

    /**
     * Same endpoint and headers as getScoresV2, decoded into ScoreDataV3 instead. A call such as
     * getScores(id) with one argument picks this overload, because Kotlin prefers the candidate
     * that needs no default values over the three-argument version.
     */
    @Headers("Version: 2.0", "Accept: application/vnd.daeron.v1+json")
    @GET("/v2/vehicles/{vehicleId}/scores")
    fun getScores(@Path("vehicleId") vehicleId: String): Single<List<ScoreDataV3>> = error("not implemented")

    @Headers("Version: 1.0")
    @GET("vehicles/{vehicleId}/trips/{tripId}")
    fun getTripDetail(@Path("vehicleId") vehicleId: String, @Path("tripId") tripId: String): Single<List<TripPoint>> = error("not implemented")

    /**
     * Omitted query arguments fall back to their defaults, so a bare getVehicleTrips(id) requests
     * numberOfTrip=20, batchNumber=0 and onlyProcessed=false.
     */
    @Headers("Version: 1.0")
    @GET("v1/vehicles/{vehicleId}/trips")
    fun getVehicleTrips(@Path("vehicleId") id: String, @Query("numberOfTrip") numberOfTrip: Int = 20, @Query("batchNumber") batchNumber: Int = 0, @Query("onlyProcessed") onlyProcessed: Boolean = false): Single<List<Trip>> = error("not implemented")

    @Headers("Version: 2.0")
    @GET("vehicles/{vehicleId}/battery/current")
    fun getBatteryInfo(@Path("vehicleId") id: String): Single<Battery> = error("not implemented")

    @Headers("Version: 2.0", "Accept: application/vnd.daeron.v1+json")
    @POST("v2/users/{apiUserId}/dwilen5")
    fun activateDwilenS(@Path("apiUserId") apiUserId: String, @Body dwilenSActivationBody: DwilenSActivationBody): Completable = error("not implemented")

    @Headers("Version: 1.0")
    @POST("comments")
    fun postComment(@Body comment: PostComment): Completable = error("not implemented")

    /**
     * uid fills the path segment and is URL-encoded by Retrofit; the new password travels only in
     * the request body.
     */
    @Headers("Version: 1.0")
    @POST("users/{uid}/password")
    fun updatePassword(@Path("uid") uid: String, @Body password: PostChangePassword): Completable = error("not implemented")
}
