/*
 * Controls access to a set of Retrofit clients for vehicle data, trip file uploads and firmware
 * downloads. webApiDataSource checks the Wifi-only setting, unless forced, and then the
 * remote-call preference. It either returns the one WebApiDataSource built with the wrapper or
 * throws. The inner class builds four API interfaces, each on its own base URL: the two file APIs
 * share one authenticated client, the vehicle API has its own authenticated client, and the FOTA
 * API has a plain client. The checks run only inside webApiDataSource, so a reference kept
 * afterwards is not checked again.
 */
package fr.velnerel.dwilen4.core.datasources

import android.content.Context
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.exception.FileSizeException
import fr.velnerel.dwilen4.core.exception.RemoteNotAllowedException
import fr.velnerel.dwilen4.core.exception.WifiOnlyException
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.model.DwilenEnvInfo
import fr.velnerel.dwilen4.core.model.DwilenUpdateInfo
import fr.velnerel.dwilen4.core.rest.Dwilen4DaeronApi
import fr.velnerel.dwilen4.core.rest.Dwilen4FileApi
import fr.velnerel.dwilen4.core.rest.Dwilen4FileIntegrationApi
import fr.velnerel.dwilen4.core.rest.Dwilen4FotaApi
import fr.velnerel.dwilen4.core.rest.authentification.Dwilen4ApiTokenRefreshAuthenticator
import fr.velnerel.dwilen4.core.rest.authentification.Dwilen4FileApiInterceptor
import fr.velnerel.dwilen4.core.rest.model.VehicleInfo
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class WebApiDataSourceWrapper(
    private val dwilen4FileApiInterceptor: Dwilen4FileApiInterceptor,
    private val dwilen4ApiTokenRefreshAuthenticator: Dwilen4ApiTokenRefreshAuthenticator,
    private val context: Context
) {

    /**
     * Built once per wrapper, and every successful webApiDataSource call returns this same
     * instance, so the HTTP clients and Retrofit proxies are never rebuilt.
     */
    private val privateWebApiDataSource = WebApiDataSource(
        dwilen4FileApiInterceptor,
        dwilen4ApiTokenRefreshAuthenticator
    )

    /**
     * Get web api datasource
     *
     * @param force  if true, the Wifi only setting will be ignored
     * @throws WifiOnlyException throws an exception if wifi only restrictions is defined but does not on a Wifi network
     * @throws RemoteNotAllowedException throws an exception if remote services are not allowed
     * @return the web api datasource
     */
    @Throws(RemoteNotAllowedException::class, WifiOnlyException::class)
    fun webApiDataSource(force: Boolean = false): WebApiDataSource {
        // force skips only the Wifi check, and the remote-allowed preference is still checked. The
        // Wifi check runs first, so when both conditions fail the caller gets WifiOnlyException.
        if (Dwilen4Api.Settings.canStartWithWifiOnly(context) || force) {
            // The preference is looked up in the injection container on every call and defaults to
            // true, so remote calls are allowed until the key is stored as false.
            if (Dwilen4Api.Injection.instance<PreferencesDataSource>()
                    .getBoolean(PreferencesDataSource.Key.Remote_API_Call_Allowed, true)
            ) {
                return privateWebApiDataSource
            } else {
                throw RemoteNotAllowedException()
            }
        } else {
            // Only the Wifi failure is logged; RemoteNotAllowedException is thrown without a log
            // entry.
            Logger.i("WebApiDataSourceWrapper => ❌ Cannot start web request beacause Wifi only settings is enabled and there are not on Wifi network")
            throw WifiOnlyException()
        }
    }

    /**
     * Declared inner, so each instance holds a reference to its wrapper. The wrapper passes in the
     * same interceptor and authenticator it received.
     */
    inner class WebApiDataSource(
        private val dwilen4FileApiInterceptor: Dwilen4FileApiInterceptor,
        private val dwilen4ApiTokenRefreshAuthenticator: Dwilen4ApiTokenRefreshAuthenticator
    ) {
        /**
         * HttpUrl.get throws IllegalArgumentException on a malformed URL, so a bad value fails
         * when the wrapper is constructed. Each base ends with a slash, which Retrofit requires.
         */
        private val fotaApiBaseURL = HttpUrl.get("https://fota.service.example/")
        private val fileApiBaseURL = HttpUrl.get("https://files.service.example/")
        private val fileIntegrationApiBaseURL = HttpUrl.get("https://api.service.example/")
        private val daeronApiBaseUrl = HttpUrl.get("https://data.service.example/")

        /**
         * The FOTA client has no auth interceptor or authenticator, and its interceptor forwards
         * an unchanged copy of the request. OkHttp's default timeouts apply here.
         */
        private val dwilen4FotaApi = Retrofit.Builder()
            .baseUrl(fotaApiBaseURL)
            .addConverterFactory(MoshiConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(
                OkHttpClient.Builder()
                    .addInterceptor { chain ->
                        chain.proceed(
                            chain.request()
                                .newBuilder()
                                .build()
                        )
                    }.build()
            )
            .build()
            .create(Dwilen4FotaApi::class.java)

        // Shared by the file api and the file integration api
        private val fileApiClient = OkHttpClient.Builder()
            .readTimeout(3, TimeUnit.MINUTES)
            .addInterceptor(dwilen4FileApiInterceptor)
            .authenticator(dwilen4ApiTokenRefreshAuthenticator)
            .build()

        /**
         * Uses the shared fileApiClient with its three-minute read timeout, so a slow server reply
         * to an upload does not time out early.
         */
        private val dwilen4FileApi = Retrofit.Builder()
            .baseUrl(fileApiBaseURL)
            .addConverterFactory(MoshiConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(fileApiClient)
            .build()
            .create(Dwilen4FileApi::class.java)

        /**
         * Shares fileApiClient, and therefore its connection pool and token refresh, with
         * dwilen4FileApi; only the base URL differs.
         */
        private val dwilen4FileIntegrationApi = Retrofit.Builder()
            .baseUrl(fileIntegrationApiBaseURL)
            .addConverterFactory(MoshiConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(fileApiClient)
            .build()
            .create(Dwilen4FileIntegrationApi::class.java)

        /**
         * Same interceptor and authenticator as the file APIs, but a separate client with a
         * 30-second read timeout.
         */
        private val dwilen4DaeronApi = Retrofit.Builder()
            .baseUrl(daeronApiBaseUrl)
            .addConverterFactory(MoshiConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(
                OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(dwilen4FileApiInterceptor)
                    .authenticator(dwilen4ApiTokenRefreshAuthenticator)
                    .build()
            )
            .build()
            .create(Dwilen4DaeronApi::class.java)

        /**
         * No subscribeOn is applied here, unlike the FOTA calls, so with the default synchronous
         * RxJava2CallAdapterFactory the request runs on the subscribing thread.
         */
        fun getVehicles(): Single<List<VehicleInfo>> = dwilen4DaeronApi.getVehicles()

        /**
         * Upload a file to the server
         *
         * @param comkey of the user
         * @param integration if true, the file is sent to the file integration api, otherwise to the file api
         * @param file file to upload
         * @param md5 of the file
         * @param appendHash suffix appended to the file name, if any
         */
        @Throws(FileSizeException::class)
        fun uploadFile(comkey: String, integration: Boolean, file: File, md5: String, appendHash: String? = null): Single<ResponseBody> {
            // Thrown synchronously from this call, not as an error in the Single. A file of
            // exactly 23409600 bytes is still accepted.
            if (file.length() > 23409600) {
                throw FileSizeException()
            }
            // The hash goes before the extension. For example, trip.json with appendHash ab12
            // gives trip_ab12.json, trip with no extension gives trip_ab12, and a null appendHash
            // keeps the original name.
            val name = if (file.extension.isNullOrEmpty()) {
                appendHash?.let { "${file.nameWithoutExtension}_$it" }
                    ?: file.name
            } else {
                appendHash?.let { "${file.nameWithoutExtension}_$it.${file.extension}" }
                    ?: file.name
            }

            // The file is sent in the form field tripData and always labelled application/json,
            // whatever its content.
            val body = MultipartBody.Part.createFormData(
                "tripData", name,
                RequestBody.create(MediaType.parse("application/json"), file)
            )

            // Both branches send the same comkey, md5 and part, and both use fileApiClient; only
            // the target API differs.
            return if (integration) {
                dwilen4FileIntegrationApi.uploadFiles(
                    comkey = comkey,
                    md5,
                    body
                )
            } else {
                dwilen4FileApi.uploadFiles(
                    comkey = comkey,
                    md5,
                    body
                )
            }
        }

        /**
         * subscribeOn moves the network work to the IO scheduler, so results arrive on an IO
         * thread unless the caller adds observeOn.
         */
        fun getEnvironnements(packageName: String): Single<DwilenEnvInfo> =
            dwilen4FotaApi.getEnvironments(packageName).subscribeOn(Schedulers.io())

        fun getEnvironnementDetail(environementURL: String): Single<DwilenUpdateInfo> =
            dwilen4FotaApi.getEnvironementDetail(environementURL).subscribeOn(Schedulers.io())

        fun getFirmwareFile(link: String): Single<ResponseBody> =
            dwilen4FotaApi.downloadFirmware(link).subscribeOn(Schedulers.io())

        /**
         * Returns the whole Response so the caller can read the status and headers. Retrofit emits
         * a non-2xx reply here as a value, whereas the ResponseBody-typed calls fail with
         * HttpException.
         */
        fun getEphemerideFile(): Single<Response<ResponseBody>> =
            dwilen4FotaApi.downloadEphemeride().subscribeOn(Schedulers.io())

    }
}
