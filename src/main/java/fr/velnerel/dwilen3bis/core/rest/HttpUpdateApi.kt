/*
 * Describes the update server, where checkUpdate and checkEnv return RxJava Observables parsed by
 * Moshi and the two downloads return raw bodies as synchronous Calls. checkUpdate and
 * downloadUpdate take their whole target URL per call rather than a fixed path.
 */
package fr.velnerel.dwilen3bis.core.rest

import fr.velnerel.dwilen3bis.core.rest.model.DwilenEnvInfo
import fr.velnerel.dwilen3bis.core.rest.model.DwilenUpdateInfo
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Url

interface HttpUpdateApi {

    @GET
    fun checkUpdate(@Url url: String?, @Header("Authorization") xAuthInfo: String): Observable<DwilenUpdateInfo>

    @GET
    fun downloadUpdate(@Url url: String): Call<ResponseBody>

    @GET("dw3/{$PACKAGE_NAME_PATH}/update.json")
    fun checkEnv(@Path(PACKAGE_NAME_PATH) id: String): Observable<DwilenEnvInfo>

    @GET("dw3/ephems.ubx")
    fun downloadEphemerid(@Header("Authorization") xAuthInfo: String): Call<ResponseBody>

    companion object {
        // Must stay a compile-time constant because the annotations on checkEnv read it.
        private const val PACKAGE_NAME_PATH = "packageName"
    }
}
