/*
 * Hands out one shared set of Retrofit clients for the remote web APIs, but only after checking
 * the Wifi-only setting and a stored preference that allows remote calls. The wrapper builds a
 * single inner WebApiDataSource at construction, and every call to webApiDataSource returns that
 * same object once both checks pass. The data source owns four clients with their own base URLs.
 * The file and file integration clients share one OkHttp client that has the given interceptor and
 * authenticator. The other methods upload trip files or fetch environment, firmware and ephemeride
 * data from the FOTA service.
 */
package fr.velnerel.dwilen3.core.datasource

import android.content.Context

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.exception.FileSizeException
import fr.velnerel.dwilen3.core.exception.RemoteNotAllowedException
import fr.velnerel.dwilen3.core.exception.WifiOnlyException
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.rest.Dwilen3DaeronApi
import fr.velnerel.dwilen3.core.rest.Dwilen3FileApi
import fr.velnerel.dwilen3.core.rest.Dwilen3FileIntegrationApi
import fr.velnerel.dwilen3.core.rest.Dwilen3FotaApi
import fr.velnerel.dwilen3.core.rest.authentification.Dwilen3ApiTokenRefreshAuthenticator
import fr.velnerel.dwilen3.core.rest.authentification.Dwilen3FileApiInterceptor
import fr.velnerel.dwilen3.core.rest.model.DwilenEnvInfo
import fr.velnerel.dwilen3.core.rest.model.DwilenUpdateInfo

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

