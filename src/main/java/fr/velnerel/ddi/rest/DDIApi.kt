/*
 * Declares Retrofit calls for login, login refresh, anonymous user creation and target info
 * lookup; each endpoint pins its own version header, and login and refresh both decode their reply
 * into ResponseLogin.
 */
package fr.velnerel.ddi.rest

import fr.velnerel.ddi.rest.model.PostCreateAnonymousUser
import fr.velnerel.ddi.rest.model.PostLogin
import fr.velnerel.ddi.rest.model.PostRefresh
import fr.velnerel.ddi.rest.model.ResponseAnonymousUserCreation
import fr.velnerel.ddi.rest.model.ResponseLogin
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface DDIApi {
    @Headers("version: 2.0")
    @POST("login")
    fun login(@Body login: PostLogin): Single<ResponseLogin> = error("not implemented")

    @Headers("version: 1.0")
    @POST("login/refresh")
    fun refreshLogin(@Body refresh: PostRefresh): Single<ResponseLogin> = error("not implemented")

    /**
     * The reply is handed back undecoded as an OkHttp ResponseBody, so the caller parses it itself
     * and must close it to release the connection.
     */
    @GET("targets/{targetId}/info")
    @Headers("version: 1.0")
    fun getTarget(@Path("targetId") targetId: String): Single<ResponseBody> = error("not implemented")

    @Headers("version: 2.0")
    @POST("login/anonymous")
    fun createAnonymousUser(@Body login: PostCreateAnonymousUser): Single<ResponseAnonymousUserCreation> = error("not implemented")
}