import org.kodein.di.direct
import org.kodein.di.instance

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class WebApiDataSourceWrapper(
    private val dwilen3FileApiInterceptor: Dwilen3FileApiInterceptor,
    private val dwilen3ApiTokenRefreshAuthenticator: Dwilen3ApiTokenRefreshAuthenticator,
    private val context: Context
) {
    /**
     * Built eagerly when the wrapper is created, so all four Retrofit clients exist before any
     * check runs and are reused by every caller.
     */
    private val privateWebApiDataSource = WebApiDataSource(
        dwilen3FileApiInterceptor = dwilen3FileApiInterceptor,
        dwilen3ApiTokenRefreshAuthenticator = dwilen3ApiTokenRefreshAuthenticator
    )

    /**
     * Each call re-reads the connectivity setting and the preference, so a setting changed at
     * runtime takes effect on the next request without rebuilding clients.
     */
    fun webApiDataSource(force: Boolean = false): WebApiDataSource {
        // Passing force skips only this Wifi check; the remote-allowed check below still applies.
        if (!Dwilen3Api.Settings.canStartWithWifiOnly(context) && !force) {
            Logger.i("WebApiDataSourceWrapper => ❌ Cannot start web request beacause Wifi only settings is enabled and there are not on Wifi network")
            throw WifiOnlyException()
        }

        // Resolved through the Kodein container on every call, so lateInitKodein must be
        // initialised before the first request.
        val preferenceDataSource: PreferencesDataSource =
            Dwilen3Api.lateInitKodein.direct.directDI.instance()

        // The default of true means a missing key counts as allowed; only an explicit false blocks
        // the request.
        if (!preferenceDataSource.getBoolean(
                PreferencesDataSource.Key.Remote_API_Call_Allowed,
                true
            )
        ) {
            throw RemoteNotAllowedException()
        }

        return privateWebApiDataSource
    }

    /**
     * Being inner, it needs a wrapper instance, and the internal constructor keeps other modules
     * from building their own.
     */
    inner class WebApiDataSource internal constructor(
        private val dwilen3FileApiInterceptor: Dwilen3FileApiInterceptor,
        private val dwilen3ApiTokenRefreshAuthenticator: Dwilen3ApiTokenRefreshAuthenticator
    ) {
        // FOTA-API
        private val fotaApiBaseURL: HttpUrl = HttpUrl.get("https://fota.dwilen.com/")

        // FILEAPI
        private val fileApiBaseURL: HttpUrl = HttpUrl.get("https://dwilen3.tyreusage.com/")

        // FILEINTEGRATION-API
        private val fileIntegrationApiBaseURL: HttpUrl = HttpUrl.get("https://api.dwilen.com/")

        // DAERON-DDI-API
        private val daeronApiBaseUrl: HttpUrl = HttpUrl.get("https://api.ddi-science.com/")

        private val dwilen3FotaApi: Dwilen3FotaApi
        private val dwilen3FileApi: Dwilen3FileApi
        private val dwilen3FileIntegrationApi: Dwilen3FileIntegrationApi
        private val dwilen3DaeronApi: Dwilen3DaeronApi

        init {
            // The FOTA client has no authenticator and keeps OkHttp's default timeouts.
            dwilen3FotaApi = Retrofit.Builder()
                .baseUrl(fotaApiBaseURL)
                .addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(
                    OkHttpClient.Builder()
                        .addInterceptor { chain ->
                            val originalRequest = chain.request()
                            val updatedRequest = originalRequest.newBuilder().build()
                            chain.proceed(updatedRequest)
                        }
                        .build()
                )
                .build()
                .create(Dwilen3FotaApi::class.java)

            // Shared by the file API and the file integration API
            val fileApiClient = OkHttpClient.Builder()
                .readTimeout(3L, TimeUnit.MINUTES)
                .addInterceptor(dwilen3FileApiInterceptor)
                .authenticator(dwilen3ApiTokenRefreshAuthenticator)
                .build()

            dwilen3FileApi = Retrofit.Builder()
                .baseUrl(fileApiBaseURL)
                .addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(fileApiClient)
                .build()
                .create(Dwilen3FileApi::class.java)

            // Reuses fileApiClient, so uploads to both hosts share its three-minute read timeout,
            // interceptor and authenticator.
            dwilen3FileIntegrationApi = Retrofit.Builder()
                .baseUrl(fileIntegrationApiBaseURL)
                .addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(fileApiClient)
                .build()
                .create(Dwilen3FileIntegrationApi::class.java)

            // Has the same interceptor and authenticator as the file clients but a shorter
            // 30-second read timeout, so it gets its own OkHttp client.
            dwilen3DaeronApi = Retrofit.Builder()
                .baseUrl(daeronApiBaseUrl)
                .addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(
                    OkHttpClient.Builder()
                        .readTimeout(30L, TimeUnit.SECONDS)
                        .addInterceptor(dwilen3FileApiInterceptor)
                        .authenticator(dwilen3ApiTokenRefreshAuthenticator)
                        .build()
                )
                .build()
                .create(Dwilen3DaeronApi::class.java)
        }

        /**
         * Builds a multipart part from the file and sends it to one of two hosts. The integration
         * flag picks the host. The comkey and md5 values are passed through unchanged.
         */
        fun uploadFile(
            comkey: String,
            integration: Boolean,
            file: File,
            md5: String,
            appendHash: String? = null
        ): Single<ResponseBody> {
            val fileSize = file.length()

            // The limit is strict, so a file of exactly 23409600 bytes is still sent. The
            // exception is thrown directly by this call rather than emitted through the Single.
            if (fileSize > 23409600) {// ~22 Mo
                throw FileSizeException()
            }
            // Example: "trip.json" with hash "ab12" becomes "trip_ab12.json", "trip" with no
            // extension becomes "trip_ab12", and a null hash keeps the original name either way.
            val fileName = if (file.extension.isEmpty()) {
                appendHash?.let { "${file.nameWithoutExtension}_${appendHash}" } ?: file.name
            } else {
                appendHash?.let { "${file.nameWithoutExtension}_${appendHash}.${file.extension}" }
                    ?: file.name
            }

            // The part is named "tripData" and declares a JSON media type whatever the file holds.
            val body = MultipartBody.Part.createFormData(
                "tripData",
                fileName,
                RequestBody.create(MediaType.parse("application/json"), file)
            )
            // Unlike the FOTA calls below, no subscribeOn is applied, so the upload runs on
            // whichever scheduler the caller subscribes on.
            return if (integration) {
                dwilen3FileIntegrationApi.uploadFiles(comkey, md5, body)
            } else {
                dwilen3FileApi.uploadFiles(comkey, md5, body)
            }
        }

        /**
         * The request is moved to the io scheduler, so subscribers may call this from the main
         * thread.
         */
        fun getEnvironnements(packageName: String): Single<DwilenEnvInfo> {
            return dwilen3FotaApi.getEnvironments(packageName).subscribeOn(Schedulers.io())
        }

        /**
         * The URL is passed as given to the FOTA interface rather than combined here with
         * fotaApiBaseURL.
         */
        fun getEnvironnementDetail(environementURL: String): Single<DwilenUpdateInfo> {
            return dwilen3FotaApi.getEnvironementDetail(environementURL).subscribeOn(Schedulers.io())
        }

        /**
         * The firmware comes back as a raw ResponseBody; reading and storing its bytes is left to
         * the subscriber.
         */
        fun getFirmwareFile(link: String): Single<ResponseBody> {
            return dwilen3FotaApi.downloadFirmware(link).subscribeOn(Schedulers.io())
        }

        /**
         * Each read of this property builds a new Single, and each subscription starts a new
         * download. Wrapping the body in Response lets callers inspect the status and headers.
         */
        val ephemerideFile: Single<Response<ResponseBody>> get() {
            return dwilen3FotaApi.downloadEphemeride().subscribeOn(Schedulers.io())
        }
    }
}
